/*
 * Drives and draws a village or ruins level with three parallax layers, and on levels 27 to 32
 * adds a rain overlay and random lightning. The constructor reads viewGamePlay.currentLevelID to
 * choose the layer textures, the far layer's speed and whether rain assets are created. update
 * moves the shared player, map and objects, then steps the lightning cycle. paint inserts the
 * current strike behind layer 1, behind layer 2, or on top of everything, according to layerOrder.
 * deallocate releases the layers, the animations and the rain music.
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
 * Village or ruins background. The level number picks the far-layer textures, and levels 27–32 add
 * rain and lightning.
 */
class modeVillage extends Mode
{
    /**
     * Holds 0, 1 or 2 from the last strike, and picks both the draw slot and the thunder sound.
     * Between strikes it keeps its old value, but drawThunder draws nothing unless rainActive is
     * set.
     */
    public int layerOrder;
    /**
     * True from the start of a strike until the thunder animation finishes. It blocks new strikes
     * and gates drawing.
     */
    private boolean rainActive;
    /**
     * Counts updates since the last strike ended, including the updates during a strike.
     */
    private int timer;
    /**
     * Horizontal centre of the strike, as a percentage of screen width.
     */
    private int rainX;
    private boolean isRainLevel;
    ImageSet rainAnim;
    ImageSet thunderAnim;
    Music rainMusic;
    private boolean fullWidthFarLayer;

    public modeVillage()
    {
        this.ID = 706;
        // rainAnim, thunderAnim and rainMusic are created only on these levels. Every use is
        // guarded by isRainLevel or a null check.
        isRainLevel = (viewGamePlay.currentLevelID == 27 ||
                viewGamePlay.currentLevelID == 28 ||
                viewGamePlay.currentLevelID == 29 ||
                viewGamePlay.currentLevelID == 30 ||
                viewGamePlay.currentLevelID == 31 ||
                viewGamePlay.currentLevelID == 32);

        if(isRainLevel)
        {
            rainAnim = new FrameImageSet(null);
            rainAnim.addState(BitmapCacher.rainSpriteFrames, 400);
            thunderAnim = new FrameImageSet(null);
            thunderAnim.addState(BitmapCacher.lightningSpriteFrames, 500);
            rainMusic = new Music(100, "/audio/rain/background/rainMusic", -1);
        }

        // Layer 0 is the same village texture on every level; only layers 1 and 2 depend on the
        // level.
        Bitmap layer0 = new Bitmap("/images/backgrounds/village/villageBg1.png");
        Bitmap layer1 = null;
        Bitmap layer2 = null;
        // Ruins textures for these levels. Levels 30–32 are both ruins and rain levels.
        if(viewGamePlay.currentLevelID == 20 || viewGamePlay.currentLevelID == 21
            || viewGamePlay.currentLevelID == 30 || viewGamePlay.currentLevelID == 31 || viewGamePlay.currentLevelID == 32
            || viewGamePlay.currentLevelID == 41 || viewGamePlay.currentLevelID == 42)
        {
            layer1 = new Bitmap("/images/backgrounds/village/ruinsBg2.png");
            layer2 = new Bitmap("/images/backgrounds/village/ruinsBg3.png");
            // Decides whether layer 2 scrolls at full speed or at 70%.
            fullWidthFarLayer = false;
        }
        else
        {
            layer1 = new Bitmap("/images/backgrounds/village/villageBg2.png");
            layer2 = new Bitmap("/images/backgrounds/village/villageBg3.png");
            fullWidthFarLayer = true;
        }
        this.levelBgZDownBitmap = new GameBackground[3];
        this.levelBgZDownBitmap[0] = new GameBackground(layer0, 0, 0);
        this.levelBgZDownBitmap[1] = new GameBackground(layer1, 0, 0);
        this.levelBgZDownBitmap[2] = new GameBackground(layer2, 0, 0);
        // Every level of this mode uses the cave track as backgroundMusic; rain levels also get
        // rainMusic.
        this.backgroundMusic = new Music(100, "/audio/cave/background/caveMusic", -1);
        // Rain music starts here in the constructor.
        if(rainMusic !=null)
            rainMusic.play();
    }

    @Override
    public void update(float dt)
    {
        // On screen 202 the map moves by 0, but the lightning step after this branch still runs,
        // so storms keep flashing on that screen too.
        if(viewGamePlay.currentScreen == 202)
        {
            viewGamePlay.player.updateObject(0.0f);
            viewGamePlay.map.MoveMap(0.0f);
            viewGamePlay.instance.gom.updateObjects();
            moveLayers(0.0f, -viewGamePlay.map.VerticleScrollSpeed);
        }
        else
        {
            viewGamePlay.player.updateObject(0.0f);
            // Normal play moves the map by the shared speed, then checks collisions, adrenaline
            // and the chase in that order.
            viewGamePlay.map.MoveMap(viewGamePlay.instance.speed);
            viewGamePlay.instance.gom.updateObjects();
            viewGamePlay.instance.gom.detectCollision();
            viewGamePlay.instance.updateAdrenaline();
            moveLayers(viewGamePlay.instance.speed, -viewGamePlay.map.VerticleScrollSpeed);
            viewGamePlay.instance.checkNearCatch();
        }
        if(isRainLevel)
            updateLightning();
    }

    // Lightning strikes at a random spot; layerOrder picks which layer it is drawn behind
    public void updateLightning()
    {
        // Rain frames advance on every update, whether or not a strike is playing.
        rainAnim.updateFrame();
        timer++;
        // A strike starts only after timer passes 312 with no strike active. timer keeps counting
        // during a strike, and resetTimer zeroes it once the thunder animation's playMode returns
        // to 0.
        if(timer > 312 && !rainActive)
        {
            // After a reset, timer reaches 313 on the 313th update, so that update starts the next
            // strike.
            rainActive = true;
            thunderAnim.setState(0,true,1);
            // layerOrder picks both the sound and the draw slot: 0 behind layer 1, 1 behind layer
            // 2, 2 after everything else in draw.
            layerOrder = PlatformService.nextInt(3);
            playThunderSound(layerOrder);
            // A strike drawn on top gets a narrower horizontal range than one drawn behind a
            // layer.
            if(layerOrder == 2)
                rainX = PlatformService.nextInt(30, 71);
            else
                rainX = PlatformService.nextInt(1, 101);
        }
        if(rainActive)
        {
            thunderAnim.updateFrame();
            // When totalCyclesToComplete reaches 0 the strike is over, and resetTimer clears
            // rainActive and timer together.
            if(thunderAnim.totalCyclesToComplete == 0)
                resetTimer();
        }
    }

    private void resetTimer() {
        rainActive = false;
        timer = 0;
    }

    private void playThunderSound(int layerOrder)
    {
        // The strike's draw depth sets the sound: behind layer 1 plays the very far sound and
        // behind layer 2 the far one. Any other value, including 2 (on top), plays the close
        // sound.
        if(layerOrder == 0)
            SoundManager.play(Constants.SOUND_THUNDER_VERY_FAR);
        else if(layerOrder == 1)
            SoundManager.play(Constants.SOUND_THUNDER_FAR);
        else
            SoundManager.play(Constants.SOUND_THUNDER_CLOSE);
    }

    /**
     * rainX is a percentage of screen width, and the bolt is centred on it. Example: rainX 50,
     * width 800, bolt width 100 gives x = 400 - 50 = 350. layerOrder starts at 0, but nothing is
     * drawn until rainActive is set.
     */
    public void drawThunder(PolygonSpriteBatch g)
    {
        if(rainActive)
            Bitmap.drawSprite(g, thunderAnim.spriteFrames[thunderAnim.currentState][thunderAnim.currentFrame], (rainX*GameManager.screenWidth/100) - thunderAnim.getWidth()/2, 0);
    }

    public void moveLayers(float speed, float cameraY)
    {
        // Layers 0 and 1 always move at 30% and 40% of speed; only layer 2 depends on
        // fullWidthFarLayer.
        this.levelBgZDownBitmap[0].update((30 * speed) / 100, cameraY);
        this.levelBgZDownBitmap[1].update((40 * speed) / 100, cameraY);
        // Full-speed far layer: at speed 10 it moves 10 instead of 7.
        if(fullWidthFarLayer)
            this.levelBgZDownBitmap[2].update((speed), cameraY);
        else
            this.levelBgZDownBitmap[2].update((70 * speed) / 100, cameraY);
    }

    @Override
    public void paint(PolygonSpriteBatch g)
    {
        // Each strike is drawn right after the layer it sits in front of, so the next layer
        // painted covers it.
        this.levelBgZDownBitmap[0].paint(g);
        if(layerOrder == 0)
            drawThunder(g);
        this.levelBgZDownBitmap[1].paint(g);
        if(layerOrder == 1)
            drawThunder(g);
        this.levelBgZDownBitmap[2].paint(g);
        // The rain overlay is drawn at 0,0 above all three layers but below the player, the map
        // tiles and the objects.
        if(isRainLevel)
            Bitmap.drawSprite(g, rainAnim.spriteFrames[rainAnim.currentState][rainAnim.currentFrame], 0, 0);
        if (viewGamePlay.instance.drawPlayerBehindTiles)
            viewGamePlay.player.paintObject(g);
        if(viewGamePlay.instance.drawTribeBehindTiles)
            GameObjectManager.paintEnemyGameObjectVector(g);
        GameObjectManager.paintDecorationGameObjectVector(g);
        viewGamePlay.map.DrawMap(g, GameManager.screenWidth, GameManager.screenHeight);
        GameObjectManager.paintGameObjectVector(g);
        GameObjectManager.paintSpearGameObjectVector(g);
        if (!viewGamePlay.instance.drawPlayerBehindTiles)
            viewGamePlay.player.paintObject(g);
        if(!viewGamePlay.instance.drawTribeBehindTiles)
            GameObjectManager.paintEnemyGameObjectVector(g);
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(g);
        viewGamePlay.instance.renderHud(g);
        viewGamePlay.instance.renderBackground(g);
        // A layerOrder 2 strike is drawn after the HUD and renderBackground, so it covers even the
        // HUD.
        if(layerOrder == 2)
            drawThunder(g);
    }

    @Override
    public void pointerPressed(int x, int y, int pointer)
    {
        // All input goes straight to the player; this mode draws no overlays that need taps.
        viewGamePlay.player.pointerPressed(x, y, pointer);
    }

    @Override
    public void pointerDragged(int x, int y, int pointer)
    {
        viewGamePlay.player.pointerDragged(x, y, pointer);
    }

    @Override
    public void pointerReleased(int x, int y, int pointer)
    {
        viewGamePlay.player.pointerReleased(x, y, pointer);
    }

    @Override
    public void handleSwipe(int button)
    {
        viewGamePlay.player.swipe(button);
    }

    @Override
    public void reSetMode()
    {
        // clearLayerOffsets zeroes layers 0 and 1 only. Layer 2's offset and the lightning timer
        // carry over into the next run.
        clearLayerOffsets();
    }

    private void clearLayerOffsets() {
        this.levelBgZDownBitmap[0].xPos = 0;
        this.levelBgZDownBitmap[0].yPos = 0;
        this.levelBgZDownBitmap[1].xPos = 0;
        this.levelBgZDownBitmap[1].yPos = 0;
    }

    @Override
    public void deallocate()
    {
        // Each layer releases its own resources before the array reference is dropped.
        this.levelBgZDownBitmap[0].deallocate();
        this.levelBgZDownBitmap[1].deallocate();
        this.levelBgZDownBitmap[2].deallocate();
        this.levelBgZDownBitmap = null;
        rainAnim = null;
        thunderAnim = null;
        // rainMusic exists only on rain levels, so this guard lets every other level skip the
        // music cleanup.
        if(rainMusic != null)
        {
            // Playback is paused before the rain music is unloaded.
            rainMusic.pause();
            rainMusic.unload();
            rainMusic = null;
        }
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
