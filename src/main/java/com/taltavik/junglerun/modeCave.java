/*
 * Runs the cave level scene. Each update advances the player, map and game objects, scrolls one
 * background layer, and re-centres a large foreground image to the right of the player's bounds.
 * paint then draws the background, world objects and map, covers them with that foreground, fills
 * the uncovered screen edges with a tiled bitmap, and draws the HUD on top. Input goes straight to
 * the player, reSetMode zeroes the layer offset, and deallocate releases the bitmaps, after which
 * update and paint would reach null fields.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Music;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;
import com.taltavik.gamemanager.Point;

/**
 * Only frames[0] is filled; indexes 1 and 2 stay null, and every method here touches only index 0.
 */
class modeCave extends Mode {

    //foreground
    Bitmap foreground;
    /**
     * The tile bitmap that drawTiles repeats around the foreground; its width and height are the
     * divisors that turn each uncovered region's size into a repeat count.
     */
    Bitmap tile;
    //position
    Point foregroundPosition;

    /**
     * Loads every bitmap this mode draws and creates backgroundMusic without playing it; the
     * foreground position starts as a fresh Point and is set by the first update.
     */
    public modeCave() {
        ID = 702;
        foreground = new Bitmap("/images/backgrounds/cave/caveFg.png");
        tile = new Bitmap("images/gameworld/black_10x10.png");
        Bitmap bg1 = new Bitmap("/images/backgrounds/cave/caveBg1.png");
        levelBgZDownBitmap = new GameBackground[3];
        levelBgZDownBitmap[0] = new GameBackground(bg1, 0, 0);
        foregroundPosition = new Point();
        backgroundMusic = new Music(100, "/audio/cave/background/caveMusic", -1);
    }

    /**
     * deltaTime is not read; the distance moved per call comes from instance.speed and the map's
     * vertical scroll speed.
     */
    @Override
    public void update(float deltaTime) {
        // State 202 keeps the player and objects updating while the map and layer get zero
        // horizontal speed; collisions, the adrenaline meter and the near-catch check run only in
        // the other branch.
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
        //update foreground position
        foregroundPosition.x = viewGamePlay.player.collisionRect.right + viewGamePlay.player.collisionRect.getWidth() * 250.0f / 100.0f;
        // Together with x above, the foreground centre follows the player. With bounds.right = 100
        // and a bounds width of 40, x = 100 + 40 * 2.5 = 200. y sits half the bounds height above
        // the player's position.
        foregroundPosition.y = viewGamePlay.player.position.y - viewGamePlay.player.collisionRect.getHeight() / 2.0f;
    }

    //move the layers
    //bottom to top
    public void moveLayers(float dx, float dy) {
        // The single layer scrolls at 30% of dx and takes the full dy.
        levelBgZDownBitmap[0].update(30 * dx / 100, dy);
    }


    /**
     * Later draws cover earlier ones. The player and the enemy vector each have two slots, before
     * and after the map, chosen by drawPlayerBehindTiles and drawTribeBehindTiles; the paired if
     * and if-not tests make each one draw exactly once per frame.
     */
    @Override
    public void paint(PolygonSpriteBatch g) {
        //draw bg1
        levelBgZDownBitmap[0].paint(g);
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
        // Drawn after both player slots, so these objects always appear above the player.
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(g);

        // renderBackground, the foreground and the black tiles come after every world object and
        // before the HUD, so they cover the world but not the HUD.
        viewGamePlay.instance.renderBackground(g);
        //draw the foreground
        Bitmap.drawBitmap(g, foreground, foregroundPosition.x - foreground.getWidth() / 2, foregroundPosition.y - foreground.getHeight() / 2);

        //draw tile to surround the fg
        drawTiles(g);

        //draw the hud
        viewGamePlay.instance.renderHud(g);

    }

    /**
     * Covers the screen outside the foreground image with the tile bitmap. Each scale argument is
     * the size of the region divided by the tile size: with a 10 px tile, a 200 px gap gives 20.
     */
    private void drawTiles(PolygonSpriteBatch g) {
        //draw a black strip along the screen top
        Bitmap.fillColor(g, 0, -5, GameManager.screenWidth, 10, 0x00, 0, 0);
        //draw a tile left if fg exceeds screen width
        if (foregroundPosition.x - foreground.getWidth() / 2 >= 0) {
            // Only when the foreground's left edge is at or right of x = 0, so a gap is left on
            // that side.
            Bitmap.drawBitmap(g, tile,
                    0, 0,
                    0, 0,
                    0, (int) (foregroundPosition.x - foreground.getWidth() / 2) / tile.getWidth(),
                    GameManager.screenHeight / tile.getHeight());
        }
        //draw a tile right if fg exceeds screenwidth
        if (foregroundPosition.x + foreground.getWidth() / 2 <= GameManager.screenWidth) {
            // Starts at the foreground's right edge. A 600 px foreground centred at x 200 on an
            // 800 px screen has that edge at 500, so this branch runs; the test is inclusive, so
            // an edge exactly at screenWidth still makes the call.
            Bitmap.drawBitmap(g, tile,
                    (int) foregroundPosition.x + foreground.getWidth() / 2, 0,
                    0, 0,
                    0,
                    (GameManager.screenWidth - foregroundPosition.x + foreground.getWidth() / 2) / tile.getWidth(),
                    GameManager.screenHeight / tile.getHeight());
        }
        //draw a tile on top if the fg exceeds the ceil
        if (foregroundPosition.y - foreground.getHeight() / 2 >= 0) {
            // Covers the full screen width from y 0 down to the foreground's top edge.
            Bitmap.drawBitmap(g, tile,
                    0, 0,
                    0, 0,
                    0, GameManager.screenWidth / tile.getWidth(),
                    (int) (foregroundPosition.y - foreground.getHeight() / 2) / tile.getHeight());
        }
        //draw a tile on the bottom if the fg exceeds the screenHeight
        if (foregroundPosition.y + foreground.getHeight() / 2 <= GameManager.screenHeight) {
            // Covers from the foreground's bottom edge down to screenHeight; an edge exactly at
            // screenHeight still passes the inclusive test and gives a zero-height run.
            Bitmap.drawBitmap(g, tile,
                    0, (int) foregroundPosition.y + foreground.getHeight() / 2,
                    0, 0,
                    0, GameManager.screenWidth / tile.getWidth(),
                    (GameManager.screenHeight - (foregroundPosition.y + foreground.getHeight() / 2)) / tile.getHeight());
        }
    }

    /**
     * Pointer and swipe handlers add no logic of their own: each passes its arguments, pointer id
     * included, straight to the matching player method.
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

    /**
     * Only the layer offset needs resetting, since update rewrites both coordinates of
     * foregroundPosition on every call.
     */
    @Override
    public void reSetMode() {
        resetLayer();
    }

    private void resetLayer() {
        levelBgZDownBitmap[0].xPos = 0;
        levelBgZDownBitmap[0].yPos = 0;
    }

    //dispose the background
    @Override
    public void deallocate() {
        // The layer is released through GameBackground.deallocate, while the two standalone
        // bitmaps use dispose directly.
        levelBgZDownBitmap[0].deallocate();
        levelBgZDownBitmap = null;
        // Every bitmap is released and its field set to null, so the instance cannot be drawn
        // again.
        foreground.dispose();
        foreground = null;
        tile.dispose();
        tile = null;
        foregroundPosition = null;
    }

    /**
     * Key events, paintGUI and the back key do nothing in this mode; the player is driven only by
     * the pointer and swipe handlers above.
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
