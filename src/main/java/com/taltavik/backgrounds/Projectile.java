/*
 * Moves a single-frame projectile by its velocity each update and sends it back to where it
 * started once it leaves the screen. The position and velocity vectors passed in are stored as
 * given and changed in place. The start point is copied into its own vector.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

class Projectile
{
	AnimationController	animation;

	Vector3			position;
	Vector3			velocity;
	Vector3			startPosition;

	public Projectile(Vector3 p,Vector3 orientation)
	{
		animation = new Animation(null);
		animation.addFrame(ResourceManager.projectileFrame, 500);

		position = p;
		velocity = orientation;
		startPosition = new Vector3();
		startPosition.x = p.x;
		startPosition.y = p.y;
	}

	public void			update(float deltaSeconds)
	{    
		// While scorePerFrame is 0, the projectile moves four times as far. For example, velocity
		// (3,-2) moves it (12,-8) per update. Movement is per call and does not use deltaSeconds.
		if (GameplayScreen.instance.scorePerFrame == 0)
		{
			position.x = position.x + velocity.x * 4;
			position.y = position.y + velocity.y * 4;
		}
		else
		{
			position.x = position.x + velocity.x;
			position.y = position.y + velocity.y;
		}
		// restart from the start position once off screen
		if ((position.x > GameManager.screenWidth ||
				(position.y < -TileMap.tileSize)))
		{
			// Resets once x passes the screen width or y goes more than one tile below zero.
			position.x = startPosition.x;
			position.y = startPosition.y;
		}
		animation.update(); 
	}
	public void			render(PolygonSpriteBatch	g)
	{           
		Bitmap2.drawFrameAtFloat(g, animation.frames[animation.currentAnim][animation.previousAnim], 
				position.x - animation.getWidth()/2,
				position.y - animation.getHeight()/2);
	}
}
