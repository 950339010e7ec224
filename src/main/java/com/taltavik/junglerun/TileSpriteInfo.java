package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

/**
 * Short Description ------ Contains tile ID and position of an animated tile
 * 
 */
public class TileSpriteInfo
{
	// associated sprite
	public GameObject sprite = null;
	
	//position of tile.
	public Point position;

	// tile Id
	public int		tileID;

	/**
	 * constructor
	 */
	public TileSpriteInfo()
	{
		// position starts at the origin; sprite stays null until set. toString reads position, so
		// position must not be null.
		position = new Point ( 0, 0 );
	}

	/**
	 * Converts to string
	 */
	@Override
	public String toString()
	{
		return "TileID :" + tileID + ", Position:" + position.x + "," + position.y;
	}
}
