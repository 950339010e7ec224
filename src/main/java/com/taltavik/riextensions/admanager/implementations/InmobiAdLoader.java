/*
 * Loads an InMobi interstitial for owner, starting the SDK first if InmobiAd.initialized is still
 * false. The listener marks owner failed when a load fails and requests a new load on the same
 * interstitial after it is dismissed or fails to display. Errors thrown during setup, such as a
 * non-numeric placement id, also mark owner failed.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.taltavik.riextensions.AdSettings2;

import java.util.Map;

/**
 * Initializes the InMobi SDK once, then creates and loads the interstitial.
 */
class InmobiAdLoader implements Runnable {
    String placementId;
    InmobiAd owner;

    public void run() {
        try {
            if (!InmobiAd.initialized) {
                InmobiAd.initSdk();
                // Set after initSdk returns; if initSdk throws, the flag stays false and the SDK
                // start is retried on the next run.
                InmobiAd.initialized = true;
            }
            owner.listener = new InMobiInterstitial.InterstitialAdListener2() {
                public void onAdLoadSucceeded(InMobiInterstitial ad) {
                }

                public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                    owner.markLoadFailed();

                }

                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                }

                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                }

                public void onAdDisplayed(InMobiInterstitial ad) {
                }

                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    // Reloads the interstitial that could not be shown, using the object passed to
                    // the callback.
                    inMobiInterstitial.load();
                }

                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    // Each dismissal starts another load on the same interstitial.
                    inMobiInterstitial.load();

                }

                public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                }

                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

                }

                public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                }
            };
            // Long.parseLong needs a decimal id such as "12345"; anything else throws
            // NumberFormatException, which the catch below handles.
            owner.interstitial = new InMobiInterstitial((Activity)AdSettings2.primaryAd, Long.parseLong(placementId), owner.listener);
            owner.interstitial.load();

        } catch (Exception e) {
            e.printStackTrace();
            owner.markLoadFailed();
        }
    }
}
