/*
 * Stand-in for Chartboost's Model.CBError: the reason an interstitial failed to load.
 */
package com.chartboost.sdk.Model;

public class CBError {
    public static class CBImpressionError {
    }
}
