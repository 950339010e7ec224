/*
 * Receives AdMob rewarded-video callbacks and turns them into load state and calls to
 * AdEventTracker. A static instance is kept: the constructor stores itself there, getInstance
 * creates an object when none exists, and AdmobVideoInitTask registers that object as the SDK
 * listener. Load callbacks set isLoading, loadFailed and isLoaded. Opening marks the ad as showing
 * and notifies the listener. A reward sets isRewarded and reports it. On close, the ad is removed
 * from AdSettings2.pendingAds and, if no reward arrived, reported as skipped.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.VideoAdBase;
import com.taltavik.riextensions.core.Logger;

public class AdmobVideoAd extends VideoAdBase implements RewardedVideoAdListener{
    RewardedVideoAd rewardedVideoAd;

    private boolean isLoading = false;
    private boolean loadFailed = false;
    private boolean isLoaded = false;
    private boolean listenerSkipped = false;



    private boolean isRewarded = false;


    private static boolean adShowing = false;
    private static AdmobVideoAd instance;

    /**
     * Works as a singleton only because the constructor assigns instance, so every call after the
     * first returns that same object.
     */
    public static AdmobVideoAd getInstance() {

        return (instance == null) ? new AdmobVideoAd() : instance;
    }

    public AdmobVideoAd() {
        instance = this;

    }
    public void notifyAdShown()
    {
        if (AdEventTracker.currentListener != null)
            AdEventTracker.currentListener.onAdShown();
    }

    private void onVideoShown() {
        Logger.log("admobVideo ad shown");
        adShowing = true;
        notifyAdShown();

    }

    final void onLoadFailed() {
        logMessage("admobVideo ad failed to load");
        isLoading = false;
        loadFailed = true;
    }

    /**
     * Clears isRewarded so that a reward from the previous video does not suppress the skip report
     * for this one.
     */
    private void onLoaded() {
        isRewarded=false;
        logMessage("admobVideo ad loaded");
        isLoading = false;
        loadFailed = false;
        isLoaded = true;
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        logMessage("onRewardedVideoAdLoaded()");
        onLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        logMessage("onRewardedVideoAdOpened()");
        onVideoShown();

    }

    @Override
    public void onRewardedVideoStarted() {
        logMessage("onRewardedVideoStarted()");
    }

    /**
     * The close is passed to the listener unless listenerSkipped is set. Separately, a close with
     * no onRewarded since the last load is reported as a skip, so onRewarded must arrive before
     * this callback to avoid that report.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        logMessage("onRewardedVideoAdClosed()");
        adShowing = false;
        AdSettings2.pendingAds.remove(this);
        if (!listenerSkipped) {
            logMessage("AdManager Listener : " + AdEventTracker.currentListener);
            if (AdEventTracker.currentListener != null)
                AdEventTracker.currentListener.onAdClosed();
        }
        if(!isRewarded)
            notifyAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        logMessage("onRewarded(" + rewardItem + ")");
        onRewardGranted();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        logMessage("onRewardedVideoAdLeftApplication()");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        logMessage("onRewardedVideoAdFailedToLoad(" + i + ")");
        isLoading = false;
        loadFailed = true;
        // Codes are matched as raw numbers. No fill (3) clears loadFailed again, so only codes 0
        // to 2 and unknown codes leave the ad marked as failed.
        switch (i) {
            case 0:
                logMessage("onRewardedVideoAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR)");

                break;
            case 1:
                logMessage("onRewardedVideoAdFailedToLoad(ERROR_CODE_INVALID_REQUEST)");

                break;
            case 2:
                logMessage("onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR)");

                break;
            case 3:
                logMessage("onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL)");

                loadFailed = false;

                break;

        }
    }

    public static void logMessage(String message) {
        Logger.log("AdmobVideoAd >>> " + message);
    }

    /**
     * Sets isRewarded before reporting, so the later close callback does not also report a skip.
     */
    public void onRewardGranted(){
        isRewarded=true;
        AdEventTracker.onRewardUser(this);
    }

    public void notifyAdClosed(){
        AdEventTracker.onVideoSkipped(this);
    }
}
