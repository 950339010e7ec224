/*
 * Holds the Chartboost interstitial delegate and a static reference to the most recently built
 * ChartboostAd. ChartboostStartTask installs this static delegate, and its callbacks only log the
 * event together with the current instance.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.core.Logger;

public class ChartboostAd extends BaseAd {

    /**
     * Static and overwritten by every constructor call, so it refers to the latest object, and it
     * is null until the first one is built.
     */
    static ChartboostAd instance;
    private static String defaultLocation = "Default";
    static ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheInterstitial(String s) {
            logMessage("Interstitial Ad cached");
            logMessage("instance got null = " + instance);
        }

        @Override
        public void didFailToLoadInterstitial(String s, CBError.CBImpressionError cbImpressionError) {
            logMessage("Interstitial Ad did fail to load");
            logMessage("instance got null = " + instance);
            logMessage("failed reason = " + cbImpressionError);
        }

        @Override
        public void didDismissInterstitial(String s) {
            logMessage("Interstitial Ad did get dismissed");
        }

        @Override
        public void didDisplayInterstitial(String s) {
            logMessage("Interstitial Ad did Displayed");
        }

    };
    private String currentLocation = null;

    private boolean isCached = false;

    public ChartboostAd() {
        ChartboostAd.instance = this;
        logMessage("instance set = " + instance);
    }

    /**
     * Appends instance to every message, so logs show null until a ChartboostAd has been
     * constructed.
     */
    static void logMessage(String s) {
        Logger.log("<<ChartboostAd>> " + s + " instance = " + instance);
    }
}
