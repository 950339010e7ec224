/*
 * Holds the InMobi native ad's state for other classes in this package and forwards delivered
 * assets to AdEventTracker.currentListener when one is registered. adContainer is the view that
 * InMobiNativeAdRemover detaches from the layout.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiNative;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.NativeAdBase;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;

import java.io.File;

import org.json.JSONObject;

public class InMobiNativeAd extends NativeAdBase{
    InMobiNative nativeAd;
    InMobiNative.NativeAdListener listener;
    JSONObject adJson;
    File imageFile;
    RelativeLayout adContainer;
    final InMobiNativeAd self = this;

    public void deliverAd(KeyValueDictionary assets) {
        if(AdEventTracker.currentListener != null) {
            log("called native ad listener by InMobi");
            AdEventTracker.currentListener.onNativeAdLoaded(assets);
        }
    }

    /**
     * Adds the class tag in front of each message before passing it to Logger.
     */
    static void log(String msg) {
        Logger.log("<<" + "InMobiNativeAd" + ">> " + msg);
    }
}
