/*
 * Abstract base for decoration objects with a position, a velocity, an image set and an ID;
 * subclasses implement updateObject, which takes no time step, and paintObject.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;

public abstract class DecorationGameObject {

    public Point position;
    public Point velocity;
    public ImageSet imageSet;    
    public int ID;

    public abstract void updateObject();

    public abstract void paintObject(PolygonSpriteBatch g);
}
