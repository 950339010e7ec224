/*
 * Wraps one libGDX streamed Music loaded from an internal .ogg file. It keeps the volume, path and
 * loop setting so reload can rebuild the player after unload. A static counter rises on each load
 * and falls on each unload.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;

public class Music {
	
	public static int totalMusicsInMemory = 0;
	com.badlogic.gdx.audio.Music  player;
	int volume; //range 0-100
	String path;
	int loopCount;
	
	public static void initStatics()
	{
		totalMusicsInMemory = 0;
	}
	

	public Music(int volume, String path, int loopCount) {

		if (path.startsWith("/")) path = path.substring(1);
        // Appends ".ogg" when missing, so "bgm" becomes "bgm.ogg".
        if (!path.endsWith(".ogg")) path = path +".ogg";

		this.volume = volume;
		this.path = path;
		this.loopCount = loopCount;
		load( volume, path, loopCount );
	}
	
	

	public boolean load(int volume, String path, int loopCount) {
		Debug.print("Loading..." + path, (short) 1);
		player = Gdx.audio.newMusic( Gdx.files.internal(path) );
		// a loop count of -1 means loop forever
		player.setLooping(loopCount == -1);
		// Volume 0-100 maps to 0.0-1.0, so 50 becomes 0.5.
		player.setVolume((float)volume/100.0f);
		totalMusicsInMemory ++;
		return true;
	}

	public void reload() {
		// Only an existing player is unloaded first, which keeps the counter in step with loaded
		// players.
		if (player != null) unload();
		load( volume, path, loopCount );
	}

	public boolean unload() {
		stop();
		player.dispose();
		player = null;
		totalMusicsInMemory--;
		return true;
	}

	public void play() {
		player.play();
	}

	public void stop() {
		player.stop();
	}

	public void pause() {
		player.pause();
	}

	public void resume() {
		play();
	}

}
