/*
 * Abstract base for a particle with position, velocity and scale, plus update and render steps.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.Vector3;

abstract class Particle
{
	public Vector3 position;
	public Vector3 velocity;
	public float scale;

	public abstract void update(float dt);
	public abstract void render(PolygonSpriteBatch g);
}
