/*
 * Obstacle is a scrolling game object that moves with the map each frame, animates, and reacts to
 * touching a state of type 0. placeAt sets its starting position, update moves it and rebuilds its
 * bounds from standOffset, and paint draws the current frame centered on position. collidesWith
 * only sets a player flag and always reports no collision.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class Obstacle extends GameState {
    public Obstacle() {
        //set the state type
        stateType = 35;

        position = new Vector3();
        animation = new Animation(this);
        animation.setFrameData(Assets.obstacleFrames, 200);
        //set the frameindex
        frameIndex = 80;
        //set the stand offset
        standOffset = 0;
        //set the basebounds
        bounds = new Rect(this, frameIndex, standOffset);
    }

    public void placeAt(int row, int col) {
        // Resets the animation to its first frame before the position and bounds are computed from
        // it.
        this.animation.frameRow = 0;
        this.animation.frameCol = 0;
        //set the position
        this.position.x = row + TileMap.tileSize / 2;
        // Position is the sprite's center, because paint subtracts half the width and height. For
        // example, if row is 64 and tileSize is 32, x becomes 80.
        this.position.y = col + this.animation.getHeight() / 2;
        //update the bounds
        bounds.setFromObject(this, frameIndex, standOffset);
    }

    @Override
    public void update(float dt) {
        //update the postion
        position.y -= GameContext.map.scrollVelocityY;
        // Horizontal drift per frame equals scorePerFrame.
        position.x -= GameContext.instance.scorePerFrame;

        //update the animation
        this.animation.update();
        //adjust the stand offset while the player is in the air
        if (GameContext.player.inAirAnim) {
            // standOffset must be chosen before setFromObject below, because the bounds are
            // rebuilt from it.
            standOffset = 2;
        } else {
            standOffset = -6;
        }
        //update the bounds
        bounds.setFromObject(this, frameIndex, standOffset);
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
        //draw the animation
        Bitmap2.drawAt(g, this.animation.frames[this.animation.frameRow][this.animation.frameCol], (int) this.position.x - this.animation.getWidth() / 2,
                (int) this.position.y - this.animation.getHeight() / 2);
        bounds.drawDebug(g, this);
    }

    @Override
    public boolean collidesWith(GameState other) {
        if (other.stateType == 0) {
            // The jump flag is set only while the player is grounded and its frame row is not
            // eagleRidingId.
            if (!GameContext.player.inAirAnim && GameContext.player.animation.frameRow != SoundIds.eagleRidingId) {
                GameContext.player.jumpNormalAnim = true;
            }
        }
        // Returning false means the caller never sees a collision.
        return false;
    }

    @Override
    public void onEvent(int aeEventId, float aetime, String args) {
    }

    @Override
    public void onKey(int ke) {
    }
}
