/*
 * A pendulum hazard. setup searches down for ground and hangs the blade above it. It records four
 * hit-box corners and a pivot at the blade's left edge, half its height from position. Each update
 * scrolls every point with the map and rotates the resting corners about the pivot by angle into
 * cornerPoints. When the blade is less than 40% of the screen width right of the player, or
 * anywhere left of it, the angle swings between -10 and -170. The player's bounds corners are then
 * tested against the rotated quad.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.ObjectList;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.MathUtil;
import com.taltavik.world.Vector3;

public class SwingingBlade extends GameState {
    /**
     * paint rotates the image about the same point (origin 0, half height), so the hit box follows
     * the drawn blade.
     */
    Vector3 pivot;
    /**
     * Resting corners; cornerPoints holds separate copies that receive rotated positions, so
     * rotation never overwrites these.
     */
    ObjectList cornerList;
    ObjectList cornerPoints;
    float angle;
    float swingSpeed;
    int direction = 1;
    /**
     * 1 while speeding up, 2 while slowing.
     */
    int swingState = -1;

    public SwingingBlade() {
        position = new Vector3();
        animation = new Animation(this);
        animation.setBoneData(ResourceManager.bladeFrames, 10);
    }

    /**
     * Steps down one tile at a time from the tile's centre. The loop ends only when findTileAt
     * returns a hit, so a tile must lie below in that column.
     */
    public void setup(int ix, int iy) {
        int midX = ix + TileMap.tileSize / 2;
        int searchY = iy + TileMap.tileSize / 2;
        HitResult ground = null;
        while (ground == null) {
            ground = GameplayScreen.map.findTileAt(midX, searchY, false);
            searchY += TileMap.tileSize;
        }
        Log.logInfo("tileID : " + ground.type);
        Log.logInfo("pos : " + ground.position);
        // Example: tileSize 64 and ground y 1000 give blockTop 1000-448-32 = 520, and position.y
        // 520-64 minus half the image height.
        int blockTop = (int) ground.position.y - TileMap.tileSize * 7 - TileMap.tileSize / 2;
        position.x = TileMap.tileSize / 2 + ix;
        position.y = blockTop - TileMap.tileSize - animation.getHeight() / 2;
        stateType = 16;
        cornerList = new ObjectList();
        cornerPoints = new ObjectList();
        // The hit box spans from 12% to 2% of the width in from x + width, and in y from 20 units
        // to 95% of the height.
        Vector3 topLeft = new Vector3(position.x + animation.getWidth() - animation.getWidth() * 12 / 100, position.y + 20);
        Vector3 topRight = new Vector3(position.x + animation.getWidth() - animation.getWidth() * 2 / 100, position.y + 20);
        Vector3 bottomRight = new Vector3(position.x + animation.getWidth() - animation.getWidth() * 2 / 100, position.y + animation.getHeight() * 95 / 100);
        Vector3 bottomLeft = new Vector3(position.x + animation.getWidth() - animation.getWidth() * 12 / 100, position.y + animation.getHeight() * 95 / 100);
        pivot = new Vector3(position.x, position.y + animation.getHeight() / 2);
        this.cornerList.add(topLeft);
        this.cornerList.add(topRight);
        this.cornerList.add(bottomRight);
        this.cornerList.add(bottomLeft);
        this.cornerPoints.add(new Vector3(topLeft));
        this.cornerPoints.add(new Vector3(topRight));
        this.cornerPoints.add(new Vector3(bottomRight));
        this.cornerPoints.add(new Vector3(bottomLeft));
        swingSpeed = 0;
        angle = -50;
    }

    @Override
    public void update(float deltaTime) {
        moveWithScroll();
        // Rotation always starts from the resting corners, so rounding does not build up over
        // frames.
        for (int i = 0; i < cornerList.size(); i++) {
            Vector3 corner = (Vector3) cornerList.get(i);
            ((Vector3) cornerPoints.get(i)).x = MathUtil.rotateX(pivot.x, pivot.y, corner.x, corner.y, angle);
            ((Vector3) cornerPoints.get(i)).y = MathUtil.rotateY(pivot.x, pivot.y, corner.x, corner.y, angle);
        }
        if (isNearPlayer()) {
            // Speed is set first, then any reversal, then the angle step, so a reversal takes
            // effect this same frame.
            updateSwing();
            reverseAtLimit();
            angle -= swingSpeed * direction;
            checkPlayerHit();
        }
    }

    private boolean isNearPlayer() {
        return (position.x - GameplayScreen.player.position.x) < ((GameManager.screenWidth * 40) / 100);
    }

    private void updateSwing() {
        // -90 is the low point. Moving toward it, speed grows by 0.03 or 5% of speed, whichever is
        // larger (speed 1 adds 0.05, speed 0.2 adds 0.03). Moving away, it eases 5% toward 0, and
        // at exactly -90 neither branch runs.
        if ((angle > -90 && direction > 0) || (angle < -90 && direction < 0)) {
            swingSpeed += Math.max(0.03f, (5 - (5 - swingSpeed)) * 0.049999997f);
            swingState = 1;
        } else if ((angle < -90 && direction > 0) || (angle > -90 && direction < 0)) {
            swingSpeed = MathUtil.lerp(swingSpeed, 0, 0.049999997f);
            swingState = 2;
        }
    }

    private void reverseAtLimit() {
        // Reverses past -170 with direction 1 and past -10 with -1. It also reverses once slowing
        // drops speed below 0.03, which turns the blade near the top of each swing.
        if (angle <= -170 && direction > 0) {
            direction = direction * -1;
        } else if (angle >= -10 && direction < 0) {
            direction = direction * -1;
        } else if (Math.abs(swingSpeed) < 0.03f) {
            direction = direction * -1;
        }
    }

    private void checkPlayerHit() {
        // Skipped while the player is falling or state is not 203. Any of the player's four bounds
        // corners inside the quad calls fallFromHit with stateType 16.
        if (GameplayScreen.player.isFalling() || GameplayScreen.state != 203) {
            return;
        }
        Vector3 p1 = new Vector3(GameplayScreen.player.bounds.left, GameplayScreen.player.bounds.bottom);
        Vector3 p2 = new Vector3(GameplayScreen.player.bounds.right, GameplayScreen.player.bounds.bottom);
        Vector3 p3 = new Vector3(GameplayScreen.player.bounds.left, GameplayScreen.player.bounds.top);
        Vector3 p4 = new Vector3(GameplayScreen.player.bounds.right, GameplayScreen.player.bounds.top);
        Vector3[] polygon = new Vector3[4];
        for (int i = 0; i < cornerPoints.size(); i++) {
            polygon[i] = (Vector3) cornerPoints.get(i);
        }
        if (MathUtil.isPointInPolygon(p1, polygon) ||
                MathUtil.isPointInPolygon(p2, polygon) ||
                MathUtil.isPointInPolygon(p3, polygon) ||
                MathUtil.isPointInPolygon(p4, polygon)) {
            GameplayScreen.player.fallFromHit(this.stateType);
        }
    }

    /**
     * Pivot and both corner lists move with position, or the hit box would drift from the drawn
     * image.
     */
    private void moveWithScroll() {
        position.x -= GameplayScreen.instance.scorePerFrame;
        position.y -= GameplayScreen.map.scrollVelocityY;
        for (int i = 0; i < cornerList.size(); i++) {
            Vector3 corner = (Vector3) cornerList.get(i);
            corner.x -= GameplayScreen.instance.scorePerFrame;
            corner.y -= GameplayScreen.map.scrollVelocityY;
        }
        for (int i = 0; i < cornerPoints.size(); i++) {
            Vector3 corner = (Vector3) cornerPoints.get(i);
            corner.x -= GameplayScreen.instance.scorePerFrame;
            corner.y -= GameplayScreen.map.scrollVelocityY;
        }
        pivot.x -= GameplayScreen.instance.scorePerFrame;
        pivot.y -= GameplayScreen.map.scrollVelocityY;
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        // Origin (0, half height) with the current angle rotates the image about pivot.
        Bitmap2.drawScaled(batch, animation.frames[animation.currentAnim][animation.frameIndex].image,
                (int) position.x, (int) position.y, 0, animation.frames[animation.currentAnim][animation.frameIndex].image.getHeight() / 2,
                angle, 1, 1);
    }

    @Override
    public boolean collidesWith(GameState state) {
        return false;
    }

    @Override
    public void onKey(int type) {
    }

    @Override
    public void onEvent(int type, float time, String name) {
    }
}
