/*
 * Holds state for an InMobi interstitial and starts the InMobi SDK with the "InMobi_key" value
 * from AdSettings2.currentParams, using primaryAd as the Context and debug logging. The static
 * initialized flag is set by InmobiAdLoader and is separate from InMobiVideoAd's, so each loader
 * starts the SDK on its own first run.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.core.Logger;

public class InmobiAd extends BaseAd {
    InMobiInterstitial.InterstitialAdListener2 listener;
    InMobiInterstitial interstitial;
    static boolean initialized = false;


    private boolean loading;
    private boolean loadFailed;



    private static void log(String msg) {
        Logger.log("<<" + "InMobi" + ">> " + msg);
    }

    public static void initSdk() {
        log("init Called");

        InMobiSdk.init((Context) AdSettings2.primaryAd, (String) AdSettings2.currentParams.get("InMobi_key"));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

    }

    final void markLoadFailed() {
        loading = false;
        loadFailed = true;

    }

}
