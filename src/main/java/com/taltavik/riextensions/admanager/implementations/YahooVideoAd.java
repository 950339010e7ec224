/*
 * Holds a Flurry interstitial and its listener as a VideoAdBase, with loading and failed flags. A
 * failed fetch ends loading and marks the ad failed.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.taltavik.riextensions.admanager.VideoAdBase;

public class YahooVideoAd extends VideoAdBase
{
    FlurryAdInterstitial       interstitial;
    FlurryAdInterstitialListener listener;
    private boolean failed;
    private boolean loading;

    final  void onFetchFailed() {
        loading = false;
        failed = true;
    }
}
