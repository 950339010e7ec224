/*
 * Data record for one map tile: its id, its position, the GameState that owns it, and solid,
 * visible and active flags; toString prints the id with x and y.
 */
package com.taltavik.backgrounds;

import com.taltavik.world.GameState;
import com.taltavik.world.Vector3;

public class TileInfo
{

	public int tileId;
	public Vector3 position;
	public GameState owner;
	public Flags flags;

	public TileInfo()
	{
		position = new Vector3(0,0);
		flags = new Flags();
	}

	@Override
	public String toString()
	{
		return "TileID :"+tileId+", Position:"+position.x+","+position.y;
	}
	
	public class Flags
	{
		
		public boolean solid,visible,active;
	}
}
