/*
 * Moves an image with world scroll and a fixed vertical velocity, turning it 2 degrees on each
 * update. configure sets position, velocity, direction and scale before use, and render draws the
 * image rotated around its own centre.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Vector3;

class SpinningSprite extends Particle {

    int angle;
    boolean clockwise;

    public SpinningSprite() {
        this.position = new Vector3();
        this.velocity = new Vector3();
    }

    public void configure(float x, float y, float velocityX, float velocityY, boolean clockwise, float scale) {
        this.position.x = x;
        this.position.y = y;
        this.velocity.x = velocityX;
        this.velocity.y = velocityY;
        this.clockwise = clockwise;
        this.scale = scale;
    }

    @Override
    public void update(final float deltaTime) {
        // Horizontal scroll applies only while GameplayScreen.state is 203 or 206. Vertical map
        // scroll applies whenever a map exists. velocity.x is stored but never added here.
        if (GameplayScreen.state == 203 || GameplayScreen.state == 206) {
            this.position.x -= GameplayScreen.instance.scorePerFrame;
        }
        if (GameplayScreen.map != null) {
            this.position.y -= GameplayScreen.map.scrollVelocityY;
        }
        this.position.y += this.velocity.y;
        this.updateAngle();
    }

    private void updateAngle() {
        // At 2 degrees per update a full turn takes 180 updates. The angle resets to 0 when it
        // reaches -360 or 360.
        if (this.clockwise) {
            this.angle -= 2;
            if (this.angle <= -360) {
                this.angle = 0;
            }
        } else {
            this.angle += 2;
            if (this.angle >= 360) {
                this.angle = 0;
            }
        }
    }

    @Override
    public void render(PolygonSpriteBatch polygonSpriteBatch) {
        // The pivot is half the bD width and height, so the image spins around its centre.
        // drawScaled truncates the position to int.
        Bitmap2.drawScaled(polygonSpriteBatch, ResourceManager.bD, this.position.x, this.position.y, ResourceManager.bD.getWidth() / 2, ResourceManager.bD.getHeight() / 2, this.angle, this.scale, this.scale);
    }
}
