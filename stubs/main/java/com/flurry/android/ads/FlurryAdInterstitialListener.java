/*
 * Stand-in for Flurry's ads.FlurryAdInterstitialListener: an interstitial's callbacks.
 */
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {
    void onFetched(FlurryAdInterstitial adInterstitial);

    void onDisplay(FlurryAdInterstitial adInterstitial);

    void onRendered(FlurryAdInterstitial adInterstitial);

    void onClose(FlurryAdInterstitial adInterstitial);

    void onAppExit(FlurryAdInterstitial adInterstitial);

    void onClicked(FlurryAdInterstitial adInterstitial);

    void onShowFullscreen(FlurryAdInterstitial adInterstitial);

    void onCloseFullscreen(FlurryAdInterstitial adInterstitial);

    void spaceDidFail(FlurryAdInterstitial adInterstitial, FlurryAdErrorType errorType);
}
