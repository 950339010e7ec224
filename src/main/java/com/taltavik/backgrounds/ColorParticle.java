/*
 * Produces a short-lived tinted particle that drifts with the scrolling world. reset places it in
 * a tile, scales its speed and picks one of five fixed tints. update moves it each frame and
 * render draws the current frame in that tint at full alpha.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

public class ColorParticle extends AnimatedActor {
    float red, green, blue;
    Vector3 velocity;

    public ColorParticle() {
        frameRow = 43;
        position = new Vector3();

        // No owner is passed to the animation, unlike the other sprites here.
        animation = new Animation(null);
        animation.setBoneData(
                ResourceManager.particleSheet,
                400);
        velocity = new Vector3();
    }

    public void reset(int x, int y) {
        animation.row = 0;
        animation.col = 0;
        position.x = x + TileMap.tileSize / 2;
        position.y = y + TileMap.tileSize - animation.getHeight() / 2;

        // Speeds scale as a percentage of PlayerConstants.scale: scale 100 gives 0.5 and 0.15, and
        // scale 200 gives 1 and 0.3.
        velocity.x = 50f * PlayerConstants.scale / 100f;
        velocity.y = 15f * PlayerConstants.scale / 100f;

        pickRandomColor();
    }

    /**
     * Only results 0 to 4 are handled; any other value keeps the previous tint.
     */
    private void pickRandomColor() {

        switch (PlatformService.randomInt(5)) {
            case 0:
                red = 247;
                green = 255;
                blue = 98;
                break;
            case 1:
                red = 115;
                green = 255;
                blue = 98;
                break;
            case 2:
                red = 34;
                green = 254;
                blue = 255;
                break;
            case 3:
                red = 255;
                green = 158;
                blue = 252;
                break;
            case 4:
                red = 255;
                green = 127;
                blue = 134;
                break;
        }
    }

    @Override
    public void update() {

        // A stopped world lets the particle drift right on its own. Otherwise it moves left at 30%
        // of the scroll, so scorePerFrame 10 moves it 3.
        if (GameplayScreen.instance.scorePerFrame == 0) {
            position.x += velocity.x;
        }
        else {
            position.x -= GameplayScreen.instance.scorePerFrame * 30f / 100f;
        }

        position.y -= GameplayScreen.map.scrollVelocityY;

        // The extra vertical drift only starts left of 70% of the screen width; with width 800
        // that is x below 560.
        if(position.x < GameManager.screenWidth * 70/100)
            position.y -= velocity.y;

        animation.update();
    }

    @Override
    public void render(PolygonSpriteBatch batch) {
        Bitmap2.drawTinted(batch, animation.frames[animation.row][animation.col].image,  (int) position.x - animation.getWidth() / 2, (int) position.y - animation.getHeight() / 2,(byte)red,(byte)green,(byte)blue, 255);
    }
}
