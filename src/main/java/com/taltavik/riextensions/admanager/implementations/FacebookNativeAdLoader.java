/*
 * Runs one native ad load for owner: the new SDK ad is stored in owner.nativeAd, and its callbacks
 * mark failure, trigger asset preparation, or report clicks through owner.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.taltavik.riextensions.AdSettings2;

/**
 * Creates the Facebook native ad for the given placement, wires its listener and starts loading it.
 */
class FacebookNativeAdLoader implements Runnable {
    String placementId;
    FacebookNativeAd owner;

    public void run() {
        owner.nativeAd = new NativeAd((Context) AdSettings2.primaryAd, placementId);
        owner.nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                owner.markLoadFailed();
                FacebookNativeAd.log("Ad failed to load error : " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookNativeAd.log("ad loaded");
                // Each load clears the static clicked flag; markLoaded is called only after
                // prepareAssets has started the download thread and rendered the view.
                FacebookNativeAd.clicked = false;
                owner.prepareAssets();
                owner.markLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click is reported at once as a return from the ad.
                FacebookNativeAd.clicked = true;
                owner.onReturnFromAd();

            }
        });
        owner.nativeAd.loadAd();
    }
}
