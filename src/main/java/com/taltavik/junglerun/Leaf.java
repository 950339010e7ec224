/*
 * Animates a decorative leaf that falls at its own vertical speed, scrolls with the map and spins
 * in the direction fixed at initialization.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

class Leaf extends DecorationFallingObject {
	boolean isClockWiseRotation;
	int angle;
	static final int stepAngle = 2;

	public Leaf(){
		position = new Point();
		velocity=new Point();
	}
	
	public void initializeObject(float startX,float  startY,float velocityX,float velocityY,boolean isClockWiseRotation,float opacity) {
		position.x=startX;
		position.y=startY;
		velocity.x=velocityX;
		velocity.y=velocityY;
		this.isClockWiseRotation=isClockWiseRotation;
		this.opacity=opacity;
	}
	/**
	 * It scrolls horizontally only on screens 203 and 206, and vertically only while a map exists;
	 * the fall itself uses velocity.y alone.
	 */
	public void update(float dt){
		if (viewGamePlay.currentScreen == 203
				|| viewGamePlay.currentScreen == 206)
			position.x -= viewGamePlay.instance.speed;
		if(viewGamePlay.map != null)
			position.y-=viewGamePlay.map.VerticleScrollSpeed;
		
		position.y+=velocity.y;
		
		rotateLeaf();
	}
	/**
	 * The angle moves 2 degrees per update and wraps at ±360; for example, counterclockwise 358
	 * goes to 360 and is reset to 0.
	 */
	private void rotateLeaf() {
		
		if (isClockWiseRotation ) {
			angle-=stepAngle;
			if (angle<=-360)
				angle=0;
		}else
		{
			angle+=stepAngle;
			if (angle>=360)	angle=0;
			
		}
	}

	public void paint(PolygonSpriteBatch g){
		
		// It rotates about the bitmap's centre at unscaled size.
		Bitmap.drawBitmap(g, BitmapCacher.leafBitmap, position.x, position.y, BitmapCacher.leafBitmap.getWidth()/2, BitmapCacher.leafBitmap.getHeight()/2, angle, 1f, 1f);
		
		
		
	}
}
