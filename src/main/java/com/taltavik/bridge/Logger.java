/*
 * Static logging entry points with an empty listener type: isLoggable returns false for any file
 * name, whether or not music is enabled, and the other methods produce no output.
 */
package com.taltavik.bridge;

import com.taltavik.backgrounds.GameMain;

public abstract class Logger {

    public static interface Listener {

    }

    public static boolean isLoggable(String fileName) {
        if (GameMain.musicEnabled) {
        }
        return false;
    }

    public static void dispatch(final Listener listener) {
    }
    
    public static void logInfo(final String info) {
    }

    public static void logWarning(final String warning) {
        if (GameMain.musicEnabled) {
        }
    }
}
