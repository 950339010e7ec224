/*
 * Stand-in for Flurry's ads.FlurryAdNativeListener: a native ad's callbacks.
 */
package com.flurry.android.ads;

public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative nativeAd);

    void onShowFullscreen(FlurryAdNative nativeAd);

    void onImpressionLogged(FlurryAdNative nativeAd);

    void onResumeFullscreen(FlurryAdNative nativeAd);

    void onExpanded(FlurryAdNative nativeAd);

    void onCollapsed(FlurryAdNative nativeAd);

    void onCloseFullscreen(FlurryAdNative nativeAd);

    void onAppExit(FlurryAdNative nativeAd);

    void onClicked(FlurryAdNative nativeAd);

    void onError(FlurryAdNative nativeAd, FlurryAdErrorType errorType, int errorCode);

    void onVideoCompleted(FlurryAdNative nativeAd);
}
