/*
 * Stand-in for Facebook Audience Network's AdSettings: adding a test device changes nothing here.
 */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
