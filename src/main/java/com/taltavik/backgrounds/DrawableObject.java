/*
 * Abstract base naming what a drawable must supply: three-int setters for position, offset and
 * size, then a per-frame update, reset, painting onto a PolygonSpriteBatch, destruction and key
 * input.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.ScrollingLayer;
import com.taltavik.core.MusicPlayer;

public abstract class DrawableObject
{

	public int type;
	public MusicPlayer position ;
	public ScrollingLayer[] frames;

	public abstract void setPosition (int x, int y, int z);

	public abstract void setOffset (int x, int y, int z);

	public abstract void setSize (int x, int y, int z);

	public abstract void update (float delta);

	public abstract void reset ();

	public abstract void paint (PolygonSpriteBatch g);

	public abstract void onDestroy ();

	public abstract void onKey (int keyCode);
}
