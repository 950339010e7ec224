/*
 * Pairs a level ID with a mode ID, both set by the constructor.
 */
package com.taltavik.junglerun;

class ModeAndLevelInfo {	
	public int levelID;
	public int modeId;
	public ModeAndLevelInfo(int levelID, int modeID){
		this.levelID = levelID;
		this.modeId = modeID;
	}
	
}
