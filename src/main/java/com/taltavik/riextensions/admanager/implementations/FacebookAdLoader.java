/*
 * Builds a Facebook Audience Network interstitial for placementId on the Activity in
 * AdSettings2.primaryAd, makes owner its listener so SDK events reach FacebookAd directly, and
 * starts loading.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.taltavik.riextensions.AdSettings2;

/**
 * Creates the Facebook interstitial for the given placement and starts loading it.
 */
class FacebookAdLoader implements Runnable {
    String placementId;
    FacebookAd owner;

    /**
     * The cast to Activity sits inside the try, so a wrong primaryAd type is reported as a load
     * failure.
     */
    public void run() {
        try {
            owner.interstitialAd = new InterstitialAd((Activity) AdSettings2.primaryAd, placementId);
            // owner itself serves as the SDK listener, so it must implement the SDK's ad listener
            // interface.
            owner.interstitialAd.setAdListener(owner);
            // Test devices are added before loadAd so that they apply to this request.
            AdSettings.addTestDevice("db1f241d387d03b0daf04a2e99cc4727");
            AdSettings.addTestDevice("5c10baa8ca751ed9bb504a2f90855b5f");
            owner.interstitialAd.loadAd();
        } catch (Exception e) {
            // Only failures thrown here land in onLoadFailed; failures the SDK reports later reach
            // owner through its listener methods.
            owner.onLoadFailed();
        }
    }
}
