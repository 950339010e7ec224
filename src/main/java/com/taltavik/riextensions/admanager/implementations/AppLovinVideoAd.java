/*
 * Holds an AppLovin rewarded interstitial and the four listeners that AppLovinVideoCacheTask
 * creates for it, plus the load state that onLoadFailed sets.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.taltavik.riextensions.admanager.VideoAdBase;
import com.taltavik.riextensions.core.Logger;

public class AppLovinVideoAd extends VideoAdBase {
    /**
     * Assigned by AppLovinVideoCacheTask just before its preload starts; it stays null until that
     * task runs.
     */
    AppLovinIncentivizedInterstitial incentivizedAd;
    AppLovinAdVideoPlaybackListener playbackListener;
    AppLovinAdDisplayListener displayListener;
    AppLovinAdClickListener clickListener;
    AppLovinAdRewardListener rewardListener;
    private boolean isLoading;
    private boolean loadFailed;

    final void onLoadFailed() {
        logMessage("AppLovinVideo ad failed to load");
        this.isLoading = false;
        loadFailed = true;
    }

    private boolean isActive = false;

    private void logMessage(String s) {
        Logger.log(" << AppLovinRewardedVideo >> " + s);
    }
}
