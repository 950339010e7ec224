/*
 * When owner.adContainer and AdSettings2.secondaryAd are both set, empties the container and then
 * removes it from secondaryAd, which must be a RelativeLayout or the cast throws.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.taltavik.riextensions.AdSettings2;

/**
 * Removes the server side native ad container from the layout.
 */
class ServerSideNativeAdRemover implements Runnable {
    ServerSideNativeAd owner;

    public void run() {
        if (owner.adContainer != null && AdSettings2.secondaryAd != null) {
            owner.adContainer.removeAllViews();
            ((RelativeLayout) AdSettings2.secondaryAd).removeView(owner.adContainer);
        }
    }
}
