/*
 * Drives the night scene. Outside screen state 202, update advances the player, map and objects,
 * runs the collision and meter checks, scrolls the layers, and moves sparkle objects, handing
 * those whose x falls below -50 back to the shared pool. In both states a rain level also steps
 * the rain animation and a thunder countdown, and each strike rolls a type that chooses its sound
 * and the depth at which paint draws the bolt. reSetMode clears the strike and layer offsets;
 * deallocate releases everything and ends the mode's use.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Music;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;

/**
 * Three-layer parallax night scene that also runs the game's update and draw order. On levels 16,
 * 33 and 34 it adds rain, lightning and rain music.
 */
class modeNight extends Mode {

    /**
     * Fixed in the constructor from the level id; nothing in this class changes it later.
     */
    private boolean rainEnabled;
    /**
     * Rain overlay frames, advanced on every rain-level update and drawn over the three layers.
     */
    ImageSet rainAnimation;

    /**
     * True from a strike's start until lightningAnimation's totalCyclesToComplete reaches 0; no
     * new strike can begin meanwhile.
     */
    private boolean thunderActive;

    ImageSet lightningAnimation;
    /**
     * Counts updateThunder calls from the int default 0.
     */
    private int thunderTimer;

    /**
     * Bolt centre as a percent of screen width, re-rolled at each strike.
     */
    private int thunderX;

    /**
     * Starts at the int default 0 and changes only when a strike begins.
     */
    public int thunderType;

    /**
     * Every element must be an Eye, because update and paint cast each one; this class never adds
     * to the list, only updates, draws and removes its entries.
     */
    public ArrayList objects;

    /**
     * Exists only on rain levels, where the constructor starts it; null otherwise.
     */
    Music rainMusic;

    /**
     * Reads viewGamePlay.currentLevelID, so the level must be chosen before this mode is
     * constructed.
     */
    public modeNight() {
        this.ID = 707;
        //add the rain stuff
        this.rainEnabled = viewGamePlay.currentLevelID == 16 || viewGamePlay.currentLevelID == 33 || viewGamePlay.currentLevelID == 34;
        // Rain objects exist only on the rain levels. Their later uses sit behind rainEnabled or a
        // null check, or behind thunderActive, which only updateThunder sets.
        if (this.rainEnabled) {
            this.rainAnimation = new FrameImageSet(null);
            // Rain and lightning frames are shared arrays held in BitmapCacher, not loaded here.
            this.rainAnimation.addState(BitmapCacher.rainSpriteFrames, 400);
            this.lightningAnimation = new FrameImageSet(null);
            this.lightningAnimation.addState(BitmapCacher.lightningSpriteFrames, 500);
            this.rainMusic = new Music(100, "/audio/rain/background/rainMusic", -1);
        }
        Bitmap nightBg1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
        Bitmap nightBg2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
        Bitmap nightBg3 = new Bitmap("/images/backgrounds/night/nightBg3.png");
        this.levelBgZDownBitmap = new GameBackground[3];
        this.levelBgZDownBitmap[0] = new GameBackground(nightBg1, 0, 0);
        this.levelBgZDownBitmap[1] = new GameBackground(nightBg2, 0, 0);
        this.levelBgZDownBitmap[2] = new GameBackground(nightBg3, 0, 0);
        // backgroundMusic is created but never played in this class.
        this.backgroundMusic = new Music(100, "/audio/night/nightSound", -1);
        this.objects = new ArrayList();
        // Rain music starts here, so it is already playing before the first update.
        if (this.rainMusic != null) this.rainMusic.play();
    }

    @Override
    public void update(float deltaTime) {
        // In state 202 the map and layers get speed 0 and collisions, adrenaline and near-catch
        // checks are skipped. The player and objects still update, and the layers still follow the
        // map's vertical scroll.
        if (viewGamePlay.currentScreen == 202) {
            viewGamePlay.player.updateObject(0);
            viewGamePlay.map.MoveMap(0);
            viewGamePlay.instance.gom.updateObjects();
            scrollLayers(0, -viewGamePlay.map.VerticleScrollSpeed);
        } else {
            viewGamePlay.player.updateObject(0);
            viewGamePlay.map.MoveMap(viewGamePlay.instance.speed);
            viewGamePlay.instance.gom.updateObjects();
            viewGamePlay.instance.gom.detectCollision();
            viewGamePlay.instance.updateAdrenaline();
            scrollLayers(viewGamePlay.instance.speed, -viewGamePlay.map.VerticleScrollSpeed);
            viewGamePlay.instance.checkNearCatch();
            //----sparkles
            Eye sparkle;
            // Each sparkle goes back to the pool before it is removed. Stepping i back keeps the
            // element that shifts into slot i from being skipped.
            for (int i = 0; i < objects.size(); i++) {
                // This loop sits only in the non-202 branch, so in state 202 sparkles neither move
                // nor leave the list, yet paint still draws them.
                sparkle = (Eye) objects.elementAt(i);
                sparkle.updateObject();
                // Checked after this frame's move, so a sparkle that crosses -50 now is removed in
                // this same pass.
                if (sparkle.position.x < -50) {
                    viewGamePlay.instance.pool.reclaimObject(sparkle);
                    objects.removeElement(sparkle);
                    i--;
                }
            }
        }

        // Rain and thunder advance in both screen states, state 202 included.
        if (this.rainEnabled) {
            //rain
            updateThunder();
        }

    }

    /**
     * update calls this only when rainEnabled is true; otherwise rainAnimation and
     * lightningAnimation are null.
     */
    public void updateThunder() {
        this.rainAnimation.updateFrame();
        //thunder
        this.thunderTimer++;
        // The timer keeps counting during a strike and is zeroed only when the lightning animation
        // ends. The next strike therefore starts 313 updates after the last one finished.
        if (this.thunderTimer > 312) {
            if (!this.thunderActive) {
                this.thunderActive = true;
                // Restarts the lightning animation before the block below advances it on this same
                // call.
                this.lightningAnimation.setState(0, true, 1);

                // The type picks both the sound and the draw depth in render. 0 is drawn behind
                // the middle layer, 1 over all three layers but under the rain and player, and 2
                // after the HUD.
                this.thunderType = PlatformService.nextInt(3);
                playThunder(this.thunderType);
                // Close strikes use the narrower 30 to 71 range on the percent scale, which keeps
                // them toward the middle of the screen.
                if (this.thunderType == 2) {
                    this.thunderX = PlatformService.nextInt(30, 71);
                } else {
                    this.thunderX = PlatformService.nextInt(1, 101);
                }
            }
        }
        // Reaching zero cycles is the only way out of an active strike.
        if (this.thunderActive) {
            this.lightningAnimation.updateFrame();
            // playMode 0 marks the end of the single play started above.
            if (this.lightningAnimation.totalCyclesToComplete == 0) {
                // end of animation
                resetThunder();
            }
        }
    }

    /**
     * Also called from reSetMode, so a reset during a strike hides the bolt at once and restarts
     * the count.
     */
    private void resetThunder() {
        this.thunderActive = false;
        this.thunderTimer = 0;
    }

    /**
     * Any type other than 0 or 1 plays the close thunder.
     */
    private void playThunder(int type) {
        if (type == 0) {
            SoundManager.play(Constants.SOUND_THUNDER_VERY_FAR);
        } else if (type == 1) {
            SoundManager.play(Constants.SOUND_THUNDER_FAR);
        } else {
            SoundManager.play(Constants.SOUND_THUNDER_CLOSE);
        }
    }

    /**
     * The caller chooses the depth; this method only checks that a strike is active.
     */
    public void renderThunder(PolygonSpriteBatch spriteBatch) {
        if (this.thunderActive) {
            // thunderX is a percent of screen width, and the bolt is centred on it. thunderX 50 on
            // an 800-wide screen with a 100-wide frame draws at x 350. thunderType keeps its value
            // between strikes, but nothing is drawn while thunderActive is false.
            Bitmap.drawSprite(spriteBatch, this.lightningAnimation.spriteFrames[this.lightningAnimation.currentState][this.lightningAnimation.currentFrame], ((this.thunderX * GameManager.screenWidth) / 100) - lightningAnimation.getWidth() / 2, 0);
        }
    }

    /**
     * Layers move at 30%, 40% and 70% of speed, so speed 10 moves them 3, 4 and 7. All three share
     * one vertical offset.
     */
    public void scrollLayers(float speed, float offsetY) {
        this.levelBgZDownBitmap[0].update((speed * 30) / 100, offsetY);
        this.levelBgZDownBitmap[1].update((speed * 40) / 100, offsetY);
        this.levelBgZDownBitmap[2].update((speed * 70) / 100, offsetY);
    }

    /**
     * Back to front: layer 0, type 0 thunder, layer 1, sparkles, layer 2, type 1 thunder, rain,
     * world objects, HUD, background pass, then type 2 thunder. Only one thunder call can match
     * thunderType, so the bolt appears at most once per frame.
     */
    @Override
    public void paint(PolygonSpriteBatch spriteBatch) {
        this.levelBgZDownBitmap[0].paint(spriteBatch);
        if (this.thunderType == 0) {
            renderThunder(spriteBatch);
        }
        this.levelBgZDownBitmap[1].paint(spriteBatch);
        //---------Sparkles
        for (int i = 0; i < objects.size(); i++) {
            ((Eye) objects.elementAt(i)).paintObject(spriteBatch);
        }
        this.levelBgZDownBitmap[2].paint(spriteBatch);
        if (this.thunderType == 1) {
            renderThunder(spriteBatch);
        }
        // Uses the same guard as update, so rainAnimation is non-null here.
        if (this.rainEnabled) {
            //rain
            Bitmap.drawSprite(spriteBatch, this.rainAnimation.spriteFrames[this.rainAnimation.currentState][this.rainAnimation.currentFrame], 0, 0);
        }
        // levelStarted and tutorialShown move the player and the drawBackground pass from below
        // the map to above the effects. Each is drawn exactly once per frame.
        if (viewGamePlay.instance.drawPlayerBehindTiles) {
            viewGamePlay.player.paintObject(spriteBatch);
        }
        if (viewGamePlay.instance.drawTribeBehindTiles) {
            GameObjectManager.paintEnemyGameObjectVector(spriteBatch);
        }
        GameObjectManager.paintDecorationGameObjectVector(spriteBatch);
        viewGamePlay.map.DrawMap(spriteBatch, GameManager.screenWidth, GameManager.screenHeight);
        GameObjectManager.paintGameObjectVector(spriteBatch);
        GameObjectManager.paintSpearGameObjectVector(spriteBatch);
        if (!viewGamePlay.instance.drawPlayerBehindTiles) {
            viewGamePlay.player.paintObject(spriteBatch);
        }
        if (!viewGamePlay.instance.drawTribeBehindTiles) {
            GameObjectManager.paintEnemyGameObjectVector(spriteBatch);
        }
        // After both player slots, so always above the player.
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(spriteBatch);
        viewGamePlay.instance.renderHud(spriteBatch);
        // Drawn after renderHud, so whatever it draws lies over the HUD.
        viewGamePlay.instance.renderBackground(spriteBatch);
        if (this.thunderType == 2) {
            this.renderThunder(spriteBatch);
        }
    }

    /**
     * Pointer and swipe events pass straight to the player, pointer id included.
     */
    @Override
    public void pointerPressed(int x, int y, int pointerId) {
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
        // Reset zeroes the strike timer and the layer offsets. Sparkles already in objects are
        // kept.
        resetThunder();
        resetLayers();
    }

    private void resetLayers() {
        this.levelBgZDownBitmap[0].xPos = 0.0f;
        this.levelBgZDownBitmap[0].yPos = 0.0f;
        this.levelBgZDownBitmap[1].xPos = 0.0f;
        this.levelBgZDownBitmap[1].yPos = 0.0f;
        this.levelBgZDownBitmap[2].xPos = 0.0f;
        this.levelBgZDownBitmap[2].yPos = 0.0f;
    }

    /**
     * Leaves update and paint with null fields, so the mode must not be used again afterwards.
     */
    @Override
    public void deallocate() {
        this.levelBgZDownBitmap[0].deallocate();
        this.levelBgZDownBitmap[1].deallocate();
        this.levelBgZDownBitmap[2].deallocate();
        this.levelBgZDownBitmap = null;
        // Sparkles still in the list are dropped without going back to the pool, unlike those
        // removed in update.
        objects.removeAllElements();
        objects = null;
        rainAnimation = null;
        lightningAnimation = null;
        // rainMusic exists only on rain levels. It is paused before it is unloaded.
        if (rainMusic != null) {
            rainMusic.pause();
            rainMusic.unload();
            rainMusic = null;
        }
    }


    /**
     * Key events, paintGUI and the back key are ignored in this mode.
     */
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
