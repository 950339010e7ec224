/*
 * Extends the Chartboost SDK delegate and keeps the video ad in a static field. Every instance
 * therefore shares the ad from the most recent constructor call.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import com.taltavik.riextensions.admanager.implementations.ChartboostVideoAd;

public class ChartboostDelegate extends com.chartboost.sdk.ChartboostDelegate
{
    static ChartboostVideoAd videoAd;

    public ChartboostDelegate(ChartboostVideoAd videoAd)
    {
        ChartboostDelegate.videoAd = videoAd;
    }
}
