/*
 * Stand-in for Facebook Audience Network's InterstitialAd. No ad network is reached. The code sets no
 * listener on it, so a load has nobody to report to.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
