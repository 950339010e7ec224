/*
 * Holds state for an InMobi video interstitial and starts the InMobi SDK. initSdk reads the
 * "InMobi_key" entry from AdSettings2.currentParams, uses primaryAd as the Context and turns on
 * debug logging. The static initialized flag, set by the loader, belongs to this class only and is
 * separate from the one in InmobiAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.admanager.VideoAdBase;
import com.taltavik.riextensions.core.Logger;

public class InMobiVideoAd extends VideoAdBase {
    InMobiInterstitial.InterstitialAdListener2 listener;
    InMobiInterstitial interstitial;
    static boolean initialized = false;


    private boolean loading;
    private boolean loadFailed;



    private static void log(String msg) {
        Logger.log("<<" + "InMobiVideoAd" + ">> " + msg);
    }

    public static void initSdk() {
        log("init()");

        InMobiSdk.init((Context) AdSettings2.primaryAd, (String) AdSettings2.currentParams.get("InMobi_key"));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

    }

    final void markLoadFailed() {
        loading = false;
        loadFailed = true;
    }

}
