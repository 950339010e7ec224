package com.taltavik.world;

import com.badlogic.gdx.math.Vector2;
import com.taltavik.backgrounds.PlayerConstants;
import com.taltavik.core.Dictionary;

public class WorldState {
    public static Dictionary primaryPool;
    public static Dictionary secondaryPool;
    public static Dictionary tertiaryPool;
    private static Vector2[] pointsA;
    private static Vector2[] pointsB;
    public static final ObjectType defaultType = ObjectType.SIXTH;
    public static final ObjectType secondType = ObjectType.SECOND;
    public static final ObjectType thirdType = ObjectType.THIRD;
    public static final ObjectType fourthType = ObjectType.FOURTH;
    public static final ObjectType fifthType = ObjectType.FIFTH;
    public static final ObjectType eighthType = ObjectType.EIGHTH;
    public static final float baseScale = PlayerConstants.spareSize * 400.0f;

    /**
     * Every static here stays null until this runs; calling it again replaces the pools and point
     * arrays with fresh empty ones.
     */
    public static void initialize() {
        primaryPool = new Dictionary();
        secondaryPool = new Dictionary();
        tertiaryPool = new Dictionary();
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
