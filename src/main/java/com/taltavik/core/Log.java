/*
 * Prints messages to standard output when their level bit is set in the static mask level. Each
 * LEVEL_ constant holds one distinct bit from 1 to 128, and levelPrefix maps a single bit to a
 * bracketed tag.
 */
package com.taltavik.core;

public class Log {
    public static final short LEVEL_INFO = (short) (1 << 0);
    public static final short LEVEL_WARNING = (short) (1 << 1);
    public static final short LEVEL_ERROR = (short) (1 << 2);
    public static final short LEVEL_USER_A = (short) (1 << 3);
    public static final short LEVEL_USER_B = (short) (1 << 4);
    public static final short LEVEL_USER_C = (short) (1 << 5);
    public static final short LEVEL_USER_D = (short) (1 << 6);
    public static final short LEVEL_AD_MANAGER = (short) (1 << 7);

    /**
     * A static short starts at 0, so nothing prints until level is set, for example by enableAll.
     */
    public static short level;

    public static void enableAll() {
        // 255 sets all eight level bits.
        level = 255;
    }

    public static void log(String value, short level) {
        // The parameter shadows the field, so Log.level is the mask and level is the message's
        // bit.
        if ((Log.level & level) != 0)
            System.out.println(levelPrefix(level) + value);
    }

    public static void logInfo(String value) {
        if ((Log.level & LEVEL_INFO) != 0)
            System.out.println(levelPrefix(LEVEL_INFO) + value);
    }

    private static String levelPrefix(short level) {
        // Only exact single-bit values match. A combined value such as 5 returns null, and
        // concatenation prints it as "null".
        switch (level) {
            case LEVEL_INFO:
                return "[INFO] ";

            case LEVEL_WARNING:
                return "[WARNING] ";

            case LEVEL_ERROR:
                return "[ERROR] ";

            case LEVEL_USER_A:
                return "[USER_A] ";

            case LEVEL_USER_B:
                return "[USER_B] ";

            case LEVEL_USER_C:
                return "[USER_C] ";

            case LEVEL_USER_D:
                return "[USER_D] ";

            case LEVEL_AD_MANAGER:
                return "[AD_MANAGER] ";
        }

        return null;
    }

    public static void logException(String location, Exception ex) {
        log("=========================Exception==============================", LEVEL_ERROR);
        log("TAG:\t" + location, LEVEL_ERROR);
        log("EXCEPTION:\t" + ex, LEVEL_ERROR);
        log("STACK_TRACE:\t", LEVEL_ERROR);
        // The stack trace goes through printStackTrace, which is not filtered by level, unlike the
        // surrounding log lines.
        ex.printStackTrace();
        log("====================================================================", LEVEL_ERROR);
    }
}
