/*
 * Stand-in for AppLovin's AppLovinAd: the ad a load delivers.
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
