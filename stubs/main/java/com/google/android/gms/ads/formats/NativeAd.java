/*
 * Stand-in for Google Mobile Ads' formats.NativeAd: only its Image, an image's address and its
 * drawable.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAd {
    /**
     * Concrete here, while the real Image is abstract and also has getScale.
     */
    public static class Image {
        private final Uri uri;
        private final Drawable drawable;

        public Image(Uri uri, Drawable drawable) {
            this.uri = uri;
            this.drawable = drawable;
        }

        public Uri getUri() {
            return uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
