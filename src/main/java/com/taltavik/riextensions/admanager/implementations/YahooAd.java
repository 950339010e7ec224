/*
 * Pairs a Flurry interstitial with its listener as a BaseAd and tracks loading and failed flags. A
 * failed fetch ends loading and marks the ad failed.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.taltavik.riextensions.admanager.BaseAd;

public class YahooAd extends BaseAd {
    FlurryAdInterstitial interstitial;
    FlurryAdInterstitialListener listener;
    private boolean loading;
    private boolean failed;

    final void onFetchFailed() {
        loading = false;
        failed = true;
    }

}
