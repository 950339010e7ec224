/*
 * Keeps a single Chartboost rewarded-video object, plus static flags for video readiness and for
 * skipping the relaunch in ChartboostVideoLaunchTask.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.admanager.VideoAdBase;

public class ChartboostVideoAd extends VideoAdBase{


    /**
     * The constructor stores itself in instance, so after the first call getInstance returns that
     * same object.
     */
    public static ChartboostVideoAd getInstance() {
        return (instance == null) ? new ChartboostVideoAd() : instance;
    }

    public ChartboostVideoAd() {
        instance = this;
    }


    private static ChartboostVideoAd instance;
    public static boolean skipAppRelaunch = false;

    String location = null;
    String defaultLocation = "Default";

    public static boolean isVideoReady = false;
    public boolean isCaching = false;


}
