/*
 * Runs one story scene: a skeleton animation with a list of dialogs, where only dialogs whose
 * index equals dialogIndex are updated and drawn. update advances the animation using rules chosen
 * by sceneID and may switch views. animationEvent plays sounds and pauses the animation at cue
 * points. pointerPressed resumes it and moves dialogIndex forward. When dialogIndex passes the
 * number of dialogs, showNextDialog loads the scene whose ID is sceneID + 1. The static flags
 * running and isUserInput are shared with the background thread started by autoClickScene, which
 * polls isWaitingForTouch and sends a press itself when the player gives none.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Debug;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SkeletonAnimation;

public class Scene {

    public ArrayList dialogList;
    public int sceneID;
    public SkeletonAnimation storySkeleton;
    /**
     * Starts at 0, where no dialog with index 1 or more is shown. showNextDialog raises it by one
     * at a time.
     */
    public int dialogIndex = 0;
    /**
     * Set by animationEvent at a cue. While it is true, the paused-style scenes skip updateFrame,
     * until a press arrives after the current dialog is complete.
     */
    public boolean pauseAnim;
    /**
     * Static, so it is shared by every scene. loadNextScene stops it, and playSoundOnNextScene
     * starts it again on entering 1013.
     */
    public static Music bgMusic;
    public boolean isCurrentSceneAnimationComplete = false;
    /**
     * Set by every real press. The auto-click thread clears it before it waits, so it can tell
     * whether the player touched during that wait.
     */
    static boolean isUserInput = false;
    /**
     * Loop condition for the auto-click thread. deallocate clears it and initStatics sets it
     * again.
     */
    static boolean running = true;
    /**
     * Set by the 2061 cue so that finishing its dialogs does not jump to another scene; that scene
     * ends when its animation completes instead.
     */
    private boolean dontLoadNextScene;

    /**
     * Call this before a new story run, so that a flag left by an earlier deallocate does not stop
     * the auto-click loop at once.
     */
    public static void initStatics() {
        isUserInput = false;
        running = true;
    }

    /**
     * A true result from updateFrame is treated as the end of the current animation. Branches that
     * call Game.changeView return early, so the dialogs of a scene that is being left are not
     * updated.
     */
    public void update() {

        if (sceneID == 1011) {
            storySkeleton.updateFrame();
        } else if (sceneID == 1012) {

            // Scene 1012 plays "default" once, marks itself complete, then loops "loop". That
            // state is the one isWaitingForTouch and pointerPressed treat as ready for taps.
            if (storySkeleton.currentState.equals("default")) {
                if (storySkeleton.updateFrame()) {
                    isCurrentSceneAnimationComplete = true;

                    storySkeleton.setAnimation("loop", true);
                }
            } else {
                storySkeleton.updateFrame();
            }

        } else if (sceneID == 1013) {
            if (!pauseAnim) {
                if (storySkeleton.updateFrame()) {
                    isCurrentSceneAnimationComplete = true;

                }
            }
        } else if (sceneID == 1014) {
            // When state "1" ends, this shows the next dialog, stops the fast footsteps and
            // switches to "2-loop2". Presses in that state move the dialogs on and then start
            // "end", and when "end" finishes the view is changed.
            if (storySkeleton.currentState.equals("1")) {
                if (storySkeleton.updateFrame()) {
                    showNextDialog();
                    StorySoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
                    storySkeleton.setAnimation("2-loop2", true);

                }
            } else if (storySkeleton.currentState.equals("end")) {
                if (storySkeleton.updateFrame()) {
                    Game.changeView(602);
                    return;

                }
            } else {
                storySkeleton.updateFrame();
            }

        } else if (sceneID == 1041) {
            if (!pauseAnim) {
                if (storySkeleton.updateFrame()) {
                    isCurrentSceneAnimationComplete = true;
                    Game.changeView(602);
                    return;
                }
            }
        } else if (sceneID == 1021) {
            if (storySkeleton.currentState.equals("1")) {
                if (storySkeleton.updateFrame()) {
                    showNextDialog();

                    StorySoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
                    StorySoundManager.play(Constants.SOUND_TRIBE_CHASING);
                    storySkeleton.setAnimation("2-loop", true);

                }
            } else if (storySkeleton.currentState.equals("end")) {
                if (storySkeleton.updateFrame()) {
                    Game.changeView(602);
                    return;

                }

            } else {
                storySkeleton.updateFrame();
            }
        } else if (sceneID == 1061) {
            if (!pauseAnim) {
                if (storySkeleton.updateFrame()) {
                    isCurrentSceneAnimationComplete = true;
                    Game.changeView(602);
                    return;

                }
            }
        } else if (sceneID == 1031) {
            if (!pauseAnim) {
                if (storySkeleton.updateFrame()) {
                    isCurrentSceneAnimationComplete = true;
                    Game.changeView(602);
                    return;

                }
            }
        } else if (sceneID == 1051) {
            if (!pauseAnim) {
                if (storySkeleton.updateFrame()) {
                    isCurrentSceneAnimationComplete = true;
                    Game.changeView(602);
                    return;

                }
            }
        } else if (sceneID == 1081) {
            storySkeleton.updateFrame();
        } else if (sceneID == 2061) {
            if (!pauseAnim) {
                // Storing the result each frame keeps the flag false until the animation finishes.
                // dontLoadNextScene is then cleared before the view changes.
                isCurrentSceneAnimationComplete = storySkeleton
                        .updateFrame();

                if (isCurrentSceneAnimationComplete) {
                    dontLoadNextScene = false;
                    Game.changeView(602);

                    return;
                }
            }
        } else if (sceneID == 1072) {
            // In scene 1072, "loop" repeats until pointerPressed swaps in "animation3". That
            // non-loop animation switches to view 605 when it completes.
            if (storySkeleton.currentState.equals("loop")) {
                storySkeleton.updateFrame();

            } else {
                if (storySkeleton.updateFrame()) {
                    Game.changeView(605);
                    return;

                }

            }
        }

        updateDialogs();

    }

    /**
     * Every dialog whose index equals dialogIndex is updated. A duplicate index makes several
     * update together, and an index that matches nothing leaves none active.
     */
    private void updateDialogs() {
        if (dialogList == null) {
            Debug.print("dialog list null");
        }
        for (int i = 0; i < dialogList.size(); i++) {
            Dialog d = (Dialog) dialogList.elementAt(i);
            if (d.index == dialogIndex) {
                d.update();
            }
        }

    }

    public void paint(PolygonSpriteBatch g) {

        // The skeleton is drawn first, so the dialogs appear on top of it.
        SkeletonAnimation.paint(g, storySkeleton.skeleton);

        for (int i = 0; i < dialogList.size(); i++) {
            Dialog d = (Dialog) dialogList.elementAt(i);
            if (d.index == dialogIndex) {
                d.paint(g);
            }
        }

    }

    /**
     * The simulated presses go through viewStoryView.instance.pointerPressed on this background
     * thread, not on the thread that renders.
     */
    public static void autoClickScene() {
        running = true;
        new Thread() {

            public void run() {
                try {
                    // check if first scene

                    if (viewStoryView.currentScene.sceneID == 1011) {
                        if (viewStoryView.instance != null
                                && viewStoryView.currentScene != null)
                            viewStoryView.instance.pointerPressed(0, 0, 0);
                    } else {
                        PlatformService.sleepThread(1500);
                    }

                    // The loop polls every 500 ms. When the scene is waiting, it clears
                    // isUserInput, waits 1500 ms and presses only if nothing changed: a real press
                    // sets isUserInput, and deallocate clears running.
                    while (running) {
                        // wait for scene animations to complete
                        PlatformService.sleepThread(500);

                        // check if the scene waits for a touch

                        if (viewStoryView.currentScene.isWaitingForTouch()) {
                            Debug.print("check success");

                            isUserInput = false;
                            PlatformService.sleepThread(1500);
                            if (running)
                                if (!isUserInput)
                                    if (viewStoryView.instance != null
                                            && viewStoryView.currentScene != null)
                                        viewStoryView.instance.pointerPressed(
                                                0, 0, 0);

                        } else {
                            Debug.print("check failed");
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the thread after it is logged, so auto-clicking stops
                    // until autoClickScene is called again.
                    Debug.printException("autoClickScene --->>", e);
                }
            }
        }.start();
    }

    /**
     * result starts as true but is only returned at the explicit ready points. Any other path ends
     * in false.
     */
    public boolean isWaitingForTouch() {
        boolean result = true;

        // A dialog that is flagged to empty its bucket always counts as waiting, because
        // pointerPressed handles that dialog first.
        for (int i = 0; i < dialogList.size(); i++) {
            Dialog d = (Dialog) dialogList.elementAt(i);
            if (d.shouldEmptyBucket) {
                return result;

            }
        }

        if (sceneID == 1011) {
            return result;
        } else if (sceneID == 1012) {
            if (storySkeleton.currentState.equals("loop")) {
                return result;
            }

        } else if (sceneID == 1013) {
            // Paused-style scenes are ready when the dialog being shown is complete, which is the
            // same test pointerPressed uses to set pauseAnim false.
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    result = true;

                    return result;
                }
            }
        } else if (sceneID == 1014) {
            if (storySkeleton.currentState.equals("2-loop2")) {
                result = true;

                return result;
            }

        } else if (sceneID == 1041) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    result = true;

                    return result;
                }
            }
        } else if (sceneID == 1021) {
            if (storySkeleton.currentState.equals("2-loop")) {
                result = true;

                return result;

            }
        } else if (sceneID == 1061) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    result = true;

                    return result;
                }
            }
        } else if (sceneID == 1031) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    result = true;
                    return result;
                }
            }
        } else if (sceneID == 1051) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    result = true;
                    return result;
                }
            }
        } else if (sceneID == 1081) {
            result = true;

            return result;

        } else if (sceneID == 2061) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    result = true;
                    return result;

                }
            }
        } else if (sceneID == 1072) {
            if (storySkeleton.currentState.equals("loop")) {
                result = true;

                return result;
            }
        }

        return false;
    }

    /**
     * The first dialog flagged shouldEmptyBucket takes the whole press. No scene logic runs until
     * no dialog carries that flag.
     */
    public void pointerPressed(int ID, int x, int y) {
        isUserInput = true;
        for (int i = 0; i < dialogList.size(); i++) {
            Dialog d = (Dialog) dialogList.elementAt(i);
            if (d.shouldEmptyBucket) {
                d.emptyBucket();

                return;
            }
        }

        if (sceneID == 1011) {
            showNextDialog();

        } else if (sceneID == 1012) {
            if (storySkeleton.currentState.equals("loop")) {
                showNextDialog();
                // After the advance, dialogIndex equal to the list size means the last dialog is
                // showing. The chase sound is started then, unless it is already playing.
                if (dialogIndex == dialogList.size() && !StorySoundManager.isPlaying(Constants.SOUND_TRIBE_CHASING)) {
                    StorySoundManager.play(Constants.SOUND_TRIBE_CHASING);
                }
            }

        } else if (sceneID == 1013) {
            // The animation resumes only when the current dialog is complete. showNextDialog
            // applies the same test, so an early tap neither resumes nor advances.
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {
                    pauseAnim = false;
                }
            }

            showNextDialog();
        } else if (sceneID == 1014) {
            if (storySkeleton.currentState.equals("2-loop2")) {
                showNextDialog();
                // This is true only once every dialog has been passed, for example index 4 with 3
                // dialogs. By then showNextDialog has already tried to load the next scene, and
                // this scene then gets its "end" animation.
                if (dialogIndex > dialogList.size()) {
                    StorySoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
                    storySkeleton.setAnimation("end", false);
                }

            }

        } else if (sceneID == 1041) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {

                    pauseAnim = false;

                }
            }
            showNextDialog();
        } else if (sceneID == 1021) {
            if (storySkeleton.currentState.equals("2-loop")) {

                showNextDialog();

                if (dialogIndex > dialogList.size()) {
                    StorySoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
                    storySkeleton.setAnimation(
                            "end", false);
                }

            }
        } else if (sceneID == 1061) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {

                    pauseAnim = false;

                }
            }
            showNextDialog();
        } else if (sceneID == 1031) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {

                    pauseAnim = false;

                }
            }
            showNextDialog();
        } else if (sceneID == 1051) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {

                    pauseAnim = false;

                }
            }
            showNextDialog();
        } else if (sceneID == 1081) {
            showNextDialog();

            // With 4 dialogs, this fires once dialogIndex reaches 4, the last one. It sets
            // currentStory to 109 and changes to view 607.
            if (dialogIndex > dialogList.size() - 1) {
                viewStoryView.currentStory = 109;
                Game.changeView(607);
            }

        } else if (sceneID == 2061) {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {

                    pauseAnim = false;
                }
            }

            showNextDialog();

        } else if (sceneID == 1072) {
            if (storySkeleton.currentState.equals("loop")) {
                showNextDialog();
                if (dialogIndex > dialogList.size()) {
                    storySkeleton.setAnimation(
                            "animation3", false);

                }

            }
        }
    }

    /**
     * From 0 the index rises without any check, which shows the first dialog. After that it rises
     * only when the current dialog is complete. The loop keeps going after a rise, so a later
     * entry that matches the new index and is already complete is passed in the same call. With 3
     * dialogs, the index goes to 4 after the third, 4 > 3, and loadNextScene runs unless
     * dontLoadNextScene is set.
     */
    private void showNextDialog() {
        Debug.print("dialogIndex : " + dialogIndex);
        if (dialogIndex == 0) {
            dialogIndex++;
            if (!dontLoadNextScene) {
                if (dialogIndex > dialogList.size()) {
                    Debug.print("showNextDialog() -> Loaing Next Scene ........");
                    loadNextScene();
                }
            }
        } else {
            for (int i = 0; i < dialogList.size(); i++) {
                Dialog d = (Dialog) dialogList.elementAt(i);
                if (d.index == dialogIndex && d.isDialogComplete) {

                    dialogIndex++;

                    if (!dontLoadNextScene) {
                        if (dialogIndex > dialogList.size()) {
                            Debug.print("showNextDialog() -> Loaing Next Scene ........");
                            loadNextScene();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops all story sounds and the music first, then looks for the ID sceneID + 1, so 1013 leads
     * to 1014. If no such scene is in the list, currentScene stays the same and only the sound has
     * stopped.
     */
    private void loadNextScene() {
        StorySoundManager.stopAll();
        if (bgMusic != null)
            bgMusic.stop();
        int nextSceneRequired = sceneID + 1;

        for (int i = 0; i < viewStoryView.story.sceneList.size(); i++) {
            Scene scene = (Scene) viewStoryView.story.sceneList.elementAt(i);
            if (scene.sceneID == nextSceneRequired) {

                // deallocate prev scene
                deallocatePrevScene(i);
                Debug.print("New  Scene Found..");

                viewStoryView.currentScene = scene;

                // play sound
                playSoundOnNextScene(viewStoryView.currentScene);
                break;

            }
        }

    }

    /**
     * Clears the skeleton of the entry just before index. It expects index of at least 1, and the
     * scenes stored in ID order, so that this entry is the scene being left.
     */
    private static void deallocatePrevScene(
            int index) {
        if (((Scene) viewStoryView.story.sceneList
                .elementAt(index - 1)).storySkeleton != null) {
            ((Scene) viewStoryView.story.sceneList
                    .elementAt(index - 1)).storySkeleton = null;
        }
    }

    /**
     * Only IDs 1013 and 1014 start a sound on entry here; other scenes start with silence.
     */
    private void playSoundOnNextScene(Scene scene) {
        Debug.print("Scene: " + scene.sceneID);

        if (scene.sceneID == 1013) {
            if (bgMusic != null) {
                bgMusic.play();
            }

        } else if (scene.sceneID == 1013) {
            StorySoundManager.play(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
        } else if (scene.sceneID == 1014) {
            StorySoundManager.play(Constants.SOUND_TRIBE_CHASING);
        }

    }

    /**
     * Cue events from the skeleton. In the pausing scenes a cue shows the next dialog and sets
     * pauseAnim, which holds update until a press after that dialog completes. In 1031, every
     * event other than 1000 pauses. In 1061 and 2061, every event pauses.
     */
    void animationEvent(int event, float frameID, String eventName) {
        if (sceneID == 1013) {
            if (event == 1000) {
                StorySoundManager.play(Constants.SOUND_TRIBE_CHASING);
            }
            if (event == 2 || event == 4) {
                showNextDialog();
                pauseAnim = true;
            }
        } else if (sceneID == 1041) {
            if (event == 1000) {
                showNextDialog();
                StorySoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
                Debug.print("playing SOUND_PLAYER_FOOTSTEP_FAST........");
                StorySoundManager.play(Constants.SOUND_THUNDER_FAR);
                pauseAnim = true;
            } else if (event == 1001) {
                StorySoundManager.play(Constants.SOUND_THUNDER_FAR);
            } else if (event == 1002) {
                Debug.print("playing SOUND_THUNDER_CLOSE ........");
                StorySoundManager.play(Constants.SOUND_THUNDER_CLOSE);
            }
        } else if (sceneID == 1061) {
            showNextDialog();
            pauseAnim = true;
        } else if (sceneID == 1031) {
            if (event == 1000) {
                StorySoundManager.play(Constants.SOUND_WODDEN_SWING);
            } else {
                showNextDialog();
                pauseAnim = true;
            }
        } else if (sceneID == 1051) {
            if (event == 1) {
                showNextDialog();
                pauseAnim = true;
            } else if (event == 1000) {
                StorySoundManager.play(Constants.SOUND_FLYING_BIRD);
            }
        } else if (sceneID == 2061) {
            showNextDialog();
            pauseAnim = true;
            // Also stops showNextDialog from loading another scene. Scene 2061 instead leaves
            // through Game.changeView in update once its animation completes.
            dontLoadNextScene = true;
        }
    }

    /**
     * running is static, so this stops the auto-click loop for every scene. update, paint and
     * pointerPressed use storySkeleton and dialogList, so they must not be called on this scene
     * afterwards.
     */
    void deallocate() {
        running = false;
        storySkeleton = null;
        dialogList = null;
    }

}
