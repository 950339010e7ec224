/*
 * A collectible power-up that scrolls with the map and bobs between one tile above and one tile
 * below its spawn point. On contact with an object of ID 0 while currentScreen is 203, it applies
 * an effect chosen by its own ID to shared game state, then switches to state 1. When state 1
 * ends, the object returns itself to the pool and leaves the global object list. Static counters
 * count pickups of three kinds and are reset by reSetPowerupsSettings. With each activation
 * minimum at 1, every one of those pickups activates at once.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;

public class PowerUps extends GameObject {
    /**
     * topY and bottomY bound the bob, and they shift with the vertical map scroll so the bob stays
     * fixed relative to the map.
     */
    float topY, middleY, bottomY, currentMovement;
    static final float MOVEMENT_DOWN = 101, MOVEMENT_UP = 102;

    private boolean isStateComplete;
    static final int MINIMUM_EAGLE_POWER_COUNTER_TO_ACTIVATE = 1;
    static final int MINIMUM_INVINCIBLE_POWER_COUNTER_TO_ACTIVATE = 1;
    static final int MINIMUM_THUNDER_POWER_COUNTER_TO_ACTIVATE = 1;
    /**
     * These counters are static, so all instances share them across pickups until
     * reSetPowerupsSettings runs.
     */
    public static int invinciblePowerTakenCounter = 0;
    public static int eaglePowerTakenCounter = 0;
    public static int thunderPowerTakenCounter = 0;

    private int waitCoubterAfterFirstStateComplete;

    public void initializeObject(int x, int y, int id) {
        position = new Point();
        // Adding half a tile centres the power-up in the tile whose corner is (x, y).
        position.x = TileMap.TILE_SIZE / 2 + x;
        position.y = TileMap.TILE_SIZE / 2 + y;

        ID = id;
        imageSet = new FrameImageSet(this);
        switch (ID) {
            case 25:
                imageSet.addState(BitmapCacher.powerAdrenaline, 500);
                break;
            case 26:
                imageSet.addState(BitmapCacher.powerEagle, 500);
                break;
            case 28:
                imageSet.addState(BitmapCacher.powerLightning, 500);
                break;
            case 29:
                imageSet.addState(BitmapCacher.powerMgnet, 500);
                break;
        }

        shrinkPercentX = 55;
        shrinkPercentY = 55;
        // This state is added after the ID's own picture, so for IDs 25, 26, 28 and 29 it becomes
        // state 1, the one onCollision switches to.
        imageSet.addState(BitmapCacher.powerAfterEffect, 600);


        collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);

        // For example, with a tile size of 64 and y = 132, the band is 68 to 196. The bob starts
        // at the top, moving down.
        topY = position.y - TileMap.TILE_SIZE * 1.f;
        middleY = position.y;
        bottomY = position.y + TileMap.TILE_SIZE * 1.f;
        position.y = topY;
        currentMovement = MOVEMENT_DOWN;
    }

    @Override
    public void updateObject(float deltaTime) {
        // move along with the map scrolling
        position.y -= viewGamePlay.map.VerticleScrollSpeed;
        // Horizontal scrolling moves only position, since the band only bounds y.
        position.x -= viewGamePlay.instance.speed;

        topY -= viewGamePlay.map.VerticleScrollSpeed;
        middleY -= viewGamePlay.map.VerticleScrollSpeed;
        bottomY -= viewGamePlay.map.VerticleScrollSpeed;

        // bob up and down between topY and bottomY
        if (currentMovement == MOVEMENT_DOWN) {
            // Each update moves a 0.05 fraction toward the target, so the approach slows near it.
            // The direction flips once the power-up is within 15% of a tile of the target.
            position.y = Utility.lerp(position.y, bottomY, 0.05f);
            if (Math.abs(position.y - bottomY) < (TileMap.TILE_SIZE * 15 / 100)) {
                currentMovement = MOVEMENT_UP;
            }
        } else {
            position.y = Utility.lerp(position.y, topY, 0.05f);
            if (Math.abs(position.y - topY) < (TileMap.TILE_SIZE * 15 / 100)) {
                currentMovement = MOVEMENT_DOWN;
            }
        }

        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
        imageSet.updateFrame();

    }

    @Override
    public void paintObject(PolygonSpriteBatch g) {

        // The current frame is drawn centred on position.
        Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], (int) position.x - imageSet.getWidth() / 2, (int) position.y - imageSet.getHeight() / 2);

    }

    @Override
    public boolean onCollision(GameObject go) {
        // In state 1 further contacts are ignored, so each pickup applies its effect once.
        if (imageSet.currentState == 1) {
            return false;
        }
        if (viewGamePlay.currentScreen == 203) {
            switch (ID) {
                case 25:
                    switch (go.ID) {
                        case 0:
                            // Adds 40% of the bar size, capped at the bar size; for example, a bar
                            // of 200 at level 150 goes to 230 and is capped to 200. If the power
                            // is already active, the current level follows the new level.
                            viewGamePlay.instance.adrenalinePowerLevel += 40.0F * viewGamePlay.instance.adrenalinePowerBarSize / 100.0F;
                            if (viewGamePlay.instance.adrenalinePowerLevel >= viewGamePlay.instance.adrenalinePowerBarSize)
                                viewGamePlay.instance.adrenalinePowerLevel = viewGamePlay.instance.adrenalinePowerBarSize;
                            if (viewGamePlay.instance.isAdrenalinePowerActivated)
                                viewGamePlay.instance.currentAdrenalinePowerLevel = viewGamePlay.instance.adrenalinePowerLevel;

                            playPowerUpTakenSound();
                            imageSet.setState(1, false, 1);
                            break;
                    }
                    break;
                case 26:
                    switch (go.ID) {
                        case 0:


                            eaglePowerTakenCounter++;
                            if (eaglePowerTakenCounter >= MINIMUM_EAGLE_POWER_COUNTER_TO_ACTIVATE) {
                                eaglePowerTakenCounter = 0;

                                // The colliding object must be a Player, or the casts below throw
                                // ClassCastException. Its bottom is saved so the eagle pose can be
                                // placed with its bottom on the same line.
                                int prevBottom = (int) go.collisionRect.bottom;
                                go.imageSet.currentState = Constants.STATE_PLAYER_RIDING_EAGLE;

                                ((Player) go).flyingEagleImageset.setState(0, false, -1);
                                ((Player) go).updateCollisionRectManuallyForEagleState();
                                go.position.y = prevBottom - ((Player) go).collisionRect.getHeight();
                                ((Player) go).updateCollisionRectManuallyForEagleState();

                                viewGamePlay.player.eaglePowerCounter = 0;
                                viewGamePlay.player.isTouchReleased = true;
                                viewGamePlay.player.velocity.y = 0;
                                viewGamePlay.player.setEaglePowerSpeed();
                                viewGamePlay.player.stopFootStepSounds();
                            }
                            playPowerUpTakenSound();
                            imageSet.setState(1, false, 1);

                            break;
                    }
                    break;
                case 27:
                    switch (go.ID) {
                        case 0:


                            invinciblePowerTakenCounter++;
                            if (invinciblePowerTakenCounter >= MINIMUM_INVINCIBLE_POWER_COUNTER_TO_ACTIVATE) {
                                invinciblePowerTakenCounter = 0;
                                viewGamePlay.player.invinciblePowerCounter = 0;
                                // Picking this up sets the map speed to the invincible speed.
                                viewGamePlay.instance.speed = Player.SPEED_INVINCIBLE_STATE;
                                viewGamePlay.player.isInvinciblePowerActivated = true;
                            }
                            playPowerUpTakenSound();

                            imageSet.setState(1, false, 1);
                            break;
                    }
                    break;
                case 28:
                    switch (go.ID) {
                        case 0:

                            thunderPowerTakenCounter++;
                            if (thunderPowerTakenCounter >= MINIMUM_THUNDER_POWER_COUNTER_TO_ACTIVATE) {
                                thunderPowerTakenCounter = 0;
                                // The slowdown is static on Tribe, and the counter restarts on
                                // every pickup. The shock sound only starts if it is not already
                                // playing.
                                Tribe.isTribeSlowDownPowerActivated = true;
                                Tribe.tribeSlowDownPowerCounter = 0;
                                if (!SoundManager.isPlaying(Constants.SOUND_TRIBE_SHOKED))
                                    SoundManager.play(Constants.SOUND_TRIBE_SHOKED);
                            }


                            playPowerUpTakenSound();
                            imageSet.setState(1, false, 1);
                            break;
                    }
                    break;
                case 29:
                    switch (go.ID) {
                        case 0:

                            // No pickup counter is kept here, and each pickup restarts the magnet
                            // timer.
                            viewGamePlay.player.magnetPowerCounter = 0;
                            viewGamePlay.player.isMagnetPowerActivated = true;

                            playPowerUpTakenSound();
                            imageSet.setState(1, false, 1);
                            break;
                    }
                    break;
            }
        }

        return false;
    }

    private void playPowerUpTakenSound() {
        // There is no isPlaying check, so each pickup plays the sound.
        SoundManager.play(Constants.SOUND_POWER_UP_TAKEN);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void animationStateComplete(int currentState) {
        // Only the completion of state 1 removes the object. The pool reclaims it before it is
        // taken out of gameObjectList.
        if (currentState == 0) {
            isStateComplete = true;
        } else if (currentState == 1) {

            viewGamePlay.instance.pool.reclaimObject(this);
            GameObjectManager.gameObjectList.removeElement(this);
        }
    }

    @Override
    public void animationEvent(int dataInt, float dataFloat, String dataString) {
    }

    /**
     * Clears the three pickup counters and Tribe's slowdown flag. Flags on the player are left
     * unchanged.
     */
    public static void reSetPowerupsSettings() {
        invinciblePowerTakenCounter = 0;
        eaglePowerTakenCounter = 0;
        thunderPowerTakenCounter = 0;
        Tribe.isTribeSlowDownPowerActivated = false;
    }


}
