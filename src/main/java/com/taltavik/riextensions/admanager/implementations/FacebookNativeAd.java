/*
 * Downloads the assets of a Facebook native ad and builds its on-screen view. Once the SDK reports
 * a load, prepareAssets starts a background thread that saves the cover image and icon into a
 * cache directory and delivers them, with this object, to AdEventTracker.currentListener. The same
 * call then inflates the ad layout on the calling thread and registers it for clicks. rootView
 * holds the inflated tree so the remover can detach it later, and the static clicked flag is
 * shared by every instance.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.NativeAdBase;
import com.taltavik.riextensions.admanager.adconfig.AdPlacements;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;
import com.taltavik.riextensions.core.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd extends NativeAdBase{
    NativeAd nativeAd;
    /**
     * Set each time an asset URL is present, before its download; the path is fixed, so each load
     * writes over the previous file.
     */
    private File imageFile, iconFile;
    private String assetDirName = "fbNativeAssets";
    private boolean loading;
    private boolean loaded;
    RelativeLayout rootView;
    private RelativeLayout adView;
    private RelativeLayout containerView;
    /**
     * Lets the anonymous Runnable put this ad into the asset map, since this inside run refers to
     * the Runnable.
     */
    final private FacebookNativeAd self = this;
    /**
     * Static, so one flag covers all instances; the loader sets it on a click and resets it on
     * each new load.
     */
    static public boolean clicked = false;

    /**
     * prepareAssets calls this from its download thread, not from the thread that received the
     * load callback.
     */
    public void deliverAd(KeyValueDictionary assets) {
        if(AdEventTracker.currentListener != null) {
            log("called native ad listener by Fb");
            AdEventTracker.currentListener.onNativeAdLoaded(assets);
        }
    }

    public void onReturnFromAd() {
        log("calling on return from native ads fb ");
        if(AdEventTracker.currentListener != null){
            log("on Return from native ads called by fb");
            AdEventTracker.currentListener.onReturnFromNativeAd();
        }
    }

    final void markLoadFailed() {
        loading = false;
        loaded = true;
    }

    final void markLoaded() {
        loading = false;
        loaded = false;
    }

    final void prepareAssets() {
        //start a new thread
        try {
            // Exceptions thrown inside run are not caught by the surrounding try.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    KeyValueDictionary assets = new KeyValueDictionary();
                    log("Preparing assets to load");
                    // Either image may be absent; a null image gives a null URL, which skips that
                    // download and leaves its key out of the map.
                    NativeAd.Image icon = nativeAd.getAdIcon();
                    NativeAd.Image image = nativeAd.getAdCoverImage();
                    String iconURL = icon != null ? icon.getUrl() : null;
                    String imageURL = image != null ? image.getUrl() : null;

                    //download image if url not null
                    if (imageURL != null) {
                        // The target is the cache path for fbNativeAssets followed by /image.png;
                        // the "image" key is added only when downloadFile reports success.
                        imageFile = new File(AdPlacements.getCacheDirPath(assetDirName) + "/image.png");
                        log("Downloading image");
                        boolean downloaded = Utility.downloadFile(imageURL, AdPlacements.getCacheDirPath(assetDirName) + "/image.png");
                        if (downloaded) {
                            assets.put("image", imageFile);
                        } else {
                            log("unable to download ad image");
                        }
                    }

                    //download icon if url not null
                    if (iconURL != null) {
                        iconFile = new File(AdPlacements.getCacheDirPath(assetDirName) + "/icon.png");
                        log("Downloading icon");
                        boolean downloaded = Utility.downloadFile(iconURL, AdPlacements.getCacheDirPath(assetDirName) + "/icon.png");
                        if (downloaded) {
                            assets.put("icon", iconFile);
                        } else {
                            log("unable to download ad icon");
                        }
                    }
                    // "AdClass" is always added, so when both downloads fail or no URLs exist the
                    // listener gets a map holding only this entry.
                    assets.put("AdClass", self);
                    deliverAd(assets);
                }
            });
            t.start();
        }catch (Exception e){
            log("error loading assets ");
            markLoadFailed();
        }
        // Runs right after the thread starts, so the view is built while the downloads may still
        // be in progress.
        renderAd(nativeAd);
    }

    private void renderAd(NativeAd ad) {
        log("nativeAdContainer " +  containerView);

        // The inflater, views and font all come from AdSettings2.primaryAd, which the cast
        // requires to be a Context.
        LayoutInflater inflater = LayoutInflater.from((Context)AdSettings2.primaryAd);
        rootView = new RelativeLayout((Context) (AdSettings2.primaryAd));
        rootView = (RelativeLayout) inflater.inflate(R.layout.fb_adview_final, null);
        containerView =  (RelativeLayout) rootView.findViewById(R.id.native_ad_container);
        log("nativeAdContainer  set" +  containerView);
        log("adView " +  adView);
        // Inflated against containerView for its layout params but not attached, so it is added by
        // hand on the next lines.
        adView = (RelativeLayout) inflater.inflate(R.layout.adview_fb, containerView, false);
        log("adView set " + adView);
        log("Adding adview to container");
        containerView.addView(adView);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.native_ad_image);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        // Loaded from a bundled font asset on every render and applied to both the title and the
        // call-to-action.
        Typeface font =  Typeface.createFromAsset(((Context)AdSettings2.primaryAd).getAssets(), "fonts/Berlin_Sans_FB_Demi_Bold.ttf");
        //Set the Text.
        nativeAdTitle.setText(ad.getAdTitle());
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        nativeAdTitle.setTypeface(font);
        nativeAdCallToAction.setTypeface(font);

        //Download and display the cover image.
        NativeAd.Image adCoverImage = ad.getAdCoverImage();
        // The SDK fetches the cover image into the view itself, apart from the file download done
        // in prepareAssets.
        NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);
        //Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView((Context)AdSettings2.primaryAd, ad, true);
        adChoicesContainer.addView(adChoicesView);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // The whole container is registered as the ad view, but only the title and call-to-action
        // respond to clicks.
        ad.registerViewForInteraction(containerView, clickableViews);
    }

    static void log(String msg) {
        Logger.log("<<" + "FbNativeAd" + ">> " + msg);
    }

}
