/*
 * When owner.rootView and AdSettings2.secondaryAd are both set, empties rootView and then removes
 * it from secondaryAd, which must be a RelativeLayout or the cast throws.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.taltavik.riextensions.AdSettings2;

/**
 * Removes the Facebook native ad view from the layout.
 */
class FacebookNativeAdRemover implements Runnable {
    FacebookNativeAd owner;

    public void run() {
        if (owner.rootView != null && AdSettings2.secondaryAd != null) {
            owner.rootView.removeAllViews();
            ((RelativeLayout) AdSettings2.secondaryAd).removeView(owner.rootView);
        }
    }
}
