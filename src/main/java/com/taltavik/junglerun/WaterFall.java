/*
 * A scrolling waterfall hazard: each update moves it with the map, advances its animation and
 * recomputes its collision rect, and a collision with an object whose ID is 0 makes the player
 * fall unless invincible power is active or the player is riding the eagle. position is the image
 * centre, as paintObject subtracts half the size.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class WaterFall extends GameObject {

	
	public WaterFall()
	{
		ID = 35;
		position = new Point();
		imageSet =new FrameImageSet(this);
		imageSet.addState(BitmapCacher.waterFall, 200);
		shrinkPercentX = 80;
		shrinkPercentY = 0;
		collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
	}
	@Override
	public void initialize() {
		
	}

	@Override
	public void animationStateComplete(int currentState) {
		
	}

	@Override
	public void animationEvent(int eventID, float eventTime, String data) {
		
	}

	@Override
	public boolean onCollision(GameObject c) {
		if(c.ID==0)
		{
			if(!viewGamePlay.player.isInvinciblePowerActivated &&viewGamePlay.player.imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE)
				viewGamePlay.player.isPlayerFallingDown =true;
		}
		// Returns false in every case.
		return false;
	}

	public void initializeObject(int px, int py)
	{
		imageSet.currentState = 0;
		imageSet.currentFrame = 0;
		// Centre half a tile right of px and half the image height below py.
		position.x = TileMap.TILE_SIZE/2 + px;
		position.y =  imageSet.getHeight()/2 + py ;
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
	}
	@Override
	public void updateObject(float dt) {

		position.y-=viewGamePlay.map.VerticleScrollSpeed;
		position.x-=viewGamePlay.instance.speed;
		imageSet.updateFrame();
		// The vertical shrink depends on invincibility, so the rect is recalculated every update
		// rather than only in initializeObject.
		if(viewGamePlay.player.isInvinciblePowerActivated)
		{
			shrinkPercentY = 2;
		}else
		{
			shrinkPercentY = -6;
		}
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], (int)position.x-(imageSet.getWidth()/2), (int)position.y-(imageSet.getHeight()/2));
		collisionRect.drawCollisionRect(g, this);
	}

}
