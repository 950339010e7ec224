/*
 * Stand-in for Facebook Audience Network's NativeAd. No ad network is reached: a load reports loaded
 * to the listener, with a title, a call to action, and an icon and a cover image served from
 * assetServer, a setting of this stand-in that names this machine. A click on a view registered for
 * interaction reports onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    /** Stand-in setting: the server (on this machine) the ad's images come from. */
    public static String assetServer = "http://127.0.0.1:8080";

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public String getAdTitle() {
        return "Stand-in Native Ad";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public Image getAdIcon() {
        return new Image(assetServer + "/fb/icon.png");
    }

    public Image getAdCoverImage() {
        return new Image(assetServer + "/fb/cover.png");
    }

    /** The stand-in fetches nothing here: the image view stays as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
