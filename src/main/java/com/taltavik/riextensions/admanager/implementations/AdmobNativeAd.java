/*
 * Turns a loaded AdMob native ad into a dictionary of text fields and locally saved PNG images,
 * then hands that dictionary to AdEventTracker.currentListener. loadAdAssets reads the ad-type
 * name from the input dictionary to choose the content or install path, and runs that path on a
 * new thread, so the caller returns before any download starts. Each path reads text and image
 * references from the ad, checks the image and icon or logo URLs by downloading them, draws the
 * SDK drawables into PNG files in the nativeAdAssets cache folder, and notifies the listener. Load
 * state is kept in isLoading and loadFailed, which onLoadFailed and onLoadSucceeded set.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.NativeAdBase;
import com.taltavik.riextensions.admanager.adconfig.AdPlacements;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;
import com.taltavik.riextensions.core.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds one AdMob native ad: its loader, the last content or install ad, and the PNG files its
 * images are written to. Assets are fetched on a separate thread and handed to
 * AdEventTracker.currentListener.
 */
public class AdmobNativeAd extends NativeAdBase {
    /**
     * Key and type-name constants shared with AdmobNativeAdLoader, which builds the input
     * dictionary with these same values.
     */
    static String adObjectKey = "adObject";
    static String adObjectNameKey = "adObjectName";
    /**
     * Matched with contains, so any name holding "contentAd" takes the content path. Every other
     * non-null name, including installAdType, takes the install path.
     */
    static String contentAdType = "contentAd";
    static String installAdType = "InstallAd";
    /**
     * Static, so one flag serves every instance: the loader sets it true in onAdOpened and false
     * whenever a new ad arrives.
     */
    static public boolean adOpened = false;
    /**
     * Set by onLoadFailed and cleared by onLoadSucceeded; the loader reads it to decide whether to
     * call onLoadSucceeded.
     */
    boolean loadFailed = false;
    /**
     * Put into the asset dictionary under "AdClass", so the listener receives the ad object that
     * produced the assets.
     */
    private final AdmobNativeAd adInstance = this;
    /**
     * Layout that RemoveNativeLayoutTask empties and detaches from AdSettings2.secondaryAd.
     */
    RelativeLayout nativeAdLayout;
    private static String assetsFolderName = "nativeAdAssets";
    AdLoader adLoader;
    /**
     * Most recent ad of each type; a new ad of one type overwrites only its own field.
     */
    NativeContentAd lastContentAd;
    NativeAppInstallAd lastInstallAd;
    /**
     * Each file is assigned only when the matching URL exists. The loader clears iconFile when a
     * content ad arrives and logoFile when an install ad arrives, because each ad type fills only
     * one of them.
     */
    File iconFile;
    File logoFile;
    private File imageFile;
    private boolean isLoading;

    static void logMessage(String s) {
        Logger.log("<< AdmobNativeAd = >>" + s);
    }

    /**
     * Used by the loader's failure callback, the asset threads and saveDrawableAsPng. It ends the
     * loading state and records the failure.
     */
    final void onLoadFailed() {
        logMessage("AdmobNative ad failed to load");
        isLoading = false;
        loadFailed = true;
    }

    final void onLoadSucceeded() {
        logMessage("AdmobNative ad loaded");
        this.isLoading = false;
        loadFailed = false;
    }

    /**
     * Starts one new thread per call and returns at once. A dictionary with no type name is only
     * logged, and loadFailed is left unchanged.
     */
    void loadAdAssets(final KeyValueDictionary adData) {
        if (adData.get(adObjectNameKey) != null) {
            // Example: contentAdType ("contentAd") takes the content path. installAdType
            // ("InstallAd") does not contain "contentAd", because the letter case differs, so it
            // falls to the else branch.
            if (((String) adData.get(adObjectNameKey)).contains(contentAdType)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadContentAdAssets(adData);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadInstallAdAssets(adData);
                    }
                }).start();
            }
        } else {
            logMessage("Ad mob native ad could not be loaded");
        }

    }


    /**
     * Builds the asset dictionary for an app-install ad with body, callToAction, headline, AdClass
     * and, when their downloads succeed, image and icon. An exception anywhere, such as a wrong
     * adObject type, ends in onLoadFailed, and the listener is not called.
     */
    private void loadInstallAdAssets(KeyValueDictionary adData) {
        try {
            NativeAppInstallAd nativeAd = (NativeAppInstallAd) adData.get(adObjectKey);
            // The SDK getters return CharSequence values that are cast to String. A non-String
            // value throws ClassCastException, which the catch below handles.
            String body = (String) nativeAd.getBody();
            String callToAction = (String) nativeAd.getCallToAction();
            String headLine = (String) nativeAd.getHeadline();
            // Only the first image is used. Calling get(0) on an empty image list throws and lands
            // in the catch.
            NativeAd.Image imageObj = (NativeAd.Image) nativeAd.getImages().get(0);
            String adImageUrl;
            if (imageObj != null) {
                adImageUrl = imageObj.getUri().toString();
            } else {
                adImageUrl = null;
            }
            NativeAd.Image iconObj = nativeAd.getIcon();
            String iconUrl;
            if (iconObj != null) {
                iconUrl = iconObj.getUri().toString();
            } else {
                iconUrl = null;
            }

            String price = (String) nativeAd.getPrice();
            nativeAd.getStarRating();
            String store = (String) nativeAd.getStore();

            KeyValueDictionary adDataAssets = new KeyValueDictionary();
            if (adImageUrl != null) {
                // The download result only decides whether the image is kept. The PNG in imageFile
                // is drawn from imageObj's drawable, not from the downloaded .webp file.
                imageFile = new File(AdPlacements.getCacheDirPath(assetsFolderName) + "/image.png");
                if (Utility.downloadFile(adImageUrl, AdPlacements.getCacheDirPath(assetsFolderName) + "/image.webp")) {
                    saveDrawableAsPng(imageFile, imageObj.getDrawable());
                    adDataAssets.put("image", imageFile);
                } else {
                    logMessage("unable to download ad image");
                }

            }
            if (iconUrl != null) {
                iconFile = new File(AdPlacements.getCacheDirPath(assetsFolderName) + "/icon.png");
                if (Utility.downloadFile(iconUrl, AdPlacements.getCacheDirPath(assetsFolderName) + "/icon.webp")) {
                    saveDrawableAsPng(iconFile, iconObj.getDrawable());
                    adDataAssets.put("icon", iconFile);
                } else {
                    logMessage("icon not available in ad");
                }
            }
            adDataAssets.put("body", body);
            adDataAssets.put("callToAction", callToAction);
            adDataAssets.put("headline", headLine);
            adDataAssets.put("AdClass", adInstance);
            logMessage("calling native ad listener");
            // Runs on the asset thread, so the listener is called from that thread, not from the
            // one that called loadAdAssets.
            notifyAdListener(adDataAssets);

        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed();
            logMessage("failed to fetch and load assets install");
        }
    }

    /**
     * Follows the install path, but also reads advertiser and uses the ad's logo in place of an
     * icon, saved as logo.png under the "logo" key.
     */
    private void loadContentAdAssets(KeyValueDictionary adData) {
        try {
            NativeContentAd adObject = (NativeContentAd) adData.get(adObjectKey);
            String advertiser = (String) adObject.getAdvertiser();
            String headLine = (String) adObject.getHeadline();
            String body = (String) adObject.getBody();
            String callToAction = (String) adObject.getCallToAction();
            String adImageUrl;
            NativeAd.Image imageObj = (NativeAd.Image) adObject.getImages().get(0);
            if (imageObj != null) {
                adImageUrl = imageObj.getUri().toString();
            } else {
                adImageUrl = null;
            }

            String iconUrl;
            NativeAd.Image iconObj = adObject.getLogo();
            if (iconObj != null) {
                iconUrl = iconObj.getUri().toString();
            } else {
                iconUrl = null;
            }
            KeyValueDictionary adDataAssets = new KeyValueDictionary();
            if (adImageUrl != null) {
                imageFile = new File(AdPlacements.getCacheDirPath(assetsFolderName) + "/image.png");
                if (Utility.downloadFile(adImageUrl, AdPlacements.getCacheDirPath(assetsFolderName) + "/image.webp")) {
                    saveDrawableAsPng(imageFile, imageObj.getDrawable());
                    adDataAssets.put("image", imageFile);
                } else {
                    logMessage("unable to download ad image");
                }

            }
            if (iconUrl != null) {
                // The literal folder name here equals assetsFolderName.
                logoFile = new File(AdPlacements.getCacheDirPath("nativeAdAssets") + "/logo.png");
                if (Utility.downloadFile(iconUrl, AdPlacements.getCacheDirPath("nativeAdAssets") + "/logo.webp")) {
                    saveDrawableAsPng(logoFile, iconObj.getDrawable());
                    adDataAssets.put("logo", logoFile);
                } else {
                    logMessage("icon not available in ad");
                }
            }

            adDataAssets.put("advertiser", advertiser);
            adDataAssets.put("body", body);
            adDataAssets.put("callToAction", callToAction);
            adDataAssets.put("headline", headLine);
            adDataAssets.put("AdClass", adInstance);
            logMessage("calling native ad listener");
            notifyAdListener(adDataAssets);


        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed();
            logMessage("failed to fetch and load assets content");
        }
    }

    /**
     * Scales the drawable to fill a fixed 480 by 294 ARGB bitmap and writes it as PNG, where the
     * quality argument has no effect. A null drawable or a bitmap error leads to onLoadFailed. An
     * IOException while writing is handled only by closing the stream, so the caller still adds
     * the file to the dictionary.
     */
    private void saveDrawableAsPng(File file, Drawable drawable) {
        try {
            // Example: a 100 by 100 icon is stretched to 480 by 294, so images whose aspect ratio
            // differs from the bitmap's are distorted.
            Bitmap bmp = Bitmap.createBitmap(480, 294, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.setBitmap(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

            } catch (IOException e) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException f) {
                        f.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            logMessage("Error Creating bitmap");
            onLoadFailed();
        }
    }


    /**
     * Does nothing when no listener is registered, so assets built at that moment are not
     * delivered.
     */
    public void notifyAdListener(KeyValueDictionary adData) {
        if (AdEventTracker.currentListener != null) {
            logMessage("called native ad listerener");
            AdEventTracker.currentListener.onNativeAdLoaded(adData);
        }
    }

    /**
     * Called by the loader's onAdClosed callback; forwards to onAdReturned when a listener is set.
     */
    public void onReturnFromAd() {
        logMessage("calling on return from native ads ");
        if (AdEventTracker.currentListener != null) {
            logMessage("on Return from native ads called");
            AdEventTracker.currentListener.onAdReturned();

        }
    }
}
