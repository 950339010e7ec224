/*
 * Stand-in for InMobi's InMobiSdk: initialising with an account id and setting the log level, which
 * change nothing here.
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel {
        DEBUG
    }

    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }
}
