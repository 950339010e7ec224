/*
 * Represents a bamboo obstacle that slides left by the shared gameplay speed on each update. Its
 * collision rectangle is recalculated after every move, so hit tests always see the current
 * position. It is drawn centred on its position, and its collision handler always returns false.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class Bamboo extends GameObject {

	public Bamboo() {
		super();
		this.ID = 33;
		this.position = new Point();
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.bambooBitmap, 1000);

		// With zero shrink in both axes, the collision rectangle is built from the full sprite
		// size.
		shrinkPercentX = 0;
		shrinkPercentY = 0;
		this.collisionRect = new CollisionRect(this, shrinkPercentX,
				shrinkPercentY);
	}

	public void setID() {
	}

	@Override
	public void initialize() {

	}

	public void initializeObject() {
		imageSet.currentState = 0;
		imageSet.currentFrame = 0;

	}

	@Override
	public void updateObject(float dt) {
		// The rectangle must be recomputed after the x shift; otherwise collision checks would use
		// last frame's x.
		position.x -= viewGamePlay.instance.speed;
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
		
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		collisionRect.drawCollisionRect(g, this);

		// Position is the sprite centre, so half the width and height are subtracted to find the
		// top-left drawing corner.
		Bitmap.drawSprite(g,
				imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				(int) (position.x) - imageSet.getWidth() / 2,
				(int) (position.y) - imageSet.getHeight() / 2);

	}

	@Override
	public boolean onCollision(GameObject obj) {
		

		return false;
	}

	@Override
	public void animationEvent(int eventId, float actionId, String message) {

	}

	@Override
	public void animationStateComplete(int currId) {
		
		
	}

	public void reSetObject() {
	
	}
	

}
