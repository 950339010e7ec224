/*
 * Supplies empty lifecycle hooks; subclasses override only those their ad network signals.
 */
package com.taltavik.riextensions.admanager;

/**
 * Base of every interstitial and video ad. startAd and finishAd are the hooks an ad runs when it
 * opens and when it closes; a network that reports neither keeps these empty ones.
 */
public abstract class BaseAd {

    public void startAd() {
    }

    public void finishAd() {
    }
}
