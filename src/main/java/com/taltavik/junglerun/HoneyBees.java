/*
 * Runs a bee-swarm enemy tied to a honeycomb that hangs from a vine. While idle, the bees scroll
 * with the map. A collision arms chase mode, and once they drift left of a screen-width threshold,
 * updateObject runs a wait, chase, attack and backout state machine every frame. Each state's
 * timer is a frame counter that setState resets. The honeycomb scrolls separately from the bees
 * and is drawn with vine tiles stacked above it.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class HoneyBees extends GameObject {
	public static final int STATE_BIRD_STILL = 0;
	public static final int STATE_BIRD_CHASING = 0;
	public static final int CHASE_POINT_TOP = 201;
	public static final int BIRD_SITTING_LEFT=201;
	public static final int BIRD_SITTING_RIGHT=202;
	public boolean isBirdChasingMode;
	int chasePoint;

	/**
	 * Set in initializeObject to 5% of screen width; for example, 800 pixels gives 40.
	 */
	float birdStartFlyingPos;
	/**
	 * In wait and backout it is added straight to x; in chase and attack it is the step length
	 * along a unit vector toward the target.
	 */
	float birdSpeed;
	Vector2 vectorDestPlayer;
	Vector2 vectorSourceBird;
	static final int WAIT_TIME_IN_WAIT_STATE = 3500;
	int waitCounterInWaitState = 0;
	static final int AI_STATE_WAIT = 101;
	/**
	 * Starts as AI_STATE_IDLE and changes only through setState.
	 */
	int currentAiState;

	
	static final int WAIT_TIME_IN_CHASE_STATE = 3500;
	int waitCounterInChaseState =0;
	static final int AI_STATE_CHASE= 102;
	float movementSpeed=1f;
	
	static final int WAIT_TIME_IN_ATTACK_STATE= 1000;
	int waitCounterInAttackState =0;
	static final int AI_STATE_ATTACK= 104;
	static final int AI_STATE_BACKOUT= 103;
	static final int AI_STATE_IDLE = 105;
	
	
	/**
	 * Starts at the bees' first position and then scrolls with the map on its own, so the comb
	 * stays put while the bees fly.
	 */
	Point honeyCombPos;
	public HoneyBees(){
		ID = 45;
		position = new Point();
		velocity = new Point();

		
		vectorDestPlayer = new Vector2 ();
		vectorSourceBird = new Vector2 ();
	}

	@Override
	public void initialize() {

	}

	public void initializeObject(int posX,int posY) {
		
		posY+=TileMap.TILE_SIZE;
		position.x=TileMap.TILE_SIZE / 2 + posX;
		position.y=TileMap.TILE_SIZE / 2 + posY;
		
		imageSet = new FrameImageSet(this);
		imageSet.currentState =0;
		imageSet.currentFrame = 0;

		birdStartFlyingPos=GameManager.screenWidth*5/100;
		imageSet.addState(BitmapCacher.honeyBeesSpriteFrames, 100);
		position.y=TileMap.TILE_SIZE+posY-imageSet.getHeight()/2;
		
		shrinkPercentX=70;
		shrinkPercentY=70;
		collisionRect= new CollisionRect 
				(this,shrinkPercentX,shrinkPercentY);
		
	
		// Bees begin idle with chase unarmed; only onCollision arms chasing.
		currentAiState=AI_STATE_IDLE;
		isBirdChasingMode=false;
		chasePoint=CHASE_POINT_TOP;
		honeyCombPos = new Point(position.x,position.y);
	}
	
	@Override
	public void updateObject(float dt) {
		
		// The comb scrolls on both axes every frame, whatever the AI state.
		honeyCombPos.x-=viewGamePlay.instance.speed;
		honeyCombPos.y-=viewGamePlay.map.VerticleScrollSpeed;

		if (currentAiState==AI_STATE_IDLE) {	
			position.x=position.x- viewGamePlay.instance.speed;
			// Waiting starts only once chase is armed and the bees are left of the threshold; the
			// bee sound is started unless it is already playing.
			if (isBirdChasingMode && position.x<birdStartFlyingPos) {
				imageSet.setState(0,false,-1);
				setState(AI_STATE_WAIT);
				if (SoundManager.isPlaying(Constants.SOUND_BEE) == false) {
					SoundManager.play(Constants.SOUND_BEE);
				}

			}
			
		} else {
			// Order matters: local transitions first, then the screen-206 override, then per-state
			// counters and birdSpeed, then movement using that new speed.
			evaluteStateTransition();
			evaluteGlobalStateTransition();
			evaluteStates();
			if(currentAiState==AI_STATE_ATTACK) setBirdPosition();
			else if (currentAiState==AI_STATE_BACKOUT || currentAiState==AI_STATE_WAIT)
				position.x=position.x+birdSpeed;
			else
				setBirdPosition();
			
		}
		// Skipping vertical scroll in wait keeps the bees hovering at a fixed screen height while
		// birdSpeed is 0.
		if (currentAiState!=AI_STATE_WAIT)
		position.y=position.y-viewGamePlay.map.VerticleScrollSpeed;
		imageSet.updateFrame();
		// The collision rect is rebuilt after moving, so collisions use this frame's position.
		collisionRect.calcCollisionRect(this ,shrinkPercentX,shrinkPercentY);
	}

	/**
	 * The difference vector is scaled to unit length before the step. For example, (30,40) has
	 * magnitude 50 and becomes (0.6,0.8), so a birdSpeed of 4 moves the bees by (2.4,3.2). The
	 * zero check avoids dividing by zero. Under adrenaline, x is reversed and both axes use half
	 * speed.
	 */
	private void setBirdPosition() {
			setPositionVectors();
			Vector2 differenceVec = Vector2.getDifferenceVector
					(vectorDestPlayer,vectorSourceBird);
			float magnitude=differenceVec.magnitude();
			if (magnitude!=0) {
				differenceVec.x=differenceVec.x/magnitude;
				differenceVec.y=differenceVec.y/magnitude;
			}
			if (viewGamePlay.instance.isAdrenalinePowerActivated){
				position.x =position.x+ (-differenceVec.x* birdSpeed/2);
				position.y =position.y+ (differenceVec.y* birdSpeed/2);	
			} else {
				position.x =position.x+ (differenceVec.x* birdSpeed);
				position.y =position.y+ (differenceVec.y* birdSpeed);
			}

	}

	/**
	 * Both vectors get the same map offset, which cancels in their difference; for any chasePoint
	 * other than the top one, the vectors keep last frame's values.
	 */
	private void setPositionVectors() {
		switch (chasePoint) {
		case CHASE_POINT_TOP:
			// which player state, according it we will calculate the direction
			// vector dest
			if (viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_BIRD_ATTACK) {
				// During bird attack, the target is one rect width beyond the player's right edge
				// and 35% down from the rect's top.
				vectorDestPlayer.x = viewGamePlay.player.collisionRect.right
						+ viewGamePlay.player.collisionRect.getWidth() + viewGamePlay.map.startX;
				vectorDestPlayer.y = viewGamePlay.player.collisionRect.top
						+ viewGamePlay.player.collisionRect.getHeight() * 35f / 100f + viewGamePlay.map.startY;
			} else {
				vectorDestPlayer.x = viewGamePlay.player.position.x + viewGamePlay.map.startX;
				vectorDestPlayer.y = viewGamePlay.player.collisionRect.top + viewGamePlay.map.startY;
			}
			// vector source
			vectorSourceBird.x = position.x + viewGamePlay.map.startX;
			vectorSourceBird.y = position.y + viewGamePlay.map.startY;

			break;

		default:
			break;
		}
		
	}

	@Override
	public void animationStateComplete(int state) {

	}

	@Override
	public void animationEvent(int eventID, float eventValue,String eventString) {

	}

	@Override
	public boolean onCollision(GameObject obj) {
		// Any collision while idle only arms chasing. After that, only an object with ID 0 during
		// chase, with the player running or in bird attack, starts an attack. The method always
		// returns false.
		if(currentAiState==AI_STATE_IDLE) 
			isBirdChasingMode=true;
		else if(obj.ID == 0)
			if (currentAiState==AI_STATE_CHASE && (viewGamePlay.player.isRunState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_BIRD_ATTACK)) {
				// set attack state to bird
				setState(AI_STATE_ATTACK);
				if(viewGamePlay.player.isRunState())
					viewGamePlay.player.setPlayerBirdAttackState();
			}	
		return false;
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {

		
		collisionRect.drawCollisionRect (g,this);
		// Counts vine tiles by subtracting the tile height until tmp goes negative. For example,
		// y=100 and height 40 gives 60, 20, -20, so 3 tiles are drawn upward from the comb. A
		// negative y gives none.
		float x = honeyCombPos.x-BitmapCacher.honeyCombBitmap.getWidth()/2;
		float y = honeyCombPos.y-BitmapCacher.honeyCombBitmap.getHeight()/2;
		float tmp = y;
		int counter = 0;
		while(tmp>=0){
			tmp-=BitmapCacher.honeyCombVainBitmap.getHeight();
			counter++;
		}
		
		for(int i=1;i<=counter;i++){
			Bitmap.drawBitmap(g, BitmapCacher.honeyCombVainBitmap,
					honeyCombPos.x - BitmapCacher.honeyCombVainBitmap.getWidth() / 2,y-BitmapCacher.honeyCombVainBitmap.getHeight()*i);
		}
		
		Bitmap.drawBitmap(g, BitmapCacher.honeyCombBitmap,x,y);
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x
				- imageSet.getWidth() / 2, position.y
				- imageSet.getHeight() / 2);
	
	}

	private boolean isWaitOverInWaitTime() {
		
		// Counts updates made by evaluteWaitState; the wait ends after more than 218 of them.
		return waitCounterInWaitState >218;
	}

	private boolean isPlayerSlowDown() {
		return viewGamePlay.player.isFallState()
				|| viewGamePlay.player.isClimbTryingState()
				|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_CLIMBED
				|| viewGamePlay.player.isCrouchWalkState()
				|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED
				|| viewGamePlay.player.isRopeHangingState()
				|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_TRAPPED
				|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED
				|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_LEAVE
				|| viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ON_FIRE;
	}
	
	private boolean isChaseTimerExpiredInChaseState() {
		
		return waitCounterInChaseState >218;
	}
	
	private boolean isAttackTimerExpiredInAttackState() {
		// Integer arithmetic makes the limit 62 updates.
		return waitCounterInAttackState >1000*62/1000;
	}
	private boolean isPlayerBirdAttackStateCompleted() {
		// Reports completion when the player's counter equals -1.
		return viewGamePlay.player.playerBirdAttackCounter==-1;
	}

	/**
	 * Wait goes to chase when the player slows down. It goes to backout once the wait counter runs
	 * out while the player is not slowed. Chase goes to backout when its timer runs out without a
	 * slowdown, or on screen 206. Attack goes to backout after its timer, once the player's attack
	 * has ended.
	 */
	private void evaluteStateTransition() {
		if (currentAiState==AI_STATE_WAIT) {
			if (isPlayerSlowDown()) {

				setState(AI_STATE_CHASE);

			} else {
				if (!isPlayerSlowDown() && isWaitOverInWaitTime()) {
					setState(AI_STATE_BACKOUT);
				}
			}
		} else if (currentAiState==AI_STATE_CHASE) {
			if ((!isPlayerSlowDown() && isChaseTimerExpiredInChaseState())
					|| viewGamePlay.currentScreen == 206) {
				setState(AI_STATE_BACKOUT);
			}

		} else if (currentAiState==AI_STATE_BACKOUT) {
			if (isPlayerSlowDown()) {
			}
		}
		else if (currentAiState==AI_STATE_ATTACK) {
			if (isAttackTimerExpiredInAttackState()) {
				if (isPlayerBirdAttackStateCompleted())
					setState(AI_STATE_BACKOUT);
			}

		}
	}

	private void evaluteGlobalStateTransition() {

		if (viewGamePlay.currentScreen == 206) {
			setState(AI_STATE_BACKOUT);

		}
	}
	
	/**
	 * Each counted state's counter is reset on entry, so timers measure time since entering.
	 * AI_STATE_IDLE matches no case, so passing it changes nothing.
	 */
	public void setState(int statetoSet) {
		switch (statetoSet) {
		case AI_STATE_WAIT:
			waitCounterInWaitState =0;
			currentAiState = statetoSet;
			break;

		case AI_STATE_CHASE:
			waitCounterInChaseState =0;
			currentAiState = statetoSet;
			break;
		case AI_STATE_BACKOUT:

			currentAiState = statetoSet;
			break;
		case AI_STATE_ATTACK:
			waitCounterInAttackState =0;
			currentAiState = statetoSet;
			break;
		}
	
	}

	private void evaluteStates() {
		switch (currentAiState) {
		case AI_STATE_WAIT:
			evaluteWaitState();
			break;
		case AI_STATE_CHASE:
			evaluteChaseState();
			break;
		case AI_STATE_BACKOUT:
			evaluteBackOutState();
			break;
		case AI_STATE_ATTACK:
			evaluteAttackState();
			break;

		}

	}

	private void evaluteWaitState() {
		waitCounterInWaitState++;
		birdSpeed=0f;
	}
	
	/**
	 * Chase speed is 4 while the map speed is below 20% of MAP_SPEED, otherwise 2.
	 */
	private void evaluteChaseState() {
		waitCounterInChaseState++;
		if(viewGamePlay.instance.speed < 20f*Constants.MAP_SPEED/100f)
			birdSpeed=4f;
		else
			birdSpeed=2f;
	}
	
	/**
	 * The negative speed moves the bees left, at 6 per frame while the player is slowed and 2
	 * otherwise. The sound stop repeats on every frame after the rect passes the left edge.
	 */
	private void evaluteBackOutState() {
		
		
		if (isPlayerSlowDown()) {
			birdSpeed = -6;
		} else {
			birdSpeed = -2;
		}
		if (collisionRect.right < 0) {

			SoundManager.stop(Constants.SOUND_CHASING_BIRD);

		}
	}
	
	
	private void evaluteAttackState() {
		waitCounterInAttackState++;
	}

	
}
