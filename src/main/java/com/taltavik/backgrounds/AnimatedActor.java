/*
 * Abstract base pairing an animation controller, a position and a frame row with per-frame update
 * and render steps that subclasses supply.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.AnimationController;
import com.taltavik.world.Vector3;

public abstract class AnimatedActor
{
	public AnimationController animation;
	public Vector3 position;
	public int frameRow;

	public abstract void update();
	public abstract void render(PolygonSpriteBatch g);
}
