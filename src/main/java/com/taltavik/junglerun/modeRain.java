/*
 * Runs one gameplay frame for a three-layer jungle scene with constant rain and lightning strikes
 * at intervals. update advances the player, map and shared object manager, scrolls the layers,
 * then calls updateThunder. updateThunder steps the rain frame and counts updates until a strike
 * starts. A strike picks a random type and horizontal percent, plays a sound, and runs the
 * lightning animation once before resetThunder restarts the count. paint reads the same
 * thunderType to decide at which depth renderThunder draws the bolt. reSetMode zeroes the layer
 * offsets and the strike timer.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;

/**
 * Three-layer scene where it always rains. A lightning strike starts 313 updates after the
 * previous one ends, and the class also runs the game's update and draw order.
 */
class modeRain extends Mode {
    /**
     * Set for each strike by updateThunder and read by paint to pick the draw depth. It keeps the
     * last strike's value between strikes, but renderThunder draws nothing while thunderActive is
     * false.
     */
    public int thunderType;
    /**
     * True from the update that starts a strike until the lightning animation reports no cycles
     * left. While it is true no new strike can begin, even though the timer keeps rising.
     */
    private boolean thunderActive;
    /**
     * Counts updates since the last strike ended. It keeps rising during a strike and is zeroed
     * only by resetThunder.
     */
    private int thunderTimer;
    /**
     * Horizontal centre of the bolt as a percent of screen width, fixed for the whole strike.
     */
    private int thunderX;
    ImageSet rainAnimation;

    ImageSet lightningAnimation;

    public modeRain() {
        this.ID = 701;
        //add the rain stuff
        this.rainAnimation = new FrameImageSet(null);
        // Single state 0 built from the cached rain frames. paint reads currentState and
        // currentFrame from it on every frame, so this state must exist before the first paint.
        this.rainAnimation.addState(BitmapCacher.rainSpriteFrames, 400);
        this.lightningAnimation = new FrameImageSet(null);
        this.lightningAnimation.addState(BitmapCacher.lightningSpriteFrames, 500);

        Bitmap jungleBg1 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap jungleBg2 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap jungleBg3 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
        // Index order is back to front: paint draws index 0 first and index 2 last, and
        // scrollLayers gives the higher indices the larger share of speed.
        this.levelBgZDownBitmap = new GameBackground[3];
        this.levelBgZDownBitmap[0] = new GameBackground(jungleBg1, 0, 0);
        this.levelBgZDownBitmap[1] = new GameBackground(jungleBg2, 0, 0);
        this.levelBgZDownBitmap[2] = new GameBackground(jungleBg3, 0, 0);
        // Here position holds the rain music track.
        this.backgroundMusic = new Music(100, "/audio/rain/background/rainMusic", -1);
    }

    @Override
    public void update(float deltaTime) {
        // In state 202 the map and layers get speed 0 and collision, adrenaline and near-catch
        // checks are skipped. The player and objects still update, and the layers still follow the
        // map's vertical scroll.
        if (viewGamePlay.currentScreen == 202) {
            // The player gets 0 in both branches; only the map speed and the layer speed differ
            // between the two states.
            viewGamePlay.player.updateObject(0);
            viewGamePlay.map.MoveMap(0);
            viewGamePlay.instance.gom.updateObjects();
            // The vertical offset is the negated map vertical scroll speed, so vertical layer
            // movement continues even though horizontal speed is 0.
            scrollLayers(0, -viewGamePlay.map.VerticleScrollSpeed);
        } else {
            viewGamePlay.player.updateObject(0);
            viewGamePlay.map.MoveMap(viewGamePlay.instance.speed);
            viewGamePlay.instance.gom.updateObjects();
            // Collision detection runs after the objects have moved in this update, so hits are
            // tested on their new positions.
            viewGamePlay.instance.gom.detectCollision();
            viewGamePlay.instance.updateAdrenaline();
            scrollLayers(viewGamePlay.instance.speed, -viewGamePlay.map.VerticleScrollSpeed);
            // The near-catch check runs last, after the player, map, objects, collisions,
            // adrenaline and layers have all been updated for this frame.
            viewGamePlay.instance.checkNearCatch();
        }
        //--------RAIN
        updateThunder();
    }

    /**
     * Layers move at 30%, 40% and 70% of speed, so speed 10 moves them 3, 4 and 7.
     */
    public void scrollLayers(float speed, float offsetY) {
        // speed is a float, so speed 5 moves layer 0 by 1.5 rather than a truncated 1.
        this.levelBgZDownBitmap[0].update((speed * 30) / 100, offsetY);
        this.levelBgZDownBitmap[1].update((speed * 40) / 100, offsetY);
        this.levelBgZDownBitmap[2].update((speed * 70) / 100, offsetY);
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch) {
        //----------RAIN BACKGROUND
        this.levelBgZDownBitmap[0].paint(spriteBatch);
        // Strike depth follows thunderType: 0 is drawn behind the middle layer, 1 between the
        // middle and front layers, and 2 after the HUD.
        if (this.thunderType == 0) {
            renderThunder(spriteBatch);
        }
        this.levelBgZDownBitmap[1].paint(spriteBatch);
        if (this.thunderType == 1) {
            renderThunder(spriteBatch);
        }
        this.levelBgZDownBitmap[2].paint(spriteBatch);
        // The rain frame covers all three layers but stays under the player, map and objects.
        Bitmap.drawSprite(spriteBatch, this.rainAnimation.spriteFrames[this.rainAnimation.currentState][this.rainAnimation.currentFrame], 0, 0);

        // levelStarted and tutorialShown move the player and the drawBackground pass between below
        // the map and above the effects.
        if (viewGamePlay.instance.drawPlayerBehindTiles) {
            // Paired with the negated check further down: the player is painted either here or
            // after the map, never both and never neither.
            viewGamePlay.player.paintObject(spriteBatch);
        }
        if (viewGamePlay.instance.drawTribeBehindTiles) {
            GameObjectManager.paintEnemyGameObjectVector(spriteBatch);
        }
        GameObjectManager.paintDecorationGameObjectVector(spriteBatch);
        // The map is drawn between the two flag-controlled passes, so anything painted before this
        // line can be covered by the tiles.
        viewGamePlay.map.DrawMap(spriteBatch, GameManager.screenWidth, GameManager.screenHeight);
        GameObjectManager.paintGameObjectVector(spriteBatch);
        GameObjectManager.paintSpearGameObjectVector(spriteBatch);
        if (!viewGamePlay.instance.drawPlayerBehindTiles) {
            viewGamePlay.player.paintObject(spriteBatch);
        }
        if (!viewGamePlay.instance.drawTribeBehindTiles) {
            GameObjectManager.paintEnemyGameObjectVector(spriteBatch);
        }
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(spriteBatch);
        // The HUD and renderBackground come after every world object and so cover them. Only a
        // type 2 bolt is drawn over the HUD.
        viewGamePlay.instance.renderHud(spriteBatch);
        viewGamePlay.instance.renderBackground(spriteBatch);

        if (this.thunderType == 2) {
            renderThunder(spriteBatch);
        }
    }

    public void updateThunder() {
        // Rain frames advance on every update whatever the strike state, and update always calls
        // this method, so the rain also animates in state 202.
        this.rainAnimation.updateFrame();
        //thunder
        this.thunderTimer++;
        // The timer is zeroed only when the lightning animation ends, so the gap between strikes
        // is counted from the end of the previous one.
        if (this.thunderTimer > 312) {
            // Once the timer passes 312 it stays above it for the whole strike, and this check
            // keeps the strike from being restarted on each of those updates.
            if (!this.thunderActive) {
                this.thunderActive = true;
                // Restarts the lightning animation in state 0. The end of this play is detected
                // below through totalCyclesToComplete.
                this.lightningAnimation.setState(0, true, 1);

                // The type picks both the sound and the draw depth. thunderX is a percent of
                // screen width, drawn from the same 1 to 101 range for every type.
                this.thunderType = PlatformService.nextInt(3);
                // The sound plays in the same update that the strike starts, before its position
                // is chosen.
                playThunder(this.thunderType);
                this.thunderX = (PlatformService.nextInt(1, 101));
            }
        }
        if (this.thunderActive) {
            // Lightning frames advance only during a strike, so the animation stays paused between
            // strikes.
            this.lightningAnimation.updateFrame();
            // playMode 0 marks the end of the single play started above.
            if (this.lightningAnimation.totalCyclesToComplete == 0) {
                // end of animation
                resetThunder();
            }
        }
    }

    private void playThunder(int type) {
        // Any type other than 0 or 1 falls through to the close sound.
        if (type == 0) {
            Debug.print("playing SOUND_THUNDER_VERY_FAR ");
            SoundManager.play(Constants.SOUND_THUNDER_VERY_FAR);
        } else if (type == 1) {
            Debug.print("playing SOUND_THUNDER_FAR ");
            SoundManager.play(Constants.SOUND_THUNDER_FAR);
        } else {
            Debug.print("playing SOUND_THUNDER_CLOSE ");
            SoundManager.play(Constants.SOUND_THUNDER_CLOSE);
        }
    }

    /**
     * Called when the animation ends and on mode reset. It leaves thunderType and thunderX
     * untouched, so both change only at the next strike.
     */
    private void resetThunder() {
        this.thunderActive = false;
        this.thunderTimer = 0;
    }

    public void renderThunder(PolygonSpriteBatch spriteBatch) {
        // Because of this check, the type-matched calls from paint draw nothing between strikes.
        if (this.thunderActive) {
            // The bolt is centred on thunderX percent of the width. 50 on an 800-wide screen with
            // a 100-wide frame draws at x 350.
            Bitmap.drawSprite(spriteBatch, this.lightningAnimation.spriteFrames[this.lightningAnimation.currentState][this.lightningAnimation.currentFrame], ((this.thunderX * GameManager.screenWidth) / 100) - lightningAnimation.getWidth() / 2, 0);
        }
    }

    @Override
    public void pointerPressed(int x, int y, int pointerId) {
        // Touch input goes straight to the player; this mode keeps no pointer state of its own.
        viewGamePlay.player.pointerPressed(x, y, pointerId);
    }

    @Override
    public void pointerReleased(int x, int y, int pointerId) {
        viewGamePlay.player.pointerReleased(x, y, pointerId);
    }

    @Override
    public void pointerDragged(int x, int y, int pointerId) {
        viewGamePlay.player.pointerDragged(x, y, pointerId);
    }

    @Override
    public void handleSwipe(int key) {
        viewGamePlay.player.swipe(key);
    }

    @Override
    public void reSetMode() {
        // Layer offsets return to zero and the next strike is again a full 313 updates away.
        resetLayers();
        resetThunder();
    }

    private void resetLayers() {
        this.levelBgZDownBitmap[0].xPos = 0.0f;
        this.levelBgZDownBitmap[0].yPos = 0.0f;
        this.levelBgZDownBitmap[1].xPos = 0.0f;
        this.levelBgZDownBitmap[1].yPos = 0.0f;
        this.levelBgZDownBitmap[2].xPos = 0.0f;
        this.levelBgZDownBitmap[2].yPos = 0.0f;
    }

    @Override
    public void deallocate() {
        // Animations and layers are released here. Touching this object after dispose fails,
        // because frames is null.
        lightningAnimation = null;
        // Each layer is deallocated before the array reference is dropped, because nothing could
        // reach the layers afterwards.
        this.rainAnimation = null;
        this.levelBgZDownBitmap[0].deallocate();
        this.levelBgZDownBitmap[1].deallocate();
        this.levelBgZDownBitmap[2].deallocate();
        this.levelBgZDownBitmap = null;
    }

    @Override
    public void keyPressed(int keyCode) {}

    @Override
    public void keyRepeated(int keyCode) {}

    @Override
    public void keyReleased(int keyCode) {}

    @Override
    public void paintGUI(PolygonSpriteBatch g) {}

    @Override
    public void onBackKey() {}
}
