/*
 * Stand-in for Google Mobile Ads' formats.NativeContentAd: the texts and images of one content ad, as
 * the stand-in AdLoader fills them in.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final CharSequence advertiser, headline, body, callToAction;
    private final List<NativeAd.Image> images;
    private final NativeAd.Image logo;

    /**
     * The constructor is public in this stub; the real class is abstract, so its ads come only
     * from the SDK.
     */
    public NativeContentAd(CharSequence advertiser, CharSequence headline, CharSequence body, CharSequence callToAction,
                           List<NativeAd.Image> images, NativeAd.Image logo) {
        this.advertiser = advertiser;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
        this.logo = logo;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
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

    public NativeAd.Image getLogo() {
        return logo;
    }
}
