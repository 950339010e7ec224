/*
 * Abstract base for falling decorations; the spawner calls update and paint on each pooled object
 * and moves position when recycling it.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;

abstract class DecorationFallingObject {

    public Point position;
    public Point velocity;
    public float opacity;

    public abstract void update(float deltaTime);

    public abstract void paint(PolygonSpriteBatch g);
}
