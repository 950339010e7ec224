package com.taltavik.riextensions.admanager.implementations;

import android.view.View;

import com.taltavik.riextensions.core.Utility;

/**
 * Opens the ad's click url and reports the click.
 */
class ServerSideNativeAdClickListener implements View.OnClickListener {
    String clickUrl;
    ServerSideNativeAd owner;

    /**
     * Opens the URL first, then sets clicked so the listener sees it when notified.
     */
    public void onClick(View view) {
        Utility.openUrl(clickUrl);
        ServerSideNativeAd.clicked = true;
        owner.onReturnFromAd();
    }
}
