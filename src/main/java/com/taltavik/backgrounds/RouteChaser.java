/*
 * Moves a chaser along the level's route nodes behind the player, switching its animation by each
 * node's tile type and ending the run when it touches the player. spawn sets speeds, position and
 * animations. update then either creeps toward the player (screen state 202) or runs updateSpeed,
 * moves along the route and applies the tile state, turning the world position routePos into
 * screen position by subtracting the map scroll. Static fields are shared by every chaser: the
 * freeze flag and timer advanced by tickFreeze, counters, the farthest world x and the two speeds.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class RouteChaser extends GameState {
	/**
	 * Shared by all chasers and cleared only by reset().
	 */
	public static int spawnCount;
	public static int killCount;
	public static int freezeTimer;

	/**
	 * While frozen a chaser gets speed 0 unless on a tile-18 node, skips applyTileState, shows
	 * animation 3 and cannot end the run on collision.
	 */
	public static boolean frozen;
	public static float furthestX = -1000;
	private int age = 0;


	AnimationController idleAnim;
	AnimationController effectAnim;
	AnimationController auxAnim;

	/**
	 * Index into GameplayScreen.gameObjects of the node the chaser heads for.
	 */
	public int routeIndex;
	Vector3 hudPos;
	/**
	 * World coordinates; position is routePos minus the map scroll each frame.
	 */
	public Vector3 routePos;
	/**
	 * Screen-space x that the chaser is clamped to when not following nodes.
	 */
	int leftBound;
	boolean hasItem;
	boolean turning;
	/**
	 * Counts consecutive frames the player is slowed or stunned; accelerated marks that the
	 * one-time start burst was given, accelerating that it is still decaying.
	 */
	private int pushTicks;
	private boolean accelerating;
	private boolean accelerated;
	public static void reset() {
		frozen = false;
		spawnCount = 0;
		killCount = 0;
		freezeTimer = 0;
		furthestX = -1000;
	}

	float speedScale;

	float currentSpeed = 2;

	/**
	 * Written by every spawn, so the last chaser spawned sets the speeds for all.
	 */
	static float baseSpeed;
	static float runSpeed;

	public RouteChaser() {
	}

	public void spawn(int x, int y, int variant, int index, int boundOffset, float scale, boolean flag) {
		// With PlayerConstants.scale 10, baseSpeed is 6.3 and runSpeed 9.45.
		baseSpeed = PlayerConstants.scale*63/100;
		runSpeed = baseSpeed*150/100;
		spawnCount++;
		// initPosition must come first because it creates hudPos, written at the end;
		// loadAnimations must precede the y that reads the animation height.
		initPosition(index, boundOffset, variant);
		loadAnimations(variant);

		position = new Vector3();
		position.x = x;
		position.y = GameplayScreen.instance.spawnPosition.y - GameplayScreen.map.scrollY + TileMap.tileSize - animation.getHeight() / 2;
		// Starts as the screen position plus the map scroll.
		routePos = new Vector3(position.x + GameplayScreen.map.scrollX, position.y + GameplayScreen.map.scrollY);

		frameIndex = 80;
		nextState = 35;
		bounds = new Rect(this, frameIndex, nextState);
		loadEffectAnims();
		hasItem = false;
		speedScale = scale;
		hudPos.x = TileMap.tileSize * scale;
	}

	private void initPosition(int index, int boundOffset, int variant) {
		stateType = variant;
		routeIndex = index;
		leftBound = boundOffset;

		hudPos = new Vector3(0, GameplayScreen.instance.hudPosition.y + ResourceManager.hudBar.getHeight() / 2 - ResourceManager.primaryChaserIcon.getHeight() / 2);
	}

	private void loadAnimations(int variant) {
		animation = new Animation(this);
		if (variant == 100) {
			animation.setFrameData(ResourceManager.primaryChaserRunFrames, 600);
			animation.setFrameData(ResourceManager.primaryChaserBoostFrames, 300);
			animation.setFrameData(ResourceManager.primaryChaserTile19Frames, 500);
			animation.setFrameData(ResourceManager.primaryChaserFrozenFrames, 200);
			animation.setFrameData(ResourceManager.primaryChaserTile20Frames, 600);
			animation.setFrameData(ResourceManager.primaryChaserTile21Frames, 600);
			animation.setFrameData(ResourceManager.primaryChaserTile22Frames, 600);
			animation.setFrameData(ResourceManager.primaryChaserTile23Frames, 600);
			animation.setFrameData(ResourceManager.primaryChaserCatchFrames, 200);
		} else if (variant == 101) {
			animation.setFrameData(ResourceManager.secondaryChaserRunFrames, 600);
			animation.setFrameData(ResourceManager.secondaryChaserBoostFrames, 300);
			animation.setFrameData(ResourceManager.secondaryChaserTile19Frames, 500);
			animation.setFrameData(ResourceManager.secondaryChaserFrozenFrames, 200);
			animation.setFrameData(ResourceManager.secondaryChaserTile20Frames, 600);
			animation.setFrameData(ResourceManager.secondaryChaserTile21Frames, 600);
			animation.setFrameData(ResourceManager.secondaryChaserTile22Frames, 600);
			animation.setFrameData(ResourceManager.secondaryChaserTile23Frames, 600);
			animation.setFrameData(ResourceManager.secondaryChaserCatchFrames, 200);
		}
		auxAnim = new Animation(null);
		auxAnim.setFrameData(ResourceManager.chaserMarkerFrames, 500);
	}

	private void loadEffectAnims() {
		idleAnim = new Animation(null);
		idleAnim.setFrameData(ResourceManager.frozenEffectFrames, 300);
		effectAnim = new Animation(null);
		effectAnim.setFrameData(ResourceManager.frozenHudEffectFrames, 300);
	}

	@Override
	public void onKey(int keyCode) {

		// Key code 7 restarts animation 0 once.
		if (keyCode == 7) {
			animation.play(0, false, -1);

		}
	}

	@Override
	public void onEvent(int eventId, float value, String text) {

	}
	@Override
	public void update(float dt) {
		try {
			// In screen state 202 the chaser only creeps forward by PlayerConstants.scale per
			// frame while more than a tile behind the player, and re-finds its node.
			if (GameplayScreen.state == 202) {
				if (GameplayScreen.player.position.x - TileMap.tileSize > position.x)
					position.x += PlayerConstants.scale;
				routePos.x = position.x + GameplayScreen.map.scrollX;

				routeIndex = findRouteIndex(routePos.x);
				animation.update();
			} else {
				age++;
				updateSpeed();

				// This overrides updateSpeed: for the first 49 slowed frames speed is
				// PlayerConstants.scale, then 110% of baseSpeed unless the start burst is still
				// decaying.
				if (!frozen && (GameplayScreen.player.isSlowed() || GameplayScreen.player.isStunned())) {
					this.pushTicks++;
					if (this.pushTicks < 50) {
						this.currentSpeed = PlayerConstants.scale;
					} else if (!this.accelerating) {
						this.currentSpeed = baseSpeed * 110/100;
					}
				} else {
					this.pushTicks = 0;
				}

				// Node following has priority; otherwise routePos.x moves only while the start
				// burst lasts, and later only the leftBound clamp in updateSpeed moves it.
				if (turning) {
					moveAlongRoute();
				} else if (this.accelerating) {
					this.routePos.x += this.currentSpeed;
				}
				if (position.x < 0)
					accelerating = false;
				if (!frozen)
					applyTileState();

				position.x = routePos.x - GameplayScreen.map.scrollX;
				position.y = routePos.y - GameplayScreen.map.scrollY;

				// Animation advances only while behind the player or while score is rising.
				if (position.x < GameplayScreen.player.position.x || GameplayScreen.instance.scorePerFrame > 0) {
					animation.update();
				}

				// Reaching the player in animation 0 starts catch animation 8 and stops; animation
				// 8 is advanced below regardless, so it can advance twice in one frame.
				if (position.x >= GameplayScreen.player.position.x && animation.currentAnim == 0) {
					animation.play(8, false, -1);
					currentSpeed = 0;
				}

				if (animation.currentAnim == 8) {
					animation.update();
				}

				bounds.setFromObject(this, frameIndex, nextState);

				if (position.x + GameplayScreen.map.scrollX > furthestX)
					furthestX = position.x + GameplayScreen.map.scrollX;
				updateHudPosition();
				updateEffects();
				auxAnim.update();
			}
		} catch (Exception e) {
		}
	}

	private void updateSpeed() {
		try{
		// Speed is 0 when frozen, or when at or past the player's x except in animation 6.
		if (!frozen && !(position.x >= GameplayScreen.player.position.x && animation.currentAnim != 6)) {
			// While the player is busy with an obstacle the chaser follows the route nodes.
			if (GameplayScreen.player.isClimbing() || GameplayScreen.player.isSliding() || GameplayScreen.player.animation.currentAnim == PlayerConstants.climbedAnim || GameplayScreen.player.isHanging() || GameplayScreen.player.animation.currentAnim == PlayerConstants.hangingClimbedAnim || GameplayScreen.player.isVaulting()
					|| GameplayScreen.player.animation.currentAnim == PlayerConstants.trappedAnim || GameplayScreen.state == 206 || GameplayScreen.player.animation.currentAnim == PlayerConstants.vainAttachedAnim || GameplayScreen.player.animation.currentAnim == PlayerConstants.vainLeaveAnim
					|| GameplayScreen.player.animation.currentAnim == PlayerConstants.onFireAnim) {
				// On entering node following, routePos jumps to the node before the first one at
				// or right of it.
				if (turning == false) {
					turning = true;
					routeIndex = findRouteIndex(routePos.x);
					routePos.x = GameplayScreen.gameObjects[routeIndex - 1].position.x;
					routePos.y = GameplayScreen.gameObjects[routeIndex - 1].position.y;
				}
				currentSpeed = baseSpeed;
				// Tiles 22 and 23 use 40% of runSpeed, e.g. 3.78 for 9.45; tile 19 keeps
				// baseSpeed.
				if (GameplayScreen.gameObjects[routeIndex - 1].tileType == 22 || GameplayScreen.gameObjects[routeIndex - 1].tileType == 23)
					currentSpeed = runSpeed*40/100;
				else if (GameplayScreen.gameObjects[routeIndex - 1].tileType == 19)
					currentSpeed = baseSpeed*100/100;
			} else {
				if (routePos.x - GameplayScreen.map.scrollX < leftBound) {
					turning = false;
					routePos.x = GameplayScreen.map.scrollX + leftBound;
				} else {
					// The burst is given once per chaser: runSpeed plus
					// PlatformService.randomFloat(1), then approach lowers it by 0.05 per frame
					// toward 6.0, so 9.95 takes 79 frames.
					if(accelerated==false) {
						currentSpeed=runSpeed+PlatformService.randomFloat(1);
						accelerated=true;
						accelerating=true;
					}

					if(accelerating==true )currentSpeed=approach(currentSpeed,6.0f,.05f);
					else currentSpeed = runSpeed;
				}
			}
		} else
			currentSpeed = 0;

		// Checked after every branch, so a tile-18 node gives 120% of runSpeed, 11.34 for 9.45,
		// even when frozen.
		if (GameplayScreen.gameObjects[routeIndex].tileType == 18) {
			currentSpeed =runSpeed+ runSpeed*20/100;
		}
		}catch(Exception e){
			// findRouteIndex gives -1 past the last node and 0 before the first, so routeIndex - 1
			// can be out of range; the array exception ends here, keeping the speed set so far.
			Log.logInfo("routeIndex zero ( ---Error-----) "+routeIndex);
		}
	}

	/**
	 * Linear scan for the first node in array order whose x is at or right of xpos; -1 if none.
	 */
	public int findRouteIndex(float xpos) {
		for (int i = 0; i < GameplayScreen.gameObjects.length; ++i) {
			if (xpos <= GameplayScreen.gameObjects[i].position.x) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Steps routePos straight toward the current node: a gap of (30, 40) has length 50, giving
	 * direction (0.6, 0.8), so speed 5 moves (3, 4).
	 */
	private void moveAlongRoute() {
		Vector22 dvs;

		// Tile 22 aims two tiles right of the node less a quarter of the sprite width, tile 23 one
		// tile right.
		if (GameplayScreen.gameObjects[routeIndex].tileType == 22) {
			dvs = Vector22.subtract(new Vector22(GameplayScreen.gameObjects[routeIndex].position.x + 2 * TileMap.tileSize - ((animation.getWidth() * 25)/100), GameplayScreen.gameObjects[routeIndex].position.y),
			new Vector22(routePos.x, routePos.y));
		} else if (GameplayScreen.gameObjects[routeIndex].tileType == 23) {
			dvs = Vector22.subtract(new Vector22(GameplayScreen.gameObjects[routeIndex].position.x + 1 * TileMap.tileSize - ((animation.getWidth() * 0)/2), GameplayScreen.gameObjects[routeIndex].position.y),
					new Vector22(routePos.x, routePos.y));
		} else
			dvs = Vector22.subtract(new Vector22(GameplayScreen.gameObjects[routeIndex].position.x, GameplayScreen.gameObjects[routeIndex].position.y), new Vector22(routePos.x, routePos.y));

		float magnitude = dvs.length();
		// A zero gap leaves direction (0, 0) instead of dividing by zero.
		if(magnitude!=0){
			dvs.x /= magnitude;
			dvs.y /= magnitude;
		}
		float offset=currentSpeed;
		routePos.x += dvs.x * offset;
		routePos.y += dvs.y * offset;
		// Within 10 units the next node becomes the target, but only while behind the player or
		// scoring; otherwise the chaser holds at this node.
		if (magnitude < 10)
			if (position.x < GameplayScreen.player.position.x || GameplayScreen.instance.scorePerFrame > 0)
				routeIndex++;
	}

	@Override
	public void paint( PolygonSpriteBatch g) {
		bounds.drawDebug(g, this);
		// Frozen effect sits at a fixed y of minus one tile, aligned with the sprite's left edge.
		if (frozen)
			Bitmap2.drawFrameAt(g, idleAnim.frames[idleAnim.currentAnim][idleAnim.previousAnim], (int) position.x - animation.getWidth() / 2, -TileMap.tileSize);
		// Most animations draw half the height above position plus 17% of a tile lower; animation
		// 2 uses 15% of its height and animation 4 uses 30% with no tile offset, and the carried
		// item has its own offset per animation.
		if (animation.currentAnim == 2) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - (animation.getHeight() * 15) / 100));
			if (hasItem)
				Bitmap2.drawAtFloat(g, ResourceManager.chaserItem, position.x + ResourceManager.chaserItem.getWidth() * 70 / 100,
						(position.y + TileMap.tileSize * 17 / 100 - (animation.getHeight() * 15) / 100));
		} else if (animation.currentAnim == 4) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2), (position.y - (animation.getHeight() * 30) / 100));
			if (hasItem) {

				Bitmap2.drawScaled(g, ResourceManager.chaserItem, (position.x - ((ResourceManager.chaserItem.getWidth() * 170 ) / 100)), position.y + ((animation.getHeight() * 60) / 100), 0, 0, 90, 1, 1);
			}
		}
		else if (animation.currentAnim == 0) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
			if (hasItem)
				Bitmap2.drawAtFloat(g, ResourceManager.chaserItem, (position.x), (position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
		} else if (animation.currentAnim == 1) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
			if (hasItem)
				Bitmap2.drawAtFloat(g, ResourceManager.chaserItem, (position.x - ResourceManager.chaserItem.getWidth()),
						(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2) + ResourceManager.chaserItem.getHeight() / 2);
		} else if (animation.currentAnim == 5) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
			if (hasItem)
				Bitmap2.drawAtFloat(g, ResourceManager.chaserItem, (position.x + ResourceManager.chaserItem.getWidth() * 30 / 100),
						(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2) + animation.getHeight() * 10/ 100);
		} else if (animation.currentAnim == 6) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
			if (hasItem)
				Bitmap2.drawAtFloat(g, ResourceManager.chaserItem, (position.x - ResourceManager.chaserItem.getWidth()),
						(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2) + ResourceManager.chaserItem.getHeight() / 2);
		} else if (animation.currentAnim == 7) {
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
			if (hasItem)
				Bitmap2.drawAtFloat(g, ResourceManager.chaserItem, (position.x), (position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
		} else
			Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], (position.x - animation.getWidth() / 2),
					(position.y + TileMap.tileSize * 17 / 100 - animation.getHeight() / 2));
	}

	public void drawOverlay(PolygonSpriteBatch g) {
		// Frozen replaces the whole marker with the HUD effect; otherwise only variant 100 shows a
		// separate icon while carrying the item.
		if (frozen)
			Bitmap2.drawFrameAtFloat(g, effectAnim.frames[effectAnim.currentAnim][effectAnim.previousAnim], (int) hudPos.x, hudPos.y + ResourceManager.primaryChaserItemIcon.getHeight() - effectAnim.getHeight());
		else {
			Bitmap2.drawFrameAtFloat(g, auxAnim.frames[auxAnim.currentAnim][auxAnim.previousAnim], (hudPos.x + ResourceManager.primaryChaserIcon.getWidth() / 2 - auxAnim.getWidth() / 2),
					(hudPos.y + ResourceManager.primaryChaserIcon.getHeight() / 2) - auxAnim.getHeight() / 2);
			if (stateType == 100) {
				if (hasItem) Bitmap2.drawAt(g, ResourceManager.primaryChaserItemIcon, (int) hudPos.x, (int) hudPos.y);
				else Bitmap2.drawAt(g, ResourceManager.primaryChaserIcon, (int) hudPos.x, (int) hudPos.y);
			} else Bitmap2.drawAt(g, ResourceManager.secondaryChaserIcon, (int) hudPos.x, (int) hudPos.y);
		}
	}

	@Override
	public boolean collidesWith(GameState other) {
		// Only in screen state 203 and when not frozen: mode 708 restarts the level, else a
		// reached reward triggers save-me, else the caught screen. The result is false in every
		// case.
		if (GameplayScreen.state == 203) {
			if (!frozen) {
				if (GameplayScreen.modeId == 708)
					GameplayScreen.instance.restartLevel();
				else {
					if (GameplayScreen.instance.checkRewardReached())
						GameplayScreen.instance.triggerSaveMe();
					else
						GameplayScreen.instance.showCaughtScreen();
				}
			}
		}
		return false;
	}

	private void updateEffects() {
		if (frozen) {
			effectAnim.update();
			idleAnim.update();
			if (animation.currentAnim != 3)
				animation.play(3, false, -1);
		}
	}

	public static void tickFreeze() {
		// After 250 calls every further call clears frozen and stops sound eventId528 if playing,
		// until reset() zeroes the timer.
		freezeTimer++;
		if (freezeTimer > 250.0) {
			frozen = false;
			if (SoundEffectManager.isPlaying(PlayerConstants.eventId528))
				SoundEffectManager.stopSound(PlayerConstants.eventId528);
		}
	}

	/**
	 * The current node's tile type picks the animation, each only when not already showing: 17 and
	 * 24 give 0, 18 gives 1, 19 gives 2, 20 gives 4, 21 gives 5, 22 gives 6 and 23 gives 7.
	 */
	void applyTileState() {

		float y;
		switch (GameplayScreen.gameObjects[routeIndex].tileType) {
			case 17:
			case 24:
				if (animation.currentAnim != 0) {
					// The bounds edge is read before play changes the frame, then bounds are
					// rebuilt and position.y set half the new height from that edge, plus scrollY.
					y = bounds.top;
					animation.play(0, false, -1);

					bounds.setFromObject(this, frameIndex, nextState);
					position.y = y - bounds.getHeight() / 2.0f + GameplayScreen.map.scrollY;
					// Ground tiles clear the shared chaserJumping flag; tiles 22 and 23 set it.
					GameplayScreen.instance.chaserJumping = false;

				}
				break;
			case 18:

				if (animation.currentAnim != 1) {
					y = bounds.top;
					animation.play(1, true, 1);

					bounds.setFromObject(this, frameIndex, nextState);
					position.y = y - bounds.getHeight() / 2.0f + GameplayScreen.map.scrollY;

					GameplayScreen.instance.chaserJumping = false;
				}
				break;
			case 19:
				if (animation.currentAnim != 2) {
					y = bounds.top;
					animation.play(2, false, -1);

					bounds.setFromObject(this, frameIndex, nextState);
					position.y = y - bounds.getHeight() / 2.0f + GameplayScreen.map.scrollY;
					GameplayScreen.instance.chaserJumping = false;
				}
				break;
			case 20:
				if (animation.currentAnim != 4) {
					y = bounds.bottom;

					animation.play(4, false, -1);
					bounds.setFromObject(this, frameIndex, nextState);
					position.y = y - bounds.getHeight() / 2.0f + GameplayScreen.map.scrollY;
					GameplayScreen.instance.chaserJumping = false;
				}
				break;
			case 21:
				if (animation.currentAnim != 5) {

					y = bounds.bottom;
					animation.play(5, false, 1);

					bounds.setFromObject(this, frameIndex, nextState);
					// Unlike the other cases, half the bound height is added to the bottom edge.
					position.y = y + bounds.getHeight() / 2.0f + GameplayScreen.map.scrollY;
					GameplayScreen.instance.chaserJumping = false;
				}
				break;
			case 22:
				// Starts only within 70% of a tile, in world x, of the point two tiles past the
				// node.
				if (animation.currentAnim != 6 &&GameplayScreen.gameObjects[routeIndex].position.x + 2 * TileMap.tileSize- (position.x + GameplayScreen.map.scrollX )<TileMap.tileSize*70/100) {
					y = bounds.bottom;
					animation.play(6, false, -1);
					bounds.setFromObject(this, frameIndex, nextState);
					GameplayScreen.instance.chaserJumping = true;
				}
				break;
			case 23:

				if (animation.currentAnim != 7) {
					y = bounds.bottom;
					animation.play(7, false, 1);
					bounds.setFromObject(this, frameIndex, nextState);
					GameplayScreen.instance.chaserJumping = true;
				}
				break;
		}
	}

	void updateHudPosition() {
		float mapBounds = GameplayScreen.player.position.x + Math.abs(leftBound);
		float playerX = Math.abs(leftBound) + position.x;

		// leftBound -200, x 100, player x 400 and width 800 give 300 * 320 / 600 = 160, then
		// clamped between speedScale tiles and the player's icon x.
		hudPos.x = (int) (playerX * (GameManager.screenWidth*40/100) / mapBounds);

		if (hudPos.x < speedScale * TileMap.tileSize)
			hudPos.x = speedScale * TileMap.tileSize;
		else if (hudPos.x > GameplayScreen.player.hudIconPos.x)
			hudPos.x = GameplayScreen.player.hudIconPos.x;
	}

	// Steps the value down by shift, never going below the target.
	private float approach(float start, float end, float shift) {
		// If start is below end, next is too, so the result jumps up to end: start 5, end 6
		// returns 6.
		if (start != end) {
			float next = start - shift;
			start = (next > end) ? next : end;
		}
		return start;
	}

}
