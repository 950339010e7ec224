/*
 * An axis-aligned rectangle in which top lies above bottom, so its height is top - bottom.
 * setFromObject centres it on a game object's position using the current animation frame's size,
 * then trims it by percentages through shrink.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class Rect {
    public float top = -1.0f;
    public float bottom = -1.0f;
    public float right = -1.0f;
    public float left = -1.0f;

    public Rect(GameState gameState, float paddingX, float paddingY) {
        setFromObject(gameState, paddingX, paddingY);
    }

    public float getWidth() {
        return this.right - this.left;
    }

    public float getHeight() {
        return this.top - this.bottom;
    }

    public Rect(float paddingX, float paddingY) {
    }

    public void setBounds(float x, float x2, float y, float y2) {
        this.left = x;
        this.right = x2;
        this.bottom = y;
        this.top = y2;
    }

    /** Shrinks the rectangle by the given percentages of its width and height. */
    public void shrink(float x, float y) {
        float width = getWidth();
        float height = getHeight();
        // Half the percentage comes off each side: width 100 with x 20 moves left and right in by
        // 10 each, leaving 80.
        this.left += width * x / 2.0f / 100.0f;
        this.right -= width * x / 2.0f / 100.0f;
        this.bottom += height * y / 2.0f / 100.0f;
        this.top -= height * y / 2.0f / 100.0f;
    }

    public void setFromObject(GameState gameState, float paddingX, float paddingY) {
        // Needs animation and position to be set; the size follows whichever frame is current when
        // this is called.
        float width = gameState.animation.getWidth();
        float height = gameState.animation.getHeight();
        setBounds(gameState.position.x - (width / 2.0f), (width / 2.0f) + gameState.position.x, gameState.position.y - (height / 2.0f), (height / 2.0f) + gameState.position.y);
        shrink(paddingX, paddingY);
    }

    @Override
    public String toString() {
        return "Rect: " + this.left + "," + this.right + "," + this.bottom + "," + this.top;
    }

    public void drawDebug(PolygonSpriteBatch polygonSpriteBatch, GameState gameState) {
    }

    public void drawDebugLayer(PolygonSpriteBatch polygonSpriteBatch, int i, GameState gameState) {
    }
}
