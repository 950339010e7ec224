/*
 * Builds the ordered list of story scenes for a story ID, for a caller to step through.
 * getSceneList switches on the ID and passes control to one private loader per story. Each loader
 * creates Scene objects and appends them in play order. Each scene gets its ID, the dialogs
 * fetched from DialogRepository under that same ID, and a SkeletonAnimation placed at half the
 * screen width and at screenHeight. Some loaders also set up audio: they replace the shared static
 * Scene.bgMusic, start it, and ask StorySoundManager to load the sound set keyed by the story ID.
 * The screen size and the Game sound flag are read at the moment a list is requested.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Music;
import com.taltavik.platform.SkeletonAnimation;

class SceneRepository
{

    /**
     * Each loader overwrites the null it is handed with a fresh ArrayList, so every call returns a
     * new list and no list is shared between calls. Scene IDs mostly follow story ID times ten
     * plus the scene number: 101 yields 1011 to 1014 and 104 yields 1041. Story 107 instead yields
     * 1072, and story 109 yields 2061.
     */
    public static ArrayList getSceneList(int storyID) {
        ArrayList sceneList = null;
        switch (storyID) {
            case 101:
                sceneList = loadIntroStory(sceneList);
                break;
            case 102:
                sceneList = loadRiverStory(sceneList);
                break;
            case 103:
                sceneList = loadVillageStory(sceneList);
                break;
            case 104:
                sceneList = loadJungleStory(sceneList);
                break;
            case 105:
                sceneList = loadNightStory(sceneList);
                break;
            case 106:
                sceneList = loadCaveStory(sceneList);
                break;
            case 107:
                sceneList = loadEndStory(sceneList);
                break;
            case 108:
                sceneList = loadCaveEndStory(sceneList);
                break;
            case 109:
                sceneList = loadTreasureRunStory(sceneList);
                break;
            // Any ID outside 101 to 109 leaves sceneList null, so callers get null back and must
            // handle it.
            default:
                break;
        }
        return sceneList;
    }

    /**
     * Story 108 has one scene, 1081, whose animation2 is set to loop (second argument true); no
     * audio call is made here.
     */
    private static ArrayList loadCaveEndStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1081;
        obj.dialogList = DialogRepository.getDialogs(1081);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyCaveEnd/scene_1", 0.5f, null);
        // Every scene in this class is anchored the same way: x is half the screen width and y is
        // the full screen height, so on an 800 by 480 screen the skeleton sits at (400, 480).
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("animation2", true);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);
        return sceneList;
    }

    /**
     * Story 109 reuses the storyEnd/scene_1 skeleton but has its own ID 2061 for both the scene
     * and its dialogs.
     */
    private static ArrayList loadTreasureRunStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 2061;
        obj.dialogList = DialogRepository.getDialogs(2061);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyEnd/scene_1", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        // It plays final once, whereas story 108 loops its animation.
        storySkeleton.setAnimation("final", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);
        return sceneList;
    }

    /**
     * The only scene of story 107 is 1072, built from storyEnd/scene_2 with its loop animation
     * repeating; no scene 1071 is created.
     */
    private static ArrayList loadEndStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1072;
        obj.dialogList = DialogRepository.getDialogs(1072);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyEnd/scene_2", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("loop", true);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);
        return sceneList;
    }

    /**
     * Story 106 has one scene, 1061, that plays animation6 once, with no audio setup.
     */
    private static ArrayList loadCaveStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1061;
        obj.dialogList = DialogRepository.getDialogs(1061);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyCave", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("animation6", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);
        return sceneList;


    }

    /**
     * Story 105 has one scene, 1051. The scene is added before any audio work, so the returned
     * list is the same whether sound is on or off.
     */
    private static ArrayList loadNightStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1051;
        obj.dialogList = DialogRepository.getDialogs(1051);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyNight", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("animation4", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);

        // With sound disabled the whole block is skipped, leaving Scene.bgMusic as it was and
        // loading no story sounds for 105.
        if (Game.isSoundEnabled) {

            // Scene.bgMusic is static, so this replaces whatever reference an earlier story set.
            Scene.bgMusic = new Music(100, "/audio/night/nightSound", -1);
            StorySoundManager.loadSounds(105);

            if (Scene.bgMusic != null) {
                Scene.bgMusic.play();
            }
        }
        return sceneList;
    }

    /**
     * Story 104 has one scene, 1041, which plays final4 once and is backed by the rain music when
     * sound is on.
     */
    private static ArrayList loadJungleStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1041;
        obj.dialogList = DialogRepository.getDialogs(1041);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyJungle", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("final4", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);

        if (Game.isSoundEnabled) {

            Scene.bgMusic = new Music(100, "/audio/rain/background/rainMusic", -1);
            StorySoundManager.loadSounds(104);

            if (Scene.bgMusic != null) {
                Scene.bgMusic.play();
            }
            // This comes after loadSounds(104), so the fast footstep is requested once the jungle
            // sound set has been loaded.
            StorySoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
        }
        return sceneList;
    }

    /**
     * Story 103 has one scene, 1031, and no background music. Unlike the other loaders it calls
     * loadSounds(103) without checking Game.isSoundEnabled.
     */
    private static ArrayList loadVillageStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1031;
        obj.dialogList = DialogRepository.getDialogs(1031);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyVillage", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("final2", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);
        StorySoundManager.loadSounds(103);

        return sceneList;
    }

    /**
     * Story 102 has one scene, 1021, that plays animation 1 once. Its music is created with 50 as
     * the first argument, where the other stories pass 100.
     */
    private static ArrayList loadRiverStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1021;
        obj.dialogList = DialogRepository.getDialogs(1021);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyRiver", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("1", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);

        if (Game.isSoundEnabled) {

            Scene.bgMusic = new Music(50, "/audio/river/background/riverBg", -1);
            StorySoundManager.loadSounds(102);

            if (Scene.bgMusic != null) {
                Scene.bgMusic.play();
            }
            StorySoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
        }
        return sceneList;
    }

    /**
     * The intro is the only story with several scenes: 1011 to 1014 are appended in that order,
     * and only scene 1011 loops its animation.
     */
    private static ArrayList loadIntroStory(ArrayList sceneList) {
        sceneList = new ArrayList();
        Scene obj = new Scene();
        obj.sceneID = 1011;
        obj.dialogList = DialogRepository.getDialogs(1011);
        SkeletonAnimation storySkeleton = new SkeletonAnimation("story/storyIntro/scene_1", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("final", true);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);


        // obj and storySkeleton are reused for the next scene. The earlier Scene is already in the
        // list, so reassigning the locals leaves it intact.
        obj = new Scene();
        obj.sceneID = 1012;
        obj.dialogList = DialogRepository.getDialogs(1012);
        storySkeleton = new SkeletonAnimation("story/storyIntro/scene_2", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("default", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);


        obj = new Scene();
        obj.sceneID = 1013;
        obj.dialogList = DialogRepository.getDialogs(1013);
        storySkeleton = new SkeletonAnimation("story/storyIntro/scene_3", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("animation", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);


        obj = new Scene();
        obj.sceneID = 1014;
        obj.dialogList = DialogRepository.getDialogs(1014);
        storySkeleton = new SkeletonAnimation("story/storyIntro/scene_4", 0.5f, null);
        storySkeleton.skeleton.setX(GameManager.screenWidth / 2);
        storySkeleton.skeleton.setY(GameManager.screenHeight);
        storySkeleton.setAnimation("1", false);
        obj.storySkeleton = storySkeleton;

        sceneList.addElement(obj);
        // Here loadSounds(101) runs before the music is created, the reverse of the other loaders,
        // and the intro reuses the river background track.
        if (Game.isSoundEnabled) {
            StorySoundManager.loadSounds(101);


            Scene.bgMusic = new Music(100, "/audio/river/background/riverBg", -1);


            if (Scene.bgMusic != null) {
                Scene.bgMusic.play();
            }
            // The sea bird sound is played only after the intro sound set is loaded and the music
            // started.
            StorySoundManager.play(Constants.SOUND_SEA_BIRD);
        }
        return sceneList;
    }
}
