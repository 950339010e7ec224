/*
 * Stand-in for Google Mobile Ads' formats.NativeAdOptions: the default options, with nothing to set.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    /**
     * Has no setters, unlike the real builder.
     */
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
