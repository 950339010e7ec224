/*
 * A boulder that scrolls with the level, waits until the player comes within range, then falls
 * until it lands on a map tile or a game object, and kills the player once on contact. setPosition
 * must run before the first update, since it sets the fall speed and the starting state. update
 * drives the state machine and refreshes bounds from the current frame, while collidesWith does
 * the kill and always reports no collision.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class RollingBoulder extends GameState {
    Vector3 originPos;
    int state;
    float threshold;

    public RollingBoulder() {
        stateType = 32;
        position = new Vector3();
        hitBox = new Vector3();
        originPos = new Vector3();
        animation = new Animation(this);
        animation.setBoneData(ResourceManager.rollingBoulderBones, 300);

        // The same pair is passed to Rect here and to bounds.setFromObject on every update.
        frameIndex = 70;
        nextState = 70;
        bounds = new Rect(this, frameIndex, nextState);
    }

    public void setPosition(float x, float y) {
        // Centres the boulder in its tile; the fall speed is half of PlayerConstants.scale per
        // frame, so a scale of 4 gives 2.
        position.x = Constants.TILE_SIZE / 2 + x;
        position.y = Constants.TILE_SIZE / 2 + y;
        hitBox.y = (50 * PlayerConstants.scale) / 100;
        originPos.x = position.x;
        originPos.y = position.y;
        threshold = GameManager.screenHeight * 50 / 100;
        state = 10001;
    }

    @Override
    public void update(float deltaTime) {
        position.x -= GameplayScreen.instance.scorePerFrame;
        position.y -= GameplayScreen.map.scrollVelocityY;

        // 10001: waiting for the player, 10002: falling, 10003: landed, 10004: hit the player
        switch (state) {
            case 10001: {
                // Starts falling when less than 70% of the screen width ahead of the player; on a
                // 1000-wide screen that means under 700.
                if (position.x - GameplayScreen.player.position.x < GameManager.screenWidth * 70 / 100)
                    state = 10002;
                break;
            }
            case 10002: {
                position.y += hitBox.y;
                // Tests one point a tile below the boulder's position, first against the map, then
                // against game objects, and lands on either.
                Vector3[] points = {
                        new Vector3(position.x, position.y + Constants.TILE_SIZE)
                };
                HitResult hit = GameplayScreen.map.findHitAlongPoints(points, false);
                if (hit == null) {
                    TileInfo tile = GameplayScreen.instance.gameObjectManager.findOverlappingInPoints(this, points);
                    if (tile != null)
                        state = 10003;
                } else if (hit != null || bounds.bottom > GameManager.screenHeight) {
                    state = 10003;
                }
            }
        }

        animation.update();
        bounds.setFromObject(this, frameIndex, nextState);
    }

    @Override
    public void onEvent(int eventID, float time, String name) {
    }

    @Override
    public void onKey(int keyCode) {
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
        bounds.drawDebug(g, this);

        // Stretches boulderImage vertically by position.y over its height, drawn from y 0 and
        // centred on x, then draws the current frame centred on position.
        Bitmap2.drawScaled(g, ResourceManager.boulderImage, position.x - ResourceManager.boulderImage.getWidth() / 2, 0, 0, 0, 0, 1, position.y / ResourceManager.boulderImage.getHeight());
        Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.currentFrame], position.x - animation.getWidth() / 2, position.y - animation.getHeight() / 2);
    }

    @Override
    public boolean collidesWith(GameState mo) {
        // Moving to state 10004 makes the kill happen only once; a player in either listed
        // animation, or one that cannot be killed, is spared.
        if (state != 10004 &&
                mo.stateType == 0) {
            if (GameplayScreen.player.animation.currentAnim != PlayerConstants.birdAttack2Anim && GameplayScreen.player.animation.currentAnim != PlayerConstants.eagleRiddingAnim && GameplayScreen.player.canBeKilled()) {
                GameplayScreen.player.kill();
                state = 10004;
            }
        }
        return false;
    }
}
