/*
 * An invisible box, three times the owner's bounds width and 20% of its height. Each update
 * re-centres it on GameplayScreen.player, offset by 8% of screen height in y. It never collides
 * and only draws a debug layer.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

class GroundSensor extends GameState {
    float width;
    float height;

    public GroundSensor(PlayerController owner) {
        width = owner.bounds.getWidth() * 3;
        height = owner.bounds.getHeight() * 20.0f / 100.0f;
        position = new Vector3();
        position.x = owner.position.x;
        position.y = owner.bounds.top - height / 2;
        bounds = new Rect(frameIndex, nextState);
        updateBounds();
    }

    /**
     * Rebuilds bounds as a box of width by height centred on position; it must follow every
     * position change.
     */
    private void updateBounds() {
        bounds.left = position.x - width / 2;
        bounds.right = position.x + width / 2;
        bounds.bottom = position.y - height / 2;
        bounds.top = position.y + height / 2;
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        bounds.drawDebugLayer(batch, 1, this);
    }

    @Override
    public void update(float deltaTime) {
        position.x = GameplayScreen.player.position.x;
        position.y = GameplayScreen.player.position.y + (GameManager.screenHeight * 8) / 100;
        updateBounds();
    }

    @Override
    public boolean collidesWith(GameState state) {
        return false;
    }

    @Override
    public void onKey(int type) {

    }

    @Override
    public void onEvent(int type, float time, String name) {
    }
}
