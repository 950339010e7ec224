package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;

/**
 * Three-layer scene where it always rains. A lightning strike starts 313 updates after the
 * previous one ends, and the class also runs the game's update and draw order.
 */
class JungleBackground2 extends DrawableObject {
    public int thunderType;
    private boolean thunderActive;
    private int thunderTimer;
    private int thunderX;
    AnimationController rainAnimation;

    AnimationController lightningAnimation;

    public JungleBackground2() {
        this.type = 701;
        //add the rain stuff
        this.rainAnimation = new Animation(null);
        this.rainAnimation.setBoneData(Assets.rainFrames, 400);
        this.lightningAnimation = new Animation(null);
        this.lightningAnimation.setBoneData(Assets.lightningFrames, 500);

        Bitmap2 jungleBg1 = new Bitmap2("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap2 jungleBg2 = new Bitmap2("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap2 jungleBg3 = new Bitmap2("/images/backgrounds/jungle/jungleBg3.png");
        this.frames = new ScrollingLayer[3];
        this.frames[0] = new ScrollingLayer(jungleBg1, 0, 0);
        this.frames[1] = new ScrollingLayer(jungleBg2, 0, 0);
        this.frames[2] = new ScrollingLayer(jungleBg3, 0, 0);
        // Here position holds the rain music track.
        this.position = new MusicPlayer(100, "/audio/rain/background/rainMusic", -1);
    }

    @Override
    public void update(float deltaTime) {
        // In state 202 the map and layers get speed 0 and collision, adrenaline and near-catch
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
        }
        //--------RAIN
        updateThunder();
    }

    /**
     * Layers move at 30%, 40% and 70% of speed, so speed 10 moves them 3, 4 and 7.
     */
    public void scrollLayers(float speed, float offsetY) {
        this.frames[0].scroll((speed * 30) / 100, offsetY);
        this.frames[1].scroll((speed * 40) / 100, offsetY);
        this.frames[2].scroll((speed * 70) / 100, offsetY);
    }

    @Override
    public void render(PolygonSpriteBatch spriteBatch) {
        //----------RAIN BACKGROUND
        this.frames[0].draw(spriteBatch);
        // Strike depth follows thunderType: 0 is drawn behind the middle layer, 1 between the
        // middle and front layers, and 2 after the HUD.
        if (this.thunderType == 0) {
            renderThunder(spriteBatch);
        }
        this.frames[1].draw(spriteBatch);
        if (this.thunderType == 1) {
            renderThunder(spriteBatch);
        }
        this.frames[2].draw(spriteBatch);
        // The rain frame covers all three layers but stays under the player, map and objects.
        Bitmap2.drawFrameAt(spriteBatch, this.rainAnimation.frames[this.rainAnimation.currentAnim][this.rainAnimation.previousAnim], 0, 0);

        // levelStarted and tutorialShown move the player and the drawBackground pass between below
        // the map and above the effects.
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
            renderThunder(spriteBatch);
        }
    }

    public void updateThunder() {
        this.rainAnimation.update();
        //thunder
        this.thunderTimer++;
        // The timer is zeroed only when the lightning animation ends, so the gap between strikes
        // is counted from the end of the previous one.
        if (this.thunderTimer > 312) {
            if (!this.thunderActive) {
                this.thunderActive = true;
                this.lightningAnimation.play(0, true, 1);

                // The type picks both the sound and the draw depth. thunderX is a percent of
                // screen width, drawn from the same 1 to 101 range for every type.
                this.thunderType = PlatformService.randomInt(3);
                playThunder(this.thunderType);
                this.thunderX = (PlatformService.randomRange(1, 101));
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

    private void playThunder(int type) {
        if (type == 0) {
            Log.logInfo("playing SOUND_THUNDER_VERY_FAR ");
            SoundManager.play(SoundIds.THUNDER_VERY_FAR);
        } else if (type == 1) {
            Log.logInfo("playing SOUND_THUNDER_FAR ");
            SoundManager.play(SoundIds.THUNDER_FAR);
        } else {
            Log.logInfo("playing SOUND_THUNDER_CLOSE ");
            SoundManager.play(SoundIds.THUNDER_CLOSE);
        }
    }

    private void resetThunder() {
        this.thunderActive = false;
        this.thunderTimer = 0;
    }

    public void renderThunder(PolygonSpriteBatch spriteBatch) {
        if (this.thunderActive) {
            // The bolt is centred on thunderX percent of the width. 50 on an 800-wide screen with
            // a 100-wide frame draws at x 350.
            Bitmap2.drawFrameAt(spriteBatch, this.lightningAnimation.frames[this.lightningAnimation.currentAnim][this.lightningAnimation.previousAnim], ((this.thunderX * GameManager.screenWidth) / 100) - lightningAnimation.getWidth() / 2, 0);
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
        resetLayers();
        resetThunder();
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
        // Animations and layers are released here. Touching this object after dispose fails,
        // because frames is null.
        lightningAnimation = null;
        this.rainAnimation = null;
        this.frames[0].dispose();
        this.frames[1].dispose();
        this.frames[2].dispose();
        this.frames = null;
    }
}
