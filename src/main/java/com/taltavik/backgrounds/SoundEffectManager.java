/*
 * Keeps a static table of Sound objects keyed by event id and plays, stops and queries them by
 * key. init creates the table and registers the eventId533 sound; loadForLevel or loadLevelSounds
 * then adds the set for the current mode and level. Registration goes through playSound, which
 * only creates a Sound and stores it. The lookup methods do nothing, or return false, before the
 * game has started or after disposeAll has dropped the table.
 */
package com.taltavik.backgrounds;

import com.taltavik.core.Dictionary;
import com.taltavik.core.PlatformService;
import com.taltavik.core.Sound;
import com.taltavik.world.GameManager;
import com.taltavik.world.MathUtil;

public class SoundEffectManager {
    /**
     * Null until init runs while GameMain.started, and null again after disposeAll.
     */
    public static Dictionary sounds;

    // Levels that load the thunder sounds
    public static final int[] thunderStageIds = {6, 7, 8, 16, 27, 28, 29, 30, 31, 32, 33, 34};

    public static void init() {
        if (GameMain.started) {
            sounds = new Dictionary();
            playSound(PlayerConstants.eventId533, 100, "/audio/spear.wav", 1);
        }
    }

    /**
     * The set loaded depends on GameplayScreen.modeId and currentLevel, and only once
     * GameMain.started is set.
     */
    public static  void loadForLevel(int id) {
        if (GameMain.started)
            loadLevelSounds();
    }

    /**
     * Needs init to have created the table, since playSound reads it without a null check. Mode
     * 705 loads a short list; every other mode loads the full list, with thunder only for levels
     * in thunderStageIds. Keys already present, such as eventId533 from init or entries from an
     * earlier call, keep their existing Sound.
     */
    public static void loadLevelSounds() {
        if (GameplayScreen.modeId == 705) {
            playSound(PlayerConstants.eventId520, 100, "/audio/playerRelatedSounds/pedalLeft.wav", 1);
            playSound(PlayerConstants.eventId519, 100, "/audio/playerRelatedSounds/pedalRight.wav", 1);
            playSound(PlayerConstants.eventId532, 100, "/audio/stageClear.wav", 1);
            playSound(PlayerConstants.eventId530, 100, "/audio/diamond.wav", 1);
            playSound(PlayerConstants.eventId531, 100, "/audio/coin.wav", -1);
            playSound(PlayerConstants.eventId526, 100, "/audio/tribeChasing.wav", -1);
            playSound(PlayerConstants.eventId528, 100, "/audio/tribeShoked.wav", -1);
        } else {
            playSound(PlayerConstants.eventId501, 100, "/audio/playerRelatedSounds/burn.wav", 1);
            playSound(PlayerConstants.eventId502, 100, "/audio/playerRelatedSounds/climbed.wav", 1);
            playSound(PlayerConstants.eventId503, 100, "/audio/playerRelatedSounds/fall.wav", 1);
            playSound(PlayerConstants.eventId504, 100, "/audio/playerRelatedSounds/footstepFast.wav", -1);
            playSound(PlayerConstants.eventId509, 100, "/audio/playerRelatedSounds/footstepSlow.wav", -1);
            playSound(PlayerConstants.eventId507, 100, "/audio/playerRelatedSounds/slide.wav", -1);
            playSound(PlayerConstants.eventId508, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
            playSound(PlayerConstants.eventId510, 100, "/audio/playerRelatedSounds/jump.wav", 1);
            playSound(PlayerConstants.eventId514, 100, "/audio/playerRelatedSounds/land.wav", 1);
            playSound(PlayerConstants.eventId518, 100, "/audio/playerRelatedSounds/playerBodyDragged.wav", 1);
            playSound(PlayerConstants.chaseBirdSound, 100, "/audio/jungle/obstracles/chasingBird.wav", -1);
            playSound(PlayerConstants.eventId515, 100, "/audio/jungle/obstracles/trappedClosed.wav", 1);
            playSound(PlayerConstants.eventId516, 100, "/audio/jungle/obstracles/dynamicObjectFall.wav", 1);
            playSound(PlayerConstants.eventId517, 100, "/audio/jungle/obstracles/woodenSwing.wav", 1);
            playSound(PlayerConstants.eventId513, 100, "/audio/village/potBroken.wav", 1);
            playSound(PlayerConstants.eventId529, 100, "/audio/jungle/bee.wav", 1);
            if (MathUtil.containsInt(thunderStageIds, GameplayScreen.currentLevel)) {
                playSound(PlayerConstants.eventId521, 100, "/audio/rain/thunder/thunderClose.wav", 1);
                playSound(PlayerConstants.eventId522, 100, "/audio/rain/thunder/thunderFar.wav", 1);
                playSound(PlayerConstants.eventId523, 100, "/audio/rain/thunder/thunderVeryFar.wav", 1);
            }
            playSound(PlayerConstants.eventId524, 100, "/audio/jungle/decoration/birdFlying.wav", 1);
            playSound(PlayerConstants.eventId534, 100, "/audio/jungle/decoration/seaBirdRandom.wav", 1);
            playSound(PlayerConstants.eventId532, 100, "/audio/stageClear.wav", 1);
            playSound(PlayerConstants.eventId512, 100, "/audio/powerUpTaken.wav", 1);
            playSound(PlayerConstants.eventId525, 100, "/audio/hit.wav", 1);
            playSound(PlayerConstants.eventId527, 100, "/audio/bouncyElement.wav", 1);
            playSound(PlayerConstants.eventId530, 100, "/audio/diamond.wav", 1);
            playSound(PlayerConstants.eventId531, 100, "/audio/coin.wav", -1);
            playSound(PlayerConstants.eventId535, 100, "/audio/gameOver.wav", 1);
            playSound(PlayerConstants.eventId526, 100, "/audio/tribeChasing.wav", -1);
            playSound(PlayerConstants.eventId528, 100, "/audio/tribeShoked.wav", -1);             
        }
    }

    /**
     * Adds a Sound only for a new key, and only when PlatformService.isAvailable() and
     * GameManager.clickSoundId is at least 1; otherwise the key stays absent and later startSound
     * calls on it do nothing. inId, inName and inRepeat go straight to the Sound constructor; this
     * file passes 100 for inId throughout and 1 or -1 for inRepeat.
     */
    public static  void playSound(Object inString, int inId, String inName, int inRepeat) {
        if (!sounds.containsKey(inString) && PlatformService.isAvailable() && GameManager.clickSoundId >= 1) {
            sounds.put(inString, new Sound(inId, inName, inRepeat));
        }
    }

    /**
     * Unknown keys are ignored rather than raising an error.
     */
    public static  void startSound(Object inString) {
        if (GameMain.started && sounds != null) {
            Sound sound = (Sound) sounds.get(inString);
            if (sound != null)
                sound.play();
        }
    }

    public static  void stopSound(Object inString) {
        if (GameMain.started && sounds != null) {
            Sound sound = (Sound) sounds.get(inString);
            if (sound != null)
                sound.stop();
        }
    }

    /**
     * Stops each stored Sound but keeps it loaded and in the table.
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
     * Unloads each Sound and drops the table; after this, playSound needs init again before it can
     * store anything.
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
     * False when not started, when the table is gone or when the key was never registered.
     */
    public static  boolean isPlaying(Object inString) {
        boolean value = false;
        if (GameMain.started && sounds != null) {
            Sound sound = (Sound) sounds.get(inString);
            if (sound != null)
                value = sound.isPlaying();
        }
        return value;
    }

}
