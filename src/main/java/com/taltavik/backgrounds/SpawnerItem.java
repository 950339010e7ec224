/*
 * Sets up a scenery group off the right of the screen and scrolls it left. spawnItems first fixes
 * this sprite's position. It then places a pooled MarkerItem on the same centre and adds two
 * ScrollingHitbox regions sized from this sprite. After that, update shifts only this item.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Vector3;

public class SpawnerItem extends GameState
{
    public SpawnerItem()
    {
        super();
        position = new Vector3();
        animation = new Animation(this);
        animation.setBoneData(ResourceManager.spawnerFrames, 1000);
        frameIndex = 0;
        nextState = 0;
        stateType = 802;
    }

    public void spawnItems()
    {
        // x and y are the sprite's top-left corner. A screen of 800 by 480 gives 1200 and 187
        // before the half-size offset is added.
        float x = GameManager.screenWidth * 3 / 2;
        float y = GameManager.screenHeight * 39 / 100;
        position.x = x + animation.getWidth() / 2;
        position.y = y + animation.getHeight() / 2;

        // The marker and both hitboxes derive from position, so it must be set before them.
        MarkerItem marker = (MarkerItem) (GameplayScreen.instance.objectPool.take(MarkerItem.class));
        marker.setPosition(position.x, position.y);
        ObjectManager.foregroundObjects.add(marker);

        // Each region's offset and size are percentages of the sprite's size, measured from its
        // centre.
        ScrollingHitbox water = new ScrollingHitbox(1001, position.x - animation.getWidth() * 23/100, position.y - animation.getHeight() * 17/100, animation.getWidth() * 27/100, animation.getHeight() * 20/100);
        ObjectManager.objects.add(water);

        ScrollingHitbox mud = new ScrollingHitbox(1002, position.x + animation.getWidth() * 10/100, position.y + animation.getHeight() * 38/100, animation.getWidth() * 30/100, animation.getHeight() * 16/100);
        ObjectManager.objects.add(mud);
    }

    @Override
    public void update(float dt)
    {
        this.position.x -= GameplayScreen.instance.scorePerFrame;
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        Bitmap2.drawAt(batch, animation.frames[animation.row][animation.col], (int) position.x - animation.getWidth() / 2, (int) position.y - animation.getHeight() / 2);
    }

    @Override
    public boolean collidesWith(GameState other) {
        return false;
    }

    @Override
    public void onKey(int option)
    {

    }

    @Override
    public void onEvent(int eventId, float time, String endAnimName)
    {
    }
}
