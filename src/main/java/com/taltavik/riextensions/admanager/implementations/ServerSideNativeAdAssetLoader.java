/*
 * Takes icon and image URLs already chosen by its owner, downloads both into the serverNativeAd
 * cache directory under fixed file names, and passes the caller's assets map to owner.deliverAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.admanager.NativeAdBase;
import com.taltavik.riextensions.admanager.adconfig.AdPlacements;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Utility;

import java.io.File;

/**
 * Downloads the server side native ad icon and image, then hands the assets to the listener.
 */
class ServerSideNativeAdAssetLoader implements Runnable {
    String iconUrl;
    KeyValueDictionary assets;
    String imageUrl;
    NativeAdBase adClass;
    ServerSideNativeAd owner;

    /**
     * Fills the caller-supplied assets map in place, then delivers it.
     */
    public void run() {
        // The static file fields are set before each download and stay set even when the download
        // fails.
        ServerSideNativeAd.iconFile = new File(AdPlacements.getCacheDirPath("serverNativeAd") + "/icon.png");
        // "icon" and "image" are put in the map only when their download succeeded.
        if (Utility.downloadFile(iconUrl, AdPlacements.getCacheDirPath("serverNativeAd") + "/icon.png")) {
            assets.put("icon", ServerSideNativeAd.iconFile);
        }

        ServerSideNativeAd.imageFile = new File(AdPlacements.getCacheDirPath("serverNativeAd") + "/image.png");
        if (Utility.downloadFile(imageUrl, AdPlacements.getCacheDirPath("serverNativeAd") + "/image.png")) {
            assets.put("image", ServerSideNativeAd.imageFile);
        }

        // Added last and always, so a map whose downloads both failed is still delivered, holding
        // only "AdClass".
        assets.put("AdClass", adClass);
        owner.deliverAd(assets);
    }
}
