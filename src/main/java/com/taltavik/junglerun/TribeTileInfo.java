package com.taltavik.junglerun;

/**
 * Short Description ------ Contains tile ID and position of a tile
 * 
 */
public class TribeTileInfo
{
	// associated tile ID
	public int		tileID;
	
	public Vector2 position;


	/**
	 * constructor
	 */
	public TribeTileInfo(int tileID, Vector2 position)
	{
		this.tileID = tileID;
		// Keeps the caller's Vector2 reference, so later changes to it show here.
		this.position = position;
	}
}
