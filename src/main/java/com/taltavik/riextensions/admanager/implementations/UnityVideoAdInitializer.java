/*
 * Initializes the Unity Ads SDK with the "unity_key" entry of AdSettings2.currentParams and
 * reports any failure to videoAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.admanager.implementations.utils.UnityAdsAdapter;
import com.unity3d.ads.UnityAds;

class UnityVideoAdInitializer implements Runnable
{
    UnityVideoAd videoAd;

    @Override
    public void run()
    {
        try
        {
            // Skipped when either UnityVideoAd or UnityAd already reports that it is initialized.
            if (!UnityVideoAd.isInitialized() && !UnityAd.isInitialized())
            {
                UnityAds.initialize((Activity) AdSettings2.primaryAd, (String) AdSettings2.currentParams.get("unity_key"), UnityAdsAdapter.getInstance());

                // Set only after initialize returns, so an initialize call that throws leaves the
                // flag unchanged.
                UnityVideoAd.initializing = true;
            }
        } catch (Exception ex)
        {
            videoAd.onLoadFailed();
        }
    }

}
