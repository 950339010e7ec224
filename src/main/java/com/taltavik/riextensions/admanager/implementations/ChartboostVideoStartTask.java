/*
 * Starts a Chartboost session with the video key and signature from AdSettings2.currentParams and
 * sets a delegate built around the ChartboostVideoAd singleton.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.admanager.implementations.utils.ChartboostDelegate;

final class ChartboostVideoStartTask implements Runnable {


    @Override
    public void run() {

        Chartboost.startWithAppId((Activity) AdSettings2.primaryAd, (String) AdSettings2.currentParams.get("chartboostVideo_key"), (String) AdSettings2.currentParams.get("chartboostVideo_signature"));

        Chartboost.onStart((Activity) AdSettings2.primaryAd);

        // Chartboost keeps a single delegate, so this replaces any one set earlier, such as
        // ChartboostAd's interstitial delegate.
        Chartboost.setDelegate(new ChartboostDelegate(ChartboostVideoAd.getInstance()));


    }

}
