/*
 * Same behaviour as the $4 handler: it logs the icon tap and opens the same fixed page through
 * Utility.openUrl.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.view.View;

import com.taltavik.riextensions.core.Logger;
import com.taltavik.riextensions.core.Utility;

class YahooNativeAd$5 implements View.OnClickListener
{
    @Override
    public void onClick(View view) {
        Logger.log("Yahoo ad icon Clicked !!!! ");
        Utility.openUrl("http://info.yahoo.com/privacy/us/yahoo/relevantads.html");
    }
}
