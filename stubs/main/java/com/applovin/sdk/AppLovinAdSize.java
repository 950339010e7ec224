/*
 * Stand-in for AppLovin's AppLovinAdSize: the interstitial size.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
