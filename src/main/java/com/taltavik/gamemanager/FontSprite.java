/*
 * Plain holder of one glyph's bitmap and two integer offsets, with no behaviour.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;

/**
 * Drawn at fy minus the font baseline; fx moves the pen to the next character.
 */
public class FontSprite {
    public Bitmap bitmap;
    public int fx;
    public int fy;
}
