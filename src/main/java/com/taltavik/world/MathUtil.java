/*
 * Provides numeric helpers for angles, geometry, interpolation and array growth. sin and cos take
 * degrees, normalize them, then fold angles above 90 onto each other until a table index from 0 to
 * 90 remains.
 */
package com.taltavik.world;

import com.taltavik.backgrounds.Vector22;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SpriteFrame;

public class MathUtil {
    private static int[] hashes = new int[0];
    private static String[] names = new String[0];
    /**
     * Filled once below for whole degrees 0 to 90.
     */
    static float[] sinTable = new float[91];
    static float[] cosTable = new float[91];
    static float[] tanTable = new float[91];


    static {
        for (int i = 0; i <= 90; i++) {
            sinTable[i] = (float) Math.sin((i * Math.PI) / 180.0);
            cosTable[i] = (float) Math.cos((i * Math.PI) / 180.0);
            tanTable[i] = (float) Math.tan((i * Math.PI) / 180.0);
        }
    }

    /**
     * The grow methods copy the old elements into a new array longer by amount; the new slots are
     * null or zero.
     */
    public static int[][] growIntRows(int[][] arr, int amount) {
        int[][] next = new int[arr.length + amount][];
        System.arraycopy(arr, 0, next, 0, arr.length);
        return next;
    }

    public static int[] growIntArray(int[] arr, int amount) {
        int[] next = new int[arr.length + amount];
        System.arraycopy(arr, 0, next, 0, arr.length);
        return next;
    }

    public static SpriteFrame[][] growTileRows(SpriteFrame[][] arr, int amount) {
        SpriteFrame[][] next = new SpriteFrame[arr.length + amount][];
        System.arraycopy(arr, 0, next, 0, arr.length);
        return next;
    }

    public static boolean containsInt(int[] arr, int val) {
        boolean contains = false;

        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == val) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Uses sin(a) = cos(a - 90), and the int cast drops fractions: 120 becomes cos(30), and 30.9
     * reads sinTable[30].
     */
    public static float sin(float angle) {
        float newAngle = normalizeAngle(angle);

        if (newAngle > 90) {
            newAngle = newAngle - 90;
            return (cos(newAngle));
        } else {
            return sinTable[(int) newAngle];
        }
    }

    /**
     * Uses cos(a) = -sin(a - 90): 200 becomes -sin(110), then -cos(20).
     */
    public static float cos(float angle) {
        float newAngle = normalizeAngle(angle);

        if (newAngle > 90) {
            newAngle = newAngle - 90;
            return (float) (-sin(newAngle));
        } else {
            return cosTable[(int) newAngle];
        }
    }

    /**
     * 725 becomes 5 and -30 becomes 330; -360 first reaches 360 and is then set to 0.
     */
    public static float normalizeAngle(float angle) {
        //normalize within 0-360
        if (angle >= 360) {
            angle -= (int) (angle / 360) * 360;
        }
        if (angle < 0) {
            angle += (int) ((-angle / 360) + 1) * 360;
            if(angle == 360){
                angle = 0;
            }
        }
        return angle;
    }

    /**
     * True only when the point is strictly left of every edge, as for a point inside a convex
     * polygon listed counter-clockwise. Points on an edge give false.
     */
    public static boolean isPointInPolygon(Vector3 p, Vector3[] poly) {
        int windingNumber = 0;
        int j = poly.length - 1;

        for (int i = 0; i < poly.length; ++i) {
            float cross = (poly[i].x - poly[j].x) * (p.y - poly[j].y) - (p.x - poly[j].x) * (poly[i].y - poly[j].y);

            if (cross > 0) {
                windingNumber++;
            }
            j = i;
        }

        return windingNumber == poly.length;
    }

    /**
     * Rotates p2 about p1 by angle degrees, clockwise in y-up axes: with p1 at the origin and p2
     * at (1, 0), 90 degrees gives (0, -1).
     */
    public static float rotateX(float p1x, float p1y, float p2x, float p2y, float angle) {
        return p1x + (p2x - p1x) * cos(angle) + (p2y - p1y) * sin((angle));
        //Cos and Sin in degrees

    }

    public static float rotateY(float p1x, float p1y, float p2x, float p2y, float angle) {
        return p1y - (p2x - p1x) * sin((angle)) + (p2y - p1y) * cos((angle));
    }

    public static String[] growStringArray(String[] arr, int amount) {
        String[] next = new String[arr.length + amount];
        System.arraycopy(arr, 0, next, 0, arr.length);
        return next;
    }

    /**
     * Records name and hash at the same index of the parallel arrays, growing both by one per
     * call, duplicates included.
     */
    public static int hashName(String name) {
        int hash = PlatformService.hashString(name);
        names = growStringArray(names, 1);
        names[names.length - 1] = name;
        hashes = growIntArray(hashes, 1);
        hashes[hashes.length - 1] = hash;

        return hash;
    }

    public static float distance(Vector22 a, Vector22 b) {
        return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
    }

    /**
     * Clamps at target instead of overshooting: curr 5, target 8 and speed 2 give 7, then 8 rather
     * than 9.
     */
    public static float moveTowards(float curr, float target, float speed) {
        if (curr == target)
            return curr;

        int direction = (target < curr) ? -1 : 1;
        float next = curr + direction * speed;

        if ((direction == 1 && next >= target))
            next = target;
        else if ((direction == -1 && next <= target))
            next = target;

        return next;
    }
}
