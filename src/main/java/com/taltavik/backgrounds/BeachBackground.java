package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.ObjectList;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;
import com.taltavik.world.Vector3;

/**
 * Three parallax layers, plus a list of ten Projectile objects drawn between the first and second
 * layer.
 */
class BeachBackground extends DrawableObject {

    ObjectList layers;
    /**
     * Only a working reference while createLayers fills the list; afterwards it holds the last
     * entry.
     */
    Projectile currentLayer;

    public BeachBackground() {
        type = 704;
        Bitmap2 bg1 = new Bitmap2("/images/backgrounds/beach/beachBg1.png");
        Bitmap2 bg2 = new Bitmap2("/images/backgrounds/beach/beachBg2.png");
        Bitmap2 bg3 = new Bitmap2("/images/backgrounds/beach/beachBg3.png");
        frames = new ScrollingLayer[3];
        frames[0] = new ScrollingLayer(bg1, 0, 0);
        frames[1] = new ScrollingLayer(bg2, 0, 0);
        frames[2] = new ScrollingLayer(bg3, 0, 0);
        // position holds the background music player here, loaded from the jungle track path.
        position = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        createLayers();

    }

    private void createLayers() {
        layers = new ObjectList();
        // Each entry starts left of the screen by 0.75 to 2 tiles, at a height given as a percent
        // of screenHeight, with a velocity given as a percent of baseSpeed. With a tile size of
        // 64, -TileMap.tileSize * 150 / 100 gives -96.
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize, GameManager.screenHeight * 10 / 100),
                new Vector3(SoundIds.baseSpeed * 5.0f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize, GameManager.screenHeight * 15 / 100),
                new Vector3(SoundIds.baseSpeed * 3.0f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize, GameManager.screenHeight * 25 / 100),
                new Vector3(SoundIds.baseSpeed * 1.5f / 100, -SoundIds.baseSpeed * 0.7f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize, GameManager.screenHeight * 35 / 100),
                new Vector3(SoundIds.baseSpeed * 2.0f / 100, -SoundIds.baseSpeed * 1.1f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize, GameManager.screenHeight * 45 / 100),
                new Vector3(SoundIds.baseSpeed * 2.0f / 100, -SoundIds.baseSpeed * 1.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize, GameManager.screenHeight * 20 / 100),
                new Vector3(SoundIds.baseSpeed * 1.5f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize * 150 / 100, GameManager.screenHeight * 17 / 100),
                new Vector3(SoundIds.baseSpeed * 1.5f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize * 2, GameManager.screenHeight * 20 / 100),
                new Vector3(SoundIds.baseSpeed * 1.5f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize * 150 / 100, GameManager.screenHeight * 23 / 100),
                new Vector3(SoundIds.baseSpeed * 1.5f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);
        currentLayer = new Projectile(new Vector3(-TileMap.tileSize * 75 / 100, GameManager.screenHeight * 17 / 100),
                new Vector3(SoundIds.baseSpeed * 1.5f / 100, -SoundIds.baseSpeed * 0.0f / 100));
        layers.add(currentLayer);

    }

    @Override
    public void update(float deltaTime) {
        // The Projectile list advances every frame, before the state check, so it keeps moving in
        // both branches.
        for (int i = 0; i < layers.size(); i++) {
            ((Projectile) layers.get(i)).update(deltaTime);
        }
        // In state 202 the map gets no horizontal scroll and the layers move only vertically. In
        // this branch objects are not updated and collisions are not checked.
        if (GameContext.state == 202) {
            GameContext.player.update(0);
            //update the map
            GameContext.map.updateScrollX(0);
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
    }

    //move the layers
    //bottom to top
    public void moveLayers(float dx, float dy) {
        // bg1 never scrolls sideways, bg2 moves at 40% and bg3 at 70% of dx, and every layer takes
        // the full dy. For dx = 10 the shifts are 0, 4 and 7.
        frames[0].scroll(0 * dx / 100, dy);
        frames[1].scroll(40 * dx / 100, dy);
        frames[2].scroll(70 * dx / 100, dy);
    }

    @Override
    public void render(PolygonSpriteBatch g) {
        //draw bg1
        frames[0].draw(g);
        // Drawn after bg1 and before bg2, so bg2 and bg3 cover the Projectile objects.
        for (int i = 0; i < layers.size(); i++) {
            ((Projectile) layers.get(i)).render(g);
        }
        //draw bg2
        frames[1].draw(g);

        //draw bg3
        frames[2].draw(g);
        //draw the player
        if (GameContext.instance.levelStarted) {
            // The player is painted exactly once per frame: here if the level has started,
            // otherwise after the effects further down.
            GameContext.player.paint(g);
        }

        //draw bg objs
        if (GameContext.instance.tutorialShown) {
            // The background objects are drawn once: here if the tutorial was shown, otherwise
            // after the player further down.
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
        // Only the layer offsets return to zero; the Projectile list is neither rebuilt nor
        // repositioned.
        resetLayerOffsets();
    }

    private void resetLayerOffsets() {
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
        // After this, frames is null, so update or render would throw. The instance must not be
        // used again.
        frames = null;
        currentLayer = null;
        layers.clear();
    }
}
