/*
 * Sets up an AppLovin interstitial for appLovinAd. It initializes the SDK with
 * AdSettings2.primaryAd, creates the interstitial dialog, requests the next interstitial from the
 * ad service, and attaches display and playback listeners that only log. appLovinAd must be set
 * before run, and primaryAd must be an Activity, since it is cast to both Context and Activity. A
 * failed load or any setup exception calls appLovinAd.onLoadFailed.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.taltavik.riextensions.AdSettings2;

class AppLovinCacheTask implements Runnable {
    AppLovinAd appLovinAd;

    @Override
    public void run() {
        try {

            AppLovinSdk.initializeSdk((Context) AdSettings2.primaryAd);
            AppLovinSdk sdk = AppLovinSdk.getInstance((Context) AdSettings2.primaryAd);
            appLovinAd.interstitialDialog = AppLovinInterstitialAd.create(sdk, (Activity) AdSettings2.primaryAd);

            AppLovinSdk.getInstance((Context) AdSettings2.primaryAd).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                // Here the callback parameter hides the appLovinAd field, so the name means the
                // SDK's ad object; the received ad is not stored.
                @Override
                public void adReceived(com.applovin.sdk.AppLovinAd appLovinAd) {
                }

                @Override
                public void failedToReceiveAd(int i) {
                    // failedToReceiveAd has no ad parameter, so appLovinAd here is the task's
                    // field, and the failure is recorded on it.
                    appLovinAd.onLoadFailed();
                }
            });
            appLovinAd.interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(com.applovin.sdk.AppLovinAd appLovinAd) {

                    AppLovinAd.logMessage("Ad is displayed");
                }

                @Override
                public void adHidden(com.applovin.sdk.AppLovinAd appLovinAd) {
                }
            });
            appLovinAd.interstitialDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(com.applovin.sdk.AppLovinAd appLovinAd) {
                    AppLovinAd.logMessage("Video Playback Began");
                }

                @Override
                public void videoPlaybackEnded(com.applovin.sdk.AppLovinAd appLovinAd, double v, boolean b) {
                    AppLovinAd.logMessage("Video Playback Ended");
                }
            });
        } catch (Exception e) {
            // Setup errors, including a failed cast of primaryAd, are recorded as a load failure
            // and logged without a stack trace.
            appLovinAd.onLoadFailed();
            AppLovinAd.logMessage("Some error occured while caching");
        }
    }

}
