/*
 * Detaches the native ad's container from the RelativeLayout in AdSettings2.secondaryAd after
 * emptying it, and does nothing when either one is null.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.taltavik.riextensions.AdSettings2;

class YahooNativeAdRemover implements Runnable {
    YahooNativeAd yahooNativeAd;

    @Override
    public void run() {
        if (yahooNativeAd.adContainer != null && AdSettings2.secondaryAd != null) {
            yahooNativeAd.adContainer.removeAllViews();
            ((RelativeLayout) AdSettings2.secondaryAd).removeView(yahooNativeAd.adContainer);
        }
    }
}
