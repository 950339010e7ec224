/*
 * Mutable axis-aligned rectangle stored as a corner plus width and height. getRight and getBottom
 * derive the far edges; for example, x 10 and width 5 give right 15.
 */
package com.taltavik.gamemanager;

public class Rect {
    /**
     * EMPTY has public writable fields like any Rect, so callers must not change it.
     */
    public static final Rect EMPTY = new Rect(0.0f, 0.0f, 0.0f, 0.0f);

    public float x;

    public float getX() {
        return this.x;
    }

    public float getRight() {
        return this.x + this.width;
    }

    /**
     * Bottom is y plus height, so this rectangle treats y as growing downward.
     */
    public float getBottom() {
        return this.y + this.height;
    }

    public float y;

    public float getY() {
        return this.y;
    }

    public float width;
    public float height;

    public Rect() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    public Rect(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    @Override
    public String toString() {
        return "(x=" + this.x + ", y=" + this.y + ", w=" + this.width + ", h=" + this.height + ")";
    }
}
