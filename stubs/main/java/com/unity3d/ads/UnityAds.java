/*
 * Stand-in for Unity Ads' UnityAds: initialising with a game id, which changes nothing here.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }
}
