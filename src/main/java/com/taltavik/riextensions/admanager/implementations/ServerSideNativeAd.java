/*
 * Holds a server side native ad and reports its events to AdEventTracker.currentListener: the
 * assets on delivery and a return after a click. The click listeners set the static clicked flag
 * and then call onReturnFromAd, and adContainer is the view the remover detaches.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.NativeAdBase;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;

import java.io.File;

public class ServerSideNativeAd extends NativeAdBase {
    RelativeLayout adContainer;
    static public boolean clicked = false;
    /**
     * Static, so these files are shared by all instances.
     */
    static File iconFile, imageFile;

    private static void log(String msg) {
        Logger.log("<<" + "ServerSideNativeAd" + ">> " + msg);
    }

    public void deliverAd(KeyValueDictionary assets) {
        if(AdEventTracker.currentListener != null) {
            Logger.log("called native ad listener by serverside");
            AdEventTracker.currentListener.onNativeAdLoaded(assets);
        }
    }

    public void onReturnFromAd() {
        log("calling on return from native ads Serverside ");
        if(AdEventTracker.currentListener != null){
            log("on Return from native ads called by ServerSide");
            AdEventTracker.currentListener.onReturnFromNativeAd();
        }
    }
}
