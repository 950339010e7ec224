package com.taltavik.riextensions.admanager.implementations;

import android.view.View;

import com.taltavik.riextensions.core.Utility;

/**
 * Opens the ad's click url and reports the click.
 */
class ServerSideNativeAdSecondaryClickListener implements View.OnClickListener {
    String clickUrl;
    ServerSideNativeAd owner;

    /**
     * Same as the primary listener: open the URL, set clicked, notify.
     */
    public void onClick(View v) {
        Utility.openUrl(clickUrl);
        ServerSideNativeAd.clicked = true;
        owner.onReturnFromAd();
    }
}
