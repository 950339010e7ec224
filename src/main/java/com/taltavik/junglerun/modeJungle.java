/*
 * Drives the jungle scene each frame. update advances the player, map and objects and scrolls the
 * layers by fractions of the game speed; then, only when raining, it steps the rain animation and
 * a countdown to the next lightning strike. Each strike rolls a variant that picks both the
 * thunder sound and the depth at which paint draws the bolt. Input goes straight to the player,
 * reSetMode clears any strike and the layer offsets, and deallocate releases the layers and rain
 * resources.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;

/**
 * Three parallax layers; levels 6 to 8 add animated rain, rain music and lightning.
 */
class modeJungle extends Mode {
    /**
     * Set once from the level id and never changed afterwards.
     */
    private boolean isRaining;
    ImageSet rainFrontAnim;
    /**
     * Holds the lightning frames; it is played once per strike and drawn centred on lightningX.
     */
    ImageSet rainBackAnim;
    Music rainMusic;
    /**
     * 0, 1 or 2, chosen at each strike; it selects the thunder sound and which of paint's three
     * drawLightning calls can run.
     */
    public int lightningVariant;
    /**
     * True from a strike's start until rainBackAnim's totalCyclesToComplete reaches 0; while it is
     * true the timer cannot start another strike.
     */
    private boolean lightningActive;
    /**
     * Incremented on every updateLightning call, during strikes too, and zeroed only by
     * resetLightning.
     */
    private int lightningTimer; //frames counted towards the next lightning
    /**
     * Bolt centre as a percent of screen width; drawLightning converts it to pixels.
     */
    private int lightningX;

    /**
     * Reads viewGamePlay.currentLevelID, so the level id must already be set when this mode is
     * constructed.
     */
    public modeJungle() {
        ID = 703;
        // The rain animations and rain music exist only when isRaining is true. Every use of them
        // is guarded by isRaining or by a null check.
        isRaining = viewGamePlay.currentLevelID == 6 || viewGamePlay.currentLevelID == 7 || viewGamePlay.currentLevelID == 8;
        if (isRaining) {
            rainFrontAnim = new FrameImageSet(null);
            // Both animations use frame arrays held in BitmapCacher instead of loading their own.
            rainFrontAnim.addState(BitmapCacher.rainSpriteFrames , 400);
            rainBackAnim = new FrameImageSet(null);
            rainBackAnim.addState(BitmapCacher.lightningSpriteFrames, 500);
            // This separate rain track starts at construction; the main music in position is not
            // started here.
            rainMusic = new Music(100, "/audio/rain/background/rainMusic", -1);
        }
        Bitmap bg1 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap bg2 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap bg3 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
        levelBgZDownBitmap = new GameBackground[3];
        levelBgZDownBitmap[0] = new GameBackground(bg1, 0, 0);
        levelBgZDownBitmap[1] = new GameBackground(bg2, 0, 0);
        levelBgZDownBitmap[2] = new GameBackground(bg3, 0, 0);
        backgroundMusic = new Music(80, "/audio/jungle/background/jungleMusic", -1);
        //music
        if (rainMusic != null)
            rainMusic.play();
    }

    /**
     * Same per-frame order as the cave mode; only the three-layer scroll and the trailing rain
     * step differ. The rain step sits outside both branches, so lightning continues during state
     * 202.
     */
    @Override
    public void update(float deltaTime) {
        if (viewGamePlay.currentScreen == 202) {
            viewGamePlay.player.updateObject(0);
            //update the map
            viewGamePlay.map.MoveMap(0);
            //update the object manager
            viewGamePlay.instance.gom.updateObjects();
            //move the layers acc to the player speed
            moveLayers(0, -viewGamePlay.map.VerticleScrollSpeed);
        } else {
            //update the player
            viewGamePlay.player.updateObject(0);
            //update the map
            viewGamePlay.map.MoveMap(viewGamePlay.instance.speed);
            //update the object manager
            viewGamePlay.instance.gom.updateObjects();
            //check the collisions
            viewGamePlay.instance.gom.detectCollision();
            //update the adrenaline meter
            viewGamePlay.instance.updateAdrenaline();
            //move the layers acc to the player speed
            moveLayers(viewGamePlay.instance.speed, -viewGamePlay.map.VerticleScrollSpeed);

            //check the near catch
            viewGamePlay.instance.checkNearCatch();
        }
        //update the influence of rain
        if (isRaining)
            updateLightning();
    }

    //update lightning
    public void updateLightning() {
        //update the rain front animation always
        rainFrontAnim.updateFrame();
        //count the timer
        lightningTimer++;
        //trigger the lightning once the timer has run out
        if (lightningTimer > 312 && !lightningActive) {
            // The timer must pass 312, so the first strike comes on the 313th call after a reset.
            // The timer only counts while it is raining.
            lightningActive = true;
            // Restarts the lightning animation; the block below advances it on this same call, so
            // a strike steps its first frame immediately.
            rainBackAnim.setState(0, true, 1);
            //generate random varaint and play corresponding sound
            lightningVariant = PlatformService.nextInt(3);
            playThunderSound(lightningVariant);
            //generate random location
            if (lightningVariant == 2)
                lightningX = PlatformService.nextInt(30, 71);
            else
                lightningX = PlatformService.nextInt(1, 101);
        }
        if (lightningActive) {
            rainBackAnim.updateFrame();
            // The strike ends and the timer restarts once rainBackAnim reports playMode 0.
            if (rainBackAnim.totalCyclesToComplete == 0) {
                resetLightning();
            }
        }
    }

    //reset lightning
    private void resetLightning() {
        // Zeroing the timer here counts the gap from the end of one strike, not its start, so
        // strikes are at least 313 calls apart.
        lightningActive = false;
        lightningTimer = 0;
    }

    //play thunder sound corresponding to variant
    private void playThunderSound(int snd) {
        // Any value other than 0 or 1 plays the loud thunder.
        if (snd == 0)
            SoundManager.play(Constants.SOUND_THUNDER_VERY_FAR);
        else if (snd == 1)
            SoundManager.play(Constants.SOUND_THUNDER_FAR);
        else
            SoundManager.play(Constants.SOUND_THUNDER_CLOSE);
    }

    //draw lightning
    public void drawLightning(PolygonSpriteBatch g) {
        //draw the lightnig at that col region
        if (lightningActive) {
            // lightningX 50 on a 1000 px screen with a 200 px frame gives x 500 - 100 = 400; the
            // bolt's top sits at y 0.
            Bitmap.drawSprite(g, rainBackAnim.spriteFrames[rainBackAnim.currentState][rainBackAnim.currentFrame],
                    (lightningX * GameManager.screenWidth / 100) - rainBackAnim.getWidth() / 2,
                    0);
        }
    }

    //move the layers
    //bottom to top
    public void moveLayers(float dx, float dy) {
        // dx scales to 30%, 40% and 70% from back to front, so speed 10 moves the layers 3, 4 and
        // 7; dy reaches all three unchanged.
        levelBgZDownBitmap[0].update(30 * dx / 100, dy);
        levelBgZDownBitmap[1].update(40 * dx / 100, dy);
        levelBgZDownBitmap[2].update(70 * dx / 100, dy);
    }


    /**
     * Only one of the three drawLightning calls can match lightningVariant, so the bolt is drawn
     * at most once per frame; variant 0 lies behind the middle layer.
     */
    @Override
    public void paint(PolygonSpriteBatch g) {
        //draw bg1
        levelBgZDownBitmap[0].paint(g);

        // lightningVariant keeps its last value between strikes. drawLightning draws only while
        // lightningActive is true, so nothing shows between strikes or when it is not raining.
        if (lightningVariant == 0)
            drawLightning(g);
        //draw bg2
        levelBgZDownBitmap[1].paint(g);
        //draw bg3
        levelBgZDownBitmap[2].paint(g);

        // Variant 1 lies above all three layers but below the rain overlay and every game object.
        if (lightningVariant == 1)
            drawLightning(g);
        //draw the rain layer
        if (isRaining) {
            // Drawn at the origin over the layers and under all game objects.
            Bitmap.drawSprite(g, rainFrontAnim.spriteFrames[rainFrontAnim.currentState][rainFrontAnim.currentFrame], 0, 0);
        }

        //draw the player
        if (viewGamePlay.instance.drawPlayerBehindTiles) {
            viewGamePlay.player.paintObject(g);
        }

        //draw bg objs
        if (viewGamePlay.instance.drawTribeBehindTiles) {
            GameObjectManager.paintEnemyGameObjectVector(g);
        }
        //draw the obstacles
        GameObjectManager.paintDecorationGameObjectVector(g);
        //draw the map
        viewGamePlay.map.DrawMap(g, GameManager.screenWidth, GameManager.screenHeight);
        //draw main objs
        GameObjectManager.paintGameObjectVector(g);
        //draw effects
        GameObjectManager.paintSpearGameObjectVector(g);

        //draw the player
        if (!viewGamePlay.instance.drawPlayerBehindTiles) {
            viewGamePlay.player.paintObject(g);
        }

        //draw bg objs
        if (!viewGamePlay.instance.drawTribeBehindTiles) {
            GameObjectManager.paintEnemyGameObjectVector(g);
        }
        // Drawn after both player slots, so always above the player.
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(g);
        //draw the hud
        viewGamePlay.instance.renderHud(g);

        // Drawn after the HUD, so it also covers the HUD.
        viewGamePlay.instance.renderBackground(g);

        //draw the lightning always over the hud
        if (lightningVariant == 2)
            drawLightning(g);
    }

    /**
     * Pointer and swipe input go straight to the player with their arguments unchanged.
     */
    @Override
    public void pointerPressed(int ax, int ay, int aId) {
        viewGamePlay.player.pointerPressed(ax, ay, aId);
    }

    @Override
    public void pointerDragged(int ax, int ay, int aId) {
        viewGamePlay.player.pointerDragged(ax, ay, aId);
    }

    @Override
    public void pointerReleased(int ax, int ay, int aId) {
        viewGamePlay.player.pointerReleased(ax, ay, aId);
    }

    @Override
    public void handleSwipe(int keyCode) {
        viewGamePlay.player.swipe(keyCode);
    }

    @Override
    public void reSetMode() {
        // Hides any active strike and restarts the countdown. The rain animations themselves are
        // not reset.
        resetLightning();
        resetLayers();
    }

    private void resetLayers() {
        levelBgZDownBitmap[0].xPos = 0;
        levelBgZDownBitmap[0].yPos = 0;
        levelBgZDownBitmap[1].xPos = 0;
        levelBgZDownBitmap[1].yPos = 0;
        levelBgZDownBitmap[2].xPos = 0;
        levelBgZDownBitmap[2].yPos = 0;
    }

    //dispose the background
    @Override
    public void deallocate() {
        // Afterwards the layer array and animations are null, so the mode must not be updated or
        // painted again.
        levelBgZDownBitmap[0].deallocate();
        levelBgZDownBitmap[1].deallocate();
        levelBgZDownBitmap[2].deallocate();
        levelBgZDownBitmap = null;
        rainFrontAnim = null;
        rainBackAnim = null;
        // Only the rain track is stopped and unloaded here; the music in position is left alone.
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
