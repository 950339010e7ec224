/*
 * Shows a decoration sprite that drifts across the screen playing a frame animation and jumps to a
 * new random spot each time the animation completes its cycle. initializeObject must run before
 * update or paint, since it creates the position, velocity and image set those methods use.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

class Shola extends DecorationFallingObject {

    ImageSet sholaImageSet;

    public Shola() {
    }

    /**
     * The image set holds one state built from the cached shola frames with the given frame delay.
     * position, velocity and opacity are inherited fields set here.
     */
    public void initializeObject(float x, float y, float velX, float velY, float opacity, int delay) {
        position = new Point();
        velocity = new Point();
        sholaImageSet = new FrameImageSet(null);
        sholaImageSet.addState(BitmapCacher.sholaSpriteFrames, delay);
        position.x = x;
        position.y = y;
        velocity.x = velX;
        velocity.y = velY;
        this.opacity = opacity;
        sholaImageSet.setState(0, true, 1);
    }

    public void update(float dt) {

        // The horizontal step per update is not scaled by dt. It is 80 percent of MAP_SPEED when
        // the game speed is 0, and 150 percent of the game speed with adrenaline active (speed 10
        // moves 15). Otherwise it is velocity.x.
        if (viewGamePlay.instance.speed == 0) {
            position.x -= (Constants.MAP_SPEED * 80.0f) / 100.0f;
        } else if (viewGamePlay.instance.isAdrenalinePowerActivated) {
            position.x -= (viewGamePlay.instance.speed * 150) / 100;
        } else {
            position.x -= velocity.x;
        }
        // The map's vertical scroll speed is subtracted first, then the sprite's own velocity.y is
        // added.
        position.y -= viewGamePlay.map.VerticleScrollSpeed;

        position.y += velocity.y;


        sholaImageSet.updateFrame();
        // Animation cycle finished: respawn at a random spot to the right of or above the screen
        if (sholaImageSet.totalCyclesToComplete == 0) {

           // x is drawn between 75 and 150 percent of the width, e.g. 600 to 1200 on an 800-wide
           // screen. A value past the right edge moves the sprite to 102 percent of the width and
           // 20 to 70 percent down the screen. Otherwise it starts 1 to 35 percent of the height
           // above the top.
           position.x = PlatformService.nextInt((GameManager.screenWidth * 75) / 100, GameManager.screenWidth + ((GameManager.screenWidth * 50) / 100));
            if (position.x > GameManager.screenWidth) {

                int heightPercent = PlatformService.nextInt(20, 70);
                position.y = (heightPercent * GameManager.screenHeight) / 100;
                position.x = (102 * GameManager.screenWidth) / 100;
            } else {
                int aboveScreenPercent = PlatformService.nextInt(1, 35);
                position.y = -(aboveScreenPercent * GameManager.screenHeight) / 100;
            }
            sholaImageSet.setState(0, true, 1);
        }

    }

    public void paint(PolygonSpriteBatch g) {
        // The current frame of the current state is drawn centred on position.
        Bitmap.drawSprite(g, sholaImageSet.spriteFrames[sholaImageSet.currentState][sholaImageSet.currentFrame],
                position.x - sholaImageSet.getWidth() / 2, position.y - sholaImageSet.getHeight() / 2);

    }

}
