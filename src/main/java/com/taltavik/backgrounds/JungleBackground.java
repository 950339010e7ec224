package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;

/**
 * Three parallax layers; levels 6 to 8 add animated rain, rain music and lightning.
 */
class JungleBackground extends DrawableObject {
    private boolean isRaining;
    AnimationController rainFrontAnim;
    AnimationController rainBackAnim;
    MusicPlayer rainMusic;
    public int lightningVariant;
    private boolean lightningActive;
    private int lightningTimer; //frames counted towards the next lightning
    private int lightningX;

    public JungleBackground() {
        type = 703;
        // The rain animations and rain music exist only when isRaining is true. Every use of them
        // is guarded by isRaining or by a null check.
        isRaining = GameContext.currentLevel == 6 || GameContext.currentLevel == 7 || GameContext.currentLevel == 8;
        if (isRaining) {
            rainFrontAnim = new Animation(null);
            rainFrontAnim.setFrameData(Assets.rainFrontFrames , 400);
            rainBackAnim = new Animation(null);
            rainBackAnim.setFrameData(Assets.rainBackFrames, 500);
            // This separate rain track starts at construction; the main music in position is not
            // started here.
            rainMusic = new MusicPlayer(100, "/audio/rain/background/rainMusic", -1);
        }
        Bitmap2 bg1 = new Bitmap2("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap2 bg2 = new Bitmap2("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap2 bg3 = new Bitmap2("/images/backgrounds/jungle/jungleBg3.png");
        frames = new ScrollingLayer[3];
        frames[0] = new ScrollingLayer(bg1, 0, 0);
        frames[1] = new ScrollingLayer(bg2, 0, 0);
        frames[2] = new ScrollingLayer(bg3, 0, 0);
        position = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        //music
        if (rainMusic != null)
            rainMusic.play();
    }

    @Override
    public void update(float deltaTime) {
        if (GameContext.state == 202) {
            GameContext.player.update(0);
            //update the map
            GameContext.map.updateScrollX(0);
            //update the object manager
            GameContext.instance.gameObjectManager.updateAll();
            //move the layers acc to the player speed
            moveLayers(0, -GameContext.map.scrollVelocityY);
        } else {
            //update the player
            GameContext.player.update(0);
            //update the map
            GameContext.map.updateScrollX(GameContext.instance.scorePerFrame);
            //update the object manager
            GameContext.instance.gameObjectManager.updateAll();
            //check the collisions
            GameContext.instance.gameObjectManager.checkCollisions();
            //update the adrenaline meter
            GameContext.instance.updateAdrenaline();
            //move the layers acc to the player speed
            moveLayers(GameContext.instance.scorePerFrame, -GameContext.map.scrollVelocityY);

            //check the near catch
            GameContext.instance.checkNearCatch();
        }
        //update the influence of rain
        if (isRaining)
            updateLightning();
    }

    //update lightning
    public void updateLightning() {
        //update the rain front animation always
        rainFrontAnim.update();
        //count the timer
        lightningTimer++;
        //trigger the lightning once the timer has run out
        if (lightningTimer > 312 && !lightningActive) {
            // The timer must pass 312, so the first strike comes on the 313th call after a reset.
            // The timer only counts while it is raining.
            lightningActive = true;
            rainBackAnim.play(0, true, 1);
            //generate random varaint and play corresponding sound
            lightningVariant = PlatformService.randomInt(3);
            playThunderSound(lightningVariant);
            //generate random location
            if (lightningVariant == 2)
                lightningX = PlatformService.randomRange(30, 71);
            else
                lightningX = PlatformService.randomRange(1, 101);
        }
        if (lightningActive) {
            rainBackAnim.update();
            // The strike ends and the timer restarts once rainBackAnim reports playMode 0.
            if (rainBackAnim.playMode == 0) {
                resetLightning();
            }
        }
    }

    //reset lightning
    private void resetLightning() {
        lightningActive = false;
        lightningTimer = 0;
    }

    //play thunder sound corresponding to variant
    private void playThunderSound(int snd) {
        // Any value other than 0 or 1 plays the loud thunder.
        if (snd == 0)
            SoundManager.startSound(SoundIds.thunderSoft);
        else if (snd == 1)
            SoundManager.startSound(SoundIds.thunderMedium);
        else
            SoundManager.startSound(SoundIds.thunderLoud);
    }

    //draw lightning
    public void drawLightning(PolygonSpriteBatch g) {
        //draw the lightnig at that col region
        if (lightningActive) {
            Bitmap2.drawAt(g, rainBackAnim.frames[rainBackAnim.frameRow][rainBackAnim.frameCol],
                    (lightningX * GameManager.screenWidth / 100) - rainBackAnim.getWidth() / 2,
                    0);
        }
    }

    //move the layers
    //bottom to top
    public void moveLayers(float dx, float dy) {
        frames[0].scroll(30 * dx / 100, dy);
        frames[1].scroll(40 * dx / 100, dy);
        frames[2].scroll(70 * dx / 100, dy);
    }


    @Override
    public void render(PolygonSpriteBatch g) {
        //draw bg1
        frames[0].draw(g);

        // lightningVariant keeps its last value between strikes. drawLightning draws only while
        // lightningActive is true, so nothing shows between strikes or when it is not raining.
        if (lightningVariant == 0)
            drawLightning(g);
        //draw bg2
        frames[1].draw(g);
        //draw bg3
        frames[2].draw(g);

        if (lightningVariant == 1)
            drawLightning(g);
        //draw the rain layer
        if (isRaining) {
            Bitmap2.drawAt(g, rainFrontAnim.frames[rainFrontAnim.frameRow][rainFrontAnim.frameCol], 0, 0);
        }

        //draw the player
        if (GameContext.instance.levelStarted) {
            GameContext.player.paint(g);
        }

        //draw bg objs
        if (GameContext.instance.tutorialShown) {
            ObjectManager.drawBackground(g);
        }
        //draw the obstacles
        ObjectManager.drawSprites(g);
        //draw the map
        GameContext.map.drawTiles(g, GameManager.screenWidth, GameManager.screenHeight);
        //draw main objs
        ObjectManager.drawMainObjects(g);
        //draw effects
        ObjectManager.drawEffects(g);

        //draw the player
        if (!GameContext.instance.levelStarted) {
            GameContext.player.paint(g);
        }

        //draw bg objs
        if (!GameContext.instance.tutorialShown) {
            ObjectManager.drawBackground(g);
        }
        ObjectManager.drawForeground(g);
        //draw the hud
        GameContext.instance.renderHud(g);

        // Drawn after the HUD, so it also covers the HUD.
        GameContext.instance.renderBackground(g);

        //draw the lightning always over the hud
        if (lightningVariant == 2)
            drawLightning(g);
    }

    @Override
    public void onPointerDown(int aId, int ax, int ay) {
        GameContext.player.onPointerDown(ax, ay, aId);
    }

    @Override
    public void onPointerDragged(int aId, int ax, int ay) {
        GameContext.player.onPointerDragged(ax, ay, aId);
    }

    @Override
    public void onPointerUp(int aId, int ax, int ay) {
        GameContext.player.onPointerUp(ax, ay, aId);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        GameContext.player.onKeyPressed(keyCode);
    }

    @Override
    public void reset() {
        // Hides any active strike and restarts the countdown. The rain animations themselves are
        // not reset.
        resetLightning();
        resetLayers();
    }

    private void resetLayers() {
        frames[0].offsetX = 0;
        frames[0].offsetY = 0;
        frames[1].offsetX = 0;
        frames[1].offsetY = 0;
        frames[2].offsetX = 0;
        frames[2].offsetY = 0;
    }

    //dispose the background
    @Override
    public void dispose() {
        frames[0].dispose();
        frames[1].dispose();
        frames[2].dispose();
        frames = null;
        rainFrontAnim = null;
        rainBackAnim = null;
        // Only the rain track is stopped and unloaded here; the music in position is left alone.
        if (rainMusic != null) {
            rainMusic.pausePlayback();
            rainMusic.unload();
            rainMusic = null;
        }
    }
}
