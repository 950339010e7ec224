package com.taltavik.junglerun;

import com.taltavik.gamemanager.Point;

/**
 * Short Description ------ Contains collision information of three points on a
 * specific location and its tile ID.
 * 
 */
public class TileInfo
{
	// position of tile
	public Point	position;

	// unique id of tile
	public int		tileID;
	
	public ThreePointCollisionInfo threePointInfo;
	
	/**
	 * Constructor
	 */
	public TileInfo()
	{
		// Both objects are created here, so they are never null after construction. tileID starts
		// at 0.
		position = new Point();
		threePointInfo = new ThreePointCollisionInfo();
	}

}
