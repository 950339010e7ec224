package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;

/**
 * Three-layer parallax night scene that also runs the game's update and draw order. On levels 16,
 * 33 and 34 it adds rain, lightning and rain music.
 */
class NightBackground extends DrawableObject {

    private boolean rainEnabled;
    AnimationController rainAnimation;

    private boolean thunderActive;

    AnimationController lightningAnimation;
    private int thunderTimer;

    private int thunderX;

    public int thunderType;

    public ObjectList objects;

    MusicPlayer rainMusic;

    public NightBackground() {
        this.type = 707;
        //add the rain stuff
        this.rainEnabled = GameContext.levelId == 16 || GameContext.levelId == 33 || GameContext.levelId == 34;
        // Rain objects exist only on the rain levels. Their later uses sit behind rainEnabled or a
        // null check, or behind thunderActive, which only updateThunder sets.
        if (this.rainEnabled) {
            this.rainAnimation = new Animation(null);
            this.rainAnimation.setBoneData(Assets.rainFrames, 400);
            this.lightningAnimation = new Animation(null);
            this.lightningAnimation.setBoneData(Assets.lightningFrames, 500);
            this.rainMusic = new MusicPlayer(100, "/audio/rain/background/rainMusic", -1);
        }
        Bitmap2 nightBg1 = new Bitmap2("/images/backgrounds/night/nightBg1.png");
        Bitmap2 nightBg2 = new Bitmap2("/images/backgrounds/night/nightBg2.png");
        Bitmap2 nightBg3 = new Bitmap2("/images/backgrounds/night/nightBg3.png");
        this.frames = new ScrollingLayer[3];
        this.frames[0] = new ScrollingLayer(nightBg1, 0, 0);
        this.frames[1] = new ScrollingLayer(nightBg2, 0, 0);
        this.frames[2] = new ScrollingLayer(nightBg3, 0, 0);
        this.position = new MusicPlayer(100, "/audio/night/nightSound", -1);
        this.objects = new ObjectList();
        // Rain music starts here, so it is already playing before the first update.
        if (this.rainMusic != null) this.rainMusic.play();
    }

    @Override
    public void update(float deltaTime) {
        // In state 202 the map and layers get speed 0 and collisions, adrenaline and near-catch
        // checks are skipped. The player and objects still update, and the layers still follow the
        // map's vertical scroll.
        if (GameContext.gameState == 202) {
            GameContext.player.update(0);
            GameContext.map.scroll(0);
            GameContext.instance.gameObjectManager.updateAll();
            scrollLayers(0, -GameContext.map.scrollY);
        } else {
            GameContext.player.update(0);
            GameContext.map.scroll(GameContext.instance.scorePerFrame);
            GameContext.instance.gameObjectManager.updateAll();
            GameContext.instance.gameObjectManager.checkCollisions();
            GameContext.instance.updateAdrenaline();
            scrollLayers(GameContext.instance.scorePerFrame, -GameContext.map.scrollY);
            GameContext.instance.checkNearCatch();
            //----sparkles
            Sparkle sparkle;
            // Each sparkle goes back to the pool before it is removed. Stepping i back keeps the
            // element that shifts into slot i from being skipped.
            for (int i = 0; i < objects.size(); i++) {
                sparkle = (Sparkle) objects.get(i);
                sparkle.update();
                if (sparkle.position.x < -50) {
                    GameContext.instance.objectPool.recycle(sparkle);
                    objects.remove(sparkle);
                    i--;
                }
            }
        }

        if (this.rainEnabled) {
            //rain
            updateThunder();
        }

    }

    public void updateThunder() {
        this.rainAnimation.update();
        //thunder
        this.thunderTimer++;
        // The timer keeps counting during a strike and is zeroed only when the lightning animation
        // ends. The next strike therefore starts 313 updates after the last one finished.
        if (this.thunderTimer > 312) {
            if (!this.thunderActive) {
                this.thunderActive = true;
                this.lightningAnimation.play(0, true, 1);

                // The type picks both the sound and the draw depth in render. 0 is drawn behind
                // the middle layer, 1 over all three layers but under the rain and player, and 2
                // after the HUD.
                this.thunderType = PlatformService.randomInt(3);
                playThunder(this.thunderType);
                // Close strikes use the narrower 30 to 71 range on the percent scale, which keeps
                // them toward the middle of the screen.
                if (this.thunderType == 2) {
                    this.thunderX = PlatformService.randomRange(30, 71);
                } else {
                    this.thunderX = PlatformService.randomRange(1, 101);
                }
            }
        }
        if (this.thunderActive) {
            this.lightningAnimation.update();
            // playMode 0 marks the end of the single play started above.
            if (this.lightningAnimation.playMode == 0) {
                // end of animation
                resetThunder();
            }
        }
    }

    private void resetThunder() {
        this.thunderActive = false;
        this.thunderTimer = 0;
    }

    private void playThunder(int type) {
        if (type == 0) {
            SoundManager.play(SoundIds.THUNDER_VERY_FAR);
        } else if (type == 1) {
            SoundManager.play(SoundIds.THUNDER_FAR);
        } else {
            SoundManager.play(SoundIds.THUNDER_CLOSE);
        }
    }

    public void renderThunder(PolygonSpriteBatch spriteBatch) {
        if (this.thunderActive) {
            // thunderX is a percent of screen width, and the bolt is centred on it. thunderX 50 on
            // an 800-wide screen with a 100-wide frame draws at x 350. thunderType keeps its value
            // between strikes, but nothing is drawn while thunderActive is false.
            Bitmap2.drawFrameAt(spriteBatch, this.lightningAnimation.frames[this.lightningAnimation.currentAnim][this.lightningAnimation.previousAnim], ((this.thunderX * GameManager.screenWidth) / 100) - lightningAnimation.getWidth() / 2, 0);
        }
    }

    /**
     * Layers move at 30%, 40% and 70% of speed, so speed 10 moves them 3, 4 and 7. All three share
     * one vertical offset.
     */
    public void scrollLayers(float speed, float offsetY) {
        this.frames[0].scroll((speed * 30) / 100, offsetY);
        this.frames[1].scroll((speed * 40) / 100, offsetY);
        this.frames[2].scroll((speed * 70) / 100, offsetY);
    }

    @Override
    public void render(PolygonSpriteBatch spriteBatch) {
        this.frames[0].draw(spriteBatch);
        if (this.thunderType == 0) {
            renderThunder(spriteBatch);
        }
        this.frames[1].draw(spriteBatch);
        //---------Sparkles
        for (int i = 0; i < objects.size(); i++) {
            ((Sparkle) objects.get(i)).render(spriteBatch);
        }
        this.frames[2].draw(spriteBatch);
        if (this.thunderType == 1) {
            renderThunder(spriteBatch);
        }
        if (this.rainEnabled) {
            //rain
            Bitmap2.drawFrameAt(spriteBatch, this.rainAnimation.frames[this.rainAnimation.currentAnim][this.rainAnimation.previousAnim], 0, 0);
        }
        // levelStarted and tutorialShown move the player and the drawBackground pass from below
        // the map to above the effects. Each is drawn exactly once per frame.
        if (GameContext.instance.levelStarted) {
            GameContext.player.paint(spriteBatch);
        }
        if (GameContext.instance.tutorialShown) {
            ObjectManager.drawBackground(spriteBatch);
        }
        ObjectManager.drawSprites(spriteBatch);
        GameContext.map.draw(spriteBatch, GameManager.screenWidth, GameManager.screenHeight);
        ObjectManager.drawMainObjects(spriteBatch);
        ObjectManager.drawEffects(spriteBatch);
        if (!GameContext.instance.levelStarted) {
            GameContext.player.paint(spriteBatch);
        }
        if (!GameContext.instance.tutorialShown) {
            ObjectManager.drawBackground(spriteBatch);
        }
        ObjectManager.drawForeground(spriteBatch);
        GameContext.instance.renderHud(spriteBatch);
        GameContext.instance.renderBackground(spriteBatch);
        if (this.thunderType == 2) {
            this.renderThunder(spriteBatch);
        }
    }

    @Override
    public void onPointerDown(int pointerId, int x, int y) {
        GameContext.player.onTouchDown(x, y, pointerId);
    }

    @Override
    public void onPointerUp(int pointerId, int x, int y) {
        GameContext.player.onTouchUp(x, y, pointerId);
    }

    @Override
    public void onPointerDragged(int pointerId, int x, int y) {
        GameContext.player.onTouchMoved(x, y, pointerId);
    }

    @Override
    public void onKey(int key) {
        GameContext.player.onKeyPressed(key);
    }

    @Override
    public void reset() {
        // Reset zeroes the strike timer and the layer offsets. Sparkles already in objects are
        // kept.
        resetThunder();
        resetLayers();
    }

    private void resetLayers() {
        this.frames[0].offsetX = 0.0f;
        this.frames[0].offsetY = 0.0f;
        this.frames[1].offsetX = 0.0f;
        this.frames[1].offsetY = 0.0f;
        this.frames[2].offsetX = 0.0f;
        this.frames[2].offsetY = 0.0f;
    }

    @Override
    public void dispose() {
        this.frames[0].dispose();
        this.frames[1].dispose();
        this.frames[2].dispose();
        this.frames = null;
        objects.clear();
        objects = null;
        rainAnimation = null;
        lightningAnimation = null;
        // rainMusic exists only on rain levels. It is paused before it is unloaded.
        if (rainMusic != null) {
            rainMusic.pausePlayback();
            rainMusic.unload();
            rainMusic = null;
        }
    }


}
