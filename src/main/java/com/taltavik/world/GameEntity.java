/*
 * Declares the abstract contract for a game object: lifecycle hooks, a time-step update, main and
 * overlay draw passes on a shared PolygonSpriteBatch, and int setters, several taking x, y, z
 * triples. The type field is its only state.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class GameEntity {
    public int type;

    public abstract void reset();

    public abstract void update(float dt);

    public abstract void setState(int stateId);

    public abstract void setPosition(int x, int y, int z);

    public abstract void draw(PolygonSpriteBatch batch);

    public abstract void onDestroy();

    public abstract void drawOverlay(PolygonSpriteBatch batch);

    public abstract void setFlag(int flag);

    public abstract void setSize(int x, int y, int z);

    public abstract void activate();

    public abstract void setVariant(int v);

    public abstract void setOffset(int x, int y, int z);

    public abstract void release();
}
