/*
 * A stone that hangs above the ground and drops once the player comes near, with a column of
 * background pieces drawn above it. The constructor builds two animation states and the collision
 * rect. initializeObject finds the ground under the spawn point and lifts the stone above it. Each
 * updateObject call first scrolls the stone and its background with the map; while in state 0 and
 * in range, it moves the stone down and probes the point under it against tiles, then obstacles. A
 * hit calls setOnGroundState, which switches to state 1, where the stone only animates.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

public class FallingStone extends GameObject {

	float stoneBgX;
	float stoneBgY;

	public FallingStone() {
		position = new Point();
		velocity = new Point();
		// State order matters: index 0 is the falling animation and index 1 the resting one, which
		// updateObject tests for and setOnGroundState switches to.
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.stoneFalling, 100);
		imageSet.addState(BitmapCacher.stoneFallingStill, 10);
		shrinkPercentX=0;
		shrinkPercentX=0;
		collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
		ID = 38;
	}

	public void initializeObject(int posX, int posY) {
		int tmpPosX = posX + TileMap.TILE_SIZE/2;
		// Probing starts from the centre of the spawn tile.
		int tmpPosY = posY + TileMap.TILE_SIZE/2;
		
		TileInfo tmpTileInfo = null;
		// Steps down one tile at a time until getTile returns a tile, so the column below the
		// spawn point must contain one or this loop does not end.
		while (tmpTileInfo == null) {
			tmpTileInfo = viewGamePlay.map.getTile(tmpPosX, tmpPosY, false);
			tmpPosY+=TileMap.TILE_SIZE;
		}
		Debug.print("tileID : " + tmpTileInfo.tileID);
		Debug.print("pos : " + tmpTileInfo.position);
		// Setting the object at the top.
		posY = (int)tmpTileInfo.position.y - TileMap.TILE_SIZE* 7 - TileMap.TILE_SIZE / 2;
		
		// Clamps the start to the screen top; e.g. with TILE_SIZE 64 and a tile at y 400, posY =
		// 400 - 448 - 32 = -80, which becomes 0.
		if(posY<0)
			posY=0;
		position.x = TileMap.TILE_SIZE/2+posX;
		position.y = imageSet.getWidth()/2+posY;
		imageSet.currentState = 0;
		imageSet.currentFrame = 0;
		// These shrink values are applied when updateObject next calls calcCollisionRect.
		shrinkPercentX=40;
		shrinkPercentY =0;
		// The background column starts 10% of the lower background piece's width left of posX and
		// at the stone's top.
		stoneBgX = posX-BitmapCacher.stoneFallingBgLower.getWidth()*10/100;
		stoneBgY = posY;
		velocity.x = 1;
		velocity.y = 8;
	}

	@Override
	public void updateObject(float deltaTime) {
		// Runs in every state, so a landed stone and its background keep moving with the map.
		updatePositionBasedOnMapMovement();

		// State 1 means the stone has landed: it only animates and refreshes its rect, with no
		// further falling.
		if (imageSet.currentState == 1) {

			imageSet.updateFrame();
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);

		} else if (stoneBgX - viewGamePlay.player.position.x < GameManager.screenWidth
				* 55 / 100) {			

			position.y += velocity.y;
			// The probe point is the stone's bottom centre after this frame's move.
			Point[] points = {new Point(position.x,position.y+collisionRect.getHeight()/2)};
			
			TileInfo tileInfo = viewGamePlay.map.getTile(points, false);
			// Tiles take priority; obstacles are consulted only when no tile is under the probe
			// point.
			if (tileInfo == null) {
				ObstracleInfo obstracleInfo = viewGamePlay.instance.gom.getObstracle(	this, points);
				
				if (obstracleInfo != null) {
					// The rect is recomputed before use so getHeight matches the current shrink
					// settings when the stone is placed.
					setOnGroundState();
					// Calculating rect earlier to our def rect.
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					
					// Place the stone on top of the obstracle.
					position.y = obstracleInfo.sprite.collisionRect.top + TileMap.TILE_SIZE*17/100 - collisionRect.getHeight() / 2;
				}
			} else if (tileInfo != null || collisionRect.top > GameManager.screenHeight) {
				// Rests the stone on the tile, sunk 17% of a tile into it, in the same way as on
				// an obstacle.
				setOnGroundState();
				// Calculating rect earlier to our def rect.
				collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
				
				// Place the stone on top of the tile.
				position.y = tileInfo.position.y + TileMap.TILE_SIZE*17/100 - collisionRect.getHeight() / 2;
			}

			// Advances the frame and rebuilds the rect so collision matches the final position of
			// this frame.
			imageSet.updateFrame();
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);

		}

	}

	private void setOnGroundState() {
		// Use this state as hint that it has hit the object.
		velocity.y = 0;
		imageSet.setState(1, false, 1);// First state is reached
		SoundManager.play(Constants.SOUND_DYNAMIC_OBJECT_FALL);
	}

	/**
	 * Moves the stone and its background along with the map.
	 */
	private void updatePositionBasedOnMapMovement() {
		// Vertical scroll and game speed are subtracted from both the stone and its background so
		// they stay aligned.
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		position.x -= viewGamePlay.instance.speed;
		stoneBgY -= viewGamePlay.map.VerticleScrollSpeed;
		stoneBgX -= viewGamePlay.instance.speed;
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		// Number of upper background pieces needed to reach the top of the screen
		int counter =0;
		float newYpos = stoneBgY;
		// Counts the upper pieces needed to reach the top; e.g. stoneBgY 250 with height 100 gives
		// 150, 50, -50, so 3 pieces. A negative stoneBgY gives 0.
		while (newYpos >= 0) {
			newYpos -= BitmapCacher.stoneFallingBgUpper.getHeight();
			counter++;
		}
		
		for(int i=1;i<=counter;i++){
			Bitmap.drawBitmap(g, BitmapCacher.stoneFallingBgUpper, (int)stoneBgX, (int)stoneBgY - BitmapCacher.stoneFallingBgUpper.getHeight()*i);
		}
		
		
		// The lower piece sits at the stone's start height, under the stacked upper pieces; the
		// stone is drawn last so it appears in front.
		Bitmap.drawBitmap(g, BitmapCacher.stoneFallingBgLower, (int)stoneBgX, (int)
				stoneBgY );
		collisionRect.drawCollisionRect(g, this);
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				position.x - imageSet.getWidth() / 2, position.y - imageSet.getHeight() / 2);
	}

	@Override
	public boolean onCollision(GameObject go) {
		return false;
	}

	@Override
	public void animationStateComplete(int currentState) {

	}

	@Override
	public void animationEvent(int dataInt, float dataFloat, String dataString) {

	}

	@Override
	public void initialize() {

	}

}
