/*
 * Builds the scene lists for each story chapter: createScene maps chapter ids 101 to 109 to a
 * builder and returns null for any other id. Each builder creates new Scene objects, fills their
 * dialogs from DialogueFactory by sceneId, and loads a SkeletonAnimation whose skeleton k and l
 * come from half the screen width and the full height. It also picks the starting animation that
 * Scene expects for that id. Chapter 101 yields scenes 1011 to 1014 in sceneId order, matching the
 * sceneId + 1 lookup in Scene.loadNextScene. Some builders also set up audio.
 */
package com.taltavik.backgrounds;

import com.taltavik.core.MusicPlayer;
import com.taltavik.core.ObjectList;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.world.GameManager;

class SceneFactory {
    /**
     * Each builder replaces its argument with a new list, so passing null is enough.
     */
    public static ObjectList createScene(int type) {
        ObjectList list = null;
        switch (type) {
            case 101:
                list = createIntroScene(null);
                break;
            case 102:
                list = createRiverScene(null);
                break;
            case 103:
                list = createVillageScene(null);
                break;
            case 104:
                list = createJungleScene(null);
                break;
            case 105:
                list = createNightScene(null);
                break;
            case 106:
                list = createCaveScene(null);
                break;
            case 107:
                list = createEndLoopScene(null);
                break;
            case 108:
                list = createCaveEndScene(null);
                break;
            case 109:
                list = createFinalScene(null);
                break;
        }
        return list;
    }

    /**
     * Scene.update ignores the completion result for 1081, so this looping "animation2" ends only
     * through touches, which lead to screen 607.
     */
    private static ObjectList createCaveEndScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 1081;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyCaveEnd/scene_1", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        anim.setAnimation("animation2", true);
        ls.animation = anim;

        list.add(ls);

        return list;
    }
    /**
     * Scene 2061 plays "final" once; its animation events hold the dialogs, and its completion
     * leads to screen 602.
     */
    private static ObjectList createFinalScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 2061;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyEnd/scene_1", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        anim.setAnimation("final", false);
        ls.animation = anim;

        list.add(ls);

        return list;
    }
    /**
     * Scene 1072 starts on the looping "loop", where Scene waits for taps until the dialogs run
     * out.
     */
    private static ObjectList createEndLoopScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 1072;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyEnd/scene_2", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        anim.setAnimation("loop", true);
        ls.animation = anim;

        list.add(ls);

        return list;
    }

    /**
     * Scene 1061 plays "animation6" once; Scene.update switches to screen 602 when it completes
     * and no dialog hold is set.
     */
    private static ObjectList createCaveScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 1061;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyCave", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        anim.setAnimation("animation6", false);
        ls.animation = anim;

        list.add(ls);

        return list;
    }

    private static ObjectList createNightScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 1051;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyNight", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        anim.setAnimation("animation4", false);
        ls.animation = anim;

        list.add(ls);

        // Audio is set up only when GameMain.started is true: the new music replaces whatever
        // Scene.backgroundMusic held, and chapter 105's stage sounds are loaded.
        if (GameMain.started) {
            Scene.backgroundMusic = new MusicPlayer(100, "/audio/night/nightSound", -1);
            StageSoundManager.loadStageSounds(105);
            if (Scene.backgroundMusic != null) {
                Scene.backgroundMusic.play();
            }
        }
        return list;
    }

    private static ObjectList createJungleScene(ObjectList list) {
        list = new ObjectList();
        Scene ls = new Scene();
        ls.sceneId = 1041;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyJungle", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        // Scene 1041 plays "final4" once; Scene.onEvent stops the sound 504 started below when
        // event 1000 fires.
        anim.setAnimation("final4", false);
        ls.animation = anim;
        list.add(ls);
        if (GameMain.started) {
            Scene.backgroundMusic = new MusicPlayer(100, "/audio/rain/background/rainMusic",-1);
            StageSoundManager.loadStageSounds(104);
            if (Scene.backgroundMusic != null) {
                Scene.backgroundMusic.play();
            }
            // Started after loadStageSounds(104) in the same block.
            StageSoundManager.startSound(PlayerConstants.eventId504);
        }
        return list;
    }

    private static ObjectList createVillageScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 1031;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyVillage", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        anim.setAnimation("final2", false);
        ls.animation = anim;

        list.add(ls);
        // Unlike the other chapters, stage sounds for 103 load whether or not GameMain.started is
        // set, and the background music is left as it was.
        StageSoundManager.loadStageSounds(103);
        return list;
    }

    private static ObjectList createRiverScene(ObjectList list) {
        list = new ObjectList();

        Scene ls = new Scene();
        ls.sceneId = 1021;
        ls.dialogs = DialogueFactory.createDialogue(ls.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyRiver", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        // "1" is the opening that Scene.update waits on before moving scene 1021 to "2-loop".
        anim.setAnimation("1", false);
        ls.animation = anim;

        list.add(ls);
        if (GameMain.started) {
            Scene.backgroundMusic = new MusicPlayer(50, "/audio/river/background/riverBg",-1);
            StageSoundManager.loadStageSounds(102);
            if (Scene.backgroundMusic != null) {
                Scene.backgroundMusic.play();
            }
            // Scene.update stops this sound when "1" completes.
            StageSoundManager.startSound(PlayerConstants.eventId504);
        }
        return list;
    }

    private static ObjectList createIntroScene(ObjectList list) {
        list = new ObjectList();

        Scene ls1 = new Scene();
        ls1.sceneId = 1011;
        ls1.dialogs = DialogueFactory.createDialogue(ls1.sceneId);
        SkeletonAnimation anim = new SkeletonAnimation("story/storyIntro/scene_1", 0.5f, null);
        anim.skeleton.k = GameManager.screenWidth / 2;
        anim.skeleton.l = GameManager.screenHeight;
        // Scene 1011 loops "final"; Scene.update ignores its completion, and touches advance its
        // dialogs.
        anim.setAnimation("final", true);
        ls1.animation = anim;

        list.add(ls1);

        Scene ls2 = new Scene();
        ls2.sceneId = 1012;
        ls2.dialogs = DialogueFactory.createDialogue(ls2.sceneId);
        SkeletonAnimation anim2 = new SkeletonAnimation("story/storyIntro/scene_2", 0.5f, null);
        anim2.skeleton.k = GameManager.screenWidth / 2;
        anim2.skeleton.l = GameManager.screenHeight;
        // Played once so Scene.update can detect its completion and switch scene 1012 to "loop".
        anim2.setAnimation("default", false);
        ls2.animation = anim2;

        list.add(ls2);

        Scene ls3 = new Scene();
        ls3.sceneId = 1013;
        ls3.dialogs = DialogueFactory.createDialogue(ls3.sceneId);
        SkeletonAnimation anim3 = new SkeletonAnimation("story/storyIntro/scene_3", 0.5f, null);
        anim3.skeleton.k = GameManager.screenWidth / 2;
        anim3.skeleton.l = GameManager.screenHeight;
        anim3.setAnimation("animation", false);
        ls3.animation = anim3;

        list.add(ls3);

        Scene ls4 = new Scene();
        ls4.sceneId = 1014;
        ls4.dialogs = DialogueFactory.createDialogue(ls4.sceneId);
        SkeletonAnimation anim4 = new SkeletonAnimation("story/storyIntro/scene_4", 0.5f, null);
        anim4.skeleton.k = GameManager.screenWidth / 2;
        anim4.skeleton.l = GameManager.screenHeight;
        anim4.setAnimation("1", false);//1:A animation to play on start
        ls4.animation = anim4;

        list.add(ls4);
        // In this chapter, stage sounds for 101 load before the music is created, and sound 534
        // starts last.
        if (GameMain.started) {
            StageSoundManager.loadStageSounds(101);
            Scene.backgroundMusic = new MusicPlayer(100,"/audio/river/background/riverBg",-1);
            if (Scene.backgroundMusic != null) {
                Scene.backgroundMusic.play();
            }
            StageSoundManager.startSound(PlayerConstants.eventId534);
        }
        return list;
    }
}
