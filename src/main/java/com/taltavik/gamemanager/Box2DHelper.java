/*
 * Static holder for three DictionaryKeyValue pools and two arrays of preallocated Vector2 points;
 * all of them are null until initStatics creates them.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.math.Vector2;
import com.taltavik.platform.DictionaryKeyValue;

public class Box2DHelper {
    /**
     * Public and reassigned by each initStatics call, so a reference a caller keeps goes stale
     * after a second call.
     */
    public static DictionaryKeyValue primaryPool;
    public static DictionaryKeyValue secondaryPool;
    public static DictionaryKeyValue tertiaryPool;
    private static Vector2[] pointsA;
    private static Vector2[] pointsB;

    /**
     * Every static here stays null until this runs; calling it again replaces the pools and point
     * arrays with fresh empty ones.
     */
    public static void initStatics() {
        primaryPool = new DictionaryKeyValue();
        secondaryPool = new DictionaryKeyValue();
        tertiaryPool = new DictionaryKeyValue();
        pointsA = new Vector2[100];
        // Sized from pointsA so both arrays always hold the same count, 100.
        pointsB = new Vector2[pointsA.length];
        // Each slot gets its own Vector2, so no entry is null and none are shared.
        for (int i = 0; i < pointsA.length; i++) {
            pointsA[i] = new Vector2();
            pointsB[i] = new Vector2();
        }
    }
}
