/*
 * Stand-in for Chartboost's Libraries.CBLogging: the logging level.
 */
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
