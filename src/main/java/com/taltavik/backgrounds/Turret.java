/*
 * A turret driven by a skeleton animation. It picks one of two skeleton sets and one of two muzzle
 * directions at spawn. It stays in its sit animation until the player is within 40% of the screen
 * width, then plays the wing animation once. When onKey receives the wing value, it switches to
 * flying and plays a launch sound. While flying, it moves by muzzleOffset every update on top of
 * the map scroll.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.SpineAnimationController;
import com.taltavik.world.Vector3;

public class Turret extends GameState
{
	/**
	 * Per-update movement while flying, either (-1,-6) or (2,-6), chosen at spawn.
	 */
	Vector3 muzzleOffset;
	/**
	 * Copied into elapsed at launch, either -20 or 20, matching the muzzleOffset direction.
	 */
	int muzzleX;

	public void spawnAtTile(int i, int j)
	{
		stateType = 41;

		position = new Vector3();
		position.x = i;
		position.y = j + TileMap.tileSize/2;

		// Values 0 and 2 take the left offset, 1 and 3 the right. Values 0 and 1 use skeleton set
		// A, 2 and 3 set B.
		int random = PlatformService.randomInt(4);

		if (random == 0)
		{
			SkeletonAnimation turretSkel = new SkeletonAnimation(0.08f, this, ResourceManager.turretAtlasA, ResourceManager.turretJsonA);
			animation = new SpineAnimationController(this, turretSkel);
			animation.play(PlayerConstants.sitAnim, false, -1);
			muzzleOffset = new Vector3(-1,-6);
			muzzleX = -20;
		}
		else if (random == 1)
		{
			SkeletonAnimation turretSkel = new SkeletonAnimation(0.08f, this, ResourceManager.turretAtlasA, ResourceManager.turretJsonA);
			animation = new SpineAnimationController(this, turretSkel);
			animation.play(PlayerConstants.sitAnim, false, -1);
			muzzleOffset = new Vector3(2,-6);
			muzzleX = 20;
		}
		else if (random == 2)
		{
			SkeletonAnimation turretSkel = new SkeletonAnimation(0.08f, this, ResourceManager.turretAtlasB, ResourceManager.turretJsonB);
			animation = new SpineAnimationController(this, turretSkel);
			animation.play(PlayerConstants.sitAnim, false, -1);
			muzzleOffset = new Vector3(-1,-6);
			muzzleX = -20;
		}
		else if (random == 3)
		{
			SkeletonAnimation turretSkel = new SkeletonAnimation(0.08f, this, ResourceManager.turretAtlasB, ResourceManager.turretJsonB);
			animation = new SpineAnimationController(this, turretSkel);
			animation.play(PlayerConstants.sitAnim, false, -1);
			muzzleOffset = new Vector3(2,-6);
			muzzleX = 20;
		}

		elapsed = 0;
	}

	@Override
	public void onKey(int key)
	{
		if (key == PlayerConstants.expandingWingsAnim)
		{
			animation.play(PlayerConstants.flyingAnim, false, -1);

			SoundEffectManager.startSound(PlayerConstants.launchSound);

			elapsed = muzzleX;
			// The rare sound is added only when randomInt(8) returns 2 and that sound is not
			// already playing.
			if (PlatformService.randomInt(8) == 2)
			{
				if (SoundEffectManager.isPlaying(PlayerConstants.rareLaunchSound) == false)
				{
					SoundEffectManager.startSound(PlayerConstants.rareLaunchSound);
				}
			}
		}
	}

	@Override
	public void onEvent(int eventId, float elapsed, String message)
	{
	}

	@Override
	public void update(float deltaSeconds)
	{
		position.y = position.y - GameplayScreen.map.scrollVelocityY;

		// The scroll is cut to an int, so a fractional part such as the 0.5 in 3.5 is dropped.
		position.x = position.x - (int)GameplayScreen.instance.scorePerFrame;

		if (animation.currentAnim == PlayerConstants.flyingAnim)
		{
			position.x = position.x + muzzleOffset.x;
			position.y = position.y + muzzleOffset.y;

			animation.update();
		}
		else if (animation.currentAnim == PlayerConstants.expandingWingsAnim)
		{
			animation.update();
		}
		else
		{
			// Only checked while in the sit state. The wing animation is requested with a loop
			// count of 1.
			if (position.x - GameplayScreen.player.position.x < GameManager.screenWidth * 40/100)
			{
				animation.play(PlayerConstants.expandingWingsAnim, false, 1);
			}

			animation.update();
		}
	}

	@Override
	public void paint(PolygonSpriteBatch g)
	{
		SkeletonAnimation.draw(g, animation.animation.frames);
	}

	@Override
	public boolean collidesWith(GameState other)
	{
		// Always false.
		return false;
	}

}
