/*
 * Requests a Chartboost interstitial cache at interstitialLocation and prints any exception
 * without recording a failure.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.chartboost.sdk.Chartboost;

class ChartboostCacheTask implements Runnable {
    String interstitialLocation;

    @Override
    public void run() {
        try {
            Chartboost.cacheInterstitial(interstitialLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
