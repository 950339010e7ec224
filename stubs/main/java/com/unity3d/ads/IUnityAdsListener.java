/*
 * Stand-in for Unity Ads' IUnityAdsListener: the listener initialize takes (the code implements none
 * of its callbacks).
 */
package com.unity3d.ads;

/**
 * Empty, while the real interface declares the ad callbacks.
 */
public interface IUnityAdsListener {
}
