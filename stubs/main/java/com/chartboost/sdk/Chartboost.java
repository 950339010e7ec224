/*
 * Stand-in for Chartboost's Chartboost. No ad network is reached: caching an interstitial reports it
 * cached to the delegate set last. Caching a rewarded video has no delegate callback the code uses, so
 * it reports nothing.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        if (delegate != null) {
            delegate.didCacheInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
    }
}
