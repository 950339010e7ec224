/*
 * Listener contract for ad lifecycle events. The ad layer calls the one held in
 * AdEventTracker.currentListener, for example onAdClosed on close or skip, and onRewardUser with
 * null args.
 */
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.core.KeyValueDictionary;

public interface AdCallback {
    public void onAdEvent(KeyValueDictionary args);
    public void onAdStarted();
    public void onAdShown();
    public void onAdClosed();
    public void onAdFailed();
    public void onAdFinished();
    public void onNativeAdLoaded(KeyValueDictionary assets);
    public void onReturnFromNativeAd();
    public void onAdReturned();
    public void onRewardUser(KeyValueDictionary args);
}
