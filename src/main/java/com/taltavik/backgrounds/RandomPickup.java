/*
 * A pickup that gets one of five single-frame looks at random. It sits with its bottom on the
 * tile's far edge and drifts at half the scroll speed. It has no collision code of its own.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.Vector3;

public class RandomPickup extends AnimatedActor
{

	public RandomPickup()
	{
		super();

		position = new Vector3();
	}

	public void spawnAtTile(int i, int j)
	{
		frameRow = 44;

		animation = new Animation(null);

		switch (PlatformService.randomInt(5))
		{
			case 0:	animation.addFrame(ResourceManager.pickupFrame1, 1000); break;
			case 1:	animation.addFrame(ResourceManager.pickupFrame2, 1000); break;
			case 2:	animation.addFrame(ResourceManager.pickupFrame3, 1000); break;
			case 3:	animation.addFrame(ResourceManager.pickupFrame4, 500); break;
			case 4:	animation.addFrame(ResourceManager.pickupFrame5, 500); break;
		}

		position.x = i + TileMap.tileSize/2;
		// The sprite's centre is placed half its height inside the tile's far edge, at j +
		// tileSize.
		position.y = j + TileMap.tileSize - animation.getHeight()/2;
	}

	@Override
	public void update()
	{
		position.y = position.y - GameplayScreen.map.scrollVelocityY;
		// Moves at half the horizontal scroll. For example, a scorePerFrame of 10 moves it 5,
		// using integer division after multiplying by 50.
		position.x = position.x - GameplayScreen.instance.scorePerFrame * 50/100;

		animation.update();
	}

	@Override
	public void render(PolygonSpriteBatch g)
	{
		Bitmap2.drawAt(g, animation.frames[animation.currentAnim][animation.previousAnim], (int)position.x - animation.getWidth()/2, (int)position.y - animation.getHeight()/2);
	}

}
