package com.taltavik.backgrounds;

/**
 * Mutable pair of floats. scale and subtract always build a new instance and never change their
 * arguments.
 */
public class Vector22 {

    //x
    public float x;
    //y
    public float y;

    @Override
    public String toString() {
        return "x: " + x + " y: " + y;
    }

    //Constructor
    public Vector22(float _x, float _y) {
        //set the values
        x = _x;
        y = _y;
    }

    //Constructor
    public Vector22() {
        //set the values
        x = y = 1;
    }

    //get length
    public float length() {
        //return length
        return (float) Math.sqrt(x * x + y * y);
    }

    //scale
    public static Vector22 scale(float scale, Vector22 vector) {
        // The no-arg constructor starts at (1, 1), but both fields are overwritten below, so the
        // result is exactly vector times scale.
        Vector22 result = new Vector22();
        result.x = vector.x * scale;
        result.y = vector.y * scale;
        return result;
    }

    //subtract vector2
    public static Vector22 subtract(Vector22 a, Vector22 b) {
        return new Vector22(a.x - b.x, a.y - b.y);
    }

}
