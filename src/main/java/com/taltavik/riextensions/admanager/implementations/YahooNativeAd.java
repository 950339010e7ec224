/*
 * Wraps a Flurry native ad, its listener and a layout container as a NativeAdBase. Reward events
 * are forwarded to whichever listener AdEventTracker currently holds.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.NativeAdBase;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;

public class YahooNativeAd extends NativeAdBase {
    FlurryAdNative nativeAd;
    FlurryAdNativeListener nativeListener;
    RelativeLayout adContainer;
    final YahooNativeAd self = this;

    private static void log(String string) {
        Logger.log("<<YahooNativeAd>> " + string);
    }

    /**
     * The dictionary reaches the global listener only when one is registered; otherwise the event
     * is dropped with no log line, because the log call is inside the check.
     */
    public void notifyListener(KeyValueDictionary keyValueDictionary) {
        if (AdEventTracker.currentListener != null) {
            log("called native ad listener by Yahoo");
            AdEventTracker.currentListener.onRewardUser(keyValueDictionary);
        }
    }
}
