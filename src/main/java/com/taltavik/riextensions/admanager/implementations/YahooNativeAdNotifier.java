/*
 * Notifies yahooNativeAd's listener with a map holding only the ad itself, under "AdClass".
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.core.KeyValueDictionary;

class YahooNativeAdNotifier implements Runnable {
    YahooNativeAd yahooNativeAd;

    @Override
    public void run() {
        KeyValueDictionary params = new KeyValueDictionary();
        params.put("AdClass", yahooNativeAd.self);
        yahooNativeAd.notifyListener(params);
    }
}
