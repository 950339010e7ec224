/*
 * Base type for objects in the scene. It carries position, velocity, image set, collision
 * rectangle and shrink percentages, while subclasses supply the update, paint, collision and
 * animation callbacks. FrameImageSet calls animationStateComplete when a limited animation run
 * ends.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class GameObject {

	public Point position;
	public Point velocity;
	public int ID;
	public ImageSet imageSet;
	public CollisionRect collisionRect;
	
	public int shrinkPercentX;
	public int shrinkPercentY;
	
	public float rotation = 0;
	public float scale = 1;
	
	public abstract void initialize();
	public abstract void updateObject(float alpha);
	public abstract void paintObject(PolygonSpriteBatch g);
	
	public abstract void animationEvent(int eventID, float eventTime, String engineEventString);
	public abstract boolean onCollision(GameObject other);
	
	public abstract void animationStateComplete(int stateCompleted);
}
