/*
 * Holds one Music per instance, loaded at construction; loadedCount tracks loads minus unloads
 * across all instances.
 */
package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {

	public static int loadedCount = 0;

	Music music ;
	int soundId;
	String filePath;
	int loops;

	public static void resetCount() {
		loadedCount = 0;
	}

	public MusicPlayer(int soundId, String filePath, int loops) {
		// "/music/theme" becomes "music/theme.ogg".
		if (filePath.startsWith("/")) {
			filePath = filePath.substring(1);
		}
		if(!filePath.endsWith(".ogg")){
			filePath += ".ogg";
		}

		this.soundId = soundId;
		this.filePath = filePath;
		this.loops = loops;
		load(soundId, filePath, loops);
	}

	public boolean load(int soundId, String filePath, int loops) {
		Log.log("Loading..." + filePath, (short) 1);
		music = Gdx.c.b(Gdx.e.b(filePath));
		music.a(loops == -1);
		// soundId is scaled by 1/100, so 75 is passed as 0.75; only loops of -1 gives true above.
		music.a(soundId/100f);
		loadedCount++;
		return true;
	}

	public boolean unload() {
		pausePlayback();
		music.c();
		// play and pausePlayback need music, so after unload they throw until load runs again.
		music = null;
		loadedCount--;
		return true;
	}

	public void play() {
		music.a();
	}

	public void pausePlayback() {
		music.b();
	}
}
