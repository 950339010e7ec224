/*
 * Tracks the load state of a Unity video ad through flags. A load failure clears availability and
 * marks the ad failed, and a static getter exposes the package-visible initializing flag.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.admanager.VideoAdBase;
import com.taltavik.riextensions.core.Logger;

public class UnityVideoAd extends VideoAdBase
{
    private boolean failed   = false;
    private boolean shown    = false;
    public  boolean available = false;
    private String  adUnitId = null;
    private static boolean initialized = false;

    static boolean initializing = false;

    /**
     * Both flags change together, so a caller checking either `available` or `failed` sees the ad
     * as not ready.
     */
    public  void onLoadFailed()
    {
        Logger.log("unity video ad failed to load");
        available = false;
        failed = true;
    }

    public static boolean isInitialized() { return initializing; }
}
