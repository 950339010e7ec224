/*
 * A spider hung on a web that waits off to the right, drops once the player comes near, and stops
 * when it reaches a tile or an obstacle. It scrolls with the map every frame. currentState moves
 * from wait to attack to stop, or to player-attack after it first touches the player. Touching the
 * player in a run state switches the player into the bird-attack state once.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class Spider extends GameObject {

    /**
     * Start position, copied from position when the spider is placed.
     */
    Point spiderInitialPos;
    float spiderDisplacement;
    final static int STATE_WAIT = 10001;
    final static int STATE_ATTACK = 10002;
    final static int STATE_STOP = 10003;
    final static int STATE_PLAYER_ATTACK = 10004;
    int currentState;

    public Spider() {
        ID = 32;

        position = new Point();
        velocity = new Point();
        spiderInitialPos = new Point();

        imageSet = new FrameImageSet(this);

        imageSet.addState(BitmapCacher.spiderSpriteFrames, 300);

        shrinkPercentX = 70;
        shrinkPercentY = 70;
        collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);

    }

    /**
     * Offsets the given tile corner by half a tile, so position is the spider's centre;
     * paintObject draws around it.
     */
    public void initilizeObject(float x, float y) {
        position.x = TileMap.TILE_SIZE / 2 + x;
        position.y = TileMap.TILE_SIZE / 2 + y;

        // Drop speed is half of MAP_SPEED per frame.
        velocity.y = Constants.MAP_SPEED * 50.0f / 100.0f;

        spiderInitialPos.x = position.x;
        spiderInitialPos.y = position.y;

        // Half the screen height, stored when the spider is placed.
        spiderDisplacement = GameManager.screenHeight * 50 / 100;

        currentState = STATE_WAIT;

    }

    public void updateObject(float dt) {

        position.x -= viewGamePlay.instance.speed;
        position.y -= viewGamePlay.map.VerticleScrollSpeed;

        if (currentState == STATE_WAIT) {
            // Starts dropping when it is less than 70% of the screen width to the right of the
            // player; on a 1280-wide screen that is 896 pixels.
            if (position.x - viewGamePlay.player.position.x < (GameManager.screenWidth * 70) / 100) {
                currentState = STATE_ATTACK;
            }

        } else if (currentState == STATE_ATTACK) {

            position.y += velocity.y;

            Point[] checkPoints = new Point[1];
            // Probes one tile below the centre. A map tile there stops the drop, and with no tile
            // an obstacle there stops it too.
            checkPoints[0] = new Point(position.x, position.y + TileMap.TILE_SIZE);

            TileInfo tileInfo = viewGamePlay.map.getTile(checkPoints, false);
            if (tileInfo == null) {
                ObstracleInfo obstracleInfo = viewGamePlay.instance.gom.getObstracle(this, checkPoints);
                if (obstracleInfo != null) {
                    currentState = STATE_STOP;
                }
            } else if (tileInfo != null || collisionRect.top > GameManager.screenHeight) {
                currentState = STATE_STOP;
            }

        }

        imageSet.updateFrame();
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
    }

    public void paintObject(PolygonSpriteBatch g) {
        collisionRect.drawCollisionRect(g, this);

        // The web hangs from the top of the screen down to the spider's centre, stretched by
        // position.y over the web image height; for example y 300 with a 50-high image gives scale
        // 6.
        Bitmap.drawBitmap(g, BitmapCacher.spiderWebBitmap, position.x - BitmapCacher.spiderWebBitmap.getWidth() / 2, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, position.y / BitmapCacher.spiderWebBitmap.getHeight());
        Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, position.y - imageSet.getHeight() / 2);

    }

    public void animationStateComplete(int stateID) {
    }

    public boolean onCollision(GameObject other) {
        // Reacts only to an object with ID 0, only once, and not while the player is already in
        // the bird-attack or eagle-riding state. The player is switched only while in a run state;
        // the method always returns false.
        if (currentState != STATE_PLAYER_ATTACK && other.ID == 0 && viewGamePlay.player.imageSet.currentState != Constants.STATE_PLAYER_BIRD_ATTACK && viewGamePlay.player.imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE) {
            if (viewGamePlay.player.isRunState()) {
                viewGamePlay.player.setPlayerBirdAttackState();
                currentState = STATE_PLAYER_ATTACK;
            }

        }
        
        return false;
    }

    @Override
    public void animationEvent(int id, float time, String event) {
        
    }

    @Override
    public void initialize() {
        
    }
}
