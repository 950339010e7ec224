/*
 * Fetches a Flurry interstitial for adSpace on the Context in AdSettings2.primaryAd and stores
 * both the ad and its listener on yahooAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.core.Logger;

class YahooAdLoader implements Runnable {
    /**
     * The Flurry ad space name; it must be set before run.
     */
    String adSpace;
    YahooAd yahooAd;

    @Override
    public void run() {
        try {
            yahooAd.interstitial = new FlurryAdInterstitial((Context) AdSettings2.primaryAd, adSpace);
            // Most callbacks only log. spaceDidFail is the only one that reaches yahooAd, so
            // fetch, display and close are not forwarded from here.
            yahooAd.listener = new FlurryAdInterstitialListener() {
                public void onFetched(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Fetched");
                }

                public void onDisplay(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Displayed");
                }

                // Left empty, so rendering is neither logged nor forwarded.
                public void onRendered(FlurryAdInterstitial adInterstitial) {
                }

                public void onClose(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Closed");
                }

                public void onAppExit(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad onAppExit");
                }

                public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
                    Logger.log("Ad clicked");
                }

                public void onShowFullscreen(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Show Fullscreen");
                }

                public void onCloseFullscreen(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Close Fullscreen");
                }

                public void spaceDidFail(FlurryAdInterstitial adSpace, FlurryAdErrorType error) {
                    Logger.log("Ad space: " + adSpace.getAdSpaceName() + "Error: " + error + "Code: " + error.getDescription());
                    yahooAd.onFetchFailed();
                }
            };
            // The listener is attached before fetchAd, so it is in place for every callback of
            // this fetch.
            yahooAd.interstitial.setListener(yahooAd.listener);
            yahooAd.interstitial.fetchAd();
        } catch (Exception exception) {
            exception.printStackTrace();
            // A thrown setup error and an SDK-reported failure both end in onFetchFailed, so
            // yahooAd handles them alike.
            yahooAd.onFetchFailed();
        }
    }
}
