package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;

/**
 * Chaser state machine: idle until the player comes within approachDistance, then approach, then a
 * charge at a fixed point, then retreat. Each frame it scrolls, moves for the current state, and
 * only then checks for a state change.
 */
public class Chaser extends GameState
{
	// chasing parameters
	float chaseSpeed ;
	float retreatSpeed ;
	
	// state constants
	final int STATE_IDLE = 101 ;
	final int STATE_APPROACH = 102 ;
	final int STATE_CHARGE = 103;
	final int STATE_RETREAT = 104 ;
	
	int state ;
	/**
	 * Horizontal gap, in screen units, that starts the approach. For example, a screen width of
	 * 1000 gives 650, and triggerDistance below gives 200.
	 */
	float approachDistance = GameManager.screenWidth*65/100 ;
	float triggerDistance = GameManager.screenWidth*20/100 ;
	
	// destination point
	Vector3 target ;

	public Chaser()
	{
		position = new Vector3();
		animation = new Animation(this);
		animation.setBoneData(ResourceManager.chaserSprites, 150);
		frameIndex = 0;
		nextState = 0;
		// frameIndex and nextState are zeroed just above, so the Rect is built from those zeros.
		bounds = new Rect(frameIndex, nextState);
		
		stateType = 54 ;
	}

	public void setPosition(float x, float y)
	{
		position.x = (TileMap.TILE_SIZE/2 + x);
		position.y = (TileMap.TILE_SIZE/2 + y);
		// Each placement starts on a random frame of row 0 and restarts the state machine in idle.
		animation.currentFrame = PlatformService.randomInt(animation.frames[0].length-1) ;
		state = STATE_IDLE ;
	}


	@Override
	public void update (float delta)
	{
		applyScroll();
		
		// Chase speed is 130% of the scroll per frame, so a scroll of 10 gives 13. When scrolling
		// has stopped it falls back to scale. Retreat moves at scale when stopped and at half of
		// scale otherwise.
		chaseSpeed = GameplayScreen.instance.scorePerFrame == 0? PlayerConstants.scale*130.0F/100.0F : GameplayScreen.instance.scorePerFrame*130.0F/100.0F ;
		retreatSpeed = GameplayScreen.instance.scorePerFrame == 0? PlayerConstants.scale*100.0F/100.0F : PlayerConstants.scale/2.0F ;
		
		// The move runs before the transition check, so a state change only takes effect on the
		// next frame.
		runState() ;
		runTriggerCheck() ;
		animation.update();
		bounds.setFromObject(this, frameIndex, nextState);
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
		Vector22 curPos = new Vector22(GameplayScreen.map.scrollX + position.x, GameplayScreen.map.scrollY + position.y) ;
		Vector22 playerPos = new Vector22(GameplayScreen.map.scrollX + GameplayScreen.player.position.x, GameplayScreen.map.scrollY + GameplayScreen.player.position.y)  ;
		Vector22 dirVec = Vector22.subtract(playerPos, curPos) ;
		float l = dirVec.length() ;
		if (l != 0) {
			dirVec.x /= l ;
			dirVec.y /= l ;
		}
		
		Vector22 tempVec = Vector22.scale(chaseSpeed, dirVec) ;
		
		// Each step is truncated to int, so an axis whose step is below 1 does not move at all.
		position.x += (int)tempVec.x;
		position.y += (int)tempVec.y ;
	}
	
	private void charge() {
		Vector22 curPos = new Vector22(GameplayScreen.map.scrollX + position.x, GameplayScreen.map.scrollY + position.y) ;
		Vector22 targetPos = new Vector22(GameplayScreen.map.scrollX + target.x, GameplayScreen.map.scrollY + target.y ) ;
		Vector22 dirVec = Vector22.subtract(targetPos, curPos) ;
		float l = dirVec.length() ;
		if (l != 0) {
			dirVec.x /= l ;
			dirVec.y /= l ;
		}
		
		Vector22 tempVec = Vector22.scale(chaseSpeed, dirVec) ;
		position.x += (int)tempVec.x;
		position.y += (int)tempVec.y ;
		
		// check if destination reached
		if (position.x - animation.getWidth() < GameplayScreen.player.bounds.left || l < 10) {
			setState(STATE_RETREAT) ;
		}
	}
	
	private void retreat() {
		Vector22 curPos = new Vector22(GameplayScreen.map.scrollX + position.x, GameplayScreen.map.scrollY + position.y) ;
		// In screen terms the retreat target is 30% of the screen width left of x = 0, at y = 0.
		Vector22 targetPos = new Vector22(GameplayScreen.map.scrollX -GameManager.screenWidth*30/100, GameplayScreen.map.scrollY ) ;
		Vector22 dirVec = Vector22.subtract(targetPos, curPos) ;
		float l = dirVec.length() ;
		if (l != 0) {
			dirVec.x /= l ;
			dirVec.y /= l ;
		}
		
		Vector22 tempVec = Vector22.scale(retreatSpeed, dirVec) ;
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
		if (position.x - GameplayScreen.player.position.x <= approachDistance) {
			setState(STATE_APPROACH);
		}
	}

	private void checkTriggerDistance() {
		if (position.x - GameplayScreen.player.position.x <= triggerDistance) {
			// The target is fixed when the charge starts. It takes the player's x and
			// bounds.bottom plus 20% of the player's height, so a 100-high player gives bottom +
			// 20.
			target = new Vector3(GameplayScreen.player.position.x, GameplayScreen.player.bounds.bottom + GameplayScreen.player.bounds.getHeight()*20/100) ;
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
			position.x -= GameplayScreen.instance.scorePerFrame;
		}
		
		position.y -= GameplayScreen.map.scrollVelocityY;
	}

	@Override
	public void paint (PolygonSpriteBatch g)
	{
		Bitmap2.drawAtFloat(g, animation.frames[animation.currentRow][animation.currentFrame], position.x - animation.getWidth()/2, position.y - animation.getHeight()/2);
	}


	@Override
	public boolean collidesWith(GameState otherEntity)
	{
		// Only the player (stateType 0) reacts, and only while walking and outside mode 702. The
		// method always returns false.
		if((otherEntity).stateType == 0 && GameplayScreen.player.isWalking())
		{
			if(GameplayScreen.modeId != 702)
			{
				GameplayScreen.player.startAnimDown();
			} 
		}
		return false;
	}

	@Override
	public void onEvent(int id, float f, String s) {}

	@Override
	public void onKey (int keyCode)
	{

	}

}
