/*
 * Stand-in for Facebook Audience Network's AdListener: a load's result and clicks.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
