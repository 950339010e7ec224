package com.taltavik.world;

public class Vector3 {
    public static final Vector3 ORIGIN = new Vector3(0.0f, 0.0f, 0.0f);

    public float x;
    public float y;
    public float z;

    public Vector3() {
        x = 0;
        y = 0;
        z = 0;
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(float x, float y) {
        this.x = x;
        this.y = y;
        this.z = 0;
    }

    public Vector3(Vector3 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }

    /**
     * Returns true only when the cross product is positive for every edge, i.e. the point lies
     * strictly inside a counter-clockwise convex polygon. Points on an edge, clockwise polygons
     * and concave shapes return false. An empty array returns true.
     */
    public static boolean isInsidePolygon(Vector3 checkPoint, Vector3[] poly) {
        int wn = 0;
        int previous = poly.length - 1;

        for (int current = 0; current < poly.length; current++) {
            float cross = (poly[current].x - poly[previous].x) * (checkPoint.y - poly[previous].y)
                    - (checkPoint.x - poly[previous].x) * (poly[current].y - poly[previous].y);

            if (cross > 0) {
                wn++;
            }
            previous = current;
        }

        return (wn == poly.length) ? true : false;
    }
}
