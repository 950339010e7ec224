/*
 * A tree-trunk obstacle that is placed on a tile, moves with the map on every update and draws its
 * single animation state. initializeObject must run before update or paint, because it builds the
 * image set and collision rect that they use.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class TreeTrunk extends GameObject
{

	public TreeTrunk()
	{
		super();
		position = new Point();
		ID = 6;
	}

	public void initializeObject(int posX, int posY, Bitmap[] trunkBitmap)
	{
		imageSet = new FrameImageSet(this);
		imageSet.addState(trunkBitmap, 100);

		// x centres the trunk on the tile, so TILE_SIZE 64 and posX 128 give 160.
		position.x = TileMap.TILE_SIZE / 2 + posX;
		position.y = TileMap.TILE_SIZE + posY - imageSet.getHeight() / 2;

		collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
		// y is recomputed from the collision rect height so that the rect's bottom edge lands at
		// posY + TILE_SIZE.
		position.y = TileMap.TILE_SIZE + posY - collisionRect.getHeight() / 2.0F;
	}

	@Override
	public void initialize()
	{

	}

	@Override
	public void updateObject(float deltaTime)
	{

		// position -= mapSpeed
		position.y -= viewGamePlay.map.VerticleScrollSpeed;
		position.x -= viewGamePlay.instance.speed;

		// update image animation
		imageSet.updateFrame();

		// Update CollisionRect
		collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
	}

	@Override
	public void paintObject(PolygonSpriteBatch g)
	{
		// The sprite is drawn lower than position by 17% of a tile using integer division, so
		// TILE_SIZE 64 gives 10 pixels.
		collisionRect.drawCollisionRect(g, this);
		// draw sprite
		Bitmap.drawSprite(
				g,
				imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				(int)position.x - imageSet.getWidth() / 2, (int) position.y + TileMap.TILE_SIZE * 17/100 - imageSet.getHeight() / 2);

	}

	@Override
	public boolean onCollision(GameObject go)
	{
		if (go.ID == 0)
		{

		}
		return false;
	}

	@Override
	public void animationStateComplete(int currentState)
	{

	}

	@Override
	public void animationEvent(int dataInt, float dataFloat, String dataString)
	{

	}
}
