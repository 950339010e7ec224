/*
 * A single Unity Ads listener object. getInstance creates it on the first call and returns that
 * same object on every later call.
 */
package com.taltavik.riextensions.admanager.implementations.utils;

import com.unity3d.ads.IUnityAdsListener;

public class UnityAdsAdapter implements IUnityAdsListener
{
    private static UnityAdsAdapter instance;

    private UnityAdsAdapter()
    {
        instance = this;
    }


    public static UnityAdsAdapter getInstance()
    {
        if(instance == null)
            instance = new UnityAdsAdapter();

        return instance;
    }

}
