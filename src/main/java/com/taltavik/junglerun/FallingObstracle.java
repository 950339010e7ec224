package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

/**
 * Object that falls onto the ground once the player comes within range.
 * Coconut ID: 36, any other ID uses the cave images.
 */
public class FallingObstracle extends GameObject {
	/**
	 * Horizontal distance to the player below which the object starts falling; set per ID in
	 * initializeObject.
	 */
	float fallRange;

	public FallingObstracle() {
		position = new Point();
		velocity = new Point();
	}

	/**
	 * ID 36 is the coconut falling from the air; other IDs use the cave
	 * images.
	 * 
	 * @param posX
	 * @param posY
	 * @param id
	 */
	public void initializeObject(int posX, int posY, int id) {
		// Any ID other than 36 takes the cave images and the 70% range; ID 40 is also drawn
		// differently in paintObject.
		ID = id;

		// Probe from the centre of the spawn tile, then walk down one tile per pass. The column
		// must hold a tile below the spawn point, as this loop has no other exit.
		int tmpPosX = posX + TileMap.TILE_SIZE/2;
		int tmpPosY = posY + TileMap.TILE_SIZE/2;
		
		TileInfo tmpTileInfo = null;
		while (tmpTileInfo == null) {
			tmpTileInfo = viewGamePlay.map.getTile(tmpPosX, tmpPosY, false);
			tmpPosY+=TileMap.TILE_SIZE;
		}
		Debug.print("tileID : " + tmpTileInfo.tileID);
		Debug.print("pos : " + tmpTileInfo.position);
		// Setting the object at the top.
		posY = (int)tmpTileInfo.position.y - TileMap.TILE_SIZE* 7 - TileMap.TILE_SIZE / 2;
		
		// Two states: 0 while in air, 1 once it has hit the ground or an
		// obstracle.
		imageSet = new FrameImageSet(this);
		if (ID == 36) {
			imageSet.addState(BitmapCacher.fallingOjectCoconutInAir, 100);
			imageSet.addState(BitmapCacher.fallingOjectCoconutOnGround, 100);
			// The coconut starts falling when the player is within 60% of the screen width, e.g.
			// 480 px on an 800 px screen.
			fallRange = GameManager.screenWidth * 60 / 100;
		} else {
			imageSet.addState(BitmapCacher.fallingObjecInCaveMode1, 100);
			imageSet.addState(BitmapCacher.fallingObjecInCaveMode2, 100);
			fallRange = GameManager.screenWidth * 70 / 100;
		}

		

		// Position is set from the image size first so the collision rect below has a position to
		// be built from. It is then replaced, centring the object on the spawn tile and putting
		// the rect top at posY.
		position.x = imageSet.getWidth() / 2 + posX;
		position.y = imageSet.getHeight() / 2 + posY;
		velocity.y = 8;
		collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
		position.x = TileMap.TILE_SIZE/2+posX;
		position.y = posY+collisionRect.getHeight()/2;

	}

	/** Adjusts the collision rect to the object's shape. */
	private void calculateCollisionRectManually() {
		// Call only after calcCollisionRect, since this overwrites the rect edges it produced. The
		// coconut rect is centred on its position. The cave rect reaches 35% of the image width to
		// the right and covers only the top half of the image height.
		if (ID == 36) {
			collisionRect.left = position.x - collisionRect.getWidth() / 2;
			collisionRect.right = position.x + collisionRect.getWidth() / 2;
			collisionRect.top = position.y - collisionRect.getHeight() / 2;
			collisionRect.bottom = position.y + collisionRect.getHeight() / 2;
		} else {
			collisionRect.left = position.x - collisionRect.getWidth() * 50/100;
			collisionRect.right = position.x + imageSet.getWidth() * 35/100;
			collisionRect.top = position.y - collisionRect.getHeight()/2;
			collisionRect.bottom = collisionRect.top + imageSet.getHeight() * 50/100;
		}
	}

	@Override
	public void updateObject(float deltaTime) {
		// Scroll with the map in both states, so a landed object stays fixed to the ground.
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		position.x -= viewGamePlay.instance.speed;
		// State 1 means landed: only animate and refresh the rect, with no more falling or
		// probing.
		if (imageSet.currentState == 1) {
			imageSet.updateFrame();
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
			calculateCollisionRectManually();
		}// Object is in air. It will only move when coming at specific range..
		else if (position.x - viewGamePlay.player.position.x < fallRange) {
			position.y += velocity.y;

			// Probe the bottom-centre of the rect. Tiles are checked first; obstracles only when
			// no tile is hit.
			Point[] points = { new Point(position.x, collisionRect.bottom) };
			
			TileInfo tileInfo = viewGamePlay.map.getTile(points, false);
			if (tileInfo == null) {
				ObstracleInfo obstracleInfo = viewGamePlay.instance.gom.getObstracle(this, points);
				if (obstracleInfo != null) {
					setOnGroundStateAndPlaySound();
					collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
					// Place the object on top of the obstracle.
					if (ID == 36) {
						calculateCollisionRectManually();
						// Bottom edge ends 17% of a tile below the obstracle's top, so the coconut
						// looks sunk in (about 10 px on a 64 px tile).
						position.y = obstracleInfo.sprite.collisionRect.top + TileMap.TILE_SIZE*17/100 - collisionRect.getHeight() / 2;
					} else {
						calculateCollisionRectManually();					
						// Cave objects are placed through the rect, because their rect is not
						// centred on the position the way the coconut's is.
						collisionRect.top = obstracleInfo.sprite.collisionRect.top - collisionRect.getHeight();
						collisionRect.bottom = collisionRect.top + collisionRect.getHeight();
						position.y = collisionRect.top +TileMap.TILE_SIZE*17/100 + imageSet.getHeight()/2;
					}
				}
			} 
			else if (tileInfo != null || collisionRect.top > GameManager.screenHeight) {
				setOnGroundStateAndPlaySound();
						
				// Calculating rect earlier to our def rect.
				collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
				if (ID == 36) {
					// This is for specific coconut here
					calculateCollisionRectManually();
					position.y = tileInfo.position.y + TileMap.TILE_SIZE*17/100 - collisionRect.getHeight() / 2;
				} else {
					calculateCollisionRectManually();
					collisionRect.top = tileInfo.position.y - collisionRect.getHeight();
					collisionRect.bottom = collisionRect.top + collisionRect.getHeight();
					position.y = collisionRect.top +TileMap.TILE_SIZE*17/100  + imageSet.getHeight()/2;
				}
			}

			// Refresh frame and rect after any landing so they match the corrected position this
			// frame.
			imageSet.updateFrame();
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
			calculateCollisionRectManually();

		}

	}

	private void setOnGroundStateAndPlaySound() {
		// Use this state as hint that it has hit the object.
		velocity.y = 0;
		imageSet.setState(1, false, 1);// First state is reached
		SoundManager.play(Constants.SOUND_DYNAMIC_OBJECT_FALL);
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		collisionRect.drawCollisionRect(g, this);
		// Once on the ground, ID 40 is drawn from its collision rect.
		if(ID== 40 && imageSet.currentState ==1)
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
					collisionRect.left, collisionRect.bottom-imageSet.getHeight());
		
		else{
			Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
					(int) position.x - imageSet.getWidth() / 2, (int) position.y - imageSet.getHeight() / 2);
		}
	}

	@Override
	public boolean onCollision(GameObject go) {
		switch (go.ID) {
		case 0:
			break;
		default:
			break;
		}
		// Reports no collision for every ID.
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
