package com.taltavik.platform;

import com.badlogic.gdx.Gdx;

/**
 * Each instance owns one streamed Music player. totalSoundsInMemory counts loaded players.
 */
public class Sound
{


    long id;
    boolean isPlaying = false;
    int volume, loopCount;
    public String path;
    com.badlogic.gdx.audio.Music player;
    public static int totalSoundsInMemory = 0;

    public static void initStatics()
    {
        totalSoundsInMemory = 0;
    }
    /**
     * Creates and loads the sound instance
     *
     * @param volume    Volume for the sound
     * @param location  path of the .WAV sound
     * @param loopCount No of times the sound should run consequtively. -1 means run forever until stopped
     */
    public Sound(int volume, String location, int loopCount)
    {
        // Normalises the path: "/sfx/jump" becomes "sfx/jump.wav".
        if (location.startsWith("/")) location = location.substring(1);
        if (!location.endsWith(".wav")) location = location + ".wav";
        this.volume = volume;
        this.path = location;
        this.loopCount = loopCount;
        load(volume, location, loopCount);
    }


    /**
     * Finds out how much SOUNDS are allowed to play at a time
     */
    public static int maxSoundSupported(String testSoundPathWav)
    {
        // Always 99; the argument is ignored.
        return 99;
    }

    /**
     * @param volume    Volume for the sound
     * @param location  path of the .WAV sound
     * @param loopCount No of times the sound should run consequtively. -1 means run forever until stopped
     */
    public boolean load(int volume, String location, int loopCount)
    {
        Debug.print("Loading..." + location, (short) 1);
        player = Gdx.audio.newMusic(Gdx.files.internal(location));
        this.volume = volume;
        totalSoundsInMemory++;
        // Only -1 loops. Any other loopCount plays once.
        if (loopCount == -1)
        {
            player.setLooping(true);
        }
        return true;
    }

    /**
     * This method will force the sound to unload and load again
     */
    public void reload()
    {
        unload();
        load(volume, path, loopCount);
    }

    /**
     * This method will force the sound to unload
     */
    public boolean unload()
    {
        // Leaves player null, so play, stop and the state queries fail until load runs again.
        player.stop();
        player.dispose();
        player = null;
        totalSoundsInMemory--;
        return true;
    }

    /**
     * Plays the sound resource
     */
    public void play()
    {
        Debug.print("play:" + path);
        isPlaying = true;
        player.play();
    }

    /**
     * Stops the sound if being played
     */
    public void stop()
    {
        Debug.print("stop=" + path);
        isPlaying = false;
        player.stop();
    }

    /**
     * Is the sound being played
     */
    public boolean isPlaying()
    {
        // Reads the player's state rather than the isPlaying field.
        return player.isPlaying();
    }

    /**
     * Has the sound stopped playing
     */
    public boolean isStopped()
    {
        return !player.isPlaying();
    }

    /**
     * Has the sound been paused
     */
    public boolean isPaused()
    {
        // Same result as isStopped, so a paused sound and a stopped sound cannot be told apart.
        return !player.isPlaying();
    }

    /**
     * Sets the volume from the distance to the sound source
     */
    public void setVolume(float distance)
    {
        // Volume falls off with distance, and the result always lies in [0.1, 1.0]. Distance 350
        // gives 0.5, 70 gives 0.9, and 490 or more gives 0.1.
        float tVol = (1 - Math.abs(distance / 700));
        if ((tVol) < .3)
        {
            tVol = (float) .1;
        }
        else if ((tVol) < .2)
        {
            tVol = (float) 0;
        }
        else if (tVol > .9)
        {
            tVol = (float) 1.0;
        }
        player.setVolume(tVol);
    }
}
