/*
 * Posts to each entry of owner.beacons in order; a null array or any failing post is caught and
 * printed, which ends the loop and skips the remaining beacons.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.core.Utility;

/**
 * Fires every beacon url of the ad.
 */
class ServersideAdBeaconThread extends Thread {
    ServersideAd owner;

    public void run() {

        try {
            for (int i = 0; i < owner.beacons.length; i++) {
                Utility.postToUrl(owner.beacons[i], null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
