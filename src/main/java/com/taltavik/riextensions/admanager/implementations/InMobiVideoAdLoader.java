/*
 * Prepares and loads an InMobi video interstitial for owner. The SDK is started on the first run
 * only, tracked by InMobiVideoAd.initialized; then a listener is built, the interstitial is
 * created from primaryAd as an Activity and the numeric placement id, and loading begins. Any
 * exception during these steps marks owner as failed.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.taltavik.riextensions.AdSettings2;

import java.util.Map;

/**
 * Initializes the InMobi SDK once, then creates and loads the video interstitial.
 */
class InMobiVideoAdLoader implements Runnable {
    String placementId;
    InMobiVideoAd owner;

    public void run() {
        try {
            if (!InMobiVideoAd.initialized) {
                InMobiVideoAd.initSdk();
                // Set only after initSdk returns, so a throw there leaves the flag false and the
                // next run tries again.
                InMobiVideoAd.initialized = true;
            }

            // Every callback has an empty body, so load results do not change owner;
            // markLoadFailed is reached only through the catch below.
            owner.listener = new InMobiInterstitial.InterstitialAdListener2() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial ad) {

                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {

                }

                @Override
                public void onAdReceived(InMobiInterstitial ad) {

                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial ad) {

                }

                @Override
                public void onAdDisplayed(InMobiInterstitial ad) {

                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial ad) {

                }

                @Override
                public void onAdDismissed(InMobiInterstitial ad) {

                }

                @Override
                public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {

                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial ad) {

                }

                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {

                }
            };
            // placementId must be a decimal number: "12345" becomes 12345L, while null or "abc"
            // throws NumberFormatException and ends in markLoadFailed.
            owner.interstitial = new InMobiInterstitial((Activity)AdSettings2.primaryAd, Long.parseLong(placementId), owner.listener);
            owner.interstitial.load();

        } catch (Exception e) {
            e.printStackTrace();
            owner.markLoadFailed();
        }
    }
}
