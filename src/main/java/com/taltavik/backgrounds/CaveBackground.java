package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.MusicPlayer;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;
import com.taltavik.world.Vector3;

/**
 * Only frames[0] is filled; indexes 1 and 2 stay null, and every method here touches only index 0.
 */
class CaveBackground extends DrawableObject {

    //foreground
    Bitmap2 foreground;
    Bitmap2 tile;
    //position
    Vector3 foregroundPosition;

    public CaveBackground() {
        type = 702;
        foreground = new Bitmap2("/images/backgrounds/cave/caveFg.png");
        tile = new Bitmap2("images/gameworld/black_10x10.png");
        Bitmap2 bg1 = new Bitmap2("/images/backgrounds/cave/caveBg1.png");
        frames = new ScrollingLayer[3];
        frames[0] = new ScrollingLayer(bg1, 0, 0);
        foregroundPosition = new Vector3();
        position = new MusicPlayer(100, "/audio/cave/background/caveMusic", -1);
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
        //update foreground position
        foregroundPosition.x = GameContext.player.bounds.right + GameContext.player.bounds.getWidth() * 250.0f / 100.0f;
        // Together with x above, the foreground centre follows the player. With bounds.right = 100
        // and a bounds width of 40, x = 100 + 40 * 2.5 = 200. y sits half the bounds height above
        // the player's position.
        foregroundPosition.y = GameContext.player.position.y - GameContext.player.bounds.getHeight() / 2.0f;
    }

    //move the layers
    //bottom to top
    public void moveLayers(float dx, float dy) {
        // The single layer scrolls at 30% of dx and takes the full dy.
        frames[0].scroll(30 * dx / 100, dy);
    }


    @Override
    public void render(PolygonSpriteBatch g) {
        //draw bg1
        frames[0].draw(g);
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

        // renderBackground, the foreground and the black tiles come after every world object and
        // before the HUD, so they cover the world but not the HUD.
        GameContext.instance.renderBackground(g);
        //draw the foreground
        Bitmap2.drawAtFloat(g, foreground, foregroundPosition.x - foreground.getWidth() / 2, foregroundPosition.y - foreground.getHeight() / 2);

        //draw tile to surround the fg
        drawTiles(g);

        //draw the hud
        GameContext.instance.renderHud(g);

    }

    /**
     * Covers the screen outside the foreground image with the tile bitmap. Each scale argument is
     * the size of the region divided by the tile size: with a 10 px tile, a 200 px gap gives 20.
     */
    private void drawTiles(PolygonSpriteBatch g) {
        //draw a black strip along the screen top
        Bitmap2.drawWithAlpha(g, 0, -5, GameManager.screenWidth, 10, 0x00, 0, 0);
        //draw a tile left if fg exceeds screen width
        if (foregroundPosition.x - foreground.getWidth() / 2 >= 0) {
            // Only when the foreground's left edge is at or right of x = 0, so a gap is left on
            // that side.
            Bitmap2.drawScaled(g, tile,
                    0, 0,
                    0, 0,
                    0, (int) (foregroundPosition.x - foreground.getWidth() / 2) / tile.getWidth(),
                    GameManager.screenHeight / tile.getHeight());
        }
        //draw a tile right if fg exceeds screenwidth
        if (foregroundPosition.x + foreground.getWidth() / 2 <= GameManager.screenWidth) {
            Bitmap2.drawScaled(g, tile,
                    (int) foregroundPosition.x + foreground.getWidth() / 2, 0,
                    0, 0,
                    0,
                    (GameManager.screenWidth - foregroundPosition.x + foreground.getWidth() / 2) / tile.getWidth(),
                    GameManager.screenHeight / tile.getHeight());
        }
        //draw a tile on top if the fg exceeds the ceil
        if (foregroundPosition.y - foreground.getHeight() / 2 >= 0) {
            Bitmap2.drawScaled(g, tile,
                    0, 0,
                    0, 0,
                    0, GameManager.screenWidth / tile.getWidth(),
                    (int) (foregroundPosition.y - foreground.getHeight() / 2) / tile.getHeight());
        }
        //draw a tile on the bottom if the fg exceeds the screenHeight
        if (foregroundPosition.y + foreground.getHeight() / 2 <= GameManager.screenHeight) {
            Bitmap2.drawScaled(g, tile,
                    0, (int) foregroundPosition.y + foreground.getHeight() / 2,
                    0, 0,
                    0, GameManager.screenWidth / tile.getWidth(),
                    (GameManager.screenHeight - (foregroundPosition.y + foreground.getHeight() / 2)) / tile.getHeight());
        }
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
        resetLayer();
    }

    private void resetLayer() {
        frames[0].offsetX = 0;
        frames[0].offsetY = 0;
    }

    //dispose the background
    @Override
    public void dispose() {
        frames[0].dispose();
        frames = null;
        // Every bitmap is released and its field set to null, so the instance cannot be drawn
        // again.
        foreground.dispose();
        foreground = null;
        tile.dispose();
        tile = null;
        foregroundPosition = null;
    }
}
