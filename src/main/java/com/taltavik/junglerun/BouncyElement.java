/*
 * Models a springy element placed on a tile. It scrolls with both the run speed and the map's
 * vertical scroll, and it advances its animation on each update. Its three image states are a long
 * normal state, a short normal state (duration 10 against 1000) and an expanded state. When state
 * 1 runs to its end, animationStateComplete swaps in the expanded image, keeps the element's
 * bottom edge fixed, marks the player as grounded and makes the player jump.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

public class BouncyElement extends GameObject {

	public BouncyElement() {
		super();
		this.ID = 34;
		this.position = new Point();
		imageSet = new FrameImageSet(this);
		Bitmap[] bouncyElementNormalBitmap = Bitmap.extractFrames(BitmapCacher.bouncyElementNormal, 0, 0, 1, 1);
		Bitmap[] bouncyElementNormalBitmap2 = Bitmap.extractFrames(BitmapCacher.bouncyElementNormal, 0, 0, 1, 1);
		Bitmap[] bouncyElementExpandBitmap = Bitmap.extractFrames(BitmapCacher.bouncyElementExpand, 0, 0, 1, 1);
		imageSet.addState(bouncyElementNormalBitmap, 1000);
		// State 1 repeats the normal frame with a short duration, so it acts as a brief pause
		// before the bounce fires in animationStateComplete.
		imageSet.addState(bouncyElementNormalBitmap2, 10);
		imageSet.addState(bouncyElementExpandBitmap, 1000);

		// These percentages are passed to CollisionRect both here and on every update, so the same
		// shrink is applied each time.
		shrinkPercentX = 40;
		shrinkPercentY = 30;
		this.collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
	}

	@Override
	public void initialize() {

	}

	public void initializeObject(int x, int y) {
		imageSet.currentState = 0;
		imageSet.currentFrame = 0;
		// x and y give the tile corner. The element is centred horizontally in the tile and its
		// bottom rests on the tile's lower edge. For example, with a 64 tile, y = 100 and an image
		// height of 40, position.y = 64 + 100 - 20 = 144.
		position.x = TileMap.TILE_SIZE/2+x;
		position.y = TileMap.TILE_SIZE+y-imageSet.getHeight()/2;

	}

	@Override
	public void updateObject(float dt) {
		// Following both scroll directions keeps the element fixed to its tile.
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		position.x -= viewGamePlay.instance.speed;
		imageSet.updateFrame();
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
		
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		collisionRect.drawCollisionRect(g, this);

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
		if (currId == 1) {
			Debug.print("state 1 complete ---");
			// switch to the expanded state while keeping the bottom edge in place
			int prevStateBottom = (int) collisionRect.bottom;
			imageSet.setState(2, false, -1);
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
			
			// The rectangle is recalculated from the new state before the element is recentred.
			// For example, an old bottom of 200 and a new height of 60 give y = 170, so the bottom
			// stays at 200.
			position.y = prevStateBottom-collisionRect.getHeight()/2.0f;
			// onGround is set before jump is called. The negative argument points upward, because
			// y decreases going up in this file set.
			Player.onGround = true;
			Debug.print("setting from bouncy element .........");
			viewGamePlay.player.jump(-16);

		}
	}

}
