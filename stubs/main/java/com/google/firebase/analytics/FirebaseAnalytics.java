/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics. No analytics server is reached: each event is
 * written to the Android log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
