/*
 * Creates the AppLovin rewarded interstitial for videoAd, starts a preload, and stores playback,
 * display, click and reward listeners on videoAd. None of these listeners is passed to the SDK in
 * this task; they are only kept on videoAd. A failed preload or an exception during setup calls
 * videoAd.onLoadFailed.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.taltavik.riextensions.AdSettings2;

import java.util.Map;

class AppLovinVideoCacheTask implements Runnable {
    AppLovinVideoAd videoAd;

    @Override
    public void run() {
        try {

            // Needs AdSettings2.primaryAd to be a Context. Each run replaces any earlier
            // incentivized ad on videoAd.
            videoAd.incentivizedAd = AppLovinIncentivizedInterstitial.create((Context) AdSettings2.primaryAd);
            // The preload result can arrive after run has returned. Only a failure changes state,
            // through onLoadFailed; a received ad is not stored.
            videoAd.incentivizedAd.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(com.applovin.sdk.AppLovinAd appLovinAd) {
                }

                @Override
                public void failedToReceiveAd(int i) {
                    videoAd.onLoadFailed();
                }
            });
            videoAd.playbackListener = new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(com.applovin.sdk.AppLovinAd appLovinAd) {
                }

                @Override
                public void videoPlaybackEnded(com.applovin.sdk.AppLovinAd appLovinAd, double v, boolean b) {
                }
            };

            videoAd.displayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(com.applovin.sdk.AppLovinAd appLovinAd) {

                }

                @Override
                public void adHidden(com.applovin.sdk.AppLovinAd appLovinAd) {

                }
            };

            videoAd.clickListener = new AppLovinAdClickListener() {
                @Override
                public void adClicked(com.applovin.sdk.AppLovinAd appLovinAd) {

                }
            };

            videoAd.rewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userDeclinedToViewAd(com.applovin.sdk.AppLovinAd appLovinAd) {
                }

                @Override
                public void userOverQuota(com.applovin.sdk.AppLovinAd appLovinAd, Map<String, String> map) {

                }

                @Override
                public void userRewardRejected(com.applovin.sdk.AppLovinAd appLovinAd, Map<String, String> map) {

                }

                @Override
                public void validationRequestFailed(com.applovin.sdk.AppLovinAd appLovinAd, int i) {

                }

                @Override
                public void userRewardVerified(com.applovin.sdk.AppLovinAd appLovinAd, Map<String, String> map) {
                }
            };

        } catch (Exception e) {
            // The exception is neither logged nor printed; only the failure state is set.
            videoAd.onLoadFailed();
        }
    }

}
