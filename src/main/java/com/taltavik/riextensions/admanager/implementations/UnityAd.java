/*
 * Holds Unity Ads state; isInitialized exposes the static flag that UnityAdInitializer sets, and
 * markLoadFailed logs the failure, clears loading and sets loadFailed.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.admanager.BaseAd;
import com.taltavik.riextensions.core.Logger;

public class UnityAd extends BaseAd {

    public static boolean isInitialized() {
        return initialized;
    }

    private static boolean started = false;
    static boolean initialized = false;
    private boolean loading = false;
    private boolean loadFailed = false;

    private String gameId = null;
    private boolean ready = false;



    final void markLoadFailed() {
        Logger.log("unity ad failed to load");
        loading = false;
        loadFailed = true;
    }

}
