/*
 * Requests a rewarded video cached at videoAd's default location, then makes Chartboost's create
 * lifecycle call on primaryAd, which must be an Activity. videoAd must be set before run.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.taltavik.riextensions.AdSettings2;

class ChartboostVideoCacheTask implements Runnable {
    ChartboostVideoAd videoAd;

    @Override
    public void run() {
        Chartboost.cacheRewardedVideo(videoAd.defaultLocation);
        Chartboost.onCreate((Activity) AdSettings2.primaryAd);
    }
}
