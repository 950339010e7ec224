/*
 * A bird that sits idle until the player is within 40% of the screen width, then plays its
 * wing-expanding animation. When that animation ends, the animationStateComplete callback switches
 * it to flying, tilts it and plays its sounds. From then on, each update moves it along a fixed
 * direction on top of the map scroll. initializeObject chooses one of four variants: a back or
 * front skeleton, each flying up-left or up-right with a matching tilt.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonImageSet;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SkeletonAnimation;

/**
 * This class is used to make bird fly and show animation
 */

public class FlyingBird extends GameObject {
	/**
	 * The tilt is held here and copied into rotation only at take-off, so the bird stays level
	 * while idle.
	 */
	int rotationToBeApplied;
	Point flyBirdDirection;

	public FlyingBird() {

	}

	public void initializeObject(int x, int y) {
		ID = 41;
		position = new Point();
		position.x = x;
		position.y = TileMap.TILE_SIZE/2+y;
		
		// Draws 0 and 1 use the back skeleton, 2 and 3 the front one; 0 and 2 fly (-1, -6) tilted
		// -20, 1 and 3 fly (2, -6) tilted 20.
		int randomInt = PlatformService.nextInt(4);
		if (randomInt == 0) {
			// Init for skeleton
			SkeletonAnimation skeanimation = new SkeletonAnimation(0.08f, this,
					BitmapCacher.flyingBirdBackAtlas,
					BitmapCacher.flyingBirdBackJsonData);
			imageSet = new SkeletonImageSet(this, skeanimation);
			imageSet.setState(Constants.STATE_BIRD_IDLE, false, -1);

			// A y step of -6 moves the bird upward, since y grows downward in this game.
			flyBirdDirection = new Point(-1, -6);
			rotationToBeApplied = -20;
		} else if (randomInt == 1) {
			// Init the skeletonAnimation
			SkeletonAnimation skeanimation = new SkeletonAnimation(0.08f, this,
					BitmapCacher.flyingBirdBackAtlas,
					BitmapCacher.flyingBirdBackJsonData);
			imageSet = new SkeletonImageSet(this, skeanimation);
			imageSet.setState(Constants.STATE_BIRD_IDLE, false, -1);
			
			flyBirdDirection = new Point(2, -6);
			rotationToBeApplied = 20;

		} else if (randomInt == 2) {
			// Init for skeleton
			SkeletonAnimation skeanimation = new SkeletonAnimation(0.08f, this,
					BitmapCacher.flyingBirdFrontAtlas,
					BitmapCacher.flyingBirdFrontJsonData);
			imageSet = new SkeletonImageSet(this, skeanimation);
			imageSet.setState(Constants.STATE_BIRD_IDLE, false, -1);

			flyBirdDirection = new Point(-1, -6);
			rotationToBeApplied = -20;
		} else if (randomInt == 3) {
			// Init the skeletonAnimation
			SkeletonAnimation skeanimation = new SkeletonAnimation(0.08f, this,
					BitmapCacher.flyingBirdFrontAtlas,
					BitmapCacher.flyingBirdFrontJsonData);
			imageSet = new SkeletonImageSet(this, skeanimation);
			imageSet.setState(Constants.STATE_BIRD_IDLE, false, -1);
			
			flyBirdDirection = new Point(2, -6);
			rotationToBeApplied = 20;

		}
		rotation = 0;
	}

	@Override
	public void updateObject(float deltaTime) {
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		// The cast drops any fractional part of the game speed for this object.
		position.x -= (int) viewGamePlay.instance.speed;

		if (imageSet.currentState == Constants.STATE_BIRD_FLY) {
			// Flight offset is added after the map scroll, so the bird's path is relative to the
			// moving scene.
			position.x +=flyBirdDirection.x;
			position.y +=flyBirdDirection.y;
			imageSet.updateFrame();
		} else if (imageSet.currentState == Constants.STATE_BIRD_EXPANDING_WING) {
			// While the wings expand, the bird stays in place; leaving this state is handled by
			// animationStateComplete.
			imageSet.updateFrame();
		} else {
			// Start expanding the wings once the player is within 40% of the
			// screenWidth.
			if (position.x - viewGamePlay.player.position.x < GameManager.screenWidth* 40 / 100) {
				imageSet.setState(Constants.STATE_BIRD_EXPANDING_WING, false, 1);
			}
			imageSet.updateFrame();
		}

	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		SkeletonAnimation.paint(g,imageSet.animation.skeleton);
	}

	@Override
	public boolean onCollision(GameObject go) {

		return false;
	}

	@Override
	public void animationStateComplete(int currentState) {
		// Only the end of the wing-expanding animation starts flight; other states complete
		// without effect.
		if (currentState == Constants.STATE_BIRD_EXPANDING_WING) {
			imageSet.setState(Constants.STATE_BIRD_FLY, false, -1);
			SoundManager.play(Constants.SOUND_FLYING_BIRD);
			rotation = rotationToBeApplied;
			// Adds a sea-bird call on a random draw of 2, and only if that sound is not already
			// playing, so the calls do not overlap.
			if (PlatformService.nextInt(8) == 2)
				if ((!SoundManager.isPlaying(Constants.SOUND_SEA_BIRD)))
					SoundManager.play(Constants.SOUND_SEA_BIRD);
		}

	}

	@Override
	public void animationEvent(int dataInt, float dataFloat, String dataString) {

	}

	@Override
	public void initialize() {

	}

}
