/*
 * Stand-in for InMobi's InMobiNative. No ad network is reached: a load reports load succeeded to the
 * listener given to the constructor (a listener of null is told nothing). The ad's content is JSON
 * with a title and an image served from assetServer, a setting of this stand-in that names this
 * machine.
 */
package com.inmobi.ads;

import android.app.Activity;

public class InMobiNative {
    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdClicked(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);
    }

    /** Stand-in setting: the server (on this machine) the ad's image comes from. */
    public static String assetServer = "http://127.0.0.1:8080";

    private final NativeAdListener listener;

    public InMobiNative(Activity activity, long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success at once without network; the real SDK loads asynchronously.
     */
    public void load() {
        if (listener != null) {
            listener.onAdLoadSucceeded(this);
        }
    }

    /**
     * The content is fixed, with the image's address read from assetServer on each call.
     */
    public Object getAdContent() {
        return "{\"title\":\"Stand-in InMobi Ad\",\"image_xhdpi\":{\"url\":\"" + assetServer + "/inmobi/image.png\"}}";
    }
}
