/*
 * A background bird that moves by its velocity on each update, four times as fast while the game
 * speed is zero. It jumps back to its starting point once it passes the right edge or rises more
 * than a tile above the top, and it is drawn centred on its position.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

class FarAwayBird {

	/**
	 * Built with a null owner, as this class is not a GameObject.
	 */
	ImageSet imageSet = new FrameImageSet(null);
	Point position;
	Point velocity;
	Point initialPos;

	public FarAwayBird(Point position, Point velocity) {
		imageSet.addState(BitmapCacher.farAwayBirdSpriteFrames, 500);

		// The given Points are kept and moved in place; initialPos is a separate copy used for the
		// reset.
		this.position = position;
		this.velocity = velocity;
		initialPos = new Point();
		initialPos.x = position.x;
		initialPos.y = position.y;
	}

	public void update(float deltaTime) {

		if (viewGamePlay.instance.speed == 0) {
			position.x += velocity.x*4;
			position.y += velocity.y*4;
		} else {
			position.x += velocity.x;
			position.y += velocity.y;
		}
		// Restart from the initial position once out of the screen
		if (position.x > GameManager.screenWidth || position.y < -TileMap.TILE_SIZE
				) {
			position.x = initialPos.x;
			position.y = initialPos.y;
		}

		imageSet.updateFrame();
	}

	public void paint(PolygonSpriteBatch g) {
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				position.x - imageSet.getWidth() / 2, position.y - imageSet.getHeight() / 2);
	}

}
