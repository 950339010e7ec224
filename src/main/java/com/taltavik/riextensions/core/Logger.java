/*
 * Prints tagged messages to standard output, the logging path shared by the whole library.
 */
package com.taltavik.riextensions.core;

public class Logger
{

    public static void log(String s)
    {
        System.out.println("<<RI_EXTENSIONS>>  " + s);
    }

}
