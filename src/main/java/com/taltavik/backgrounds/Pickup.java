/*
 * A collectible that bobs between two heights while scrolling with the map. It applies an effect
 * when a stateType-0 object touches it in state 203. setup rebuilds position and animation for a
 * given type. update moves it with both scroll velocities and eases it toward highY or lowY. After
 * a pickup plays animation 1, later contacts are ignored, and onKey type 1 moves the object from
 * ObjectManager.objects to objectPool.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.MathUtil;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class Pickup extends GameState {
    /**
     * Static counters shared by every pickup; each is zeroed as soon as it reaches 1, and again by
     * resetCounters.
     */
    public static int collectedDucks = 0;
    public static int collectedCoins = 0;
    public static int collectedKeys = 0;

    private boolean collected;
    /**
     * 101 while easing toward highY and 102 while easing toward lowY.
     */
    float startY;
    /**
     * One tile below, at, and one tile above the setup y. All three scroll with the map so the bob
     * stays in place relative to it.
     */
    float lowY;
    float midY;
    float highY;

    public Pickup() {
    }

    /**
     * Example: with tileSize 64 and iy 0, midY is 32, lowY -32 and highY 96. The pickup starts at
     * lowY heading up.
     */
    public void setup(int ix, int iy, int type) {
        position = new Vector3();
        position.x = TileMap.tileSize / 2 + ix;
        position.y = TileMap.tileSize / 2 + iy;
        stateType = type;
        animation = new Animation(this);
        switch (stateType) {
            case 25:
                animation.setBoneData(ResourceManager.adrenalineFrames, 500);
                break;
            case 28:
                animation.setBoneData(ResourceManager.flyFrames, 500);
                break;
            case 29:
                animation.setBoneData(ResourceManager.stunFrames, 500);
                break;
            case 26:
                animation.setBoneData(ResourceManager.duckFrames, 500);
                break;
        }
        frameIndex = 55;
        nextState = 55;
        animation.setBoneData(ResourceManager.pickupFrames, 600);
        this.bounds = new Rect(this, frameIndex, nextState);
        lowY = position.y - (TileMap.tileSize * 1);
        midY = position.y;
        highY = position.y + (TileMap.tileSize * 1);
        position.y = lowY;
        startY = 101;
    }

    @Override
    public void update(float deltaTime) {
        position.y -= GameplayScreen.map.scrollVelocityY;
        position.x -= GameplayScreen.instance.scorePerFrame;
        lowY -= GameplayScreen.map.scrollVelocityY;
        midY -= GameplayScreen.map.scrollVelocityY;
        highY -= GameplayScreen.map.scrollVelocityY;
        // Moves 5% of the remaining distance per frame. It turns back once within 15% of a tile of
        // the target, since easing alone never reaches it exactly.
        if (startY == 101) {
            position.y = MathUtil.lerp(position.y, highY, 0.05f);
            if (Math.abs(position.y - highY) < ((TileMap.tileSize * 15) / 100)) {
                startY = 102;
            }
        } else {
            position.y = MathUtil.lerp(position.y, lowY, 0.05f);
            if (Math.abs(position.y - lowY) < ((TileMap.tileSize * 15) / 100)) {
                startY = 101;
            }
        }
        bounds.setFromObject(this, frameIndex, nextState);
        animation.update();
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        Bitmap2.drawFrameAt(batch, animation.frames[animation.currentAnim][animation.frameIndex], (int) position.x - animation.getWidth() / 2, (int) position.y - animation.getHeight() / 2);
    }

    @Override
    public boolean collidesWith(GameState state) {
        // Animation 1 is what a taken pickup plays, so it blocks repeat effects.
        if (this.animation.currentAnim == 1) {
            return false;
        }
        if (GameplayScreen.state != 203) {
            return false;
        }
        // Effects apply only when the other object's stateType is 0, and every path returns false.
        switch (stateType) {
            case 25: // Adrenaline Pickup
                if (state.stateType == 0) {
                    // Adds 40% of adrenalineRate to maxAdrenaline, capped at adrenalineRate.
                    // Example: rate 100 and max 80 gives 120, clamped to 100. With adrenalineDrain
                    // set, adrenaline is refilled to the new max.
                    GameplayScreen.instance.maxAdrenaline += (40.0f * GameplayScreen.instance.adrenalineRate) / 100.0f;
                    if (GameplayScreen.instance.maxAdrenaline >= GameplayScreen.instance.adrenalineRate) {
                        GameplayScreen.instance.maxAdrenaline = GameplayScreen.instance.adrenalineRate;
                    }
                    if (GameplayScreen.instance.adrenalineDrain) {
                        GameplayScreen.instance.adrenaline = GameplayScreen.instance.maxAdrenaline;
                    }
                    playPickupAnimation();
                    animation.play(1, false, 1);
                }
                break;
            case 29:
                if (state.stateType == 0) {
                    GameplayScreen.player.stunTimer = 0;
                    GameplayScreen.player.stunned = true;
                    playPickupAnimation();
                    animation.play(1, false, 1);
                }
                break;
            case 28:
                if (state.stateType == 0) {
                    collectedKeys++;
                    if (collectedKeys >= 1) {
                        collectedKeys = 0;
                        // Freezes RouteChaser from a zero timer and starts eventId528 unless it is
                        // already playing.
                        RouteChaser.frozen = true;
                        RouteChaser.freezeTimer = 0;
                        if (!SoundEffectManager.isPlaying(PlayerConstants.eventId528)) {
                            SoundEffectManager.startSound(PlayerConstants.eventId528);
                        }
                    }
                    playPickupAnimation();
                    animation.play(1, false, 1);
                }
                break;
            case 27:
                if (state.stateType == 0) {
                    collectedCoins++;
                    if (collectedCoins >= 1) {
                        collectedCoins = 0;
                        // Restarts flyTimer, sets scroll to maxSlideSpeed and sets flying.
                        GameplayScreen.player.flyTimer = 0;
                        GameplayScreen.instance.scorePerFrame = PlayerController.maxSlideSpeed;
                        GameplayScreen.player.flying = true;
                    }
                    playPickupAnimation();
                    animation.play(1, false, 1);
                }
                break;
            case 26:
                if (state.stateType == 0) {
                    collectedDucks++;
                    if (collectedDucks >= 1) {
                        collectedDucks = 0;
                        // The touching object must be a PlayerController, or the casts throw
                        // ClassCastException. The old top is saved before the animation changes,
                        // and y is then set to that top minus the new bounds height.
                        int deltaY = (int) state.bounds.top;
                        state.animation.currentAnim = PlayerConstants.eagleRiddingAnim;
                        ((PlayerController) state).spriteAnimation.play(0, false, -1);
                        ((PlayerController) state).updateHitbox();
                        state.position.y =
                                (float) deltaY - ((PlayerController) state).bounds.getHeight();
                        ((PlayerController) state).updateHitbox();
                        GameplayScreen.player.riseTimer = 0;
                        GameplayScreen.player.inputReady = true;
                        GameplayScreen.player.hitBox.bottom = 0f;
                        GameplayScreen.player.setIdleSpeed();
                        GameplayScreen.player.stopStepSounds();
                    }
                    playPickupAnimation();
                    animation.play(1, false, 1);
                }
                break;
        }
        return false;
    }

    private void playPickupAnimation() {
        SoundEffectManager.startSound(PlayerConstants.eventId512);
    }

    @Override
    public void onKey(int type) {
        // Type 0 only records collection. Type 1 returns the object to objectPool, so setup must
        // run before reuse.
        if (type == 0) {
            collected = true;
        } else if (type == 1) {
            GameplayScreen.instance.objectPool.add(this);
            ObjectManager.objects.remove(this);
        }
    }

    @Override
    public void onEvent(int type, float time, String name) {
    }

    /**
     * Zeroes the shared counters and unfreezes RouteChaser.
     */
    public static void resetCounters() {
        collectedDucks = 0;
        collectedCoins = 0;
        collectedKeys = 0;
        RouteChaser.frozen = false;
    }
}
