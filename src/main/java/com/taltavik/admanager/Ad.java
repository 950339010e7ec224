/*
 * Contract a platform implements for one ad: look up a spot's ID, load the ad and report success,
 * show it, and hand control back.
 */
package com.taltavik.admanager;

/**
 * One interstitial ad of a platform's ad network, for one spot ("start", "middle" or "end").
 * cacheAd blocks until the load ends, so it is called off the render thread; returnFromAd hands
 * control back to the game when the ad is closed.
 */
public abstract class Ad {

    public abstract String getAdSpotID(String spot);

    public abstract boolean cacheAd(String spot);

    public abstract void showAd();

    public abstract void returnFromAd();
}
