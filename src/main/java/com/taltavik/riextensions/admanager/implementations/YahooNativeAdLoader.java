/*
 * Creates a Flurry native ad for adSpace on the Context in AdSettings2.primaryAd, attaches a
 * listener and fetches. Every callback, including onError, only writes a log line, so nothing here
 * tells yahooNativeAd whether the fetch succeeded.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.core.Logger;

class YahooNativeAdLoader implements Runnable {
    String adSpace;
    YahooNativeAd yahooNativeAd;

    /**
     * Exceptions thrown during setup are not caught here and reach whatever thread runs this
     * Runnable.
     */
    @Override
    public void run() {
        yahooNativeAd.nativeAd = new FlurryAdNative((Context) AdSettings2.primaryAd, adSpace);
        // Kept on yahooNativeAd, so the listener stays referenced after run returns.
        yahooNativeAd.nativeListener = new FlurryAdNativeListener() {
            public void onFetched(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onFetched");
            }

            public void onShowFullscreen(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onShowFullscreen");
            }

            public void onImpressionLogged(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onImpressionLogged");
            }

            public void onResumeFullscreen(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onResumeFullscreen");
            }

            public void onExpanded(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onExpanded");
            }

            public void onCollapsed(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onCollapsed");
            }

            public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onCloseFullscreen");
            }

            public void onAppExit(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onAppExit");
            }

            public void onClicked(FlurryAdNative nativeAd) {
                Logger.log("<<YahooNativeAd>> onClicked");
            }

            public void onError(FlurryAdNative nativeAd, FlurryAdErrorType errorType, int errorCode) {
                // Only the numeric code is logged; errorType is not.
                Logger.log("<<YahooNativeAd>> onError " + errorCode);
            }

            public void onVideoCompleted(FlurryAdNative flurryAdNative) {
                Logger.log("<<YahooNativeAd>> onVideoCompleted");
            }
        };
        // Attached before fetchAd, so the callbacks for this fetch reach it.
        yahooNativeAd.nativeAd.setListener(yahooNativeAd.nativeListener);
        yahooNativeAd.nativeAd.fetchAd();
    }
}
