/*
 * Builds an AdMob AdLoader for adUnitId that accepts both app-install and content native ads,
 * stores it on nativeAd and starts one request. nativeAd and adUnitId must be set before run, and
 * AdSettings2.primaryAd must be a Context. Each loaded ad is wrapped in a dictionary using
 * AdmobNativeAd's key constants and passed to nativeAd.loadAdAssets. The ad listener maps failure,
 * open and close events to onLoadFailed, the static adOpened flag and onReturnFromAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.core.KeyValueDictionary;

class AdmobNativeAdLoader implements Runnable {
    AdmobNativeAd nativeAd;
    String adUnitId;

    @Override
    public void run() {
        try {
            nativeAd.adLoader = new AdLoader.Builder((Context) AdSettings2.primaryAd, adUnitId)
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                            AdmobNativeAd.logMessage("App Install Native Ad loaded");
                            // A fresh ad resets the shared opened flag. It also clears logoFile
                            // from any earlier content ad, because install ads use iconFile.
                            AdmobNativeAd.adOpened = false;
                            nativeAd.logoFile = null;
                            final KeyValueDictionary adData = new KeyValueDictionary();
                            adData.put(AdmobNativeAd.adObjectKey, nativeAppInstallAd);
                            adData.put(AdmobNativeAd.adObjectNameKey, AdmobNativeAd.installAdType);
                            nativeAd.lastInstallAd = nativeAppInstallAd;
                            nativeAd.loadAdAssets(adData);
                            // At this point loadAdAssets has only started its worker thread. This
                            // check therefore sees failures recorded before now, not those raised
                            // later by the asset work.
                            if (!nativeAd.loadFailed)
                                nativeAd.onLoadSucceeded();
                        }
                    }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                            AdmobNativeAd.logMessage("Content Ad loaded");
                            AdmobNativeAd.adOpened = false;
                            // Clears iconFile from any earlier install ad, because content ads use
                            // logoFile.
                            nativeAd.iconFile = null;
                            final KeyValueDictionary adData = new KeyValueDictionary();
                            adData.put(AdmobNativeAd.adObjectKey, nativeContentAd);
                            adData.put(AdmobNativeAd.adObjectNameKey, AdmobNativeAd.contentAdType);
                            nativeAd.lastContentAd = nativeContentAd;
                            nativeAd.loadAdAssets(adData);
                            if (!nativeAd.loadFailed)
                                nativeAd.onLoadSucceeded();

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            AdmobNativeAd.logMessage("Ad Failed to load");
                            // Sets loadFailed. The next ad that loads without a failure clears it
                            // again through onLoadSucceeded.
                            nativeAd.onLoadFailed();
                        }

                        @Override
                        public void onAdOpened() {
                            AdmobNativeAd.logMessage("Ad Opened");
                            AdmobNativeAd.adOpened = true;
                        }

                        @Override
                        public void onAdClosed() {
                            AdmobNativeAd.logMessage("will call listener");
                            nativeAd.onReturnFromAd();
                        }

                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            // Each run sends one request. A later run builds a new AdLoader and replaces the
            // stored one.
            nativeAd.adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building or sending the request, such as primaryAd not being a Context,
            // mark the native ad as failed.
            nativeAd.onLoadFailed();
        }
    }
}
