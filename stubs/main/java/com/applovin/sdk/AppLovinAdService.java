/*
 * Stand-in for AppLovin's ad service (what AppLovinSdk.getAdService() returns). No ad network is
 * reached: loading the next ad reports it received to the listener.
 */
package com.applovin.sdk;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd() {
        });
    }
}
