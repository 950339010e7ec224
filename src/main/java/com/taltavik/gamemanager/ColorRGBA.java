/*
 * Mutable colour holder; the int fields accept any value, with no range check.
 */
package com.taltavik.gamemanager;

/**
 * A colour as four 0-255 channels, red, green, blue and alpha.
 */
public class ColorRGBA {
    public int R, G, B, A;
}
