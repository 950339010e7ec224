/*
 * Stand-in for Google Mobile Ads' formats.NativeAppInstallAd: the texts and images of one app install
 * ad, as the stand-in AdLoader fills them in.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final CharSequence headline, body, callToAction, price, store;
    private final List<NativeAd.Image> images;
    private final NativeAd.Image icon;
    private final Double starRating;

    /**
     * The constructor is public in this stub; the real class is abstract, so its ads come only
     * from the SDK.
     */
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<NativeAd.Image> images,
                              NativeAd.Image icon, CharSequence price, CharSequence store, Double starRating) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public CharSequence getPrice() {
        return price;
    }

    public CharSequence getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }
}
