package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.MusicPlayer;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;

/**
 * Three-layer parallax jungle background. It also runs the per-frame gameplay update and sets the
 * full draw order for the level.
 */
class JungleBackground3 extends DrawableObject
{
    public JungleBackground3()
    {
        this.type = 709;
        Bitmap2 layer0 = new Bitmap2("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap2 layer1 = new Bitmap2("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap2 layer2 = new Bitmap2("/images/backgrounds/jungle/jungleBg3.png");
        this.frames = new ScrollingLayer[3];
        this.frames[0] = new ScrollingLayer(layer0, 0, 0);
        this.frames[1] = new ScrollingLayer(layer1, 0, 0);
        this.frames[2] = new ScrollingLayer(layer2, 0, 0);
        this.position = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
    }

    @Override
    public void update(float dt)
    {
        // In state 202 the map and layers scroll by zero and collisions, adrenaline and near-catch
        // checks are skipped. The player and objects still update.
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
    }

    /**
     * Each layer moves by a fixed percentage of speed. At speed 10, layers 0, 1 and 2 move 3, 4
     * and 7. The maths is float, so nothing is rounded.
     */
    public void moveLayers(float speed, float cameraY)
    {
        // When switchModeCounter is 3, layer 0 is held still (0%) while the other two keep
        // scrolling.
        if(GameplayScreen.instance.switchModeCounter == 3)
        {
            this.frames[0].scroll((0 * speed) / 100, cameraY);
        }
        else
        {
            this.frames[0].scroll((30 * speed) / 100, cameraY);
        }
        this.frames[1].scroll((40 * speed) / 100, cameraY);
        this.frames[2].scroll((70 * speed) / 100, cameraY);
    }

    @Override
    public void draw(PolygonSpriteBatch g)
    {
        this.frames[0].draw(g);
        this.frames[1].draw(g);
        this.frames[2].draw(g);
        // The player and ObjectManager.drawBackground are each drawn exactly once per frame,
        // either under or over the map, depending on levelStarted and tutorialShown.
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
        // Textures are reloaded only when switchModeCounter is nonzero. The counter is then
        // cleared, so a second reset skips the reload.
        if(GameplayScreen.instance.switchModeCounter != 0)
        {
            Bitmap2 layer0 = new Bitmap2("/images/backgrounds/jungle/jungleBg1.png");
            Bitmap2 layer1 = new Bitmap2("/images/backgrounds/jungle/jungleBg2.png");
            Bitmap2 layer2 = new Bitmap2("/images/backgrounds/jungle/jungleBg3.png");
            this.frames[0].texture = layer0;
            this.frames[1].texture = layer1;
            this.frames[2].texture = layer2;
        }
        GameplayScreen.instance.switchModeCounter = 0;
        clearLayerOffsets();
    }

    public void clearLayerOffsets()
    {
        this.frames[0].offsetX = 0.0f;
        this.frames[0].offsetY = 0.0f;
        this.frames[1].offsetX = 0.0f;
        this.frames[1].offsetY = 0.0f;
        this.frames[2].offsetX = 0.0f;
        this.frames[2].offsetY = 0.0f;
    }

    @Override
    public void dispose()
    {
        this.frames[0].dispose();
        this.frames[1].dispose();
        this.frames[2].dispose();
        // After dispose, frames is null, so update, draw and reset must not be called on this
        // object.
        this.frames = null;
    }
}
