/*
 * Flying chaser that each frame scrolls with the map, moves by its current state, then tests
 * whether to switch state. It idles until it is at most 65% of the screen width right of the
 * player, then homes on the player until within 20%. It then charges a point fixed at that moment
 * and retreats left once it passes the player's left edge or gets within 10 units of that point.
 * Touching the running player outside mode 702 calls setPlayerBirdAttackState.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

/**
 * Chaser state machine: idle until the player comes within approachDistance, then approach, then a
 * charge at a fixed point, then retreat. Each frame it scrolls, moves for the current state, and
 * only then checks for a state change.
 */
public class Bat extends GameObject
{
	// chasing parameters
	float chaseSpeed ;
	/**
	 * Both speeds are recomputed on every update from the live scroll speed.
	 */
	float retreatSpeed ;
	
	// state constants
	final int STATE_IDLE = 101 ;
	final int STATE_APPROACH = 102 ;
	final int STATE_CHARGE = 103;
	final int STATE_RETREAT = 104 ;
	
	/**
	 * Holds one of the four STATE_ constants; initilizeObject resets it to STATE_IDLE.
	 */
	int state ;
	/**
	 * Horizontal gap, in screen units, that starts the approach. For example, a screen width of
	 * 1000 gives 650, and triggerDistance below gives 200.
	 */
	float approachDistance = GameManager.screenWidth*65/100 ;
	float triggerDistance = GameManager.screenWidth*20/100 ;
	
	// destination point
	Point target ;

	public Bat()
	{
		// The constructor creates the position and the FrameImageSet with the bat frames at 150.
		// initilizeObject only overwrites them, so it relies on them existing.
		position = new Point();
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.batSpriteFrames, 150);
		collisionRect = new CollisionRect(shrinkPercentX, shrinkPercentY);
		
		ID = 54 ;
	}

	@Override
	public void initialize() {}

	public void initilizeObject(float x, float y)
	{
		// Adding half a tile centres the bat on its tile, and paintObject draws the frame centred
		// on position.
		position.x = (TileMap.TILE_SIZE/2 + x);
		position.y = (TileMap.TILE_SIZE/2 + y);
		// Each placement starts on a random frame of row 0 and restarts the state machine in idle.
		imageSet.currentFrame = PlatformService.nextInt(imageSet.spriteFrames[0].length-1) ;
		state = STATE_IDLE ;
	}


	@Override
	public void updateObject (float delta)
	{
		applyScroll();
		
		// Chase speed is 130% of the scroll per frame, so a scroll of 10 gives 13. When scrolling
		// has stopped it falls back to scale. Retreat moves at scale when stopped and at half of
		// scale otherwise.
		chaseSpeed = viewGamePlay.instance.speed == 0? Constants.MAP_SPEED*130.0F/100.0F : viewGamePlay.instance.speed*130.0F/100.0F ;
		// When speed is 0, the chase uses 130% of Constants.MAP_SPEED. Retreat never reads the
		// live speed: it uses all of MAP_SPEED when stopped and half of it while scrolling.
		retreatSpeed = viewGamePlay.instance.speed == 0? Constants.MAP_SPEED*100.0F/100.0F : Constants.MAP_SPEED/2.0F ;
		
		// The move runs before the transition check, so a state change only takes effect on the
		// next frame.
		runState() ;
		runTriggerCheck() ;
		imageSet.updateFrame();
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
	}
	
	private void runState() {
		switch (state) {
		case STATE_IDLE:
			idle();
			break;
		case STATE_APPROACH:
			moveToTarget() ;
			break;
		case STATE_CHARGE:
			charge() ;
			break;
		case STATE_RETREAT:
			retreat() ;
			break;
		default:
			break;
		}
	}
	
	private void idle() {
		
	}
	
	/**
	 * Homes on the player's current position every frame. The scroll offset is added to both
	 * points and cancels out in the subtraction. The zero-length guard avoids a divide by zero
	 * when the two points meet.
	 */
	private void moveToTarget() {
		Vector2 curPos = new Vector2(viewGamePlay.map.startX + position.x, viewGamePlay.map.startY + position.y) ;
		Vector2 playerPos = new Vector2(viewGamePlay.map.startX + viewGamePlay.player.position.x, viewGamePlay.map.startY + viewGamePlay.player.position.y)  ;
		Vector2 dirVec = Vector2.getDifferenceVector(playerPos, curPos) ;
		float l = dirVec.magnitude() ;
		if (l != 0) {
			dirVec.x /= l ;
			dirVec.y /= l ;
		}
		
		// A 3-4-5 direction of length 5 normalises to (0.6, 0.8); at chaseSpeed 13 the step is
		// (7.8, 10.4), truncated to (7, 10).
		Vector2 tempVec = Vector2.Multiply(chaseSpeed, dirVec) ;
		
		// Each step is truncated to int, so an axis whose step is below 1 does not move at all.
		position.x += (int)tempVec.x;
		position.y += (int)tempVec.y ;
	}
	
	private void charge() {
		// Uses the same normalise-and-step as moveToTarget, aimed at target instead of the player.
		Vector2 curPos = new Vector2(viewGamePlay.map.startX + position.x, viewGamePlay.map.startY + position.y) ;
		Vector2 targetPos = new Vector2(viewGamePlay.map.startX + target.x, viewGamePlay.map.startY + target.y ) ;
		Vector2 dirVec = Vector2.getDifferenceVector(targetPos, curPos) ;
		float l = dirVec.magnitude() ;
		if (l != 0) {
			dirVec.x /= l ;
			dirVec.y /= l ;
		}
		
		Vector2 tempVec = Vector2.Multiply(chaseSpeed, dirVec) ;
		position.x += (int)tempVec.x;
		position.y += (int)tempVec.y ;
		
		// check if destination reached
		if (position.x - imageSet.getWidth() < viewGamePlay.player.collisionRect.left || l < 10) {
			setState(STATE_RETREAT) ;
		}
	}
	
	private void retreat() {
		Vector2 curPos = new Vector2(viewGamePlay.map.startX + position.x, viewGamePlay.map.startY + position.y) ;
		// In screen terms the retreat target is 30% of the screen width left of x = 0, at y = 0.
		Vector2 targetPos = new Vector2(viewGamePlay.map.startX -GameManager.screenWidth*30/100, viewGamePlay.map.startY ) ;
		Vector2 dirVec = Vector2.getDifferenceVector(targetPos, curPos) ;
		float l = dirVec.magnitude() ;
		if (l != 0) {
			dirVec.x /= l ;
			dirVec.y /= l ;
		}
		
		// Retreat steps at retreatSpeed, so with MAP_SPEED 10 it moves 5 units per update while
		// the map scrolls.
		Vector2 tempVec = Vector2.Multiply(retreatSpeed, dirVec) ;
		position.x += (int)tempVec.x;
		position.y += (int)tempVec.y ;
	}

	private void runTriggerCheck() {
		switch (state) {
		case STATE_IDLE:
			checkApproachStart() ;
			break;
		case STATE_APPROACH:
			checkTriggerDistance() ;
			break;
		case STATE_CHARGE:
			updateCharge() ;
			break;
		case STATE_RETREAT:
			updateRetreat() ;
			break;
		default:
			break;
		}
	}

	private void checkApproachStart() {
		// Negative gaps also pass, so a bat already level with or behind the player starts
		// approaching at once.
		if (position.x - viewGamePlay.player.position.x <= approachDistance) {
			setState(STATE_APPROACH);
		}
	}

	private void checkTriggerDistance() {
		if (position.x - viewGamePlay.player.position.x <= triggerDistance) {
			// The target is fixed when the charge starts. It takes the player's x and
			// collisionRect.top plus 20% of the player's height, so a 100-high player gives top +
			// 20.
			target = new Point(viewGamePlay.player.position.x, viewGamePlay.player.collisionRect.top + viewGamePlay.player.collisionRect.getHeight()*20/100) ;
			setState(STATE_CHARGE) ;
		}
	}

	private void updateCharge() {
		
	}

	private void updateRetreat() {
		
	}

	private void setState(int pState) {
		state = pState;
	}


	private void applyScroll()
	{		
		// Apply scroll
		if (state != STATE_APPROACH && state != STATE_CHARGE) {
			position.x -= viewGamePlay.instance.speed;
		}
		
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
	}

	@Override
	public void paintObject (PolygonSpriteBatch g)
	{
		// Draws the current frame with its centre at position.
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth()/2, position.y - imageSet.getHeight()/2);
	}


	@Override
	public boolean onCollision(GameObject otherEntity)
	{
		// Only the player (ID 0) reacts, and only while running and outside mode 702. The
		// method always returns false.
		if((otherEntity).ID == 0 && viewGamePlay.player.isRunState())
		{
			if(viewGamePlay.modeID != 702)
			{
				viewGamePlay.player.setPlayerBirdAttackState();
			} 
		}
		return false;
	}

	@Override
	public void animationEvent(int id, float f, String s) {}

	@Override
	public void animationStateComplete (int keyCode)
	{

	}

}
