/*
 * Keeps one shared table of sounds for the current story, keyed by sound id. loadSounds rebuilds
 * the table and fills it through add with the sounds chosen by story id. play, stop, the
 * is-queries and remove then look sounds up by id, and removeAll unloads every sound and drops the
 * table. Every method does nothing, or returns false, while Game.isSoundEnabled is off, and every
 * method except add also tolerates a null table.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

public class StorySoundManager {

	/**
	 * Null until loadSounds runs with sound enabled, and set back to null by removeAll.
	 */
	public static DictionaryKeyValue storySoundsList ;
	public static void loadSounds(int storyID)
	{
		if(Game.isSoundEnabled)
		{
			storySoundsList = new DictionaryKeyValue();
			// A story id with no case leaves the new table empty, so for example 106 loads
			// nothing.
			switch (storyID)
			{
				case 101:
					add(Constants.SOUND_TRIBE_CHASING,100,"/audio/tribeChasing.wav",-1);
					add(Constants.SOUND_PLAYER_FOOTSTEP_FAST,100,"/audio/playerRelatedSounds/footstepFast.wav",-1);
				break;
				case 102:
					add(Constants.SOUND_PLAYER_FOOTSTEP_FAST,100,"/audio/playerRelatedSounds/footstepFast.wav",-1);
					add(Constants.SOUND_TRIBE_CHASING,100,"/audio/tribeChasing.wav",-1);
				break;
				case 103:
					add(Constants.SOUND_WODDEN_SWING,100,"/audio/jungle/obstracles/woodenSwing.wav",1);
				break;
				case 104:
					add(Constants.SOUND_THUNDER_CLOSE,100,"/audio/rain/thunder/thunderClose.wav",1);
					add(Constants.SOUND_THUNDER_FAR,100,"/audio/rain/thunder/thunderFar.wav",1);
					add(Constants.SOUND_PLAYER_FOOTSTEP_FAST,100,"/audio/playerRelatedSounds/footstepFast.wav",-1);
				break;
				case 105:
					add(Constants.SOUND_FLYING_BIRD,100,"/audio/jungle/decoration/birdFlying.wav",1);
				break;
			}
		}
	}
	
	public static void add(Object id, int soundVolume,String filePath,int loopCount)
	{
		if(Game.isSoundEnabled)
		{
			// add uses the table without a null check, so it expects loadSounds to have created it
			// first. An id that is already present is skipped, so the first registration wins.
			if( !storySoundsList.containsKey(id) && PlatformService.isSoundMixingSupported() )
			{
				// Nothing is added when the platform reports no sound mixing or fewer than one
				// supported sound.
				if (GameManager.maxSoundSupported < 1)
					return;
				storySoundsList.put(id, new Sound( soundVolume, filePath, loopCount ));
			}
		}
	}
	
	public static void remove(Object id)
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList!=null)
			{
				// remove both drops the entry and unloads its sound, so a later play for that id
				// finds nothing.
				Sound sound = (Sound) storySoundsList.remove(id);
				if(sound!=null)sound.unload();
			}
		}
	}

	public static void play(Object id)
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList!=null)
			{
				Sound s = (Sound) storySoundsList.get(id);
				if(s!=null)s.play();
			}
		}
	}
	
	public static void stop(Object id)
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList!=null)
			{
				Sound s = (Sound) storySoundsList.get(id);
				if(s!=null)s.stop();
			}
		}
	}
	
	public static void stopAll()
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList!=null)
			{
				Object objects[] = storySoundsList.getAllValues();
				for (int i=0;i<objects.length;i++)
				{
					Sound s = (Sound)objects[i];
					s.stop();
				}
			}
		}
	}
	
	public static void removeAll()
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList!=null)
			{
				Object objects[] = storySoundsList.getAllValues();
				for (int i=0;i<objects.length;i++)
				{
					Sound s = (Sound)objects[i];
					s.unload();
				}
				// Once the table is null, play, stop and the queries do nothing until loadSounds
				// runs again.
				storySoundsList.clear();
				storySoundsList = null;
			}
		}
	}

	public static boolean isPlaying(Object id)
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList==null)return false;
			Sound sound = (Sound) storySoundsList.get(id);
			return (sound!=null)?sound.isPlaying():false;
		}
		else return false;
	}
	
	public static boolean isStopped(Object id)
	{
		if(Game.isSoundEnabled)
		{
			// Returns false for a missing table or an unknown id, so false here does not mean the
			// sound is playing.
			if(storySoundsList==null)return false;
			Sound sound = (Sound) storySoundsList.get(id);
			return (sound!=null)?sound.isStopped():false;
		}
		else return false;
	}	
	
	public static boolean isPaused(Object id)
	{
		if(Game.isSoundEnabled)
		{
			if(storySoundsList==null)return false;
			Sound sound = (Sound) storySoundsList.get(id);
			return (sound!=null)?sound.isPaused():false;
		}
		else return false;
	}
}
