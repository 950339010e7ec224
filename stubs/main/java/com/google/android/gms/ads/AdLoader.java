/*
 * Stand-in for Google Mobile Ads' AdLoader (native ads). No ad network is reached: a load with an ad
 * unit id reports one native ad to the listener registered for its format (an app install ad, or a
 * content ad when only forContentAd was asked for); without an ad unit id it reports failed to load.
 * The ad's images are served from assetServer, a setting of this stand-in that names this machine.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

public class AdLoader {
    /** Stand-in setting: the server (on this machine) the native ads' images come from. */
    public static String assetServer = "http://127.0.0.1:8080";

    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        appInstallAdListener = builder.appInstallAdListener;
        contentAdListener = builder.contentAdListener;
        adListener = builder.adListener;
    }

    /**
     * Answers at once, with no network request and fixed texts and images, where the real AdLoader
     * loads asynchronously; when both formats are registered, this stub always serves an app
     * install ad.
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_INVALID_REQUEST);
        } else if (appInstallAdListener != null) {
            appInstallAdListener.onAppInstallAdLoaded(new NativeAppInstallAd("Stand-in App", "An app install ad from the stand-in.", "Install",
                    Collections.singletonList(image("/admob/image.png", 0xff2e7d32)), image("/admob/icon.png", 0xff1565c0), "Free", "Google Play", 4.5));
        } else if (contentAdListener != null) {
            contentAdListener.onContentAdLoaded(new NativeContentAd("Stand-in Advertiser", "Stand-in Content", "A content ad from the stand-in.", "Open",
                    Collections.singletonList(image("/admob/image.png", 0xff2e7d32)), image("/admob/logo.png", 0xffc62828)));
        }
    }

    private static NativeAd.Image image(String path, int color) {
        return new NativeAd.Image(Uri.parse(assetServer + path), new ColorDrawable(color));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallAdListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Ignores the options, which the real builder applies to the loaded ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
