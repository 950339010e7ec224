package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonImageSet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.SkeletonAnimation;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

/**
 * State changes go through imageSet.setState, and most of them keep collisionRect.bottom fixed
 * while the new pose's height is measured, so the feet stay where they were when a pose is taller
 * or shorter.
 */
public class Player extends GameObject
{
	 /**
	  * Source of every obstacle probe through getObstracle; deallocate sets it to null, after
	  * which no probe can run.
	  */
	 public GameObjectManager gom;

	 /* JUMP VELOCITIES */
	 public static final int JUMP_VELOCITY_WHILE_JUMPINGFROM_BOUNCING_ELEMENT = -16;
	 /**
	  * Jump velocities are negative because position.y grows downward and gravity adds a positive
	  * amount each frame.
	  */
	 final int JUMP_SMALL_VELOCITY = -10;
	 public final int JUMP_LARGE_VELOCITY = -13;
	 /**
	  * pointerPressed passes this to jump; if the touch is still held when the jump animation
	  * sends marker 1, animationEvent subtracts 6 more, so a held jump gets a second upward push.
	  */
	 final int MAX_LIMIT_FOR_JUMP = -10;


	/*  SHRINK  AMOUNT PERCENTAGES  FOR SPECIFIC STATES */
	 public final int shrinkPercentX_EAGLE_RIDING_STATE = -50;
	 public final int shrinkPercentY_EAGLE_RIDING_STATE = -120;

	 /* SPEEDS */
	 public  static float SPEED_INVINCIBLE_STATE = Constants.MAP_SPEED*3;
	 /**
	  * These speeds are fractions of Constants.MAP_SPEED written into viewGamePlay.instance.speed,
	  * the world scroll rate; with a MAP_SPEED of 100, rope hanging gives 50, fast rope hanging
	  * 75, crouch walk 50, fast crouch walk 90 and the jump cap 126.
	  */
	 float SPEED_IN_ROPE_HANGING_STATE = 50*Constants.MAP_SPEED/100;
	 float SPEED_IN_ROPE_HANGING_STATE_FAST = 75*Constants.MAP_SPEED/100;
	 float SPEED_CROUCH_WALK =50*Constants.MAP_SPEED/100;
	 float SPEED_CROUCH_WALK_FAST = 90*Constants.MAP_SPEED/100;
	 /**
	  * Unlike the speeds above, these are pixel amounts subtracted from position.y per frame while
	  * climbing, not scroll rates.
	  */
	 float SPEED_CLIMB_TRYING = 2.0f;
	 float SPEED_CLIMB_TRYING_FAST = 4.0f;
	 float SPEED_CLIMBED =2.0f;
	 float SPEED_IN_JUMP_STATE = Constants.MAP_SPEED + 26*Constants.MAP_SPEED/100;



	 /* GRAVITY AND VELOCITIES */
	 final float GRAVITY = 0.6f;
	 /**
	  * Becomes fallingVelocity, the ceiling gravity accelerates velocity.y toward; updateObject
	  * restores it every frame outside the eagle state.
	  */
	 final float MAX_FALLING_VELOCITY_NORMAL_STATE = 10;
	 /**
	  * Used as fallingVelocity while riding the eagle, so with GRAVITY 0.6 a descent from rest
	  * reaches its cap after about four frames and then sinks slowly.
	  */
	 final float MAX_FALLING_VELOCITY_EAGLE_STATE = 2;
	 /**
	  * Static, so the value is shared by every Player instance and survives between runs until
	  * spawn placement or a ground check sets it again.
	  */
	 public static boolean onGround;
	 /**
	  * False while a touch is held; a held touch upgrades a normal jump in animationEvent and
	  * makes the player rise while riding the eagle.
	  */
	 public boolean isTouchReleased = true;
	 public int playerCrouchWalkState_HEIGHT=0;

	 /* DURATIONS */
	 final  double EAGLE_POWER_DURATION = 8000;
	 /**
	  * Durations are compared against per-frame counters as DURATION*6/96, so 6000 gives a limit
	  * of 375 frames and 8000 gives 500 frames.
	  */
	 final  double MAGNET_POWER_DURATION = 6000;
	 final double INVINCIBLE_POWER_DURATION = 8000;

	 /* COUNTER */
	 public int playerOnFireCounter = -1;
	 /**
	  * playerOnFireCounter, playerTrappedCounter and playerBatAttackCounter are -1 when idle and 0
	  * when an effect is pending; setRunState and the jump methods turn a pending 0 into its
	  * state, and the landing setters do so for fire. The state handlers then count up each frame
	  * and write -1 back at their limit; playerBirdAttackCounter is set to 0 when the attack
	  * starts and counts its frames.
	  */
	 public int playerBirdAttackCounter= -1;
	 public int playerBatAttackCounter= -1;
	 public int playerTrappedCounter = -1;
	 /**
	  * The frame counters from here down are written by animationEvent with the marker number the
	  * skeleton animation sends, so handlers react to animation frames rather than elapsed time.
	  */
	 public int playerVainAttachedFrameCounter = 0;
	 public int playerSlipFrameCounter = 0;
	 public int playerFlippedOnBambooCounter = 0;
	 public int climbedStateFrameCounter = 0;
	 /**
	  * Same idea as climbedStateFrameCounter for the hanging-and-climbed animation;
	  * handleHangAndClimbedState reads markers 1 to 3.
	  */
	 int hangingAndClimbedFrameCounter = 0;
	 public int eaglePowerCounter;
	 public int magnetPowerCounter;
	 public int invinciblePowerCounter;
	 /**
	  * -1 after every reset; animationEvent copies fall markers into it, where 1 lets a landing
	  * switch to the fall-end pose and enables wall stops, 2 stops the scroll, 3 or more allows a
	  * new jump, and 4 triggers the normal wall reaction and restores run speed.
	  */
	 int fallStateFrameConter=-1;

	 /* NOT FIXED VALUES */
	 float fallingVelocity;
	 /**
	  * World-space y (screen y plus map.startY) where the current airborne phase began; set on
	  * entering the in-air state and at the first jump marker, and compared at landing to pick the
	  * landing pose.
	  */
	 float _WorldinAirStartPosition;
	 /**
	  * Set while passing through an ID 6 obstacle; handleBelowCollision ignores that obstacle as
	  * ground while it is true, and switchToRunStateFromCrouchOrSlideState clears it and pushes
	  * the player half a width forward.
	  */
	 public boolean isGoingThroughTrunk;
	 /**
	  * True once a crouch cycle has finished (animationStateComplete replays the crouch with -1
	  * cycles); handleUpCollisonForCrouch_Walk only stands the player up after that.
	  */
	 boolean isCrouchWalkCycleCompleted;

	 /**
	  * Same gate for slides: set by animationStateComplete and required by
	  * handleUpCollisonForSlide_Walk before returning to run.
	  */
	 boolean isSlideWalkCycleCompleted;
	 public boolean isInvinciblePowerActivated;
	 public boolean isMagnetPowerActivated;
	 /**
	  * Screen position of the head logo, 40 percent across and 2 percent down; on a 1000 by 500
	  * screen that is (400, 10).
	  */
	 public Point playerPosIndicator;
	 /**
	  * Collision height in the standing run pose, measured at spawn; overhead probes while
	  * crouched, sliding or climbed reach up to bottom minus this height to ask whether standing
	  * would fit.
	  */
	 public float playerRunStateHeight;
	 boolean attachedToBamboo;
	 /**
	  * Records the scroll speed at the moment the walk-in ends.
	  */
	 public float currentSpeedBackUp;
	 /**
	  * Frame-based image set drawn instead of the skeleton while riding the eagle; its size also
	  * shapes the hand-made collision rect in that state.
	  */
	 public ImageSet flyingEagleImageset;
	 /**
	  * True while something is overhead during a slide; jumpLarge and pointerPressed refuse to
	  * jump from a slide while it is set.
	  */
	 private boolean isUpTilOrObstracleFoundInSlideState;
	 /**
	  * Once true, updateObject skips every state handler and sinks the player 5 pixels per frame
	  * until the top of the collision rect is below the screen, then ends the run.
	  */
	 public boolean isPlayerFallingDown;
	 private boolean isPlayerInsideSloppingTile;
	 /**
	  * The climbed handlers check the tile first and fall back to the obstacle;
	  * setClimbingObjectsToNull clears both when a climb ends or is cancelled.
	  */
	 ObstracleInfo currentClimbingObject;
	 TileInfo currentClimbingTileInfo;
	 /**
	  * Must hold a Vain while in the vain-attached state, because handlePlayerAttachedToVain casts
	  * it.
	  */
	 public GameObject currentAttachedVain;
	 /**
	  * Player x of the previous frame in the vain-attached state; the difference to the new x
	  * becomes the scroll speed.
	  */
	 public float vainAttachedPlayerPos;



	 public Player(GameObjectManager gameobjmgr)
	 {
		 // Order matters: position and velocity must exist before the image set is built around
		 // this object, the collision rect needs the image set, and spawn placement needs the
		 // collision rect.
		 createAndInitializeData(gameobjmgr);
		 setUpPlayerImageSet();
		 shrinkPercentX = 0;
		 shrinkPercentY = 0;
		 collisionRect = new CollisionRect(this,shrinkPercentX,shrinkPercentY);
		 setPlayerPosBasedOnSpawnTile();


	 }

	private void createAndInitializeData(GameObjectManager gameobjmgr) {

		position = new Point();
		velocity = new Point();
		// Starting at the normal fall cap means the first frames move the player straight down
		// onto the ground instead of accelerating from rest.
		fallingVelocity= 10;
		velocity.y = fallingVelocity;

		gom = gameobjmgr;
		playerPosIndicator = new Point(40*GameManager.screenWidth/100,2*GameManager.screenHeight/100);

	}

	private void setUpPlayerImageSet() {

		Constants.setUpStatesHashCodes();

		 // Mode 705 loads the normal skeleton and skips the eagle image set; every other mode also
		 // builds flyingEagleImageset below.
		 if(viewGamePlay.modeID == 705)
		 {
			 imageSet = new SkeletonImageSet(Player.this, new SkeletonAnimation("playerNormal", 0.06f, null));
		 }
		 else
		 {
			 if(viewGamePlay.modeID == 702)
			 {

			 Debug.print("Loading cave ");
			 imageSet = new SkeletonImageSet(Player.this,new SkeletonAnimation("playerInCave",0.06f,null));
			 /*LOADING CAVE STATES */
				 Constants.STATE_PLAYER_BIRD_ATTACK = Constants.STATE_PLAYER_BIRD_ATTACK_WITH_TORCH;
				 // These writes replace static state values in Constants, so from here on every
				 // check in this class and any other reader of these fields sees the torch
				 // variant; nothing in this class writes the plain values back.
				 Constants.STATE_PLAYER_CLIMB_TRYING = Constants.STATE_PLAYER_CLIMB_TRYING_WITH_TORCH;
				 Constants.STATE_PLAYER_CLIMB_TRYING_FAST = Constants.STATE_PLAYER_CLIMB_TRYING_WITH_TORCH_FAST;
				 Constants.STATE_PLAYER_CLIMBED = Constants.STATE_PLAYER_CLIMBED_WITH_TORCH;
				 Constants.STATE_PLAYER_CROUCH_WALK = Constants.STATE_PLAYER_CROUCH_WALK_WITH_TORCH;
				 Constants.STATE_PLAYER_CROUCH_WALK_FAST = Constants.STATE_PLAYER_CROUCH_WALK_WITH_TORCH_FAST;
				 Constants.STATE_PLAYER_FALL_STATE_START = Constants.STATE_PLAYER_FALL_STATE_START_WITH_TORCH;
				 Constants.STATE_PLAYER_FALL_STATE_END = Constants.STATE_PLAYER_FALL_STATE_END_WITH_TORCH;
				 Constants.STATE_PLAYER_IN_AIR = Constants.STATE_PLAYER_IN_AIR_WITH_TORCH;
				 Constants.STATE_PLAYER_JUMP_NORMAL = Constants.STATE_PLAYER_JUMP_NORMAL_WITH_TORCH;
				 Constants.STATE_PLAYER_JUMP_WAVING_HANDS = Constants.STATE_PLAYER_JUMP_WAVING_HANDS_WITH_TORCH;
				 Constants.STATE_PLAYER_LAND = Constants.STATE_PLAYER_LAND_WITH_TORCH;
				 Constants.STATE_PLAYER_LAND2 = Constants.STATE_PLAYER_LAND2_WITH_TORCH;
				 Constants.STATE_PLAYER_ON_FIRE = Constants.STATE_PLAYER_ON_FIRE_WITH_TORCH;
				 Constants.STATE_PLAYER_ROPE_HANGING = Constants.STATE_PLAYER_ROPE_HANGING_WITH_TORCH;
				 Constants.STATE_PLAYER_ROPE_HANGING_FAST = Constants.STATE_PLAYER_ROPE_HANGING_WITH_TORCH_FAST;
				 Constants.STATE_PLAYER_RUN = Constants.STATE_PLAYER_RUN_WITH_TORCH;
				 Constants.STATE_PLAYER_RUN_FAST = Constants.STATE_PLAYER_RUN_FAST_WITH_TORCH;
				 Constants.STATE_PLAYER_RUN_SCARED = Constants.STATE_PLAYER_RUN_SCARED_WITH_TORCH;
				 Constants.STATE_PLAYER_SLIDE_1 = Constants.STATE_PLAYER_SLIDE_1_WITH_TORCH;
				 Constants.STATE_PLAYER_SLIDE_2 = Constants.STATE_PLAYER_SLIDE_2_WITH_TORCH;
				 Constants.STATE_PLAYER_SLIDE_3 = Constants.STATE_PLAYER_SLIDE_3_WITH_TORCH;
				 Constants.STATE_PLAYER_TRAPPED = Constants.STATE_PLAYER_TRAPPED_WITH_TORCH;
			 }
			 else
			 {

			 Debug.print("Loading normal ");
			 imageSet = new SkeletonImageSet(Player.this,new SkeletonAnimation("playerNormal",0.06f,null));
		 }

		 flyingEagleImageset = new FrameImageSet(null);
			// An IOException while reading the eagle frames is printed and leaves the set without
			// that state.
			try
			{
				flyingEagleImageset.addState(SpriteFrame.extractSpriteFrames("/images/gameworld/sprites/player/flyingEagle"),500);
			} catch (IOException e) {
				e.printStackTrace();
			}
	 }
	}

	 public void setPlayerPosBasedOnSpawnTile()
	 {

		 // In mode 705 the player is not placed and only playerRunStateHeight is measured.
		 if(viewGamePlay.modeID != 705)
		 {
        	// A missing spawn tile is only logged, leaving position, state and onGround as they
        	// were.
        	if(viewGamePlay.instance._WorldSpawnTilePosition == null) Debug.print(" spawn Tile Missing ");
        	else
        	{
        	     setRunState();

        	     onGround = true;
        	     // Three frame updates advance the new run animation before the collision rect is
        	     // measured from it, so placement uses the run height.
        	     imageSet.updateFrame();
        	     imageSet.updateFrame();
        	     imageSet.updateFrame();
        	     collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	             // Starts eight tiles left of the screen so handlePlayerSpawnState can walk the
	             // player in; with TILE_SIZE 64 that is x = -512.
	             position.x = (-TileMap.TILE_SIZE*2*4);
	             // Converts the spawn tile's world y to screen y and puts the rect bottom at the
	             // lower edge of that tile row: tile at world 600, startY 200, TILE_SIZE 64 and
	             // height 100 give 600-200+64-50 = 414, so the bottom is at 464.
	             position.y = viewGamePlay.instance._WorldSpawnTilePosition.y - viewGamePlay.map.startY + TileMap.TILE_SIZE - collisionRect.getHeight()/2 ;
	             imageSet.updateFrame();
		 }
			     // Runs even when no spawn tile was found, so the height then comes from whatever
			     // pose the image set holds.
			     playerRunStateHeight = collisionRect.getHeight();
     }
	 }

	 @Override
	 public void updateObject(float deltaTime)
	 {
		 // Each screen value gets its own handler before any state logic; screen 202 is the
		 // walk-in, which handlePlayerSpawnState ends by switching currentScreen to 203.
		 if(viewGamePlay.currentScreen == 202)
		 {
			  handlePlayerSpawnState();
			  update_ImageSet_CollisionRect_MoveMap();
		 }
		 else
		 if(viewGamePlay.currentScreen == 206)
		 {
			 handlePlayerEscapedState();
			 // position.y is lowered by 17 percent of a tile only around updateFrame, so the frame
			 // update sees that offset while collisions and scrolling keep the unshifted value; a
			 // TILE_SIZE of 100 gives 17 pixels.
			 position.y+= TileMap.TILE_SIZE*17/100;
   		     imageSet.updateFrame();
   		     position.y-= TileMap.TILE_SIZE*17/100;

			 // Vertical scrolling follows the player only while it is still left of the screen's
			 // right edge.
			 if(position.x<GameManager.screenWidth)
			 {
				 moveMapBasedOnPlayerMovement();
			 }

   		     collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);

		 }else 	if(viewGamePlay.currentScreen == 210)
		 {
		    handlePlayerOnAttackState();
		    update_ImageSet_CollisionRect_MoveMap();

		 }
		 else
		 if(imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE)
		 {
			 handlePlayerRidingDragonState();
			 flyingEagleImageset.updateFrame();
			 updateCollisionRectManuallyForEagleState();
			 moveMapBasedOnPlayerMovement();
		 }
		 else
		 if(isInvinciblePowerActivated)
		 {
			 handleInvinciblePower();
			 handleBelowCollision();
			 update_ImageSet_CollisionRect_MoveMap();
		 }
		 else
		 {
		
		 // The magnet timer runs alongside whatever the state handlers below do.
		 if(isMagnetPowerActivated)
		 {
			 handleMagnetPower();
		 }
		 if(isPlayerFallingDown)
		 {

			 slowDownSpeed();
			 position.y+= 5;
		     setInAirState();
			 // The run ends once the rect's top passes the screen bottom; game type 901 goes to
			 // the survival game-over screen and also asks for a name when Game.topName, trimmed
			 // and lower-cased, equals "player".
			 if(collisionRect.top>GameManager.screenHeight)
			 {
				 if(viewGamePlay.currentGameType == 901)
				 {
				     viewGamePlay.instance.set_SCREEN_GAME_OVER_SURVIVAL();
				     if(Game.topName.trim().toLowerCase().equals("player"))
					  viewGamePlay.instance.actionTap_To_Change_Name();
					 
				 }
				 else  viewGamePlay.instance.set_SCREEN_FAILED();
			 }
		     position.y+= TileMap.TILE_SIZE*17/100;
   		     imageSet.updateFrame();
   		     position.y-= TileMap.TILE_SIZE*17/100;

   		     collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
   		     // Zeroed after the frame update so the map does not follow the player down while it
   		     // sinks.
   		     viewGamePlay.map.VerticleScrollSpeed = 0;
		 }else
		 {
			 // Restores the normal fall cap each frame, undoing the eagle cap after that power
			 // ends.
			 fallingVelocity = MAX_FALLING_VELOCITY_NORMAL_STATE;
			 // From here one handler runs per state, checked in this order; the first matching
			 // state wins, and each branch finishes with the frame update, scroll and rect
			 // recalculation.
			 if(isClimbTryingState())
			 {

				 handleForwardCollision();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else 
			 if( imageSet.currentState == Constants.STATE_PLAYER_CLIMBED)
			 {
				 handleClimbedState();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if( imageSet.currentState == Constants.STATE_PLAYER_HANG_JUMP)
			 {
				 // The hang-jump pose needs no collision handling; animationStateComplete moves it
				 // into climb trying when the animation ends.
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else 		if( imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED)
			 {
				 handleHangAndClimbedState();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if( imageSet.currentState == Constants.STATE_PLAYER_ON_FIRE)
			 {
				 handlePlayerOnFireState();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else 
			 if( imageSet.currentState == Constants.STATE_PLAYER_BIRD_ATTACK)
			 {
				 handlePlayerBirdAttackState();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if( imageSet.currentState == Constants.STATE_PLAYER_TRAPPED)
			 {
				 handlePlayerTrappedState();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if(isSlipState())
			 {
				 // A slip brakes by 0.15 per frame but not below 60 percent of MAP_SPEED, and
				 // still reacts to ground and walls.
				 slowDownSpeed(0.15f,60*Constants.MAP_SPEED/100);
				 handleBelowCollision();
				 handleForwardCollision();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if(isFallState())
			 {
				 handlePlayerFallState();
				 update_ImageSet_CollisionRect_MoveMap();
			 }else
			 if(isRopeHangingState())
			 {
				 // Leaves the rope once nothing is found straight above the head.
				 if(detectUpCollisionForObstracle() == null)
				 leaveTheRope();

				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if( imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED)
			 {
				 handlePlayerAttachedToVain();
				 update_ImageSet_CollisionRect_MoveMap();
				 // The scroll speed equals how far the rope moved the player this frame, so the
				 // world moves with the swing; going from x 300 to 312 gives speed 12.
				 viewGamePlay.instance.speed = Math.abs(vainAttachedPlayerPos - position.x);
				 // Past the right limit the player is pinned there and the overshoot becomes the
				 // speed instead.
				 if(position.x>viewGamePlay.instance.HORIZONTAL_RIGHT_LIMIT)
				 {
					 viewGamePlay.instance.speed = Math.abs(viewGamePlay.instance.HORIZONTAL_RIGHT_LIMIT - position.x);
					 position.x = viewGamePlay.instance.HORIZONTAL_RIGHT_LIMIT;
				 }
				 vainAttachedPlayerPos = position.x;
			 }
			 else
			 if( imageSet.currentState == Constants.STATE_PLAYER_VAIN_LEAVE)
			 {
				 handleBelowCollision();
				 handleForwardCollision();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 if( imageSet.currentState == Constants.STATE_PLAYER_FLIP_ON_BAMBOO)
			 {
				 slowDownSpeed();
				 // Marker 1 lifts the player 10 pixels, marker 2 lowers it 5, and at marker 3
				 // ground collision runs so gravity takes over again.
				 if(playerFlippedOnBambooCounter == 1)
				 { position.y-=10; }
				 else {
				 if(playerFlippedOnBambooCounter == 2)
				 { position.y+=5; }
				 else
				 if(playerFlippedOnBambooCounter == 3)
				 {handleBelowCollision();}
				 }
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 {
			 // While jumping the world speeds up by 0.2 per frame toward SPEED_IN_JUMP_STATE, and
			 // ceilings are checked before the general ground and wall checks below.
			 if(isJumpingState())
			 {
				 increaseSpeed(SPEED_IN_JUMP_STATE);
				 handleUpCollisionForBAMBOO();
			 }
			 // Crouch walking checks ground and walls first, then the crouch handler decides
			 // whether there is room to stand.
			 if(isCrouchWalkState())
			 {

				 handleBelowCollision();
			     handleForwardCollision();
				 handle_CROUCHWALK_STATE();
				 update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 {
			 handleBelowCollision();
			 handleForwardCollision();
			 // The ground and wall checks above can already change the state, so the slide and run
			 // checks below see the result.
			 if(isSlideState())
			 {
				  handle_SLIDE_STATE();
				  update_ImageSet_CollisionRect_MoveMap();
			 }
			 else
			 {
			 // A landing pose is chosen only once ground was found this frame.
			 if(onGround) set_RUN_STATE_BasedOnSituation();
			 if(isRunState())
			 {
				 // Drift back between the horizontal limits
				 if(position.x>viewGamePlay.instance.HORIZONTAL_RIGHT_LIMIT)
				 position.x -=0.3f;
				 else
				 if(position.x<viewGamePlay.instance.HORIZONTAL_LEFT_LIMIT)
				 position.x += 0.5f;
			 }
			 update_ImageSet_CollisionRect_MoveMap();
			}}
			
		 }
		 }
		 }
		
		
	 }

	/**
	 * The rect is 20 percent of the eagle image wide, centred on x, and reaches from y down by 40
	 * percent of its height; a 200 by 150 image gives left x-20, right x+20, top y and bottom
	 * y+60.
	 */
	public void updateCollisionRectManuallyForEagleState() {
	
		
	    collisionRect.left = position.x - (flyingEagleImageset.getWidth()*10/100);
		collisionRect.right =  position.x + flyingEagleImageset.getWidth()*10/100;
		collisionRect.top = position.y - (flyingEagleImageset.getHeight()*0/100);
		collisionRect.bottom =  position.y + flyingEagleImageset.getHeight()*40/100;
		
	}

	private void handlePlayerOnAttackState() {
		playerBirdAttackCounter++;
		handleBelowCollision();
		 sharpSlowDownSpeed();
		 // After 126 frames, game type 902 goes to the caught screen; other types offer save-me
		 // when allowSaveMe agrees and otherwise show the caught screen.
		 if(playerBirdAttackCounter>125)
			{
			     if(viewGamePlay.currentGameType == 902)
			    	 viewGamePlay.instance.set_SCREEN_PLAYER_CAUGHT();
			     else
			     if(viewGamePlay.instance.allowSaveMe())
			     viewGamePlay.instance.set_SCREEN_SAVE_ME();
			     else
			    	 viewGamePlay.instance.set_SCREEN_PLAYER_CAUGHT();
					 
					// Back to -1 so the frame count starts over.
					playerBirdAttackCounter = -1;				
			}
		 handleForwardCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 slowDownSpeed();
		 handleBelowCollision();
		 if(onGround) set_RUN_STATE_BasedOnSituation();
		
		
	}

	private void handlePlayerEscapedState() {
		// While escaping the player itself moves right by MAP_SPEED each frame, with the world
		// scroll stopped below.
		position.x += Constants.MAP_SPEED*100/100;
		// The stats screen opens only once the player is three tiles past the right edge and the
		// stage-clear sound is no longer playing.
		if(position.x-(TileMap.TILE_SIZE*3)>GameManager.screenWidth)
		{
			if(SoundManager.isPlaying(Constants.SOUND_STAGE_CLEAR) == false)
			{
				viewGamePlay.instance.set_SCREEN_PLAYER_ESCAPED_STATS();
			}
		}
	   sharpSlowDownSpeed();
	  
	   handleBelowCollision();
	   if(onGround) set_RUN_STATE_BasedOnSituation();
	}

	private void handlePlayerAttachedToVain() {
		Vain vain = (Vain) currentAttachedVain;
	    // The last point of the vain's collided point list is where the player holds on.
	    Point p = (Point) vain.collisionPointsAfterCollisionApplied.elementAt(vain.collisionPointsAfterCollisionApplied.size()-1);
        position.x = p.x;
        // Placing y half a height below the point puts the skeleton's top at it; the x offset
        // grows with the attach marker: none before marker 2, a quarter width at 2 and half a
        // width after.
        position.y = p.y + imageSet.getHeight()/2;
		if(playerVainAttachedFrameCounter == 2){
        position.x = p.x + imageSet.getWidth()*25/100;
        position.y = p.y + imageSet.getHeight()/2;}
        if(playerVainAttachedFrameCounter>2)
        {
           position.x = p.x + imageSet.getWidth()/2;
           position.y = p.y + imageSet.getHeight()/2;
        }
		
	}

	private void handlePlayerOnFireState() {
		 // Counts frames on fire: the speed falls by 0.2 per frame to a floor of 25 percent of
		 // MAP_SPEED, and once the counter passes 93, 94 frames after starting from 0, the player
		 // runs again.
		 playerOnFireCounter++;
		 slowDownSpeed(0.2f,25*Constants.MAP_SPEED/100);
		 handleBelowCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 handleForwardCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 if(playerOnFireCounter>93){setRunState();setRunSpeed();playerOnFireCounter=-1;}
		
	}

	private void handlePlayerBirdAttackState() {
		// Same pattern as fire with a 76-frame limit, but the scroll is cut to zero every frame.
		playerBirdAttackCounter++;
		handleBelowCollision();
		 sharpSlowDownSpeed();
		 handleBelowCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 handleForwardCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 if(playerBirdAttackCounter>75){setRunState();setRunSpeed();playerBirdAttackCounter=-1;}
	}

	private void handlePlayerTrappedState() {
		// Same timing and braking as the fire state: 94 frames from 0 at no less than a quarter of
		// MAP_SPEED.
		playerTrappedCounter++;
		 slowDownSpeed(0.2f,25*Constants.MAP_SPEED/100);
		 handleBelowCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 handleForwardCollisionFor_Player_Trapped_OnFire_BirdAttack_State();
		 if(playerTrappedCounter>93){setRunState();setRunSpeed();playerTrappedCounter=-1;}
	}

	private void handleForwardCollisionFor_Player_Trapped_OnFire_BirdAttack_State() {
		 // Probes 30 percent of a tile ahead of the right edge at the top, at the centre and a
		 // quarter of the height above the bottom; any tile or obstacle there stops the scroll.
		 Point[] pointsToCheck = {new Point(collisionRect.right + (TileMap.TILE_SIZE* 30/100), collisionRect.top),new Point(collisionRect.right + (TileMap.TILE_SIZE* 30/100), position.y),new Point(collisionRect.right + (TileMap.TILE_SIZE* 30/100), collisionRect.bottom-((collisionRect.getHeight() *25)/100))};
		 TileInfo tmpTileInfo = viewGamePlay.map.getTile(pointsToCheck, false);
		 if(tmpTileInfo == null)
		 {
			  ObstracleInfo obstracleInfo = gom.getObstracle(pointsToCheck);
			  if(obstracleInfo !=  null)
			  {
				sharpSlowDownSpeed(); 		  
			  }
		 }else
		 {
			 sharpSlowDownSpeed();
		 }
		
	}

	private void handleBelowCollisionFor_Player_Trapped_OnFire_BirdAttack_State() {
		// Looks for a tile below a point half the rect width plus one tile ahead of position.x
		// and, failing that, for an obstacle under the player; only when both are missing is the
		// scroll stopped, so a stunned player halts at a ledge.
		ObstracleInfo tileObstracleInfo = detect_Below_Tile((collisionRect.getWidth()/2)+TileMap.TILE_SIZE);
		 if(tileObstracleInfo == null)
		 {
			 ObstracleInfo obstracleInfo = detect_Below_Obstracle();
			 if(obstracleInfo == null)
			 {
				 sharpSlowDownSpeed();
			 }
		 }
		
	}

	/**
	 * @param SPEED_IN_JUMP_STATE upper limit for the speed while jumping
	 */
	private void increaseSpeed(float SPEED_IN_JUMP_STATE) {
        if(viewGamePlay.instance.isAdrenalinePowerActivated == false)
		 {
			  // Adds 0.2 per frame; from 100 with a cap of 126 it takes 130 frames. With
			  // adrenaline active the speed is left unchanged.
			  viewGamePlay.instance.speed += 0.2f; 
			  if(viewGamePlay.instance.speed > SPEED_IN_JUMP_STATE)
			  {
				  viewGamePlay.instance.speed = SPEED_IN_JUMP_STATE;
		      }
		 }
	}

	private void handleHangAndClimbedState() {
			  try{
			  
			  // Marker 1 lifts the player by SPEED_CLIMBED each frame.
			  if(hangingAndClimbedFrameCounter == 1)
			  {
			  
				position.y-=SPEED_CLIMBED;
				
			  }
			  else
			  if(hangingAndClimbedFrameCounter == 2)
			  { 
				  // Marker 2 keeps lifting only while the feet are still below the obstacle's top,
				  // and holds the scroll at 1.4.
				  if(currentClimbingObject != null)
				  {
					  
				      if(collisionRect.bottom > currentClimbingObject.sprite.collisionRect.top)
				      position.y-=SPEED_CLIMBED;
				      
					   viewGamePlay.instance.speed = 1.4f;
				  }
		
			  }else
				  if(hangingAndClimbedFrameCounter == 3)
				  {
					  // Marker 3 puts the feet exactly on the obstacle: y is its top minus half
					  // the player's height.
					  if(currentClimbingObject != null)
					  position.y =  currentClimbingObject.sprite.collisionRect.top - ((50*collisionRect.getHeight())/100);
				  }
			  
			  }catch(Exception e )
			  {Debug.print("hangingAndClimbedFrameCounter : "+hangingAndClimbedFrameCounter);
			  Debug.printException("exception in hanging ", e);}
	}

	private void handleClimbedState() {
		 Debug.print("climbedStateFrameCounter "+climbedStateFrameCounter);
		  // At markers 1 and 2 the player rises while its bottom is below the tile's y or the
		  // obstacle's top, with the tile checked first.
		  if(climbedStateFrameCounter == 1)
		  {Debug.print(" frame 1 tile  climbedStateFrameCounter == 1..........");
		  if(currentClimbingTileInfo != null)
		  {Debug.print(" frame 1 tile trying currentClimbingTileInfo != null  ..........");
			  if(collisionRect.bottom > currentClimbingTileInfo.position.y)
			  {
				  Debug.print(" frame 1 tile");
				  position.y-=SPEED_CLIMBED;
			  }
		  }else
		  if(currentClimbingObject != null)
		  {Debug.print(" frame 1 tile trying currentClimbingObject != null  ..........");
			  if(collisionRect.bottom > currentClimbingObject.sprite.collisionRect.top)
			  {
				  Debug.print(" frame 1 obstracle");
				  position.y-=SPEED_CLIMBED;
			  }
		  }
		  }
		  else if(climbedStateFrameCounter == 2)
		  {
				  if(currentClimbingTileInfo != null)
				  {
					  if(collisionRect.bottom > currentClimbingTileInfo.position.y)
					  {
						  Debug.print(" frame 2 tile");
						  position.y-=SPEED_CLIMBED;
					  }
					  viewGamePlay.instance.speed = 1.4f;
					 
					  // The x clamp keeps the player from drifting past the tile's x while
					  // climbing it.
					  if(position.x > currentClimbingTileInfo.position.x)
					  {
						  position.x = currentClimbingTileInfo.position.x;
					  }
				  }
				  else
				  if(currentClimbingObject != null)
				  {
					  if(collisionRect.bottom > currentClimbingObject.sprite.collisionRect.top)
					  {
						  Debug.print(" frame 2 obstracle");
						  position.y-=SPEED_CLIMBED;
					  }
					  viewGamePlay.instance.speed = 1.4f;
				  }
		  }
		  else
		  if(climbedStateFrameCounter == 3)
		  {
			  // At marker 3 only the obstacle case snaps the feet to the top; the tile case leaves
			  // y to later ground checks.
			  if(currentClimbingTileInfo != null)
			  {
				  Debug.print(" frame 3 tile");
			  }
			  else
			  if(currentClimbingObject != null)
			  {
				  position.y = currentClimbingObject.sprite.collisionRect.top - ((50*collisionRect.getHeight())/100);
				  Debug.print(" frame 3  obstracle");
			  }
			  handleForwardCollision();
		  }
		 
		  // Set every frame of the climb so ground-based logic treats the player as standing.
		  onGround= true;
	}

	private void update_ImageSet_CollisionRect_MoveMap() {
		 // Order: the frame update sees the 17 percent offset, scrolling then clamps y to the
		 // screen limits, and only then is the rect recomputed, so it matches the final position
		 // for this frame.
		 position.y+= TileMap.TILE_SIZE*17/100;
		 imageSet.updateFrame();
		 position.y-= TileMap.TILE_SIZE*17/100;
		 moveMapBasedOnPlayerMovement();
		 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		
	}

	private void handleInvinciblePower() {
		 // After 500 frames the power ends and the scroll returns to MAP_SPEED.
		 invinciblePowerCounter++;
		 if(invinciblePowerCounter>INVINCIBLE_POWER_DURATION*6/96)
		 {
			 isInvinciblePowerActivated = false;
			 viewGamePlay.instance.speed = Constants.MAP_SPEED;
		 }
		 if(onGround) set_RUN_STATE_BasedOnSituation();
	}

	private void handleMagnetPower() {
		magnetPowerCounter++;
		// Ends after 375 frames.
		if(magnetPowerCounter>MAGNET_POWER_DURATION*6/96){isMagnetPowerActivated = false;}
	}

	@Override
	public void paintObject(PolygonSpriteBatch g)
	{
		collisionRect.drawCollisionRect(g, this);
		if(imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE)
		{
			SkeletonAnimation.paint(g, imageSet.animation.skeleton);
		}
		else
		{
			// Centres the eagle image on x and aligns its bottom with position.y plus the player's
			// collision height.
			Bitmap.drawSprite(g, flyingEagleImageset.spriteFrames[flyingEagleImageset.currentState][flyingEagleImageset.currentFrame], position.x - flyingEagleImageset.getWidth()/2, position.y + collisionRect.getHeight() - flyingEagleImageset.getHeight());
		}
	}
	public void paintplayerLogo(PolygonSpriteBatch g)
	{
		 // The scared logo shows when the player's world x (position.x plus map.startX) is within
		 // 30 percent of the screen width of the tribe's location, or in any fall, slip, fire,
		 // trap or bird-attack state.
		 if((Math.abs(position.x + viewGamePlay.map.startX - Tribe._WorldTribesCurrentLoaction)<GameManager.screenWidth*30/100)||isFallState()||isPlayerFallingDown|| imageSet.currentState==Constants.STATE_PLAYER_ON_FIRE||imageSet.currentState==Constants.STATE_PLAYER_BIRD_ATTACK||imageSet.currentState==Constants.STATE_PLAYER_TRAPPED|| isSlipState())
		 {
         Bitmap.drawBitmap(g,BitmapCacher.playerLogoScared, (int)playerPosIndicator.x, (int)playerPosIndicator.y);
		 }
		 else 
		 Bitmap.drawBitmap(g,BitmapCacher.playerLogoNormal, (int)playerPosIndicator.x, (int)playerPosIndicator.y);
	}
	@Override
	public boolean onCollision(GameObject go) {
		// The player reacts to the world through its own probes, not through this callback.
		return false;
	}

	@Override
	public void animationStateComplete(int currentState) {
		// Called by the image set when a state's cycles run out; each finished one-shot state
		// leads to the next here, and a finished crouch is replayed with force and endless cycles,
		// which marks its cycle complete.
		if(isLandState())
		{  Debug.print(" anim complete bottom 1: "+collisionRect.bottom);
			setRunState();
			setRunSpeed();
			Debug.print("anim complete  bottom 2: "+collisionRect.bottom);
		}else
		if(currentState == Constants.STATE_PLAYER_FALL_STATE_END)
		{
			setRunState();setRunSpeed();
		}else  
		if( currentState == Constants.STATE_PLAYER_CLIMBED || currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED)
		     climbedCompletedOnObstracleORTile();
		else
		if(isCrouchWalkState())
			setCrouchWalkState(true,-1);
		else
		if(isSlideState())
		{
			// A finished slide cycle restarts the same slide pose; handleUpCollisonForSlide_Walk
			// then decides when to stand up.
			isSlideWalkCycleCompleted = true;
			setSlideState();
		}else
		if(currentState == Constants.STATE_PLAYER_RUN_SCARED)
		{
			setRunState();
		}else
		if(currentState == Constants.STATE_PLAYER_HANG_JUMP)
		{
		// After the hang jump, climb trying starts and this frame's lift is applied.
		setClimbTryingState();setClimbTryingSpeed();
		}
		else 
		if(currentState == Constants.STATE_PLAYER_FLIP_ON_BAMBOO)
		{
			setRunSpeed();
		}
	
	}

	private void reSetPlayerFallStateVariables() {
		fallStateFrameConter = -1;
		
	}

	private void setSlideState() {
		if(imageSet.currentState == Constants.STATE_PLAYER_SLIDE_1)
		{
			// Forces a restart of the current slide variant with endless cycles.
			imageSet.setState(Constants.STATE_PLAYER_SLIDE_1, true, -1);
		}else
		if(imageSet.currentState == Constants.STATE_PLAYER_SLIDE_2)
		{
			imageSet.setState(Constants.STATE_PLAYER_SLIDE_2, true, -1);
		}else
		if(imageSet.currentState == Constants.STATE_PLAYER_SLIDE_3)
		{
			imageSet.setState(Constants.STATE_PLAYER_SLIDE_3, true, -1);
		}
		
	}

	private void climbedCompletedOnObstracleORTile() {
		// Switches to run and advances two frames so the rect has the run height before the player
		// is placed.
		setRunSpeed();
		setRunState();
		 imageSet.updateFrame();imageSet.updateFrame();
		if(isTouchReleased == false)isTouchReleased = true;
		 velocity.y = MAX_FALLING_VELOCITY_NORMAL_STATE;
		 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		if(currentClimbingObject != null)
		{
			// y = top - 45 percent of height puts the bottom 5 percent of the height below the
			// obstacle's top; a 100-tall rect ends 5 pixels into it.
			position.y = currentClimbingObject.sprite.collisionRect.top - ((45*collisionRect.getHeight())/100);
			currentClimbingObject = null;
		}
		else if(currentClimbingTileInfo != null)
		{
		  // The tile case leaves y unchanged.
		  Debug.print("--------------------:::: "+position.y);
		  currentClimbingTileInfo = null;
		}
		collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		onGround= true;
		// Counters reset so the next climb starts from marker 0.
		hangingAndClimbedFrameCounter = 0;
		climbedStateFrameCounter = 0;
		setClimbingObjectsToNull();
		Debug.print("climbed completed /..........");
		
	}

	public void setClimbingObjectsToNull() {
		currentClimbingTileInfo = null;
		currentClimbingObject = null;
	}

	@Override
	public void initialize() {
		
	}

	
	public void deallocate() {
		gom = null;
		// After this both update and paint would dereference a null imageSet, so it must be the
		// last call on the object.
		imageSet.deallocate();
		imageSet= null;
	}

	public void handleForwardCollision() {
		// Obstacles take precedence; the tile probe runs only when no obstacle is found ahead.
		ObstracleInfo obstracleInfo = detectForwardObstracleCollision();
		if(obstracleInfo !=  null)
		{
		  takeActionBasedOnForwardObstracleFound(obstracleInfo);	
		}
		else
		{
			 TileInfo tileInfo = detectForwardTileCollision();
			
			 if(tileInfo != null)
			 {
				 takeActionBasedOnForwardTileFound(tileInfo);
			 }
		}
	}


	


	private void takeActionBasedOnForwardObstracleFound(ObstracleInfo obstracleInfo) {
		 // these obstracles only make the player fall when he runs into them on the ground
		 if(obstracleInfo.sprite.ID == 34
		   || obstracleInfo.sprite.ID == 11
		   || obstracleInfo.sprite.ID == 36
		   || obstracleInfo.sprite.ID == 40
		   || obstracleInfo.sprite.ID == 12
		   || obstracleInfo.sprite.ID == 15
		   || obstracleInfo.sprite.ID == 38
		   || obstracleInfo.sprite.ID == 2
		   || obstracleInfo.sprite.ID == 4
		   || obstracleInfo.sprite.ID == 5
		   || obstracleInfo.sprite.ID == 9
		   || obstracleInfo.sprite.ID == 13
		   || obstracleInfo.sprite.ID == 14
		   || obstracleInfo.sprite.ID == 58
		   || obstracleInfo.sprite.ID == 51
		   || obstracleInfo.sprite.ID == 52
		   || obstracleInfo.sprite.ID == 53
		   || obstracleInfo.sprite.ID == 56
		   || obstracleInfo.sprite.ID == 59
		   || obstracleInfo.sprite.ID == 63
		   || obstracleInfo.sprite.ID == 65
		   || obstracleInfo.sprite.ID == 61
		   || obstracleInfo.sprite.ID == 62
		   )
		 {
			 if(onGround)
			 {
				 playerFall(obstracleInfo.sprite.ID);
			 }
		 }
		 else
		 if(obstracleInfo.sprite.ID != 54)
		 {
		 // Only the head-height probe hit: on the ground the player crouches under it (ID 33
		 // excepted); in the air it grabs the edge.
		 if(obstracleInfo.threePointInfo.top == true && obstracleInfo.threePointInfo.middle == false && obstracleInfo.threePointInfo.bottom == false)
		 {
			 if(onGround == true)
			 {
				 if(obstracleInfo.sprite.ID == 33)
				 {}
				 else
				 crouchWalk();
			 }else
			 if(collisionRect.left-(collisionRect.getWidth()/2)<obstracleInfo.sprite.collisionRect.left)
			 {
				  // Checks a point left of the obstacle by a quarter of its height, at its centre
				  // y; if another obstacle is there, the player attaches below instead of hanging
				  // and climbing.
				  int x = (int) (obstracleInfo.sprite.collisionRect.left - ((obstracleInfo.sprite.collisionRect.getHeight()*25)/100));
				  int y = (int) obstracleInfo.sprite.position.y;
				  ObstracleInfo obst =  gom.getObstracle(x,y);
				  if(obst == null)
				  {
					  hangAndClimbOnBamboo(obstracleInfo);
				  }else
				  {
					 Debug.print("left side found something ..... so attaching insted of hanging and climbing ......");
					  attachtoBamboo(obstracleInfo);
				  }
			 
			 }
			 else
			 if(obstracleInfo.sprite.ID == 33)
			 {
				 attachtoBamboo(obstracleInfo);
			 }
			
		 }else
		 if(obstracleInfo.threePointInfo.top == true && obstracleInfo.threePointInfo.middle == true && obstracleInfo.threePointInfo.bottom == false)
		 {
			if(onGround) crouchWalk(); 		  
		 }else
		 if(obstracleInfo.threePointInfo.top == true && obstracleInfo.threePointInfo.middle == true && obstracleInfo.threePointInfo.bottom == true)
		 {
			 // All three probes hit: ID 6 is passed through, a slide into an obstacle shorter than
			 // the player trips it, and anything else starts a climb attempt unless riding the
			 // eagle.
			 if(obstracleInfo.sprite.ID == 6 && imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE)
			 {
                  slideOrCrouchInsideTrunk(obstracleInfo); 
			 }else
			 if(isSlideState() && obstracleInfo.sprite.collisionRect.getHeight()<collisionRect.getHeight())
			 {
				 playerFall(obstracleInfo.sprite.ID);
			 }else
		 	 {
				 if(imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE)
				 {
				stopSlideSound();
				setClimbTryingStateToClimbOnObstracle(obstracleInfo);
				 }}
		 }else
		  if(obstracleInfo.threePointInfo.top == false && obstracleInfo.threePointInfo.middle == false && obstracleInfo.threePointInfo.bottom == true)
		  {
           // Only the low probe hit: the player trips.
           playerFall(obstracleInfo.sprite.ID);
		  }else
		   if(obstracleInfo.threePointInfo.top == false && obstracleInfo.threePointInfo.middle == true && obstracleInfo.threePointInfo.bottom == true)
		   {
	       	 // Middle and bottom hit: ID 6 is passed through, anything else starts the climbed
	       	 // state at once.
	       	 if(obstracleInfo.sprite.ID == 6)
			 { 
	       		 slideOrCrouchInsideTrunk(obstracleInfo);
			 }
	         else
	         {
	        	 currentClimbingObject = obstracleInfo;
	         	 setClimbedState();
	         	 onGround = true;
	         	 sharpSlowDownSpeed();
	         	 // x puts the right edge a quarter width past the obstacle's left; an 80-wide rect
	         	 // overlaps it by 20 pixels.
	         	 position.x = obstracleInfo.sprite.collisionRect.left - ((collisionRect.getWidth() * 25)/100);
	         }
			   	   
		   }else
		    if(obstracleInfo.threePointInfo.top == false && obstracleInfo.threePointInfo.middle == true && obstracleInfo.threePointInfo.bottom == false)
			{
		    } 
		 viewGamePlay.instance.pool.reclaimObject(obstracleInfo);
		 }
	}

	
	private void playHitSound() {
		SoundManager.play(Constants.SOUND_HIT_BY_OBSTRACLE_TILE);
		
	}

	/**
	 * @param obstracleInfo
	 */
	private void slideOrCrouchInsideTrunk(ObstracleInfo obstracleInfo) {
		// A player that is not sliding crouches to pass.
		if(isSlideState() == false)
		 crouchWalk();
		
		isGoingThroughTrunk = true;
		// y = bottom - 65 percent of height puts the player's bottom 15 percent of its height
		// above the obstacle's bottom: height 100 and obstacle bottom 400 give y 335 and bottom
		// 385.
		position.y = obstracleInfo.sprite.collisionRect.bottom - ((collisionRect.getHeight() * 65)/100);
		// Upward motion is turned into a downward velocity of 10.
		if(this.velocity.y < 0) velocity.y = 10;
	}

	/**
	 * @param obstracleInfo
	 */
	private void hangAndClimbOnBamboo(ObstracleInfo obstracleInfo) {
		// Vertical motion stops and the hang-and-climb animation plays once from the obstacle's
		// edge.
		velocity.y = 0;
		currentClimbingObject = obstracleInfo;
		imageSet.setState(Constants.STATE_PLAYER_HANGING_AND_CLIMBED, false, 1);
	
		collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		// x leaves the right edge a fifth of the width past the obstacle's left; y = top plus half
		// height puts the player's top level with the obstacle's top.
		position.x = obstracleInfo.sprite.collisionRect.left - ((30  * collisionRect.getWidth())/100);
        position.y = obstracleInfo.sprite.collisionRect.top + (collisionRect.getHeight()/2);
        sharpSlowDownSpeed();
        
	}

	private void disableUpwardMovement() {
	    
		velocity.y = 0;
		isTouchReleased = true;
	}

	void handleBelowCollision()
	{
		
		// Climb attempts get no ground handling at all.
		if(isClimbTryingState() == false)
		{
		// Obstacles beneath are preferred over tiles; a tile found via detect_Below_Tile comes
		// wrapped with a null sprite, which is why the sprite checks below test for null.
		ObstracleInfo tileObstracleInfo = detect_Below_Obstracle();		
		if(tileObstracleInfo == null)
		{
			tileObstracleInfo= detect_Below_Tile(0);
		}else
		 if(isGoingThroughTrunk == true && tileObstracleInfo.sprite.ID == 6)
		 {
			// Standing on ID 6 while passing through, or on ID 54, skips everything else,
			// including gravity.
			return;
		 }
		 else if(tileObstracleInfo.sprite.ID == 54)
				return;
		// The fall-start pose switches to the fall-end pose, with a drag sound and a dust puff at
		// the feet, only when ground is found at fall marker 1.
		if(imageSet.currentState == Constants.STATE_PLAYER_FALL_STATE_START && tileObstracleInfo != null  && fallStateFrameConter==1)
		{
			setPlayerFallEndState();
			SoundManager.play(Constants.SOUND_PLAYER_BODY_DRAGGED);
			DustEffect dustEffect = (DustEffect) viewGamePlay.instance.pool.newObject(DustEffect.class);
			dustEffect.initializeObject((int)position.x,(int)collisionRect.bottom);
			GameObjectManager.gameObjectList.addElement(dustEffect);
		}else
		if(isSlipState() && tileObstracleInfo != null  && playerSlipFrameCounter==2)
		{
			// A slip that lands at marker 2 also goes to the fall-end pose; fallStateFrameConter
			// is set to 1 as if the fall had reached its first marker, and the slip counter is
			// cleared.
			fallStateFrameConter =1;
			setPlayerFallEndState();
			SoundManager.play(Constants.SOUND_PLAYER_BODY_DRAGGED);
			DustEffect dustEffect = (DustEffect) viewGamePlay.instance.pool.newObject(DustEffect.class);
			dustEffect.initializeObject((int)position.x,(int)collisionRect.bottom);
			GameObjectManager.gameObjectList.addElement(dustEffect);
			playerSlipFrameCounter = -1;
		}
		
		// Runs with the raw probe result, before ground can be discarded below.
		noGroundBelowPlayerFall(tileObstracleInfo);
/*booster code*/
		
		if(tileObstracleInfo != null && tileObstracleInfo.sprite!=null && !onGround && tileObstracleInfo.sprite.ID == 34 && tileObstracleInfo.sprite.imageSet.currentState == 0
				&& (isJumpingState() || imageSet.currentState == Constants.STATE_PLAYER_IN_AIR || isFallState()))
		{
				// An ID 34 obstacle still in image state 0, met from above while jumping, in the
				// air or falling, switches to its state 1.
				SoundManager.play(Constants.SOUND_BOUNCY_ELEMENT);
				
				// Keeps the obstacle's bottom where it was while its pose changes; the player gets
				// no gravity step on this frame.
				int prevStateBottom = (int) tileObstracleInfo.sprite.collisionRect.bottom;
				tileObstracleInfo.sprite.imageSet.setState(1, false, 1);
				tileObstracleInfo.sprite.collisionRect.calcCollisionRect(tileObstracleInfo.sprite, tileObstracleInfo.sprite.shrinkPercentX, tileObstracleInfo.sprite.shrinkPercentY);
				tileObstracleInfo.sprite.position.y = prevStateBottom - tileObstracleInfo.sprite.collisionRect.getHeight()/2;
		}
		else
		{
			// While rising, ground is ignored so jumps are not snapped back down; ID 35 is not
			// treated as ground unless invincible.
			if(velocity.y<0 || ((tileObstracleInfo != null && tileObstracleInfo.sprite!=null && tileObstracleInfo.sprite.ID == 35) && !isInvinciblePowerActivated))
			{
				tileObstracleInfo = null;
    		}
            
    	applyGravityToBringPlayerOnGround(tileObstracleInfo);
    	// The info object goes back to the pool once gravity has used it.
    	if(null!=viewGamePlay.instance.pool && null!=tileObstracleInfo)
    	{
    		viewGamePlay.instance.pool.reclaimObject(tileObstracleInfo);
    	}
		}
		
		}
		
	}

	private void setPlayerFallEndState() {
		imageSet.setState(Constants.STATE_PLAYER_FALL_STATE_END, false, 1);
		
	}

	public void slip() {
		Debug.print("sliping ::: ");
		stopFootStepSounds();
		stopSlideSound();
		takeOffSetWhileSwitchingState(Constants.STATE_PLAYER_SLIP,false, 1);
	}

	/**
	 * @param tileObstracleInfo
	 */
	private void noGroundBelowPlayerFall(ObstracleInfo tileObstracleInfo) {
		// Starts the in-air state only when walking off an edge: no ground, moving down, not
		// jumping, falling, slipping or riding the eagle.
		if(tileObstracleInfo == null && onGround == false && velocity.y > 0 && isJumpingState() == false && isFallState() == false && imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE && isSlipState() == false)
		{
			if(imageSet.currentState != Constants.STATE_PLAYER_IN_AIR)
		     {
				 stopSlideSound();
				 stopFootStepSounds();
				 setInAirState();
				 // Two frame updates let the rect take the in-air shape before it is recomputed.
				 imageSet.updateFrame();
	 			 imageSet.updateFrame();
				 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 }
		}
	}

	public boolean isSlipState() {
		 return imageSet.currentState == Constants.STATE_PLAYER_SLIP;
	}

	

	private void setInAirState() {
		imageSet.setState(Constants.STATE_PLAYER_IN_AIR, false,1);
		_WorldinAirStartPosition = position.y+viewGamePlay.map.startY;
		
	}

	void handleUpCollisionForBAMBOO()
	{
		ObstracleInfo upObstracleInfo = detectUpCollisionForObstracle();
		// Rising into an ID 33 obstacle hangs from it.
		if(upObstracleInfo!=null && upObstracleInfo.sprite.ID==33 && velocity.y<0)
		{
			attachtoBamboo(upObstracleInfo);
			viewGamePlay.instance.pool.reclaimObject(upObstracleInfo);
		}
		else
		if(upObstracleInfo!=null)
		{
			// Any other obstacle overhead puts the head at its bottom and reverses the vertical
			// velocity.
			position.y = upObstracleInfo.sprite.collisionRect.bottom + (collisionRect.getHeight()/2);
			setInAirState();
			velocity.y = -velocity.y;
    		isTouchReleased = true;
			 viewGamePlay.instance.pool.reclaimObject(upObstracleInfo);
		}
        else
        {
        	// With nothing overhead a held bamboo is let go; leaveTheRope does nothing otherwise.
        	leaveTheRope();
        }
		// The tile ceiling check runs even after an obstacle was handled, so a tile above decides
		// the final position.
		TileInfo tileinfo = detectUpCollisionForTile();
		if(tileinfo != null)
		{
            position.y = tileinfo.position.y + TileMap.TILE_SIZE + (collisionRect.getHeight()/2);
            setInAirState();
			velocity.y = -velocity.y;
            isTouchReleased = true;
		}
       
	}

	/**
	 * @param upObstracleInfo
	 */
	private void attachtoBamboo(ObstracleInfo upObstracleInfo) {
		attachedToBamboo = true;
		setRopeHangingState();setRopeHangingSpeed();
		 imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
	     collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	     // y = bottom + 47 percent of height puts the top 3 percent of the height above the
	     // obstacle's bottom; a 100-tall rect overlaps it by 3 pixels.
	     position.y = upObstracleInfo.sprite.collisionRect.bottom + ((47*collisionRect.getHeight())/100);
	     isTouchReleased = true;
		
	}

	public void setRopeHangingState() {
		
		if(viewGamePlay.instance.isAdrenalinePowerActivated)
	     imageSet.setState(Constants.STATE_PLAYER_ROPE_HANGING_FAST,false, -1);
		else
	     imageSet.setState(Constants.STATE_PLAYER_ROPE_HANGING,false, -1);
	}

	public void setRopeHangingSpeed() {
		
		if(viewGamePlay.instance.isAdrenalinePowerActivated)
		 viewGamePlay.instance.speed = SPEED_IN_ROPE_HANGING_STATE_FAST;
		else
		viewGamePlay.instance.speed = SPEED_IN_ROPE_HANGING_STATE;
	}

	public void handleUpCollisonForFallState()
	{
		ObstracleInfo upObstracleInfo = detectUpCollisionForObstracle();
		// Hitting a ceiling while falling turns the fall into a crouch and resets the fall marker.
		if(upObstracleInfo!=null)
		{crouchWalk(); reSetPlayerFallStateVariables();
		 viewGamePlay.instance.pool.reclaimObject(upObstracleInfo);}
		else
		{
	      TileInfo tileinfo = detectUpCollisionForTile();
	      if(tileinfo != null)
	      {
	    	  crouchWalk();
	    	  reSetPlayerFallStateVariables();
	      }
		}
	}
	
	public void setRunState()
	{
		// Pending effects come before running: fire, then trap, then bat attack; a pending bat
		// attack is cleared in every mode but starts the bird attack only outside mode 702.
		if(playerOnFireCounter == 0)
			{setPlayerOnFireState();}
		else
		if(playerTrappedCounter == 0)
			{setPlayerTrappedState();}
		else
		if(playerBatAttackCounter == 0)
		   {
		   if(viewGamePlay.modeID != 702)
		    setPlayerBirdAttackState();
			   
		   playerBatAttackCounter = -1;
		   }
	    else
	    {
	    	
		if(viewGamePlay.instance.isAdrenalinePowerActivated)
		{
			imageSet.setState(Constants.STATE_PLAYER_RUN_FAST, true, -1);
			playFastFootStepSound();
		}
		else
		{
			// stopFootStepSounds stops the slow footstep sound too, so it is restarted from the
			// beginning here.
			imageSet.setState(Constants.STATE_PLAYER_RUN, true, -1);
			stopFootStepSounds();
			playSlowFootStepSound();
		} }
		// Any run start ends a bamboo flip.
		playerFlippedOnBambooCounter = -1;
	  
	}

	public void setRunSpeed() {
		
		// Scroll speed is set only on screen 203 and never while invincible, so other screens keep
		// their own speed.
		if(isInvinciblePowerActivated == false)
		{
			if(viewGamePlay.currentScreen == 203)
			{
		if(viewGamePlay.instance.isAdrenalinePowerActivated)
		 viewGamePlay.instance.speed = Constants.ADRENALINE_POWER_MAP_SPEED;
		else
		 viewGamePlay.instance.speed = Constants.MAP_SPEED;	
			}
		}
	}
	
	public void setEaglePowerSpeed() {
			viewGamePlay.instance.speed = Constants.MAP_SPEED_RIDING_EAGLE;
	}
	
	public void handleUpCollisonForCrouch_Walk()
	{
		ObstracleInfo upObstracleInfo = detectUpCollisionForObstracle();
		// An obstacle overhead keeps the crouch going; without obstacle or tile above, the player
		// stands up only after the crouch cycle finished.
		if(upObstracleInfo!=null)
		{
			if(upObstracleInfo.sprite.ID == 6)
				{
				}
			
		viewGamePlay.instance.pool.reclaimObject(upObstracleInfo);}
		else
		{
	      TileInfo tileinfo = detectUpCollisionForTile();
	      if(tileinfo == null && isCrouchWalkCycleCompleted)
	      {
	    	  switchToRunStateFromCrouchOrSlideState();
	    	  isCrouchWalkCycleCompleted = false;
	      }
		}
	}

	public void handleUpCollisonForSlide_Walk() {
		ObstracleInfo upObstracleInfo = detectUpCollisionForObstracle();
		if(upObstracleInfo!=null)
		{
			// Marks the slide as blocked so no jump starts from it.
			isUpTilOrObstracleFoundInSlideState = true;
		 viewGamePlay.instance.pool.reclaimObject(upObstracleInfo);
		}
		else
		{
	      TileInfo tileinfo = detectUpCollisionForTile();
	      if(tileinfo != null)
	      {
	    	 isUpTilOrObstracleFoundInSlideState = true;
	    	
	      }
	      else 
	      if(isSlideWalkCycleCompleted)
	      {
	    	 isUpTilOrObstracleFoundInSlideState = false;
	    	 switchToRunStateFromCrouchOrSlideState();
	    	 stopSlideSound();
	    	 isCrouchWalkCycleCompleted = false;
	    	 isSlideWalkCycleCompleted = false;
	      }
		}
		
	}

	private void switchToRunStateFromCrouchOrSlideState() {
		// Keeps the feet where they were while the pose changes height.
		float bottom = collisionRect.bottom;
		setRunState(); setRunSpeed();
    	imageSet.updateFrame();imageSet.updateFrame();
    	collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
    	position.y = bottom - collisionRect.getHeight()/2;
    	if(isGoingThroughTrunk)
    	{isGoingThroughTrunk = false;position.x = position.x + collisionRect.getWidth()/2;}
	}

	/**
	 * Returns the obstracle in front of the player, with the top, middle and bottom
	 * points that touch it marked, or null if there is none.
	 */
		ObstracleInfo detectForwardObstracleCollision()
		{
			// Each probe pair spans the right edge now and that edge shifted by this frame's
			// speed. The middle probe is at position.y; the bottom probe is 10 percent above the
			// bottom and the top probe 5 percent below the top.
			Point[] pointsToCheck = {new Point(collisionRect.right,position.y), new Point(collisionRect.right+viewGamePlay.instance.speed,position.y)};
			ObstracleInfo obstracleInfo = gom.getObstracle(pointsToCheck);
			if(obstracleInfo != null)
			{	 
				// Flags are set on the first obstacle found, even when a later probe hits a
				// different one.
				obstracleInfo.threePointInfo.middle = true;
				pointsToCheck[0] = new Point(collisionRect.right, collisionRect.bottom -((collisionRect.getHeight() * 10) / 100));
				pointsToCheck[1] = new Point(collisionRect.right + viewGamePlay.instance.speed, collisionRect.bottom -((collisionRect.getHeight() * 10) / 100));
				ObstracleInfo tmpObstracleInfo = gom.getObstracle(pointsToCheck);
				 if(tmpObstracleInfo != null)
				 {obstracleInfo.threePointInfo.bottom = true;} 
                 pointsToCheck[0] = new Point(collisionRect.right, collisionRect.top + ((collisionRect.getHeight() * 5) / 100));
                 pointsToCheck[1] = new Point(collisionRect.right + viewGamePlay.instance.speed, collisionRect.top + ((collisionRect.getHeight() * 5) / 100));
                 tmpObstracleInfo =  gom.getObstracle(pointsToCheck);
                 if(tmpObstracleInfo != null)
				 {obstracleInfo.threePointInfo.top = true; }
			}
			if(obstracleInfo == null)
			{
				 pointsToCheck[0] = new Point(collisionRect.right, collisionRect.bottom - ((collisionRect.getHeight() * 10) / 100));
				 pointsToCheck[1] = new Point(collisionRect.right + viewGamePlay.instance.speed, collisionRect.bottom  - ((collisionRect.getHeight() * 10) / 100));
				 obstracleInfo = gom.getObstracle(pointsToCheck);
				 if(obstracleInfo != null)
				 {obstracleInfo.threePointInfo.bottom = true;
				  pointsToCheck[0] = new Point(collisionRect.right, collisionRect.top + ((collisionRect.getHeight() * 5) / 100));
				  pointsToCheck[1] = new Point(collisionRect.right + viewGamePlay.instance.speed, collisionRect.top + ((collisionRect.getHeight() * 5) / 100));
				  ObstracleInfo tmpObstracleInfo = gom.getObstracle(pointsToCheck);
				  if(tmpObstracleInfo != null) {obstracleInfo.threePointInfo.top = true; } }
			}
			if(obstracleInfo == null)
			{
				 pointsToCheck[0] = new Point(collisionRect.right, collisionRect.top + ((collisionRect.getHeight() * 5) / 100));
				 // The second slot still holds the low point ahead, which already found nothing,
				 // so only the top point can match here.
				 obstracleInfo = gom.getObstracle(pointsToCheck);
				 if(obstracleInfo != null) { obstracleInfo.threePointInfo.top = true; }
			}

			return obstracleInfo ;
		}

   /**
    * Returns the tile in front of the player, with the top, middle and bottom
    * points that touch it marked, or null if there is none.
    */
   TileInfo detectForwardTileCollision()
   {	
	    Point[] pointsToCheck = new Point[3];

       	// Probes sit 15 percent of the width ahead of the right edge, at 5 and 30 percent below
       	// the top and 30 percent above the bottom (40 while falling); a 100-tall rect gives
       	// offsets of 5, 30 and 70 from the top, or 60 while falling.
       	pointsToCheck[0] = new Point(collisionRect.right + ((collisionRect.getWidth() * 15) / 100), collisionRect.top + ((collisionRect.getHeight() * 5) / 100));
       	pointsToCheck[1] = new Point(collisionRect.right + ((collisionRect.getWidth() * 15) / 100), collisionRect.top + ((collisionRect.getHeight() * 30) / 100));
       	if(isFallState())
       	pointsToCheck[2] = new Point(collisionRect.right + ((collisionRect.getWidth() * 15) / 100), collisionRect.bottom - ((collisionRect.getHeight() * 40) / 100));
       	else
       	pointsToCheck[2] = new Point(collisionRect.right + ((collisionRect.getWidth() * 15) / 100), collisionRect.bottom - ((collisionRect.getHeight() * 30) / 100));

      	 // The highest probe that hits supplies the returned tile; the lower probes after it only
      	 // set flags.
      	 TileInfo tileInfo = viewGamePlay.map.getTile(pointsToCheck[0], false);
		if(tileInfo != null)
		 {
			tileInfo.threePointInfo.top = true;
			TileInfo tmpTileInfo = viewGamePlay.map.getTile(pointsToCheck[1], false);
			if(tmpTileInfo != null)
			{tileInfo.threePointInfo.middle = true;
			}
			tmpTileInfo = viewGamePlay.map.getTile(pointsToCheck[2], false);
			if(tmpTileInfo != null)
			{
			tileInfo.threePointInfo.bottom = true;	 
			}
		 }else
		 {
			 tileInfo = viewGamePlay.map.getTile(pointsToCheck[1], false);
			 if(tileInfo != null)
			 {
				 tileInfo.threePointInfo.middle = true;
				 TileInfo tmpTileInfo = viewGamePlay.map.getTile(pointsToCheck[2], false);
				 if(tmpTileInfo != null)
				 {tileInfo.threePointInfo.bottom = true;
				 }
			 }else
			 {
				 tileInfo = viewGamePlay.map.getTile(pointsToCheck[2], false);
				 if(tileInfo != null)
				 {
				 tileInfo.threePointInfo.bottom = true;
				 }
			 }
		 }
     return tileInfo;
   }
	
   private void takeActionBasedOnForwardTileFound(TileInfo tileInfo) {
	
	   // Top only: crouch under it if on the ground.
	   if(tileInfo.threePointInfo.top == true && tileInfo.threePointInfo.middle == false && tileInfo.threePointInfo.bottom == false)
		 {
		   if(onGround) 
		   crouchWalk();
		 }
	   else
		   if(tileInfo.threePointInfo.top == true && tileInfo.threePointInfo.middle == true && tileInfo.threePointInfo.bottom == false)
		 {
			// Top and middle: crouch on the ground, otherwise try to climb.
			if(onGround)
		    crouchWalk();
			else
			{
				setClimbTryingStateToClimbOnTile(tileInfo);
			}
		 }else
		 if(tileInfo.threePointInfo.top == true && tileInfo.threePointInfo.middle == true && tileInfo.threePointInfo.bottom == true)
		 {
			// All three: a slide into it trips the player; otherwise climb unless on the eagle.
			if(isSlideState())
			{
			playerFall(tileInfo.tileID);
			}else
			{if(imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE)
			{
			 setClimbTryingStateToClimbOnTile(tileInfo);
			}}
		 }else
		 if(tileInfo.threePointInfo.top == false && tileInfo.threePointInfo.middle == false && tileInfo.threePointInfo.bottom == true)
		 {
			// Bottom only trips a running player on the ground or an airborne player not already
			// falling.
			if(onGround && isRunState())
		    playerFall(tileInfo.tileID);
			else
			if(onGround == false && isFallState() == false)
			playerFall(tileInfo.tileID);
		 }else
		 if(tileInfo.threePointInfo.top == false && tileInfo.threePointInfo.middle == true && tileInfo.threePointInfo.bottom == true)
		 {
			// Middle and bottom: a climb attempt or a jump becomes climbing up; a landing trips.
			if(isClimbTryingState())
			{
			climbedOnTile(tileInfo);
			}
			else
			{
				if(isJumpingState())
				 {
				  sharpSlowDownSpeed();
				  climbedOnTile(tileInfo);
				 }
				else
			    if(isLandState()) playerFall(-1);
			}
			
		 }else
		 if(tileInfo.threePointInfo.top == false && tileInfo.threePointInfo.middle == true && tileInfo.threePointInfo.bottom == false)
		{
			// Middle only: climb up at once.
			sharpSlowDownSpeed();
			climbedOnTile(tileInfo);
		}
		else
	    if(tileInfo.threePointInfo.top == true && tileInfo.threePointInfo.middle == false && tileInfo.threePointInfo.bottom == true)
	    {
	    	 
	    }
	     // The tile info goes back to the pool on every path.
	     viewGamePlay.instance.pool.reclaimObject(tileInfo);
	}

	

	public boolean isClimbTryingState() {
		return imageSet.currentState == Constants.STATE_PLAYER_CLIMB_TRYING || imageSet.currentState == Constants.STATE_PLAYER_CLIMB_TRYING_FAST;
	}
   
	public  boolean iscimbedState() {
		return imageSet.currentState == Constants.STATE_PLAYER_CLIMBED ;
	}

	
	public  boolean isHangingcimbedState() {
		return imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED ;
	}

	
	public boolean isCrouchWalkState() {
		return imageSet.currentState == Constants.STATE_PLAYER_CROUCH_WALK || imageSet.currentState == Constants.STATE_PLAYER_CROUCH_WALK_FAST;
	}



	/**
	 * @param tileInfo
	 */
	private void climbedOnTile(TileInfo tileInfo) {
		 // x puts the right edge a quarter width past the tile's x.
		 sharpSlowDownSpeed();
		 setClimbedState();
		 onGround = true;
		 currentClimbingTileInfo = tileInfo;
		 position.x = tileInfo.position.x - ((collisionRect.getWidth() * 25)/100);
		 disableUpwardMovement();
	}

	/**
	 * @param obstracleInfo
	 */
	private void setClimbTryingStateToClimbOnObstracle(ObstracleInfo obstracleInfo)
	{
		sharpSlowDownSpeed();
		 // x puts the right edge 5 percent of the width past the obstacle's left.
		 position.x = obstracleInfo.sprite.collisionRect.left - ((collisionRect.getWidth() * 45)/100);
		 // Lifts the player 2 or 4 pixels on each frame the wall is in front.
		 setClimbTryingSpeed();
		 if(isClimbTryingState() == false)
		 {
			
			 float bottom = collisionRect.bottom;
			 Debug.print(" prec bottom "+bottom);
			 setClimbTryingState();
			 position.x = obstracleInfo.sprite.collisionRect.left - ((collisionRect.getWidth() * 45)/100);
			 position.y = bottom - collisionRect.getHeight()/2;
			 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 disableUpwardMovement();
			 Debug.print(" new bottom "+collisionRect.bottom);
		 }
	}
	/**
	 * @param tileInfo
	 */
	private void setClimbTryingStateToClimbOnTile(TileInfo tileInfo)
	{
		currentClimbingTileInfo = tileInfo;
		setClimbTryingSpeed();
		sharpSlowDownSpeed();
		// x puts the right edge exactly on the tile's x.
		position.x = tileInfo.position.x - ((collisionRect.getWidth() * 50)/100);
		if(isClimbTryingState() == false)
		 {
			
			 float bottom = collisionRect.bottom;
			 setClimbTryingState();
			 position.x = tileInfo.position.x - ((collisionRect.getWidth() * 50)/100);
			 position.y = bottom - collisionRect.getHeight()/2;
		 }
	}

	
	public void setClimbTryingSpeed() {
		
		if(viewGamePlay.instance.isAdrenalinePowerActivated)
		position.y-=SPEED_CLIMB_TRYING_FAST;
		else
		position.y-=SPEED_CLIMB_TRYING;
		
	}

	public void setClimbTryingState() {
         // In this class drawPlayerBehindTiles is cleared again only at climbed marker 3 or by a
         // jump from pointerPressed.
         viewGamePlay.instance.drawPlayerBehindTiles = true;
		 stopFootStepSounds();
		 if(viewGamePlay.instance.isAdrenalinePowerActivated)
	     imageSet.setState(Constants.STATE_PLAYER_CLIMB_TRYING_FAST, false, -1);
		 else
		 imageSet.setState(Constants.STATE_PLAYER_CLIMB_TRYING, false, -1);
		 imageSet.updateFrame();;imageSet.updateFrame();imageSet.updateFrame();;
		 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	}

	
	private void playFastFootStepSound() {
		
		Debug.print("playing fast foot step sound ");
		 // Switches only when fast steps are not already playing, so repeated calls do not restart
		 // them.
		 if(SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_FAST) == false)
		 {
			 stopSlowFootStepSound();
			 SoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
		 }
		
	}

	private static void stopSlowFootStepSound() {
		
		if(SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_SLOW))
		 SoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_SLOW);
		
	}
	
	public void stopFootStepSounds()
	{
		if(SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_FAST))
		 SoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
		
		stopSlowFootStepSound();
	}

	private static void playSlowFootStepSound() {
		
		if(SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_SLOW) == false)
		 SoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_SLOW);
		
	}

	private void setClimbedState() {
		 viewGamePlay.instance.drawPlayerBehindTiles = true;
		 imageSet.setState(Constants.STATE_PLAYER_CLIMBED, false, 1);
		
	}

	public void setPlayerBirdAttackState()
	{
		// Starts at 0 so handlePlayerBirdAttackState runs its 76-frame count.
		playerBirdAttackCounter = 0;
		stopSlideSound();
		stopFootStepSounds();
		takeOffSetWhileSwitchingState(Constants.STATE_PLAYER_BIRD_ATTACK, false, 1);
		
	}
    public void setPlayerTrappedState()
    {
    	Debug.print("play player trapped ");
    	stopSlideSound();
    	stopFootStepSounds();
    	
		 Debug.print("in set trapped  bottom : "+collisionRect.bottom);
		SoundManager.play(Constants.SOUND_PLAYER_TRAPPED);
		takeOffSetWhileSwitchingState(Constants.STATE_PLAYER_TRAPPED, false, -1);
		 Debug.print(" in set trapped new bottom : "+collisionRect.bottom);
    }
	/**
	 * Switches state while keeping the bottom of the collision rect in place.
	 */
	public void takeOffSetWhileSwitchingState(int stateToSet,boolean force,int cycles) {
		// With bottom 400 and a new pose 60 tall, the player ends at y 370.
		float prevStateBottom =  collisionRect.bottom;
		imageSet.setState(stateToSet,force,cycles);
		 imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
		 // Three frame updates first so the rect measures the new pose; it is recomputed again
		 // after the move so it matches the new position.
		 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		 position.y = prevStateBottom - collisionRect.getHeight()/2;
		 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	}

	/**
     * Returns the obstracle right below the player, or null if there is none.
     */
    ObstracleInfo detect_Below_Obstracle()
    {

            // Probes reach from the bottom down by this frame's vertical speed at three x
            // positions: 10 percent in from the right edge, the centre and the left edge; bottom
            // 300 and velocity 8 check 308 and 300.
            float yPos = collisionRect.bottom + Math.abs(velocity.y);
            Point[] pointsToCheck = {new Point(collisionRect.right - ((collisionRect.getWidth()*10)/100), yPos), new Point(collisionRect.right - ((collisionRect.getWidth()*10)/100), collisionRect.bottom)};
            ObstracleInfo obstracleInfo = gom.getObstracle(pointsToCheck);
            if(obstracleInfo == null)
            {
            	Point[] pointsToCheck2 = {new Point(position.x, yPos), new Point(position.x, collisionRect.bottom)};
            	 obstracleInfo = gom.getObstracle(pointsToCheck2);
            }
            if(obstracleInfo == null)
            {
                Point[] pointsToCheck3 = {new Point(collisionRect.left, yPos), new Point(collisionRect.left, collisionRect.bottom)};
           	     obstracleInfo = gom.getObstracle(pointsToCheck3);
            }
        
            return obstracleInfo;
    }
   
    
    
    ObstracleInfo detectContinuousCollisionForObstracle(Point sourcePoint,Point targetPoint,int totalDivision)
    {
          
    	// Tests every point on the line up to targetPoint in one obstacle query.
    	Point[] inBetweenPoints = getInBetweenPoints(sourcePoint,targetPoint,totalDivision);
    	ObstracleInfo spriteInfo = gom.getObstracle(inBetweenPoints);
    	return spriteInfo;
    }
    
    
    
    /**
	 *   Returns evenly spaced points from sourcePoint to targetPoint, targetPoint being the last one.
	 */
	public Point[] getInBetweenPoints(Point sourcePoint,Point targetPoint,int totalDivisionPoints)
	{ 
		// The source itself is not included and coordinates are truncated to int: (0,0) to (10,5)
		// in 5 steps gives (2,1), (4,2), (6,3), (8,4), (10,5) and then the target again. With zero
		// steps the array holds only the target.
		Point[] pointArray = new Point[totalDivisionPoints + 1];
			
		float startX = sourcePoint.x;
		float startY = sourcePoint.y;
		
		float distanceX = targetPoint.x - sourcePoint.x;
		float distanceY = targetPoint.y - sourcePoint.y;
		
		for(int i = 0 ; i < totalDivisionPoints ; i++)
		{
			startX += distanceX/totalDivisionPoints;
			startY += distanceY/totalDivisionPoints;
			
			pointArray[i] = new Point((int)startX, (int)startY);
		}
		pointArray[pointArray.length-1] = targetPoint;
		return pointArray;
	}
    ObstracleInfo detect_Below_Tile(float horizontalExtraDistance)
    {
	// Two points at x plus horizontalExtraDistance: the bottom and 20 percent of the height below
	// it; bottom 300 and height 100 check 300 and 320.
	int yPos = (int) (collisionRect.bottom + ((20*collisionRect.getHeight())/100));
	Point[] pointsToCheck = {new Point(position.x+horizontalExtraDistance, collisionRect.bottom), new Point(position.x+horizontalExtraDistance, yPos)};
	ObstracleInfo tileInfo = getTile(pointsToCheck);
	
    	return  tileInfo;
    }
    /**
     * Returns the first tile found at the given points, wrapped in an ObstracleInfo.
     */
    ObstracleInfo getTile(Point[] pointsToCheck)
    {
	    	for(int i = 0; i < pointsToCheck.length; i++)
	    	{
	    		// The first point with a tile wins; the result carries only position and tileID,
	    		// and its sprite stays null.
	    		TileInfo tileInfo = viewGamePlay.map.getTile((int)pointsToCheck[i].x, (int)pointsToCheck[i].y, false);
	    		if(tileInfo != null)
	    		{
	    			 ObstracleInfo info = new ObstracleInfo();
    			     info.position = tileInfo.position;
    			     info.tileID = tileInfo.tileID;
    			     return info;
	    		}
	    			
	    	}
	    	return null;
	    	
    }
    
    ObstracleInfo detectUpCollisionForObstracle()
			    {
    	
    	// Low poses check a column from the head up to where a standing head would be: bottom 300,
    	// run height 100 and top 250 check y 240, 230, 220, 210, 200 and 200.
    	if(isCrouchWalkState() || isSlideState() || imageSet.currentState == Constants.STATE_PLAYER_CLIMBED)
    	{
    		float yPos = (collisionRect.bottom - playerRunStateHeight);
        	Point[] points = getInBetweenPoints(new Point(position.x,collisionRect.top),new Point(position.x, yPos),5);
    		return gom.getObstracle(points);
    	}
    	else
    	{
				// Other states check only the top centre point.
				float yPos = collisionRect.top ;
		    	float xPos = position.x;
				Point[] points = {new Point(xPos,yPos)};
				return gom.getObstracle(points);
    	}
			    }
    

	public  boolean isSlideState() {
		
		return imageSet.currentState == Constants.STATE_PLAYER_SLIDE_1
			   || 
			   imageSet.currentState == Constants.STATE_PLAYER_SLIDE_2
			   ||
			   imageSet.currentState == Constants.STATE_PLAYER_SLIDE_3
		       ;
	}

	 TileInfo detectUpCollisionForTile()
    {
   
   	  if(isCrouchWalkState() || isSlideState() || imageSet.currentState == Constants.STATE_PLAYER_CLIMBED)
   	  {
   	  	float yPos = (collisionRect.bottom - playerRunStateHeight);
       	Point[] points = getInBetweenPoints(new Point(position.x,collisionRect.top),new Point(position.x, yPos),5);
   	  	return viewGamePlay.map.getTile(points,false);
   	  }else
	  {
		  if(isFallState())
		  {
					// While falling the head point is used unchanged.
					float xPos = position.x;
					float yPos = collisionRect.top;
					Point[] points = {new Point(xPos,yPos)};
					return viewGamePlay.map.getTile(points,false);
		  }
		  else
		  {

			   // Otherwise the point is moved by this frame's vertical velocity, so a rising
			   // player tests where the head will be: top 200 and velocity -10 check 190.
			   float yPos = collisionRect.top + (int) velocity.y;
		       float xPos = position.x;
		       Point[] points = {new Point(xPos,yPos)};
		       return viewGamePlay.map.getTile(points,false);
		     
		  }
	  }
    }
    
    
    
		public void jump(int jumpVelocity) {
			// Only acts on the ground; a pending fire or trap takes the jump's place, and outside
			// mode 702 so does a pending bat attack.
			if(onGround)
		  {
			if(playerOnFireCounter == 0)
			{
				setPlayerOnFireState();
			}
			else
			if(playerTrappedCounter == 0)
			{
				setPlayerTrappedState();
			}
			else
			{
				
			    if(playerBatAttackCounter == 0 && viewGamePlay.modeID != 702)
			    {
				    setPlayerBirdAttackState();
				    playerBatAttackCounter = -1;
				    return;
			    }
			    
			   
				stopSlideSound();
				stopFootStepSounds();
				SoundManager.play(Constants.SOUND_PLAYER_JUMP);
				float preStateBottom = collisionRect.bottom  ;
				// The touch is marked held so animationEvent can upgrade this jump at marker 1;
				// the bottom is kept across the pose change before the velocity is set.
				isTouchReleased = false;onGround = false;
			 	imageSet.setState(Constants.STATE_PLAYER_JUMP_NORMAL, false, 1);
			 	imageSet.updateFrame();imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 	position.y = preStateBottom - collisionRect.getHeight()/2;
			 	velocity.y = jumpVelocity;
			 	imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 	reSetPlayerFallStateVariables();
			 	playerFlippedOnBambooCounter= -1;
			}
		  }else
		  {
			  // In the air a bamboo hold turns the jump into a flip.
			  if(attachedToBamboo)
			  setPlayerFlipOnBambooState();
		  }
				
		}
		public void jumpSmall(int jumpVelocity) {
			// Like jump, but without the bat-attack check, and in the air a bamboo hold is
			// released instead.
			if(onGround)
		  {
				if(playerOnFireCounter == 0)
				{
					setPlayerOnFireState();
				}
				else
				if(playerTrappedCounter == 0)
				{
					setPlayerTrappedState();
				}
				else
				{
			    stopSlideSound();
			    stopFootStepSounds();
			    SoundManager.play(Constants.SOUND_PLAYER_JUMP);
			    float preStateBottom = collisionRect.bottom  ;
				isTouchReleased = false;onGround = false;
			 	imageSet.setState(Constants.STATE_PLAYER_JUMP_NORMAL, false, 1);
			 	imageSet.updateFrame();imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 	position.y = preStateBottom - collisionRect.getHeight()/2;
			 	
			 	velocity.y = jumpVelocity;
			 	imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		 		reSetPlayerFallStateVariables();
			}
		  }else
		  {
			  if(attachedToBamboo)
			  leaveTheRope();
		  }
				
		}
		

		public void jumpLarge(int jumpVelocity) {
			
			// && binds tighter than ||, so a slide qualifies only when nothing is overhead and a
			// fall only from marker 3 on.
			if(isRunState()
			 || isRopeHangingState()
			 || isSlideState() && isUpTilOrObstracleFoundInSlideState == false
			 || isLandState()
			 || isFallState() && fallStateFrameConter >= 3
			 )
			{
					if(onGround)
				  {
						if(playerOnFireCounter == 0)
						{
							setPlayerOnFireState();
						}
						else
						if(playerTrappedCounter == 0)
						{
							setPlayerTrappedState();
						}
						else
						{
					    stopSlideSound();
					    stopFootStepSounds();
					    SoundManager.play(Constants.SOUND_PLAYER_JUMP);
					    float preStateBottom = collisionRect.bottom  ;
    					isTouchReleased = false;onGround = false;
    				 	// The waving-hands pose is always followed by the heavier landing pose.
    				 	imageSet.setState(Constants.STATE_PLAYER_JUMP_WAVING_HANDS, false, 1);
    				 	imageSet.updateFrame();imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
    				 	position.y = preStateBottom - collisionRect.getHeight()/2;
    				 	 velocity.y = jumpVelocity;
    				 	imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
    			 		reSetPlayerFallStateVariables();
					}
				  }
			}
			else
			{
				if(attachedToBamboo)
				  leaveTheRope();
			}
		}
		

		  
		

		private static void stopSlideSound() {
			if(SoundManager.isPlaying(Constants.SOUND_PLAYER_SLIDE))
		     SoundManager.stop(Constants.SOUND_PLAYER_SLIDE);
			
		}

		public void slide() {
			// Dust starts at the front bottom corner of the rect.
			DustEffect dustEffect = (DustEffect) viewGamePlay.instance.pool.newObject(DustEffect.class);
			dustEffect.initializeObject((int)collisionRect.right,(int)collisionRect.bottom);
			GameObjectManager.gameObjectList.addElement(dustEffect);
			SoundManager.play(Constants.SOUND_PLAYER_SLIDE);
			stopFootStepSounds();
			// Keeps the bottom across the pose change; clearing the completion flag makes the
			// slide last at least one cycle.
			float bottom = collisionRect.bottom ;
			int randomInt = 1;
			if(randomInt != 0)
			{
				if(randomInt == 1)
				{
				 imageSet.setState(Constants.STATE_PLAYER_SLIDE_2, false, 1);	
				}else
				if(randomInt == 2)
				{
				 
				 imageSet.setState(Constants.STATE_PLAYER_SLIDE_3, false, 1);	
				}
			}
    	    imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
			collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		 	position.y = bottom - collisionRect.getHeight()/2;
		 	collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		 	isSlideWalkCycleCompleted = false;
		 	imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
		     // The map is moved straight away rather than waiting for the next update.
		     moveMapBasedOnPlayerMovement();
		 	viewGamePlay.map.MoveMap(0);
			
		}
		public void crouchWalk() {
			// Enters the crouch only once; the first crouch runs one cycle, and
			// animationStateComplete then loops it with the completion flag set.
			if(isCrouchWalkState() == false)
			{
				stopFootStepSounds();
				float bottom = collisionRect.bottom ;
				setCrouchWalkState(false,1);
	        	imageSet.updateFrame();imageSet.updateFrame();
				collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 	position.y = bottom - collisionRect.getHeight()/2;
			 	imageSet.updateFrame();imageSet.updateFrame();
				collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			}
		}

		public void setCrouchWalkState(boolean force,int cyclesToComplete) {
			// Climbing targets are dropped since a crouch ends any climb.
			setClimbingObjectsToNull();
			if(viewGamePlay.instance.isAdrenalinePowerActivated)
			 imageSet.setState(Constants.STATE_PLAYER_CROUCH_WALK_FAST, force, cyclesToComplete);
			else
			 imageSet.setState(Constants.STATE_PLAYER_CROUCH_WALK, force, cyclesToComplete);
			
			// Only the one-cycle entry clears the flag; any other cycle count, such as the -1
			// loop, marks the cycle done.
			if(cyclesToComplete == 1)
			 isCrouchWalkCycleCompleted = false;
			else
			 isCrouchWalkCycleCompleted = true;
			
		}

		private void setCrouchWalkSpeed() {
			
			// slowDownSpeed also lifts a slower speed to the floor: at 30 with floor 50, 30 - 0.4
			// is below 50, so the speed becomes 50.
			if(viewGamePlay.instance.isAdrenalinePowerActivated)
			slowDownSpeed(0.6f, SPEED_CROUCH_WALK_FAST);
			else
			slowDownSpeed(0.4f, SPEED_CROUCH_WALK);
		}
		 

		public void slowDownSpeed() {
			
			// Brakes by 0.16 per frame and never below zero.
			float tmpSpeed = viewGamePlay.instance.speed -0.16f;
			if(tmpSpeed <= 0)
			 viewGamePlay.instance.speed = 0;
			else
			 viewGamePlay.instance.speed = tmpSpeed;
		}
		public void slowDownSpeed(float factor,float speedLimit) {
			
			// Any result at or below speedLimit is replaced by speedLimit.
			viewGamePlay.instance.speed  -= factor;
			if(viewGamePlay.instance.speed <= speedLimit)
			viewGamePlay.instance.speed = speedLimit;
		}
		public void sharpSlowDownSpeed() {
			viewGamePlay.instance.speed = 0;
		}

		
		public void speedUp(float limit) {
			
			// Adds 15 percent of the limit per frame while not above it: limit 20 goes 3, 6, ...,
			// 18 and clamps to 20 on the seventh frame.
			if(viewGamePlay.instance.speed <= limit)
			{
				
				viewGamePlay.instance.speed += 15*limit/100;
				if(viewGamePlay.instance.speed >= limit)
				{
					viewGamePlay.instance.speed = limit;
					
				}
			}
		}

			/**
        	 * Accelerates the fall up to fallingVelocity and puts the player on the
        	 * given ground, if any.
        	 */
        	void applyGravityToBringPlayerOnGround(ObstracleInfo tileinfo)
        	{
        			// velocity.y can overshoot the cap by less than 0.6: 9.8 becomes 10.4.
        			if(velocity.y < fallingVelocity)
        			velocity.y += GRAVITY;
        			if(tileinfo != null)
        			{
        			    // When the map reports the tileID as a game-object tile the surface is the
        			    // sprite's rect top, otherwise the tile's y; the player's bottom is put on
        			    // it, except on the eagle, where the bottom ends half a height above it.
        			    if(viewGamePlay.map.isGameObjectTile(tileinfo.tileID))
        			    	if(imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE){
        					position.y = tileinfo.sprite.collisionRect.top - collisionRect.getHeight();}
        					else position.y = tileinfo.sprite.collisionRect.top - collisionRect.getHeight()/2;
        			    else 		
        			    	if(imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE){
        						position.y = tileinfo.position.y - collisionRect.getHeight();}
        					else
        					position.y = tileinfo.position.y - (collisionRect.getHeight()/2);
        			    // velocity.y is left as it is on landing.
        			    onGround = true;
        			}
        			else
        			{
        	        // No ground: move by the current velocity.
        	        position.y += velocity.y;
      	        	onGround = false;}
        			collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
        	}
        	

        	public boolean isJumpingState() {
        		return imageSet.currentState == Constants.STATE_PLAYER_JUMP_NORMAL
        				|| imageSet.currentState == Constants.STATE_PLAYER_JUMP_WAVING_HANDS ;
        	}

	public void pointerPressed(int x, int y, int pointerID)
	{
             // On the eagle any touch only marks the touch as held, which makes the player rise.
             if(imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE) isTouchReleased = false;
			else
        	if(x>viewGamePlay.instance.iconJumpPoint.x && x<viewGamePlay.instance.iconJumpPoint.x + BitmapCacher.iconJump.getWidth()*2
        	&& y>viewGamePlay.instance.iconJumpPoint.y && y<viewGamePlay.instance.iconJumpPoint.y + BitmapCacher.iconJump.getHeight()*2
        	  )
        	{
        		// The jump button area is twice the icon size. Jumps start from run, rope, an
        		// unblocked slide, landing, a fall from marker 3, or a climbed state once
        		// climbedStateFrameCounter reaches 3; otherwise a vain hold is released.
        		if(isRunState() || isRopeHangingState() || (isSlideState() && isUpTilOrObstracleFoundInSlideState == false) || isLandState() || (isFallState()&& fallStateFrameConter >= 3)
        		|| (iscimbedState() && climbedStateFrameCounter >= 3) ||  (isHangingcimbedState() && climbedStateFrameCounter >= 3)
        		)
        		{
        			viewGamePlay.instance.drawPlayerBehindTiles = false;
        			setClimbingObjectsToNull();
        			// Starts the jump at MAX_LIMIT_FOR_JUMP.
        			jump(MAX_LIMIT_FOR_JUMP);
        		}else
        		{
        			if(imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED)
        			    leaveTheVain();
        		}
        		
        		viewGamePlay.instance.isJumpButtonPressed = true;
        		// Remembers which pointer pressed the button so only that pointer's release clears
        		// it.
        		viewGamePlay.instance.jumpPointerPressed = pointerID;
        	}else
        	if(x>viewGamePlay.instance.iconSlidePoint.x && x<viewGamePlay.instance.iconSlidePoint.x + BitmapCacher.iconJump.getWidth()
    	       && y>viewGamePlay.instance.iconSlidePoint.y && y<viewGamePlay.instance.iconSlidePoint.y + BitmapCacher.iconJump.getHeight()*2
    			  )
    	   { 
        		
        		
        		// The slide area uses the icon's width once and its height twice; only a running
        		// player slides, otherwise a bamboo hold is released.
        		if(isRunState())
        		{
        			slide();
        		}
        		else
        			if(attachedToBamboo)
        			  leaveTheRope();
        		viewGamePlay.instance.isSlidePressed = true;
        		viewGamePlay.instance.slidePointerPressed = pointerID;
    	   }
             // Every press, even outside both buttons, marks the touch as held.
             isTouchReleased = false;
	}

	public void pointerReleased(int x, int y, int pointerID) {
		
		 // Any release marks the touch released.
		 if(isTouchReleased == false || imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE) isTouchReleased = true;
			
		 if(viewGamePlay.instance.isJumpButtonPressed && pointerID == viewGamePlay.instance.jumpPointerPressed)
			{
			 
				viewGamePlay.instance.isJumpButtonPressed = false;
				
			}
			else
			if(viewGamePlay.instance.isSlidePressed && pointerID == viewGamePlay.instance.slidePointerPressed)
			{
				viewGamePlay.instance.isSlidePressed = false;
			}

		
	}

	public void pointerDragged(int x, int y, int pointerID) {
		
		
	}

	/**
	 * @param direction
	 */
	public void swipe(int direction) {
             // Only direction 121 is handled, with the same action as the slide button.
             if(direction == 121)
             {
            	 if(isRunState())
         		{
         			slide();
         		}
         		else
         			if(attachedToBamboo)
         			  leaveTheRope();
            	 
             }
		
	}

	public boolean isRunState() {
		
		// In mode 702 STATE_PLAYER_RUN already holds the torch value, so the last check matches
		// that same state there.
		return imageSet.currentState == Constants.STATE_PLAYER_RUN
			   || imageSet.currentState == Constants.STATE_PLAYER_RUN_FAST
               || imageSet.currentState == Constants.STATE_PLAYER_RUN_SCARED
               || imageSet.currentState == Constants.STATE_PLAYER_RUN_WITH_TORCH;
		
	}

	
	public boolean isRopeHangingState() {
		return imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING
			   || imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING_FAST;
	}

	
	public boolean isLandState() {
		return imageSet.currentState == Constants.STATE_PLAYER_LAND
			   || 
			   imageSet.currentState == Constants.STATE_PLAYER_LAND2;
	}

	public void leaveTheRope() {
	    // Does nothing unless attached; the player drops 20 percent of a tile, falls from rest and
	    // the scroll returns to MAP_SPEED.
	    if(attachedToBamboo)
		{
	        attachedToBamboo = false;
	        setInAirState();
			velocity.y = 0;
			position.y+=(float) (TileMap.TILE_SIZE*20/100);
	    	imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
	    	collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	        viewGamePlay.instance.speed = Constants.MAP_SPEED;
		}
		
	}
	
	public void leaveTheVain() {
		imageSet.setState(Constants.STATE_PLAYER_VAIN_LEAVE, false, 1);
		// Launches upward at -15 and clears the vain link.
		velocity.y = -15;
		viewGamePlay.instance.speed = Constants.MAP_SPEED;
		currentAttachedVain = null;
		playerVainAttachedFrameCounter = -1;
		
	}



	void handlePlayerFallState() {
		
		if(imageSet.currentState == Constants.STATE_PLAYER_FALL_STATE_START)
		{
			 // At fall start a tile at the head's front moves the player back so its right edge
			 // touches the tile and stops the scroll; an obstacle there only stops the scroll.
			 Point[] pointsToCheck = {new Point(collisionRect.right,collisionRect.top), new Point(collisionRect.right,collisionRect.top+(collisionRect.getHeight()*10/100)) };
			
			 TileInfo tmpTileInfo = viewGamePlay.map.getTile(pointsToCheck, false);
			 if(tmpTileInfo == null)
			 {
				  ObstracleInfo obstracleInfo = gom.getObstracle(pointsToCheck);
				  if(obstracleInfo !=  null)
				  {
					sharpSlowDownSpeed(); 		  
				  }
			 }else
			 {
				 position.x = tmpTileInfo.position.x - collisionRect.getWidth()/2;
				 sharpSlowDownSpeed();
			 }

	    }
		// Marker 2 halts, marker 4 or later restores run speed, and earlier frames decelerate by
		// 0.09 down to zero.
		if(fallStateFrameConter == 2)
		sharpSlowDownSpeed();
		if(fallStateFrameConter >= 4)
		setRunSpeed();
		else
		{
			 slowDownSpeed(0.09f,0);
	    }
		// Ground first, then ceiling, which may turn the fall into a crouch, then walls.
		handleBelowCollision();
		handleUpCollisonForFallState();
		handleForwardCollisionInFallState();
	}

	private void handleForwardCollisionInFallState() {
        // From marker 1 on any wall stops the scroll, but the normal wall reaction runs only at
        // marker 4 exactly.
        if(fallStateFrameConter >= 1)
        {
        	ObstracleInfo obstracleInfo = detectForwardObstracleCollision();
    		if(obstracleInfo !=  null)
    		{
    			if(obstracleInfo != null)
    			{
    				sharpSlowDownSpeed();
    				if(fallStateFrameConter == 4)
    			     takeActionBasedOnForwardObstracleFound(obstracleInfo);	
    			}
    		}else
    		{
    			 TileInfo tileInfo = detectForwardTileCollision();
    			
    			 if(tileInfo != null)
    			 {
    				 sharpSlowDownSpeed();
    				 if(fallStateFrameConter == 4)
    				 takeActionBasedOnForwardTileFound(tileInfo);
    			 }
    		}
        }
	}

	private void handle_CROUCHWALK_STATE() {
		 // The crouch counts as grounded and brakes toward crouch speed each frame.
		 onGround = true;
		 setCrouchWalkSpeed();
		 handleUpCollisonForCrouch_Walk();
	}

	private void handle_SLIDE_STATE() {
		handleUpCollisonForSlide_Walk();
	}



	private void set_RUN_STATE_BasedOnSituation() {
		// A landing pose is chosen only when not already running.
		if(isRunState() == false)
		{
			if(onGround == true)
			{
				// Landing from a jump stops vertical scrolling.
				if(isJumpingState())
				{
				 viewGamePlay.map.VerticleScrollSpeed = 0;
				}
			}
			
			if(isLandState() == false)
			{
				// A drop greater than 1.5 run heights picks LAND2: with run height 100 and world y
				// going from 400 to 560 the drop is 160, over 150.
				if(imageSet.currentState == Constants.STATE_PLAYER_JUMP_NORMAL || 
						imageSet.currentState == Constants.STATE_PLAYER_IN_AIR)
				{
					// a long drop gets the heavier landing
					if((position.y + viewGamePlay.map.startY - _WorldinAirStartPosition) > ((playerRunStateHeight*3)/2))
					{
						setLand_2_State();
					}else
					setLand_1_State();
				}
				else if(imageSet.currentState == Constants.STATE_PLAYER_JUMP_WAVING_HANDS)
				{setLand_2_State();}
			}
		}
	}

	

	private void setLand_1_State() {
		 // A pending fire effect replaces the landing pose.
		 playPlayerLandSound();
		 float bottom = collisionRect.bottom;
		 if(playerOnFireCounter == 0)
			{
				setPlayerOnFireState();
			}
		 else
			imageSet.setState(Constants.STATE_PLAYER_LAND, false, 1);
		
		 imageSet.updateFrame();imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		 imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	}

	private static void playPlayerLandSound() {
		if(SoundManager.isPlaying(Constants.SOUND_PLAYER_LAND) == false)
			SoundManager.play(Constants.SOUND_PLAYER_LAND);
	}

	private void setLand_2_State() {
		playPlayerLandSound();
		float bottom = collisionRect.bottom;
		if(playerOnFireCounter == 0)
		{
			setPlayerOnFireState();
		}
	    else
	    imageSet.setState(Constants.STATE_PLAYER_LAND2, false, 1);
		imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
		collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
	}
	
	public void setPlayerOnFireState()
	{
		stopSlideSound();
		stopFootStepSounds();
		float prevStateBottom = collisionRect.bottom;
		 // The fire pose loops until handlePlayerOnFireState ends it.
		 imageSet.setState(Constants.STATE_PLAYER_ON_FIRE, false, -1);
		 imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
		 collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
		 position.y = prevStateBottom - collisionRect.getHeight()/2;
		 SoundManager.play(Constants.SOUND_PLAYER_BURN);
	}
	
	 
	
	void handlePlayerSpawnState()
	{
		 // Walks in by MAP_SPEED per frame; from eight tiles left with TILE_SIZE 64 and MAP_SPEED
		 // 8 it reaches x 0 after 64 frames.
		 position.x += Constants.MAP_SPEED;
		 // At the right limit the run begins: screen 203 and full scroll speed.
		 if(position.x>= viewGamePlay.instance.HORIZONTAL_RIGHT_LIMIT)
		 {
             viewGamePlay.currentScreen = 203;
             viewGamePlay.instance.speed = Constants.MAP_SPEED;
             
             currentSpeedBackUp = viewGamePlay.instance.speed;
		 }
		 // Ground checks start only once the player is on screen.
		 if(position.x>= 0)
		 handleBelowCollision();
		 if(onGround == true) set_RUN_STATE_BasedOnSituation();
	}
	
	void handlePlayerRidingDragonState()
	{
		// Gravity is capped at 2 and the player stays airborne while riding.
		fallingVelocity = MAX_FALLING_VELOCITY_EAGLE_STATE;
		onGround = false;
	    eaglePowerCounter++;
		// After 500 frames the player drops into the in-air state, which also stops updateObject
		// from calling this handler.
		if(eaglePowerCounter> EAGLE_POWER_DURATION*6/96){
			setInAirState();
		    imageSet.updateFrame();imageSet.updateFrame();isTouchReleased = true;
		    velocity.y = fallingVelocity;}
		else
		{
			if(isTouchReleased == false)
			{
				// Rises 2 pixels per frame, clamped so the top stays at or below the screen top.
				position.y -= 2;
		        if((position.y - collisionRect.getHeight()/2)<= 0)
		        position.y = collisionRect.getHeight()/2;  
			}
			else
			{
				handleBelowCollision();
			}
			// A tile ahead stops the scroll; otherwise speed climbs toward the eagle map speed.
			if(detectForwardTileCollision()!=null)
			{
				 sharpSlowDownSpeed();
				 imageSet.updateFrame();imageSet.updateFrame();imageSet.updateFrame();
			}else
			{
			 speedUp(Constants.MAP_SPEED_RIDING_EAGLE);
			}
		}
		
		
		
	}

	/**
 	 * Scrolls the map vertically when the player goes past the vertical screen limits
 	 * and keeps the player at that limit.
 	 */
 	public void moveMapBasedOnPlayerMovement()
 	{
 	     
 		viewGamePlay.map.VerticleScrollSpeed = 0;
		// Down scroll happens only while startY is below its maximum, MAX_MAP_Y tiles minus the
		// screen height; the scroll equals the overshoot: limit 300 and y 312 scroll by 12 and put
		// y back at 300.
		if(position.y > viewGamePlay.instance.VERTICLE_DOWN_LIMIT && viewGamePlay.map.startY < (TileMap.MAX_MAP_Y * TileMap.TILE_SIZE)-GameManager.screenHeight)
		{
			viewGamePlay.map.VerticleScrollSpeed  = (int) (position.y - viewGamePlay.instance.VERTICLE_DOWN_LIMIT);
		    position.y = (int)viewGamePlay.instance.VERTICLE_DOWN_LIMIT;	
		}
		else
		if(position.y < viewGamePlay.instance.VERTICLE_UP_LIMIT && viewGamePlay.map.startY > 0)
		{
			// Up scroll gives a negative speed and happens only while startY is above 0.
			viewGamePlay.map.VerticleScrollSpeed  = (int) (position.y - viewGamePlay.instance.VERTICLE_UP_LIMIT);
		    position.y = (int)viewGamePlay.instance.VERTICLE_UP_LIMIT;	
		    
		}
		
		// The tile being climbed is kept in screen coordinates by moving it opposite to the
		// scroll.
		if(currentClimbingTileInfo != null)currentClimbingTileInfo.position.y += (-viewGamePlay.map.VerticleScrollSpeed);
		
 	}

	public void playerFall(int obstracleOrTileID) {
		setClimbingObjectsToNull();
		// Ignored on the eagle and while already falling.
		if(imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE)
		 if(isFallState() == false)
		 {
			 Debug.print("setting player fall");
			 // IDs 12, 62 and 34 skip the hit sound, and 34 also skips the fall sound.
			 if(obstracleOrTileID != 12 && obstracleOrTileID!=62 && obstracleOrTileID!=34)
			 playHitSound();
			 // Counts every fall that starts here.
			 viewGamePlay.instance.fallCounter++;
         	 Debug.print("setting player fall");
        	 stopFootStepSounds();
        	 stopSlideSound();
			 if(obstracleOrTileID != 34)
			 SoundManager.play(Constants.SOUND_PLAYER_FALL);
			 // Right edge and bottom are kept across the pose change, then the player pops up at
			 // -8.
			 float prevStateRight = collisionRect.right;
			 float prevStateBottom = collisionRect.bottom;
			 imageSet.setState(Constants.STATE_PLAYER_FALL_STATE_START, true, 1);
			 imageSet.updateFrame();imageSet.updateFrame();collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
			 
			 position.x = prevStateRight - collisionRect.getWidth()/2;
			 position.y = prevStateBottom - collisionRect.getHeight()/2;
			 onGround = false;
			 velocity.y = -8;
			 isTouchReleased = true;
			 reSetPlayerFallStateVariables();
		 }
	}

	public boolean isFallState() {
		
		 return imageSet.currentState == Constants.STATE_PLAYER_FALL_STATE_START ||
		        imageSet.currentState == Constants.STATE_PLAYER_FALL_STATE_END  ;
		        
	}


	@Override
	public void animationEvent(int dataInt, float dataFloat, String dataString) {
		
		 Debug.print("animation event "+dataInt+dataString);
		 
	     // dataInt is the animation marker; each state stores it in its own counter.
	     if(isFallState())
	     {
	         fallStateFrameConter = dataInt;	 
	     }else
	     if(imageSet.currentState == Constants.STATE_PLAYER_CLIMBED)
	     {
		     
	    	 climbedStateFrameCounter = dataInt;
	    	 if(climbedStateFrameCounter==1) playClimbedSound();
	    	 // At climbed marker 3 the scroll resumes and the player is drawn in front of tiles
	    	 // again.
	    	 if(climbedStateFrameCounter == 3) {viewGamePlay.instance.speed = Constants.MAP_SPEED;viewGamePlay.instance.drawPlayerBehindTiles = false;}
		     
	     }else
	     if(imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED)
	     {
		     
	    	 hangingAndClimbedFrameCounter = dataInt;
	    	 if(hangingAndClimbedFrameCounter==1) playClimbedSound();
	    	 if(hangingAndClimbedFrameCounter == 3) viewGamePlay.instance.speed = Constants.MAP_SPEED;
		     
	     }else
		 if(imageSet.currentState == Constants.STATE_PLAYER_JUMP_NORMAL)
	    {
			 // At marker 1 the in-air start point is reset to the current world y whether or not
			 // the jump was upgraded.
			 if(dataInt==1)
			 {
			 // still holding the touch turns the jump into the higher one
			 if(isTouchReleased == false)
			 {
				 velocity.y -= 6;
			  imageSet.setState(Constants.STATE_PLAYER_JUMP_WAVING_HANDS, false, 1);
			 }
			 _WorldinAirStartPosition = position.y + viewGamePlay.map.startY ;
			 } 
	    }
	    else
	    if(imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED)
	    {
		     
	    	 playerVainAttachedFrameCounter= dataInt;
		     
	     }
	    else
 	    if(isSlipState())
	     {
		     
	    	 playerSlipFrameCounter= dataInt;
	    	 // Slip marker 1 pops the player up and restores full scroll speed.
	    	 if(playerSlipFrameCounter == 1) { velocity.y = -8;viewGamePlay.instance.speed = Constants.MAP_SPEED;}
	    	 
		     
	     }
	    else
	    if(imageSet.currentState == Constants.STATE_PLAYER_FLIP_ON_BAMBOO)
	     {
	    	 playerFlippedOnBambooCounter = dataInt;
	     }
	}

	private static void playClimbedSound() {
		
		if(SoundManager.isPlaying(Constants.SOUND_PLAYER_CLIMBED) == false)
		SoundManager.play(Constants.SOUND_PLAYER_CLIMBED);
		
	}

	public void setAttachedToVain() {
		imageSet.setState(Constants.STATE_PLAYER_VAIN_ATTACHED, false, 1);
		stopFootStepSounds();
		// The scroll stops while hanging from a vain.
		viewGamePlay.instance.speed = 0;
	}

	public void setPlayerFlipOnBambooState() {
		// A flip starts only once; it lets go of the bamboo and zeroes vertical speed.
		if(imageSet.currentState != Constants.STATE_PLAYER_FLIP_ON_BAMBOO)
		{
			imageSet.setState(Constants.STATE_PLAYER_FLIP_ON_BAMBOO, false, 1);
			velocity.y = 0;
			attachedToBamboo = false;
		}
	}

	public void reSet() {
		// Clears every power, flag and counter to its starting value, with -1 meaning idle or no
		// marker yet.
		isMagnetPowerActivated = false;
		isInvinciblePowerActivated = false;
		isTouchReleased = true; 
		isPlayerFallingDown = false;
		attachedToBamboo = false;
		isCrouchWalkCycleCompleted = false;
		isSlideWalkCycleCompleted = false;
		isGoingThroughTrunk = false;
		isUpTilOrObstracleFoundInSlideState = false;
		eaglePowerCounter = -1;
		magnetPowerCounter = -1;
		invinciblePowerCounter = -1;
		playerOnFireCounter = -1;
		playerBirdAttackCounter= -1;
		playerTrappedCounter = -1;
		playerBatAttackCounter= -1;
		
		playerVainAttachedFrameCounter = 0;
		climbedStateFrameCounter = 0;
		hangingAndClimbedFrameCounter = 0;
		fallStateFrameConter=-1;
		playerFlippedOnBambooCounter = -1;
	
		// Spawn placement runs after the counters are cleared, since its setRunState checks the
		// effect counters.
		setPlayerPosBasedOnSpawnTile();
		// Starts at the fall cap so the player drops onto the spawn tile.
		velocity.y = 10;
		currentClimbingTileInfo = null;
		currentClimbingObject = null;
		
		
	
	}
}
