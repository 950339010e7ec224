/*
 * Defines a springy ground piece that the player bounces off, kept in place while the world
 * scrolls. The constructor loads three animation rows and builds bounds from frameIndex and
 * nextState. setPosition anchors the sprite inside a tile, update moves it with the map and
 * refreshes the bounds, and onKey(1) plays the bounce and launches the player.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class BouncyItem extends GameState
{
    public BouncyItem()
    {
        super();
        // Row 2, used by onKey, comes from the alternate sheet; rows 0 and 1 share the main sheet.
        stateType = 34;
        position = new Vector3();
        animation = new Animation(this);
        animation.setBoneData(Bitmap2.splitSheet(ResourceManager.bouncySheet,0,0,1,1), 1000);
        animation.setBoneData(Bitmap2.splitSheet(ResourceManager.bouncySheet,0,0,1,1), 10);
        animation.setBoneData(Bitmap2.splitSheet(ResourceManager.bouncySheetAlt,0,0,1,1), 1000);
        frameIndex = 40;
        nextState = 30;
        bounds = new Rect(this, frameIndex, nextState);
    }

    /**
     * Centres the sprite horizontally in the tile and puts its bottom edge on the tile's bottom;
     * with tileSize 32 and height 20, y becomes y + 22.
     */
    public void setPosition(int x, int y)
    {
        animation.row = 0;
        animation.col = 0;
        position.x = x + TileMap.tileSize / 2;
        position.y = y + TileMap.tileSize - animation.getHeight() / 2;
    }


    @Override
    public void update(float dt)
    {
        // Bounds are rebuilt after the move so collision checks see this frame's position.
        position.y -= GameplayScreen.map.scrollVelocityY;
        position.x -= GameplayScreen.instance.scorePerFrame;
        animation.update();

        bounds.setFromObject(this,frameIndex, nextState);
    }

    @Override
    public void paint(PolygonSpriteBatch batch)
    {
        bounds.drawDebug(batch,this);
        Bitmap2.drawAt(batch, animation.frames[animation.row][animation.col], (int) position.x - animation.getWidth() / 2, (int) position.y - animation.getHeight() / 2);
    }

    @Override
    public boolean collidesWith(GameState other)
    {
        return false;
    }

    @Override
    public void onKey(int option)
    {
        // The top must be read before play(2) because the new row may change the frame size that
        // setFromObject uses.
        if(option == 1)
        {
            Log.logInfo("state 1 complete ---");
            int temp = (int)bounds.top;
            animation.play(2,false,-1);
            bounds.setFromObject(this,frameIndex,nextState);
            // Pins the resized sprite to the old top edge so the bounce frame does not jump.
            position.y = temp - bounds.getHeight()/2.0F;
            PlayerController.onGround = true;
            Log.logInfo("setting from bouncy element .........");
            GameplayScreen.player.bounceOff((int)-16);
        }
    }

    @Override
    public void onEvent(int eventId, float time, String endAnimName)
    {

    }
}
