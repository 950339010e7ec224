/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served as a plain jar): the callbacks
 * that the project's ads override, each doing nothing here.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
