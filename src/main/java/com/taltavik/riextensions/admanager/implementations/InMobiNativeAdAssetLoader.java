/*
 * Runs off the SDK callback thread to turn a loaded InMobi native ad into an assets map. It parses
 * the ad's JSON content into owner.adJson, downloads the image into the inmobiNativeAdAssets cache
 * directory and passes the map to owner.deliverAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.inmobi.ads.InMobiNative;
import com.taltavik.riextensions.admanager.adconfig.AdPlacements;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Utility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the InMobi native ad content, downloads its image and hands the assets to the listener.
 */
class InMobiNativeAdAssetLoader implements Runnable {
    /**
     * Stays null when the content lacks a title or fails to parse.
     */
    String title;
    String imageUrl;
    InMobiNative nativeAd;
    InMobiNativeAd owner;

    /**
     * Expects content shaped like {"title": ..., "image_xhdpi": {"url": ...}}.
     */
    public void run() {
        try {
            // A parse failure at any step leaves that field and the ones after it null; a title
            // read before the image lookup fails is kept.
            owner.adJson = new JSONObject((String) nativeAd.getAdContent());
            title = owner.adJson.getString("title");
            imageUrl = owner.adJson.getJSONObject("image_xhdpi").getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        KeyValueDictionary assets = new KeyValueDictionary();
        //download image if url not null
        if (imageUrl != null) {
            // The path is fixed, so each load overwrites the previous image.
            owner.imageFile = new File(AdPlacements.getCacheDirPath("inmobiNativeAdAssets") + "/image.png");
            InMobiNativeAd.log("Downloading image");
            boolean downloaded = Utility.downloadFile(imageUrl, AdPlacements.getCacheDirPath("inmobiNativeAdAssets") + "/image.png");
            // On a failed download owner.imageFile still points at the path, but the map gets no
            // "image" entry.
            if (downloaded) {
                assets.put("image", owner.imageFile);
            } else {
                InMobiNativeAd.log("unable to download ad image");
            }
        }
        if (title != null) {
            assets.put("title", title);
        }
        // Assets are delivered even without an image. Only "AdClass" is guaranteed to be present.
        assets.put("AdClass", owner.self);
        owner.deliverAd(assets);

    }
}
