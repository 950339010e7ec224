/*
 * Draws a background texture that wraps horizontally and is clamped vertically, using offsets
 * changed by scroll and read by draw.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;

public class ScrollingLayer {
    public Bitmap2 texture;
    public int textureHeight;
    public int textureWidth;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    public ScrollingLayer(Bitmap2 bitmap2, int i, int i2) {
        this.texture = bitmap2;
        this.textureWidth = this.texture.getWidth();
        this.textureHeight = this.texture.getHeight();
        this.offsetX = i;
        this.offsetY = i2;
    }

    public void scroll(float f, float f2) {
        this.offsetX += f;
        if (f2 != 0.0f) {
            this.offsetY += f2;
            // Keeps offsetY between -(textureHeight - screenHeight) and 0: an 800-high texture on
            // a 480-high screen allows -320 to 0.
            if (this.offsetY >= 0.0f) {
                this.offsetY = 0.0f;
            }
            if (this.offsetY + this.textureHeight < GameManager.screenHeight) {
                this.offsetY = -(this.textureHeight - GameManager.screenHeight);
            }
        }
    }

    public void draw(PolygonSpriteBatch polygonSpriteBatch) {
        // The horizontal wrap happens here, not in scroll, so offsetX can exceed the width until
        // the next draw.
        if (this.offsetX >= this.textureWidth) {
            this.offsetX = 0.0f;
            Bitmap2.drawAtFloat(polygonSpriteBatch, this.texture, this.offsetX, this.offsetY);
        } else if (this.textureWidth - this.offsetX < GameManager.screenWidth) {
            // When less than a screen's width of texture remains, a second copy fills the gap:
            // width 1000, screen 480 and offset 700 draw copies at -700 and 300.
            Bitmap2.drawAtFloat(polygonSpriteBatch, this.texture, -this.offsetX, this.offsetY);
            Bitmap2.drawAtFloat(polygonSpriteBatch, this.texture, this.textureWidth - this.offsetX, this.offsetY);
        } else {
            Bitmap2.drawAtFloat(polygonSpriteBatch, this.texture, -this.offsetX, this.offsetY);
        }
    }

    public void dispose() {
        this.texture.dispose();
        this.texture = null;
    }
}
