/*
 * Loads a bitmap font from a text sprite description and a matching PNG, then measures and draws
 * strings glyph by glyph. The constructor counts the sprite tags and parses each tag's name and
 * its x, y, w, h, fx and fy attributes. It crops the named region out of the PNG and stores it in
 * glyphs, keyed by name. The B glyph then sets spaceWidth, lineHeight and baseline. Lookups use
 * single-character keys, and a character with no glyph advances by spaceWidth in both measuring
 * and drawing.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Dictionary;
import com.taltavik.core.FileLoader;

import java.io.IOException;

public class BitmapFont {
    public Dictionary glyphs;
    public int lineHeight;
    public int spaceWidth;
    public int baseline = 0;

    public BitmapFont(String str) throws IOException {
        int i3 = 0;
        this.glyphs = new Dictionary();
        String text = FileLoader.loadText(str + ".sprites");
        int i = 0;
        int i2 = 0;
        // Count the sprite tags in the description file.
        while (true) {
            // Searching from one past the previous hit moves past it, so each "<spr" is counted
            // once and the loop ends when indexOf returns -1.
            i++;
            i = text.indexOf("<spr", i);
            if (i == -1) {
                break;
            }
            i2++;
        }
        Bitmap2 bitmap2 = new Bitmap2(str + ".png");
        for (int i5 = 0; i5 < i2; i5++) {
            // Adding 11 skips the tag prefix to the first name character; i3 carries the search
            // position from tag to tag.
            int indexOf = text.indexOf("<spr name=\"", i3) + 11;
            // 34 is the double-quote character, so the name ends at the last quote before the x=
            // attribute.
            i3 = text.lastIndexOf(34, text.indexOf("x=", indexOf));
            String substring = text.substring(indexOf, i3);
            if (substring.equals("")) {
                substring = "\"";
            } else if (substring.trim().equals("")) {
                continue;
            }
            // Each attribute is searched for after the previous one, so they must appear in the
            // order x, y, w, h, fx, fy; the offsets 3 and 4 skip the attribute name, equals sign
            // and opening quote.
            int i7 = text.indexOf("x=\"", indexOf) + 3;
            int x = Integer.parseInt(text.substring(i7, text.indexOf("\"", i7)));
            int i8 = text.indexOf("y=\"", i7) + 3;
            int y = Integer.parseInt(text.substring(i8, text.indexOf("\"", i8)));
            int i9 = text.indexOf("w=\"", i8) + 3;
            int width = Integer.parseInt(text.substring(i9, text.indexOf("\"", i9)));
            int i10 = text.indexOf("h=\"", i9) + 3;
            int height = Integer.parseInt(text.substring(i10, text.indexOf("\"", i10)));
            int i11 = text.indexOf("fx=\"", i10) + 4;
            int advance = Integer.parseInt(text.substring(i11, text.indexOf("\"", i11)));
            int i12 = text.indexOf("fy=\"", i11) + 4;
            i3 = text.indexOf("\"", i12);
            int yOffset = Integer.parseInt(text.substring(i12, i3));
            // A zero-sized entry is not stored, so its character later counts as a missing glyph
            // and advances by spaceWidth.
            if (width != 0 && height != 0) {
                Glyph glyph = new Glyph();
                glyph.region = Bitmap2.cropSprite(bitmap2, x, y, width, height);
                glyph.advance = advance;
                glyph.yOffset = yOffset;
                this.glyphs.put(substring, glyph);
            }
        }
        // The font must include a B glyph, since all three metrics are read from it.
        this.spaceWidth = ((Glyph) this.glyphs.get("B")).region.getWidth();
        this.lineHeight = ((Glyph) this.glyphs.get("B")).region.getHeight();
        this.baseline = ((Glyph) this.glyphs.get("B")).yOffset;
    }

    public Glyph[] getGlyphs(String str) {
        Glyph[] glyphArr = new Glyph[str.length()];
        for (int i = 0; i < str.length(); i++) {
            glyphArr[i] = (Glyph) this.glyphs.get(String.valueOf(str.charAt(i)));
        }
        return glyphArr;
    }

    public int getLineHeight() {
        return this.lineHeight;
    }

    public int getFontHeight() {
        return this.lineHeight;
    }

    public int measureWidth(String str) {
        int i = 0;
        for (int i2 = 0; i2 < str.length(); i2++) {
            Glyph glyph = (Glyph) this.glyphs.get(String.valueOf(str.charAt(i2)));
            if (glyph == null) {
                i += this.spaceWidth;
            } else {
                i += glyph.advance;
            }
        }
        return i;
    }

    public int getTextWidth(String str) {
        return measureWidth(str);
    }

    public void drawText(String str, PolygonSpriteBatch polygonSpriteBatch, int i, int i2, int i3, int i4, int i5, int i6) {
        Glyph[] glyphs = getGlyphs(str);
        int i7 = 0;
        for (int i8 = 0; i8 < glyphs.length; i8++) {
            if (glyphs[i8] == null) {
                i7 += this.spaceWidth;
            } else {
                Glyph glyph = glyphs[i8];
                // Each glyph is placed at y + yOffset - baseline, so B lands exactly on y and a
                // glyph whose yOffset is 2 more than B's lands at y + 2.
                Bitmap2.drawTinted(polygonSpriteBatch, glyph.region, i + i7, (glyph.yOffset + i2) - this.baseline, i3, i4, i5, i6);
                i7 += glyphs[i8].advance;
            }
        }
    }

    public void drawTextWhite(String str, PolygonSpriteBatch polygonSpriteBatch, float f, float f2) {
        drawText(str, polygonSpriteBatch, (int) f, (int) f2, 255, 255, 255, 255);
    }

    public void drawTextColor(String str, PolygonSpriteBatch polygonSpriteBatch, float f, float f2, int i, int i2, int i3) {
        drawText(str, polygonSpriteBatch, (int) f, (int) f2, i, i2, i3, 255);
    }
}
