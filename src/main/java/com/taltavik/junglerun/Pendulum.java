/*
 * Swinging hazard that scrolls with the map and rocks its sprite about a pivot once the player
 * comes within range. It knocks the player down when a corner of the player's collision rectangle
 * falls inside its rotated hit quad. initializeObject places it relative to the ground below its
 * spawn tile and builds the quad. Each updateObject call shifts everything by the map scroll,
 * rotates the quad to the current angle, then advances the swing and tests for a hit. paintObject
 * draws the sprite about the same pivot with the same angle.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

public class Pendulum extends GameObject
{
	/**
	 * Variables & Constants
	 */
	ArrayList	collisionPoints, collisionPoints2;
    float        rotationAngle;
    /**
     * Degrees the angle moves per update; it grows while swinging toward -90 and decays after
     * passing it.
     */
    float		stepAngle;
    Point        rotationPoint;
    /**
     * With +1 the angle falls, because updateObject subtracts stepAngle times direction; with -1
     * it rises.
     */
    int          direction   = 1;
    /**
     * Records which branch of interpolateStepAngle ran last, 1 or 2.
     */
    int          tmpValue    = -1;
    /**
     * Angle limits in degrees; setDirection reverses within 5 of them, at -170 and -10.
     */
    static final int MAX_ROTATION        = -5;
    static final int MIN_ROTATION        = -175;
    static final float MAX_STEP_ROTATION = 5;
    static final float MIN_STEP_ROTATION = 0;
    static final float SWING_SPEED       = 0.049999997f;

    public Pendulum()
	{
        position = new Point();
        imageSet = new FrameImageSet(this);
        imageSet.addState(BitmapCacher.pendulumBitmap, 10);
	}
    public void initializeObject(int posX, int posY)
	{
        int tmpPosX = posX + TileMap.TILE_SIZE/2;
        int tmpPosY = posY + TileMap.TILE_SIZE/2;
        TileInfo tmpTileInfo = null;
        // Walk down from the spawn tile until a ground tile is found
        while(tmpTileInfo == null)
        {
            tmpTileInfo = viewGamePlay.map.getTile(tmpPosX, tmpPosY, false);
            tmpPosY += TileMap.TILE_SIZE;
        }

        Debug.print("tileID : " + tmpTileInfo.tileID);
        Debug.print("pos : " + tmpTileInfo.position);
        // Seven and a half tiles above the position of the tile found below the spawn point.
        int baseY = (int) tmpTileInfo.position.y - (TileMap.TILE_SIZE * 7) - TileMap.TILE_SIZE/2;

        position.x = posX + TileMap.TILE_SIZE/2;
        // Centers the sprite vertically one tile plus half its height above baseY.
        position.y = baseY - (TileMap.TILE_SIZE) - imageSet.getHeight()/2;
        ID = 16;

        collisionPoints     = new ArrayList();
        collisionPoints2    = new ArrayList();

        // The quad spans 12% to 2% of the width back from the right edge, and from 20 px below
        // position.y to 95% of the height; with width 100 its x range is +88 to +98.
        Point p1 = new Point(position.x + (imageSet.getWidth()) - (((imageSet.getWidth() * 12)/100)), position.y + 20 );
        Point p2 = new Point(position.x + (imageSet.getWidth()) - ((imageSet.getWidth() * 2)/100), position.y + 20 );
        Point p3 = new Point(position.x + (imageSet.getWidth()) - ((imageSet.getWidth() * 2)/100), position.y + (imageSet.getHeight() * 95/100));
        Point p4 = new Point(position.x + (imageSet.getWidth()) - ((imageSet.getWidth() * 12)/100), position.y + (imageSet.getHeight() * 95/100));

        // The pivot sits at the left edge at mid-height, matching the draw origin (0, height/2) in
        // paintObject, so the quad turns with the visible sprite.
        rotationPoint = new Point(position.x, position.y + imageSet.getHeight()/2);

        collisionPoints.addElement(p1);
        collisionPoints.addElement(p2);
        collisionPoints.addElement(p3);
        collisionPoints.addElement(p4);

        // These are copies, so writing rotated values never changes the base corners.
        collisionPoints2.addElement(new Point(p1));
        collisionPoints2.addElement(new Point(p2));
        collisionPoints2.addElement(new Point(p3));
        collisionPoints2.addElement(new Point(p4));

        stepAngle = 0;
        rotationAngle = -50f;
	}


    public void initialize() {

    }

    public void updateObject(float deltaTime)
	{
        updatePositionBasedOnMapMovement();

        // Rotating from the unrotated corners each frame keeps errors from building up; it uses
        // the angle from before this frame's step, so the hit test trails the drawn angle by one
        // step.
        for (int i = 0; i < collisionPoints.size(); i++)
        {
            Point p = (Point)collisionPoints.elementAt(i);
            ((Point)collisionPoints2.elementAt(i)).x = Utility.getRotatedPointX(rotationPoint.x, rotationPoint.y, p.x, p.y, rotationAngle);
            ((Point)collisionPoints2.elementAt(i)).y = Utility.getRotatedPointY(rotationPoint.x, rotationPoint.y, p.x, p.y, rotationAngle);
        }

        if (isPendulumReadyToSwing())
        {
            interpolateStepAngle();
            setDirection();

            rotationAngle -= (stepAngle * direction);

            detectCollision();
        }


	}

    private boolean isPendulumReadyToSwing()
    {
        // This is also true when the pendulum is left of the player, since the difference is then
        // negative.
        return position.x - viewGamePlay.player.position.x < GameManager.screenWidth * 40/100;
    }

    private void interpolateStepAngle()
    {
        if( (rotationAngle > -90 && direction > 0)||(rotationAngle < -90 && direction < 0))
        {
            // The inner expression reduces to stepAngle, so the step grows by 5% with a floor of
            // 0.03: 0 becomes 0.03 and 2 becomes 2.1.
            stepAngle += Math.max(0.03f, (5f - (5f - stepAngle)) * 0.049999997f);
            tmpValue = 1;
        }
        else if((rotationAngle < -90 && direction > 0)||(rotationAngle > -90 && direction < 0))
        {
            // Decays the step 5% toward zero; when the angle is exactly -90, neither branch runs.
            stepAngle = Utility.lerp(stepAngle, 0, 0.049999997f);
            tmpValue = 2;
        }

    }

    private void setDirection()
    {

        // Reverses at either limit, or once the decaying step drops below 0.03, so a slow swing
        // turns back before it reaches -170 or -10.
        if (rotationAngle <= MIN_ROTATION + 5 && direction > 0 )
        {
            direction *= -1;
        }
        else if (rotationAngle >= MAX_ROTATION - 5 && direction < 0)
        {
            direction *= -1;
        }
        else if( Math.abs(stepAngle) < 0.03f )
            direction *= -1;
    }

    private void detectCollision()
    {
        if(viewGamePlay.player.isFallState() )
            return;
        // The check runs only while currentScreen is 203.
        if(viewGamePlay.currentScreen != 203) return;

        Point leftTopPoint      = new Point(viewGamePlay.player.collisionRect.left, viewGamePlay.player.collisionRect.top);
        Point rightTopPoint     = new Point(viewGamePlay.player.collisionRect.right, viewGamePlay.player.collisionRect.top);
        Point leftBottomPoint   = new Point(viewGamePlay.player.collisionRect.left, viewGamePlay.player.collisionRect.bottom);
        Point rightBottomPoint  = new Point(viewGamePlay.player.collisionRect.right, viewGamePlay.player.collisionRect.bottom);
        boolean collision       = false;
        // Sized 4 to match the four corners added in initializeObject.
        Point[] afterRotationApplied = new Point[4];
        for (int i = 0; i < collisionPoints2.size(); i++) {
            afterRotationApplied[i] = (Point) collisionPoints2.elementAt(i);
        }

        // Only the four corners of the player's rectangle are tested against the quad.
        collision = (Utility.isPointInsidePolygon(leftTopPoint, afterRotationApplied) || Utility.isPointInsidePolygon(rightTopPoint, afterRotationApplied) || Utility.isPointInsidePolygon(leftBottomPoint, afterRotationApplied) || Utility.isPointInsidePolygon(rightBottomPoint, afterRotationApplied));
        if(collision)
        {
             // DAMAGE
            viewGamePlay.player.playerFall(ID);
        }
    }

    private void playWoodenSwingSound()
    {
        // Starts the sound only in range and only when it is not already playing, so it is not
        // restarted every frame.
        if( isPendulumReadyToSwing() && !SoundManager.isPlaying(Constants.SOUND_WODDEN_SWING) )
            SoundManager.play(Constants.SOUND_WODDEN_SWING);
    }

    private void updatePositionBasedOnMapMovement()
    {
        // The pivot, both corner lists and the position all move by the same scroll so they stay
        // aligned.
        position.x -= viewGamePlay.instance.speed;
        position.y -= viewGamePlay.map.VerticleScrollSpeed;
        for (int i = 0; i < collisionPoints.size(); i++)
        {
            Point p = (Point)collisionPoints.elementAt(i);
            p.x -= viewGamePlay.instance.speed;
            p.y -= viewGamePlay.map.VerticleScrollSpeed;
        }
        for (int i = 0; i < collisionPoints2.size(); i++)
        {
            Point p = (Point)collisionPoints2.elementAt(i);
            p.x -= viewGamePlay.instance.speed;
            p.y -= viewGamePlay.map.VerticleScrollSpeed;
        }
        rotationPoint.x -= viewGamePlay.instance.speed;
        rotationPoint.y -= viewGamePlay.map.VerticleScrollSpeed;
    }

    public void paintObject(PolygonSpriteBatch g)
	{
        // Drawn with origin (0, half height), rotated by rotationAngle, at scale 1.
        Bitmap.drawBitmap( g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame].bitmap,(int) position.x, (int) (position.y),0,
                imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame].bitmap.getHeight()/2,
                rotationAngle, 1,1);
	}

	public boolean onCollision(GameObject other){
		return false;
	}

    public void animationStateComplete(int currentState) {

    }


    public void animationEvent(int dataInt, float dataFloat, String dataString) {

    }

}
