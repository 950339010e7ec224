/*
 * Mutable 3D point with public fields, plus a convex-polygon containment test that uses only x and
 * y.
 */
package com.taltavik.gamemanager;

public class Point {
    public static final Point ORIGIN = new Point(0.0f, 0.0f, 0.0f);

    public float x;
    public float y;
    public float z;

    public Point() {
        x = 0;
        y = 0;
        z = 0;
    }

    public Point(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
        this.z = 0;
    }

    /**
     * Copies the three fields, so later changes to other do not reach this point.
     */
    public Point(Point other) {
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
    public static boolean isInsidePolygon(Point checkPoint, Point[] poly) {
        int wn = 0;
        int previous = poly.length - 1;

        for (int current = 0; current < poly.length; current++) {
            // The 2D cross product of the edge and the vector to the point. An edge from (0,0) to
            // (1,0) and the point (0,1) give 1 * 1 - 0 * 0 = 1, which is positive, so the point is
            // left of that edge.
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
