/*
 * Stand-in for Flurry's ads.FlurryAdErrorType: the step an ad failed at.
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH;

    public String getDescription() {
        return "fetch failed";
    }
}
