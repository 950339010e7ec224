/*
 * Process-wide ad settings held in public static fields. Other ad code casts primaryAd to Context
 * for private directories and the Firebase instance, so it must hold one before those calls. The
 * timeout is 3000 ms.
 */
package com.taltavik.riextensions;

import com.taltavik.riextensions.core.KeyValueDictionary;

import java.util.ArrayList;

public class AdSettings2 {
    public static String adServerUrl="http://adserver.example/adManager/adapi2.php";

    public static Object primaryAd=null;
    public static Object secondaryAd=null;
    
    public static KeyValueDictionary currentParams=null;
    public static int launchCount=0;

    public static ArrayList <Object> pendingAds=null;
    public static int lastNetwork=-1;

    public static int timeoutMillis=3000;

    public static boolean adsEnabled=false;

    public static boolean debugMode=false;

}
