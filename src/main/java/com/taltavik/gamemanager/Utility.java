/*
 * Static helpers for array growth, degree-based trigonometry, point and vector geometry, string
 * splitting and image-set hash recording. Arrays grow by copying into a larger array. The trig
 * functions share 91-entry tables filled once in the static block; getSin and getCos call each
 * other to fold angles above 90 into 0 to 90, and the inverse functions return the whole degree
 * whose table value is nearest.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.math.Vector2;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

public class Utility {

    /**
     * Parallel to imageSetStateStrings: index i of each holds one string passed to
     * getHashCodeForImageSet and its hash.
     */
    private static int[] imageSetHashCodes = new int[0];
    private static String[] imageSetStateStrings = new String[0];
    /**
     * Indexed by whole degrees 0 to 90, so lookups truncate fractional angles, for example 45.9
     * reads entry 45.
     */
    static float[] sinTable = new float[91];
    static float[] cosTable = new float[91];
    static float[] tanTable = new float[91];

    static {
        for (int i = 0; i <= 90; i++) {
            sinTable[i] = (float) Math.sin((i * Math.PI) / 180);
            cosTable[i] = (float) Math.cos((i * Math.PI) / 180);
            tanTable[i] = (float) Math.tan((i * Math.PI) / 180);
        }
    }

    /**
     * The copy is shallow, so inner arrays are shared with the input. New slots hold null, 0 or
     * false. add must not be negative, because all of in is always copied.
     */
    public static Bitmap[][] stretchArray(Bitmap[][] in, int add) {
        Bitmap[][] out = new Bitmap[in.length + add][];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static Point[] stretchArray(Point[] in, int add) {
        Point[] out = new Point[in.length + add];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static int[][] stretchArray(int[][] in, int add) {
        int[][] out = new int[in.length + add][];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static int[] stretchArray(int[] in, int add) {
        int[] out = new int[in.length + add];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static boolean[] stretchArray(boolean[] in, int add) {
        boolean[] out = new boolean[in.length + add];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static SpriteFrame[][] stretchArray(SpriteFrame[][] in, int add) {
        SpriteFrame[][] out = new SpriteFrame[in.length + add][];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static boolean isElementInArray(int[] arr, int elem) {
        boolean exist = false;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == elem) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * This is the ceiling for any sign: 2.1 gives 3, and -2.7 casts to -2, which is not below f,
     * so it stays -2.
     */
    public static int roundUp(float f) {
        int d = (int) f;
        if (f > d)
            d++;
        return d;
    }

    /**
     * t of 0 gives d1 and t of 1 gives d2; t is not clamped, so values outside that range
     * extrapolate.
     */
    public static float lerp(float d1, float d2, float t) {
        float diff = d2 - d1;
        t = t * diff;
        return d1 + t;
    }

    public static Bitmap[] getArray(Bitmap bImg) {
        Bitmap b[] = {bImg};
        return b;
    }

    public static float getSin(float degrees) {
        degrees = wrapAngle(degrees);
        // For example, 120 becomes getCos(30), which equals sin 120; 200 becomes getCos(110),
        // which becomes -getSin(20).
        if (degrees > 90)
            return getCos(degrees - 90);
        return sinTable[(int) degrees];
    }

    public static float getCos(float degrees) {
        degrees = wrapAngle(degrees);
        // For example, 120 becomes -getSin(30) = -0.5, which is cos 120.
        if (degrees > 90)
            return -getSin(degrees - 90);
        return cosTable[(int) degrees];
    }

    public static float getTan(float degree) {
        return getSin(degree) / getCos(degree);
    }

    public static int getInverseSin(float val) {
        return binarySearchClosestValue(sinTable, val);
    }

    public static int getInverseCos(float val) {
        // cos x equals sin(90 - x), so the sine table serves here; 0.5 gives 90 - 30 = 60.
        return 90 - binarySearchClosestValue(sinTable, val);
    }

    public static int getInverseTan(float val) {
        return binarySearchClosestValue(tanTable, val);
    }

    // returns the index of the table entry closest to target, or -1
    private static int binarySearchClosestValue(float table[], float target) {
        // Relies on the table rising with index. When target falls between middle and the
        // neighbour just crossed, the nearer of the two is returned. For example, 0.51 in sinTable
        // ends between 30 (0.5) and 31 (about 0.515) and returns 31.
        int n = table.length;
        int first = 0;
        int last = n - 1;
        int middle = (first + last) / 2;
        while (first <= last) {
            if (target == table[middle])
                return middle;
            else if (target > table[middle]) {
                first = middle + 1;
                if (target < table[first]) {
                    if ((table[first] - target) < (target - table[middle]))
                        return first;
                    else
                        return middle;
                }
            } else if (target < table[middle]) {
                last = middle - 1;
                if (target > table[last]) {
                    if ((target - table[last]) < (table[middle] - target))
                        return last;
                    else
                        return middle;
                }
            }
            middle = (first + last) / 2;
        }
        return -1;
    }

    public static int percent(int x, int percent) {
        // Integer arithmetic truncates, so percent(7, 50) is 3; x * percent can overflow int for
        // large inputs.
        return (x * percent) / 100;
    }

    /**
     * Maps any angle into 0 up to 360: 725 becomes 5, -30 becomes 330, and -360 first reaches 360,
     * which is then reset to 0.
     */
    public static float wrapAngle(float degrees) {
        if (degrees >= 360)
            degrees -= (((int) (degrees / 360)) * 360);

        if (degrees < 0) {
            degrees += (((int) (-degrees / 360)) + 1) * 360;
            if (degrees == 360)
                degrees = 0;
        }

        return degrees;
    }

    public static boolean isPointInsidePolygon(Point p, Point polygon[]) {
        boolean inside = false;
        int count = 0;

        int len = polygon.length - 1;
        int j = len;

        // j trails i by one, starting at the last vertex, so every edge from polygon[j] to
        // polygon[i] is visited, including the closing edge.
        for (int i = 0; i < polygon.length; j = i++) {
            float det = (polygon[i].x - polygon[j].x) * (p.y - polygon[j].y) - (polygon[i].y - polygon[j].y) * (p.x - polygon[j].x);
            if (det > 0) {
                count += 1;
            }
        }

        // The point is inside only if it lies strictly on the positive side of every edge. That
        // requires a convex polygon with vertices in counter-clockwise order when y grows upward;
        // a point on an edge counts as outside.
        if (count == polygon.length) {
            inside = true;
        }

        return inside;
    }

    public static float getRotatedPointX(float originX, float originY, float p_x, float p_y, float angle) {
        // Rotation is in degrees about the origin; for example, origin (0,0), point (1,0) and
        // angle 90 give (0,-1).
        return (p_x - originX) * getCos(angle) + originX + (p_y - originY) * getSin(angle);
    }

    public static float getRotatedPointY(float originX, float originY, float p_x, float p_y, float angle) {
        return originY - (p_x - originX) * getSin(angle) + (p_y - originY) * getCos(angle);
    }

    public static float getRotatedScaledPointX(float originX, float originY, float p_x, float p_y, float angle, float sX, float sY) {
        // The offset from the origin is scaled by sX and sY before it is rotated.
        return (p_x - originX) * sX * getCos(angle) + originX + (p_y - originY) * sY * getSin(angle);
    }

    public static float getRotatedScaledPointY(float originX, float originY, float p_x, float p_y, float angle, float sX, float sY) {
        return originY - (p_x - originX) * sX * getSin(angle) + (p_y - originY) * sY * getCos(angle);
    }


    /**
     * Measures the direction from p2 to p1 in whole degrees from 0 to 359. For example, p1 (-1,1)
     * and p2 (0,0) give tan 1, hence 45, then 180 - 45 = 135 for the upper-left quadrant; a
     * straight-down vector (0,-1) gives 90 and then 270.
     */
    public static double getAngleOfLineWithHorizontal(Point p1, Point p2) {
        Point vec = new Point(p1.x - p2.x, p1.y - p2.y);
        float norm = 1.0f / (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
        vec.x *= norm;
        vec.y *= norm;
        int angle = 0;

        if (vec.x == 0)
            angle = 90;
        else {
            angle = Utility.getInverseTan(Math.abs(vec.y / vec.x));
        }
        if (vec.x < 0 && vec.y >= 0) {
            angle = 180 - angle;
        } else if (vec.x < 0 && vec.y < 0) {
            angle = 180 + angle;
        } else if (vec.x >= 0 && vec.y < 0) {
            angle = 360 - angle;
        }

        return angle;
    }

    public static String[] split(String strMain, String strDelim) {
        ArrayList v = new ArrayList();
        String strTmp = strMain;
        // The delimiter is literal text, not a pattern, and must not be empty, because indexOf of
        // "" is 0 on every pass. Adjacent delimiters yield empty strings, and the remainder is
        // always appended, so "a,,b" gives a, "", b.
        int pos = strTmp.indexOf(strDelim);
        while (pos != -1) {
            v.addElement(strTmp.substring(0, pos));
            strTmp = strTmp.substring(pos + (strDelim.length()));
            pos = strTmp.indexOf(strDelim);
        }
        v.addElement(strTmp);
        String strArray[] = new String[v.size()];
        for (int j = 0; j < v.size(); j++) {
            strArray[j] = (String) v.elementAt(j);
        }
        return strArray;
    }

    public static int[] parseInt(String[] arr) {
        int[] result = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            // Any entry that is not a plain integer, including one with surrounding spaces, throws
            // NumberFormatException.
            result[i] = Integer.parseInt(arr[i]);
        }
        return result;
    }

    public static Vector2 add(Vector2 a, Vector2 b) {
        // Returns a new vector; neither input is changed.
        return new Vector2(a.x + b.x, a.y + b.y);
    }

    public static Vector2 sub(Vector2 a, Vector2 b) {
        return new Vector2(a.x - b.x, a.y - b.y);
    }

    public static Vector2 mul(Vector2 a, float val) {
        return new Vector2(a.x * val, a.y * val);
    }

    public static String[] stretchArray(String[] in, int add) {
        String[] out = new String[in.length + add];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public static int getHashCodeForImageSet(String str) {
        // Every call appends, duplicates included, and both arrays are reallocated on each call.
        int hashCode = PlatformService.getHashCode(str);

        imageSetStateStrings = Utility.stretchArray(imageSetStateStrings, 1);
        imageSetStateStrings[imageSetStateStrings.length - 1] = str;

        imageSetHashCodes = Utility.stretchArray(imageSetHashCodes, 1);
        imageSetHashCodes[imageSetHashCodes.length - 1] = hashCode;

        return hashCode;
    }

    public static float getShortestDistanceBetweenPoints(com.taltavik.junglerun.Vector2 p1, com.taltavik.junglerun.Vector2 p2) {

        float x = (float) Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));

        return x;
    }

    public static int getAbsolute_DifferenceBetweenTwoPoints(Point source, Point destination) {
        // Sum of the absolute x and y differences, truncated to int.
        return (int) (Math.abs(source.x - destination.x) + Math.abs(source.y - destination.y));
    }

    public static int get_DifferenceBetweenTwoPoints(Point source, Point destination) {
        // The x difference keeps its sign while the y difference is absolute; for example, source
        // (2,5) and destination (7,1) give -5 + 4 = -1.
        return (int) ((source.x - destination.x) + (Math.abs(source.y - destination.y)));
    }

    public static float getAbsolute_DifferenceBetweenTwoPoints(Vector2 source, Vector2 destination) {
        return (float) (Math.abs(source.x - destination.x) + Math.abs(source.y - destination.y));
    }

    public static float approach(float from, float to, float amount) {
        // Moves by amount toward to without overshooting; for example, from 0.9 toward 1 with
        // amount 0.3 returns exactly 1.
        if (from != to) {
            int dir = (to < from) ? -1 : 1;
            from += amount * dir;
            if ((dir == +1 && from >= to) || (dir == -1 && from <= to))
                from = to;
        }
        return from;
    }
}
