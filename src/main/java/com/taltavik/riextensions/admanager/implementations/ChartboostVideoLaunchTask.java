/*
 * Waits AdSettings2.timeoutMillis, then, unless ChartboostVideoAd.skipAppRelaunch is set, brings
 * the app's own launch activity back to the front using FLAG_ACTIVITY_REORDER_TO_FRONT.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.core.Utility;

class ChartboostVideoLaunchTask implements Runnable {

    @Override
    public void run() {
        // Blocks whichever thread runs this task for the whole timeout, and skipAppRelaunch is
        // read only after the wait ends.
        Utility.sleep(AdSettings2.timeoutMillis);
        if (!ChartboostVideoAd.skipAppRelaunch) {
            String packageName = ((Context) AdSettings2.primaryAd).getPackageName();
            Intent i = ((Context) AdSettings2.primaryAd).getPackageManager().getLaunchIntentForPackage(packageName);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ((Activity) AdSettings2.primaryAd).startActivity(i);

        }
    }
}
