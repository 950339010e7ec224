package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.GameApp;
import com.taltavik.core.Log;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.PlatformService;
import com.taltavik.core.PurchaseManager;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

public class MenuScreen extends GameEntity {

    SkeletonAnimation background;
    SkeletonAnimation buttons;
    SkeletonAnimation moreButtons;
    /**
     * Static so it outlives a single MenuScreen. Only the first menu after launch, or after
     * resetIntro, plays the start animation and waits for a tap; later menus open straight on the
     * default buttons.
     */
    private static boolean introPending = true;
    private static MusicPlayer menuMusic;
    Vector3[] playArea;
    Vector3[] scoresArea;
    Vector3[] helpArea;
    Vector3[] creditsArea;
    Vector3[] exitArea;
    Vector3[] moreArea;
    Vector3[] facebookArea;
    Vector3[] moreGamesArea;
    Vector3[] feedbackArea;
    Vector3[] soundArea;

    boolean survivalLocked;
    private boolean exitPending;
    private boolean exiting;
    private boolean linkBusy;

    private int exitTimer = -1;
    private boolean moreVisible = false;

    Bitmap2 diamondIcon;
    Vector3 diamondIconPos;
    private Vector3 diamondTextPos;

    Bitmap2 removeAdsButton;
    Vector3 removeAdsPos;

    public MenuScreen() {
        // When the intro is skipped, the tap that would have resized the game never comes, so the
        // same resize is applied here.
        if (introPending == false)
            GameApp.instance.game.setSize((int) (GameManager.screenWidth * 0.4f), (int) (GameManager.screenHeight * 0.86f));
        diamondIcon = new Bitmap2("images/gameworld/iconDiamond.png");
        // groundY is 5% of the screen height; on a 720 px screen it is 36, and the icon is centred
        // on it at 36 - height/2. The count text sits 10 px to the right of the icon, centred on
        // the same line.
        int groundY = GameManager.screenHeight * 5 / 100;
        diamondIconPos = new Vector3(10, groundY - diamondIcon.getHeight() / 2);

        diamondTextPos = new Vector3(diamondIconPos.x + diamondIcon.getWidth() + 10, groundY - GameMain.gameFont.getHeight() / 2);

        removeAdsButton = new Bitmap2("Menu-buttons/remove_ads.png");
        // Centred horizontally, then shifted 100 px left, at 2% of the screen height. For example,
        // 1280 wide with a 200 px button gives x = 640 - 100 - 100 = 440. The tap rectangle uses
        // the same position and size.
        removeAdsPos = new Vector3(GameManager.screenWidth / 2 - removeAdsButton.getWidth() / 2 - 100, (float) GameManager.screenHeight * 0.02f);


        createButtons();
        layoutMenu();
        createHitAreas();
        Log.logInfo("in menu view constructor .....");

        playMenuMusic();

    }

    public static void resetIntro() {
        introPending = true;
    }

    public static void playMenuMusic() {
        if (GameMain.started) {
            // menuMusic is static and built once, so every MenuScreen shares it. Playback is
            // skipped entirely while GameMain.started is false.
            if (menuMusic == null)
                menuMusic = new MusicPlayer(70, "/audio/menu", -1);
            else
                Log.logInfo("menuMusic not null");
            Log.logInfo("playing menuMusic-----------------------------");
            menuMusic.play();
        }
    }

    public static void stopMenuMusic() {
        if (menuMusic != null) {
            Log.logInfo("stop menuMusic-----------------------------");
            menuMusic.pausePlayback();
        }
    }

    public static void disposeMenuMusic() {
        if (menuMusic != null) {
            // Nulling it lets the next playMenuMusic build a fresh player.
            menuMusic.unload();
            menuMusic = null;
        }
    }

    public static void resumeMenuMusic() {
        if (GameMain.started) {
            // Falls back to playMenuMusic when the player has been disposed.
            if (menuMusic != null)
                menuMusic.play();
            else
                playMenuMusic();
        }
    }

    private void createButtons() {
        background = new SkeletonAnimation("Menu-background", 0.4f, null);
        buttons = new SkeletonAnimation("Menu-buttons", 0.4f, null);
        moreButtons = new SkeletonAnimation("More-buttons", 0.4f, null);

    }

    public void layoutMenu() {
        // All three skeletons share one anchor: the horizontal centre, at screenHeight.
        background.skeleton.x = GameManager.screenWidth / 2;
        background.skeleton.y = GameManager.screenHeight;
        buttons.skeleton.x = GameManager.screenWidth / 2;
        buttons.skeleton.y = GameManager.screenHeight;
        moreButtons.skeleton.x = GameManager.screenWidth / 2;
        moreButtons.skeleton.y = GameManager.screenHeight;

        background.setAnimation("Menu", true);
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
        playArea = new Vector3[4];
        // Whole-number percentages use int division and truncate (1280 * 4 / 100 = 51), while the
        // float ones keep fractions. Each array lists the four corners in order around the shape.
        playArea[0] = new Vector3(GameManager.screenWidth * 4 / 100, GameManager.screenHeight * 35 / 100);
        playArea[1] = new Vector3(GameManager.screenWidth * 26 / 100, GameManager.screenHeight * 40 / 100);
        playArea[2] = new Vector3(GameManager.screenWidth * 25 / 100, GameManager.screenHeight * 49.5f / 100);
        playArea[3] = new Vector3(GameManager.screenWidth * 5.5f / 100, GameManager.screenHeight * 46.6f / 100);


        scoresArea = new Vector3[4];
        scoresArea[0] = new Vector3(GameManager.screenWidth * 6.2f / 100, GameManager.screenHeight * 50.4f / 100);
        scoresArea[1] = new Vector3(GameManager.screenWidth * 21.3f / 100, GameManager.screenHeight * 55 / 100);
        scoresArea[2] = new Vector3(GameManager.screenWidth * 20.8f / 100, GameManager.screenHeight * 62 / 100);
        scoresArea[3] = new Vector3(GameManager.screenWidth * 7.2f / 100, GameManager.screenHeight * 58.7f / 100);


        helpArea = new Vector3[4];
        helpArea[0] = new Vector3(GameManager.screenWidth * 8.12f / 100, GameManager.screenHeight * 66.2f / 100);
        helpArea[1] = new Vector3(GameManager.screenWidth * 20.2f / 100, GameManager.screenHeight * 65.2f / 100);
        helpArea[2] = new Vector3(GameManager.screenWidth * 20.6f / 100, GameManager.screenHeight * 70.6f / 100);
        helpArea[3] = new Vector3(GameManager.screenWidth * 10.1f / 100, GameManager.screenHeight * 73.7f / 100);


        creditsArea = new Vector3[4];
        creditsArea[0] = new Vector3(GameManager.screenWidth * 8.2f / 100, GameManager.screenHeight * 76.4f / 100);
        creditsArea[1] = new Vector3(GameManager.screenWidth * 19.2f / 100, GameManager.screenHeight * 81.6f / 100);
        creditsArea[2] = new Vector3(GameManager.screenWidth * 18.7f / 100, GameManager.screenHeight * 87.2f / 100);
        creditsArea[3] = new Vector3(GameManager.screenWidth * 8.1f / 100, GameManager.screenHeight * 83 / 100);


        exitArea = new Vector3[4];
        exitArea[0] = new Vector3(GameManager.screenWidth * 22.2f / 100, GameManager.screenHeight * 85.2f / 100);
        exitArea[1] = new Vector3(GameManager.screenWidth * 36 / 100, GameManager.screenHeight * 85.0f / 100);
        exitArea[2] = new Vector3(GameManager.screenWidth * 36.7f / 100, GameManager.screenHeight * 96.0f / 100);
        exitArea[3] = new Vector3(GameManager.screenWidth * 22.1f / 100, GameManager.screenHeight * 96.3f / 100);


        moreArea = new Vector3[4];
        moreArea[0] = new Vector3(GameManager.screenWidth * 84.2f / 100, GameManager.screenHeight * 5.4f / 100);
        moreArea[1] = new Vector3(GameManager.screenWidth * 95.3f / 100, GameManager.screenHeight * 6.6f / 100);
        moreArea[2] = new Vector3(GameManager.screenWidth * 94.7f / 100, GameManager.screenHeight * 20.8f / 100);
        moreArea[3] = new Vector3(GameManager.screenWidth * 85.6f / 100, GameManager.screenHeight * 21.8f / 100);


        facebookArea = new Vector3[4];
        facebookArea[0] = new Vector3(GameManager.screenWidth * 85.3f / 100, GameManager.screenHeight * 78.1f / 100);
        facebookArea[1] = new Vector3(GameManager.screenWidth * 96.3f / 100, GameManager.screenHeight * 79.3f / 100);
        facebookArea[2] = new Vector3(GameManager.screenWidth * 96.0f / 100, GameManager.screenHeight * 93.0f / 100);
        facebookArea[3] = new Vector3(GameManager.screenWidth * 86.1f / 100, GameManager.screenHeight * 94.7f / 100);

        moreGamesArea = new Vector3[4];
        moreGamesArea[0] = new Vector3(GameManager.screenWidth * 86 / 100, GameManager.screenHeight * 26.2f / 100);
        moreGamesArea[1] = new Vector3(GameManager.screenWidth * 94.1f / 100, GameManager.screenHeight * 27.7f / 100);
        moreGamesArea[2] = new Vector3(GameManager.screenWidth * 93.3f / 100, GameManager.screenHeight * 36.6f / 100);
        moreGamesArea[3] = new Vector3(GameManager.screenWidth * 88.8f / 100, GameManager.screenHeight * 36.8f / 100);


        feedbackArea = new Vector3[4];
        feedbackArea[0] = new Vector3(GameManager.screenWidth * 86.7f / 100, GameManager.screenHeight * 41.6f / 100);
        feedbackArea[1] = new Vector3(GameManager.screenWidth * 94.0f / 100, GameManager.screenHeight * 43.5f / 100);
        feedbackArea[2] = new Vector3(GameManager.screenWidth * 93.5f / 100, GameManager.screenHeight * 52.7f / 100);
        feedbackArea[3] = new Vector3(GameManager.screenWidth * 86.8f / 100, GameManager.screenHeight * 53.75f / 100);

        soundArea = new Vector3[4];
        soundArea[0] = new Vector3(GameManager.screenWidth * 86.6f / 100, GameManager.screenHeight * 57.5f / 100);
        soundArea[1] = new Vector3(GameManager.screenWidth * 94.1f / 100, GameManager.screenHeight * 59.7f / 100);
        soundArea[2] = new Vector3(GameManager.screenWidth * 94.0f / 100, GameManager.screenHeight * 68.7f / 100);
        soundArea[3] = new Vector3(GameManager.screenWidth * 87.1f / 100, GameManager.screenHeight * 69.3f / 100);
    }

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

    @Override
    public void update(float deltaTime) {
        handleMoreAction();
        background.update();
        handleButtonStates();
    }

    private void handleButtonStates() {
        handleExitDialog();
        showSurvivalLocked();

        // The animations handled here are one-shot, and the screen moves on once update() reports
        // completion. start2 and defaultPlayMenu loop and wait for a tap instead.
        if (buttons.currentAnimation.equals("start")) {
            if (buttons.update())
                buttons.setAnimation("start2", true);
        } else if (buttons.currentAnimation.equals("start3")) {
            if (buttons.update())
                showDefaultState();
        } else if (buttons.currentAnimation.equals("play")) {
            if (buttons.update())
                buttons.setAnimation("defaultPlayMenu", true);
        } else if (buttons.currentAnimation.equals("scores")) {
            if (buttons.update())
                GameMain.switchScreen(603);
        } else if (buttons.currentAnimation.equals("help")) {
            if (buttons.update())
                GameMain.switchScreen(604);
        } else if (buttons.currentAnimation.equals("credits")) {
            if (buttons.update())
                GameMain.switchScreen(605);
        } else if (buttons.currentAnimation.equals("story")) {
            if (buttons.update()) {
                GameplayScreen.gameMode = 902;
                GameMain.switchScreen(606);
            }
        } else if (buttons.currentAnimation.equals("survival")) {
            if (buttons.update()) {
                GameplayScreen.gameMode = 901;
                GameplayScreen.modeId = 709;
                GameMain.switchScreen(602);
            }
        } else if (buttons.currentAnimation.equals("back")) {
            if (buttons.update())
                showDefaultState();
        } else if (buttons.currentAnimation.equals("exit")) {
            // exitGame is requested first, then the skeleton atlases and game resources are
            // released and the shared music is unloaded.
            if (buttons.update()) {
                PlatformService.exitGame();
                release();
                disposeMenuMusic();
            }
        } else {
            buttons.update();
        }
    }

    private void showSurvivalLocked() {
        if (survivalLocked) {
            PlatformService.trackEvent("Locked", "Please complete upto level 5 in story mode to play survival.");
            // Cleared right after showing, so one locked tap gives exactly one message.
            survivalLocked = false;
        }
    }

    private void handleExitDialog() {
        if (exitPending) {
            // Only a response of 1 starts the exit; any other value drops back to the main
            // buttons. beginExitPrompt paused the music, so it is resumed whichever way the dialog
            // ends.
            int response = PlatformService.trackEventResult("Exit", "Are you too afraid to run ?", new String[]{"yes", "no"});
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
            buttons.setAnimation("exit", false);
            exiting = false;
        }
    }

    private void handleMoreAction() {
        // Each link action fires only once its one-shot animation reports it has finished.
        // Clearing linkBusy then lets the next link tap through.
        if (moreButtons.currentAnimation.equals("feedbackSoundon") || moreButtons.currentAnimation.equals("feedbackSoundoff")) {
            if (moreButtons.update()) {
                PlatformService.startSession();
                linkBusy = false;
            }
        } else if (moreButtons.currentAnimation.equals("moregamesSoundon") || moreButtons.currentAnimation.equals("moregamesSoundoff")) {
            if (moreButtons.update()) {
                PlatformService.openURL("http://www.examplestudio.example/moreapps.php");
                linkBusy = false;
            }
        } else if (moreButtons.currentAnimation.equals("facebook-moreclosed")
                || moreButtons.currentAnimation.equals("facebook-moreopened-soundon")
                || moreButtons.currentAnimation.equals("facebook-moreopened-soundoff")) {
            if (moreButtons.update()) {
                PlatformService.openURL("http://www.facebook.com/examplestudio");
                linkBusy = false;
            }
        } else
            moreButtons.update();
    }

    @Override
    public void draw(PolygonSpriteBatch polyBatch) {
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch polyBatch) {
        // release() nulls background, so nothing is drawn after release.
        if (background != null) {
            SkeletonAnimation.draw(polyBatch, background.skeleton);
            SkeletonAnimation.draw(polyBatch, buttons.skeleton);
            if (moreVisible) {
                SkeletonAnimation.draw(polyBatch, moreButtons.skeleton);
                if (!GameMain.musicEnabled)
                    Bitmap2.drawAt(polyBatch, removeAdsButton, (int) removeAdsPos.x, (int) removeAdsPos.y);
            }
            Bitmap2.drawAtFloat(polyBatch, diamondIcon, diamondIconPos.x, diamondIconPos.y);
            GameMain.gameFont.drawText(GameMain.diamonds + "", polyBatch, diamondTextPos.x, diamondTextPos.y);
        }
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void setPosition(int id, int x, int y) {
        Vector3 touchpoint = new Vector3(x, y);
        // While the intro waits in start2, any tap anywhere only advances to start3 and applies
        // the game resize. No button is hit-tested on that tap.
        if (buttons.currentAnimation.equals("start2")) {
            GameMain.playClick();
            buttons.setAnimation("start3", false);
            GameApp.instance.game.setSize((int) (GameManager.screenWidth * 0.4f), (int) (GameManager.screenHeight * 0.86f));

        } else if (moreVisible) {

            // moreVisible becomes true only in showDefaultState, so no button or panel tap is
            // handled until the intro has finished.
            if (buttons.currentAnimation.equals("default")) {
                // The remove-ads rectangle is checked apart from the polygons, so the same tap is
                // still tested against them afterwards. The purchase is requested only while the
                // button is drawn, that is, while GameMain.musicEnabled is false.
                if (x >= removeAdsPos.x && x <= removeAdsPos.x + removeAdsButton.getWidth() && y >= removeAdsPos.y && y <= removeAdsPos.y + removeAdsButton.getHeight()) {
                    if(!GameMain.musicEnabled){
                        PurchaseManager.requestPurchase("remove_ads","");
                    }
                }
                if (Vector3.isInsidePolygon(touchpoint, playArea)) {
                    buttons.setAnimation("play", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, scoresArea)) {
                    buttons.setAnimation("scores", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, helpArea)) {
                    buttons.setAnimation("help", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, creditsArea)) {
                    buttons.setAnimation("credits", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, exitArea)) {
                    beginExitPrompt();
                    GameMain.playClick();
                }
            } else if (buttons.currentAnimation.equals("defaultPlayMenu")) {
                // The play submenu reuses the main polygons: play opens story, scores opens
                // survival, help stays help and credits becomes back.
                if (Vector3.isInsidePolygon(touchpoint, playArea)) {
                    buttons.setAnimation("story", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, scoresArea)) {
                    // Survival needs unlockedLevels of at least 5. Otherwise survivalLocked is
                    // raised and the message is shown on the next update.
                    if (GameMain.unlockedLevels >= 5) {
                        buttons.setAnimation("survival", false);
                        GameMain.playClick();
                    } else {
                        survivalLocked = true;
                    }
                } else if (Vector3.isInsidePolygon(touchpoint, helpArea)) {
                    buttons.setAnimation("help", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, creditsArea)) {
                    buttons.setAnimation("back", false);
                    GameMain.playClick();
                } else if (Vector3.isInsidePolygon(touchpoint, exitArea)) {
                    beginExitPrompt();
                    GameMain.playClick();
                }
            }

            // The more button and the facebook area respond whether or not the panel is open. More
            // games, feedback and sound respond only while isMoreStateShown() is true.
            if (Vector3.isInsidePolygon(touchpoint, moreArea)) {
                GameMain.playClick();
                handleMoreTap();
            } else if (isMoreStateShown() && Vector3.isInsidePolygon(touchpoint, moreGamesArea)) {
                // linkBusy ignores repeat taps until handleMoreAction has run the action at the
                // end of the animation and cleared the flag.
                if (!linkBusy) {
                    GameMain.playClick();
                    Log.logInfo("More Games");
                    handleMoreGamesTap();
                    linkBusy = true;
                }
            } else if (isMoreStateShown() && Vector3.isInsidePolygon(touchpoint, feedbackArea)) {
                if (!linkBusy) {
                    GameMain.playClick();
                    Log.logInfo("Feedback");
                    handleFeedbackTap();
                    linkBusy = true;
                }
            } else if (isMoreStateShown() && Vector3.isInsidePolygon(touchpoint, soundArea)) {
                GameMain.playClick();
                Log.logInfo("sound");
                toggleSound();
            } else if (Vector3.isInsidePolygon(touchpoint, facebookArea)) {
                if (!linkBusy) {
                    GameMain.playClick();
                    Log.logInfo("FB");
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

    private void handleFacebookTap() {
        if (!isMoreStateShown()) {
            moreButtons.setAnimation("facebook-moreclosed", false);
        } else if (GameMain.started && isMoreStateShown()) {
            moreButtons.setAnimation("facebook-moreopened-soundon", false);
        } else if (!GameMain.started && isMoreStateShown()) {
            moreButtons.setAnimation("facebook-moreopened-soundoff", false);
        }
    }

    private void toggleSound() {
        // GameMain.started acts as the sound flag here, and menu music only plays while it is
        // true.
        GameMain.started = !GameMain.started;
        if (GameMain.started) {
            moreButtons.setAnimation("soundoff", false);
            resumeMenuMusic();
        } else {
            moreButtons.setAnimation("soundon", false);
            stopMenuMusic();
        }
    }

    private void handleFeedbackTap() {
        if (GameMain.started) {
            moreButtons.setAnimation("feedbackSoundoff", false);
        } else {
            moreButtons.setAnimation("feedbackSoundon", false);
        }
    }

    private void handleMoreGamesTap() {
        if (GameMain.started) {
            moreButtons.setAnimation("moregamesSoundon", false);
        } else {
            moreButtons.setAnimation("moregamesSoundoff", false);
        }
    }

    private void handleMoreTap() {
        if (GameMain.started) {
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
        return moreButtons.currentAnimation.equals("more-open-soundon") || moreButtons.currentAnimation.equals("more-open-soundoff")
                || moreButtons.currentAnimation.equals("facebook-moreopened-soundon") || moreButtons.currentAnimation.equals("facebook-moreopened-soundoff")
                || moreButtons.currentAnimation.equals("soundon") || moreButtons.currentAnimation.equals("soundoff")
                || moreButtons.currentAnimation.equals("moregamesSoundon") || moreButtons.currentAnimation.equals("moregamesSoundoff")
                || moreButtons.currentAnimation.equals("feedbackSoundon") || moreButtons.currentAnimation.equals("feedbackSoundoff");
    }

    @Override
    public void setSize(int id, int w, int h) {

    }

    @Override
    public void setOffset(int id, int x, int y) {
    }

    @Override
    public void reset() {
        // Does what the back buttons do: on the main buttons it opens the exit prompt, and in the
        // play submenu it plays the back animation.
        if (buttons.currentAnimation.equals("default")) {
            beginExitPrompt();
        } else if (buttons.currentAnimation.equals("defaultPlayMenu")) {
            buttons.setAnimation("back", false);
            GameMain.playClick();
        }
    }

    @Override
    public void setVariant(int id) {

    }

    @Override
    public void release() {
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
        GameApp.instance.game.dispose();
    }

    @Override
    public void activate() {
        resumeMenuMusic();
    }

    @Override
    public void onDestroy() {
        // Only pauses; the static player is kept for the next menu.
        stopMenuMusic();
    }
}
