/*
 * Beach game mode with three scrolling background images, ten FarAwayBird sprites between the back
 * two, and the shared gameplay loop. update advances the birds first. It then either holds the map
 * still in state 202 or runs the full player, map, objects, collisions and adrenaline cycle, and
 * moves the backgrounds with the map. paint draws back to front, and two flags decide whether the
 * player and enemies go behind or in front of the tiles. Input goes straight to the player.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Music;
import com.taltavik.platform.ArrayList;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;
import com.taltavik.gamemanager.Point;

/**
 * Three parallax layers, plus a list of ten Projectile objects drawn between the first and second
 * layer.
 */
class modeBeach extends Mode {

    /**
     * Holds the ten FarAwayBird objects built by createLayers; they are updated and painted in
     * index order.
     */
    ArrayList layers;
    /**
     * Only a working reference while createLayers fills the list; afterwards it holds the last
     * entry.
     */
    FarAwayBird currentLayer;

    public modeBeach() {
        // 704 is the value MakeMaps gives the beach folder and beach tiles.
        ID = 704;
        Bitmap bg1 = new Bitmap("/images/backgrounds/beach/beachBg1.png");
        Bitmap bg2 = new Bitmap("/images/backgrounds/beach/beachBg2.png");
        Bitmap bg3 = new Bitmap("/images/backgrounds/beach/beachBg3.png");
        // Index 0 is drawn first and so sits farthest back; each later image covers the one
        // before.
        levelBgZDownBitmap = new GameBackground[3];
        levelBgZDownBitmap[0] = new GameBackground(bg1, 0, 0);
        levelBgZDownBitmap[1] = new GameBackground(bg2, 0, 0);
        levelBgZDownBitmap[2] = new GameBackground(bg3, 0, 0);
        // position holds the background music player here, loaded from the jungle track path.
        backgroundMusic = new Music(80, "/audio/jungle/background/jungleMusic", -1);
        // createLayers reads TileMap.TILE_SIZE, GameManager.screenHeight and Constants.MAP_SPEED
        // once, so they must be set before this constructor runs.
        createLayers();

    }

    private void createLayers() {
        layers = new ArrayList();
        // Each entry starts left of the screen by 0.75 to 2 tiles, at a height given as a percent
        // of screenHeight, with a velocity given as a percent of baseSpeed. With a tile size of
        // 64, -TileMap.tileSize * 150 / 100 gives -96.
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE, GameManager.screenHeight * 10 / 100),
                new Point(Constants.MAP_SPEED * 5.0f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);
        // For a screenHeight of 480, the first entry starts at y 48, this one at 72 and the fifth
        // at 216.
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE, GameManager.screenHeight * 15 / 100),
                new Point(Constants.MAP_SPEED * 3.0f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE, GameManager.screenHeight * 25 / 100),
                new Point(Constants.MAP_SPEED * 1.5f / 100, -Constants.MAP_SPEED * 0.7f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE, GameManager.screenHeight * 35 / 100),
                new Point(Constants.MAP_SPEED * 2.0f / 100, -Constants.MAP_SPEED * 1.1f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE, GameManager.screenHeight * 45 / 100),
                new Point(Constants.MAP_SPEED * 2.0f / 100, -Constants.MAP_SPEED * 1.0f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE, GameManager.screenHeight * 20 / 100),
                new Point(Constants.MAP_SPEED * 1.5f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);
        // Entries seven to ten start at -1.5, -2, -1.5 and -0.75 tiles, at heights of 17% to 23%.
        // With a 64-pixel tile they begin at x -96, -128, -96 and -48.
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE * 150 / 100, GameManager.screenHeight * 17 / 100),
                new Point(Constants.MAP_SPEED * 1.5f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE * 2, GameManager.screenHeight * 20 / 100),
                new Point(Constants.MAP_SPEED * 1.5f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE * 150 / 100, GameManager.screenHeight * 23 / 100),
                new Point(Constants.MAP_SPEED * 1.5f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);
        currentLayer = new FarAwayBird(new Point(-TileMap.TILE_SIZE * 75 / 100, GameManager.screenHeight * 17 / 100),
                new Point(Constants.MAP_SPEED * 1.5f / 100, -Constants.MAP_SPEED * 0.0f / 100));
        layers.addElement(currentLayer);

    }

    @Override
    public void update(float deltaTime) {
        // The Projectile list advances every frame, before the state check, so it keeps moving in
        // both branches.
        for (int i = 0; i < layers.size(); i++) {
            ((FarAwayBird) layers.elementAt(i)).update(deltaTime);
        }
        // In state 202 the map gets no horizontal scroll and the layers move only vertically. In
        // this branch objects are not updated and collisions are not checked.
        if (viewGamePlay.currentScreen == 202) {
            // Both branches update the player first with 0; only the second scrolls the map by the
            // game speed.
            viewGamePlay.player.updateObject(0);
            //update the map
            viewGamePlay.map.MoveMap(0);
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
    }

    //move the layers
    //bottom to top
    public void moveLayers(float dx, float dy) {
        // bg1 never scrolls sideways, bg2 moves at 40% and bg3 at 70% of dx, and every layer takes
        // the full dy. For dx = 10 the shifts are 0, 4 and 7.
        levelBgZDownBitmap[0].update(0 * dx / 100, dy);
        // The shifts use float math, so dx 5 gives 2.0 and 3.5 rather than rounded values.
        levelBgZDownBitmap[1].update(40 * dx / 100, dy);
        levelBgZDownBitmap[2].update(70 * dx / 100, dy);
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
        //draw bg1
        levelBgZDownBitmap[0].paint(g);
        // Drawn after bg1 and before bg2, so bg2 and bg3 cover the Projectile objects.
        for (int i = 0; i < layers.size(); i++) {
            ((FarAwayBird) layers.elementAt(i)).paint(g);
        }
        //draw bg2
        levelBgZDownBitmap[1].paint(g);

        //draw bg3
        levelBgZDownBitmap[2].paint(g);
        //draw the player
        if (viewGamePlay.instance.drawPlayerBehindTiles) {
            // The player is painted exactly once per frame: here if the level has started,
            // otherwise after the effects further down.
            viewGamePlay.player.paintObject(g);
        }

        //draw bg objs
        if (viewGamePlay.instance.drawTribeBehindTiles) {
            // The background objects are drawn once: here if the tutorial was shown, otherwise
            // after the player further down.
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
            // Drawn here, after the tiles and effects, only when drawPlayerBehindTiles is false,
            // so exactly one of the two player calls runs each frame.
            viewGamePlay.player.paintObject(g);
        }

        //draw bg objs
        if (!viewGamePlay.instance.drawTribeBehindTiles) {
            // Enemies work the same way: they are drawn here, over the tiles, when
            // drawTribeBehindTiles is false.
            GameObjectManager.paintEnemyGameObjectVector(g);
        }
        // Objects meant to appear over the player come after both player calls, so they always
        // cover it; the HUD is drawn last.
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(g);
        //draw the hud
        viewGamePlay.instance.renderHud(g);
    }

    @Override
    public void pointerPressed(int ax, int ay, int aId) {
        // All touch and swipe input goes to the player unchanged; the mode keeps no input state.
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
        // Only the layer offsets return to zero; the Projectile list is neither rebuilt nor
        // repositioned.
        resetLayerOffsets();
    }

    private void resetLayerOffsets() {
        // Puts all three backgrounds back at xPos and yPos 0, the same 0, 0 the constructor
        // passed.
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
        // Frees the three background images, then drops the references. Afterwards
        // levelBgZDownBitmap is null, so paint, moveLayers and reSetMode would throw.
        levelBgZDownBitmap[0].deallocate();
        levelBgZDownBitmap[1].deallocate();
        levelBgZDownBitmap[2].deallocate();
        // After this, frames is null, so update or render would throw. The instance must not be
        // used again.
        levelBgZDownBitmap = null;
        currentLayer = null;
        // Empties the bird list but keeps the list object itself, so layers is not null
        // afterwards.
        layers.removeAllElements();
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
