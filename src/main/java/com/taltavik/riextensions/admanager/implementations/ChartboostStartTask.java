/*
 * Starts a Chartboost session for interstitials on AdSettings2.primaryAd, which must be an
 * Activity, using the key and signature from AdSettings2.currentParams. It then makes the create
 * and start lifecycle calls and installs ChartboostAd's delegate. Auto-caching is turned off, so
 * an interstitial must be requested explicitly, as ChartboostCacheTask does.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.taltavik.riextensions.AdSettings2;

final class ChartboostStartTask implements Runnable {

    @Override
    public void run() {
        ChartboostAd.logMessage("instance before cache = " + ChartboostAd.instance);
        Chartboost.startWithAppId((Activity) AdSettings2.primaryAd, (String) AdSettings2.currentParams.get("chartboostInterstitial_key"), (String) AdSettings2.currentParams.get("chartboostInterstitial_signature"));
        Chartboost.onCreate((Activity) AdSettings2.primaryAd);
        Chartboost.onStart((Activity) AdSettings2.primaryAd);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setAutoCacheAds(false);
        Chartboost.setDelegate(ChartboostAd.delegate);
    }
}
