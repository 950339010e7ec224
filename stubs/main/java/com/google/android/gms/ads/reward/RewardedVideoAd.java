/*
 * Stand-in for Google Mobile Ads' reward.RewardedVideoAd. No ad network is reached: a load with an ad
 * unit id reports loaded (without one, failed to load). show plays the loaded video: opened and started
 * at once, then on the main looper's next turn rewarded, if the viewer watches to the end (a setting
 * of this stand-in), and closed.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RewardedVideoAd {
    /** Stand-in setting: true, the viewer watches to the end and is rewarded; false, closes the video early. */
    public static boolean viewerWatchesToEnd = true;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once without network; the real ad loads asynchronously.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(InterstitialAd.ERROR_CODE_INVALID_REQUEST);
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final boolean watchedToEnd = viewerWatchesToEnd;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        // Ends the video on its own on the next turn, where a real one plays until it finishes or
        // the user closes it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (watchedToEnd) {
                    listener.onRewarded(new RewardItem());
                }
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
