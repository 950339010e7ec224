/*
 * A thrown spear that flies under simple gravity, tilts as it rises and falls, and sticks when its
 * tip meets ground. Callers construct it, call initializeObject, then one throwSpear overload;
 * updateObject then runs each frame. Image state 0 is the flying spear and state 1 the spear in
 * the ground. How it lands depends on viewGamePlay's screen and mode: on screen 201 it uses a
 * fixed ground level, in mode 705 it shrinks away, and otherwise it tests the map tiles and the
 * obstacles found by the game object manager.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class Spear extends GameObject {

    /**
     * Y value past which the spear counts as landed on screen 201 and in mode 705.
     */
    float groundLevelForSpear;
    ArrayList pointList;
    /**
     * Current draw angle; it is also the angle used to place collisionPoint.
     */
    float rotationAngleToBeAppliedONImage;
    private float rotationLimit;
    /**
     * Amount taken off the angle each frame while it is still turning.
     */
    float stepAngle;
    /**
     * The spear tip, recomputed each flight frame and used for the tile and obstacle checks.
     */
    Point collisionPoint;
    public Point gravity;

    float scaleX;
    float scaleY;

    public Spear() {

        ID = 102;
        position = new Point();
        velocity = new Point();
        collisionPoint = new Point();
        imageSet = new FrameImageSet(this);
        imageSet.addState(BitmapCacher.spear, 10);
        imageSet.addState(BitmapCacher.spearInGround, 10);

        gravity = new Point(1, 1);

        shrinkPercentX = 0;
        shrinkPercentY = 0;
        scaleX = scaleY = 1.0f; 
    }

    /**
     * Uses the same frames for both states, so landing does not change the picture.
     */
    public Spear(Bitmap s[]) {

        ID = 102;
        position = new Point();
        velocity = new Point();
        imageSet = new FrameImageSet(this);
        imageSet.addState(s, 10);
        imageSet.addState(s, 10);

        gravity = new Point(1, 1);

        shrinkPercentX = 0;
        shrinkPercentY = 0;
        collisionPoint = new Point();
        scaleX = scaleY = 1.0f; 

    }

    public void initializeObject() {
        imageSet.currentState = 0;
        imageSet.currentFrame = 0;

        rotationAngleToBeAppliedONImage = 0.0f;

        // pointList is created only here, so initializeObject must run before the eight-argument
        // throwSpear, which appends to it.
        pointList = new ArrayList();
        scaleX = scaleY = 1.0f;
    }

    public void updateObject(float dt) {
        if (viewGamePlay.map != null)
            position.y -= viewGamePlay.map.VerticleScrollSpeed;

        // A landed spear slides left with the game speed and is removed once its right edge is off
        // screen. In mode 705 this branch is skipped unless on screen 201, so a landed spear keeps
        // falling and shrinking below.
        if (imageSet.currentState == 1 && (viewGamePlay.modeID != 705 || viewGamePlay.currentScreen == 201)) {
            position.x -= viewGamePlay.instance.speed;
            if (position.x + imageSet.getWidth() < 0) {
                GameObjectManager.removeThisobject = true;
            }
            imageSet.updateFrame();
            return;
        }

        // update velocity
        if (velocity.y < 6) {
            // With gravity.y at 1 and an integer start speed, the fall speed stops growing at 6.
            velocity.y += gravity.y;
        }

        //calculate rotation
        if (velocity.y < 0 && rotationAngleToBeAppliedONImage > 0) {
            // While rising, the angle turns down only until it passes 0. With the defaults 45 and
            // step 2 it runs 45, 43, …, 1, -1 and then holds.
            rotationAngleToBeAppliedONImage -= stepAngle;
        }

        // While falling, the angle keeps turning until it passes rotationLimit. From -1 with step
        // 2 and limit -20 it reaches -19, then -21, and stops.
        if (velocity.y > 0 && rotationAngleToBeAppliedONImage >= rotationLimit) {
            rotationAngleToBeAppliedONImage -= stepAngle;
        }

        position.x += velocity.x;
        position.y += velocity.y;

        // Tip point: 80% along the width and half the height, passed with the position and current
        // angle to Utility's rotation helpers.
        collisionPoint.x = Utility.getRotatedPointX(position.x, position.y, position.x + (imageSet.getWidth() * 80) / 100, position.y + (imageSet.getHeight() / 2), rotationAngleToBeAppliedONImage);
        collisionPoint.y = Utility.getRotatedPointY(position.x, position.y, position.x + (imageSet.getWidth() * 80) / 100, position.y + (imageSet.getHeight() / 2), rotationAngleToBeAppliedONImage);


        if (viewGamePlay.currentScreen == 201) {
            if (position.y > groundLevelForSpear) {
                // Landing switches to state 1, so the next frame takes the slide branch and the
                // sound plays once.
                setOnGroundStateAndPLaySound();
            }
        } else if (viewGamePlay.modeID == 705) {
            // check for ground collision if on balance game.
            if (position.y > groundLevelForSpear) {
                imageSet.setState(1, false, -1);
                // Shrinks by 0.1 a frame from 1.0, so the spear is removed after about ten frames
                // past the ground level.
                scaleX -= 0.1f;
                scaleY -= 0.1f;
                if (scaleX <= 0 || scaleY <= 0) {
                    GameObjectManager.removeThisobject = true;
                    return;
                }
            }
        } else {
            boolean onGround = false;

            // Ground is only checked once the spear is right of x 0. A tile at the tip counts as
            // ground, and so does any obstacle except sprite IDs 7, 8 and 15.
            if (position.x > 0) {
                ObstracleInfo info = detect_Below_Tile();
                if (info == null) {
                    info = detect_Below_Obstracle();
                    if (info != null && info.sprite.ID != 7 && info.sprite.ID != 8 && info.sprite.ID != 15) {
                        onGround = true;
                    }
                } else {
                    onGround = true;
                }

                if (onGround) {
                    setOnGroundStateAndPLaySound();
                }
            }
        }
        imageSet.updateFrame();
    }

    private void setOnGroundStateAndPLaySound() {
        imageSet.setState(1, false, -1);
        SoundManager.play(Constants.SOUND_SPEAR);
    }

    public void paintObject(PolygonSpriteBatch g) {
        // Position is truncated to int for drawing, and the frame is drawn with the current angle
        // and scale.
        Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], (int) position.x, (int) position.y, 0, 0, rotationAngleToBeAppliedONImage, scaleX, scaleY);
    }

    public boolean onCollision(GameObject other) {
        return false;
    }

    public void animationStateComplete(int i) {
    }

    /**
     * Uses fixed flight settings: step 2, start angle 45 and limit -20. It always registers the
     * spear in the manager's spear list.
     */
    public void throwSpear(int x, int y, int vx, int vy, float _groundLevelForSpear) {
        position.x = x;
        position.y = y;
        velocity.x = vx;
        velocity.y = vy;

        stepAngle = 2;
        groundLevelForSpear = _groundLevelForSpear;
        rotationLimit = -20.0f;
        rotationAngleToBeAppliedONImage = 45;
        GameObjectManager.spearsGameObjectVector.addElement(this);

    }

    public void throwSpear(int x, int y, int vx, int vy, float _groundLevelForSpear, float _stepAngle, float _rotationAngleONImage, float _rotationLimit) {
        position.x = x;
        // On screen 203 the y argument is ignored. The spear starts t player heights above the top
        // of the player's collision rect, where t is half of PlatformService.nextInt(1, 4); for a
        // draw of 2, t is 1.
        if (viewGamePlay.currentScreen == 203) {
            float t = PlatformService.nextInt(1, 4) * 0.5f;
            position.y = viewGamePlay.player.collisionRect.top - viewGamePlay.player.imageSet.getHeight() * t;
        } else {
            position.y = y;
        }
        velocity.x = vx;
        velocity.y = vy;

        stepAngle = _stepAngle;
        rotationAngleToBeAppliedONImage = _rotationAngleONImage;
        groundLevelForSpear = _groundLevelForSpear;
        rotationLimit = _rotationLimit;
        // On screen 201 the spear is not added to the spear list here.
        if (viewGamePlay.currentScreen != 201) {
            GameObjectManager.spearsGameObjectVector.addElement(this);
        }

        // Records the bottom-right corner and the same corner shifted by the start vertical speed.
        pointList.addElement(new Point(position.x + imageSet.getWidth(), position.y + imageSet.getHeight()));
        pointList.addElement(new Point((float) (position.x + imageSet.getWidth()), (float) (position.y + imageSet.getHeight() + velocity.y)));
        // Seeds the tip at the top-right corner until the first update recomputes it.
        collisionPoint.x = position.x + imageSet.getWidth();
        collisionPoint.y = position.y;
    }

    public void initialize() {
    }

    public void animationEvent(int id, float time, String event) {
        
    }

    ObstracleInfo detect_Below_Tile() {
        Point[] checkPoints = new Point[1];
        checkPoints[0] = new Point(collisionPoint.x, collisionPoint.y);

        ObstracleInfo tileInfo = null;
        tileInfo = getTile(checkPoints);
        return tileInfo;
    }

    /**
     * Returns the first probe point that hits a map tile, copied into an ObstracleInfo with only
     * its position and tile ID, or null when none hits.
     */
    ObstracleInfo getTile(Point[] checkPoints) {
        for (int i = 0; i < checkPoints.length; i++) {
            TileInfo info = viewGamePlay.map.getTile((int) checkPoints[i].x, (int) checkPoints[i].y, false);
            if (info != null) {
                ObstracleInfo ret = new ObstracleInfo();
                ret.position = info.position;
                ret.tileID = info.tileID;

                return ret;
            }
        }
        return null;
    }

    ObstracleInfo detect_Below_Obstracle() {
        Point[] checkPoints = new Point[1];
        checkPoints[0] = new Point(collisionPoint.x, collisionPoint.y);

        ObstracleInfo obstracleInfo = null;
        obstracleInfo = viewGamePlay.instance.gom.getObstracle(checkPoints);
        return obstracleInfo;
    }
}
