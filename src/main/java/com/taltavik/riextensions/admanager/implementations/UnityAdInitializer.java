/*
 * Starts Unity Ads once for both ad kinds: if neither UnityAd nor UnityVideoAd reports
 * initialized, it calls UnityAds.initialize with primaryAd as the Activity, the "unity_key"
 * parameter and the adapter instance, then sets only UnityAd's flag. Any exception marks owner
 * failed and leaves the flag false.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.admanager.implementations.utils.UnityAdsAdapter;
import com.unity3d.ads.UnityAds;

/**
 * Initializes Unity Ads unless it was already initialized for interstitial or video ads.
 */
class UnityAdInitializer implements Runnable {
    UnityAd owner;

    public void run() {
        try {
            if(!UnityAd.isInitialized() && !UnityVideoAd.isInitialized()){
                UnityAds.initialize((Activity)AdSettings2.primaryAd, (String) AdSettings2.currentParams.get("unity_key"), UnityAdsAdapter.getInstance());
                UnityAd.initialized = true;
            }

        } catch (Exception e) {
            owner.markLoadFailed();
        }
    }
}
