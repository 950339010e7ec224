/*
 * A collectible that is a diamond when its ID is 30 and a coin otherwise. It scrolls with the map,
 * and a coin with ID 31 can be pulled toward the player. On contact with an object of ID 0 it adds
 * to the run's counters and switches to its burst animation, and it is removed once that animation
 * finishes. initializeObject must run before the first update, because it builds the image set and
 * the collision rectangle.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class DiamondCoin extends GameObject {
		private boolean isDiamondOrCoinStartToMove;
	public DiamondCoin() {
		position = new Point();
		
	}

	public void initializeObject(int px, int py, int id) {
		initializeCoinOrDiamond(px, py, id);
	}

	private void initializeCoinOrDiamond(int px, int py, int id) {
		// Half a tile is added so the object sits at the tile's centre, and paintObject then draws
		// the sprite centred on this point.
		position.x = TileMap.TILE_SIZE / 2 + px;
		position.y = TileMap.TILE_SIZE / 2 + py;
		this.ID = id;
		imageSet = new FrameImageSet(this);
			// State index 1 is the burst animation. onCollision and animationStateComplete both
			// rely on that index meaning the item has been collected.
			if (this.ID == 30) {
				imageSet.addState(BitmapCacher.diamondSpriteFrames, 1000);
				imageSet.addState(BitmapCacher.diamondBlowSpriteFrames, 500);
			} else {
				imageSet.addState(BitmapCacher.coinSpriteFrames, 1000);
				imageSet.addState(BitmapCacher.coinBlowSpriteFrames, 500);
			}

		shrinkPercentX = 0;
		shrinkPercentY = 0;
		collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
		// Once updateObject sets this flag, it stays true until the next initialisation, so a coin
		// keeps homing in even after the magnet ends.
		isDiamondOrCoinStartToMove=false;
	}

	
	public int landID;

	public void initializeObject(int px, int py, int id, int landID) {
		this.landID = landID;
		initializeCoinOrDiamond(px, py, id);
	}
	
	/**
	 * Shared by every coin: a collected coin sets it to 0, and initStatics puts it back to -1.
	 */
	public static int coinSoundStartTimer = -1;
	public static void initStatics() {
		coinSoundStartTimer=-1;
	}
	@Override
	public void initialize() {

	}

	@Override
	public void updateObject(float gameTimer) {
		// Mode 705 has no vertical scrolling. In every other mode the object moves up by the map's
		// vertical scroll speed on each update.
		if(viewGamePlay.modeID!=705)
			position.y -= viewGamePlay.map.VerticleScrollSpeed;
		
		
		// coins keep flying towards the player once the magnet has caught them
		if (
				(viewGamePlay.player.isMagnetPowerActivated
				||isDiamondOrCoinStartToMove)&&!viewGamePlay.player.isFallState() && ID==31 ) 
		{
			isDiamondOrCoinStartToMove=true;
			
			// Only coins less than 30 percent of the screen width ahead of the player are pulled,
			// and temp is negative for coins behind the player, so those qualify too. For example,
			// an 800-pixel width gives a limit of 240, so a coin at x 500 with the player at 300
			// (temp 200) moves.
			int temp = (int) (position.x - viewGamePlay.player.position.x);

			int sWidth = GameManager.screenWidth * 30 / 100;
			if (temp < sWidth) {
				Vector2 coinVector = new Vector2((viewGamePlay.map.startX + position.x),
						(viewGamePlay.map.startY + position.y));

				Vector2 playerVec = new Vector2((viewGamePlay.map.startX + viewGamePlay.player.position.x),
						(viewGamePlay.map.startY + viewGamePlay.player.position.y))	;

				Vector2 vect = Vector2.getDifferenceVector(playerVec, coinVector);

				float mag = vect.magnitude();
				// Normalising to unit length and then scaling by twice MAP_SPEED gives a fixed
				// step size. The zero check avoids a division by zero when coin and player
				// coincide.
				if (mag != 0) {
					vect.x /= mag;
					vect.y /= mag;
				}
				
				
				vect = Vector2.Multiply(Constants.MAP_SPEED * 2.0f, vect);

				// The int cast truncates each component, so a component smaller than 1 in size
				// adds nothing to the position.
				position.x += (int) vect.x;
				position.y += (int) vect.y;
			}
		}
		position.x -= viewGamePlay.instance.speed;
		imageSet.updateFrame();
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {

		Bitmap.drawSprite(g,
				imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				(int) position.x - imageSet.getWidth() / 2,
				(int) position.y - imageSet.getHeight() / 2);
	}

	@Override
	public boolean onCollision(GameObject go) {

		// Hits are ignored once the burst state is running, so a coin counts only once, and any
		// object whose ID is not 0 is ignored as well.
		if (!(this.imageSet.currentState == 1)&& go.ID == 0) {
			if(viewGamePlay.modeID==705)
			{
				// a coin only counts when the player is in its lane
					if(this.landID==301)
					{
						// landID 301 pairs with lane 101 and landID 302 with lane 102. Any other
						// landID is never counted in this mode.
						if(((PlayerRiver)viewGamePlay.player).currentLane==101)
						{
							viewGamePlay.instance.coinsAchived+=1;
							if (!SoundManager.isPlaying(Constants.SOUND_COIN)) {
								SoundManager.play(Constants.SOUND_COIN);
							}
							imageSet.setState(1, false,1);
						}
					}else
						if((this.landID==302))
						{
							if(((PlayerRiver)viewGamePlay.player).currentLane==102)
							{
								viewGamePlay.instance.coinsAchived+=1;
								if (!SoundManager.isPlaying(Constants.SOUND_COIN)) {
									SoundManager.play(Constants.SOUND_COIN);
								}
								
								
								imageSet.setState(1, false,1);
							}
						}
			}else
			{
				handleCollisionInNormapModes();
			}
		}
		return false;
	}

	private void handleCollisionInNormapModes() {
		if (this.ID == 30) {
			viewGamePlay.instance.survivalScore+=1;
			viewGamePlay.instance.diamondsAchived+=1;
			SoundManager.play(Constants.SOUND_DIAMOND);
		} else {
			// A coin adds 2 to survivalScore against a diamond's 1. The diamond sound always
			// plays, while the coin sound starts only if it is not already playing.
			viewGamePlay.instance.survivalScore+=2;
			viewGamePlay.instance.coinsAchived+=1;
			coinSoundStartTimer=0;

			if (!SoundManager.isPlaying(Constants.SOUND_COIN)) {
				SoundManager.play(Constants.SOUND_COIN);
			}
		}
		imageSet.setState(1, false,1);
	}

	@Override
	public void animationEvent(int eventIndex, float triggerTime, String animName) {

	}

	@Override
	public void animationStateComplete(int previousState) {
		// Removal waits until the burst animation finishes, which is why onCollision only changes
		// the state.
		if (previousState == 1) {
			GameObjectManager.removeThisobject = true;
		}
	}
}
