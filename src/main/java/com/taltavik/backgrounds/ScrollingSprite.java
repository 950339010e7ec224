/*
 * Background particle that scrolls left with the gameplay speed, subtracts GameplayScreen.map.l
 * from its y and adds velocity.y each frame. It plays a bone animation from
 * Assets.scrollingSpriteBoneData and respawns off screen whenever that animation stops.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

class ScrollingSprite extends Particle {

    AnimationController animation;

    public ScrollingSprite() {
    }

    /**
     * Allocates fresh position and velocity vectors on each call, then starts animation 0 through
     * play.
     */
    public void init(float x, float y, float vx, float vy, float scale, int boneSetIndex) {
        position = new Vector3();
        velocity = new Vector3();

        //initialize the particle
        animation = new Animation(null);
        animation.setBoneData(Assets.scrollingSpriteBoneData,boneSetIndex);
        position.x = x;
        position.y = y;

        velocity.x = vx;
        velocity.y = vy;

        this.scale = scale;
        animation.play(0, true, 1);
    }

    @Override
    public void update( float deltaTimeEnemy) {
        // Horizontal step: with scorePerFrame at 0, a fixed 0.8 × PlayerConstants.scale; during
        // adrenalineDrain, 1.5 × scorePerFrame, for example 6 per frame for a score of 4;
        // otherwise velocity.x.
        if(GameplayScreen.instance.scorePerFrame == 0)
        {
            position.x -= (PlayerConstants.scale * 80.0f) / 100.0f;
        }
        else
        {
            if (GameplayScreen.instance.adrenalineDrain)
                position.x -= ((GameplayScreen.instance.scorePerFrame * 150.0f) / 100.0f);
            else
                position.x -= velocity.x;
        }

        position.y -= GameplayScreen.map.l;
        position.y += velocity.y;

        animation.update();
        // Once the animation stops, respawn the sprite at a random spot beyond the right edge or above the screen
        if (animation.playMode == 0) {
            // Example with screenWidth 1000 and screenHeight 800: x is drawn between 750 and 1500.
            // A draw of 1200 pins x to 1020, with y at 20–70% of the height (160–560). A draw of
            // 900 keeps x and sets y to 1–35% of the height below zero (−8 to −280).
            position.x = PlatformService.randomRange((GameManager.screenWidth *75) / 100, GameManager.screenWidth + (GameManager.screenWidth *50) / 100);
            if (position.x > GameManager.screenWidth) {
                int h = PlatformService.randomRange(20, 70);
                position.y = (h * GameManager.screenHeight) / 100;
                position.x = (GameManager.screenWidth * 102) / 100;
            } else {
                int h = PlatformService.randomRange(1, 35);
                position.y = -(h * GameManager.screenHeight) / 100;
            }
            animation.play(0, true, 1);
        }
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        // Subtracting half the frame width and height centers the drawn frame on position.
        Bitmap2.drawFrameAtFloat(batch, animation.frames[animation.currentAnim][animation.previousAnim],  (position.x - animation.getWidth() / 2), (position.y - animation.getHeight() / 2));
    }
}
