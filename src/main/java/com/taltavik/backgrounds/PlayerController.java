/*
 * Runs the player character of a side-scrolling runner, one frame at a time. update() picks a
 * single branch from the screen state, a few flags and the current animation id. That branch moves
 * position, probes the map (HitResult) and objects (TileInfo) through small arrays of points
 * around bounds, and then re-reads bounds from the posed animation. Horizontal speed is not stored
 * here: it lives in GameplayScreen.instance.scorePerFrame, which most helpers set, reduce or
 * clamp. Vertical speed is hitBox.y, positive downward, with gravity added in processGrab.
 * Animation events arrive in onEvent and become counters such as animEvent, climbState and
 * pullState, which the per-frame handlers read; touch and key input arrive through pointerPressed,
 * pointerReleased and keyPressed.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.core.SpriteFrame;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Rect;
import com.taltavik.world.SpineAnimationController;
import com.taltavik.world.Vector3;

import java.io.IOException;

public class PlayerController extends GameState
{
    /**
     * Frame-based animation used only while eagleRiddingAnim is current: update() advances it and
     * paint() draws its frame. It is created only outside game mode 705.
     */
    public AnimationController spriteAnimation;
    /**
     * Object manager that the probes query for objects; its hits come back as TileInfo with an
     * owner whose bounds and stateType drive the reactions.
     */
    public ObjectManager collisionMap;

    /**
     * Screen position of the grab icon drawn by renderHud, at 40% of the screen width and 2% of
     * the screen height.
     */
    public Vector3 drawPosition;

    /**
     * Cast to Rope by snapToGrab, which reads its last point each frame during ledgeShimmyAnim;
     * jumpFromRope sets it to null.
     */
    public GameState grabbedObject;

    /**
     * Object hit the player is climbing or hanging on. The climb handlers read owner.bounds.top to
     * place the player, and finishClimb and clearClimbTargets reset it to null.
     */
    TileInfo hangObject;
    /**
     * Map tile being climbed. clampCamera shifts its y by the vertical scroll so that it stays
     * aligned with the moving map.
     */
    HitResult climbTile;

    /**
     * While set, update() advances stunTimer each frame, and updateStunned clears the flag once
     * the timer passes 375.
     */
    public boolean stunned;
    /**
     * While set, update() takes the updateFlying branch, which clears it after flyTimer passes
     * 500; resetSpeed also refuses to act while it is set.
     */
    public boolean flying;
    /**
     * While set, the player sinks 5 units per frame. Once bounds.top goes below the screen height,
     * the name entry, result or game over screen is shown.
     */
    public boolean fallingOff;
    public int stunTimer;

    public int flyTimer;
    /**
     * Set by walkIn from the horizontal speed at the moment the player reaches boundaryX.
     */
    public float lastSpeed;

    /**
     * Set by hangOnObstacle. While it is set, jump() starts a turn instead of jumping, and the
     * slide input drops the player; dropFromHang and startTurn clear it.
     */
    boolean hanging;
    /**
     * Set by setCrouchState for any state other than 1. handleRelease reads it to end a crouch
     * once nothing is overhead.
     */
    boolean dropping;
    /**
     * Set when a slide animation completes one pass (onKey) and cleared by startSlide and
     * handleHold; handleHold ends the slide only while it is set.
     */
    boolean slipping;

    /**
     * Set by grabLedge. While set, updateTileCollision skips ground handling on stateType 6
     * objects, and stopHanging clears it and shifts x right by half a width.
     */
    public boolean onLadder;
    /**
     * Frame count of the eagle ride; past 500 the ride ends with the in-air animation.
     */
    public int riseTimer;
    /**
     * Previous x during ledgeShimmyAnim, so the distance moved in one frame can become the
     * horizontal speed.
     */
    public float lastX;

    /**
     * Lets pointerPressed treat a slide as not jumpable while something is overhead; handleHold
     * sets it each sliding frame.
     */
    private boolean jumpHeld;
    /**
     * Height of bounds taken at spawn. It is used as the standing height for head probes and as
     * the long-fall threshold in checkLanding.
     */
    public float playerHeight;

    /**
     * Static, so it is shared by every instance; processGrab sets it from whether ground was
     * found, and several handlers force it true.
     */
    public static boolean onGround;

    /**
     * Vertical speed that gravity in processGrab stops adding toward. update() resets it to 10
     * each frame outside the eagle ride, which lowers it to 2.
     */
    float baseSpeed;
    public int stepCount;
    /**
     * -1 means inactive. The value 0 arms it: the next endAction, jump or landing plays the fire
     * animation, and updateOnFire counts up from there until the count passes 93, then sets it
     * back to -1.
     */
    public int fireCounter = -1;
    /**
     * Frames spent in a timed action. startBirdAttack starts it at 0 and the attack ends after 75;
     * updateRiseOut counts it to 125. Both reset it to -1.
     */
    public int actionTimer = -1;
    /**
     * The value 0 arms a bird attack for the next endAction or jump. Either call consumes it back
     * to -1, even in mode 702, where no attack plays.
     */
    public int birdAttackState = -1;
    /**
     * Same scheme as fireCounter, for the trapped animation: the value 0 arms it, and
     * updateTrapped counts up and resets to -1 after 93.
     */
    public int trapCounter = -1;
    /**
     * Last event id received during the slip animation. In updateTileCollision, value 2 plus
     * ground starts the fall end, and the counter is then set to -1 so this happens once.
     */
    public int grabCounter;

    /**
     * Last event id during ledgeShimmyAnim; snapToGrab uses it to push the player further right of
     * the rope end as the animation proceeds.
     */
    public int pullState;
    /**
     * Last event id during ropeSwingAnim: 1 raises the player 10 units per frame, 2 lowers 5, and
     * 3 enables ground collision.
     */
    public int swingState;
    /**
     * Last event id during climbedAnim, read by updateClimbedState and by the jump check in
     * pointerPressed.
     */
    public int climbState;
    /**
     * Last event id during hangAndClimbAnim, read by updateHangingClimb.
     */
    int hangState;
    /**
     * Last event id during the fall animations, or -1; updateFalling and updateTileCollision read
     * it to time stopping, grabbing and the landing thud.
     */
    int animEvent = -1;


    public static float maxSlideSpeed = PlayerConstants.scale * 3.0F;
    /**
     * World y (screen y plus scrollY) where the current fall or jump peak began; checkLanding
     * measures the drop from it.
     */
    float slideStartY;

    final int spawnOffsetX = -10;
    public final int spawnOffsetY = -13;

    final int hangOffsetX = -10;
    public final int hangOffsetY = -50;
    public final int ledgeOffsetY = -120;

    /**
     * Horizontal speeds while holding a rope, as a fraction of PlayerConstants.scale: half
     * normally and three quarters under adrenalineDrain.
     */
    float slowHoldSpeed = 50*PlayerConstants.scale/100;
    float fastHoldSpeed = 75*PlayerConstants.scale/100;
    /**
     * Speed floors applied while crouch-walking by decelerateWalk.
     */
    float slowSlideSpeed = 50*PlayerConstants.scale/100;
    float fastSlideSpeed = 90*PlayerConstants.scale/100;
    /**
     * Amounts that moveDownSmall subtracts from y, which raises the player because y grows
     * downward.
     */
    float climbStep = 2;
    float fastClimbStep = 4;
    /**
     * Units per frame the player rises during the climb animations.
     */
    float climbSpeed = 2;
    /**
     * Cap for accelerate while jumping: scale plus 26 percent of scale.
     */
    float dashSpeed = PlayerConstants.scale + (30 - 4)*PlayerConstants.scale/100;


    final float slideStep = 0.6F;
    final float maxFallSpeed = 10;
    final float minSpeed = 2;
    final double slideTimeout = 8000d;
    final double hangTimeout = 6000d;
    final double fallTimeout = 8000d;


    /**
     * Order matters. initPositions creates position and hitBox before loadAnimations hands this to
     * the controller, bounds is built from frame and id 0, and spawn then needs both the animation
     * and bounds.
     */
    public PlayerController(ObjectManager collisions)
    {
        initPositions(collisions);
        loadAnimations();

        frameStart = 0;
        animId = 0;
        bounds = new Rect(this, frameStart, animId);

        spawn();
    }

    /**
     * False while a touch is down, which jump also sets. Jump event 1 in onEvent reads it to
     * extend the jump, and updateEagleRide reads it to climb.
     */
    public boolean inputReady = true;

    /**
     * hitBox is used as a velocity, not a box: its y is the vertical speed, starting at 10 so the
     * player begins falling onto ground.
     */
    private void initPositions(ObjectManager collisions)
    {
        position = new Vector3();

        hitBox = new Vector3();
        baseSpeed = 10;

        hitBox.y = baseSpeed;

        collisionMap = collisions;

        drawPosition = new Vector3(GameManager.screenWidth*40/100, GameManager.screenHeight*2/100);
    }

    /**
     * PlayerConstants ids are loaded first, because the cave branch overwrites several of those
     * static ids in place.
     */
    private void loadAnimations()
    {
        PlayerConstants.loadAnimIds();
        // Mode 705 gets only the skeleton; spriteAnimation is not created there.
        if(GameplayScreen.gameMode == 705)
        {
            animation = new SpineAnimationController(this, new SkeletonAnimation("playerNormal", 0.06f, null));
        }
        else
        {
            if(GameplayScreen.gameMode == 702)
            {
                Log.logInfo("Loading cave ");
                animation = new SpineAnimationController(this, new SkeletonAnimation("playerInCave", 0.06f, null));

                // the cave uses the torch variants of the animations
                PlayerConstants.birdAttack2Anim			= PlayerConstants.birdAttack2WithTorchAnim;
                // These fields are static, so every later lookup through PlayerConstants,
                // including isRunning and the state checks here, sees the torch ids.
                PlayerConstants.climbTryingAnim			= PlayerConstants.climbTryingWithTorchAnim;
                PlayerConstants.climbTryingFastAnim		= PlayerConstants.climbTryingWithTorchFastAnim;
                PlayerConstants.climbedAnim				= PlayerConstants.climbedWithTorchAnim;
                PlayerConstants.crouchWalkAnim			= PlayerConstants.crouchWalkWithTorchAnim;
                PlayerConstants.crouchWalkFastAnim		= PlayerConstants.crouchWalkWithTorchFastAnim;
                PlayerConstants.fallStartAnim			= PlayerConstants.fallStartWithTorchAnim;
                PlayerConstants.fallEndAnim				= PlayerConstants.fallEndWithTorchAnim;
                PlayerConstants.inAirAnim				= PlayerConstants.inAirWithTorchAnim;
                PlayerConstants.jumpNormalAnim			= PlayerConstants.jumpNormalWithTorchAnim;
                PlayerConstants.jumpWavingHandsAnim		= PlayerConstants.jumpWavingHandsWithTorchAnim;
                PlayerConstants.landAnim				= PlayerConstants.landWithTorchAnim;
                PlayerConstants.land2Anim				= PlayerConstants.land2WithTorchAnim;
                PlayerConstants.onFireAnim				= PlayerConstants.onFireWithTorchAnim;
                PlayerConstants.ropeAnim				= PlayerConstants.ropeWithTorchAnim;
                PlayerConstants.ropeFastAnim			= PlayerConstants.ropeWithTorchAltAnim;
                PlayerConstants.runAnim					= PlayerConstants.runWithTorchAnim;
                PlayerConstants.runFastAnim				= PlayerConstants.runFastWithTorchAnim;
                PlayerConstants.runScaredAnim			= PlayerConstants.runWithTorchScaredAnim;
                PlayerConstants.slide1Anim				= PlayerConstants.slide1WithTorchAnim;
                PlayerConstants.slide2Anim				= PlayerConstants.slide2WithTorchAnim;
                PlayerConstants.slide3Anim				= PlayerConstants.slide3WithTorchAnim;
                PlayerConstants.trappedAnim				= PlayerConstants.trappedWithTorchAnim;
            }
            else
            {
                Log.logInfo("Loading normal ");
                animation = new SpineAnimationController(this, new SkeletonAnimation("playerNormal", 0.06f, null));
            }

            // The eagle frames are loaded for every mode except 705. On an IOException the stack
            // trace is printed and construction goes on.
            spriteAnimation = new Animation(null);

            try {
                spriteAnimation.setFrameData(SpriteFrame.loadFrames("/images/gameworld/sprites/player/flyingEagle"), 500);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


	public void spawn()
	{
        // In mode 705 nothing is placed and playerHeight is left untouched.
        if(GameplayScreen.gameMode == 705)return;


        if (GameplayScreen.instance.spawnPosition == null)
        {
            Log.logInfo(" spawn Tile Missing ");
        }
        else
        {
            // endAction plays the run animation, and three updates let the skeleton take that pose
            // so bounds reads its real size.
            endAction();

            onGround = true;

            animation.update();
            animation.update();
            animation.update();

            bounds.setFromObject(this, frameStart, animId);

            // The player starts eight tiles left of the screen; walkIn brings it on.
            position.x = - TileMap.tileSize*8;
            // Converts the spawn world y to screen y by subtracting scrollY. Adding one tile gives
            // the spawn tile's bottom edge, and subtracting half the height centres the player so
            // the feet rest there.
            position.y = GameplayScreen.instance.spawnPosition.y - GameplayScreen.map.scrollY + TileMap.tileSize - bounds.getHeight()/ 2;

            animation.update();
        }

        // Runs even when the spawn position is missing, taking whatever height bounds has then.
        playerHeight = bounds.getHeight();

	}

    @Override
    public void update(float delta)
    {
        // The first matching branch wins, so screen states override every animation, the eagle
        // ride overrides flying, and flying overrides the normal chain below.
        if(GameplayScreen.state == 202) {
			walkIn();
			applyAnimation();
		}
		else if(GameplayScreen.state == 206) {
			// The animation is updated with y lowered by 17% of a tile, as in applyAnimation. The
			// camera is clamped only while the player is still on screen, since it keeps walking
			// past the right edge.
			updateEntering();

			position.y += TileMap.tileSize*17/100;
			animation.update();
			position.y -= TileMap.tileSize*17/100;

			if(position.x < GameManager.screenWidth)clampCamera();

			bounds.setFromObject(this, frameStart, animId);
		}
		else if (GameplayScreen.state == 210) {
			updateRiseOut();
			applyAnimation();
		}
		else if (animation.currentAnim == PlayerConstants.eagleRiddingAnim) {

			// The eagle ride sizes bounds from the sprite frames in updateHitbox instead of the
			// skeleton.
			updateEagleRide();
			spriteAnimation.update();
			updateHitbox();
			clampCamera();
		}
		else if(flying) {
			updateFlying();
			updateTileCollision();
			applyAnimation();
		}
		else {

			if (stunned) { updateStunned(); }
			if (fallingOff) {
				decelerate();
				position.y += 5;
				startFallAnim();
                if(bounds.top > GameManager.screenHeight)
                {
                    // In game type 901, a top name equal to "player", ignoring case and spaces,
                    // opens name entry; any other name goes to the result screen.
                    if(GameplayScreen.gameType == 901)
                    {
                        if(GameMain.topName.trim().toLowerCase().equals("player"))
                        {
                            GameplayScreen.instance.showNameEntry();

                        }
                        else
                        {
                            GameplayScreen.instance.showResultScreen();
                        }
                    }
                    else
                        GameplayScreen.instance.showGameOverScreen();
                }

				position.y += TileMap.tileSize*17/100;
				animation.update();
				position.y -= TileMap.tileSize*17/100;

				bounds.setFromObject(this, frameStart, animId);

				// Vertical scrolling is frozen while the player falls off, so it drops out of view
				// instead of being followed.
				GameplayScreen.map.scrollVelocityY = 0;
			}
			else {
				baseSpeed = 10;

				// Within this chain, animation ids are tested in a fixed order, and each branch is
				// the whole update for that frame.
				if (isSlidingState()) { checkGrabbing(); applyAnimation(); }
				else {
					if (animation.currentAnim == PlayerConstants.climbedAnim)
					{
						updateClimbedState();
						applyAnimation();
					}
					else if (animation.currentAnim == PlayerConstants.climbStartAnim)
					{
						applyAnimation();
					}
                    else if (animation.currentAnim == PlayerConstants.hangAndClimbAnim)
                    {
                        updateHangingClimb();
                        applyAnimation();
                    }
					else if (animation.currentAnim == PlayerConstants.onFireAnim) {
						updateOnFire(); applyAnimation();
					}
					else if (animation.currentAnim == PlayerConstants.birdAttack2Anim) {
						updateBirdAttack(); applyAnimation();
					}
					else if (animation.currentAnim == PlayerConstants.trappedAnim) {
						updateTrapped(); applyAnimation();
					}
					else if (isBeingPulled())
					{
                        // While being pulled, speed falls by 0.15 per frame but not below 60% of
                        // scale.
                        reduceSpeed(0.15f, PlayerConstants.scale * 60 / 100);
						updateTileCollision();
						checkGrabbing();
						applyAnimation();
					}
					else if (isFalling()) {
						updateFalling();
						applyAnimation();
					}
					else if (isHoldingRope()) {
						// While holding a rope, losing the object above the head drops the player.
						if(findTileBelowFeet() == null)
						{
							dropFromHang();
						}
						applyAnimation();
					}
					else if (animation.currentAnim == PlayerConstants.ledgeShimmyAnim) {

                        // The player rides the rope end. The distance moved this frame becomes the
                        // horizontal speed so the world scrolls with it. For example, lastX 300
                        // and x 310 give a speed of 10; if boundaryX is 305, the speed becomes 5
                        // and x is pinned at 305.
                        snapToGrab();
                        applyAnimation();
                        GameplayScreen.instance.scorePerFrame = Math.abs(lastX - position.x);

                        if(position.x > GameplayScreen.instance.boundaryX)
                        {
                            GameplayScreen.instance.scorePerFrame = Math.abs(GameplayScreen.instance.boundaryX - position.x);

                            position.x = GameplayScreen.instance.boundaryX;
                        }

                        lastX = position.x;

                    }
					else if (animation.currentAnim == PlayerConstants.ledgeShimmyHopAnim) {
						updateTileCollision();
						checkGrabbing();
						applyAnimation();
					}
					else if (animation.currentAnim == PlayerConstants.ropeSwingAnim) {
						decelerate();

						if (swingState == 1) { position.y -= 10; } //start move up
						else if (swingState == 2) { position.y += 5; } //finish moving down
						else if (swingState == 3) {
							updateTileCollision();
						}

						applyAnimation();
					}
					else {
						// During a jump, speed grows by 0.2 per frame up to dashSpeed, and the
						// head is checked before other collision.
						if (isJumping()) { accelerate(dashSpeed); checkHeadCollision(); }

						if (isWalking()) { updateTileCollision(); checkGrabbing(); updateWalking(); applyAnimation(); }
						else
						{
							updateTileCollision();
							checkGrabbing();
							// isDropping is tested after collision and grabbing, because
							// checkGrabbing may already have changed the animation.
							if (isDropping())
							{
								updateSliding();
								applyAnimation();
							}
							else
							{
								if (onGround) { checkLanding(); }

								// While running outside the allowed band, x is nudged back a
								// little each frame rather than snapped: 0.3 from the right, 0.5
								// from the left.
								if(isRunning())
								{
									if(position.x > GameplayScreen.instance.boundaryX)
									{
										position.x -= 0.3f;
									}
									else if(position.x < GameplayScreen.instance.leftLimit)
									{
										position.x += 0.5f;
									}
								}
								applyAnimation();
							}
						}
					}
				}
			}
		}
	}

    /**
     * Hit box for the eagle sprite: 20% of the sprite width centred on x, from position.y down to
     * 40% of the sprite height.
     */
    public void updateHitbox()
    {

        bounds.left = position.x - spriteAnimation.getWidth()*10/100;
        bounds.right = position.x + spriteAnimation.getWidth()*10/100;

        bounds.top = position.y - spriteAnimation.getHeight()*0/100;
        bounds.bottom = position.y + spriteAnimation.getHeight()*40/100;

    }

    private void updateRiseOut()
	{
        // Counts up from -1. Past 125 one screen is chosen, and the reset to -1 restarts the
        // count.
        actionTimer ++;

		updateTileCollision();
        stopHorizontal();

        if(actionTimer >125)
        {
            // Game type 901 differs from 902 here only in that reaching the reward triggers the
            // save-me offer instead of the caught screen.
            if(GameplayScreen.gameType == 902)
            {
                GameplayScreen.instance.showCaughtScreen();
            }
            else
            {
                if(GameplayScreen.instance.checkRewardReached())
                {
                    GameplayScreen.instance.triggerSaveMe();

                }
                else
                {
                    GameplayScreen.instance.showCaughtScreen();
                }

            }

            actionTimer = -1;
        }

        checkHangPoints();
        decelerate();

		updateTileCollision();

		if(onGround) { checkLanding(); }
	}

	private void updateEntering()
	{
		// Moves right by scale each frame on its own while the shared speed is held at zero, so
		// the player walks off a still screen.
		position.x += PlayerConstants.scale*100.0F/100.0F;

        // Completes the level once the player is three tiles past the right edge and the
        // level-complete sound has finished.
        if(position.x - TileMap.tileSize*3 > GameManager.screenWidth && !SoundEffectManager.isPlaying(PlayerConstants.levelCompleteSound))
        {
            GameplayScreen.instance.onLevelComplete();
        }

        stopHorizontal();
        updateTileCollision();

        if(onGround) { checkLanding(); }
    }

    /**
     * Places the player under the last rope point, hanging half its height below. pullState 2
     * shifts x right by a quarter width and higher states by a half width.
     */
    private void snapToGrab()
    {
        Rope grabItem = (Rope)grabbedObject;

        Vector3 position1 = (Vector3) grabItem.points.get(grabItem.points.size()-1);

        position.x = position1.x;
        position.y = position1.y + animation.getHeight()/2;

        if(pullState == 2)
        {
            position.x = position1.x + animation.getWidth()*25/100;
            position.y = position1.y + animation.getHeight()/2;
        }

        if(pullState > 2)
        {
            position.x = position1.x + animation.getWidth()/2;
            position.y = position1.y + animation.getHeight()/2;
        }
    }

    private void updateOnFire()
    {
        // fireCounter starts at 0 when armed, so after 94 frames it passes 93 and the player
        // returns to running; endAction then plays the run animation, because the counter is no
        // longer 0.
        fireCounter++;

        // Slows by 0.2 per frame to a floor of a quarter of scale, and the two checks stop the
        // player at a gap or a wall.
        reduceSpeed(0.2f, 25*PlayerConstants.scale/100);
        checkGrabDetection();
        checkHangPoints();

        if(fireCounter > 93) //have to wait end of anim to continue
        {
            endAction();
            resetSpeed();
            fireCounter = -1;
        }

    }

    private void updateBirdAttack()
    {
        // Speed is zeroed every frame, so the attack plays in place until the timer passes 75.
        actionTimer ++;
        updateTileCollision();
        stopHorizontal();
        checkGrabDetection();
        checkHangPoints();
        if(actionTimer > 75)  //have to wait end of anim to continue
        {
            endAction();

            resetSpeed();

            actionTimer = -1;
        }
    }

    private void updateTrapped()
    {
        // Same timing as the fire sequence: 94 frames from the armed value 0.
        trapCounter++;

        reduceSpeed(0.2f, 25*PlayerConstants.scale/100);
        checkGrabDetection();
        checkHangPoints();

        if(trapCounter > 93)  //have to wait end of anim to continue
        {
            endAction();

            resetSpeed();
            trapCounter = -1;
        }
    }

	// stops the player when a tile or an object blocks the way ahead
	private void checkHangPoints()
	{
		// Three points 30% of a tile ahead of the right edge, at the top, at the centre and 75% of
		// the way down.
		Vector3 points[] = new Vector3[3];
		points[0] = new Vector3(bounds.right + TileMap.tileSize*30/100, bounds.top);
		points[1] = new Vector3(bounds.right + TileMap.tileSize*30/100, position.y);
		points[2] = new Vector3(bounds.right + TileMap.tileSize*30/100, bounds.bottom - bounds.getHeight()*25f/100);

		// Map tiles are checked first; objects are checked only when no tile is hit.
		HitResult result = GameplayScreen.map.findHitAlongPoints(points, false);

		if(result == null) {
			if(collisionMap.findObjectInPoints(points) != null) {
				stopHorizontal();
			}
		}
		else { stopHorizontal(); }
	}

	// stops the player when there is no ground ahead
	private void checkGrabDetection()
	{
		// Probes below the feet, half a width plus one tile ahead of the centre. Speed is zeroed
		// only if no map tile is there and no object lies under the feet either.
		if(findTileBelow(bounds.getWidth()/2 + TileMap.tileSize) == null)
		{
			if(findTileCollision() == null) {
				stopHorizontal();
			}
		}
	}

    private void accelerate(float maxSpeed)
    {
        // Has no effect while adrenalineDrain is on. Otherwise it adds 0.2 per call: from 1.0 with
        // a cap of 1.5 the values run 1.2, 1.4, then 1.6, which is clamped to 1.5.
        if(!GameplayScreen.instance.adrenalineDrain)
        {
            GameplayScreen.instance.scorePerFrame+=0.2f;
            if(GameplayScreen.instance.scorePerFrame > maxSpeed)GameplayScreen.instance.scorePerFrame = maxSpeed;
        }
    }

    private void updateHangingClimb()
    {
        try
        {
            // hangState 1 rises at climbSpeed, 2 keeps rising until the feet are above the
            // object's top, and 3 snaps the centre half a height above that top.
            if(hangState == 1){ position.y -= climbSpeed; } //start move up
            else if(hangState == 2 && hangObject != null) {
                if (bounds.bottom > hangObject.owner.bounds.top) { position.y -= climbSpeed; }
                GameplayScreen.instance.scorePerFrame = 1.4F;
            }
            else if(hangState ==3 && hangObject != null) { position.y = hangObject.owner.bounds.top - 50*bounds.getHeight()/100; }
        }
        catch(Exception e)
        {
            Log.logInfo("hangingAndClimbedFrameCounter : "+hangState);
            Log.logException("exception in hanging ", e);
        }
    }

	private void updateClimbedState()
	{

        Log.logInfo("climbedStateFrameCounter " + climbState);

		// Like updateHangingClimb, but a map tile in climbTile takes precedence over an object in
		// hangObject.
		if(climbState == 1) //start climb
		{
			Log.logInfo(" frame 1 tile  climbedStateFrameCounter == 1..........");
			if(climbTile != null)
			{
				Log.logInfo(" frame 1 tile trying currentClimbingTileInfo != null  ..........");
				if(bounds.bottom  > climbTile.position.y) { Log.logInfo(" frame 1 tile"); position.y -= climbSpeed; }
			}
			else
			{
				if(hangObject != null)
				{
					Log.logInfo(" frame 1 tile trying currentClimbingObject != null  ..........");
					if (bounds.bottom > hangObject.owner.bounds.top) { Log.logInfo(" frame 1 obstracle"); position.y -= climbSpeed; }
				}
			}
		}
		else if(climbState == 2) //reach up
		{
			if(climbTile != null)
			{
				if(bounds.bottom  > climbTile.position.y) { Log.logInfo(" frame 2 tile"); position.y -= climbSpeed; }
				GameplayScreen.instance.scorePerFrame = 1.4F;

				// The player is not allowed to pass the climbed tile's x during the reach-up
				// phase.
				if(position.x > climbTile.position.x) { position.x = climbTile.position.x; }
			}
			else
			{
				if(hangObject != null)
				{
					if (bounds.bottom > hangObject.owner.bounds.top) { Log.logInfo(" frame 2 obstracle");position.y -= climbSpeed; }
					GameplayScreen.instance.scorePerFrame = 1.4F;
				}
			}
		}
		else if(climbState == 3) //finish moving up and check
		{
			if(climbTile != null) { Log.logInfo(" frame 3 tile"); }
			else
			{
					// A tile climb is not repositioned here; finishClimb and the following ground
					// collision settle it.
					if(hangObject != null) {  position.y = hangObject.owner.bounds.top - 50*bounds.getHeight()/100; Log.logInfo(" frame 3  obstracle");}
			}
            checkGrabbing();
		}
		// Forced every frame so that landing and gravity logic treat the climbing player as
		// grounded.
		onGround = true;
	}

	private void applyAnimation()
	{
		// The animation is updated with y lowered by 17% of a tile and then restored, so anything
		// the update reads from position sees that offset while game logic keeps the unshifted
		// value.
		position.y += TileMap.tileSize*17/100;
		animation.update();
		position.y -= TileMap.tileSize*17/100;

		clampCamera();

        // Must follow the update so bounds match the newly posed frame.
        bounds.setFromObject(this, frameStart, animId);
	}

	private void updateFlying()
	{
		flyTimer ++;
		// After 500 frames, flight ends and the speed returns to scale.
		if(flyTimer > 500.0) { flying = false; GameplayScreen.instance.scorePerFrame = PlayerConstants.scale; }

		if(onGround) { checkLanding(); }
	}

	private void updateStunned()
	{
		stunTimer++;

		if(stunTimer > 375.0)
		{
			stunned = false;
		}
	}

	@Override
	public void paint(PolygonSpriteBatch g)
    {
        // Bounds are painted before the character.
        bounds.paint(g, this);

        if(animation.currentAnim != PlayerConstants.eagleRiddingAnim)
        {
            SkeletonAnimation.draw(g, animation.skeletonAnimation.skeleton);
        }
        else
        {
            // The eagle frame is centred on x, with its bottom aligned to position.y plus the
            // height of bounds.
            Bitmap2.drawFrameAtFloat(g, spriteAnimation.frames[spriteAnimation.currentAnim][spriteAnimation.currentFrame], position.x - spriteAnimation.getWidth()/2, position.y + bounds.getHeight()- spriteAnimation.getHeight());
        }
	}

    public void renderHud(PolygonSpriteBatch g)
    {
        // The active icon is shown when the player's world x is within 30% of a screen width of
        // RouteChaser.furthestX, or while falling, falling off, burning, under bird attack,
        // trapped or being pulled; otherwise the normal icon is shown.
        if(!(Math.abs(position.x + GameplayScreen.map.scrollX - RouteChaser.furthestX) < GameManager.screenWidth*30/100) && !isFalling() && !fallingOff &&
                (animation.currentAnim != PlayerConstants.onFireAnim && animation.currentAnim != PlayerConstants.birdAttack2Anim && animation.currentAnim != PlayerConstants.trappedAnim) && !isBeingPulled())
        {
            Bitmap2.drawAt(g, ResourceManager.grabIcon, (int)drawPosition.x, (int)drawPosition.y);
        }
        else
        {
            Bitmap2.drawAt(g, ResourceManager.grabIconActive, (int)drawPosition.x, (int)drawPosition.y);
        }
    }

	@Override
	public boolean collidesWith(GameState toDetect)
	{
		// Returns false for every object passed in.
		return false;
	}

	@Override
	public void onKey(int key)
	{
        // The argument is compared with animation ids. The first two tests look at the current
        // animation, not the argument, so a landing pose returns to running whatever the argument
        // is.
        if(isLanding())
        {
            Log.logInfo(" anim complete bottom 1: "+bounds.bottom);
            endAction();
            resetSpeed();
            Log.logInfo("anim complete  bottom 2: "+bounds.bottom);

        }
        else if(key == PlayerConstants.fallEndAnim)
        {
            endAction();
            resetSpeed();
        }
        else if(key == PlayerConstants.climbedAnim || key == PlayerConstants.hangAndClimbAnim)
        {
            finishClimb();
        }
        else if(isWalking())
        {
            // Restarts crouch-walk looping with state -1, which also sets dropping.
            setCrouchState(true, -1);
        }
        else if(isDropping())
        {
            // When a slide pass ends, slipping is flagged so handleHold can end the slide, and the
            // same slide animation keeps looping.
            slipping = true;

            playDropAnim();
        }
        else if(key == PlayerConstants.runScaredAnim)
        {
            endAction();
        }
        else if(key == PlayerConstants.climbStartAnim)
        {
            // When the climb start ends, the player moves into the climb-trying pose and rises one
            // climb step.
            enterSlide();
            moveDownSmall();
        }
        else if(key == PlayerConstants.ropeSwingAnim)
        {
            resetSpeed();
        }
	}

    private void clearAnimEvent()
    {
        animEvent = -1;
    }

    // keeps the current slide animation looping
    private void playDropAnim()
    {
        if(animation.currentAnim == PlayerConstants.slide1Anim)
        {
            animation.play(PlayerConstants.slide1Anim, true, -1);
        }
        else if(animation.currentAnim == PlayerConstants.slide2Anim)
        {
            animation.play(PlayerConstants.slide2Anim, true, -1);
        }
        else if(animation.currentAnim == PlayerConstants.slide3Anim)
        {
            animation.play(PlayerConstants.slide3Anim, true, -1);
        }
    }

	private void finishClimb()
	{
        // endAction plays the run pose, and the two updates let it take effect before bounds is
        // read for placement.
        resetSpeed();

		endAction();

        animation.update();
        animation.update();

        if(!inputReady)
        {
            inputReady = true;
        }

        // A positive vertical speed makes the next collision pass pull the player onto the
        // surface.
        hitBox.y = 10;

        bounds.setFromObject(this, frameStart, animId);

        if(hangObject != null)
        {
            // The centre is set 45% of a height above the object's top, so the feet sit 5% of a
            // height below that top.
            position.y = hangObject.owner.bounds.top - 45*bounds.getHeight()/100;
            hangObject = null;
        }
        else if(climbTile != null)
        {
            Log.logInfo("--------------------:::: " + position.y);
            climbTile = null;
        }

		bounds.setFromObject(this, frameStart, animId);
        onGround = true;

        hangState = 0;
        climbState = 0;

        clearClimbTargets();

        Log.logInfo("climbed completed /..........");
	}

	public void clearClimbTargets()
	{
		climbTile = null;
        hangObject = null;
	}

    /**
     * Objects have priority: map tiles ahead are examined only when findTopCollision finds no
     * object.
     */
    public void checkGrabbing()
	{
		TileInfo result = findTopCollision();

		if(result != null) {
			handleGrabTile(result);
		}
		else
		{
            HitResult result2 = findSideCollision();
            if(result2 != null)
            {
                handleSideTile(result2);
            }

		}
	}

    private void handleGrabTile(TileInfo result)
    {
        // For any of these raw stateType values, the flags are ignored: a grounded player falls,
        // and an airborne one is left alone.
        if(result.owner.stateType != 34 && result.owner.stateType != 11 && result.owner.stateType != 36 && result.owner.stateType != 40 && result.owner.stateType != 12
                && result.owner.stateType != 15 && result.owner.stateType != 38 && result.owner.stateType != 2 && result.owner.stateType != 4 && result.owner.stateType != 5
                && result.owner.stateType != 9 && result.owner.stateType != 13 && result.owner.stateType != 14 && result.owner.stateType != 58 && result.owner.stateType != 51
                && result.owner.stateType != 52 && result.owner.stateType != 53 && result.owner.stateType != 56 && result.owner.stateType != 59 && result.owner.stateType != 63
                && result.owner.stateType != 65 && result.owner.stateType != 61 && result.owner.stateType != 62)
        {
            // stateType 54 is passed over with no reaction and no release of the result.
            if(result.owner.stateType != 54)
            {
                if(result.flags.nearTop && !result.flags.atMiddle && !result.flags.nearBottom) //only the head hits the obstacle
                {
                    if(onGround)
                    {
                        if(result.owner.stateType != 33)
                        {
                            goDown();
                        }
                    }
                    else if(bounds.left - bounds.getWidth()/2.0F < result.owner.bounds.left)
                    {
                        // Looks for another object a quarter of the obstacle's height left of its
                        // left edge, at its centre y. Empty space means a ledge hang; an occupied
                        // spot means hanging under it instead.
                        int checkX = (int)(result.owner.bounds.left - result.owner.bounds.getHeight()*25.0F/100.0F);
                        int checkY = (int)result.owner.position.y;
                        if(collisionMap.findObjectAt(checkX, checkY) == null)
                        {
                            hangFromLedge(result);
                        }
                        else
                        {
                            Log.logInfo("left side found something ..... so attaching insted of hanging and climbing ......");
                            hangOnObstacle(result);
                        }
                    }
                    else if(result.owner.stateType == 33)
                    {
                        hangOnObstacle(result);
                    }
                }
                else if(result.flags.nearTop && result.flags.atMiddle && !result.flags.nearBottom)
                {
                    if(onGround)
                    {
                        goDown();
                    }
                }
                else if(result.flags.nearTop && result.flags.atMiddle && result.flags.nearBottom) //the whole body hits the obstacle
                {
                    if(result.owner.stateType == 6 && animation.currentAnim != PlayerConstants.eagleRiddingAnim)
                    {
                        grabLedge(result);
                    }
                    else if(isDropping() && result.owner.bounds.getHeight() < bounds.getHeight())
                    {
                        // While sliding, an obstacle shorter than the player knocks it over rather
                        // than being slid under.
                        fallFromHit(result.owner.stateType);
                    }
                    else if(animation.currentAnim != PlayerConstants.eagleRiddingAnim)
                    {
                        stopSlideSound();
                        slideToLedge(result);
                    }
                }
                else if(!result.flags.nearTop && !result.flags.atMiddle && result.flags.nearBottom) //only the feet hit the obstacle
                {
                    fallFromHit(result.owner.stateType);
                }
                else if(!result.flags.nearTop && result.flags.atMiddle && result.flags.nearBottom) //obstacle low enough to climb
                {
                    if(result.owner.stateType == 6)
                    {
                        grabLedge(result);
                    }
                    else
                    {
                        // Obstacle reaches the middle and feet: the climb starts against it, with
                        // the player a quarter width left of its left edge.
                        hangObject = result;
                        startClimb();
                        onGround = true;
                        stopHorizontal();
                        position.x = result.owner.bounds.left - bounds.getWidth()*25f/100;
                    }
                }
                else if(!result.flags.nearTop && result.flags.atMiddle && !result.flags.nearBottom) {}

                // Returns the result to the pool; it must not be used after this point.
                GameplayScreen.instance.objectPool.release(result);
            }
        }
        else if(onGround)
        {
            fallFromHit(result.owner.stateType);
        }
    }

    private void playHitSound()
    {
        SoundEffectManager.startSound(PlayerConstants.hitSound);
    }

    private void grabLedge(TileInfo result)
    {
        // Crouches unless already in a slide pose. The centre goes 65% of a height above the
        // object's bottom, putting the feet 15% of a height above that bottom.
        if(!isDropping())goDown();
        onLadder = true;
        position.y = result.owner.bounds.bottom - 65*bounds.getHeight()/100;
        // An upward speed is replaced by a downward one so the ledge holds the player.
        if(hitBox.y < 0) { hitBox.y = 10;  }
    }

    private void hangFromLedge(TileInfo result)
    {
        // Vertical speed is zeroed so gravity does not pull the player off the ledge during the
        // climb.
        hitBox.y = 0;

        hangObject = result;
        animation.play(PlayerConstants.hangAndClimbAnim, false, 1);
        // Bounds are refreshed for the climb pose before its width and height are used.
        bounds.setFromObject(this, frameStart, animId);
        position.x = result.owner.bounds.left - 30*bounds.getWidth()/100;
        // The centre goes half a height below the object's top, so the top of the player lines up
        // with the top of the object.
        position.y = result.owner.bounds.top + bounds.getHeight()/2 ;

        stopHorizontal();
    }

    private void resetVerticalSpeed()
    {
        hitBox.y = 0;
        inputReady = true;
    }

	void updateTileCollision()
	{
		// In the climb-trying poses this whole pass, gravity included, is skipped.
		if(!isSlidingState())
		{
			TileInfo result;
			// Objects under the feet are preferred; a map tile below the centre is used only when
			// there is none.
			result = findTileCollision();
			if(result == null)
			{
				result = findTileBelow(0);
			}
			else if(onLadder && result.owner.stateType == 6 || result.owner.stateType == 54) { return; }

            // A ground hit at fall event 1 switches to the fall-end pose, plays the thud and drops
            // a beacon at the feet.
            if(animation.currentAnim == PlayerConstants.fallStartAnim && result != null && animEvent == 1)
            {
                startFall();

                SoundEffectManager.startSound(PlayerConstants.groundHitSound);

                Beacon beacon = ((Beacon) GameplayScreen.instance.objectPool.get(Beacon.class));
                beacon.place((int)position.x, (int)bounds.bottom);
                ObjectManager.objects.add(beacon);
            }
            else if(isBeingPulled() && result != null && grabCounter == 2)
            {
                animEvent = 1;
                startFall();
                SoundEffectManager.startSound(PlayerConstants.groundHitSound);
                Beacon beacon = ((Beacon) GameplayScreen.instance.objectPool.get(Beacon.class));
                beacon.place((int)position.x, (int)bounds.bottom);
                ObjectManager.objects.add(beacon);
                // Reset so the pulled fall thuds only once.
                grabCounter = -1;
            }

			dropIfNoGround(result);

            if(result != null && result.owner != null && !onGround && result.owner.stateType == 34 && result.owner.animation.currentAnim == 0 && (isJumping() || animation.currentAnim == PlayerConstants.inAirAnim  || isFalling()))
            {
                // hitting the bonus box from below opens it
                SoundEffectManager.startSound(PlayerConstants.bonusBoxSound);

                int bottom = (int) result.owner.bounds.bottom;
                result.owner.animation.play(1, false, 1);
                result.owner.bounds.setFromObject(result.owner, result.owner.frameStart, result.owner.animId);
                result.owner.position.y = bottom - result.owner.bounds.getHeight()/2;
            }
            else
            {
                // no landing while rising
                if(hitBox.y < 0 || result != null && (result.owner !=null && result.owner.stateType == 35 && !flying))
                {
                    result = null;
                }
                processGrab(result);

                // The result is returned to the pool only after processGrab has used its
                // positions.
                if (GameplayScreen.instance.objectPool != null && result != null) {
                    GameplayScreen.instance.objectPool.release(result);
                }
            }
		}

	}

    private void startFall()
    {
        animation.play(PlayerConstants.fallEndAnim, false, 1);
    }

    /**
     * Starts the slip pose, during which isBeingPulled holds, with the feet kept level.
     */
    public void slipOff()
    {
        Log.logInfo("sliping ::: ");
        stopStepSounds();
        stopSlideSound();

        setAnimState(PlayerConstants.slipAnim, false, 1);
    }

	private void dropIfNoGround(TileInfo result)
	{
		// Starts the in-air pose only when there is no ground, the player is airborne and moving
		// down, and no jump, fall, eagle, slip or in-air pose is already running.
		if(result == null && !onGround && hitBox.y > 0 && !isJumping() && !isFalling() && animation.currentAnim != PlayerConstants.eagleRiddingAnim && !isBeingPulled() && animation.currentAnim != PlayerConstants.inAirAnim)
        {
            stopSlideSound();
            stopStepSounds();

            startFallAnim();

            // Two updates pose the new animation before bounds is re-read.
            animation.update();

            animation.update();

            bounds.setFromObject(this, frameStart, animId);
		}
	}

    public boolean isBeingPulled()
    {
        return animation.currentAnim == PlayerConstants.slipAnim;
    }

    private void startFallAnim()
    {
        animation.play(PlayerConstants.inAirAnim, false, 1);
        // Stores the fall's starting height in world coordinates, so camera scrolling during the
        // fall does not distort the drop measured in checkLanding.
        slideStartY = position.y + GameplayScreen.map.scrollY;
    }

	void checkHeadCollision()
    {
        // Despite its name, this probes at the top of the player, so the result is an object over
        // the head.
        TileInfo result = findTileBelowFeet();

        // A stateType 33 object hit while rising is hung from instead of bounced off.
        if(result != null && result.owner.stateType == 33 && hitBox.y < 0)
        {
            hangOnObstacle(result);
            GameplayScreen.instance.objectPool.release(result);
        }
        else if(result != null)
        {
            // bounce off the obstacle above
            position.y = result.owner.bounds.bottom  + bounds.getHeight()/2;
            startFallAnim();
            // Flips the vertical speed, so a rise at -8 becomes a fall at 8. inputReady is set so
            // the jump cannot be extended.
            hitBox.y = -hitBox.y;
            inputReady = true;

            GameplayScreen.instance.objectPool.release(result);
        }
        else
        {
            // Nothing is overhead: if the player was hanging, it lets go.
            dropFromHang();
        }

        HitResult result2 = findSideBelow();
        if(result2 != null) {
            // Map tile overhead: the top of the player is placed at the tile's bottom, one tile
            // below its y, and the speed is reversed too.
            position.y = result2.position.y + TileMap.tileSize + bounds.getHeight()/2;
            startFallAnim();
            hitBox.y = -hitBox.y;
            inputReady = true;
        }
    }

    private void hangOnObstacle(TileInfo result)
    {
        hanging = true;

        // The rope pose and speed follow adrenalineDrain.
        startHolding();
        setHoldSpeed();

        // Three updates pose the rope animation before its height is used.
        animation.update();

        animation.update();

        animation.update();

        bounds.setFromObject(this, frameStart, animId);

        // The centre is placed 47% of a height below the object's bottom, so the top of the player
        // overlaps it by 3% of a height.
        position.y = result.owner.bounds.bottom +  bounds.getHeight()*47/100;

        inputReady = true;
    }

    public void startHolding()
    {
        if(GameplayScreen.instance.adrenalineDrain) { animation.play(PlayerConstants.ropeFastAnim, false, -1); }
        else  { animation.play(PlayerConstants.ropeAnim, false, -1); }
    }

    public void setHoldSpeed()
    {
        if(GameplayScreen.instance.adrenalineDrain) { GameplayScreen.instance.scorePerFrame = fastHoldSpeed; }
        else { GameplayScreen.instance.scorePerFrame = slowHoldSpeed; }
    }

	public void releaseFromGrab()
	{
		// Called every falling frame: anything overhead, object or map tile, turns the fall into a
		// crouch and clears the fall event.
		TileInfo result = findTileBelowFeet();

		if(result != null)
		{
			goDown();
			clearAnimEvent();

			GameplayScreen.instance.objectPool.release(result);
		}
		else if(findSideBelow() != null)
		{
            goDown();
            clearAnimEvent();
		}
	}

	public void endAction()
	{
		// Priority is armed fire, then armed trap, then armed bird attack, then running. Only the
		// run branches set footstep sounds.
		if(fireCounter == 0) { catchFire(); }
		else if(trapCounter == 0) { playTrapped(); }
		else if(birdAttackState == 0) {
		    // In mode 702 the armed bird attack is consumed without playing anything.
		    if(GameplayScreen.gameMode != 702)
            {
                startBirdAttack();
            }

            birdAttackState = -1; }

		else if(GameplayScreen.instance.adrenalineDrain) { animation.play(PlayerConstants.runFastAnim, true, -1); playFastFootStep(); }
        else { animation.play(PlayerConstants.runAnim, true, -1); stopStepSounds(); playFootStep(); }

		swingState = -1;
	}

	public void resetSpeed()
	{
		// Acts only when not flying and the screen state is 203, the value walkIn sets once the
		// player reaches boundaryX.
		if(!flying && GameplayScreen.state == 203) {

		    if(GameplayScreen.instance.adrenalineDrain)
            {
                GameplayScreen.instance.scorePerFrame = PlayerConstants.fastSpeed;
            }
		    else
            {
                GameplayScreen.instance.scorePerFrame = PlayerConstants.scale;
            }
        }
	}

	public void setIdleSpeed()
	{
		GameplayScreen.instance.scorePerFrame = PlayerConstants.idleSpeed;
	}

	/**
	 * Called each crouch-walk frame. With nothing overhead and dropping set, the player stands
	 * back up into a run.
	 */
	public void handleRelease()
	{
		TileInfo result = findTileBelowFeet();

		if(result != null)
		{
		    if(result.owner.stateType == 6) {  }

			GameplayScreen.instance.objectPool.release(result);
		}
		else if(findSideBelow() == null && dropping)
		{
			stopHanging();
			dropping = false;
		}
	}

	public void handleHold()
	{
		// Something overhead keeps jumpHeld set. With nothing overhead, and a slide pass already
		// finished, the slide ends and the player runs.
		TileInfo result = findTileBelowFeet();

		if(result != null)
		{
			jumpHeld = true;

			GameplayScreen.instance.objectPool.release(result);
		}
		else if (findSideBelow() != null)
		{
			jumpHeld = true;
		}
		else if(slipping)
		{
			jumpHeld = false;

			stopHanging();
			stopSlideSound();
			dropping = false;
			slipping = false;
		}
	}

	private void stopHanging()
	{
        // Keeps the feet at the same height while switching to the run pose.
        float bottom = bounds.bottom;

        endAction();

        resetSpeed();

        animation.update();

        animation.update();

        bounds.setFromObject(this, frameStart, animId);

        position.y = bottom - bounds.getHeight()/2;

        // Leaving a ledge moves the player right by half its width.
        if(onLadder) { onLadder = false; position.x = position.x + bounds.getWidth()/2; }
	}

	// checks the objects in front of the player at the middle, bottom and top of the body
	TileInfo findTopCollision()
	{
		TileInfo result;
		Vector3 points[] = new Vector3[2];
		// Each probe is a short segment from the right edge forward by the current speed, so a
		// fast player looks further ahead. At speed 4 with the right edge at 100, x runs from 100
		// to 104.
		points[0] = new Vector3(bounds.right, position.y);
		points[1] = new Vector3(bounds.right + GameplayScreen.instance.scorePerFrame, position.y);

		result = collisionMap.findObjectInPoints(points);

		if(result != null)
		{
			// The flags are written on the returned object. The middle probe runs first, then the
			// near-bottom probe 10% above the feet and the near-top probe 5% below the head.
			result.flags.atMiddle = true;

			points[0] = new Vector3(bounds.right, bounds.bottom - bounds.getHeight()*10f/100);
			points[1] = new Vector3(bounds.right + GameplayScreen.instance.scorePerFrame, bounds.bottom - bounds.getHeight()*10f/100);

			if(collisionMap.findObjectInPoints(points) != null) { result.flags.nearBottom = true; }

			points[0] = new Vector3(bounds.right, bounds.top + bounds.getHeight()*5f/100);
			points[1] = new Vector3(bounds.right + GameplayScreen.instance.scorePerFrame, bounds.top + bounds.getHeight()*5f/100);

			if(collisionMap.findObjectInPoints(points) != null) { result.flags.nearTop = true; }
		}
		if(result == null)
		{
			points[0] = new Vector3(bounds.right, bounds.bottom - bounds.getHeight()*10f/100);
			points[1] = new Vector3(bounds.right + GameplayScreen.instance.scorePerFrame, bounds.bottom - bounds.getHeight()*10f/100);

			result = collisionMap.findObjectInPoints(points);

			if(result != null)
			{
				result.flags.nearBottom = true;

				points[0] = new Vector3(bounds.right, bounds.top + bounds.getHeight()*5f/100);
				points[1] = new Vector3(bounds.right + GameplayScreen.instance.scorePerFrame, bounds.top + bounds.getHeight()*5f/100);

				if(collisionMap.findObjectInPoints(points) != null) { result.flags.nearTop = true; }
			}
		}

		if(result == null)
		{
			// This last fallback changes only the first point; the second keeps its near-bottom
			// position from the previous block, so the segment runs from near the head down to
			// near the feet.
			points[0] = new Vector3(bounds.right, bounds.top + bounds.getHeight()*5f/100);

			result = collisionMap.findObjectInPoints(points);

			if(result != null)
			{ result.flags.nearTop = true; }

		}

		return result;
	}

    // checks the map tiles in front of the player
    HitResult findSideCollision()
    {
        HitResult result = null;

        Vector3 points[] = new Vector3[3];
        // Three points 15% of a width ahead of the right edge: 5% and 30% down from the top, and
        // 30% up from the bottom, or 40% while falling.
        points[0] = new Vector3(bounds.right + bounds.getWidth()*15f/100, bounds.top + bounds.getHeight()*5f/100);
        points[1] = new Vector3(bounds.right + bounds.getWidth()*15f/100, bounds.top + bounds.getHeight()*30f/100);

        if(isFalling())
        {
            points[2] = new Vector3(bounds.right + bounds.getWidth()*15f/100, bounds.bottom - bounds.getHeight()*40f/100);
        }
        else
        {
            points[2] = new Vector3(bounds.right + bounds.getWidth()*15f/100, bounds.bottom - bounds.getHeight()*30f/100);
        }

        // The first point that hits a tile supplies the result; the points below it only add flags
        // to that same result.
        result = GameplayScreen.map.findTileAtPoint(points[0], false);

        if(result != null) {  result.collisions.nearTop = true;

            if(GameplayScreen.map.findTileAtPoint(points[1], false) != null) { result.collisions.atMiddle = true; }
            if(GameplayScreen.map.findTileAtPoint(points[2], false) != null) { result.collisions.nearBottom = true; }
        }
        else {
        result = GameplayScreen.map.findTileAtPoint(points[1], false);
        if(result != null) { result.collisions.atMiddle = true;

            if(GameplayScreen.map.findTileAtPoint(points[2], false) != null) {  result.collisions.nearBottom = true;
            }

        }
        else {  result = GameplayScreen.map.findTileAtPoint(points[2], false); if(result != null) { result.collisions.nearBottom = true;
        }
        }
        }

        return result;
    }

    private void handleSideTile(HitResult result)
    {
        // The pattern of flags chooses the reaction. A hit near the head alone makes a grounded
        // player crouch under it.
        if(result.collisions.nearTop && !result.collisions.atMiddle && !result.collisions.nearBottom)
        {
            if(onGround) { goDown(); }
        }
        else if(result.collisions.nearTop && result.collisions.atMiddle && !result.collisions.nearBottom)
        {
            // Head and middle: a grounded player crouches, an airborne one grabs the side low.
            if(onGround) { goDown(); }
            else { grabSideTileLow(result); }
        }
        else if(result.collisions.nearTop && result.collisions.atMiddle && result.collisions.nearBottom)
        {
            if(isDropping()) { fallFromHit(result.type); }
            else if(animation.currentAnim != PlayerConstants.eagleRiddingAnim) { grabSideTileLow(result); }
        }
        else if(!result.collisions.nearTop && !result.collisions.atMiddle && result.collisions.nearBottom)
        {
            // Feet only: a running or airborne, non-falling player trips.
            if(onGround && isRunning()) { fallFromHit(result.type); }
            else if(!onGround && !isFalling()) { fallFromHit(result.type); }
        }
        else if(!result.collisions.nearTop && result.collisions.atMiddle && result.collisions.nearBottom)
        {
            // Middle and feet: the player climbs from a slide or a jump, and falls if landing.
            if(isSlidingState()) { grabSideTile(result); }
            else if(isJumping()) { stopHorizontal(); grabSideTile(result); }
            else if(isLanding()) { fallFromHit(-1); }
        }
        else if(!result.collisions.nearTop && result.collisions.atMiddle && !result.collisions.nearBottom)
        {
            stopHorizontal();
            grabSideTile(result);
        }
        else if(result.collisions.nearTop && !result.collisions.atMiddle && result.collisions.nearBottom) {}

        // The tile result is returned to the pool for every pattern.
        GameplayScreen.instance.objectPool.release(result);
    }

    public boolean isSlidingState()
    {
        return animation.currentAnim == PlayerConstants.climbTryingAnim || animation.currentAnim == PlayerConstants.climbTryingFastAnim;
    }

    public boolean isClimbing()
    {
        return animation.currentAnim == PlayerConstants.climbedAnim;
    }

    public boolean isSwinging()
    {
        return animation.currentAnim == PlayerConstants.hangAndClimbAnim;
    }

    public boolean isWalking()
    {
        return animation.currentAnim == PlayerConstants.crouchWalkAnim || animation.currentAnim == PlayerConstants.crouchWalkFastAnim;
    }

    private void grabSideTile(HitResult result)
    {
        stopHorizontal();
        startClimb();
        onGround = true;
        climbTile = result;
        // The player is placed a quarter width left of the tile's x, with vertical speed zeroed.
        position.x = result.position.x - bounds.getWidth()*25f/100;

        resetVerticalSpeed();
    }

    private void slideToLedge(TileInfo result)
    {
        stopHorizontal();

        // The x is set before and after enterSlide because the new pose changes the width, so the
        // second placement uses the slide pose's width.
        position.x = result.owner.bounds.left - bounds.getWidth()*45f/100;

        moveDownSmall();

        if(!isSlidingState()) //check if already trying to climb
        {
            float bottom = bounds.bottom;
            Log.logInfo(" prec bottom "+ bottom);
            enterSlide();

            position.x = result.owner.bounds.left - bounds.getWidth()*45f/100;
            // Keeps the feet level across the pose change, then clears vertical speed.
            position.y = bottom - bounds.getHeight()/2;
            bounds.setFromObject(this, frameStart, animId);
            resetVerticalSpeed();
            Log.logInfo(" new bottom "+bounds.bottom);
        }
    }

    private void grabSideTileLow(HitResult result)
    {
        climbTile = result;
        moveDownSmall();
        stopHorizontal();
        // Like slideToLedge, but against a map tile and half a width back from it.
        position.x = result.position.x - bounds.getWidth()*50f/100;

        if(!isSlidingState()) //check if already trying to climb
        {
            float bottom = bounds.bottom;
            enterSlide();
            position.x = result.position.x - bounds.getWidth()*50f/100;
            position.y =  bottom - bounds.getHeight()/2;
        }

    }

    public void moveDownSmall()
    {
        if(GameplayScreen.instance.adrenalineDrain)
        {
            position.y -= fastClimbStep;
        }
        else
        {
            position.y -= climbStep;
        }

    }

    public void enterSlide()
    {
        // climbLock is set while trying to climb; the climb's event 3 and a jump clear it.
        GameplayScreen.instance.climbLock = true;
        stopStepSounds();

        if(GameplayScreen.instance.adrenalineDrain) { animation.play(PlayerConstants.climbTryingFastAnim, false, -1); }
        else { animation.play(PlayerConstants.climbTryingAnim, false, -1); }
        // Three updates pose the new animation before bounds is read.
        animation.update();

        animation.update();

        animation.update();

        bounds.setFromObject(this, frameStart, animId);
    }

    private void playFastFootStep()
	{
		Log.logInfo("playing fast foot step sound ");
		// Stops the normal step sound before starting the fast one, so the two never overlap here.
		if(!SoundEffectManager.isPlaying(PlayerConstants.fastFootStepSound))
		{
			stopFootStep();
			SoundEffectManager.startSound(PlayerConstants.fastFootStepSound);
		}

	}

    private static void stopFootStep()
	{
        if(SoundEffectManager.isPlaying(PlayerConstants.footStepSound))
        {
            SoundEffectManager.stopSound(PlayerConstants.footStepSound);
        }
	}

	public void stopStepSounds()
	{
		if(SoundEffectManager.isPlaying(PlayerConstants.fastFootStepSound)) { SoundEffectManager.stopSound(PlayerConstants.fastFootStepSound); }
		stopFootStep();
	}

    private static void playFootStep()
	{
        if(!SoundEffectManager.isPlaying(PlayerConstants.footStepSound))
        {
            SoundEffectManager.startSound(PlayerConstants.footStepSound);
        }
	}

	private void startClimb()
	{
		GameplayScreen.instance.climbLock = true;
		// Plays once with state 1; onEvent then tracks its progress in climbState.
		animation.play(PlayerConstants.climbedAnim, false, 1);
	}

    public void startBirdAttack()
    {
        // actionTimer starts at 0 here so updateBirdAttack can time the attack.
        actionTimer  =0;
        stopSlideSound();
        stopStepSounds();
        setAnimState(PlayerConstants.birdAttack2Anim, false, 1);
    }

    public void playTrapped()
    {
        Log.logInfo("play player trapped ");

        stopSlideSound();
        stopStepSounds();

        Log.logInfo("in set trapped  bottom : "+bounds.bottom);

		SoundEffectManager.startSound(PlayerConstants.trappedSound);

        // State -1 here, unlike the state 1 used for most one-shot poses.
        setAnimState(PlayerConstants.trappedAnim, false, -1);

		Log.logInfo(" in set trapped new bottom : "+bounds.bottom);

    }

    // plays an animation and keeps the feet at the same height
    public void setAnimState(int anim, boolean loop, int state)
    {
        float bottom = bounds.bottom;

        animation.play(anim, loop, state);
        // Three updates pose the animation. bounds is read twice: first for the new height to
        // place the feet, then again to match the moved position.
        animation.update();
        animation.update();
        animation.update();

        bounds.setFromObject(this, frameStart, animId);

        position.y = bottom - bounds.getHeight()/2;

        bounds.setFromObject(this, frameStart, animId);

    }

	// checks the objects below the feet
	TileInfo findTileCollision()
	{
		Vector3 points[] = new Vector3[2];
		TileInfo result;

		float bottom = bounds.bottom;
		// Probes from the feet down by the speed of the next frame, taken as an absolute value.
		// With bottom 200 and a speed of 6, the segment is 200 to 206.
		float below = Math.abs(hitBox.y) + bottom;

		// Tried at 90% across, then at the centre, then at the left edge; the first object found
		// wins.
		points[0] = new Vector3(bounds.right - bounds.getWidth()*10f/100, below);
		points[1] = new Vector3(bounds.right - bounds.getWidth()*10f/100, bounds.bottom);

		result = collisionMap.findObjectInPoints(points);
		if(result == null)
		{
			points = new Vector3[2];
			points[0] = new Vector3(position.x, below);
			points[1] = new Vector3(position.x, bounds.bottom);

			result = collisionMap.findObjectInPoints(points);
		}
		if(result == null)
		{
			points = new Vector3[2];
			points[0] = new Vector3(bounds.left, below);
			points[1] = new Vector3(bounds.left, bounds.bottom);

			result = collisionMap.findObjectInPoints(points);
		}

		return result;
	}

	public Vector3[] interpolatePoints(Vector3 startPos, Vector3 endPos, int divisor)
	{

		// Returns divisor+1 points. The loop fills the first divisor points with steps truncated
		// to whole numbers, and the last slot holds endPos exactly. From (10,0) to (10,10) with
		// divisor 5, the y values are 2, 4, 6, 8, 10 and then endPos.
		Vector3[] positions = new Vector3[divisor+1];
		float x=0, y=0;
		int i= 0;

		x = startPos.x;
		y = startPos.y;

		float disX = endPos.x - startPos.x;
		float disY = endPos.y - startPos.y;

		for(i = 0; i < divisor; i ++)
		{
			x += disX/divisor;
			y += disY/divisor;
			positions[i] = new Vector3((int)x, (int)y);

		}

		// With divisor 0, the loop does not run and the array holds only endPos.
		positions[positions.length-1] = endPos;

		return positions;
	}

	TileInfo findTileBelow(float offsetX)
	{
		// Checks map tiles from the feet down to 20% of a height below them, at x plus offsetX.
		int offsetY = (int) (bounds.bottom + bounds.getHeight()*20f/100);
		Vector3 points[] = new Vector3[2];

		points[0] = new Vector3(position.x + offsetX, bounds.bottom);
		points[1] = new Vector3(position.x + offsetX, offsetY);

		return findTileAt(points);
	}

	TileInfo findTileAt(Vector3 points[])
	{
		TileInfo result;
		HitResult resultTile;

		for(int i = 0; i < points.length; i ++)
		{
			resultTile = GameplayScreen.map.findTileAt((int)points[i].x, (int)points[i].y, false);

			if(resultTile != null) {
				// A new TileInfo carries only the tile's position and id, with no owner.
				// processGrab tells the two kinds apart through isObjectTile on tileId.
				result = new TileInfo();
				result.position = resultTile.position;
				result.tileId = resultTile.type;

				return result;
			}
		}

		result = null;
		return result;
	}

	// checks the objects above the head
	TileInfo findTileBelowFeet()
	{
		TileInfo result;
		// In the standing poses a single point at the head is checked.
		if(!isWalking() && !isDropping() && animation.currentAnim != PlayerConstants.climbedAnim)
		{
			float top = bounds.top;
			float x = position.x;
			Vector3 points[] = {new Vector3(x, top)};
			result = collisionMap.findObjectInPoints(points);
		}
		else
		{
			// Crouched, sliding or climbed poses are shorter, so six points from the current head
			// up to where a standing head would be are checked. Bottom 300, playerHeight 100 and
			// top 250 give points from 250 to 200.
			float offsetY = bounds.bottom - playerHeight;
			Vector3 points[] = interpolatePoints(new Vector3(position.x, bounds.top), new Vector3(position.x, offsetY), 5);

			result = collisionMap.findObjectInPoints(points);
		}
		return result;
	}

    public boolean isDropping()
    {
        return animation.currentAnim == PlayerConstants.slide1Anim || animation.currentAnim == PlayerConstants.slide2Anim || animation.currentAnim == PlayerConstants.slide3Anim;
    }

    // checks the map tiles above the head
    HitResult findSideBelow()
	{
		HitResult result;
		if(!isWalking() && !isDropping() && animation.currentAnim != PlayerConstants.climbedAnim)
		{
			// When falling, the current head is probed; otherwise the head is probed at next
			// frame's height, offset by the vertical speed.
			if(isFalling())
            {
                float x = position.x;
                float top = bounds.top;
                Vector3 points[] = {new Vector3(x, top)};

                result = GameplayScreen.map.findHitAlongPoints(points, false);
            }
            else {
                float top = bounds.top + (int)hitBox.y;
                float x = position.x;
                Vector3 points[] = {new Vector3(x, top)};

                result = GameplayScreen.map.findHitAlongPoints(points, false);
            }
		}
		else
		{
			// Covers the space a standing head would occupy, as in findTileBelowFeet.
			float offsetY = bounds.bottom - playerHeight;
			Vector3 points[] = interpolatePoints(new Vector3(position.x, bounds.top), new Vector3(position.x, offsetY), 5);

			result = GameplayScreen.map.findHitAlongPoints(points, false);
		}

        return result;
	}

    public void jump(int speed)
    {
        // Only a grounded player jumps. A hanging player turns instead, and any other airborne
        // player ignores the call.
        if(onGround)
        {
            if(fireCounter == 0) { catchFire(); }
            else if(trapCounter == 0) { playTrapped(); }
            else
            {
                if(birdAttackState == 0)
                {
                    birdAttackState = -1;
                    // Outside mode 702 an armed bird attack replaces the jump; in 702 it is
                    // consumed and the jump goes ahead.
                    if(GameplayScreen.gameMode != 702) { startBirdAttack(); return; }
                }

                stopSlideSound();
                stopStepSounds();
                SoundEffectManager.startSound(PlayerConstants.jumpSound);

                // Keeps the feet level across the pose change. speed is normally negative
                // (pointerPressed passes -10), so the player rises.
                float bottom = bounds.bottom;
                // inputReady false allows jump event 1 to extend the jump while the button is
                // still down.
                inputReady = false;
                onGround = false;
                animation.play(PlayerConstants.jumpNormalAnim, false, 1);
                animation.update();
                animation.update();
                bounds.setFromObject(this, frameStart, animId);
                position.y = bottom - bounds.getHeight()/2;
                hitBox.y = speed;
                animation.update();
                bounds.setFromObject(this, frameStart, animId);
                clearAnimEvent();
                swingState = -1;
            }
        }
        else if(hanging)
        {
            startTurn();
        }
    }

    private static void stopSlideSound()
    {
        if(SoundEffectManager.isPlaying(PlayerConstants.slideSound))
        {
            SoundEffectManager.stopSound(PlayerConstants.slideSound);
        }
    }

    public void startSlide()
    {
        // Drops a beacon at the front foot as the slide begins.
        Beacon beacon = ((Beacon) GameplayScreen.instance.objectPool.get(Beacon.class));
        beacon.place((int)bounds.right, (int)bounds.bottom);
        ObjectManager.objects.add(beacon);

        SoundEffectManager.startSound(PlayerConstants.slideSound);
        stopStepSounds();

        // Seven updates in total: four before bounds is re-read to keep the feet level, then three
        // more.
        float bottom = bounds.bottom;
        animation.play(PlayerConstants.slide2Anim, false, 1);
        animation.update();
        animation.update();
        animation.update();
        animation.update();
        bounds.setFromObject(this, frameStart, animId);
        position.y = bottom - bounds.getHeight()/2;
        bounds.setFromObject(this, frameStart, animId);

        slipping = false;

        animation.update();
        animation.update();
        animation.update();
        clampCamera();
        // Scroll is refreshed with zero movement so the map follows the clamped camera right away.
        GameplayScreen.map.updateScroll(0.0F);
    }

    public void goDown()
    {
        // Does nothing if already crouch-walking. Otherwise it plays one crouch pass with state 1,
        // which clears dropping, and keeps the feet level.
        if(!isWalking())
        {
            stopStepSounds();
            float bottom = bounds.bottom;
            setCrouchState(false, 1);
            animation.update();
            animation.update();
            bounds.setFromObject(this, frameStart, animId);
            position.y = bottom - bounds.getHeight()/2;
            animation.update();
            animation.update();
            bounds.setFromObject(this, frameStart, animId);
        }
    }

    public void setCrouchState(boolean loop, int state)
    {
        clearClimbTargets();

        if(GameplayScreen.instance.adrenalineDrain)
        {
            animation.play(PlayerConstants.crouchWalkFastAnim, loop, state);
        }
        else
        {
            animation.play(PlayerConstants.crouchWalkAnim, loop, state);
        }

        // State 1 means one pass, which leaves dropping false; any other state, such as the -1
        // used by onKey, sets it.
        if(state == 1)
        {
            dropping = false;
        }
        else
        {
            dropping = true;
        }
    }

    private void decelerateWalk()
    {
        if(GameplayScreen.instance.adrenalineDrain)
        {
            // Reduces by 0.6 down to fastSlideSpeed under adrenalineDrain, otherwise by 0.4 down
            // to slowSlideSpeed.
            reduceSpeed(0.6F, fastSlideSpeed);
        }
        else
        {
            reduceSpeed(0.4F, slowSlideSpeed);
        }
    }

    public void decelerate()
    {
        // Slows by 0.16 per frame, never below zero: 1.0 becomes 0.84, and 0.1 becomes 0.
        float speed = GameplayScreen.instance.scorePerFrame - 0.16F;
        if(speed <= 0.0F)
        {
            GameplayScreen.instance.scorePerFrame = 0.0F;
        }
        else
        {
            GameplayScreen.instance.scorePerFrame = speed;
        }
    }

    public void reduceSpeed(float amount, float minimum)
    {
        // The minimum also acts as a raise: from 0.1, reducing by 0.2 with a minimum of 0.5 gives
        // -0.1, which is then set to 0.5.
        GameplayScreen.instance.scorePerFrame -= amount;
        if(GameplayScreen.instance.scorePerFrame <= minimum)
        {
            GameplayScreen.instance.scorePerFrame = minimum;
        }
    }

    public void stopHorizontal()
    {
        GameplayScreen.instance.scorePerFrame = 0.0F;
    }

    public void increaseSpeed(float maxSpeed)
    {
        // Adds 15% of maxSpeed per call, clamped to it. With a max of 2, that is 0.3 per frame.
        // Above the max, it is left unchanged.
        if(GameplayScreen.instance.scorePerFrame <= maxSpeed)
        {
            GameplayScreen.instance.scorePerFrame += 15.0F*maxSpeed/100.0F;
            if(GameplayScreen.instance.scorePerFrame >= maxSpeed)
            {
                GameplayScreen.instance.scorePerFrame = maxSpeed;
            }
        }
    }

    // applies gravity and places the player on the ground that was found
    void processGrab(TileInfo result)
    {
        // Gravity of 0.6 per frame is added while below baseSpeed, so the last step can overshoot:
        // 9.8 becomes 10.4.
        if(hitBox.y < baseSpeed)
        {
            hitBox.y = hitBox.y + 0.6F;
        }

        if(result != null)
        {
            // An object's owner top is used as the floor for object hits; for plain map tiles the
            // tile's y is used.
            if(GameplayScreen.map.isObjectTile(result.tileId))
            {
                if(animation.currentAnim == PlayerConstants.eagleRiddingAnim)
                {
                    // During the eagle ride the player is placed a full height above the floor
                    // instead of half.
                    position.y = result.owner.bounds.top - bounds.getHeight();
                }
                else
                {
                    position.y = result.owner.bounds.top - bounds.getHeight()/2.0F;
                }
            }
            else if(animation.currentAnim == PlayerConstants.eagleRiddingAnim)
            {
                position.y = result.position.y - bounds.getHeight();
            }
            else
            {
                position.y = result.position.y - bounds.getHeight()/2.0F;
            }
            onGround = true;
        }
        else
        {
            // With no floor, the player moves by its vertical speed and is airborne.
            position.y = position.y + hitBox.y;
            onGround = false;
        }

        bounds.setFromObject(this, frameStart, animId);
    }

    public boolean isJumping()
    {
        return animation.currentAnim == PlayerConstants.jumpNormalAnim || animation.currentAnim == PlayerConstants.jumpWavingHandsAnim;
    }

    public void pointerPressed(int x, int y, int pointer)
    {
        // During the eagle ride any touch only clears inputReady, which makes updateEagleRide
        // climb.
        if(animation.currentAnim == PlayerConstants.eagleRiddingAnim)
        {
            inputReady = false;
        }
        else if(x > GameplayScreen.instance.jumpButtonPosition.x && x < GameplayScreen.instance.jumpButtonPosition.x + ResourceManager.controlButton.getWidth()*2
                && y > GameplayScreen.instance.jumpButtonPosition.y && y < GameplayScreen.instance.jumpButtonPosition.y + ResourceManager.controlButton.getHeight()*2)
        {
            // The jump button hit area is twice the button size in both directions. A jump is
            // refused unless the player is running, holding a rope, sliding without jumpHeld,
            // landing, or late in a fall (event 3 or more) or a climb (event 3 or more); a refused
            // press during ledgeShimmyAnim hops off the rope instead.
            if(!isRunning() && !isHoldingRope() && (!isDropping() || jumpHeld) && !isLanding() && (!isFalling() || animEvent < 3)
                    && (!isClimbing() || climbState < 3) && (!isSwinging() || climbState < 3))
            {
                if(animation.currentAnim == PlayerConstants.ledgeShimmyAnim)
                {
                    jumpFromRope();
                }
            }
            else
            {
                // Climb state is cleared before jump, which still requires ground or a hang.
                GameplayScreen.instance.climbLock = false;
                clearClimbTargets();
                jump(-10);
            }

            // The pointer is stored so that a release is matched to the same finger.
            GameplayScreen.instance.jumpButtonPressed = true;
            GameplayScreen.instance.jumpPointer = pointer;
        }
        else if(x > GameplayScreen.instance.slideButtonPosition.x && x < GameplayScreen.instance.slideButtonPosition.x + ResourceManager.controlButton.getWidth()
                && y > GameplayScreen.instance.slideButtonPosition.y && y < GameplayScreen.instance.slideButtonPosition.y + ResourceManager.controlButton.getHeight()*2)
        {
            if(isRunning())
            {
                startSlide();
            }
            else if(hanging)
            {
                dropFromHang();
            }

            GameplayScreen.instance.slideButtonPressed = true;
            GameplayScreen.instance.slidePointer = pointer;
        }

        // Every press clears inputReady; pointerReleased sets it again.
        inputReady = false;
    }

    public void pointerReleased(int x, int y, int pointer)
    {
        if(!inputReady || animation.currentAnim == PlayerConstants.eagleRiddingAnim)
        {
            inputReady = true;
        }

        // Only the button pressed by this pointer is released, so the other button can stay down
        // with a second finger.
        if(GameplayScreen.instance.jumpButtonPressed && pointer == GameplayScreen.instance.jumpPointer)
        {
            GameplayScreen.instance.jumpButtonPressed = false;
        }
        else if(GameplayScreen.instance.slideButtonPressed && pointer == GameplayScreen.instance.slidePointer)
        {
            GameplayScreen.instance.slideButtonPressed = false;
        }
    }

    public void pointerDragged(int x, int y, int pointer) {}

    public void keyPressed(int key)
    {
        // Key code 121 does what the slide button does.
        if(key == 121)
        {
            if(isRunning())
            {
                startSlide();
            }
            else if(hanging)
            {
                dropFromHang();
            }
        }
    }

    public boolean isRunning()
    {
        // runWithTorchAnim is tested directly as well as the runAnim field.
        return animation.currentAnim == PlayerConstants.runAnim || animation.currentAnim == PlayerConstants.runFastAnim
                || animation.currentAnim == PlayerConstants.runScaredAnim || animation.currentAnim == PlayerConstants.runWithTorchAnim;
    }

    public boolean isHoldingRope()
    {
        return animation.currentAnim == PlayerConstants.ropeAnim || animation.currentAnim == PlayerConstants.ropeFastAnim;
    }

    public boolean isLanding()
    {
        return animation.currentAnim == PlayerConstants.landAnim || animation.currentAnim == PlayerConstants.land2Anim;
    }

    public void dropFromHang()
    {
        if(hanging)
        {
            // Speed is zeroed and the player is pushed down a fifth of a tile so the head probe no
            // longer finds the object it hung from.
            hanging = false;
            startFallAnim();
            hitBox.y = 0.0F;
            position.y += TileMap.tileSize*20/100;
            animation.update();
            animation.update();
            animation.update();
            bounds.setFromObject(this, frameStart, animId);
            GameplayScreen.instance.scorePerFrame = PlayerConstants.scale;
        }
    }

    public void jumpFromRope()
    {
        // The hop starts with an upward speed of 15, full speed, and the rope released.
        animation.play(PlayerConstants.ledgeShimmyHopAnim, false, 1);
        hitBox.y = -15.0F;
        GameplayScreen.instance.scorePerFrame = PlayerConstants.scale;
        grabbedObject = null;
        pullState = -1;
    }

    void updateFalling()
    {
        // While the fall starts, a wall at the top front stops the player. A map tile there also
        // snaps x so the right edge meets the tile.
        if(animation.currentAnim == PlayerConstants.fallStartAnim)
        {
            Vector3 points[] = {new Vector3(bounds.right, bounds.top),
                    new Vector3(bounds.right, bounds.top + bounds.getHeight()*10.0F/100.0F)};
            HitResult result = GameplayScreen.map.findHitAlongPoints(points, false);
            if(result == null)
            {
                if(collisionMap.findObjectInPoints(points) != null)
                {
                    stopHorizontal();
                }
            }
            else
            {
                position.x = result.position.x - bounds.getWidth()/2.0F;
                stopHorizontal();
            }
        }

        // Event 2 halts horizontal motion. Speed returns at event 4 or later; before that it fades
        // by 0.09 per frame toward zero.
        if(animEvent == 2)
        {
            stopHorizontal();
        }

        if(animEvent >= 4)
        {
            resetSpeed();
        }
        else
        {
            reduceSpeed(0.09F, 0.0F);
        }

        // Collision runs first, then the overhead check, then the checks ahead.
        updateTileCollision();
        releaseFromGrab();
        checkFallCollisions();
    }

    private void checkFallCollisions()
    {
        // From event 1 on, anything ahead stops the player, but it is handled as a grab or trip
        // only at event 4.
        if(animEvent >= 1)
        {
            TileInfo result = findTopCollision();
            if(result != null)
            {
                if(result != null)
                {
                    stopHorizontal();
                    if(animEvent == 4)
                    {
                        handleGrabTile(result);
                    }
                }
            }
            else
            {
                HitResult result2 = findSideCollision();
                if(result2 != null)
                {
                    stopHorizontal();
                    if(animEvent == 4)
                    {
                        handleSideTile(result2);
                    }
                }
            }
        }
    }

    private void updateWalking()
    {
        // Crouch-walking counts as grounded.
        onGround = true;
        decelerateWalk();
        handleRelease();
    }

    private void updateSliding()
    {
        handleHold();
    }

    private void checkLanding()
    {
        // A running player has already landed, so this only ends jumps and falls.
        if(!isRunning())
        {
            if(onGround && isJumping())
            {
                GameplayScreen.map.scrollVelocityY = 0.0F;
            }

            if(!isLanding())
            {
                // The waving-hands jump always ends in the heavier landing. A normal jump or
                // in-air pose lands heavily only if the drop from slideStartY exceeds 1.5 times
                // playerHeight: with a height of 100, a drop of 160 gives land2 and 140 gives
                // land.
                if(animation.currentAnim != PlayerConstants.jumpNormalAnim && animation.currentAnim != PlayerConstants.inAirAnim)
                {
                    if(animation.currentAnim == PlayerConstants.jumpWavingHandsAnim)
                    {
                        land2();
                    }
                }
                else if(position.y + GameplayScreen.map.scrollY - slideStartY > playerHeight*3.0F/2.0F) //long fall
                {
                    land2();
                }
                else
                {
                    land();
                }
            }
        }
    }

    private void land()
    {
        playLandSound();
        float bottom = bounds.bottom;
        // An armed fire replaces the landing pose.
        if(fireCounter == 0)
        {
            catchFire();
        }
        else
        {
            animation.play(PlayerConstants.landAnim, false, 1);
        }
        animation.update();
        animation.update();
        bounds.setFromObject(this, frameStart, animId);
        animation.update();
        animation.update();
        animation.update();
        bounds.setFromObject(this, frameStart, animId);
    }

    private static void playLandSound()
    {
        if(!SoundEffectManager.isPlaying(PlayerConstants.landSound))
        {
            SoundEffectManager.startSound(PlayerConstants.landSound);
        }
    }

    private void land2()
    {
        playLandSound();
        float bottom = bounds.bottom;
        if(fireCounter == 0)
        {
            // An armed fire replaces the landing pose here too.
            catchFire();
        }
        else
        {
            animation.play(PlayerConstants.land2Anim, false, 1);
        }
        animation.update();
        animation.update();
        animation.update();
        bounds.setFromObject(this, frameStart, animId);
    }

    public void catchFire()
    {
        stopSlideSound();
        stopStepSounds();
        // Keeps the feet level; state -1, so updateOnFire, not the event counters, decides when it
        // ends.
        float bottom = bounds.bottom;
        animation.play(PlayerConstants.onFireAnim, false, -1);
        animation.update();
        animation.update();
        animation.update();
        bounds.setFromObject(this, frameStart, animId);
        position.y = bottom - bounds.getHeight()/2.0F;
        SoundEffectManager.startSound(PlayerConstants.fireSound);
    }

    void walkIn()
    {
        // Moves by scale each frame until boundaryX, then switches to screen state 203 and hands
        // movement to the shared speed.
        position.x += PlayerConstants.scale;

        if(position.x >= GameplayScreen.instance.boundaryX)
        {
            GameplayScreen.state = 203;
            GameplayScreen.instance.scorePerFrame = PlayerConstants.scale;
            lastSpeed = GameplayScreen.instance.scorePerFrame;
        }

        // Collision starts only once x reaches 0; before that the player is still left of the
        // screen.
        if(position.x >= 0.0F)
        {
            updateTileCollision();
        }

        if(onGround) { checkLanding(); }
    }

    void updateEagleRide()
    {
        // Gravity stops adding past 2, so the eagle sinks slowly.
        baseSpeed = 2.0F;
        onGround = false;
        riseTimer++;

        // Past 500 frames the ride ends in the in-air pose, which takes update() out of the eagle
        // branch.
        if(riseTimer > 500.0)
        {
            startFallAnim();
            animation.update();
            animation.update();
            inputReady = true;
            hitBox.y = baseSpeed;
        }
        else
        {
            // While a touch is held the eagle climbs 2 per frame; it is held at the top of the
            // screen, where its centre is half a height down.
            if(!inputReady)
            {
                position.y -= 2.0F;
                if(position.y - bounds.getHeight()/2.0F <= 0.0F)
                {
                    position.y = bounds.getHeight()/2.0F;
                }
            }
            else
            {
                updateTileCollision();
            }

            // A tile ahead stops the ride's forward motion; otherwise speed builds toward
            // idleSpeed.
            if(findSideCollision() != null)
            {
                stopHorizontal();
                animation.update();
                animation.update();
                animation.update();
            }
            else
            {
                increaseSpeed(PlayerConstants.idleSpeed);
            }
        }
    }

    public void clampCamera()
    {
        GameplayScreen.map.scrollVelocityY = 0.0F;

        // Past the bottom limit, the excess becomes downward scroll and y is pinned, but only
        // while the map can still scroll. With a limit of 400 and y at 410, the scroll is 10 and y
        // becomes 400.
        if(position.y > GameplayScreen.instance.cameraBottomLimit && GameplayScreen.map.scrollY < TileMap.rows * TileMap.tileSize - GameManager.screenHeight)
        {
            GameplayScreen.map.scrollVelocityY = (int)(position.y - GameplayScreen.instance.cameraBottomLimit);
            position.y = (int)GameplayScreen.instance.cameraBottomLimit;
        }
        else if(position.y < GameplayScreen.instance.cameraTopLimit && GameplayScreen.map.scrollY > 0.0F)
        {
            GameplayScreen.map.scrollVelocityY = (int)(position.y - GameplayScreen.instance.cameraTopLimit);
            position.y = (int)GameplayScreen.instance.cameraTopLimit;
        }

        if(climbTile != null)
        {
            // climbTile holds screen coordinates, so it is moved opposite to the scroll to stay on
            // the same tile.
            climbTile.position.y += -GameplayScreen.map.scrollVelocityY;
        }
    }

    public void fallFromHit(int id)
    {
        // Climb targets are cleared even when the eagle ride or an ongoing fall makes this return
        // early.
        clearClimbTargets();

        if(animation.currentAnim == PlayerConstants.eagleRiddingAnim){ return; }
        if(isFalling()){ return; }

        Log.logInfo("setting player fall");

        // Raw ids 12, 62 and 34 skip the hit sound, and 34 also skips the fall sound; every other
        // id, including -1, plays both.
        if(id != 12 && id != 62 && id != 34) { playHitSound(); }

        GameplayScreen.instance.bonusCount ++;

        Log.logInfo("setting player fall");

        stopStepSounds();
        stopSlideSound();

        if(id != 34)
			SoundEffectManager.startSound(PlayerConstants.fallSound);

        // The right edge and the feet are kept in place while the fall pose changes size.
        float right = bounds.right;
        float bottom = bounds.bottom;

        animation.play(PlayerConstants.fallStartAnim, true, 1);
        animation.update();

        animation.update();

        bounds.setFromObject(this, frameStart, animId);

        position.x = right - bounds.getWidth()/2;
        position.y = bottom - bounds.getHeight()/2;

        onGround = false;
        // A small upward speed of 8 makes the fall begin with a hop.
        hitBox.y = -8;
        inputReady = true;

        clearAnimEvent();
    }

    public boolean isFalling()
    {
        return animation.currentAnim == PlayerConstants.fallStartAnim || animation.currentAnim == PlayerConstants.fallEndAnim;
    }

    @Override
    public void onEvent(int eventId, float time, String data)
    {
        Log.logInfo("animation event " + eventId + data);

        // The event id goes to the counter for the current animation. Fall, climb, hang, ledge
        // shimmy, slip and swing each have their own counter.
        if(isFalling())
            animEvent = eventId;
        else if(animation.currentAnim == PlayerConstants.climbedAnim)
        {
            climbState = eventId;
            if(climbState == 1) { playClimbSound(); }
            // Event 3 of a climb gives back full speed and releases climbLock.
            if(climbState ==3) { GameplayScreen.instance.scorePerFrame = PlayerConstants.scale; GameplayScreen.instance.climbLock = false; }

        }
        else if(animation.currentAnim == PlayerConstants.hangAndClimbAnim)
        {
            hangState = eventId;
            if(hangState == 1) { playClimbSound(); }
            if(hangState == 3) {  GameplayScreen.instance.scorePerFrame = PlayerConstants.scale; }
        }
        else if(animation.currentAnim == PlayerConstants.jumpNormalAnim)
        {
            if(eventId == 1) {
                // Event 1 of a normal jump with the button still held adds 6 units of upward speed
                // and switches to the waving-hands jump. Either way, the peak height is recorded
                // for checkLanding.
                if(!inputReady)
                {
                    hitBox.y -= 6;
                    animation.play(PlayerConstants.jumpWavingHandsAnim, false, 1);
                }

                slideStartY = position.y + GameplayScreen.map.scrollY; }
        }

        else if(animation.currentAnim == PlayerConstants.ledgeShimmyAnim)
        {
            pullState = eventId;
        }
        else if(isBeingPulled())
        {
            grabCounter = eventId;

			// Event 1 of the slip gives an upward hop of 8 and full speed.
			if(grabCounter == 1) {
				hitBox.y = -8;
				GameplayScreen.instance.scorePerFrame = PlayerConstants.scale;
			}

        }
        else if(animation.currentAnim == PlayerConstants.ropeSwingAnim)
        {
            swingState = eventId;
        }
    }

    private static void playClimbSound()
    {
        if(!SoundEffectManager.isPlaying(PlayerConstants.climbSound))
        {
            SoundEffectManager.startSound(PlayerConstants.climbSound);
        }
    }

    public void startLedgeSwing()
    {
        // Plays the shimmy once and halts; update() then keeps the player on the rope end through
        // snapToGrab.
        animation.play(PlayerConstants.ledgeShimmyAnim, false, 1);
        stopStepSounds();
        GameplayScreen.instance.scorePerFrame = 0;
    }

    public void startTurn()
    {
        // Does not restart a swing already playing. It zeroes vertical speed and ends the hang so
        // the swing steps can move the player.
        if(animation.currentAnim != PlayerConstants.ropeSwingAnim) {

            animation.play(PlayerConstants.ropeSwingAnim, false, 1);

            hitBox.y = 0;
			hanging = false;
        }
    }

    public void resetState()
    {
        stunned = false;
        flying = false;
        inputReady = true;
        fallingOff = false;
        hanging = false;
        dropping = false;
        slipping = false;
        onLadder = false;
        jumpHeld = false;
        // Timers go back to -1 and event counters to their idle values before spawn repositions
        // the player.
        riseTimer = -1;
        stunTimer = -1;
        flyTimer = -1;
        fireCounter = -1;
        actionTimer = -1;
        trapCounter = -1;
        birdAttackState = -1;
        pullState = 0;
        climbState = 0;
        hangState = 0;
        animEvent = -1;
        swingState = -1;

        spawn();//reset position
        // Set after spawn so the player starts falling onto the ground.
        hitBox.y = 10;

        climbTile = null;
        hangObject = null;
    }
}
