/*
 * Receives interstitial callbacks from the Facebook SDK and turns them into log lines, local state
 * flags and calls on the shared AdEventTracker.currentListener. Each SDK callback forwards to one
 * private handler: a load clears the failure flag, an error sets it, a display marks the ad shown
 * and reports it, and a dismissal reports a close. Every notification is skipped when no listener
 * is registered.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.core.Logger;

public class FacebookAd extends BaseAd implements InterstitialAdListener {
    InterstitialAd interstitialAd;

    private boolean loading = false;
    private boolean loadFailed = false;
    private boolean shown = false;
    private boolean closed = false;

    public void notifyDismissed() {
        // The close is reported only while closed is false and a listener exists.
        if (!this.closed && AdEventTracker.currentListener != null) {
            AdEventTracker.currentListener.onAdClosed();
        }
        
    }

    public void notifyShown() {
        if (AdEventTracker.currentListener != null) {
            AdEventTracker.currentListener.onAdShown();
        }
    }


    private void onShown() {
        Logger.log("facebook ad shown");
        shown = true;
        notifyShown();
    }

    private void onClosed() {
        Logger.log("facebook ad closed");
        notifyDismissed();
    }

    final void onLoadFailed() {
        Logger.log("facebook ad failed to load");
        loading = false;
        loadFailed = true;
    }

    private void onLoaded() {
        Logger.log("facebook ad loaded");
        loading = false;
        loadFailed = false;
    }


    public void onAdLoaded(Ad ad) {
        onLoaded();
    }

    /**
     * Clicks are neither tracked nor reported for this ad type.
     */
    public void onAdClicked(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        onLoadFailed();
    }

    public void onInterstitialDismissed(Ad ad) {
        onClosed();
    }

    public void onInterstitialDisplayed(Ad ad) {
        onShown();
    }

}
