/*
 * Stand-in for Flurry Analytics' FlurryAgent. No analytics server is reached: each event is written
 * to the Android log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        Log.i("FlurryAgent", "logEvent " + eventId + " " + parameters + (timed ? " timed" : ""));
    }
}
