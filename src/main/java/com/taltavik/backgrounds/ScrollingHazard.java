/*
 * A falling hazard that hangs on a column of repeated segments with a cap, drawn from triggerX and
 * baseY. It spawns seven and a half tiles above the ground below it, clamped to 0. Once the player
 * is within 55% of the screen width, it falls 8 per update until it meets ground or a platform,
 * then plays its landing animation. applyScroll shifts the hazard, the column base and the trigger
 * together, so they stay lined up while the map scrolls.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class ScrollingHazard extends GameState
{	
	float triggerX;
	float baseY;

	public ScrollingHazard()
	{
		super();

		position = new Vector3();
		hitBox = new Vector3();

		animation = new Animation(this);
		animation.addFrame(ResourceManager.hazardFrame1, 100);
		animation.addFrame(ResourceManager.hazardFrame2, 10);
		frameIndex = 0;

		frameIndex = 0;
		// Bounds are created once here from frameIndex and nextState. spawnAtTile later changes
		// them to 40 and 0, and every later setFromObject call uses those values.
		bounds = new Rect(this,frameIndex,nextState);

		stateType = 38;
	}

	public void spawnAtTile(int tileX, int tileY)
	{
		int x = tileX + TileMap.tileSize/2;
		int y = tileY + TileMap.tileSize/2;

		// walk down until a tile is found below the spawn point
		HitResult hit = null;
		while (hit == null)
		{
			hit = GameplayScreen.map.findTileAt(x,y,false);
			y = y + TileMap.tileSize;
		}

		Log.logInfo("tileID : " + hit.type);
		Log.logInfo("pos : " + hit.position);

		y = (int)hit.position.y;
		y = y - TileMap.tileSize * 7;
		y = y - TileMap.tileSize/2;
		// Clamped so that a ground tile less than seven and a half tiles down does not start the
		// hazard above 0.
		if (y < 0) y = 0;

		position.x = tileX + TileMap.tileSize/2;
		position.y = y + animation.getWidth()/2;

		animation.currentAnim = 0;
		animation.previousAnim = 0;
		frameIndex = 40;
		nextState = 0;

		// Sits 10% of the cap width left of the tile. The same value is the trigger distance and
		// the x of the drawn column.
		triggerX = tileX - ResourceManager.hazardCap.getWidth() * 10/100;
		baseY = y;

		// hitBox.y is the fall step, cleared on landing. hitBox.x is only set here.
		hitBox.x = 1;
		hitBox.y = 8;
	}

	@Override
	public void update(float deltaSeconds)
	{
		applyScroll();

		if (animation.currentAnim == 1)
		{
			animation.update();
			bounds.setFromObject(this, frameIndex, nextState);
			return;
		}
		
		// Compared against the column x, not the hazard's own x.
		if (triggerX - GameplayScreen.player.position.x < GameManager.screenWidth * 55/100)
		{
			position.y = position.y + hitBox.y;

			Vector3[] points = new Vector3[1];
			points[0] = new Vector3(position.x, position.y + bounds.getHeight()/2);

			HitResult hit = GameplayScreen.map.findHitAlongPoints(points, false);

			if (hit == null)
			{
				TileInfo platform = GameplayScreen.instance.gameObjectManager.findPlatform(this, points);

				if (platform != null)
				{
					// landed on platform
					onLanding();

					bounds.setFromObject(this, frameIndex, nextState);					
					position.y = platform.owner.bounds.bottom + TileMap.tileSize * 17/100 - bounds.getHeight()/2;
				}
			}
			else if ((hit == null) && (bounds.bottom > GameManager.screenHeight) || (hit != null))
			{
				// landed on ground
				onLanding();

				bounds.setFromObject(this, frameIndex, nextState);
				position.y = hit.position.y + TileMap.tileSize * 17/100 - bounds.getHeight()/2;
			}

			animation.update();
			bounds.setFromObject(this, frameIndex, nextState);
		}
	}

	private void onLanding()
	{
		hitBox.y = 0;
		animation.play(1, false, 1);

		SoundEffectManager.startSound(PlayerConstants.landingSound);
	}

	private void applyScroll()
	{
		position.y = position.y - GameplayScreen.map.scrollVelocityY;
		position.x = position.x - GameplayScreen.instance.scorePerFrame;

		baseY = baseY - GameplayScreen.map.scrollVelocityY;
		triggerX = triggerX - GameplayScreen.instance.scorePerFrame;
	}

	@Override
	public void onKey(int key)
	{

	}

	@Override
	public void onEvent(int messageId, float speed, String message)
	{

	}

	/**
	 * Counts the segments needed to cover baseY. For example, with baseY 100 and a segment height
	 * of 40, h goes 60, 20, -20, so n is 3 and segments are drawn at 60, 20 and -20. A negative
	 * baseY draws no segments.
	 */
	@Override
	public void paint(PolygonSpriteBatch	g)
	{
		// number of segments needed to reach the top of the screen
		float h = baseY;
		int n = 0;
		while (h >= 0)
		{
			h = h - ResourceManager.hazardSegment.getHeight();
			n++;
		}

		for (int i = 1; i <= n; i++)
		{
			Bitmap2.drawAt(g, ResourceManager.hazardSegment, (int)triggerX, (int)baseY - ResourceManager.hazardSegment.getHeight() * i);
		}
		Bitmap2.drawAt(g, ResourceManager.hazardCap, (int)triggerX, (int)baseY);

		bounds.drawDebug(g, this);

		Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], position.x - animation.getWidth()/2, position.y - animation.getHeight()/2);
	}

	@Override
	public boolean collidesWith(GameState	other)
	{
		// Always false.
		return false;
	}

}
