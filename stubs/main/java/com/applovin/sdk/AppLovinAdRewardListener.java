/*
 * Stand-in for AppLovin's AppLovinAdRewardListener: the reward of an incentivized ad.
 */
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
    void userDeclinedToViewAd(AppLovinAd ad);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int responseCode);

    void userRewardVerified(AppLovinAd ad, Map<String, String> response);
}
