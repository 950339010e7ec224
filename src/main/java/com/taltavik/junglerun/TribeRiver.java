/*
 * Drives a chasing tribe as a four-state machine: idle, chase, chase finished and back out. Each
 * updateObject call first applies the current state's action, then that state's own transition,
 * then a global rule that can force a chase, so the global rule overrides a local transition made
 * in the same update. The tribe also throws one spear each time it leaves the screen to the left.
 * It publishes the furthest-right tribe position in a shared static point and maps its own
 * position onto an indicator that paintLogo draws.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class TribeRiver extends GameObject
{
	ImageSet iconEffect;
	static final int STATE_TRIBE_IDLE = 101;
	static final int STATE_TRIBE_CHASE = 102;
	static final int STATE_TRIBE_CHASE_FINISHED = 103;
	static final int STATE_TRIBE_BACKOUT = 104;
	Point tribePosIndicator;
	int backOfScreenPos;
	float speedChase;
	float speedBackOut;

	// counter for idle state. when it is equal to waitTime. tribes start
	// chasing the player
	int counterStateIdle;

	// max horizontal distance, which tribe can go near the player
	float maximumHorizontalReach;

	/**
	 * A player x below this value, 40% of screen width (320 on an 800-wide screen), forces a chase
	 * from any other state and holds back the move to back out.
	 */
	float PLAYER_IN_ATTACK_RANGE = GameManager.screenWidth * 40 / 100;
	// counter for chaseFinished state. when it exceeds waitTimeInChaseFinishedState. tribes running backOut
	int counterStateChaseFinished;
	int currentState;
	float tribeLogoBackPosInTiles;
	/**
	 * Shared by all tribes. updateObject replaces it with the position point of whichever tribe it
	 * finds further right.
	 */
	public static Point _WorldTribesCurrentLoaction = new Point();
	boolean isSpeareThrown = false;
	float groundLevelForSpear;
	long waitTimeInIdleState;
	long waitTimeInChaseFinishedState;
	
	public TribeRiver()
	{
		super();
	}

	public void initializeObject(int posX, int posY, int tribeID, float speedChase,
			float speedBackOut, int backOfScreenPos,
			float maximumHorizontalReach, long waitTimeInIdleState,
			long waitTimeInChaseFinishedState,float groundLevelForSpear, float tribeLogoBackPosInTiles)
	{
		ID = tribeID;

		setUpImageSet(tribeID);

		position = new Point();
		position.x = posX;
		position.y = posY;

		counterStateIdle = 0;
		counterStateChaseFinished = 0;

		currentState = STATE_TRIBE_IDLE;
		this.speedChase = speedChase;
		this.speedBackOut = speedBackOut;
		this.backOfScreenPos = backOfScreenPos;
		this.maximumHorizontalReach = maximumHorizontalReach;
		this.waitTimeInIdleState = waitTimeInIdleState;
		this.waitTimeInChaseFinishedState = waitTimeInChaseFinishedState;
		this.groundLevelForSpear = groundLevelForSpear;
		this.tribeLogoBackPosInTiles = tribeLogoBackPosInTiles;
		isSpeareThrown = false;
		iconEffect = new FrameImageSet(null);
		iconEffect.addState(BitmapCacher.iconEffectSpriteFrames, 500);
		// The x passed here is replaced on the next line by tribeLogoBackPosInTiles times
		// TILE_SIZE. The y centres the logo vertically in the indicator background.
		tribePosIndicator = new Point(this.tribeLogoBackPosInTiles, viewGamePlay.instance.pointPlayerTribeLocationIndicatorBg.y + BitmapCacher.playerTribeLocationIndicatorBg.getHeight() / 2 - BitmapCacher.adiTribeLogo.getHeight() / 2);
		tribePosIndicator.x = TileMap.TILE_SIZE * this.tribeLogoBackPosInTiles;
	}

	private void setUpImageSet(int tribeID)
	{
		// Creating new image set
		imageSet = new FrameImageSet(this);

		// Only tribe IDs 100 and 101 get run and jump states. Any other ID leaves the image set
		// without states.
		if (tribeID == 100)
		{
			// Add States
			imageSet.addState(BitmapCacher.tribeAdiRunSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeAdiJumpSpriteFrames, 500);
		} else if (tribeID == 101)
		{
			// Add States
			imageSet.addState(BitmapCacher.tribeManavRunSpriteFrames, 600);
			imageSet.addState(BitmapCacher.tribeManavJumpSpriteFrames, 500);
		}
	}

	@Override
	public void updateObject(float deltaTime)
	{
		evaluteCurrentState();
		evaluteLocalStateTransition();
		evaluteGlobalStateTransition();

		if (position.x > 0)
		{
			// The flag is cleared whenever the tribe is back on screen, so each exit to the left
			// throws exactly one spear.
			isSpeareThrown = false;
		}

		// throw a spear once the tribe has left the screen to the left
		if (!isSpeareThrown && position.x + imageSet.getWidth() / 2 < 0)
		{
			Spear s1 = (Spear) viewGamePlay.instance.pool.newObject(Spear.class);
			s1.initializeObject();
			s1.throwSpear((int) (position.x), (int) (position.y), 9, -19, groundLevelForSpear);
			isSpeareThrown = true;
		}

		imageSet.updateFrame();
		indicate_tribe_Position();
		if (position.x > _WorldTribesCurrentLoaction.x)
		{
			// This stores a reference, not a copy, so the shared point follows this tribe's later
			// movement too.
			_WorldTribesCurrentLoaction = position;
		}
	}

	private void evaluteCurrentState()
	{
		switch (currentState)
		{
			case STATE_TRIBE_IDLE:
				evaluteIdleState();
			break;
			case STATE_TRIBE_CHASE:
				evaluteChaseState();
			break;
			case STATE_TRIBE_CHASE_FINISHED:
				evaluteChaseFinishedState();
			break;
			case STATE_TRIBE_BACKOUT:
				evaluteBackOutState();
			break;
		}
	}

	private void evaluteIdleState()
	{
		counterStateIdle += 1;
	}

	private void evaluteChaseState()
	{

		if (viewGamePlay.currentScreen == 206)
		{
			// On screen 206 the chase runs at three times speedChase, so 2.5 becomes 7.5 per
			// update.
			position.x += speedChase * 3.0f;
		}else{
			position.x += speedChase;
		}
	}

	private void evaluteChaseFinishedState()
	{
		counterStateChaseFinished += 1;
	}

	private void evaluteBackOutState()
	{
		position.x -= speedBackOut;
	}

	private void evaluteLocalStateTransition()
	{
		switch (currentState)
		{
			case STATE_TRIBE_IDLE:
				evalute_IdleState_Transition();
			break;
			case STATE_TRIBE_CHASE:
				evalute_ChaseState_Transition();
			break;
			case STATE_TRIBE_CHASE_FINISHED:
				evalute_ChaseFinishedState_Transition();
			break;
			case STATE_TRIBE_BACKOUT:
				evalute_BackOutState_Transition();
			break;
		}
	}

	private void evalute_IdleState_Transition()
	{
		// The wait is divided by 16 and compared with a count of updates, so 1600 needs more than
		// 100 updates. A player in the left 20% of the screen starts the chase at once.
		if (counterStateIdle > waitTimeInIdleState / 16
				|| viewGamePlay.player.position.x < GameManager.screenWidth * 20 / 100)
		{
			setState(STATE_TRIBE_CHASE);
			counterStateIdle = 0;
		}
	}

	private void evalute_ChaseState_Transition()
	{
		if (position.x > maximumHorizontalReach)
		{
			setState(STATE_TRIBE_CHASE_FINISHED);
		}
	}

	private void evalute_ChaseFinishedState_Transition()
	{
		// Both the finished wait and a player beyond the attack range are required, so a nearby
		// player keeps the tribe waiting.
		if (counterStateChaseFinished > waitTimeInChaseFinishedState / 16
				&& viewGamePlay.player.position.x > PLAYER_IN_ATTACK_RANGE)
		{
			setState(STATE_TRIBE_BACKOUT);
			counterStateChaseFinished = 0;
		}
	}

	private void evalute_BackOutState_Transition()
	{
		// Back out keeps moving left until x drops below backOfScreenPos, and then the tribe
		// returns to idle.
		if (position.x < backOfScreenPos)
		{
			setState(STATE_TRIBE_IDLE);
		}
	}

	private void setState(int stateToSet)
	{
		currentState = stateToSet;
	}

	private void evaluteGlobalStateTransition()
	{
		// Counters are reset only by the local transitions, so a chase forced here keeps whatever
		// idle or chase-finished count it had.
		if (currentState != STATE_TRIBE_CHASE)
		{
			if (viewGamePlay.player.position.x < PLAYER_IN_ATTACK_RANGE
					|| viewGamePlay.currentScreen == 206)
			{
				setState(STATE_TRIBE_CHASE);
				
			}
		}
	}

	@Override
	public void paintObject(PolygonSpriteBatch g)
	{
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x
				- imageSet.getWidth() / 2, position.y - imageSet.getHeight() / 2);
	}

	public void paintLogo(PolygonSpriteBatch g)
	{
		Bitmap.drawSprite(
				g,
				(iconEffect.spriteFrames[iconEffect.currentState][iconEffect.currentFrame]),
				tribePosIndicator.x + BitmapCacher.adiTribeLogo.getWidth() / 2 - iconEffect.getWidth() / 2,
				tribePosIndicator.y + BitmapCacher.adiTribeLogo.getHeight() / 2 - iconEffect.getHeight() / 2);

		// ID 100 draws one logo, and every other ID, including 101, draws the other.
		if (ID == 100)
		{

			Bitmap.drawBitmap(g,BitmapCacher.adiTribeLogo, (int) tribePosIndicator.x, (int) tribePosIndicator.y);
		} else
		{
			Bitmap.drawBitmap(g,BitmapCacher.manavTribeLogo, (int) tribePosIndicator.x, (int) tribePosIndicator.y);
		}
	}

	@Override
	public void initialize()
	{

	}

	@Override
	public boolean onCollision(GameObject go)
	{
		return false;

	}

	@Override
	public void animationStateComplete(int currentState)
	{

	}

	@Override
	public void animationEvent(int dataInt, float dataFloat, String dataString)
	{

	}

	void indicate_tribe_Position()
	{
		int tribeXPos;

		// Both distances are shifted by |backOfScreenPos|, so the ratio runs from 0 at that point
		// to 1 at the player.
		float totalHorizontalDistance = viewGamePlay.player.position.x + Math.abs(backOfScreenPos);
		float tribeLocationWRTTHD = Math.abs(backOfScreenPos) + position.x;

		// With backOfScreenPos -200, player x 300, tribe x 50 and screen width 800, this gives
		// 250/500 of 320, which is 160.
		tribeXPos = (int) ((float) ((GameManager.screenWidth * 40 / 100)
				* tribeLocationWRTTHD / totalHorizontalDistance));
		tribePosIndicator.x = tribeXPos;

		// The indicator is clamped between the logo's back position and the player's indicator, so
		// it never passes the player's marker.
		if (tribePosIndicator.x < ((tribeLogoBackPosInTiles) * TileMap.TILE_SIZE))
		{
			tribePosIndicator.x = (tribeLogoBackPosInTiles) * TileMap.TILE_SIZE;
		}else if (tribePosIndicator.x > viewGamePlay.player.playerPosIndicator.x)
		{
			tribePosIndicator.x = viewGamePlay.player.playerPosIndicator.x;
		}
	}
}
