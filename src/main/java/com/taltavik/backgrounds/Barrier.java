/*
 * A trigger column one tile wide and the full screen height that scrolls with the map and, on
 * contact while GameplayScreen.state is 203, calls onStageReady. setPosition must run before
 * update, since it sets the type, the width and the first bounds.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class Barrier extends GameState
{
	float width;
	
	public Barrier()
	{
		position = new Vector3();
		bounds = new Rect(frameIndex, nextState);
	}

	public void setPosition(float x, float y)
	{
		stateType = 49;
		position.x = x;
        position.y = y;
		width = TileMap.TILE_SIZE;
		updateBounds();
	}
	

	@Override
	public void update (float delta)
	{
		// Apply scroll
		position.x -= GameplayScreen.instance.scorePerFrame;
		position.y -= GameplayScreen.map.scrollVelocityY;
		updateBounds();
	}
	
	private void updateBounds()
	{
		bounds.left = position.x - width/2;
		bounds.right = position.x + width/2;
		// The bounds always span from 0 to the screen height, so only x decides a hit.
		bounds.bottom = 0;
		bounds.top = GameManager.screenHeight;
	}

	
	
	@Override
	public void paint (PolygonSpriteBatch g)
	{
		bounds.drawDebug(g, this);
	}
	

	@Override
	public boolean collidesWith(GameState otherEntity)
	{
		if(GameplayScreen.state==203)
		{
			GameplayScreen.instance.onStageReady();
		}
		// Never reports a hit, whatever the state.
		return false;
	}

	@Override
	public void onEvent(int id, float f, String s) {}

	@Override
	public void onKey (int keyCode)
	{

	}

}
