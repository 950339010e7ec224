/*
 * Drives one chasing tribe member: each frame it picks a speed from the player's state, moves
 * along the shared waypoint array viewGamePlay.tribeRoute (or dashes straight ahead after
 * spawning), converts its world point to screen space, and picks an animation from the waypoint's
 * tileID. initializeObject must run before any update or paint, because it creates the position,
 * image sets, collision rectangle and logo indicator. The static fields are shared by every tribe:
 * the slowdown power flag and counter stop all tribes, and _WorldTribesCurrentLoaction keeps the
 * furthest world x any tribe has reached. paintLogo draws the tribe's marker on the progress bar,
 * which indicate_tribe_Position places.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.PlatformService;

public class Tribe extends GameObject
{
    /**
     * When set, a mask bitmap is drawn over the sprite, and for ID 100 the masked logo is used.
     */
    boolean						isMask;
    /**
     * World-space position; position is always set back from it as tibeWorld minus the map's
     * startX/startY.
     */
    public Point tibeWorld;
	/**
	 * Index into viewGamePlay.tribeRoute of the waypoint the tribe is heading for; setSpeed also
	 * reads routeIndex - 1.
	 */
	public int routeIndex;
    float						tribeSpeed				= 2f;
	int							initialChaseCounter		= 0;
	private boolean				tribeSpeedIsSet_behaviourAtSpawn;
	/**
	 * Frames in a row the player has spent running or jumping; it goes back to zero as soon as the
	 * player does anything else.
	 */
	private int					stopTribeCounter;
	/**
	 * True during the spawn dash. While set, the tribe moves straight along x and its speed decays
	 * toward 6. It is cleared once the tribe's screen x goes below zero.
	 */
	private boolean				behaviourAtSpawn;
	ImageSet					iconEffect;
	Point						tribePosIndicator;
	float						tribeLogoBackPosInTiles;
	public static final double	SLOWDOWN_POWER_TIME		= 4000;
	public static boolean		isTribeSlowDownPowerActivated;
	public static int			noOfTribes;
	public static int			secondEffectDisplayStartTime;
	static float				TRIBE_FAST_RUNNING;
	static float				TRIBE_SLOW_RUNNING;
	public static int			tribeSlowDownPowerCounter;
	/**
	 * Starts at -1000 so the first tribe update replaces it with a real world x.
	 */
	public static float			_WorldTribesCurrentLoaction	= -1000;
	ImageSet					lightningOnLogoImageSet;
	ImageSet					lightningImageSet;
	/**
	 * Once set, movement comes from setPosition following the waypoints instead of from the spawn
	 * dash.
	 */
	private boolean				isStartToAccessFollowTribeArray;
	/**
	 * Screen-space x of the back edge; the tribe is never allowed to fall further behind than
	 * this.
	 */
	int							BackOfScreenPosition;

	/**
	 * Resets the static state shared by all tribes, including the tribe count and the slowdown
	 * power flag and counter.
	 */
	public static void reSetVariables()
	{
		isTribeSlowDownPowerActivated = false;
		noOfTribes = 0;
		secondEffectDisplayStartTime = 0;
		tribeSlowDownPowerCounter = 0;
		_WorldTribesCurrentLoaction = -1000;
	}

	public void initializeObject(int posX, int posY, int tribeID, int routeIndex, int tribeBackPos, float tribeLogoBackPosInTiles, boolean isMask)
	{
		// Speeds scale with the map scroll speed. With MAP_SPEED = 10, fast is 6.3 and "slow" is
		// 9.45, since slow is 150% of fast.
		TRIBE_FAST_RUNNING = 63.0f * Constants.MAP_SPEED / 100;
		TRIBE_SLOW_RUNNING = 150 * TRIBE_FAST_RUNNING / 100;// 150%
		noOfTribes++;
		// Must come first, because it creates tribePosIndicator, which is written at the end of
		// this method.
		setUpAndInitVariables(routeIndex, tribeBackPos, tribeID);
		setUpImageSet(tribeID);
		position = new Point();
		position.x = posX;
		// Places the sprite centre half a sprite height above the bottom of the spawn tile, in
		// screen coordinates relative to map.startY.
		position.y = (viewGamePlay.instance._WorldSpawnTilePosition.y - viewGamePlay.map.startY) + TileMap.TILE_SIZE - (imageSet.getHeight() / 2);
		tibeWorld = new Point(position.x + viewGamePlay.map.startX, position.y + viewGamePlay.map.startY);
		shrinkPercentX = 80;
		shrinkPercentY = 35;
		// The collision box keeps 80% of the sprite width and 35% of its height.
		collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
		setUpLightningEffect();
		this.isMask = isMask;
		this.tribeLogoBackPosInTiles = tribeLogoBackPosInTiles;
		tribePosIndicator.x = TileMap.TILE_SIZE * tribeLogoBackPosInTiles;
	}

	private void setUpAndInitVariables(int routeIndex, int tribeBackPos, int tribeID)
	{
		this.ID = tribeID;
		this.routeIndex = routeIndex;
		BackOfScreenPosition = tribeBackPos;
		// The indicator's y centres the logo vertically on the location bar background.
		tribePosIndicator = new Point(0, viewGamePlay.instance.pointPlayerTribeLocationIndicatorBg.y + BitmapCacher.playerTribeLocationIndicatorBg.getHeight() / 2 - BitmapCacher.adiTribeLogo.getHeight() / 2);
	}

	private void setUpImageSet(int tribeID)
	{
		imageSet = new FrameImageSet(this);
		// ID 100 loads the Adi frames and ID 101 the Manav frames. State indexes 0 to 8 are run,
		// jump, crouch walk, shock, rope walk, rope jump, climb trying, climbed and idle.
		if (tribeID == 100)
		{
			imageSet.addState(BitmapCacher.tribeAdiRunSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeAdiJumpSpriteFrames, 300);
			imageSet.addState(BitmapCacher.tribeAdiCrouchWalkSpriteFrames, 500);
			imageSet.addState(BitmapCacher.tribeAdiShockSpriteFrames, 200);
			imageSet.addState(BitmapCacher.tribeAdiRopeWalkSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeAdiRopeJumpSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeAdiClimbTryingSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeAdiClimbedSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeAdiIdleSpriteFrames, 200);
		}
		else if (tribeID == 101)
		{
			imageSet.addState(BitmapCacher.tribeManavRunSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeManavJumpSpriteFrames, 300);
			imageSet.addState(BitmapCacher.tribeManavCrouchWalkSpriteFrames, 500);
			imageSet.addState(BitmapCacher.tribeManavShockSpriteFrames, 200);
			imageSet.addState(BitmapCacher.tribeManavRopeWalkSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeManavRopeJumpSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeManavClimbTryingSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeManavClimbedSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeManavIdleSpriteFrames, 200);
		}
		iconEffect = new FrameImageSet(null);
		iconEffect.addState(BitmapCacher.iconEffectSpriteFrames, 500);
	}

	private void setUpLightningEffect()
	{
		lightningImageSet = new FrameImageSet(null);
		lightningImageSet.addState(BitmapCacher.lightningOnTribeSpriteFrames, 300);
		lightningOnLogoImageSet = new FrameImageSet(null);
		lightningOnLogoImageSet.addState(BitmapCacher.lightningOnLogoFrames, 300);
	}

	@Override
	public void updateObject(float deltaTime)
	{
		try
		{
			// On screen 202 the tribe only creeps forward by MAP_SPEED until it is within one tile
			// behind the player. It keeps routeIndex in sync with its x and skips the rest of the
			// update.
			if (viewGamePlay.currentScreen == 202)
			{
				if (viewGamePlay.player.position.x - TileMap.TILE_SIZE > position.x)
				{
					position.x += Constants.MAP_SPEED;
				}
				tibeWorld.x = position.x + viewGamePlay.map.startX;
				routeIndex = getCurrentRouteIndexToFollowFromFollowTribeArray(tibeWorld.x);
				imageSet.updateFrame();
				return;
			}
			initialChaseCounter++;
			// setSpeed sets the base speed. The block below can override it while the player runs
			// or jumps: for frames 1 to 49 it matches MAP_SPEED, and after that it uses 110% of
			// fast (6.93 with MAP_SPEED 10) unless the spawn dash is still running.
			setSpeed();
			if ((!isTribeSlowDownPowerActivated) && (viewGamePlay.player.isRunState() || viewGamePlay.player.isJumpingState()))
			{
				stopTribeCounter++;
				if (stopTribeCounter < 50)
				{
					tribeSpeed = Constants.MAP_SPEED;
				}
				else if (!behaviourAtSpawn)
				{
					tribeSpeed = 110 * TRIBE_FAST_RUNNING / 100;
				}
			}
			else
			{
				stopTribeCounter = 0;
			}
			// Only one mover applies per frame: waypoint following, or the straight spawn dash
			// along x.
			if (isStartToAccessFollowTribeArray)
			{
				setPosition();
			}
			else if (behaviourAtSpawn)
			{
				tibeWorld.x += tribeSpeed;
			}
			if (position.x < 0)
			{
				behaviourAtSpawn = false;
			}
			// While the slowdown power is active, setState is skipped so updateLightningEffect can
			// hold the shock animation.
			if (!isTribeSlowDownPowerActivated)
			{
				setState();
			}
			position.x = tibeWorld.x - viewGamePlay.map.startX;
			position.y = tibeWorld.y - viewGamePlay.map.startY;
			// The animation advances only while the tribe is behind the player or the view is
			// scrolling, so a tribe standing still does not appear to run.
			if ((position.x < viewGamePlay.player.position.x) || (viewGamePlay.instance.speed > 0))
			{
				imageSet.updateFrame();
			}
			// A running tribe that catches up with the player switches to idle state 8 and stops.
			if ((position.x >= viewGamePlay.player.position.x) && imageSet.currentState == 0)
			{
				imageSet.setState(8, false, -1);
				tribeSpeed = 0;
			}
			if (imageSet.currentState == 8)
			{
				imageSet.updateFrame();
			}
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
			// Records the furthest world x reached by any tribe in the shared static.
			if ((position.x + viewGamePlay.map.startX) > _WorldTribesCurrentLoaction)
			{
				_WorldTribesCurrentLoaction = position.x + viewGamePlay.map.startX;
			}
			indicate_tribe_Position();
			updateLightningEffect();
			iconEffect.updateFrame();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Decides tribeSpeed in priority order. It stops during the slowdown power, or when the tribe
	 * is at or past the player unless it is in climb-trying state 6. It follows the route while
	 * the player is slowed by an obstacle state or screen 206 is shown. It clamps the tribe to the
	 * back edge when it falls behind. Otherwise it runs the spawn speed. A jump tile at routeIndex
	 * then overrides the result.
	 */
	private void setSpeed()
	{
		try
		{
			if (isTribeSlowDownPowerActivated || (position.x >= viewGamePlay.player.position.x && imageSet.currentState != 6))
			{
				tribeSpeed = 0;
			}
			else if (viewGamePlay.player.isFallState() || viewGamePlay.player.isClimbTryingState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_CLIMBED || viewGamePlay.player.isCrouchWalkState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED
					|| viewGamePlay.player.isRopeHangingState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_TRAPPED || viewGamePlay.currentScreen == 206 || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED
					|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_LEAVE || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ON_FIRE)
			{
				// The first switch to route following snaps the tribe onto the waypoint just
				// before its x, so it picks up the path from there.
				if (!isStartToAccessFollowTribeArray)
				{
					isStartToAccessFollowTribeArray = true;
					routeIndex = getCurrentRouteIndexToFollowFromFollowTribeArray(tibeWorld.x);
					tibeWorld.x = viewGamePlay.tribeRoute[routeIndex - 1].position.x;
					tibeWorld.y = viewGamePlay.tribeRoute[routeIndex - 1].position.y;
				}
				tribeSpeed = TRIBE_FAST_RUNNING;
				// Climb tiles 22 and 23 cut the speed to 40% of slow, which is 3.78 when MAP_SPEED
				// is 10.
				if ((viewGamePlay.tribeRoute[routeIndex - 1].tileID == 22) || (viewGamePlay.tribeRoute[routeIndex - 1].tileID == 23))
				{
					tribeSpeed = TRIBE_SLOW_RUNNING * 40 / 100;
				}
				else if (viewGamePlay.tribeRoute[routeIndex - 1].tileID == 19)
				{
					tribeSpeed = (TRIBE_FAST_RUNNING * 100 / 100);
				}
			}
			else if (tibeWorld.x - viewGamePlay.map.startX < BackOfScreenPosition)
			{
				isStartToAccessFollowTribeArray = false;
				// Pulls the tribe up to the back edge, and it will rejoin the route fresh the next
				// time route following starts.
				tibeWorld.x = viewGamePlay.map.startX + BackOfScreenPosition;
			}
			else
			{
				if (!tribeSpeedIsSet_behaviourAtSpawn)
				{
					// The random term makes tribes spawned together start at slightly different
					// speeds.
					tribeSpeed = TRIBE_SLOW_RUNNING + PlatformService.nextFloat(1);
					tribeSpeedIsSet_behaviourAtSpawn = true;
					behaviourAtSpawn = true;
				}
				if (behaviourAtSpawn)
				{
					// Each frame takes 0.05 off the speed, but not below 6. For example, 9.80
					// becomes 9.75, and 6.03 becomes 6.
					tribeSpeed = approachReverse(tribeSpeed, 6, 0.05f);
				}
				else
				{
					tribeSpeed = TRIBE_SLOW_RUNNING;
				}
			}
			if (viewGamePlay.tribeRoute[routeIndex].tileID == 18)
			{
				// Jump tiles run at 120% of slow, which is 11.34 when MAP_SPEED is 10.
				tribeSpeed = TRIBE_SLOW_RUNNING + (TRIBE_SLOW_RUNNING * 20) / 100;
			}
		}
		catch (Exception e)
		{
			Debug.print("routeIndex zero ( ---Error-----) " + routeIndex);
		}
	}

	/**
	 * Linear scan for the first waypoint whose x is at or ahead of worldXPos; it returns -1 when
	 * worldXPos is past every waypoint. For example, with waypoint x values 0, 64 and 128, an
	 * input of 70 returns 2.
	 */
	public int getCurrentRouteIndexToFollowFromFollowTribeArray(float worldXPos)
	{
		for (int i = 0; i < viewGamePlay.tribeRoute.length; i++)
		{
			if (worldXPos <= viewGamePlay.tribeRoute[i].position.x)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the tribe tribeSpeed units toward the current waypoint. Climb tiles shift the target
	 * right, by two tiles less a quarter of the sprite width for tile 22 and by one tile for tile
	 * 23.
	 */
	private void setPosition()
	{
		Vector2 difVec;
		if (viewGamePlay.tribeRoute[routeIndex].tileID == 22)
		{
			difVec = Vector2.getDifferenceVector(new Vector2(viewGamePlay.tribeRoute[routeIndex].position.x + TileMap.TILE_SIZE * 2 - imageSet.getWidth() * 25 / 100, viewGamePlay.tribeRoute[routeIndex].position.y), new Vector2(tibeWorld.x, tibeWorld.y));
		}
		else if (viewGamePlay.tribeRoute[routeIndex].tileID == 23)
		{
			difVec = Vector2.getDifferenceVector(new Vector2(viewGamePlay.tribeRoute[routeIndex].position.x + TileMap.TILE_SIZE * 1 - imageSet.getWidth() * 0 / 2, viewGamePlay.tribeRoute[routeIndex].position.y), new Vector2(tibeWorld.x, tibeWorld.y));
		}
		else
		{
			difVec = Vector2.getDifferenceVector(new Vector2(viewGamePlay.tribeRoute[routeIndex].position.x, viewGamePlay.tribeRoute[routeIndex].position.y), new Vector2(tibeWorld.x, tibeWorld.y));
		}
		float diff = difVec.magnitude();
		// The zero check keeps the normalisation from dividing by zero when the tribe sits exactly
		// on the waypoint.
		if (diff != 0)
		{
			difVec.x /= diff;
			difVec.y /= diff;
		}
		tibeWorld.x += difVec.x * tribeSpeed;
		tibeWorld.y += difVec.y * tribeSpeed;
		// Moves on to the next waypoint within 10 units, but only while the tribe is behind the
		// player or the view is scrolling, so a stopped tribe keeps its target.
		if ((diff < 10) && (position.x < viewGamePlay.player.position.x || (viewGamePlay.instance.speed > 0)))
		{
			routeIndex++;
		}
	}

	@Override
	public void paintObject(PolygonSpriteBatch g)
	{
		// Each animation state has its own vertical offset, because the frame sets differ in size
		// and anchor. The mask is placed per state to sit on the head.
		collisionRect.drawCollisionRect(g, this);
		if (isTribeSlowDownPowerActivated)
		{
			// While the slowdown power is active, the lightning frame is drawn from one tile above
			// the top of the screen, centred on the tribe's x.
			Bitmap.drawSprite(g, lightningImageSet.spriteFrames[lightningImageSet.currentState][lightningImageSet.currentFrame], (int) position.x - (imageSet.getWidth() / 2), -TileMap.TILE_SIZE);
		}
		if (imageSet.currentState == 2)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() * 15 / 100);
			if (isMask)
			{
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x + BitmapCacher.tribeMaskBitmap.getWidth()* 70 / 100), (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() * 15 / 100);
			}
		}
		else if (imageSet.currentState == 4)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y - imageSet.getHeight() * 30 / 100));
			if (isMask)
			{
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x - BitmapCacher.tribeMaskBitmap.getWidth()* 170/ 100), (position.y + imageSet.getHeight() * 60 / 100), 0, 0, 90, 1, 1);
			}
		}
		else if (imageSet.currentState == 0)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2);
			if (isMask)
			{
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x), (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2);
			}
		}
		else if (imageSet.currentState == 1)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2);
			if (isMask)
			{
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x - BitmapCacher.tribeMaskBitmap.getWidth()), ((position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2) + BitmapCacher.tribeMaskBitmap.getHeight() / 2);
			}
		}
		else if (imageSet.currentState == 5)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2);
			if (isMask)
			{
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x + BitmapCacher.tribeMaskBitmap.getWidth()* 30/ 100), ((position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2) + imageSet.getHeight() * 10 / 100);
			}
		}
		else if (imageSet.currentState == 6)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2);
			if (isMask)
			{	
				// paint mask
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x - BitmapCacher.tribeMaskBitmap.getWidth()), ((position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2) + BitmapCacher.tribeMaskBitmap.getHeight() / 2);
			}
		}
		else if (imageSet.currentState == 7)
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2);
			if (isMask)
			{	
				// paint mask
				Bitmap.drawBitmap(g, BitmapCacher.tribeMaskBitmap, (position.x), ((position.y + TileMap.TILE_SIZE * 17 / 100) - imageSet.getHeight() / 2));
			}
		}
		else
		{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x -imageSet.getWidth() / 2, (position.y + TileMap.TILE_SIZE * 17 / 100) - (imageSet.getHeight() / 2));
		}
	}

	/**
	 * When the slowdown power is active, only the lightning logo is drawn. Otherwise a glow is
	 * drawn centred on the logo, then the logo itself.
	 */
	public void paintLogo(PolygonSpriteBatch g)
	{
		if (isTribeSlowDownPowerActivated)
		{
			Bitmap.drawSprite(g, lightningOnLogoImageSet.spriteFrames[lightningOnLogoImageSet.currentState][lightningOnLogoImageSet.currentFrame], (int) tribePosIndicator.x, tribePosIndicator.y + BitmapCacher.adiTribeMaskLogo.getHeight() - lightningOnLogoImageSet.getHeight());
		}
		else
		{
			Bitmap.drawSprite(g, iconEffect.spriteFrames[iconEffect.currentState][iconEffect.currentFrame], tribePosIndicator.x + BitmapCacher.adiTribeLogo.getWidth() / 2 - iconEffect.getWidth() / 2, tribePosIndicator.y + BitmapCacher.adiTribeLogo.getHeight() / 2 - iconEffect.getHeight() / 2);
			if (ID == 100)
			{
				if (isMask)
				{
					Bitmap.drawBitmap(g, BitmapCacher.adiTribeMaskLogo, (int) tribePosIndicator.x, (int) tribePosIndicator.y);
				}
				else
				{
					Bitmap.drawBitmap(g, BitmapCacher.adiTribeLogo, (int) tribePosIndicator.x, (int) tribePosIndicator.y);
				}
			}
			else
			{
				Bitmap.drawBitmap(g, BitmapCacher.manavTribeLogo, (int) tribePosIndicator.x, (int) tribePosIndicator.y);
			}
		}
	}

	@Override
	public boolean onCollision(GameObject go)
	{
		// Contact only counts on screen 203 and while the slowdown power is off. Mode 708 restarts
		// the level at once; otherwise the save-me screen is offered if allowed, else the caught
		// screen. The method always returns false.
		if ((viewGamePlay.currentScreen == 203) && (!isTribeSlowDownPowerActivated))
		{
			if (viewGamePlay.modeID == 708)
			{
				viewGamePlay.instance.restartLevel();
				return false;
			}
			
			if (viewGamePlay.instance.allowSaveMe())
			{
				viewGamePlay.instance.set_SCREEN_SAVE_ME();
			}
			else
				viewGamePlay.instance.set_SCREEN_PLAYER_CAUGHT();
		}
		return false;
	}

	@Override
	public void animationStateComplete(int currentState)
	{
		// When the climbed animation ends, the tribe goes back to running.
		if (currentState == 7)
		{
			imageSet.setState(0, false, -1);
		}
	}

	/**
	 * Keeps the lightning animations moving and holds every tribe in shock state 3 for as long as
	 * the power lasts.
	 */
	private void updateLightningEffect()
	{
		if (isTribeSlowDownPowerActivated)
		{
			lightningOnLogoImageSet.updateFrame();
			lightningImageSet.updateFrame();
			if (imageSet.currentState != 3)
			{
				imageSet.setState(3, false, -1);
			}
		}
	}

	private void setSpeedInTribeSlowDownPower()
	{
		tribeSpeed = 0;
	}

	/**
	 * Called once per tick while the power runs. It switches the power off once the counter passes
	 * 4000 / 16 = 250, which is on call 251, and stops the shock sound. It does not reset the
	 * counter itself; reSetVariables does that.
	 */
	public static void evaluteTribeSlowDownPower()
	{
		tribeSlowDownPowerCounter++;
		if (tribeSlowDownPowerCounter > SLOWDOWN_POWER_TIME / 16)
		{
			isTribeSlowDownPowerActivated = false;
			if (SoundManager.isPlaying(Constants.SOUND_TRIBE_SHOKED))
			{
				SoundManager.stop(Constants.SOUND_TRIBE_SHOKED);
			}
		}
	}

	/**
	 * Maps the current waypoint's tileID to an animation state, changing state only when it
	 * differs. After a switch, the collision box is rebuilt and y is recomputed from the old box's
	 * bottom (top for the rope states), so the new frame size does not make the tribe jump
	 * vertically.
	 */
	void setState()
	{
		float prvStateBot;
		float prvStateTop;
		switch (viewGamePlay.tribeRoute[routeIndex].tileID)
		{
			case 17: // run
			case 24:
			{
				if (imageSet.currentState != 0)
				{
					prvStateBot = collisionRect.bottom;
					imageSet.setState(0, false, -1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					position.y = (prvStateBot - (collisionRect.getHeight() / 2)) + viewGamePlay.map.startY;
					viewGamePlay.instance.drawTribeBehindTiles = false;
				}
				break;
			}
			case 18: // jump
			{
				if (imageSet.currentState != 1)
				{
					prvStateBot = collisionRect.bottom;
					imageSet.setState(1, true, 1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					position.y = prvStateBot - (collisionRect.getHeight() / 2) + viewGamePlay.map.startY;
					viewGamePlay.instance.drawTribeBehindTiles = false;
				}
				break;
			}
			case 19: // crouch walk
			{
				if (imageSet.currentState != 2)
				{
					prvStateBot = collisionRect.bottom;
					imageSet.setState(2, false, -1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					position.y = prvStateBot - (collisionRect.getHeight() / 2) + viewGamePlay.map.startY;
					viewGamePlay.instance.drawTribeBehindTiles = false;
				}
				break;
			}
			case 20: // rope walk
			{
				if (imageSet.currentState != 4)
				{
					prvStateTop = collisionRect.top;
					imageSet.setState(4, false, -1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					position.y = prvStateTop - (collisionRect.getHeight() / 2) + viewGamePlay.map.startY;
					viewGamePlay.instance.drawTribeBehindTiles = false;
				}
				break;
			}
			case 21: // rope Jump
			{
				if (imageSet.currentState != 5)
				{
					prvStateTop = collisionRect.top;
					imageSet.setState(5, false, 1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					position.y = collisionRect.getHeight() / 2 + prvStateTop + viewGamePlay.map.startY;
					viewGamePlay.instance.drawTribeBehindTiles = false;
				}
				break;
			}
			case 22: // climb trying animation
			{
				// Climb trying starts only once the tribe is within 70% of a tile of the climb
				// point two tiles past the waypoint. Both climb tiles draw the tribe behind the
				// tiles.
				if ((imageSet.currentState != 6) && (viewGamePlay.tribeRoute[routeIndex].position.x + TileMap.TILE_SIZE * 2 - (position.x + viewGamePlay.map.startX) < TileMap.TILE_SIZE * 70 / 100))
				{
					prvStateTop = collisionRect.top;
					imageSet.setState(6, false, -1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					viewGamePlay.instance.drawTribeBehindTiles = true;
				}
				break;
			}
			case 23: // climbed animation
			{
				if (imageSet.currentState != 7)
				{
					prvStateTop = collisionRect.top;
					imageSet.setState(7, false, 1);
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					viewGamePlay.instance.drawTribeBehindTiles = true;
				}
				break;
			}
		}

	}

	/**
	 * Maps the distance from the back edge into 40% of the screen width. For example, with a
	 * screen width of 1000, BackOfScreenPosition -200, player x 400 and tribe x 100, the span is
	 * 600 and the offset 300, giving 400 * 300 / 600 = 200. The result is then clamped between the
	 * logo's back position and the player's marker.
	 */
	void indicate_tribe_Position()
	{
		float totalHorizontalDistance = viewGamePlay.player.position.x + Math.abs(BackOfScreenPosition);
		float tribeLocationWRTTHD = Math.abs(BackOfScreenPosition) + position.x;
		tribePosIndicator.x = (int) ((GameManager.screenWidth * 40 / 100 * tribeLocationWRTTHD) / totalHorizontalDistance);
		if (tribePosIndicator.x < tribeLogoBackPosInTiles * TileMap.TILE_SIZE)
		{
			tribePosIndicator.x = tribeLogoBackPosInTiles * TileMap.TILE_SIZE;
		}
		else if (tribePosIndicator.x > viewGamePlay.player.playerPosIndicator.x)
		{
			tribePosIndicator.x = viewGamePlay.player.playerPosIndicator.x;
		}
	}

	// Decreases currentValue by speed without going below targetValue
	private float approachReverse(float currentValue, float targetValue, float speed)
	{
		if (currentValue == targetValue)
		{
			return currentValue;
		}
		float reduced = currentValue - speed;
		if (reduced > targetValue)
		{
			return reduced;
		}
		return targetValue;
	}

	@Override
	public void initialize()
	{
	}

	@Override
	public void animationEvent(int dataInt, float dataFloat, String dataString)
	{
	}
}
