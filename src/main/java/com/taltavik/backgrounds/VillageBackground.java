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
 * Village or ruins background. The level number picks the far-layer textures, and levels 27–32 add
 * rain and lightning.
 */
class VillageBackground extends DrawableObject
{
    public int layerOrder;
    private boolean rainActive;
    private int timer;
    private int rainX;
    private boolean isRainLevel;
    AnimationController rainAnim;
    AnimationController thunderAnim;
    MusicPlayer rainMusic;
    private boolean fullWidthFarLayer;

    public VillageBackground()
    {
        this.type = 706;
        // rainAnim, thunderAnim and rainMusic are created only on these levels. Every use is
        // guarded by isRainLevel or a null check.
        isRainLevel = (GameplayScreen.currentLevel == 27 ||
                GameplayScreen.currentLevel == 28 ||
                GameplayScreen.currentLevel == 29 ||
                GameplayScreen.currentLevel == 30 ||
                GameplayScreen.currentLevel == 31 ||
                GameplayScreen.currentLevel == 32);

        if(isRainLevel)
        {
            rainAnim = new Animation(null);
            rainAnim.setBoneData(ResourceManager.rainBones, 400);
            thunderAnim = new Animation(null);
            thunderAnim.setBoneData(ResourceManager.thunderBones, 500);
            rainMusic = new MusicPlayer(100, "/audio/rain/background/rainMusic", -1);
        }

        Bitmap2 layer0 = new Bitmap2("/images/backgrounds/village/villageBg1.png");
        Bitmap2 layer1 = null;
        Bitmap2 layer2 = null;
        // Ruins textures for these levels. Levels 30–32 are both ruins and rain levels.
        if(GameplayScreen.currentLevel == 20 || GameplayScreen.currentLevel == 21
            || GameplayScreen.currentLevel == 30 || GameplayScreen.currentLevel == 31 || GameplayScreen.currentLevel == 32
            || GameplayScreen.currentLevel == 41 || GameplayScreen.currentLevel == 42)
        {
            layer1 = new Bitmap2("/images/backgrounds/village/ruinsBg2.png");
            layer2 = new Bitmap2("/images/backgrounds/village/ruinsBg3.png");
            // Decides whether layer 2 scrolls at full speed or at 70%.
            fullWidthFarLayer = false;
        }
        else
        {
            layer1 = new Bitmap2("/images/backgrounds/village/villageBg2.png");
            layer2 = new Bitmap2("/images/backgrounds/village/villageBg3.png");
            fullWidthFarLayer = true;
        }
        this.frames = new ScrollingLayer[3];
        this.frames[0] = new ScrollingLayer(layer0, 0, 0);
        this.frames[1] = new ScrollingLayer(layer1, 0, 0);
        this.frames[2] = new ScrollingLayer(layer2, 0, 0);
        this.position = new MusicPlayer(100, "/audio/cave/background/caveMusic", -1);
        // Rain music starts here in the constructor.
        if(rainMusic !=null)
            rainMusic.play();
    }

    @Override
    public void update(float dt)
    {
        if(GameplayScreen.state == 202)
        {
            GameplayScreen.player.update(0.0f);
            GameplayScreen.map.scroll(0.0f);
            GameplayScreen.instance.gameObjectManager.updateAll();
            moveLayers(0.0f, -GameplayScreen.map.cameraY);
        }
        else
        {
            GameplayScreen.player.update(0.0f);
            GameplayScreen.map.scroll(GameplayScreen.instance.scorePerFrame);
            GameplayScreen.instance.gameObjectManager.updateAll();
            GameplayScreen.instance.gameObjectManager.checkCollisions();
            GameplayScreen.instance.updateAdrenaline();
            moveLayers(GameplayScreen.instance.scorePerFrame, -GameplayScreen.map.cameraY);
            GameplayScreen.instance.checkNearCatch();
        }
        if(isRainLevel)
            updateLightning();
    }

    // Lightning strikes at a random spot; layerOrder picks which layer it is drawn behind
    public void updateLightning()
    {
        rainAnim.update();
        timer++;
        // A strike starts only after timer passes 312 with no strike active. timer keeps counting
        // during a strike, and resetTimer zeroes it once the thunder animation's playMode returns
        // to 0.
        if(timer > 312 && !rainActive)
        {
            rainActive = true;
            thunderAnim.play(0,true,1);
            // layerOrder picks both the sound and the draw slot: 0 behind layer 1, 1 behind layer
            // 2, 2 after everything else in draw.
            layerOrder = PlatformService.randomInt(3);
            playThunderSound(layerOrder);
            // A strike drawn on top gets a narrower horizontal range than one drawn behind a
            // layer.
            if(layerOrder == 2)
                rainX = PlatformService.randomRange(30, 71);
            else
                rainX = PlatformService.randomRange(1, 101);
        }
        if(rainActive)
        {
            thunderAnim.update();
            if(thunderAnim.playMode == 0)
                resetTimer();
        }
    }

    private void resetTimer() {
        rainActive = false;
        timer = 0;
    }

    private void playThunderSound(int layerOrder)
    {
        if(layerOrder == 0)
            SoundEffectManager.startSound(PlayerConstants.eventId523);
        else if(layerOrder == 1)
            SoundEffectManager.startSound(PlayerConstants.eventId522);
        else
            SoundEffectManager.startSound(PlayerConstants.eventId521);
    }

    /**
     * rainX is a percentage of screen width, and the bolt is centred on it. Example: rainX 50,
     * width 800, bolt width 100 gives x = 400 - 50 = 350. layerOrder starts at 0, but nothing is
     * drawn until rainActive is set.
     */
    public void drawThunder(PolygonSpriteBatch g)
    {
        if(rainActive)
            Bitmap2.drawFrameAt(g, thunderAnim.frames[thunderAnim.currentAnim][thunderAnim.previousAnim], (rainX*GameManager.screenWidth/100) - thunderAnim.getWidth()/2, 0);
    }

    public void moveLayers(float speed, float cameraY)
    {
        this.frames[0].scroll((30 * speed) / 100, cameraY);
        this.frames[1].scroll((40 * speed) / 100, cameraY);
        // Full-speed far layer: at speed 10 it moves 10 instead of 7.
        if(fullWidthFarLayer)
            this.frames[2].scroll((speed), cameraY);
        else
            this.frames[2].scroll((70 * speed) / 100, cameraY);
    }

    @Override
    public void draw(PolygonSpriteBatch g)
    {
        this.frames[0].draw(g);
        if(layerOrder == 0)
            drawThunder(g);
        this.frames[1].draw(g);
        if(layerOrder == 1)
            drawThunder(g);
        this.frames[2].draw(g);
        if(isRainLevel)
            Bitmap2.drawFrameAt(g, rainAnim.frames[rainAnim.currentAnim][rainAnim.previousAnim], 0, 0);
        if (GameplayScreen.instance.levelStarted)
            GameplayScreen.player.draw(g);
        if(GameplayScreen.instance.tutorialShown)
            ObjectManager.drawBackground(g);
        ObjectManager.drawSprites(g);
        GameplayScreen.map.draw(g, GameManager.screenWidth, GameManager.screenHeight);
        ObjectManager.drawMainObjects(g);
        ObjectManager.drawEffects(g);
        if (!GameplayScreen.instance.levelStarted)
            GameplayScreen.player.draw(g);
        if(!GameplayScreen.instance.tutorialShown)
            ObjectManager.drawBackground(g);
        ObjectManager.drawForeground(g);
        GameplayScreen.instance.renderHud(g);
        GameplayScreen.instance.renderBackground(g);
        if(layerOrder == 2)
            drawThunder(g);
    }

    @Override
    public void onTouchDown(int pointer, int x, int y)
    {
        GameplayScreen.player.onTouchDown(x, y, pointer);
    }

    @Override
    public void onTouchDragged(int pointer, int x, int y)
    {
        GameplayScreen.player.onTouchDragged(x, y, pointer);
    }

    @Override
    public void onTouchUp(int pointer, int x, int y)
    {
        GameplayScreen.player.onTouchUp(x, y, pointer);
    }

    @Override
    public void onKeyPressed(int button)
    {
        GameplayScreen.player.onKeyPressed(button);
    }

    @Override
    public void reset()
    {
        clearLayerOffsets();
    }

    private void clearLayerOffsets() {
        this.frames[0].offsetX = 0;
        this.frames[0].offsetY = 0;
        this.frames[1].offsetX = 0;
        this.frames[1].offsetY = 0;
    }

    @Override
    public void dispose()
    {
        this.frames[0].dispose();
        this.frames[1].dispose();
        this.frames = null;
        rainAnim = null;
        thunderAnim = null;
        if(rainMusic != null)
        {
            // Playback is paused before the rain music is unloaded.
            rainMusic.pausePlayback();
            rainMusic.unload();
            rainMusic = null;
        }
    }
}
