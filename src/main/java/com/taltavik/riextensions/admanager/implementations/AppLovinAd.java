/*
 * Holds the AppLovin interstitial dialog that AppLovinCacheTask creates, and the load state that
 * onLoadFailed sets when loading or setup fails.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.core.Logger;

public class AppLovinAd extends BaseAd {
    AppLovinInterstitialAdDialog interstitialDialog;
    private boolean loadFailed;
    private boolean isLoading;
    final void onLoadFailed() {
        Logger.log("AppLovin ad failed to load");
        this.isLoading = false;
        loadFailed = true;
    }

    static void logMessage(String s) {
        Logger.log("<< AppLovin >> " + s);
    }
}
