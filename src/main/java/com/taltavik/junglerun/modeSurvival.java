/*
 * Runs each gameplay frame for a jungle stage with three scrolling background layers. update moves
 * the player, map and shared objects, and outside state 202 it also runs collisions, adrenaline
 * and the near-catch check, then passes the speed and the negated vertical map scroll to
 * moveLayers. paint draws the layers back to front, then the world, the HUD and renderBackground.
 * Two flags choose whether the player and the enemy vector sit under or over the map. reSetMode
 * may reload the layer bitmaps depending on switchModeCounter, then clears that counter and zeroes
 * the layer offsets.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Music;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;

/**
 * Three-layer parallax jungle background. It also runs the per-frame gameplay update and sets the
 * full draw order for the level.
 */
class modeSurvival extends Mode
{
    public modeSurvival()
    {
        this.ID = 709;
        Bitmap layer0 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap layer1 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap layer2 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
        this.levelBgZDownBitmap = new GameBackground[3];
        this.levelBgZDownBitmap[0] = new GameBackground(layer0, 0, 0);
        this.levelBgZDownBitmap[1] = new GameBackground(layer1, 0, 0);
        this.levelBgZDownBitmap[2] = new GameBackground(layer2, 0, 0);
        this.backgroundMusic = new Music(80, "/audio/jungle/background/jungleMusic", -1);
    }

    @Override
    public void update(float dt)
    {
        // In state 202 the map and layers scroll by zero and collisions, adrenaline and near-catch
        // checks are skipped. The player and objects still update.
        if(viewGamePlay.currentScreen == 202)
        {
            viewGamePlay.player.updateObject(0.0f);
            viewGamePlay.map.MoveMap(0.0f);
            viewGamePlay.instance.gom.updateObjects();
            // The layers still receive the map's vertical scroll here, so vertical movement
            // continues while horizontal scrolling stops.
            moveLayers(0.0f, -viewGamePlay.map.VerticleScrollSpeed);
        }
        else
        {
            viewGamePlay.player.updateObject(0.0f);
            viewGamePlay.map.MoveMap(viewGamePlay.instance.speed);
            viewGamePlay.instance.gom.updateObjects();
            // Collisions are checked after the objects move and before adrenaline updates.
            viewGamePlay.instance.gom.detectCollision();
            viewGamePlay.instance.updateAdrenaline();
            moveLayers(viewGamePlay.instance.speed, -viewGamePlay.map.VerticleScrollSpeed);
            viewGamePlay.instance.checkNearCatch();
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
        if(viewGamePlay.instance.switchModeCounter == 3)
        {
            // 0 * speed is always 0, so layer 0 keeps its horizontal offset while the counter is
            // 3.
            this.levelBgZDownBitmap[0].update((0 * speed) / 100, cameraY);
        }
        else
        {
            this.levelBgZDownBitmap[0].update((30 * speed) / 100, cameraY);
        }
        this.levelBgZDownBitmap[1].update((40 * speed) / 100, cameraY);
        this.levelBgZDownBitmap[2].update((70 * speed) / 100, cameraY);
    }

    @Override
    public void paint(PolygonSpriteBatch g)
    {
        this.levelBgZDownBitmap[0].paint(g);
        this.levelBgZDownBitmap[1].paint(g);
        this.levelBgZDownBitmap[2].paint(g);
        // The player and ObjectManager.drawBackground are each drawn exactly once per frame,
        // either under or over the map, depending on levelStarted and tutorialShown.
        if (viewGamePlay.instance.drawPlayerBehindTiles)
            viewGamePlay.player.paintObject(g);
        // Same pairing as for the player: the enemy vector is painted either here or after the
        // map, never both.
        if(viewGamePlay.instance.drawTribeBehindTiles)
            GameObjectManager.paintEnemyGameObjectVector(g);
        GameObjectManager.paintDecorationGameObjectVector(g);
        // DrawMap gets the full screen size on every frame.
        viewGamePlay.map.DrawMap(g, GameManager.screenWidth, GameManager.screenHeight);
        GameObjectManager.paintGameObjectVector(g);
        GameObjectManager.paintSpearGameObjectVector(g);
        if (!viewGamePlay.instance.drawPlayerBehindTiles)
            viewGamePlay.player.paintObject(g);
        if(!viewGamePlay.instance.drawTribeBehindTiles)
            GameObjectManager.paintEnemyGameObjectVector(g);
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(g);
        // The HUD and renderBackground come last, above every world layer.
        viewGamePlay.instance.renderHud(g);
        viewGamePlay.instance.renderBackground(g);
    }

    @Override
    public void pointerPressed(int x, int y, int pointer)
    {
        // Touch input is forwarded unchanged to the player.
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
        // Textures are reloaded only when switchModeCounter is nonzero. The counter is then
        // cleared, so a second reset skips the reload.
        if(viewGamePlay.instance.switchModeCounter != 0)
        {
            Bitmap layer0 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
            Bitmap layer1 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
            Bitmap layer2 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
            // Only the bitmap references change here; clearLayerOffsets below zeroes the layer
            // positions.
            this.levelBgZDownBitmap[0].backgroundBitmap = layer0;
            this.levelBgZDownBitmap[1].backgroundBitmap = layer1;
            this.levelBgZDownBitmap[2].backgroundBitmap = layer2;
        }
        // The counter is cleared whatever its value, so after any reset moveLayers scrolls layer 0
        // again.
        viewGamePlay.instance.switchModeCounter = 0;
        clearLayerOffsets();
    }

    public void clearLayerOffsets()
    {
        this.levelBgZDownBitmap[0].xPos = 0.0f;
        this.levelBgZDownBitmap[0].yPos = 0.0f;
        this.levelBgZDownBitmap[1].xPos = 0.0f;
        this.levelBgZDownBitmap[1].yPos = 0.0f;
        this.levelBgZDownBitmap[2].xPos = 0.0f;
        this.levelBgZDownBitmap[2].yPos = 0.0f;
    }

    @Override
    public void deallocate()
    {
        this.levelBgZDownBitmap[0].deallocate();
        this.levelBgZDownBitmap[1].deallocate();
        this.levelBgZDownBitmap[2].deallocate();
        // After dispose, frames is null, so update, draw and reset must not be called on this
        // object.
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
