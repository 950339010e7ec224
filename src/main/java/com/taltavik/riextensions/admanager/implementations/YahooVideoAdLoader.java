/*
 * Fetches a Flurry interstitial that serves as the video ad for adSpace on the Context in
 * AdSettings2.primaryAd, storing the ad and its listener on videoAd. Its callbacks only log, so
 * videoAd hears only of failures.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.core.Logger;

class YahooVideoAdLoader implements Runnable
{
    /**
     * Space name passed to the Flurry constructor; it must be set before run.
     */
    String adSpace;
    YahooVideoAd videoAd;

    @Override
    public void run() {
        try {
            videoAd.interstitial = new FlurryAdInterstitial((Context) AdSettings2.primaryAd, adSpace);
            // Kept on videoAd after run returns, next to the interstitial it listens to.
            videoAd.listener = new FlurryAdInterstitialListener()
            {
                @Override
                public void onFetched(FlurryAdInterstitial adInterstitial)
                {
                    Logger.log("Ad Fetched");
                }

                @Override
                public void onDisplay(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Displayed");
                }

                // Left empty, so rendering is neither logged nor forwarded.
                @Override
                public void onRendered(FlurryAdInterstitial adInterstitial) {
                }

                @Override
                public void onClose(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Closed");
                }

                @Override
                public void onAppExit(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad onAppExit");
                }

                @Override
                public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
                    Logger.log("Ad clicked");
                }

                @Override
                public void onShowFullscreen(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Show Fullscreen");
                }

                @Override
                public void onCloseFullscreen(FlurryAdInterstitial adInterstitial) {
                    Logger.log("Ad Close Fullscreen");
                }

                @Override
                public void spaceDidFail(FlurryAdInterstitial adSpace, FlurryAdErrorType error)
                {
                    Logger.log("Ad space: " + adSpace.getAdSpaceName() + "Error: "+ error+ "Code: " + error.getDescription());
                    // The only callback that reaches videoAd; a successful fetch is logged but not
                    // reported.
                    videoAd.onFetchFailed();
                }
            };

            videoAd.interstitial.setListener(videoAd.listener);
            // The listener is set first, so no callback for this fetch can arrive before it is in
            // place.
            videoAd.interstitial.fetchAd();

        } catch (Exception ex)
        {
            ex.printStackTrace();
            // Setup exceptions take the same path as spaceDidFail, so videoAd sees a single
            // failure signal.
            videoAd.onFetchFailed();
        }

    }
}
