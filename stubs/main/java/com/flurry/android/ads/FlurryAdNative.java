/*
 * Stand-in for Flurry's ads.FlurryAdNative. No ad network is reached: a fetch reports fetched to the
 * listener.
 */
package com.flurry.android.ads;

import android.content.Context;

public class FlurryAdNative {
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpaceName) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onFetched at once without fetching; real Flurry fetches asynchronously.
     */
    public void fetchAd() {
        listener.onFetched(this);
    }
}
