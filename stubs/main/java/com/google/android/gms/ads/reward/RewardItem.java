/*
 * Stand-in for Google Mobile Ads' reward.RewardItem: the reward a watched video grants (the code only
 * logs it).
 */
package com.google.android.gms.ads.reward;

/**
 * Empty, while the real one reports a type and an amount.
 */
public class RewardItem {
}
