/*
 * Abstract base for game objects that carry an animation, a position and bounds. Animation calls
 * onKey with the animation index when a finite run ends, and Rect sizes itself from animation and
 * position.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class GameState {
    public AnimationController animation;
    public int frameIndex;
    public Vector3 hitBox;
    public int nextState;
    public Vector3 position;
    public Rect bounds;
    public float elapsed = 0.0f;
    public float scale = 1.0f;
    public int stateType;

    public abstract boolean collidesWith(GameState gameState);

    public abstract void onEvent(int i, float f, String str);

    public abstract void onKey(int i);

    public abstract void paint(PolygonSpriteBatch polygonSpriteBatch);

    public abstract void update(float f);
}
