/*
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad network is reached: a load with an ad unit
 * id reports loaded (without one, failed to load), and show opens the ad, which closes again on
 * the main looper's next turn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** AdRequest's error code for a request the SDK refuses. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once without network; the real SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        // Closes without any user action, while a real interstitial waits for the user.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
