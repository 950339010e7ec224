/*
 * Holds one map obstacle's tile ID, position and game object, plus top, middle and bottom flags in
 * a nested object.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

public 	class 				ObstracleInfo{
		public	int 					tileID;
		public 	Point 					position = new Point(0,0);
		public 	GameObject				sprite ;
		public	ThreePointCollisionInfo	threePointInfo = new ThreePointCollisionInfo();
		
		public String toString(){
			return ("TileID :" + tileID + ", Position:" + position.x + "," + position.y);
		}
		
	public class ThreePointCollisionInfo {		
		public boolean top, middle, bottom;
		/**
		 * Named with a capital T, so it does not override Object.toString and must be called
		 * directly.
		 */
		public String ToString(){			
			return("  " + top + " , " + middle + " , " + bottom);
		}
	}
}
