package com.taltavik.world;

import com.taltavik.core.Bitmap2;

/**
 * Drawn at yOffset minus the font baseline; advance moves the pen to the next character.
 */
class Glyph {
    public Bitmap2 region;
    public int advance;
    public int yOffset;
}
