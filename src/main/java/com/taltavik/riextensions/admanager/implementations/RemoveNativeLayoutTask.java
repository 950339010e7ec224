/*
 * Empties nativeAd's layout and detaches it from AdSettings2.secondaryAd, which must be a
 * RelativeLayout. Nothing happens when either the layout or secondaryAd is null.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.widget.RelativeLayout;

import com.taltavik.riextensions.AdSettings2;

class RemoveNativeLayoutTask implements Runnable {
    AdmobNativeAd nativeAd;

    @Override
    public void run() {
        if (nativeAd.nativeAdLayout != null) {
            if (AdSettings2.secondaryAd != null) {
                nativeAd.nativeAdLayout.removeAllViews();
                ((RelativeLayout) AdSettings2.secondaryAd).removeView(nativeAd.nativeAdLayout);
            }
        }
    }
}
