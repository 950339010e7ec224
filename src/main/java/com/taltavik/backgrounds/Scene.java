/*
 * Drives a cutscene made of dialog boxes over a skeleton animation, one Scene per sceneId, and
 * chooses its behavior through hard-coded sceneId branches. Each update advances the animation
 * unless dialogHold freezes it, then reveals the box whose charIndex matches dialogIndex. Touches,
 * animation events and completed animations call advanceDialog, which passes only fully revealed
 * boxes and, past dialogs.size(), loads the scene with sceneId + 1. A static auto-click thread
 * polls isReadyToAdvance and taps for the player, sharing the static running and clickReceived
 * flags with onTouch and release.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Log;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SkeletonAnimation;

public class Scene {
    public int sceneId;
    public SkeletonAnimation animation;
    public ObjectList dialogs;
    /**
     * Current dialog step: boxes whose charIndex equals it are revealed and drawn. Step 0 comes
     * before the first dialog, and advanceDialog leaves it without any reveal check.
     */
    public int dialogIndex = 0;
    /**
     * Set when the scene's non-looping animation completes in several branches of update; scene
     * 2061 reassigns it on every unheld update.
     */
    public boolean finished = false;
    /**
     * Shared by all scenes; loadNextScene pauses it and entering scene 1013 resumes it.
     */
    public static MusicPlayer backgroundMusic;
    /**
     * While true, update stops advancing the animation in the scenes that check it; onEvent sets
     * it and onTouch clears it once the current box is fully revealed.
     */
    public boolean dialogHold;

    /**
     * Blocks loadNextScene inside advanceDialog; scene 2061's animation events set it and the
     * completion of that animation clears it.
     */
    private boolean suppressSceneLoad;
    /**
     * Set by every onTouch; the auto-click thread clears it before its wait and skips its own tap
     * if a touch arrived meanwhile.
     */
    static boolean clickReceived = false;
    /**
     * Loop flag of the auto-click thread; it is static, so release on any scene stops the thread.
     */
    static boolean running = true;

    /**
     * Puts both static flags back to their starting values, dropping any touch recorded during an
     * earlier cutscene.
     */
    public static void resetState() {
        clickReceived = false;
        running = true;
    }

    /**
     * A true result from animation.update() is treated as the non-looping animation having
     * completed. Branches that switch screens return early, so updateDialogs is skipped on that
     * frame.
     */
    public void update() {
        if (sceneId == 1011) {
            animation.update();
        } else if (sceneId == 1012) {
            // Scene 1012 plays "default" once, then settles on a looping "loop"; isReadyToAdvance
            // and onTouch accept taps only once "loop" is active.
            if (animation.currentAnimation.equals("default")) {
                if (animation.update()) {
                    finished = true;
                    animation.setAnimation("loop", true);
                }
            } else {
                animation.update();
            }
        } else if (sceneId == 1013) {
            if (!dialogHold) {
                if (animation.update()) {
                    finished = true;
                }
            }
        } else if (sceneId == 1014) {
            // Scene 1014: when the opening "1" completes, the first dialog step is taken from
            // index 0 and a looping "2-loop2" waits for taps. "end", started by onTouch after the
            // last dialog, switches to screen 602 when it completes.
            if (animation.currentAnimation.equals("1")) {
                if (animation.update()) {
                    advanceDialog();
                    StageSoundManager.stopSound(PlayerConstants.eventId504);
                    animation.setAnimation("2-loop2", true);
                }
            } else if (animation.currentAnimation.equals("end")) {
                if (animation.update()) {
                    GameMain.switchScreen(602);
                    return;
                }
            } else {
                animation.update();
            }
        } else if (sceneId == 1041) {
            if (!dialogHold) {
                if (animation.update()) {
                    finished = true;
                    GameMain.switchScreen(602);
                    return;
                }
            }
        } else if (sceneId == 1021) {
            // Scene 1021 follows the same pattern as 1014, with "2-loop" as the waiting loop and
            // sound 526 started alongside it.
            if (animation.currentAnimation.equals("1")) {
                if (animation.update()) {
                    advanceDialog();
                    StageSoundManager.stopSound(PlayerConstants.eventId504);
                    StageSoundManager.startSound(PlayerConstants.eventId526);
                    animation.setAnimation("2-loop", true);
                }
            } else if (animation.currentAnimation.equals("end")) {
                if (animation.update()) {
                    GameMain.switchScreen(602);
                    return;
                }
            } else {
                animation.update();
            }
        } else if (sceneId == 1061) {
            // Scenes 1061, 1031 and 1051, like 1041 above, run their animation only while no
            // dialog hold is set and leave for screen 602 when it completes.
            if (!dialogHold && animation.update()) {
                finished = true;
                GameMain.switchScreen(602);
                return;
            }

        } else if (sceneId == 1031) {
            if (!dialogHold && animation.update()) {
                finished = true;
                GameMain.switchScreen(602);
                return;
            }
        } else if (sceneId == 1051) {
            if (!dialogHold && animation.update()) {
                finished = true;
                GameMain.switchScreen(602);
                return;
            }
        } else if (sceneId == 1081) {
            animation.update();
        } else if (sceneId == 2061) {
            // Here completion also clears suppressSceneLoad, which this scene's animation events
            // set.
            if (!dialogHold) {
                finished = animation.update();
                if (finished) {
                    suppressSceneLoad = false;
                    GameMain.switchScreen(602);
                    return;
                }
            }
        } else if (sceneId == 1072) {
            // Scene 1072 idles on "loop"; once onTouch starts "animation3" after the last dialog,
            // its completion leads to screen 605.
            if (animation.currentAnimation.equals("loop")) {
                animation.update();
            } else {
                if (animation.update()) {
                    GameMain.switchScreen(605);
                    return;
                }
            }
        }

        // Reached only on frames that did not switch screens.
        updateDialogs();
    }

    /**
     * Calls updateReveal only on boxes whose charIndex equals dialogIndex; at step 0 that means
     * boxes tagged 0, if there are any.
     */
    private void updateDialogs() {
        if (dialogs == null) {
            Log.logInfo("dialog list null");
        }
        for (int i = 0; i < dialogs.size(); ++i) {
            DialogBox db = ((DialogBox) dialogs.get(i));
            if (db.charIndex == dialogIndex) {
                db.updateReveal();
            }
        }
    }

    /**
     * The skeleton is drawn first, so the current step's dialog boxes appear on top of it.
     */
    public void render(PolygonSpriteBatch spriteBatch) {
        SkeletonAnimation.draw(spriteBatch, animation.skeleton);
        for (int i = 0; i < dialogs.size(); ++i) {
            DialogBox db = ((DialogBox) dialogs.get(i));
            if (db.charIndex == dialogIndex) {
                  db.render(spriteBatch);
            }
        }

    }

    // Background thread that taps through the cutscene whenever the current scene is ready to advance
    public static void startAutoClick() {
        // Set before the thread starts, so a running = false left by an earlier release does not
        // end the new loop immediately.
        running = true;
        new Thread() {
            @Override
            public void run() {
                try{
                // Scene 1011 gets an immediate tap, which for that scene calls advanceDialog.
                // Every other scene first waits through sleepThread(1500).
                if (CutsceneScreen.currentScene.sceneId == 1011) {
                    if (CutsceneScreen.instance != null && CutsceneScreen.currentScene != null) {
                        CutsceneScreen.instance.onTouch(0, 0, 0);
                    }
                } else {
                    PlatformService.sleepThread(1500);
                }
                // Polls every sleepThread(500) until release sets running to false.
                while (running) {
                    PlatformService.sleepThread(500);

                    // currentScene is read again on each pass, so after loadNextScene the thread
                    // follows the new scene.
                    if (CutsceneScreen.currentScene.isReadyToAdvance()) {
                        Log.logInfo("check success");
                        // Cleared before the 1500 wait so that only a touch during the wait
                        // counts; if the player tapped, the automatic tap is skipped.
                        clickReceived = false;
                        PlatformService.sleepThread(1500);
                        // Rechecked after the wait because release may have stopped the cutscene
                        // in the meantime.
                        if (running) {
                            if (!clickReceived) {
                                if (CutsceneScreen.instance != null && CutsceneScreen.currentScene != null) {
                                    CutsceneScreen.instance.onTouch(0, 0, 0);
                                }
                            }
                        }
                    } else {
                        Log.logInfo("check failed");
                    }
                }
            }catch (Exception e){
                    // Any exception is logged and ends the thread, since the whole loop sits
                    // inside the try.
                    Log.logException("autoClickScene --->>",e);
                }
        }
    }.start();
    }

    /**
     * A finished box anywhere in the list makes the scene ready, since onTouch then only resets
     * that box's text. Otherwise 1011 and 1081 are always ready, and loop-driven scenes are ready
     * once their waiting loop is active. Dialog-driven scenes are ready once the box for the
     * current step is fully revealed. Every other case returns false.
     */
    public boolean isReadyToAdvance() {
        for (int i = 0; i < dialogs.size(); ++i) {
            if (((DialogBox) dialogs.get(i)).finished) {
                return true;
            }
        }
        if (sceneId == 1011) {
            return true;
        } else if (sceneId == 1012) {
            if (animation.currentAnimation.equals("loop")) {
                return true;
            }
        } else if (sceneId == 1013) {
            // For example, at dialogIndex 2 this scene is ready only when a box with charIndex 2
            // has allRevealed set.
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        return true;
                    }
                }
            }
        } else if (sceneId == 1014) {
            if (animation.currentAnimation.equals("2-loop2")) {
                return true;
            }
        } else if (sceneId == 1041) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        return true;
                    }
                }
            }
        } else if (sceneId == 1021) {
            if (animation.currentAnimation.equals("2-loop")) {
                return true;
            }
        } else if (sceneId == 1061) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        return true;
                    }
                }
            }
        } else if (sceneId == 1031) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        return true;
                    }
                }
            }
        } else if (sceneId == 1051) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        return true;
                    }
                }
            }
        } else if (sceneId == 1081) {
            return true;
        } else if (sceneId == 2061) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        return true;
                    }
                }
            }
        } else if (sceneId == 1072) {
            if (animation.currentAnimation.equals("loop")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recorded first so the auto-click thread sees the touch even when it is consumed below.
     */
    public void onTouch(int x, int y, int pointer) {
        clickReceived = true;
        // A finished box absorbs the touch: the first one in list order has its text reset and no
        // scene logic runs.
        for (int i = 0; i < dialogs.size(); ++i) {
            DialogBox db = ((DialogBox) dialogs.get(i));
            if (db.finished) {
                db.resetText();
                return;
            }
        }
        if (sceneId == 1011) {
            advanceDialog();
        } else if (sceneId == 1012) {
            if (animation.currentAnimation.equals("loop")) {
                advanceDialog();
                // Fires on the touch that brings dialogIndex to dialogs.size(), the last step.
                // With 3 dialogs that is the move from 2 to 3; the next touch, taking it to 4,
                // loads the following scene. The isPlaying check keeps 526 from being restarted.
                if (dialogIndex == dialogs.size()) {
                    if (!StageSoundManager.isPlaying(PlayerConstants.eventId526)) {
                        StageSoundManager.startSound(PlayerConstants.eventId526);
                    }
                }
            }
        } else if (sceneId == 1013) {
            // A touch releases dialogHold only when the current box is fully revealed, and
            // advanceDialog applies the same condition. An unfinished reveal therefore leaves both
            // the hold and the index unchanged, except at step 0, which advanceDialog leaves
            // regardless.
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogHold = false;
                    }
                }
            }
            advanceDialog();
        } else if (sceneId == 1014) {
            if (animation.currentAnimation.equals("2-loop2")) {
                advanceDialog();
                // When advanceDialog pushes the index past the last dialog, it has already called
                // loadNextScene, which stops all stage sounds, so sound 504 starts after that
                // stop. "end" then plays once and update switches screens when it completes.
                if (dialogIndex > dialogs.size()) {
                    StageSoundManager.startSound(PlayerConstants.eventId504);
                    animation.setAnimation("end", false);
                }
            }
        } else if (sceneId == 1041) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogHold = false;
                    }
                }
            }
            advanceDialog();
        } else if (sceneId == 1021) {
            if (animation.currentAnimation.equals("2-loop")) {
                advanceDialog();
                if (dialogIndex > dialogs.size()) {
                    StageSoundManager.startSound(PlayerConstants.eventId504);
                    animation.setAnimation("end", false);
                }
            }
        } else if (sceneId == 1061) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogHold = false;
                    }
                }
            }
            advanceDialog();
        } else if (sceneId == 1031) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogHold = false;
                    }
                }
            }
            advanceDialog();
        } else if (sceneId == 1051) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogHold = false;
                    }
                }
            }
            advanceDialog();
        } else if (sceneId == 1081) {
            advanceDialog();
            // This scene ends one step earlier than the others because the test is dialogIndex >=
            // dialogs.size(). With 2 dialogs, reaching index 2 sets start scene 109 and switches
            // to screen 607.
            if (dialogIndex > dialogs.size() - 1) {
                CutsceneScreen.startSceneId = 109;
                GameMain.switchScreen(607);
            }
        } else if (sceneId == 2061) {
            for (int j = 0; j < dialogs.size(); ++j) {
                DialogBox db = ((DialogBox) dialogs.get(j));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogHold = false;
                    }
                }
            }
            advanceDialog();
        } else if (sceneId == 1072) {
            if (animation.currentAnimation.equals("loop")) {
                advanceDialog();
                // Past the last dialog, the looping "loop" is replaced by a single play of
                // "animation3", whose completion update turns into a switch to screen 605.
                if(dialogIndex > dialogs.size()) {
                    animation.setAnimation("animation3",false);
                }
            }
        }
    }

    /**
     * Step 0 is left unconditionally; a later step moves on only when a box tagged with the
     * current index has allRevealed, and without such a box the index stays put. The loop re-reads
     * dialogIndex on each pass, so a later box already fully revealed for the new index advances
     * it again in the same call. When the index passes dialogs.size() and suppressSceneLoad is
     * off, the next scene loads; with 4 dialogs that happens on the move from 4 to 5.
     */
    private void advanceDialog() {
        Log.logInfo("dialogIndex : " + dialogIndex);
        if (dialogIndex == 0) {
            dialogIndex++;
            if (!suppressSceneLoad) {
                if (dialogIndex > dialogs.size()) {
                    Log.logInfo("showNextDialog() -> Loaing Next Scene ........");
                    loadNextScene();
                }
            }
        } else {
            for (int i = 0; i < dialogs.size(); ++i) {
                DialogBox db = ((DialogBox) dialogs.get(i));
                if (db.charIndex == dialogIndex) {
                    if (db.allRevealed) {
                        dialogIndex++;
                        if (!suppressSceneLoad) {
                            if (dialogIndex > dialogs.size()) {
                                Log.logInfo("showNextDialog() -> Loaing Next Scene ........");
                                loadNextScene();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stage sounds stop and the shared music pauses before the search. If no scene has sceneId +
     * 1, only that stop and pause happen and currentScene stays as it was.
     */
    private void loadNextScene() {
        Scene temp;
        int i, nextSceneId = sceneId + 1;
        StageSoundManager.stopAll();
        if (backgroundMusic != null) {
            backgroundMusic.pausePlayback();
        }
        for (i = 0; i < CutsceneScreen.story.scenes.size(); ++i) {
            temp = (Scene) CutsceneScreen.story.scenes.get(i);
            if (temp.sceneId == nextSceneId) {
                // Drops the animation of the entry just before the match, which is the scene being
                // left when scenes are stored in sceneId order.
                clearPreviousScene(i);
                Log.logInfo("New  Scene Found..");
                CutsceneScreen.currentScene = temp;
                onSceneStarted(CutsceneScreen.currentScene);
                break;
            }
        }
    }

    /**
     * Reads the entry at index - 1, so index must be at least 1.
     */
    private static void clearPreviousScene(int index) {
        if (((Scene) CutsceneScreen.story.scenes.get(index - 1)).animation != null) {
            ((Scene) CutsceneScreen.story.scenes.get(index - 1)).animation = null;
        }
    }

    /**
     * Entering 1013 resumes the music paused by loadNextScene, and entering 1014 starts sound 526.
     */
    private void onSceneStarted(Scene s) {
        Log.logInfo("Scene: " + s.sceneId);
        if (s.sceneId == 1013) {
            if (backgroundMusic != null) {
                backgroundMusic.play();
            }
        } else if (s.sceneId == 1013) {
            StageSoundManager.startSound(PlayerConstants.eventId504);
        } else if (s.sceneId == 1014) {
            StageSoundManager.startSound(PlayerConstants.eventId526);
        }
    }

    // Reacts to events fired by the scene's skeleton animation
    void onEvent(int eventId, float x, String eventName) {
        // Scene 1013: events 2 and 4 take a dialog step and freeze the animation until a touch on
        // the fully revealed box releases it; event 1000 only plays sound 526.
        if (sceneId == 1013) {
            if (eventId == 1000) {
                StageSoundManager.startSound(PlayerConstants.eventId526);
            }

            if (eventId == 2 || eventId == 4) {
                advanceDialog();
                dialogHold = true;
            }

        } else if (sceneId == 1041) {
            // Event 1000 takes a dialog step, swaps sound 504 for 522 and holds the animation;
            // events 1001 and 1002 only start sounds.
            if (eventId == 1000) {
                advanceDialog();
                StageSoundManager.stopSound(PlayerConstants.eventId504);
                Log.logInfo("playing SOUND_PLAYER_FOOTSTEP_FAST........");
                StageSoundManager.startSound(PlayerConstants.eventId522);
                this.dialogHold = true;
            } else if (eventId == 1001) {
                StageSoundManager.startSound(PlayerConstants.eventId522);
            } else if (eventId == 1002) {
                Log.logInfo("playing SOUND_THUNDER_CLOSE ........");
                StageSoundManager.startSound(PlayerConstants.eventId521);
            }
        } else if (sceneId == 1061) {
            // Scenes 1061 and 2061 treat every event as a dialog step plus a hold, and 1031 does
            // the same for every event except 1000.
            advanceDialog();
            dialogHold = true;
        } else if (sceneId == 1031) {
            if (eventId == 1000) {
                StageSoundManager.startSound(PlayerConstants.eventId517);
            } else {
                advanceDialog();
                dialogHold = true;
            }
        } else if (sceneId == 1051) {
            // Only event 1 steps the dialog here; event 1000 plays sound 524 and other ids are
            // ignored.
            if (eventId == 1) {
                advanceDialog();
                dialogHold = true;
            } else if (eventId == 1000) {
                StageSoundManager.startSound(PlayerConstants.eventId524);
            }
        } else if (sceneId == 2061) {
            advanceDialog();
            dialogHold = true;
            // Set after advanceDialog, so it blocks scene loading only on later steps; update
            // clears it when the animation completes.
            suppressSceneLoad = true;
        }
    }

    /**
     * running is static, so releasing any scene stops the auto-click thread. update, render,
     * onTouch and isReadyToAdvance dereference dialogs, so none of them should run on a released
     * scene.
     */
    void release() {
        running = false;
        animation = null;
        dialogs = null;
    }

}
