/*
 * Result of map lookups: a type code, a position and collision flags, both created up front.
 */
package com.taltavik.backgrounds;

import com.taltavik.world.Vector3;

public class HitResult {
    public int type;
    public CollisionFlags collisions;
    public Vector3 position;

    public HitResult() {
        position = new Vector3();
        collisions = new CollisionFlags();
    }
}
