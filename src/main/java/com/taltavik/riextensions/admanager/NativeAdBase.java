package com.taltavik.riextensions.admanager;

/**
 * Base of the native ads. Each one hands its assets to AdEventTracker.currentListener itself,
 * with itself under the key "AdClass".
 */
public abstract class NativeAdBase {
}
