/*
 * Stand-in for Facebook Audience Network's InterstitialAd. No ad network is reached: a load reports
 * loaded to the listener that is set (a load without one reports nothing).
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
