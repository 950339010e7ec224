/*
 * Starts an InMobi native ad request for placementId on the Activity in AdSettings2.primaryAd.
 * Only a successful load leads anywhere: it hands the ad to a new InMobiNativeAdAssetLoader on its
 * own thread, which builds the assets and delivers them to owner.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.taltavik.riextensions.AdSettings2;

/**
 * Creates the InMobi native ad for the given placement and starts loading it.
 */
class InMobiNativeAdLoader implements Runnable {
    String placementId;
    InMobiNativeAd owner;

    /**
     * placementId must be a decimal long. Long.parseLong throws NumberFormatException otherwise,
     * and nothing here catches it.
     */
    public void run() {
        // The listener is built and stored on owner before the ad is created, because the
        // InMobiNative constructor takes it.
        owner.listener = new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                InMobiNativeAdAssetLoader assetLoader = new InMobiNativeAdAssetLoader();
                assetLoader.nativeAd = inMobiNative;
                assetLoader.owner = owner;
                // A separate thread for each success keeps the JSON parsing and the image download
                // off the SDK's callback thread.
                new Thread(assetLoader).start();
            }

            // Empty, so a failed load reaches no owner method and nothing is delivered.
            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {

            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {

            }

            @Override
            public void onMediaPlaybackComplete(InMobiNative inMobiNative) {

            }

        };
        owner.nativeAd = new InMobiNative((Activity) AdSettings2.primaryAd, Long.parseLong(placementId), owner.listener);

        // Starts the request only after the ad object has been built.
        owner.nativeAd.load();
    }
}
