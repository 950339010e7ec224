/*
 * Keeps an invisible rectangle of fixed size centred on a point, moves it left by the world's
 * scorePerFrame on each update, and rebuilds its bounds after each move. It reports no collisions
 * and draws only a debug outline.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

class ScrollingHitbox extends GameState {

    float width;
    float height;

    /**
     * updateBounds runs here so the bounds are valid before the first update.
     */
    public ScrollingHitbox(int stateType, float x, float y, float width, float height) {
        this.stateType = stateType;
        this.position = new Vector3();
        this.position.x = x;
        this.position.y = y;
        this.width = width;
        this.height = height;
        this.bounds = new Rect(this.frameIndex, this.nextState);
        updateBounds();
    }

    @Override
    public void update(float deltaTime) {
        this.position.x -= GameplayScreen.instance.scorePerFrame;
        updateBounds();
    }

    private void updateBounds() {
        // width and height are full extents, each split evenly around the centre. A width of 40 at
        // x 100 gives left 80 and right 120.
        this.bounds.left = this.position.x - this.width / 2;
        this.bounds.right = this.position.x + this.width / 2;
        this.bounds.bottom = this.position.y - this.height / 2;
        this.bounds.top = this.position.y + this.height / 2;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        bounds.drawDebugLayer(polygonSpriteBatch, 1, this);
    }

    @Override
    public boolean collidesWith(GameState gameState) {
        return false;
    }

    @Override
    public void onKey(int key) {
    }

    @Override
    public void onEvent(int eventID, float param, String eventData) {
    }
}
