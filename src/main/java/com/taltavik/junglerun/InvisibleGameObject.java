/*
 * Provides an unseen collision box of a given size, centred on a point and scrolled left at the
 * gameplay speed. The box is rebuilt from the centre at construction and on every update. It
 * ignores collisions and paints only its rectangle outline.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

class InvisibleGameObject extends GameObject {
	float collisionRectWidth;
	float collisionRectHeigh;
	public InvisibleGameObject(int ID,float x,float y,float width,float height){
		this.ID = ID;
		position = new Point();
		position.x=x;
		position.y=y;
		collisionRectWidth=width;
		collisionRectHeigh=height;
		collisionRect = new CollisionRect
				(shrinkPercentX,shrinkPercentY);
		calculateCollisionRectManually();
		
	}
	
	@Override
	public void initialize() {
		

	}

	@Override
	public void updateObject(float dt) {
		// There is no vertical scroll here, so the box keeps its y while the map scrolls
		// vertically.
		position.x -=viewGamePlay.instance.speed;
		
		calculateCollisionRectManually();

	}

	/**
	 * Each edge is the centre plus or minus half the size; for example, x=100 and width 40 give
	 * left 80 and right 120.
	 */
	private void calculateCollisionRectManually() {
		collisionRect.left=position.x-collisionRectWidth/2;
		collisionRect.right=position.x+collisionRectWidth/2;
		collisionRect.top=position.y-collisionRectHeigh/2;
		collisionRect.bottom=position.y+collisionRectHeigh/2;		
	}
	
	@Override
	public void animationStateComplete(int state) {
		

	}

	@Override
	public void animationEvent(int eventID, float eventValue,String eventString) {
		

	}

	@Override
	public boolean onCollision(GameObject obj) {
			
		return false;
	}

	@Override
	public void paintObject(PolygonSpriteBatch g) {
	//paint collison rects
		collisionRect.drawCollisionRect (g,1,this);
	}

}
