/*
 * Stand-in for AppLovin's adview.AppLovinIncentivizedInterstitial. No ad network is reached: a preload
 * reports the ad received to the listener.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd() {
        });
    }
}
