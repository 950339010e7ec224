/*
 * Drives a bird enemy that drifts left with the scrolling world until it is set to chase and
 * passes triggerX, then runs a four-state machine against the player: 101 waiting in place, 102
 * homing in on a point on the player, 103 moving away left, and 104 swinging around a point after
 * contact. Once the machine is running, each frame calls updateState, then checkPlayerAction, then
 * runStateAction to set speed, and only then moves the bird, so later steps override earlier state
 * choices. Within this class only collidesWith enters state 104, and GameplayScreen state 206
 * forces state 103. The chase sound starts on entering the machine and stops once the bird's x
 * drops below zero.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;

public class ChasingBird extends GameState
{
	public boolean chasing;
	AnimationController altAnimation;
	/**
	 * Selects the aim point on the player in updatePoints: 201, 202 or 203.
	 */
	int variant;
	/**
	 * Machine state 101 to 104; stays at the default 0 until the trigger in update calls
	 * setState(101).
	 */
	int state;
	Vector22 startPoint;
	Vector22 endPoint;
	int waitTimer = 0;
	int attackTimer = 0;
	int returnTimer = 0;
	/**
	 * Horizontal step per frame in state 104. It starts at 1, becomes +5 or -5 at the swing edges,
	 * keeps its value across visits, and its sign picks which animation paint draws.
	 */
	float direction = 1;
	Vector3 targetPos;
	float triggerX;
	/**
	 * Per-frame movement set by the tick methods: horizontal in states 101 and 103, along the aim
	 * direction in 102.
	 */
	float speed;
	public ChasingBird() 
	{
		position = new Vector3();
		hitBox = new Vector3();
		startPoint = new Vector22();
		endPoint = new Vector22();
		targetPos = new Vector3();

	}

	
	/**
	 * Must run before update or paint: altAnimation is only created here, and update and paint use
	 * the animation and bounds assigned here.
	 */
	public void initialize(int x, int y, int birdVariant, int flying,float triggerX)
	{
		 
		position.x = x;
		position.y = y;
		animation = new Animation(this);
		animation.currentAnim=0;
		animation.previousAnim=0;
		this.triggerX = triggerX;
		// A flying value of 201 selects the flapping bone data and any other value the glide data;
		// the body bone data is then set in both cases.
		if(flying == 201)animation.setBoneData(Assets.birdFlyBones, 100);
		else animation.setBoneData(Assets.birdGlideBones, 100);
		animation.setBoneData(Assets.birdBodyBones, 100);
		altAnimation = new Animation(this);
		altAnimation.setBoneData(Assets.birdOverlayBones, 100);
		// Both are 80; they are passed to Rect here and to bounds.setFromObject on every update.
		frameIndex = 80;
		nextState = 80;
		bounds = new Rect(this,frameIndex,nextState);
		chasing = false;
		variant = birdVariant;
		
	}
	@Override
	public void update(float deltaTime)
	{
		
		// Current animation 0 means the chase has not begun, so the bird only scrolls left with
		// the world.
		if(animation.currentAnim == 0)
		{
			position.x -= GameplayScreen.instance.scorePerFrame;
			// Starting animation 1 and state 101 is how the bird enters the state machine; the
			// sound is started only if it is not already playing.
			if(chasing && position.x < triggerX)
			{
				animation.play(1, false, -1);
				setState(101);
				if(SoundEffectManager.isPlaying(PlayerConstants.chaseBirdSound) == false)
				{
					Log.logInfo("playing chasing bird sound ......");
					SoundEffectManager.startSound(PlayerConstants.chaseBirdSound);
				}
			}
		}
		else
		{
			updateState();
			checkPlayerAction();
			runStateAction();
			if(state != 104) // the return state moves the bird in returnTick
			{
				// Wait sets speed 0, so the bird stays fixed on screen; retreat's negative speed
				// moves it left; attack instead homes toward the aim point.
				if(state == 103 || state == 101)position.x += speed;
				else moveTowardTarget();
			}
		}
		// Vertical map scroll applies in every state except wait, so a waiting bird keeps its
		// screen height.
		if(state != 101)position.y-=GameplayScreen.map.scrollVelocityY;
		
		// Stops the sound once x is below zero, whatever the state, so the loop ends after the
		// bird leaves the left edge.
		if(SoundEffectManager.isPlaying(PlayerConstants.chaseBirdSound) && position.x < 0)
		{
			Log.logInfo("stoppinng chasing bird sound ......");
			SoundEffectManager.stopSound(PlayerConstants.chaseBirdSound);
		}
		
		// Bounds are refreshed after the move so that collision checks use this frame's position.
		animation.update();
		bounds.setFromObject(this,frameIndex,nextState);
	}

	/**
	 * Runs after updateState, so game state 206 overrides whatever transition updateState chose,
	 * including during state 104.
	 */
	private void checkPlayerAction() 
	{
		if(GameplayScreen.state == 206 )
		{
			setState(103);
		}
		
	}


	/**
	 * Steps the bird speed units along the unit vector from itself to the aim point. Example: bird
	 * at (300,100), aim at (0,0), speed 4: the unit direction is (-0.949,-0.316) and the step is
	 * (-3.79,-1.26). With adrenalineDrain the x part is negated and both parts are halved, giving
	 * (+1.90,-0.63), so the bird backs off horizontally while still tracking vertically.
	 */
	private void moveTowardTarget()
	{
		
		updatePoints();
		Vector22 dir =Vector22.subtract(startPoint, endPoint);
		 float size = dir.length();
		 // When the bird sits exactly on the aim point, the zero vector is left as is to avoid
		 // dividing by zero, and the step is zero.
		 if (size!=0) {dir.x /= size;dir.y/=size;}
		 if(GameplayScreen.instance.adrenalineDrain)
		 {
			 position.x += (-dir.x) * speed /2;
			 position.y += (dir.y) * speed/2;
		 }
		 else
		 {
			 position.x += (dir.x) * speed ;
			 position.y += (dir.y) * speed ;
		 }
		
	}
	/**
	 * Adds the same scroll offset to both points, so their difference equals the on-screen offset;
	 * any variant other than 201 to 203 leaves both points unchanged.
	 */
	private void updatePoints() {
		switch(variant)
		{
			case 201:
			{
				
				startPoint.x = GameplayScreen.player.position.x + GameplayScreen.map.scrollX; //Player's target point
				// Variant 201 aims at bounds.bottom plus 30% of the player's bounds height;
				// variant 203 aims at bounds.top minus 55% of it.
				startPoint.y = GameplayScreen.player.bounds.bottom + GameplayScreen.player.bounds.getHeight() * 30f / 100f + GameplayScreen.map.scrollY;
				
				endPoint.x = position.x + GameplayScreen.map.scrollX;  	//Bird's x position and y position
				endPoint.y = position.y + GameplayScreen.map.scrollY;
			}
			break;
			case 202:
			{
				startPoint.x = GameplayScreen.player.position.x + GameplayScreen.map.scrollX; //Player's target point
				startPoint.y = GameplayScreen.player.position.y + GameplayScreen.map.scrollY;
				
				endPoint.x = position.x + GameplayScreen.map.scrollX;  	//Bird's x position and y position
				endPoint.y = position.y + GameplayScreen.map.scrollY;
			}
			break;
			case 203:
			{
				startPoint.x = GameplayScreen.player.position.x + GameplayScreen.map.scrollX; //Player's target point
				startPoint.y = GameplayScreen.player.bounds.top - 55f * GameplayScreen.player.bounds.getHeight() / 100f +GameplayScreen.map.scrollY;
				
				endPoint.x = position.x + GameplayScreen.map.scrollX;  	//Bird's x position and y position
				endPoint.y = position.y + GameplayScreen.map.scrollY;
			}
			break;
		}
	}
	@Override
	public void paint(PolygonSpriteBatch g)
	{
		bounds.drawDebug(g, this);
		 
		// In state 104 a positive direction draws the main animation and a negative one the
		// overlay animation; every other state draws the main one, centred on position.
		if(state == 104)
		{
			if(direction > 0)
			{
				Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim],position.x - animation.getWidth()/2 ,position.y - animation.getHeight()/2);
			}
			else
			Bitmap2.drawFrameAtFloat(g, altAnimation.frames[altAnimation.currentAnim][altAnimation.previousAnim], position.x - altAnimation.getWidth()/2,position.y -altAnimation.getHeight()/2);
		}
		else Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim],position.x - animation.getWidth()/2 ,position.y - animation.getHeight()/2);
	}
	@Override
	public boolean collidesWith(GameState state2)
	{
		// Contact counts only against an object with stateType 0, while attacking, and when the
		// player is walking or playing birdAttack2. It starts the swing around the player's right
		// bound and sends a walking player into startAnimDown. Because it returns false, the
		// caller never sees a collision.
		if(state2.stateType == 0 && state == 102 && (GameplayScreen.player.isWalking() || GameplayScreen.player.animation.currentAnim == PlayerConstants.birdAttack2Anim))
		{
			setState(104);
			targetPos.x = GameplayScreen.player.bounds.right;
			if(GameplayScreen.player.isWalking())GameplayScreen.player.startAnimDown();
		}
		return false;
	}
	@Override
	public void onKey(int key){}
	@Override
	public void onEvent(int event,  float action, String actionType) {
		
	}
	/**
	 * Over after 219 waitTick calls, since entering state 101 resets the timer to 0; isAttackOver
	 * uses the same limit for attackTick.
	 */
	private boolean isWaitOver() {
		return waitTimer > 218;
	}
	/**
	 * True while the player is falling, sliding, bracing, lunging or in any of the listed
	 * animations; such a player triggers an attack and a faster retreat.
	 */
	private boolean isPlayerOccupied() {
		return GameplayScreen.player.isFalling() ||
				GameplayScreen.player.isSlidingState() ||
				GameplayScreen.player.animation.currentAnim ==  PlayerConstants.climbedAnim ||
				GameplayScreen.player.isBracing() ||
				GameplayScreen.player.animation.currentAnim == PlayerConstants.hangingClimbedAnim ||
				GameplayScreen.player.isLunging() ||
				GameplayScreen.player.animation.currentAnim == PlayerConstants.trappedAnim ||
		GameplayScreen.player.animation.currentAnim == PlayerConstants.vainAttachedAnim ||
		GameplayScreen.player.animation.currentAnim == PlayerConstants.vainLeaveAnim || 
		GameplayScreen.player.animation.currentAnim == PlayerConstants.onFireAnim
				;
	}
	private boolean isAttackOver() {
		return attackTimer > 218;
	}
	private boolean isReturnOver() {
		// Over after 63 returnTick calls in state 104.
		return returnTimer > 31 * 2;
	}
	/**
	 * A grabIndex of -1 is required before state 104 can end.
	 */
	private boolean isPlayerFree() {
		return GameplayScreen.player.grabIndex == -1;
	}
	
	/**
	 * 101 goes to 102 as soon as the player is occupied, otherwise to 103 once the wait is over.
	 * 102 goes to 103 when the player is no longer occupied and the attack time is up, or on game
	 * state 206. 103 has no exit here. 104 goes to 103 after the return time, once grabIndex is
	 * -1.
	 */
	private void updateState() {
		if(state == 101)
		{
			if(isPlayerOccupied()) setState(102);
			else if(!isPlayerOccupied())
			{
				if(isWaitOver())
				{
					setState(103);
				}
			}
		}
		else if(state == 102)
		{
			if(!isPlayerOccupied() && isAttackOver())
			{
				setState(103);
			}
			if(GameplayScreen.state == 206)
			{
				setState(103);
			}
		}
		else if(state == 103)
		{
			if(isPlayerOccupied())
			{
			}
		}
		else if(state == 104)
		{
			if(isReturnOver() && isPlayerFree() == true)
			{
				setState(103);
			}
		}
	}
	/**
	 * Entering 101, 102 or 104 resets that state's timer so each visit counts from zero; 103 has
	 * no timer, and any other value is ignored and leaves state unchanged.
	 */
	public void setState(int newState)
	{
		switch(newState)
		{
		case 101: // wait - waitTick
		{
			waitTimer = 0;
			state = newState;
		}
		break;
		case 102: // attack - attackTick
		{
			attackTimer = 0;
			state = newState;
		}
		break;
		case 103: // retreat - retreatTick
		{
			state = newState;
		}
		break;
		case 104: // return - returnTick
		{
			returnTimer = 0;
			
			
			state = newState;
		}
		break;
		}
	}
	private void runStateAction()
	{
		switch(state)
		{
		case 101:
		{
			waitTick();
		}
		break;
		case 102:
		{
			attackTick();
		}
		break;
		case 103:
		{
			retreatTick();
		}
		break;
		case 104:
		{
			returnTick();
		}
		break;
		}
	}
	private void waitTick()
	{
		++waitTimer;
		speed = 0;
	}
	private void attackTick() 
	{
		++attackTimer;
		// The threshold is 20% of PlayerConstants.scale, for example 1.6 at scale 8: slower
		// scrolling gives speed 4, faster scrolling gives 2.
		if(GameplayScreen.instance.scorePerFrame < 20 * PlayerConstants.scale/100)
		{
		speed = 4;
		}
		else speed = 2;
	}
	private void retreatTick() 
	{
		Log.logInfo("in back out " + position.x);
		// Negative speeds move the bird left through the horizontal step in update; an occupied
		// player makes it leave three times faster.
		if(isPlayerOccupied()) speed = -6;
		else speed = -2;
	}
	/**
	 * The band is targetPos.x plus or minus 15% of the animation width, and direction flips only
	 * once the bird is past the edge it is heading toward. Example: width 100 and target 400:
	 * moving right it turns once x exceeds 415, moving left once x is below 385.
	 */
	private void returnTick()
	{
		++returnTimer;
		// swing back and forth around the target position
		if(position.x < (targetPos.x - (animation.getWidth() * 15)/100)  && direction < 0) direction = 5;
		if(position.x > (targetPos.x + (animation.getWidth() * 15)/100)  && direction > 0) direction = -5;
		position.x += direction;
	}
}
