/*
 * Holds a separate static table of per-stage Sound objects keyed by event id. loadStageSounds
 * fills it for stage ids 101 to 105, and the other methods play, stop or query entries by key. Any
 * other id leaves an empty table. As in SoundEffectManager, the methods do nothing before
 * GameMain.started and after disposeAll.
 */
package com.taltavik.backgrounds;

import com.taltavik.core.Dictionary;
import com.taltavik.core.PlatformService;
import com.taltavik.core.Sound;
import com.taltavik.world.GameManager;

public class StageSoundManager {
    public static Dictionary sounds;

    public static  void loadStageSounds(int id) {
        if (GameMain.started) {
            // Each call replaces any earlier table; calling disposeAll beforehand is what unloads
            // the earlier Sounds.
            sounds = new Dictionary();
            switch (id) {
                case 101:
                    playSound(PlayerConstants.eventId526, 100, "/audio/tribeChasing.wav", -1);
                    playSound(PlayerConstants.eventId504, 100, "/audio/playerRelatedSounds/footstepFast.wav", -1);
                    break;

                case 102:
                    playSound(PlayerConstants.eventId504, 100, "/audio/playerRelatedSounds/footstepFast.wav", -1);
                    playSound(PlayerConstants.eventId526, 100, "/audio/tribeChasing.wav", -1);
                    break;
                case 103:
                    playSound(PlayerConstants.eventId517, 100, "/audio/jungle/obstracles/woodenSwing.wav", 1);
                    break;
                case 104:
                    playSound(PlayerConstants.eventId521, 100, "/audio/rain/thunder/thunderClose.wav", 1);
                    playSound(PlayerConstants.eventId522, 100, "/audio/rain/thunder/thunderFar.wav", 1);
                    playSound(PlayerConstants.eventId504, 100, "/audio/playerRelatedSounds/footstepFast.wav", -1);
                    break;
                case 105:
                    playSound(PlayerConstants.eventId524, 100, "/audio/jungle/decoration/birdFlying.wav", 1);
                    break;
            }
        }
    }

    /**
     * Creates and stores a Sound only for a new tag, when started, when the platform is available
     * and when clickSoundId is at least 1. requestId, soundId and isLoaded go to the Sound
     * constructor in that order, so soundId receives the file path.
     */
    public static  void playSound(Object tag, int requestId, String soundId, int isLoaded) {
        if (GameMain.started && !sounds.containsKey(tag) && PlatformService.isAvailable() && GameManager.clickSoundId >= 1) {
            sounds.put(tag, new Sound(requestId, soundId, isLoaded));
        }
    }

    public static  void startSound(Object tag) {
        if (GameMain.started && sounds != null) {
            Sound sound = (Sound) sounds.get(tag);
            if (sound != null)
                sound.play();
        }
    }

    public static  void stopSound(Object tag) {
        if (GameMain.started && sounds != null) {
            Sound sound = (Sound) sounds.get(tag);
            if (sound != null)
                sound.stop();
        }
    }

    /**
     * Stops every stored Sound but keeps it loaded.
     */
    public static  void stopAll() {
        if (GameMain.started && sounds != null) {
            Object[] objs = sounds.values();
            for (int i = 0; i < objs.length; i++) {
                ((Sound) objs[i]).stop();
            }
        }
    }


    /**
     * Unloads each Sound and drops the table until the next loadStageSounds call.
     */
    public static  void disposeAll() {
        if (GameMain.started && sounds != null) {
            Object[] objs = sounds.values();
            for (int i = 0; i < objs.length; i++) {
                ((Sound) objs[i]).unload();
            }
            sounds.clear();
            sounds = null;
        }
    }

    /**
     * False when not started, after disposeAll or for a tag that was never registered.
     */
    public static  boolean isPlaying(Object tag) {
        boolean value = false;
        if (GameMain.started && sounds != null) {
            Sound sound = (Sound) sounds.get(tag);
            if (sound != null)
                value = sound.isPlaying();
        }
        return value;
    }
}
