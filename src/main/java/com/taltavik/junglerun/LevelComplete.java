/*
 * Marks a level's finish as an invisible line one tile wide that spans the whole screen height and
 * scrolls with the map. A collision on screen 203 tells the gameplay view the player escaped.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

public class LevelComplete extends GameObject{
	float collisionRectWidth;
	public LevelComplete(){
		position = new Point();
		collisionRect=new CollisionRect(shrinkPercentX,shrinkPercentY);
	}
	/**
	 * ID is assigned here rather than in the constructor, so it keeps its default until this runs.
	 */
	public void initilizeObject(float x, float y) {
			ID=49;
		position.x=x;
		position.y=y;
		collisionRectWidth=TileMap.TILE_SIZE;
		calculateCollisionRectManually();
		
	}
	public void updateObject(float dt) {
		position.x -=viewGamePlay.instance.speed;
		position.y-=viewGamePlay.map.VerticleScrollSpeed;
		calculateCollisionRectManually();
	}
	/**
	 * The fixed top and bottom make the line cover the full screen height, so vertical scrolling
	 * of position never moves it off the player's path.
	 */
	private void calculateCollisionRectManually() {
		collisionRect.left=position.x-collisionRectWidth/2;
		collisionRect.right=position.x+collisionRectWidth/2;
		collisionRect.top=0;
		collisionRect.bottom=GameManager.screenHeight;		
	}
	public void paintObject(PolygonSpriteBatch g) {
		//paint collison rects
			collisionRect.drawCollisionRect (g,this);
	}
	/**
	 * The colliding object is not checked, so any collider triggers the escape while on screen
	 * 203; the method always returns false.
	 */
	public boolean onCollision(GameObject obj) {
		if(viewGamePlay.currentScreen == 203){
			viewGamePlay.instance.set_SCREEN_PLAYER_ESCAPED();
		}
		return false;
	}
	public void animationStateComplete(int state) {
	}
	public void animationEvent(int eventID, float eventValue,
			String eventString) {
	}
	
	public  void initialize(){
		
	}
	
}
