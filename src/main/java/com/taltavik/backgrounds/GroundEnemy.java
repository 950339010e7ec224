/*
 * Runs a ground enemy of one of two looks, chosen by stateType 36 or any other value. At spawn it
 * is placed a fixed height above the first tile found below its spawn point. Each update it
 * scrolls with the map, and once the player comes within a set distance it falls until it meets
 * ground or a platform. Landing starts animation 1, resets the fall step and plays a sound, and
 * from then on update only animates. The hitbox shape depends on the type and is rebuilt after
 * every animation step.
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

public class GroundEnemy extends GameState
{
	/**
	 * Horizontal gap to the player below which the fall starts: 60% of the screen width for type
	 * 36 and 70% for other types.
	 */
	float triggerDistance;

	public GroundEnemy()
	{
		super();

		position = new Vector3();
		hitBox = new Vector3();
	}

	/**
	 * Steps down one tile at a time until findTileAt returns a hit. It then places the enemy seven
	 * and a half tiles above that tile's y. The first position based on the animation is
	 * overwritten once bounds exist, leaving the enemy centred in the tile column.
	 */
	public void spawnAtTile(int tileX, int tileY, int type)
	{
		stateType = type;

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

		animation = new Animation(this);

		if (stateType == 36)
		{
			animation.addFrame(ResourceManager.enemyFrame1, 100);
			animation.addFrame(ResourceManager.enemyFrame2, 100);
			triggerDistance = GameManager.screenWidth * 60/100;
		}
		else
		{
			animation.addFrame(ResourceManager.enemyFrame3, 100);
			animation.addFrame(ResourceManager.enemyFrame4, 100);
			triggerDistance = GameManager.screenWidth * 70/100;
		}

		position.x = tileX + animation.getWidth()/2;
		position.y = y + animation.getHeight()/2;

		// hitBox.y is the fall step added to position.y each update, 8 per frame until onLanding
		// sets it to 0.
		hitBox.y = 8;

		bounds = new Rect(this,frameIndex,nextState);
		
		position.x = tileX + TileMap.tileSize/2;
		position.y = y + bounds.getHeight()/2;
	}

	/**
	 * Type 36 uses the full bounds. Other types span from half the bounds width left to 35% of the
	 * animation width right, with a height of half the animation height measured from the bottom.
	 */
	private void positionHitbox()
	{
		if (stateType == 36)
		{
			bounds.left = position.x - bounds.getWidth()/2;
			bounds.right = position.x + bounds.getWidth()/2;
			bounds.bottom = position.y - bounds.getHeight()/2;
			bounds.top = position.y + bounds.getHeight()/2;
		}
		else
		{
			bounds.left = position.x - bounds.getWidth() * 50/100;
			bounds.right = position.x + animation.getWidth() * 35/100;
			bounds.bottom = position.y - bounds.getHeight()/2;
			bounds.top = bounds.bottom + animation.getHeight() * 50/100;
		}
	}

	@Override
	public void update(float deltaSeconds)
	{
		position.y = position.y - GameplayScreen.map.scrollVelocityY;
		position.x = position.x - GameplayScreen.instance.scorePerFrame;

		// Animation 1 is the landing animation started by onLanding. While it plays, the enemy no
		// longer falls or probes.
		if (animation.currentAnim == 1)
		{
			animation.update();
			bounds.setFromObject(this, frameIndex, nextState);
			positionHitbox();
			return;
		}

		if (position.x - GameplayScreen.player.position.x < triggerDistance)
		{
			position.y = position.y + hitBox.y;

			Vector3[] points = new Vector3[1];
			// A single probe point on the bounds edge that the fall moves toward.
			points[0] = new Vector3(position.x, bounds.top);

			HitResult hit = GameplayScreen.map.findHitAlongPoints(points, false);

			if (hit == null)
			{
				TileInfo platform = GameplayScreen.instance.gameObjectManager.findPlatform(this, points);

				if (platform != null)
				{
					// landed on platform
					onLanding();

					bounds.setFromObject(this, frameIndex, nextState);

					if (stateType == 36)
					{
						positionHitbox();
						position.y = platform.owner.bounds.bottom + TileMap.tileSize * 17/100 - bounds.getHeight()/2;
					}
					else
					{
						positionHitbox();
						bounds.bottom = platform.owner.bounds.bottom - bounds.getHeight();
						bounds.top = bounds.bottom + bounds.getHeight();
						position.y = bounds.bottom + TileMap.tileSize * 17/100 + animation.getHeight()/2;
					}
				}
			}
			else if ((hit == null) && (bounds.bottom > GameManager.screenHeight) || (hit != null))
			{
				// landed on ground
				onLanding();

				bounds.setFromObject(this, frameIndex, nextState);

				if (stateType == 36)
				{
					positionHitbox();
					// Puts the enemy 17% of a tile below the hit y, minus half its height. With a
					// tile of 32, that is 5 units after integer division.
					position.y = hit.position.y + TileMap.tileSize * 17/100 - bounds.getHeight()/2;
				}
				else
				{
					positionHitbox();
					bounds.bottom = hit.position.y - bounds.getHeight();
					bounds.top = bounds.bottom + bounds.getHeight();
					position.y = bounds.bottom + TileMap.tileSize * 17/100 + animation.getHeight()/2;
				}
			}

			animation.update();
			bounds.setFromObject(this, frameIndex, nextState);
			positionHitbox();
		}

	}

	private void onLanding()
	{
		hitBox.y = 0;
		animation.play(1, false, 1);
		SoundEffectManager.startSound(PlayerConstants.landingSound);
	}

	@Override
	public void onKey(int key)
	{

	}

	@Override
	public void onEvent(int messageId, float speed, String message)
	{

	}

	@Override
	public void paint(PolygonSpriteBatch	g)
	{
		bounds.drawDebug(g, this);

		// Type 40, once landed, is drawn from the hitbox corner rather than centred on position.
		if ((stateType == 40) && (animation.currentAnim == 1))
		{
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], bounds.left, bounds.top - animation.getHeight());
		}
		else
		{
			Bitmap2.drawAt(g, animation.frames[animation.currentAnim][animation.previousAnim], (int)position.x - animation.getWidth()/2, (int)position.y - animation.getHeight()/2);
		}
	}

	@Override
	public boolean collidesWith(GameState	other)
	{
		// Always returns false, whatever other is.
		if (other.stateType != 0)
		{
		}

		return false;
	}

}
