/*
 * Wraps one libGDX Music clip loaded from a .wav name. The constructor strips a leading "/" and
 * appends ".wav" when missing, so "/sfx/hit" becomes "sfx/hit.wav", then loads through load. The
 * static instanceCount is raised by each load and lowered by each unload, and resetInstanceCount
 * zeroes it. setVolume maps a distance to a volume.
 */
package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class Sound 
{
    public static int instanceCount=0;
    Music music ;
    /**
     * Set by play and stop; isPlaying asks music instead of this flag.
     */
    boolean playing=false;
    int id ;
    public String fileName ;
    int loopMode;
    public Sound(int id, String fileName, int loopMode)
	{
        if(fileName.startsWith("/"))
        	fileName = fileName.substring(1);
        if(!fileName.endsWith(".wav"))
        	fileName = fileName+".wav";
        this.id = id ;
        this.fileName = fileName;
        this.loopMode = loopMode;
        load(id, fileName, loopMode);
    }

    public static void resetInstanceCount()
    {
    	instanceCount = 0 ;
    }
    public static int getPriority( String token )
    {
        return 99;
    }
	
    public boolean load( int slot , String file, int noOfLoops  )
	{
		Log.log("Loading..." + file, (short) 1);
		music =	Gdx.c.b(Gdx.e.b(file));
		this .id  = slot ;
	
		instanceCount++; 
		// Only a loop count of -1 leads to music.a(true); other values skip it.
		if(noOfLoops==-1)
			music.a(true);
		return true;
	}
         
    /**
     * Nulls music, so any later call on this object that uses music fails.
     */
    public boolean unload ()
	{
        music.b();
		music.c();
		music = null;	
        instanceCount-- ;
        return true;
    }

    public void play ()
	{
		Log.logInfo("play:"+fileName);
        playing = true;
        music.a();
    }
      
    public void stop ()
	{
    	Log.logInfo("stop="+fileName);
    	playing = false;
        music.b();
    }
	public boolean isPlaying()
	{
		return music.d();
	}
    public void setVolume(float distance)
	{		
		// Volume falls linearly to zero at a distance of 700, in either sign, and is then clamped.
		// 350 gives 0.5, 560 gives 0.2 and becomes 0.1, 63 gives 0.91 and becomes 1. Results never
		// drop below 0.1.
		float sv=1-Math.abs(distance/700f);
		float v = sv;
		if(sv < 0.3f )
			v=0.1f;
		else if(sv < 0.2f)
			v=0;
		else if(sv > 0.9)
			v=1;
		music.a(v);
	}
}
