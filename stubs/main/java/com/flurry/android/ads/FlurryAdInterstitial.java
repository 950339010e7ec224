/*
 * Stand-in for Flurry's ads.FlurryAdInterstitial. No ad network is reached: a fetch reports fetched to
 * the listener.
 */
package com.flurry.android.ads;

import android.content.Context;

public class FlurryAdInterstitial {
    private final String adSpaceName;
    private FlurryAdInterstitialListener listener;

    public FlurryAdInterstitial(Context context, String adSpaceName) {
        this.adSpaceName = adSpaceName;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        listener.onFetched(this);
    }

    public String getAdSpaceName() {
        return adSpaceName;
    }
}
