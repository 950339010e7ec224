/*
 * Draws the front layer of the broken tree. BrokenTree passes its own centre to initializeObject.
 * After that, this layer shifts left by the gameplay speed on each update, matching the back
 * layer. It has no collision rectangle and always returns false from onCollision.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class BrokenTreeFront extends GameObject {

	public BrokenTreeFront() {
		super();
		this.position = new Point();
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.brokenTreeBitmapFront, 10);

		shrinkPercentX = 0;
		shrinkPercentY = 0;
		this.ID = 803;
	}

	public void setID() {
	}

	@Override
	public void initialize() {

	}

	/**
	 * x and y are the centre point, which matches the half-size offset paintObject subtracts.
	 */
	public void initializeObject(float x, float y) {
		position.x = x;
		position.y =  y;

		
	}

	@Override
	public void updateObject(float dt) {
		// This is the same shift BrokenTree applies. Changing only one of the two would make the
		// layers drift apart.
		position.x -= viewGamePlay.instance.speed;
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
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
