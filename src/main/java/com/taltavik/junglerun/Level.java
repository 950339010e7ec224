/*
 * Holds one level's ID, mode ID, position and stars achieved, set once by the constructor.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.Point;

class Level {
	
	public int levelID;
	public int modeID;
	public Point position;
	public int starsAchived;
	
	public Level(int levelID,int modeID,Point position,int starsAchived) {
		this.levelID = levelID;
		this.modeID = modeID;
		this.position = position;
		this.starsAchived = starsAchived;
	}

}
