/*
 * Loads, plays and releases the game's sound effects, all kept in one static dictionary keyed by
 * the Constants sound IDs. loadSpearSound creates the dictionary, so it must run before loadSounds
 * or add. Later calls go through the play, stop, state-query and remove methods, each of which
 * looks a sound up by key. Every public entry point returns at once when Game.isSoundEnabled is
 * false. After removeAll the dictionary is null, and the other calls do nothing until
 * loadSpearSound builds a new one.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

public class SoundManager {

	/**
	 * Maps each sound key to its loaded Sound. It is null until loadSpearSound runs and again
	 * after removeAll.
	 */
	public static DictionaryKeyValue sounds;

	/**
	 * Starts a fresh dictionary holding only the spear sound. loadSounds then adds the mode's
	 * sounds on top of it.
	 */
	public static void loadSpearSound() {
        if (!Game.isSoundEnabled)
        	return;
        
        sounds = new DictionaryKeyValue();
        add(Constants.SOUND_SPEAR, 100, "/audio/spear.wav", 1);
    }
	
	
	/**
	 * The set of sounds loaded is chosen from viewGamePlay.modeID inside
	 * loadJungleModeRelatedSounds, not from the argument.
	 */
	public static void loadSounds(int modeID){
		if (!Game.isSoundEnabled) return;
       
		loadJungleModeRelatedSounds();
	
	}
	
	
	/**
	 * Level IDs whose levels also get the three thunder sounds.
	 */
	public static final int rainLevelIds[] = {6, 7, 8, 16, 27, 28, 29, 30, 31, 32, 33, 34};

	public static void loadJungleModeRelatedSounds(){
		
		// Mode 705 gets a small set of pedal, pickup and tribe sounds; every other mode gets the
		// full player, obstacle and decoration set.
		if(viewGamePlay.modeID == 705){
    		add(Constants.SOUND_PLAYER_PEDDLE_LEFT, 100, "/audio/playerRelatedSounds/pedalLeft.wav", 1);
    		add(Constants.SOUND_PLAYER_PEDDLE_RIGHT, 100, "/audio/playerRelatedSounds/pedalRight.wav", 1);
    		add(Constants.SOUND_STAGE_CLEAR, 100, "/audio/stageClear.wav", 1);
    		add(Constants.SOUND_DIAMOND, 100, "/audio/diamond.wav", 1);
			add(Constants.SOUND_COIN, 100, "/audio/coin.wav", -1);
			
    		add(Constants.SOUND_TRIBE_CHASING, 100, "/audio/tribeChasing.wav", -1);
    		add(Constants.SOUND_TRIBE_SHOKED, 100, "/audio/tribeShoked.wav", -1);
    	}
		else{
			add(Constants.SOUND_PLAYER_BURN, 100, "/audio/playerRelatedSounds/burn.wav", 1);
			add(Constants.SOUND_PLAYER_CLIMBED, 100, "/audio/playerRelatedSounds/climbed.wav", 1);
			add(Constants.SOUND_PLAYER_FALL, 100, "/audio/playerRelatedSounds/fall.wav", 1);
			add(Constants.SOUND_PLAYER_FOOTSTEP_FAST, 100, "/audio/playerRelatedSounds/footstepFast.wav", -1);
			add(Constants.SOUND_PLAYER_FOOTSTEP_SLOW, 100, "/audio/playerRelatedSounds/footstepSlow.wav", -1);
			add(Constants.SOUND_PLAYER_SLIDE, 100, "/audio/playerRelatedSounds/slide.wav", -1);
			add(Constants.SOUND_PLAYER_TRAPPED, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
			
			add(Constants.SOUND_PLAYER_JUMP, 100, "/audio/playerRelatedSounds/jump.wav", 1);
			add(Constants.SOUND_PLAYER_LAND, 100, "/audio/playerRelatedSounds/land.wav", 1);
			add(Constants.SOUND_PLAYER_BODY_DRAGGED, 100, "/audio/playerRelatedSounds/playerBodyDragged.wav", 1);
			
			
			add(Constants.SOUND_CHASING_BIRD, 100, "/audio/jungle/obstracles/chasingBird.wav", -1);
			add(Constants.SOUND_TRAPPED_CLOSED, 100, "/audio/jungle/obstracles/trappedClosed.wav", 1);	
			add(Constants.SOUND_DYNAMIC_OBJECT_FALL, 100, "/audio/jungle/obstracles/dynamicObjectFall.wav", 1);
			add(Constants.SOUND_WODDEN_SWING, 100, "/audio/jungle/obstracles/woodenSwing.wav", 1);
			add(Constants.SOUND_POT_BROKEN, 100, "/audio/village/potBroken.wav", 1);
			add(Constants.SOUND_BEE, 100, "/audio/jungle/bee.wav", 1);
			
			// Thunder is loaded only when the current level ID is in rainLevelIds, so playing a
			// thunder key elsewhere finds no entry and does nothing.
			if ( Utility.isElementInArray(rainLevelIds, viewGamePlay.currentLevelID) ) {
				add(Constants.SOUND_THUNDER_CLOSE, 100, "/audio/rain/thunder/thunderClose.wav", 1);
				add(Constants.SOUND_THUNDER_FAR, 100, "/audio/rain/thunder/thunderFar.wav", 1);
				add(Constants.SOUND_THUNDER_VERY_FAR, 100, "/audio/rain/thunder/thunderVeryFar.wav", 1);
			}
			
			
			add(Constants.SOUND_FLYING_BIRD, 100, "/audio/jungle/decoration/birdFlying.wav", 1);
			add(Constants.SOUND_SEA_BIRD, 100, "/audio/jungle/decoration/seaBirdRandom.wav", 1);
			
			add(Constants.SOUND_STAGE_CLEAR, 100, "/audio/stageClear.wav", 1);
			
			add(Constants.SOUND_POWER_UP_TAKEN, 100, "/audio/powerUpTaken.wav", 1);
			add(Constants.SOUND_HIT_BY_OBSTRACLE_TILE, 100, "/audio/hit.wav", 1);
			add(Constants.SOUND_BOUNCY_ELEMENT, 100, "/audio/bouncyElement.wav", 1);
			add(Constants.SOUND_DIAMOND, 100, "/audio/diamond.wav", 1);
			add(Constants.SOUND_COIN, 100, "/audio/coin.wav", -1);
			add(Constants.SOUND_GAME_OVER, 100, "/audio/gameOver.wav", 1);
			
    		add(Constants.SOUND_TRIBE_CHASING, 100, "/audio/tribeChasing.wav", -1);
    		add(Constants.SOUND_TRIBE_SHOKED, 100, "/audio/tribeShoked.wav", -1);
    		
		}		
	}

	
    
    /**
     * Uses sounds without a null check, so loadSpearSound must have run first. A key already
     * present is kept and the new file is not loaded. Nothing is loaded if the platform lacks
     * sound mixing or GameManager.maxSoundSupported is below 1.
     */
    public static void add(Object key, int SoundVolume, String FileName, int loopCount){
    	if ( !sounds.containsKey(key) && PlatformService.isSoundMixingSupported() && GameManager.maxSoundSupported >= 1)
    		sounds.put(key, new Sound(SoundVolume, FileName, loopCount));
    }
    
    public static void remove(Object key){
    	if ( !Game.isSoundEnabled || sounds == null ) return;
    	
    	// Takes the entry out of the dictionary and unloads it; a key that is not present is
    	// ignored.
    	Sound s = (Sound) sounds.remove(key);
    	if ( s != null) {
    		s.unload();
    	}
    }
        
    /**
     * A missing key is silently ignored, and so is a key skipped by add or the rain check.
     */
    public static void play(Object key){
    	if ( !Game.isSoundEnabled || sounds == null ) return;
    	Sound s = (Sound) sounds.get(key);
    	if ( s != null) s.play();
    }
    
    public static void stop(Object key){
       	if ( !Game.isSoundEnabled || sounds == null ) return;
       	Sound s = (Sound) sounds.get(key);
    	if ( s != null) s.stop();
    }

    /**
     * Stops every loaded sound but keeps it loaded, so play can start it again later.
     */
    public static void stopAll(){
    	if ( !Game.isSoundEnabled || sounds == null ) return;
    	
    	
    	Object[] allSounds = sounds.getAllValues();
    	for ( int i = 0 ; i< allSounds.length;i++) {
    		Sound s = (Sound) allSounds[i];
    		s.stop();
    	}    	
    }
    
    /**
     * Unloads every sound and drops the dictionary. loadSpearSound must be called again before
     * sounds can be added.
     */
    public static void removeAll(){
    	if ( !Game.isSoundEnabled || sounds == null ) return;
    	
    	Object[] allSounds = sounds.getAllValues();
    	for ( int i = 0 ; i< allSounds.length;i++) {
    		Sound s = (Sound) allSounds[i];
    		s.unload();
    	}    	
    	sounds.clear();   	
    	sounds = null;
    }
    

    /**
     * This and the two methods below return false when sound is off, nothing is loaded or the key
     * is absent. Because of that, isStopped returning false does not mean the sound is playing.
     */
    public static boolean isPlaying(Object key){
    	if ( !Game.isSoundEnabled  ||  sounds == null ) return false;
    	Sound s = (Sound) sounds.get(key);
    	return s != null? s.isPlaying() : false;
    }

    public static boolean isStopped(Object key){
    	if ( !Game.isSoundEnabled  ||  sounds == null ) return false;
    	Sound s = (Sound) sounds.get(key);
    	return s != null? s.isStopped() : false;
    }

    public static boolean isPaused(Object key){
    	if ( !Game.isSoundEnabled  ||  sounds == null ) return false;
    	Sound s = (Sound) sounds.get(key);
    	return s != null? s.isPaused() : false;
    }   
  
}
