/*
 * Tracks one AdMob interstitial's state and relays its show and close events to the shared
 * listener. onAdShown marks the ad shown, then calls startAd to report onAdShown. onAdClosed calls
 * finishAd, which reports onAdClosed unless closed is set. The load callbacks only update the
 * loading and failedToLoad flags.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.google.android.gms.ads.InterstitialAd;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.core.Logger;

public class AdmobAd extends BaseAd {

    InterstitialAd interstitial;

    private boolean loading=false;
    private boolean failedToLoad=false;
    private boolean shown=false;
    private boolean closed=false;

    @Override
    public void finishAd() {
        // Closing is reported to the listener as onAdClosed, guarded by the closed flag.
        if(!closed) {
            if (AdEventTracker.currentListener != null) {
                AdEventTracker.currentListener.onAdClosed();
            }
        }
    }

    @Override
    public void startAd() {
        // Opening is reported to the listener as onAdShown.
        if(AdEventTracker.currentListener!=null){
            AdEventTracker.currentListener.onAdShown();
        }
    }

    final void onAdShown(){
        Logger.log("Admob ad shown");
        shown=true;
        startAd();
    }
    final void onAdClosed(){
        Logger.log("Admob ad closed");
        finishAd();
    }

    final void onAdFailedToLoad(){
        Logger.log("Admob ad failed to load");
        // A failure clears loading and sets failedToLoad; a later success resets both to false.
        loading=false;
        failedToLoad=true;
    }

    final void onAdLoaded(){
        Logger.log("Admob ad loaded");
        loading=false;
        failedToLoad=false;
    }
}
