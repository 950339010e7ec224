/*
 * Plain holder of three blocked flags: right, left and top.
 */
package com.taltavik.backgrounds;

class CollisionFlags {
    public boolean rightBlocked;
    public boolean leftBlocked;
    public boolean topBlocked;
}
