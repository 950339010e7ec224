/*
 * Holds a server side ad's content; background is static, shared by all instances and read by
 * ServerSideAdActivity, and beacons are posted by ServersideAdBeaconThread.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.graphics.Bitmap;

import com.taltavik.riextensions.admanager.BaseAd;

public class ServersideAd extends BaseAd {

    public Bitmap image = null;
    public String text = null;
    public String clickUrl = null;
    public String imageUrl = null;
    public String beacons[] = null;
    public static Bitmap background;
    public boolean clicked = false;
    private boolean ready = false;
}
