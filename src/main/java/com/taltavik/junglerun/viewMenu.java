/*
 * Runs the main menu from three skeleton animations: the background, the main buttons and a side
 * panel shown as moreButtons. Taps are tested against four-corner polygons placed by screen
 * percentages. A hit only starts a one-shot animation, and update, through handleButtonStates and
 * handleMoreAction, carries out the action once that animation reports it has finished. The action
 * may be a view change, a link, a message or the exit. The first menu plays an intro that waits
 * for a tap. Menu music is one static player controlled through static methods, which the help
 * screen also calls from its pause and resume. Exit runs through a dialog, a 43-update delay, the
 * exit animation and then shutdown.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SkeletonAnimation;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;

public class viewMenu extends GameView {

    /**
     * Loops the "Menu" animation and is drawn first, behind the buttons.
     */
    SkeletonAnimation background;
    /**
     * currentState of this skeleton drives both handleButtonStates and the hit testing in
     * pointerPressed.
     */
    SkeletonAnimation buttons;
    /**
     * The side panel. Its currentState names whether the panel is open and which link action is
     * due.
     */
    SkeletonAnimation moreButtons;
    /**
     * Static so it outlives a single viewMenu. Only the first menu after launch, or after
     * initStatics, plays the start animation and waits for a tap; later menus open straight on the
     * default buttons.
     */
    private static boolean introPending = true;
    private static Music menuMusic;
    /**
     * Each tap area holds four corners in screen pixels, used with Point.isInsidePolygon.
     */
    Point[] playArea;
    Point[] scoresArea;
    Point[] helpArea;
    Point[] creditsArea;
    Point[] exitArea;
    Point[] moreArea;
    Point[] facebookArea;
    Point[] moreGamesArea;
    Point[] feedbackArea;
    Point[] soundArea;

    /**
     * Set by a survival tap while fewer than 5 levels are unlocked. showSurvivalLocked reads it on
     * the next update.
     */
    boolean survivalLocked;
    /**
     * Set by beginExitPrompt. handleExitDialog reads it and clears it on the next update.
     */
    private boolean exitPending;
    /**
     * True from the exit confirmation until the exit animation starts.
     */
    private boolean exiting;
    /**
     * Blocks further link taps from the time one is accepted until handleMoreAction runs that
     * link's action.
     */
    private boolean linkBusy;

    /**
     * Counts updates for the exit delay. It starts at -1 and keeps counting, but is read only
     * while exiting is true.
     */
    private int exitTimer = -1;
    /**
     * Gates both the drawing of the side panel and all tap handling except the intro tap. Only
     * showDefaultState sets it, and the code here never clears it.
     */
    private boolean moreVisible = false;

    Bitmap diamondIcon;
    Point diamondIconPos;
    private Point diamondTextPos;

    /**
     * createButtons must come before layoutMenu, which positions the skeletons and picks their
     * animations. Music starts last.
     */
    public viewMenu() {
        diamondIcon = new Bitmap("images/gameworld/iconDiamond.png");
        // groundY is 5% of the screen height; on a 720 px screen it is 36, and the icon is centred
        // on it at 36 - height/2. The count text sits 10 px to the right of the icon, centred on
        // the same line.
        int groundY = GameManager.screenHeight * 5 / 100;
        // The icon sits 10 px from the left edge.
        diamondIconPos = new Point(10, groundY - diamondIcon.getHeight() / 2);

        diamondTextPos = new Point(diamondIconPos.x + diamondIcon.getWidth() + 10, groundY - Game.smallFont.getStringHeight() / 2);


        createButtons();
        layoutMenu();
        createHitAreas();
        Debug.print("in menu view constructor .....");

        playMenuMusic();

    }

    /**
     * Raises introPending again so the next viewMenu plays the intro.
     */
    public static void initStatics() {
        introPending = true;
    }

    public static void playMenuMusic() {
        if (Game.isSoundEnabled) {
            // menuMusic is static and built once, so every viewMenu shares it. Playback is
            // skipped entirely while Game.isSoundEnabled is false.
            if (menuMusic == null)
                menuMusic = new Music(70, "/audio/menu", -1);
            else
                Debug.print("menuMusic not null");
            Debug.print("playing menuMusic-----------------------------");
            menuMusic.play();
        }
    }

    /**
     * Does nothing when no player exists. The player is kept, so play or resumeMenuMusic can
     * restart it.
     */
    public static void stopMenuMusic() {
        if (menuMusic != null) {
            Debug.print("stop menuMusic-----------------------------");
            menuMusic.stop();
        }
    }

    /**
     * Releases the shared player. Only the exit path calls it here.
     */
    public static void unloadMenuMusic() {
        if (menuMusic != null) {
            // Nulling it lets the next playMenuMusic build a fresh player.
            menuMusic.unload();
            menuMusic = null;
        }
    }

    public static void resumeMenuMusic() {
        if (Game.isSoundEnabled) {
            // Falls back to playMenuMusic when the player has been disposed.
            if (menuMusic != null)
                menuMusic.play();
            else
                playMenuMusic();
        }
    }

    /**
     * All three skeletons use the same 0.4f argument.
     */
    private void createButtons() {
        background = new SkeletonAnimation("Menu-background", 0.4f, null);
        buttons = new SkeletonAnimation("Menu-buttons", 0.4f, null);
        moreButtons = new SkeletonAnimation("More-buttons", 0.4f, null);

    }

    public void layoutMenu() {
        // All three skeletons share one anchor: the horizontal centre, at screenHeight.
        background.skeleton.setX(GameManager.screenWidth / 2);
        background.skeleton.setY(GameManager.screenHeight);
        buttons.skeleton.setX(GameManager.screenWidth / 2);
        buttons.skeleton.setY(GameManager.screenHeight);
        moreButtons.skeleton.setX(GameManager.screenWidth / 2);
        moreButtons.skeleton.setY(GameManager.screenHeight);

        background.setAnimation("Menu", true);
        // The flag is cleared at once, so only this menu plays the intro.
        if (introPending) {
            playStartAnimation();
            introPending = false;
        } else {
            showDefaultState();
        }

        // The more panel always starts closed.
        showMoreDefault();
    }

    // Tap polygons, given as percentages of the screen size
    private void createHitAreas() {
        playArea = new Point[4];
        // Whole-number percentages use int division and truncate (1280 * 4 / 100 = 51), while the
        // float ones keep fractions. Each array lists the four corners in order around the shape.
        playArea[0] = new Point(GameManager.screenWidth * 4 / 100, GameManager.screenHeight * 35 / 100);
        playArea[1] = new Point(GameManager.screenWidth * 26 / 100, GameManager.screenHeight * 40 / 100);
        playArea[2] = new Point(GameManager.screenWidth * 25 / 100, GameManager.screenHeight * 49.5f / 100);
        playArea[3] = new Point(GameManager.screenWidth * 5.5f / 100, GameManager.screenHeight * 46.6f / 100);


        scoresArea = new Point[4];
        scoresArea[0] = new Point(GameManager.screenWidth * 6.2f / 100, GameManager.screenHeight * 50.4f / 100);
        scoresArea[1] = new Point(GameManager.screenWidth * 21.3f / 100, GameManager.screenHeight * 55 / 100);
        scoresArea[2] = new Point(GameManager.screenWidth * 20.8f / 100, GameManager.screenHeight * 62 / 100);
        scoresArea[3] = new Point(GameManager.screenWidth * 7.2f / 100, GameManager.screenHeight * 58.7f / 100);


        helpArea = new Point[4];
        helpArea[0] = new Point(GameManager.screenWidth * 8.12f / 100, GameManager.screenHeight * 66.2f / 100);
        helpArea[1] = new Point(GameManager.screenWidth * 20.2f / 100, GameManager.screenHeight * 65.2f / 100);
        helpArea[2] = new Point(GameManager.screenWidth * 20.6f / 100, GameManager.screenHeight * 70.6f / 100);
        helpArea[3] = new Point(GameManager.screenWidth * 10.1f / 100, GameManager.screenHeight * 73.7f / 100);


        creditsArea = new Point[4];
        creditsArea[0] = new Point(GameManager.screenWidth * 8.2f / 100, GameManager.screenHeight * 76.4f / 100);
        creditsArea[1] = new Point(GameManager.screenWidth * 19.2f / 100, GameManager.screenHeight * 81.6f / 100);
        creditsArea[2] = new Point(GameManager.screenWidth * 18.7f / 100, GameManager.screenHeight * 87.2f / 100);
        creditsArea[3] = new Point(GameManager.screenWidth * 8.1f / 100, GameManager.screenHeight * 83 / 100);


        exitArea = new Point[4];
        exitArea[0] = new Point(GameManager.screenWidth * 22.2f / 100, GameManager.screenHeight * 85.2f / 100);
        exitArea[1] = new Point(GameManager.screenWidth * 36 / 100, GameManager.screenHeight * 85.0f / 100);
        exitArea[2] = new Point(GameManager.screenWidth * 36.7f / 100, GameManager.screenHeight * 96.0f / 100);
        exitArea[3] = new Point(GameManager.screenWidth * 22.1f / 100, GameManager.screenHeight * 96.3f / 100);


        moreArea = new Point[4];
        moreArea[0] = new Point(GameManager.screenWidth * 84.2f / 100, GameManager.screenHeight * 5.4f / 100);
        moreArea[1] = new Point(GameManager.screenWidth * 95.3f / 100, GameManager.screenHeight * 6.6f / 100);
        moreArea[2] = new Point(GameManager.screenWidth * 94.7f / 100, GameManager.screenHeight * 20.8f / 100);
        moreArea[3] = new Point(GameManager.screenWidth * 85.6f / 100, GameManager.screenHeight * 21.8f / 100);


        facebookArea = new Point[4];
        facebookArea[0] = new Point(GameManager.screenWidth * 85.3f / 100, GameManager.screenHeight * 78.1f / 100);
        facebookArea[1] = new Point(GameManager.screenWidth * 96.3f / 100, GameManager.screenHeight * 79.3f / 100);
        facebookArea[2] = new Point(GameManager.screenWidth * 96.0f / 100, GameManager.screenHeight * 93.0f / 100);
        facebookArea[3] = new Point(GameManager.screenWidth * 86.1f / 100, GameManager.screenHeight * 94.7f / 100);

        moreGamesArea = new Point[4];
        moreGamesArea[0] = new Point(GameManager.screenWidth * 86 / 100, GameManager.screenHeight * 26.2f / 100);
        moreGamesArea[1] = new Point(GameManager.screenWidth * 94.1f / 100, GameManager.screenHeight * 27.7f / 100);
        moreGamesArea[2] = new Point(GameManager.screenWidth * 93.3f / 100, GameManager.screenHeight * 36.6f / 100);
        moreGamesArea[3] = new Point(GameManager.screenWidth * 88.8f / 100, GameManager.screenHeight * 36.8f / 100);


        feedbackArea = new Point[4];
        feedbackArea[0] = new Point(GameManager.screenWidth * 86.7f / 100, GameManager.screenHeight * 41.6f / 100);
        feedbackArea[1] = new Point(GameManager.screenWidth * 94.0f / 100, GameManager.screenHeight * 43.5f / 100);
        feedbackArea[2] = new Point(GameManager.screenWidth * 93.5f / 100, GameManager.screenHeight * 52.7f / 100);
        feedbackArea[3] = new Point(GameManager.screenWidth * 86.8f / 100, GameManager.screenHeight * 53.75f / 100);

        soundArea = new Point[4];
        soundArea[0] = new Point(GameManager.screenWidth * 86.6f / 100, GameManager.screenHeight * 57.5f / 100);
        soundArea[1] = new Point(GameManager.screenWidth * 94.1f / 100, GameManager.screenHeight * 59.7f / 100);
        soundArea[2] = new Point(GameManager.screenWidth * 94.0f / 100, GameManager.screenHeight * 68.7f / 100);
        soundArea[3] = new Point(GameManager.screenWidth * 87.1f / 100, GameManager.screenHeight * 69.3f / 100);
    }

    /**
     * Besides showing the main buttons, this is the only place moreVisible becomes true, which
     * turns on tap handling after the intro.
     */
    private void showDefaultState() {
        moreVisible = true;
        buttons.setAnimation("default", true);
    }

    private void playStartAnimation() {
        buttons.setAnimation("start", false);
    }

    private void showMoreDefault() {
        moreButtons.setAnimation("default", false);
    }

    /**
     * The side panel is updated before the background and the buttons. Each branch there advances
     * its skeleton by one frame.
     */
    @Override
    public void update(float deltaTime) {
        handleMoreAction();
        background.updateFrame();
        handleButtonStates();
    }

    /**
     * The exit dialog and the locked message are checked on every update before the button
     * animation.
     */
    private void handleButtonStates() {
        handleExitDialog();
        showSurvivalLocked();

        // The animations handled here are one-shot, and the screen moves on once updateFrame() reports
        // completion. start2 and defaultPlayMenu loop and wait for a tap instead.
        if (buttons.currentState.equals("start")) {
            // The start animation is followed by start2, which loops until pointerPressed moves on
            // to start3.
            if (buttons.updateFrame())
                buttons.setAnimation("start2", true);
        } else if (buttons.currentState.equals("start3")) {
            if (buttons.updateFrame())
                showDefaultState();
        } else if (buttons.currentState.equals("play")) {
            if (buttons.updateFrame())
                buttons.setAnimation("defaultPlayMenu", true);
        } else if (buttons.currentState.equals("scores")) {
            if (buttons.updateFrame())
                Game.changeView(603);
        } else if (buttons.currentState.equals("help")) {
            if (buttons.updateFrame())
                Game.changeView(604);
        } else if (buttons.currentState.equals("credits")) {
            if (buttons.updateFrame())
                Game.changeView(605);
        } else if (buttons.currentState.equals("story")) {
            if (buttons.updateFrame()) {
                // The game type is set before the view change, so it is already in place when view
                // 606 takes over.
                viewGamePlay.currentGameType = 902;
                Game.changeView(606);
            }
        } else if (buttons.currentState.equals("survival")) {
            if (buttons.updateFrame()) {
                // Survival sets both the game type and the mode before switching to view 602.
                viewGamePlay.currentGameType = 901;
                viewGamePlay.modeID = 709;
                Game.changeView(602);
            }
        } else if (buttons.currentState.equals("back")) {
            if (buttons.updateFrame())
                showDefaultState();
        } else if (buttons.currentState.equals("exit")) {
            // exit is requested first, then the skeleton atlases and game resources are
            // released and the shared music is unloaded.
            if (buttons.updateFrame()) {
                PlatformService.exit();
                deallocate();
                unloadMenuMusic();
            }
        } else {
            // Looping states such as default, start2 and defaultPlayMenu only advance their frames
            // here.
            buttons.updateFrame();
        }
    }

    private void showSurvivalLocked() {
        if (survivalLocked) {
            PlatformService.showMessageBox("Locked", "Please complete upto level 5 in story mode to play survival.");
            // Cleared right after showing, so one locked tap gives exactly one message.
            survivalLocked = false;
        }
    }

    private void handleExitDialog() {
        if (exitPending) {
            // Only a response of 1 starts the exit; any other value drops back to the main
            // buttons. beginExitPrompt paused the music, so it is resumed whichever way the dialog
            // ends.
            int response = PlatformService.showOptionsDialog("Exit", "Are you too afraid to run ?", new String[]{"yes", "no"});
            // The exit dialog offers "yes" and "no".
            if (response == 1) {
                exiting = true;
                exitTimer = 0;
            } else {
                showDefaultState();
            }
            resumeMenuMusic();
            exitPending = false;
        }

        // the exit animation starts a short while after the player confirmed
        exitTimer++;
        // exitTimer is set to 0 when the player confirms, and the increment above runs in the same
        // call. The exit animation therefore starts 43 updates after the answer. Outside an exit
        // the counter keeps running but is ignored, because exiting is false.
        if (exiting && exitTimer > 43) {
            // The exit animation is one-shot, and its end runs the shutdown branch in
            // handleButtonStates.
            buttons.setAnimation("exit", false);
            exiting = false;
        }
    }

    private void handleMoreAction() {
        // Each link action fires only once its one-shot animation reports it has finished.
        // Clearing linkBusy then lets the next link tap through.
        if (moreButtons.currentState.equals("feedbackSoundon") || moreButtons.currentState.equals("feedbackSoundoff")) {
            if (moreButtons.updateFrame()) {
                PlatformService.showFeedbackForm();
                linkBusy = false;
            }
        } else if (moreButtons.currentState.equals("moregamesSoundon") || moreButtons.currentState.equals("moregamesSoundoff")) {
            if (moreButtons.updateFrame()) {
                PlatformService.openURL("http://www.examplestudio.example/moreapps.php");
                linkBusy = false;
            }
        } else if (moreButtons.currentState.equals("facebook-moreclosed")
                || moreButtons.currentState.equals("facebook-moreopened-soundon")
                || moreButtons.currentState.equals("facebook-moreopened-soundoff")) {
            if (moreButtons.updateFrame()) {
                PlatformService.openURL("http://www.facebook.com/examplestudio");
                linkBusy = false;
            }
        } else
            moreButtons.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch) {
    }

    /**
     * Layers are drawn in this order: background, buttons, the side panel if shown, then the
     * diamond count on top.
     */
    @Override
    public void paintGUI(PolygonSpriteBatch polyBatch) {
        // deallocate() nulls background, so nothing is drawn after deallocate.
        if (background != null) {
            SkeletonAnimation.paint(polyBatch, background.skeleton);
            SkeletonAnimation.paint(polyBatch, buttons.skeleton);
            if (moreVisible) {
                SkeletonAnimation.paint(polyBatch, moreButtons.skeleton);
            }
            Bitmap.drawBitmap(polyBatch, diamondIcon, diamondIconPos.x, diamondIconPos.y);
            // The diamond count is drawn as plain number text next to the icon.
            Game.smallFont.drawString(Game.diamondsInAccount + "", polyBatch, diamondTextPos.x, diamondTextPos.y);
        }
    }

    @Override
    public void keyPressed(int state) {

    }

    @Override
    public void keyReleased(int flag) {

    }

    @Override
    public void keyRepeated(int iKeyCode) {

    }

    /**
     * Taps are handled on press, unlike the help screen, which acts on release.
     */
    @Override
    public void pointerPressed(int id, int x, int y) {
        Point touchpoint = new Point(x, y);
        // While the intro waits in start2, any tap anywhere only advances to start3 and applies
        // the game resize. No button is hit-tested on that tap.
        if (buttons.currentState.equals("start2")) {
            Game.playClickSound();
            buttons.setAnimation("start3", false);

        } else if (moreVisible) {

            // moreVisible becomes true only in showDefaultState, so no button or panel tap is
            // handled until the intro has finished.
            if (buttons.currentState.equals("default")) {
                if (Point.isInsidePolygon(touchpoint, playArea)) {
                    buttons.setAnimation("play", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, scoresArea)) {
                    buttons.setAnimation("scores", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, helpArea)) {
                    buttons.setAnimation("help", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, creditsArea)) {
                    buttons.setAnimation("credits", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, exitArea)) {
                    // The exit tap only pauses the music and raises exitPending, and the dialog
                    // appears on the next update.
                    beginExitPrompt();
                    Game.playClickSound();
                }
            } else if (buttons.currentState.equals("defaultPlayMenu")) {
                // The play submenu reuses the main polygons: play opens story, scores opens
                // survival, help stays help and credits becomes back.
                if (Point.isInsidePolygon(touchpoint, playArea)) {
                    buttons.setAnimation("story", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, scoresArea)) {
                    // Survival needs unLockedLevels of at least 5. Otherwise survivalLocked is
                    // raised and the message is shown on the next update.
                    if (Game.unLockedLevels >= 5) {
                        buttons.setAnimation("survival", false);
                        Game.playClickSound();
                    } else {
                        survivalLocked = true;
                    }
                } else if (Point.isInsidePolygon(touchpoint, helpArea)) {
                    buttons.setAnimation("help", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, creditsArea)) {
                    // The credits polygon plays the back animation, and its end returns to the
                    // main buttons through showDefaultState.
                    buttons.setAnimation("back", false);
                    Game.playClickSound();
                } else if (Point.isInsidePolygon(touchpoint, exitArea)) {
                    beginExitPrompt();
                    Game.playClickSound();
                }
            }

            // The more button and the facebook area respond whether or not the panel is open. More
            // games, feedback and sound respond only while isMoreStateShown() is true.
            if (Point.isInsidePolygon(touchpoint, moreArea)) {
                Game.playClickSound();
                // Opens or closes the side panel; see handleMoreTap.
                handleMoreTap();
            } else if (isMoreStateShown() && Point.isInsidePolygon(touchpoint, moreGamesArea)) {
                // linkBusy ignores repeat taps until handleMoreAction has run the action at the
                // end of the animation and cleared the flag.
                if (!linkBusy) {
                    Game.playClickSound();
                    Debug.print("More Games");
                    handleMoreGamesTap();
                    linkBusy = true;
                }
            } else if (isMoreStateShown() && Point.isInsidePolygon(touchpoint, feedbackArea)) {
                if (!linkBusy) {
                    Game.playClickSound();
                    Debug.print("Feedback");
                    handleFeedbackTap();
                    linkBusy = true;
                }
            } else if (isMoreStateShown() && Point.isInsidePolygon(touchpoint, soundArea)) {
                Game.playClickSound();
                Debug.print("sound");
                // Sound is toggled at once, with no linkBusy check.
                toggleSound();
            } else if (Point.isInsidePolygon(touchpoint, facebookArea)) {
                if (!linkBusy) {
                    Game.playClickSound();
                    Debug.print("FB");
                    handleFacebookTap();
                    linkBusy = true;
                }
            }
        }
    }

    private void beginExitPrompt() {
        // Music stays paused while the exit dialog is pending, and handleExitDialog resumes it
        // after the answer.
        stopMenuMusic();
        exitPending = true;
    }

    /**
     * Picks the closed-panel animation when the panel is shut. When it is open, it picks the
     * sound-on or sound-off variant from Game.isSoundEnabled. All three states end in the same
     * link action in handleMoreAction.
     */
    private void handleFacebookTap() {
        if (!isMoreStateShown()) {
            moreButtons.setAnimation("facebook-moreclosed", false);
        } else if (Game.isSoundEnabled && isMoreStateShown()) {
            moreButtons.setAnimation("facebook-moreopened-soundon", false);
        } else if (!Game.isSoundEnabled && isMoreStateShown()) {
            moreButtons.setAnimation("facebook-moreopened-soundoff", false);
        }
    }

    /**
     * The panel is left in soundon or soundoff, which isMoreStateShown counts as open, so the
     * panel stays open.
     */
    private void toggleSound() {
        // Game.isSoundEnabled is the sound flag here, and menu music only plays while it is
        // true.
        Game.isSoundEnabled = !Game.isSoundEnabled;
        if (Game.isSoundEnabled) {
            moreButtons.setAnimation("soundoff", false);
            resumeMenuMusic();
        } else {
            moreButtons.setAnimation("soundon", false);
            stopMenuMusic();
        }
    }

    /**
     * The animation name is chosen from Game.isSoundEnabled. handleMoreAction shows the feedback
     * form at the end of either one.
     */
    private void handleFeedbackTap() {
        if (Game.isSoundEnabled) {
            moreButtons.setAnimation("feedbackSoundoff", false);
        } else {
            moreButtons.setAnimation("feedbackSoundon", false);
        }
    }

    /**
     * The animation name is chosen from Game.isSoundEnabled. handleMoreAction opens the same link
     * at the end of either one.
     */
    private void handleMoreGamesTap() {
        if (Game.isSoundEnabled) {
            moreButtons.setAnimation("moregamesSoundon", false);
        } else {
            moreButtons.setAnimation("moregamesSoundoff", false);
        }
    }

    /**
     * Plays the close animation when the panel counts as open and the open animation otherwise.
     * Each comes in a sound-on and a sound-off version picked by Game.isSoundEnabled, giving four
     * animations in all.
     */
    private void handleMoreTap() {
        if (Game.isSoundEnabled) {
            if (isMoreStateShown()) {
                moreButtons.setAnimation("more-close-soundon", false);
            } else {
                moreButtons.setAnimation("more-open-soundon", false);
            }
        } else {
            if (isMoreStateShown()) {
                moreButtons.setAnimation("more-close-soundoff", false);
            } else {
                moreButtons.setAnimation("more-open-soundoff", false);
            }
        }
    }

    // true while the "more" panel is open
    private boolean isMoreStateShown() {
        // soundon, soundoff and the link animations are listed so the panel still counts as open
        // while they play. The more-close-* and facebook-moreclosed states count as closed.
        return moreButtons.currentState.equals("more-open-soundon") || moreButtons.currentState.equals("more-open-soundoff")
                || moreButtons.currentState.equals("facebook-moreopened-soundon") || moreButtons.currentState.equals("facebook-moreopened-soundoff")
                || moreButtons.currentState.equals("soundon") || moreButtons.currentState.equals("soundoff")
                || moreButtons.currentState.equals("moregamesSoundon") || moreButtons.currentState.equals("moregamesSoundoff")
                || moreButtons.currentState.equals("feedbackSoundon") || moreButtons.currentState.equals("feedbackSoundoff");
    }

    @Override
    public void pointerReleased(int id, int w, int h) {

    }

    @Override
    public void pointerDragged(int id, int x, int y) {
    }

    @Override
    public void onBackKey() {
        // Does what the back buttons do: on the main buttons it opens the exit prompt, and in the
        // play submenu it plays the back animation.
        if (buttons.currentState.equals("default")) {
            beginExitPrompt();
        } else if (buttons.currentState.equals("defaultPlayMenu")) {
            buttons.setAnimation("back", false);
            Game.playClickSound();
        }
    }

    @Override
    public void handleSwipe(int id) {

    }

    /**
     * Atlases are disposed before the skeleton references are nulled. paintGUI checks background
     * for null, so drawing stops after this call.
     */
    @Override
    public void deallocate() {
        background.atlas.dispose();
        background = null;
        buttons.atlas.dispose();
        buttons = null;
        moreButtons.atlas.dispose();
        moreButtons = null;

        playArea = null;
        scoresArea = null;
        helpArea = null;
        creditsArea = null;
        exitArea = null;
        moreArea = null;
        facebookArea = null;
        moreGamesArea = null;
        feedbackArea = null;
        soundArea = null;

        if (diamondIcon != null) {
            diamondIcon.dispose();
            diamondIcon = null;
        }
        diamondIconPos = null;
    }

    @Override
    public void resume() {
        resumeMenuMusic();
    }

    @Override
    public void pause() {
        // Only pauses; the static player is kept for the next menu.
        stopMenuMusic();
    }
}
