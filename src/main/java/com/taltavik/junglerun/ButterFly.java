/*
 * Animates a decorative butterfly placed on a tile, with one of five tints picked at random. While
 * the gameplay speed is zero it flies right at its own speed; otherwise it moves left at 30% of
 * the gameplay speed. It follows the map's vertical scroll and starts rising once it is left of
 * 70% of the screen width. It is drawn tinted at full alpha.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class ButterFly extends DecorationGameObject {


	/**
	 * x is used only while the gameplay speed is zero, and y is the per-update upward drift.
	 */
	Point flyingSpeed;
	float tinR;
	float tintG;
	float tintB;

	public ButterFly() {
		super();
		this.ID = 43;
		this.position = new Point();
		imageSet = new FrameImageSet(null);
		imageSet.addState(BitmapCacher.butterFly, 400);
		flyingSpeed = new Point();
	}

	public void initializeObject(int x, int y) {
		imageSet.currentState = 0;
		imageSet.currentFrame = 0;
		position.x = TileMap.TILE_SIZE/2+x;
		position.y = TileMap.TILE_SIZE+y-imageSet.getHeight()/2;
		
		// horizontal speed used while the map is not scrolling
		flyingSpeed.x = 50f*Constants.MAP_SPEED/100f;
		// upward drift speed
		flyingSpeed.y = 15f*Constants.MAP_SPEED/100f;
		
		// set up colour
		setUpTinTing();
	}

	private void setUpTinTing() {
		// nextInt(5) picks one of the five cases, and each case sets red, green and blue
		// components in the 0–255 range.
		int rando = PlatformService.nextInt(5);
		switch(rando){
		case 0: 
			tinR = 247f;
			tintG = 255f;
			tintB = 98f;
			break;
		case 1:
			tinR = 115f;
			tintG = 255f;
			tintB = 98f;
			break;
		case 2:
			tinR = 34f;
			tintG = 254f;
			tintB = 255f;
			break;
		case 3:
			tinR = 255f;
			tintG =  158f;
			tintB = 252f;
			break;
		case 4:
			tinR = 255f;
			tintG =  127f;
			tintB = 134f;
			break;
		}
	}

	@Override
	public void updateObject() {
		float newspeed = (float)viewGamePlay.instance.speed;
		// The exact zero check means any nonzero speed moves the butterfly left. For example, a
		// speed of 10 moves it 3 per update.
		if(viewGamePlay.instance.speed == 0)
			position.x += flyingSpeed.x;
		else
			position.x -= newspeed*30/100f;
		
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		// For example, on an 800-wide screen it rises only while x is below 560.
		if(position.x < GameManager.screenWidth*70/100)
			position.y -= flyingSpeed.y;
		
		imageSet.updateFrame();
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {

		// Each tint component is cast to int and then to byte before drawing, and alpha is fixed
		// at 255.
		Bitmap.drawBitmap(g,
				imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame].bitmap,
				(int) (position.x) - imageSet.getWidth() / 2,
				(int) (position.y) - imageSet.getHeight() / 2,(byte)(int)tinR, (byte)(int)tintG, (byte)(int)tintB, 255);
		

	}
}
