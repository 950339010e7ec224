/*
 * A swinging vain that catches the player. initializeObject must run first, since it creates the
 * collision point lists, whose four leaf corners and final attach point are each kept unrotated
 * and rotated around rotationPoint. Each update shifts all points with the map scroll; at rest the
 * leaf tests the player against its polygon, a hit starts a rotation from -45 to 75 where the
 * player is released, and then the leaf swings with damping.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class Vain extends GameObject{

	public ArrayList<Point> collisionPointsOriginal;// collision points of the leaf before rotation, moved only with the map
	public ArrayList<Point> collisionPointsAfterCollisionApplied;// collision points rotated around rotationPoint by rotationAngle
	float rotationAngle;
	Point rotationPoint;
	/**
	 * Per-update angle increment before release: 0 while waiting, 4 after a catch, so the ride
	 * from -45 to 75 takes 30 updates.
	 */
	float minAngleRotation = 0;
	int direction = 1;
	/**
	 * Swing limits are ints, so each damping multiply truncates: 75*0.7 gives 52, -45*0.7 gives
	 * -31.
	 */
	int leftAngle = -45;
	int rightAngle = 75;
	float damping = 0.7f;
	float stepAngle = 5.5f;
	Point playerCollisonPoint;
	boolean isVainLeave;
	float scaleX = 1.0f;
	public Vain()
	{
		ID = 39;
		position = new Point();
		imageSet = new FrameImageSet(this);
		imageSet.addState(BitmapCacher.vainBitmap,10);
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
		return false;
	}

	@Override
	public void updateObject(float dt) {
		updatePositionBasedOnMapMovement();
		if(isVainLeave)
		{
			// swing back and forth with decreasing amplitude after the player has let go
			if(direction>0)
			{
				// On passing a limit the swing reverses, and the opposite limit and the step
				// shrink by damping, so the step goes 5.5, 3.85, 2.695.
				rotationAngle -= stepAngle;
				if(rotationAngle < leftAngle)
				{
					direction*=-1;
					rightAngle*=damping;
					stepAngle*=damping;
				}
			}
			else
			{
				rotationAngle += stepAngle;
				if(rotationAngle > rightAngle)
				{
					direction*=-1;
					leftAngle*=damping;
					stepAngle*=damping;
				}
			}
		}
		else
		{
			// Ride over: stop rotating and release the player once if still attached; isVainLeave
			// then routes later updates to the swing branch.
			if(rotationAngle >=75)
			{
				minAngleRotation = 0;
				if(viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED)
				{
					isVainLeave = true;
					viewGamePlay.player.leaveTheVain();
				}
			}
			else
			{
				rotationAngle += minAngleRotation;
				// Exact float compare: detection runs only at rest, since a catch sets
				// minAngleRotation to 4 and the next update moves the angle to -41.
				if(rotationAngle==-45)
				{
					detectCollision();
				}
				
				// Rotated points are rebuilt from the unrotated copies each frame, so they depend
				// on rotationAngle alone.
				Point p;
				for (int i = 0; i < collisionPointsOriginal.size(); i++) {
					p = collisionPointsOriginal.elementAt(i);
					collisionPointsAfterCollisionApplied.elementAt(i).x = Utility.getRotatedPointX(rotationPoint.x, rotationPoint.y, p.x, p.y, rotationAngle);
					collisionPointsAfterCollisionApplied.elementAt(i).y = Utility.getRotatedPointY(rotationPoint.x, rotationPoint.y, p.x, p.y, rotationAngle);
				}
			}
		}
	}
	/**
	 * Subtracts the map's horizontal speed and vertical scroll from position, both point lists and
	 * rotationPoint, so the geometry stays aligned with the image.
	 */
	private void updatePositionBasedOnMapMovement() {
		position.x -= viewGamePlay.instance.speed;
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		int i;
		for(i = 0; i  < collisionPointsOriginal.size(); i++)
		{
			Point p = collisionPointsOriginal.elementAt(i);
			p.x -= viewGamePlay.instance.speed;
			p.y -= viewGamePlay.map.VerticleScrollSpeed;
		}
		for(i = 0; i  < collisionPointsAfterCollisionApplied.size(); i++)
		{
			Point p = collisionPointsAfterCollisionApplied.elementAt(i);
			p.x -= viewGamePlay.instance.speed;
			p.y -= viewGamePlay.map.VerticleScrollSpeed;
		}
		rotationPoint.x -= viewGamePlay.instance.speed;
		rotationPoint.y -= viewGamePlay.map.VerticleScrollSpeed;
	}

	private void detectCollision() {
		// No catch while the player is falling, already on a vain, riding the eagle or hanging
		// from a rope.
		if( viewGamePlay.player.isFallState() ||
			viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED ||
			viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE ||
			viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING ||
			viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING_WITH_TORCH ||
			viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING_FAST ||
			viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING_WITH_TORCH_FAST)
		{
			
		}
		else
		{
			Point rightTopPoint = new Point(viewGamePlay.player.collisionRect.right,viewGamePlay.player.collisionRect.top);
			
			Point points[] = new Point[4];
			int i;
			for(i = 0; i < collisionPointsAfterCollisionApplied.size()-1; i++) // last point is the player collision point, not part of the leaf polygon
			{
				points[i] = collisionPointsAfterCollisionApplied.elementAt(i);
			}
			if(Utility.isPointInsidePolygon(rightTopPoint,points))
			{
				Point CollisonPoint = collisionPointsAfterCollisionApplied.elementAt(collisionPointsAfterCollisionApplied.size()-1);
				CollisonPoint.x = viewGamePlay.player.collisionRect.right;		// collision point is the player collision rect right top point
				CollisonPoint.y = viewGamePlay.player.collisionRect.top;
				// The corner is also stored unrotated, rotated by the absolute angle (45 here);
				// updateObject then derives the moving attach point from it.
				Point OriginalCollisionPoint = collisionPointsOriginal.elementAt(collisionPointsOriginal.size() - 1); 
				OriginalCollisionPoint.x = Utility.getRotatedPointX(rotationPoint.x, rotationPoint.y,CollisonPoint.x, CollisonPoint.y, (float) Math.abs(rotationAngle));
				OriginalCollisionPoint.y = Utility.getRotatedPointY(rotationPoint.x, rotationPoint.y,CollisonPoint.x, CollisonPoint.y, (float) Math.abs(rotationAngle));
				
				// Records the player's x at attachment; minAngleRotation 4 starts the ride on the
				// next update.
				viewGamePlay.player.setAttachedToVain();
				viewGamePlay.player.vainAttachedPlayerPos = viewGamePlay.player.position.x;
				viewGamePlay.player.currentAttachedVain = this;
				minAngleRotation = 4;
			}
		}
	}	

	@Override
	public void paintObject(PolygonSpriteBatch g) {
	
		// Simplified, scaleX is (30 - 2*angle)/120, which is 0 at 15.
		scaleX = 1.0f* (75-rotationAngle)/120.0f + 1.0f*(-45-rotationAngle)/120.0f;//	scale goes from 1 at -45 to -1 at 75 to mirror the leaf
		// Between -15 and 45 the magnitude is held at 0.5; at exactly 15 it goes positive.
		if(Math.abs(scaleX)<0.5f){
			scaleX = (scaleX < 0) ? -0.5f : 0.5f;
		}
		Bitmap.drawBitmap(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame].bitmap, (int)position.x, (int)position.y, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame].bitmap.getWidth()/2, 0.0f, rotationAngle, scaleX, 1.0f);
		Bitmap.drawBitmap(g, BitmapCacher.vainRootBitmap, position.x + imageSet.getWidth()/2 - BitmapCacher.vainRootBitmap.getWidth()/2, position.y - BitmapCacher.vainRootBitmap.getHeight()/2);
	}

	
	public void initializeObject(int posX,int posY)
	{
		position.x = posX;
		position.y = TileMap.TILE_SIZE + posY - BitmapCacher.bambooBitmap[0].getHeight()/2;
		collisionPointsOriginal = new ArrayList<Point>();
		collisionPointsAfterCollisionApplied = new ArrayList<Point>();
		// Leaf corners: top at 30% and 70% of the width, bottom at 60% and at the left edge.
		Point p1 = new Point(position.x + imageSet.getWidth()*30/100,position.y);
		Point p2 = new Point(position.x + imageSet.getWidth()*70/100,position.y);
		Point p3 = new Point(position.x + imageSet.getWidth()*60/100,position.y + imageSet.getHeight());
		Point p4 = new Point(position.x, position.y + imageSet.getHeight());
		rotationPoint = new Point(position.x + TileMap.TILE_SIZE/2, position.y);
		
		collisionPointsOriginal.addElement(p1);
		collisionPointsOriginal.addElement(p2);
		collisionPointsOriginal.addElement(p3);
		collisionPointsOriginal.addElement(p4);
		
		
		// Distinct Point objects, so the scroll pass moves each point only once.
		collisionPointsAfterCollisionApplied.addElement(new Point(p1));
		collisionPointsAfterCollisionApplied.addElement(new Point(p2));
		collisionPointsAfterCollisionApplied.addElement(new Point(p3));
		collisionPointsAfterCollisionApplied.addElement(new Point(p4));
		rotationAngle = -45;
		minAngleRotation = 0;
		playerCollisonPoint = new Point(position.x + imageSet.getWidth()*80/100, position.y +imageSet.getHeight()/2);
		collisionPointsOriginal.addElement(playerCollisonPoint);
		collisionPointsAfterCollisionApplied.addElement(new Point(playerCollisonPoint));
		isVainLeave = false;
	}

}
