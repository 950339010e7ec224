/*
 * A decoration that picks one of five coloured firefly animations at random, sits on its tile, and
 * drifts with the map at half the horizontal game speed.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class FireFlies extends DecorationGameObject {

	/**
	 * Fireflies are the decoration objects...
	 */
	
	public FireFlies(){
		position = new Point();
	}
	public void initializeObject(int posX,int posY){
		ID = 44;
		imageSet = new FrameImageSet(null);
		// Values 0 to 4 each pick a colour; yellow and red use 500 instead of 1000.
		int randomInt = PlatformService.nextInt(5);
		switch (randomInt) {
		case 0:
			imageSet.addState(BitmapCacher.skyBlueFireFlies, 1000);
			break;
		case 1:
			imageSet.addState(BitmapCacher.blueFireFlies, 1000);
			break;
		case 2:
			imageSet.addState(BitmapCacher.greenFireFlies, 1000);
			break;
		case 3:
			imageSet.addState(BitmapCacher.yellowFireFlies, 500);
			break;
		case 4:
			imageSet.addState(BitmapCacher.redFireFlies, 500);
			break;	
		default:
			break;
		}
		
		// Initializing position...
		position.x =TileMap.TILE_SIZE/2+posX;
		// Places the sprite's bottom on the tile's bottom; e.g. TILE_SIZE 64, posY 128 and height
		// 40 give a centre at 172 and a bottom edge at 192.
		position.y = TileMap.TILE_SIZE+posY-imageSet.getHeight()/2;
	}
	@Override
	public void updateObject() {
		// Decoration objects moves on down and far region so for making it so.
		position.y-=viewGamePlay.map.VerticleScrollSpeed;
		// Half speed gives a parallax effect; a game speed of 10 moves the fireflies 5.
		position.x-=50*viewGamePlay.instance.speed/100;
		imageSet.updateFrame();
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
		
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				(int)position.x - imageSet.getWidth() / 2, (int)position.y - imageSet.getHeight() / 2);
	}

}
