/*
 * A river obstacle that scrolls left at the gameplay speed and is drawn centred on its position.
 * The constructor registers six bitmap states once; initializeObject then picks one by index,
 * places the object and sets how much its collision box shrinks. updateObject moves it and re-fits
 * the collision rect on each call, and paintObject draws that rect and the current frame.
 * onCollision always returns false, so this object ignores what hits it.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class RiverStaticObstracle extends GameObject {

    /**
     * The order of the addState calls fixes the ids that initializeObject takes as stoneID: 0 to 2
     * are the stones, 3 the trunk, 4 the broken tree and 5 the broken boat.
     */
    public RiverStaticObstracle() {
        position = new Point();

        //IMAGE SET
        imageSet = new FrameImageSet(this);
        imageSet.addState(BitmapCacher.stoneRiver1, 10);
        imageSet.addState(BitmapCacher.stoneRiver2, 10);
        imageSet.addState(BitmapCacher.stoneRiver3, 10);
        imageSet.addState(BitmapCacher.trunkRiver1, 10);
        imageSet.addState(BitmapCacher.brokenTree, 10);
        imageSet.addState(BitmapCacher.brokenBoatRiver, 10);

        shrinkPercentX = 0;
        shrinkPercentY = 10;
        collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
    }

    public void initializeObject(float posX, float posY, int stoneID, int shrinkPercentX, int shrinkPercentY) {
        ID = 801;

        // posX is moved right by half of TILE_SIZE. paintObject draws around position, so the
        // sprite's centre ends up half a tile right of posX.
        position.x = (TileMap.TILE_SIZE / 2 + posX);
        position.y = posY;

        // The state and frame are reset before setState, so a reused object starts from a clean
        // frame.
        imageSet.currentState = 0;
        imageSet.currentFrame = 0;
        imageSet.setState(stoneID, false, -1);

        //UPDATE SHRINK RATIO
        this.shrinkPercentX = shrinkPercentX;
        this.shrinkPercentY = shrinkPercentY;

        //CALC COLLISION RECT POSITION
        collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);
    }

    /**
     * The move is a fixed amount per call; deltaTime is not used, so the speed is per frame.
     */
    public void updateObject(float deltaTime) {

        //DECREASE POSITION
        position.x -= viewGamePlay.instance.speed;

        //CALC COLLISION RECT POSITION
        collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY);

    }

    public void paintObject(PolygonSpriteBatch g) {

        collisionRect.drawCollisionRect(g, this);

        Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
                position.x - imageSet.getWidth() / 2,
                position.y - imageSet.getHeight() / 2);

    }

    /**
     * Always returns false, whatever object it is given.
     */
    public boolean onCollision(GameObject go) {
        return false;
    }

    public void initialize() {
    }

    public void animationEvent(int event, float frameID, String eventName) {
    }


    public void animationStateComplete(int stateID) {

    }

}
