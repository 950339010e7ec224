/*
 * A one-shot dust puff: it plays its single animation state, drifts left at the game's current
 * speed and never reacts to collisions. It flags itself for removal as soon as that animation
 * state completes.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

public class DustEffect extends GameObject {

	public DustEffect() {
		position = new Point();
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.dustSpriteFrames,1000);
		ID = 103;
	}

	/**
	 * State and frame are reset before setState so that a reused instance replays from its first
	 * frame.
	 */
	public void initializeObject(int px, int py) {
		imageSet.currentState = 0;
		imageSet.currentFrame = 0;
		position.x = px;
		position.y = py;
		this.imageSet.setState(0, true, 1);
	}

	@Override
	public void initialize() {

	}

	@Override
	public void updateObject(float gameTimer) {
		position.x -= viewGamePlay.instance.speed;
		imageSet.updateFrame();
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], (int)position.x - imageSet.getWidth() / 2, (int)position.y - imageSet.getHeight() / 2);
	}

	@Override
	public boolean onCollision(GameObject go) {
		return false;
	}

	@Override
	public void animationEvent(int eventIndex, float triggerTime, String animName) {

	}

	@Override
	public void animationStateComplete(int previousState) {
		Debug.print(" ");
		GameObjectManager.removeThisobject = true;

	}
}
