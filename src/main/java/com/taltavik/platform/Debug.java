/*
 * Prints tagged log lines to standard output, filtered by a bit mask: each level is one bit, and a
 * message prints only when its filter shares a bit with currentFilter. The typed print overloads
 * turn their value into a string and pass it to the main print, and printException writes a framed
 * block at ERROR level around the stack trace.
 */
package com.taltavik.platform;

public class Debug {

    public static final short NONE = 0;
    public static final short INFO = 1;
    public static final short WARNING = 2;
    public static final short ERROR = 4;
    public static final short USER_A = 8;
    public static final short USER_B = 16;
    public static final short USER_C = 32;
    public static final short USER_D = 64;
    public static final short AD_MANAGER=128;
    /**
     * Bit mask of enabled levels; 0 silences every message.
     */
    public static short currentFilter;

    public static void initStatics() {
        // 255 turns on all eight bits from INFO through AD_MANAGER.
        currentFilter = 255;

    }

    public static void print(String text, short filter) {
        // A filter that combines bits prints if any one of them is enabled.
        if ((currentFilter & filter) != 0) {
            System.out.println(getFilterString(filter) + text);
        }
    }

    /**
     * Shorthand for print(text, INFO).
     */
    public static void print(String text) {
        if ((currentFilter & INFO) != 0) {

            System.out.println(getFilterString(INFO) + text);
        }
    }

    private static String getFilterString(short filter) {
        // Maps one level to its bracketed tag, which is printed in front of the text.
        String text = null;
        switch (filter) {
            case INFO:
                text = "[INFO] ";
                break;
            case ERROR:
                text = "[ERROR] ";
                break;
            case WARNING:
                text = "[WARNING] ";
                break;
            case USER_A:
                text = "[USER_A] ";
                break;
            case USER_B:
                text = "[USER_B] ";
                break;
            case USER_C:
                text = "[USER_C] ";
                break;
            case USER_D:
                text = "[USER_D] ";
                break;
            case AD_MANAGER:
                text="[AD_MANAGER] ";
        }
        return text;
    }

    public static void print(int text, short filter) {
        print("" + text, filter);
    }

    public static void print(float text, short filter) {
        print("" + text, filter);
    }

    public static void print(double text, short filter) {
        print("" + text, filter);
    }

    public static void print(Object text, short filter) {
        print("" + text, filter);
    }

    public static void printException(String byWhom, Exception ex) {
        print("=========================Exception==============================", Debug.ERROR);
        print("TAG:\t" + byWhom, Debug.ERROR);
        print("EXCEPTION:\t" + ex, Debug.ERROR);
        print("STACK_TRACE:\t", Debug.ERROR);
        // The stack trace goes to standard error and ignores currentFilter, so it is printed even
        // when ERROR is filtered out.
        ex.printStackTrace();
        print("====================================================================", Debug.ERROR);
    }
}
