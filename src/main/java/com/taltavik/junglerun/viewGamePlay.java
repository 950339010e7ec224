package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Debug;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SkeletonAnimation;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.GameBackground;
import com.taltavik.gamemanager.Point;

import java.io.IOException;

/**
 * Gameplay screen driven by the integer state below. The constructor stores it in the static
 * instance; dispose clears it, and nextLevel's in-place reload sets it again.
 */
public class viewGamePlay extends GameView {
    // Screen states: 201 loading, 202/203/206 running, 204 paused, 205 level complete, 207 game over,
    // 208 survival result, 209 name entry, 210 stage only, 211 caught, 212 reposition buttons, 213 save me
    public static int currentScreen;
    /**
     * Restored by resumeGame unless it is 204 or 212.
     */
    public static int previousState;
    public static int currentGameType; // 901 survival, 902 story
    /**
     * Static so other classes can reach the loaded tile map. loadGame assigns it for survival and
     * for every tile-map story mode, the river branch of loadStoryMode leaves it untouched, and
     * deallocate sets it to null. restartLevel calls map.restart and centerCamera on it for every
     * stage except mode 705.
     */
    public static TileMap map;
    /**
     * Built after the map and camera in each load branch: a Player, or a PlayerRiver for mode 705.
     * spawnEnemies places the chasers from its x position, and deallocate clears it.
     */
    public static Player player;
    /**
     * Static handle to the live screen. initialize sets it and deallocate clears it. The static
     * renderWorld, the HUD counters and spawnEnemies read this screen's fields through it, so they
     * need a loaded screen.
     */
    public static viewGamePlay instance;
    /**
     * Sized per load before the map is read: 15000 entries for survival, 2000 for modes 707 and
     * 704, and 1500 for the tutorial, jungle, rain, village and cave maps. The river branch
     * allocates none, and deallocate sets it to null.
     */
    public static TribeTileInfo[] tribeRoute;
    /**
     * Chooses the map folder and mode class in loadStoryMode, the sounds loaded by
     * SoundManager.loadSounds, the camera threshold in setupThresholds and several per-mode
     * branches in drawing and input. deallocate sets it back to -1, so nextLevel reads the next
     * level's mode only after deallocate.
     */
    public static int modeID = -1;
    /**
     * In story mode it names the map file under the mode's folder and picks the grid size in
     * createLevelConfig. nextLevel advances it by one, and unlockNextLevel advances it again when
     * level 58 is finished.
     */
    public static int currentLevelID = -1;
    public int diamondCount;
    /**
     * Ceiling for the refill in updateAdrenaline, in pixels of bar length. setupAdrenaline sets it
     * to the full bar, and while draining it is lowered to the current level each call.
     */
    public float adrenalinePowerLevel;
    /**
     * Length in pixels of a full adrenaline bar, 96.3% of the adrenaline background width. Both
     * the drain and the refill steps in updateAdrenaline are percentages of this value.
     */
    public float adrenalinePowerBarSize;
    /**
     * Current fill of the adrenaline bar in pixels. renderAdrenalineBar scales the fill image to
     * this length, and a press on the adrenaline button only turns adrenaline on while it is above
     * zero.
     */
    public float currentAdrenalinePowerLevel;
    public int fallCounter;
    public int coinsAchived; // How many coins collected
    public int totalCoins; // How many coins all together
    /**
     * Camera thresholds set once per load by setupThresholds from screen percentages. No method in
     * this class reads them after that.
     */
    public float VERTICLE_UP_LIMIT;
    public float VERTICLE_DOWN_LIMIT;
    public float HORIZONTAL_RIGHT_LIMIT;
    public float HORIZONTAL_LEFT_LIMIT;
    /**
     * loadingBarProgress is the checkpoint, in pixels of fill, that loadGame raises step by step;
     * loadProgress is the fill actually drawn, which renderLoadingScreen grows toward the
     * checkpoint each frame. initialize zeroes both, so a reload starts the bar from empty.
     */
    public float loadingBarProgress, loadProgress;
    /**
     * Time in milliseconds of the last update that ran while slowMotion is on; update compares the
     * current time against it to skip calls.
     */
    long lastTick;
    Point pausePosition;
    /**
     * Four-corner polygons for the pause menu's resume, restart and quit areas, built in
     * setupHudPositions and tested with Point.isInsidePolygon.
     */
    Point[] resumeArea, restartArea, quitArea;
    /**
     * World position of the spawn tile found by map.getRequestedTile; centerCamera places the view
     * from it, and restartLevel uses it again through centerCamera.
     */
    public Point _WorldSpawnTilePosition;
    /**
     * Top-left corner of the HUD bar that carries the player and chaser markers, at 3% across and
     * 4% down; for example, 24 and 19.2 on an 800 by 480 screen.
     */
    public Point pointPlayerTribeLocationIndicatorBg;
    /**
     * Anchors set in setupHudPositions as offsets from the screen centre; the result screens draw
     * and hit-test bitmaps centred on them. coinIconPosition and coinCounterPosition are
     * different: they are top-left corners of the two HUD counters.
     */
    Point centerPosition, titlePosition, leftPanelPosition, rightPanelPosition, topRightPosition, secondaryPosition,
            tertiaryPosition, quaternaryPosition, centerIconPosition, scoreTextPosition, retryButtonPosition,
            quitButtonPosition, coinCounterPosition, coinIconPosition;
    /**
     * Only its y is read in this class, as the baseline for the score or distance text in
     * renderHud, one pause-icon height below the top.
     */
    public Point menuButtonPosition;
    /**
     * Centres for the survival result screen's rank button, post button, name label, name, score
     * label and score, plus the three win-screen buttons that renderRankScreen and handleWinTouch
     * share.
     */
    Point shareButtonPosition, replayButtonPosition, nextButtonPosition, rankButtonPosition, facebookButtonPosition,
            tapTextPosition, namePosition, changeButtonPosition, scoreValuePosition, bestScorePosition;
    /**
     * loadingSpearX is the left edge of the running figure on the loading bar; updateLoadingSpears
     * compares the newest spear's position against it before throwing the next one.
     */
    float progressBarY, loadingSpearX;
    /**
     * Spears currently flying on the loading screen, in throw order; the last element is the one
     * that gates the next throw.
     */
    ArrayList loadingSpears;
    Bitmap[] spearFrames;
    /**
     * Number of loading-screen throws so far; it selects the next scripted throw in
     * updateLoadingSpears and stops adding throws once it reaches seven.
     */
    int spearsLaunched;
    /**
     * Holds seven spears, one per scripted throw, and every throw removes the head, so the pool
     * runs out exactly when the script ends.
     */
    ArrayList spearPool;
    /**
     * Grows by speed times 0.01 on every running update in survival. It is truncated to a whole
     * number wherever it is shown or saved.
     */
    public float survivalScore;
    public Point adrenalineHudPosition;
    public boolean drawPlayerBehindTiles;
    public boolean drawTribeBehindTiles;
    private boolean disposed;
    /**
     * Star count from calculateStars, from 0 to 3. restartLevel sets it to -1, which renderStars
     * and starChar both treat as no stars.
     */
    int rewardStars;
    /**
     * Set while a finger holds that control on the reposition screen 212, and cleared by
     * releaseButtons when the same pointer lifts.
     */
    private boolean adrenalineTouched, jumpTouched, slideTouched;
    /**
     * Created only in loadSurvivalMode, so set_SCREEN_SAVE_ME and the state 213 countdown need a
     * survival load. deallocate disposes its atlas.
     */
    private SkeletonAnimation saveMeTimer;
    private GameFont saveMeFont;
    /**
     * Diamonds charged for one revive. initialize sets it on every load and reviveSaveMe doubles
     * it after each use, so the cost grows only within one load.
     */
    private int reviveCost;
    /**
     * Help image for river mode, loaded only while Game.showedRiverTutorial is false. paint draws
     * it over the stage in the running states until a tap dismisses it.
     */
    private Bitmap riverPopup;
    /**
     * Last tap on a result screen, stored by pointerPressed and consumed by the next update. A
     * second tap before that update replaces the first.
     */
    private Point resultTap;
    /**
     * Counts update calls in state 211. set_SCREEN_PLAYER_CAUGHT zeroes it, and both update and
     * paint switch to the caught animation once it passes 31.
     */
    private int caughtFrames;
    /**
     * Mode object for the loaded stage: it updates and draws the world and receives most touches,
     * drags, releases and swipes. Its ID is compared with 705 to pick river handling.
     */
    public Mode currentMode;
    public GameObjectManager gom;
    /**
     * Object pool that spawnEnemies draws Tribe and TribeRiver objects from; it is built during
     * loadGame, before the mode branch runs.
     */
    public ObjectPool pool;
    /**
     * Top-left corners of the three in-game controls. setupHudPositions builds the defaults,
     * loadButtonPositions overrides them from Storage, and the reposition screen edits them in
     * place.
     */
    public Point adrenalineButtonPosition, iconJumpPoint, iconSlidePoint;
    public ImageSet soundManager;
    /**
     * Decoration spawner updated beside the stage. loadGame skips it for mode 704, and every
     * update call in this class checks for that mode first.
     */
    DecorationObjectSpawner stageBackground;
    /**
     * Sound ids that the last stopSounds call found playing; resumeSounds replays exactly these.
     * It is created in setupHudPositions, so stopSounds needs a finished load.
     */
    ArrayList soundList;
    /**
     * pauseAnimation drives the pause menu and its resume, restart and quit actions;
     * caughtAnimation exists only between set_SCREEN_PLAYER_CAUGHT and set_SCREEN_FAILED.
     */
    SkeletonAnimation pauseAnimation, caughtAnimation;
    Bitmap backgroundImage;
    ImageSet loadingAnimation;
    /**
     * isAdrenalinePowerActivated is what updateAdrenaline drains on. slowMotion is toggled by key
     * 110 and makes update run at most once every 500 milliseconds.
     */
    public boolean isAdrenalinePowerActivated, slowMotion;
    /**
     * Diamonds collected since the last bank. set_SCREEN_FAILED and allowSaveMe bank it and zero
     * it, the escape and survival-end paths bank it without zeroing it, and restartLevel zeroes
     * it.
     */
    public int diamondsAchived;
    /**
     * Map scroll speed. Survival score grows with it each running update, restartLevel zeroes it,
     * and deactivateAdrenaline resets it to Constants.MAP_SPEED for a runner that is not running
     * fast.
     */
    public float speed = 0.0F;
    /**
     * These sizes read GameManager.screenWidth when the screen is built, so the screen size must
     * be known first. For example, a screen 800 wide gives a frame 640 by 20 and a fill width of
     * 632.
     */
    private float barWidth = GameManager.screenWidth * 80 / 100;
    private float barHeight = GameManager.screenWidth * 2.5F / 100.0F;
    public float progressBarWidth = GameManager.screenWidth * 79 / 100;
    private float innerBarHeight = GameManager.screenWidth * 1.5F / 100.0F;
    /**
     * Result strings filled by calculateResults. Each keeps its last value when the map has no
     * coins or no diamonds, and deallocate sets them to null.
     */
    String coinsText = "";
    String stateText = "";
    String diamondsText = "";
    /**
     * Top of the loading bar frame, at 90% of the screen height; for example, 432 on a screen 480
     * high. The running figure is drawn just above it.
     */
    float loadingBarY = GameManager.screenHeight * 90 / 100;
    /**
     * Makes the first spear throw happen once per load; initialize clears it so a reload starts
     * the spear script again.
     */
    boolean spearsInitialized = false;
    /**
     * -99 marks no finger for the reposition drag. adrenalinePointer below uses -1 for the in-game
     * press.
     */
    private int adrenalinePointerId = -99;
    private int jumpPointerId = -99;
    private int slidePointerId = -99;
    /**
     * Counts running updates while the river help popup is up. From 120 on, a tap in state 202
     * dismisses the popup and drags reach the mode again.
     */
    private int riverPopupTimer = 0;
    /**
     * Reset to 0 by restartLevel. switchTileMapPosSurvivalMode acts on it only while
     * isSurvivalModeRespawnPointConsidered is true, and then clears that flag.
     */
    public int survivalModeSpawnPoint = 0;
    public boolean isSurvivalModeRespawnPointConsidered = false;
    /**
     * Landing height for the first four loading-screen throws, at 80% of the screen height; the
     * last three land at 83%.
     */
    float spearTargetY = GameManager.screenHeight * 80 / 100;
    /**
     * Pointer id holding the in-game adrenaline button, or -1. pointerReleased ends adrenaline
     * when that finger lifts anywhere, and pointerDragged ends it when the finger leaves the
     * button.
     */
    int adrenalinePointer = -1;
    boolean adrenalineActive = false;
    /**
     * Read by renderSwitchButtons to pick the pressed images; this class only reads these flags
     * and clears them in restartLevel and deallocate.
     */
    public boolean isJumpButtonPressed = false;
    public int jumpPointerPressed = -1;
    public boolean isSlidePressed = false;
    public int slidePointerPressed = -1;
    /**
     * Position in the survival background cycle; switchBackround advances it by one and loads the
     * matching backgrounds, and switchTileMapPosSurvivalMode can set it back to 0 or 1.
     */
    public int switchModeCounter = 0;

    /**
     * All setup is in initialize so that nextLevel can run it again on this same object after
     * deallocate.
     */
    public viewGamePlay() {
        initialize();
    }

    /*************************************
     * Initialization
     *************************************/
    private void initialize() {
        instance = this;
        // Resets the loading counters so a reload through nextLevel starts the bar and the spear
        // script from the beginning.
        spearsInitialized = false;
        loadingBarProgress = 0.0F;
        loadProgress = 0.0F;
        spearsLaunched = 0;
        loadingSpears = new ArrayList();

        // Initialize loading screen resources
        backgroundImage = new Bitmap("images/loading/loadingBackground.png");

        loadingAnimation = new FrameImageSet(null);
        // A failed read of the runner frames is only printed; initialize carries on and the
        // loading screen still runs.
        try {
            loadingAnimation.addState(SpriteFrame.extractSpriteFrames("images/loading/playerLoading"), 500);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        spearFrames = Bitmap.extractFrames(new Bitmap("images/gameworld/sprites/tribe/spear/spear.png"), 0, 0, 1, 1);
        // Seven spears are made: the opening throw plus the six scripted ones in
        // updateLoadingSpears, each of which takes one from the head of this list.
        spearPool = new ArrayList();
        spearPool.addElement(new Spear(spearFrames));
        spearPool.addElement(new Spear(spearFrames));
        spearPool.addElement(new Spear(spearFrames));
        spearPool.addElement(new Spear(spearFrames));
        spearPool.addElement(new Spear(spearFrames));
        spearPool.addElement(new Spear(spearFrames));
        spearPool.addElement(new Spear(spearFrames));
        // Set HUD position
        pointPlayerTribeLocationIndicatorBg = new Point((GameManager.screenWidth * 3) / 100, (GameManager.screenHeight * 4) / 100);

        reviveCost = 10;

        SoundManager.loadSpearSound(); // Initialize sound manager

        currentScreen = 201; // Set screen state to loading
        // The heavy loading happens later, in loadGame, called from update while the state is 201;
        // the thread started here is stopped at the end of loadGame.
        PlatformService.startLoadingThread();
    }


    /**
     * Runs once per load from update while the state is 201. Each risky step sits in its own try,
     * so a failure is reported and logged and loading moves on, and the bar checkpoint rises
     * between steps. modeID, currentGameType and currentLevelID must be set before this runs.
     */
    void loadGame() {
        // loadTarget marks checkpoints along the bar in pixels; renderLoadingScreen moves
        // loadProgress toward it by 1.5 per frame. For example, a screen 800 wide gives
        // loadBarWidth 632, so 5% is 31.6.
        loadingBarProgress = progressBarWidth * 5.0F / 100.0F;
        // Reads modeID for the cave threshold, so the mode must be chosen before loading starts.
        setupThresholds();
        loadingBarProgress = progressBarWidth * 15.0F / 100.0F;
        // Created before the map and mode because Player and its river variant are built with it
        // in the load branches below.
        gom = new GameObjectManager();
        loadingBarProgress = progressBarWidth * 25.0F / 100.0F;

        diamondsAchived = 0;
        loadingBarProgress = progressBarWidth * 35.0F / 100.0F;
        PlatformService.enableGestures();
        loadingBarProgress = progressBarWidth * 45.0F / 100.0F;

        try {
            // Loads the bitmaps that later steps measure, such as the HUD icons used by
            // setupHudPositions; the bar jumps from 45% to 85% around it.
            BitmapCacher.loadBitmaps();
        } catch (Exception e) {
            PlatformService.reportError("Problem in loading bitmaps : viewGamePlay/loadgame()/BitmapCacher.loadBitmaps()", e);
            Debug.printException("Problem in loading bitmaps : viewGamePlay/loadgame()/BitmapCacher.loadBitmaps()", e);
        }
        Debug.print(" bitmaps loaded success");
        survivalScore = 0.0F;
        loadingBarProgress = progressBarWidth * 85.0F / 100.0F;
        try {
            // Built before the mode branch because spawnEnemies, called from every load branch,
            // takes its chasers from this pool.
            pool = new ObjectPool();
        } catch (Exception e) {
            PlatformService.reportError("Problem in creating object poll: viewGamePlay/loadgame()/ new ObjectPool()", e);
            Debug.printException("Problem in creating object poll: viewGamePlay/loadgame()/ new ObjectPool()", e);
        }
        loadingBarProgress = progressBarWidth * 90.0F / 100.0F;
        try {
            // Loads the sound set for the chosen modeID; a failure is reported and gameplay
            // continues without those sounds.
            SoundManager.loadSounds(modeID);
        } catch (Exception e) {
            PlatformService.reportError("Problem in loading gameplay sounds : viewGamePlay/SoundManager.loadSounds", e);
            Debug.printException("Problem in loading gameplay sounds : viewGamePlay/SoundManager.loadSounds", e);
        }
        loadingBarProgress = progressBarWidth * 95.0F / 100.0F;
        // Game type 901 loads the survival map; any other value goes to loadStoryMode, which loads
        // nothing for a modeID it does not list.
        if (currentGameType == 901) {
            try {
                loadSurvivalMode();
            } catch (Exception e) {
                PlatformService.reportError("Problem in loading survival mode : viewGamePlay/loadSurvivalMode ", e);
                Debug.printException("Problem in loading survival mode : viewGamePlay/loadSurvivalMode ", e);
            }
        } else {
            try {
                loadStoryMode();
            } catch (Exception e) {
                PlatformService.reportError("Problem in loading story mode : viewGamePlay/loadRespectiveStoryMode ", e);
                Debug.printException("Problem in loading story mode : viewGamePlay/loadRespectiveStoryMode ", e);
            }
        }
        loadingBarProgress = progressBarWidth * 100.0F / 100.0F;
        try {
            // Uses bitmap sizes and Game.smallFont widths, so it must follow
            // BitmapCacher.loadBitmaps, and it also fills the adrenaline bar.
            setupHudPositions();
        } catch (Exception e) {
            PlatformService.reportError("Problem in GIURelatedSetting : viewGamePlay/setUpGIURelatedSetting ", e);
            Debug.printException("Problem in GIURelatedSetting : viewGamePlay/setUpGIURelatedSetting ", e);
        }
        try {
            // Mode 704 gets no stageBackground; every use of it checks for the same mode.
            if (modeID != 704) {
                stageBackground = new DecorationObjectSpawner();
            }
            loadingBarProgress = progressBarWidth * 100.0F / 100.0F;
            // State 202 is set only here. Earlier failures are logged and loading continues.
            currentScreen = 202;
            // A stage without music skips startBgMusic; startBgMusic checks Game.isSoundEnabled as
            // well.
            if (currentMode.backgroundMusic != null)
                startBgMusic();
            // Ends the thread started in initialize, and only then are the loading assets released
            // below.
            PlatformService.stopLoadingThread();
            // The loading assets are released here, so the screen must not return to state 201
            // without initialize.
            unloadLoadingAssets();
        } catch (Exception e) {
            PlatformService.reportError("Problem in loadGame : viewGamePlay/loadGame ", e);
            Debug.printException("Problem in loadGame : viewGamePlay/loadGame ", e);
        }
    }

    private void unloadLoadingAssets() {
        // Disposes the loading background and spear frames and drops the spear lists and runner
        // animation. renderLoadingSpears tolerates the null list, but renderLoadingScreen draws
        // backgroundImage directly.
        backgroundImage.dispose();
        backgroundImage = null;
        BitmapCacher.disposeResource(spearFrames);
        spearFrames = null;
        loadingSpears.removeAllElements();
        loadingSpears = null;
        spearPool.removeAllElements();
        spearPool = null;
        loadingAnimation = null;
    }

    public void saveTopScore() {
        // Only a strictly higher score replaces the top score, and it is truncated to a whole
        // number.
        if (survivalScore > Game.topScore) {
            Game.topScore = (int) survivalScore;
            // Stored as a decimal string under the key topScore.
            Storage.saveData("topScore", "" + Game.topScore);
        }
        Debug.print(" Game.topScore " + Game.topScore);
    }

    private void loadSurvivalMode() {
        // Survival ignores currentLevelID: it always reads survival.dat with a fixed grid built
        // from this LevelSettings.
        Constants.setUpMapSpeed(modeID);
        // Survival gets 15000 object slots; story modes get 1500 or 2000.
        tribeRoute = new TribeTileInfo[15000];
        // The width and height passed to TileMap come from this LevelSettings, here 4000 by 40.
        LevelSettings config = new LevelSettings(4000, 40, 0L);
        map = new TileMap(config.width, config.height);
        map.LoadMap("/maps/survival.dat");
        map.scanTileMapForAIPath();
        // Survival and jungle search the whole map for the spawn; the other modes search only the
        // first screen width.
        _WorldSpawnTilePosition = map.getRequestedTile(0, 0, (TileMap.TILE_SIZE * TileMap.MAX_MAP_X), TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
        centerCamera();
        player = new Player(gom);
        currentMode = new modeSurvival();
        // Runs after player and currentMode exist, because spawnEnemies reads the mode's ID and
        // places the chasers from the player's x.
        spawnEnemies();
        // Only survival builds the save-me countdown, anchored at the horizontal centre and three
        // quarters of the way down the screen.
        saveMeTimer = new SkeletonAnimation("saveme", 0.6F, null);
        saveMeTimer.skeleton.setX(GameManager.screenWidth / 2);
        saveMeTimer.skeleton.setY(GameManager.screenHeight * 75 / 100);
        saveMeFont = Game.smallFont;
    }

    /**
     * scrollY is clamped so the view stays inside the map. For example, a screen 480 high and
     * spawn y 600 give 360; on a map 640 pixels high, 360 + 480 reaches 640, so scrollY becomes
     * 160. scrollX places the spawn at the left edge.
     */
    private void centerCamera() {
        map.startY = _WorldSpawnTilePosition.y - GameManager.screenHeight / 2;
        if (map.startY < 0.0F) {
            map.startY = 0.0F;
        } else if (map.startY + GameManager.screenHeight >= (TileMap.MAX_MAP_Y * TileMap.TILE_SIZE)) {
            map.startY = (TileMap.MAX_MAP_Y * TileMap.TILE_SIZE - GameManager.screenHeight);
        }
        map.startX = _WorldSpawnTilePosition.x;
    }

    private void setupHudPositions() {

        /**********  GamePlay Screen  ************/

        if (modeID != 705) {
            // Both buttons start with their top 1.125 icon heights above the bottom edge; for
            // example, a jump icon 80 high on a screen 480 high gives y 390, so the icon ends 10
            // pixels above the bottom.
            iconSlidePoint = new Point((GameManager.screenWidth * 65) / 100, GameManager.screenHeight - (BitmapCacher.iconJump.getHeight() * 4.5F) / 4.0F);
            iconJumpPoint = new Point((GameManager.screenWidth * 83) / 100, GameManager.screenHeight - (BitmapCacher.iconJump.getHeight() * 4.5F) / 4.0F);
            // The jump button finally sits at 80% across, the same default that
            // resetButtonPositions restores.
            iconJumpPoint.x = (GameManager.screenWidth * 80) / 100;

            // Fills the adrenaline bar and turns the drain off before the HUD is first drawn.
            setupAdrenaline();

            adrenalineButtonPosition = new Point((GameManager.screenWidth * 2) / 100, GameManager.screenHeight - (BitmapCacher.adrenalineLogo.getHeight() * 5) / 4);

            loadButtonPositions();

            // Left edge of the adrenaline bar at 15% across, vertically centred on 90% down;
            // renderAdrenalineBar centres both bar images on this y.
            adrenalineHudPosition = new Point((GameManager.screenWidth * 15) / 100, (GameManager.screenHeight * 90) / 100);
        }

        // Created here, so stopSounds and resumeSounds cannot be used before loadGame reaches this
        // step.
        soundList = new ArrayList();

        // Flush with the right edge at the top of the screen; handleGameTouch tests a box twice
        // the icon's size that ends at the right edge.
        pausePosition = new Point(GameManager.screenWidth - BitmapCacher.pauseIconBitmap.getWidth(), 0.0F);
        // Anchored at bottom centre, starting on the one-shot pause state that pauseGame also sets
        // each time the menu opens.
        pauseAnimation = new SkeletonAnimation("pause", 0.48F, null);
        pauseAnimation.skeleton.setX(GameManager.screenWidth / 2);
        pauseAnimation.skeleton.setY(GameManager.screenHeight);
        pauseAnimation.setAnimation("pause", false);
        // Corners run in order around each shape, in screen percentages, so the tap areas scale
        // with the resolution.
        resumeArea = new Point[]{
                new Point((37.3F * GameManager.screenWidth) / 100.0F, (GameManager.screenHeight * 39) / 100),
                new Point((GameManager.screenWidth * 57) / 100, (28.6F * GameManager.screenHeight) / 100.0F),
                new Point((GameManager.screenWidth * 59) / 100, (40.2F * GameManager.screenHeight) / 100.0F),
                new Point((39.0F * GameManager.screenWidth) / 100.0F, (52.6F * GameManager.screenHeight) / 100.0F)
        };
        restartArea = new Point[]{
                new Point((GameManager.screenWidth * 39) / 100, (GameManager.screenHeight * 57) / 100),
                new Point((GameManager.screenWidth * 55) / 100, (53.4F * GameManager.screenHeight) / 100.0F),
                new Point((GameManager.screenWidth * 56) / 100, (65.0F * GameManager.screenHeight) / 100.0F),
                new Point((43.5F * GameManager.screenWidth) / 100.0F, (67.2F * GameManager.screenHeight) / 100.0F)
        };
        quitArea = new Point[]{
                new Point((41.6F * GameManager.screenWidth) / 100.0F, (GameManager.screenHeight * 70) / 100),
                new Point((GameManager.screenWidth * 62) / 100, (70.0F * GameManager.screenHeight) / 100.0F),
                new Point((GameManager.screenWidth * 62) / 100, (83.8F * GameManager.screenHeight) / 100.0F),
                new Point((41.0F * GameManager.screenWidth) / 100.0F, (83.4F * GameManager.screenHeight) / 100.0F)
        };

        /**********  GameOver Screen  *************/

        Point center = new Point((GameManager.screenWidth / 2), (GameManager.screenHeight / 2));

        // Every result anchor below is an offset from the screen centre in screen percentages; for
        // example, on an 800 by 480 screen the retry button centre is at 280, 432.
        centerPosition = new Point(center.x, center.y);

        titlePosition = new Point(center.x, center.y - (GameManager.screenHeight * 15) / 100);

        leftPanelPosition = new Point(center.x - (GameManager.screenWidth * 21) / 100, center.y + (GameManager.screenHeight * 5) / 100);

        rightPanelPosition = new Point(center.x, center.y + (GameManager.screenHeight * 5) / 100);

        topRightPosition = new Point(center.x + (GameManager.screenWidth * 18) / 100, center.y + (GameManager.screenHeight * 5) / 100);

        centerIconPosition = new Point(center.x, center.y + (GameManager.screenHeight * 5) / 100);

        scoreTextPosition = new Point(center.x, centerIconPosition.y + (GameManager.screenHeight * 16) / 100);

        retryButtonPosition = new Point(center.x - (GameManager.screenWidth * 15) / 100, center.y + (GameManager.screenHeight * 40) / 100);

        quitButtonPosition = new Point(center.x + (GameManager.screenWidth * 15) / 100, center.y + (GameManager.screenHeight * 40) / 100);

        shareButtonPosition = new Point(center.x - (GameManager.screenWidth * 25) / 100, center.y + (GameManager.screenHeight * 40) / 100);
        replayButtonPosition = new Point(center.x, center.y + (GameManager.screenHeight * 40) / 100);
        nextButtonPosition = new Point(center.x + (GameManager.screenWidth * 25) / 100, center.y + (GameManager.screenHeight * 40) / 100);
        rankButtonPosition = new Point(center.x - (GameManager.screenWidth * 35) / 100, center.y - (GameManager.screenHeight * 32) / 100);
        facebookButtonPosition = new Point(center.x + (GameManager.screenWidth * 35) / 100, center.y - (GameManager.screenHeight * 32) / 100);

        tapTextPosition = new Point(center.x, center.y - (GameManager.screenHeight * 13) / 100);

        namePosition = new Point(center.x, center.y);

        changeButtonPosition = new Point(center.x, center.y + (GameManager.screenHeight * 5) / 100);

        scoreValuePosition = new Point(center.x, center.y + (GameManager.screenHeight * 10) / 100);

        bestScorePosition = new Point(center.x, center.y + (GameManager.screenHeight * 20) / 100);

        // Top-left of the first HUD counter at the top centre of the screen; its count text starts
        // 1.2 icon widths to the right of the icon.
        coinIconPosition = new Point((GameManager.screenWidth * 50) / 100, (GameManager.screenHeight * 2) / 100);
        // The diamond counter sits beyond room for " x999", so counts of up to three digits do not
        // run into it.
        coinCounterPosition = new Point(
                coinIconPosition.x + (BitmapCacher.iconDiamondForGameplay.getWidth() * 180) / 100 + Game.smallFont.getStringWidth(" x999"),
                (GameManager.screenHeight * 2) / 100);
        // x is set but only y is read here, one pause-icon height below the top, as the baseline
        // for the score or distance text.
        menuButtonPosition = new Point(GameManager.screenWidth * 91 / 100, BitmapCacher.pauseIconBitmap.getHeight());
    }

    private void loadStoryMode() {
        // Each tile-map branch repeats one order: route array, LevelSettings for the level,
        // TileMap of that size, the level's .dat file, path scan, spawn tile, camera, Player, mode
        // object, chasers, then tile counts. A modeID not listed here loads nothing.
        Constants.setUpMapSpeed(modeID);
        // The tutorial always reads tutorial.dat whatever the level, and counts neither coins nor
        // diamonds.
        if (modeID == 708) {
            tribeRoute = new TribeTileInfo[1500];
            LevelSettings config = createLevelConfig(currentLevelID);
            map = new TileMap(config.width, config.height);
            map.LoadMap("/maps/jungle/tutorial.dat");
            map.scanTileMapForAIPath();
            _WorldSpawnTilePosition = map.getRequestedTile(0, 0, (TileMap.TILE_SIZE * TileMap.MAX_MAP_X), TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
            centerCamera();
            player = new Player(gom);
            currentMode = new modeTutorial();
            spawnEnemies();
        } else if (modeID == 703) {
            tribeRoute = new TribeTileInfo[1500];
            LevelSettings config = createLevelConfig(currentLevelID);
            map = new TileMap(config.width, config.height);
            map.LoadMap("/maps/jungle/" + currentLevelID + ".dat");
            map.scanTileMapForAIPath();
            _WorldSpawnTilePosition = map.getRequestedTile(0, 0, (TileMap.TILE_SIZE * TileMap.MAX_MAP_X), TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
            Debug.print("currentLevelID " + currentLevelID);
            Debug.print("_WorldSpawnTilePosition " + _WorldSpawnTilePosition);
            centerCamera();
            player = new Player(gom);
            currentMode = new modeJungle();
            spawnEnemies();
            // These tile counts are the denominators used by calculateResults.
            diamondCount = map.getTileCount(30);
            totalCoins = map.getTileCount(31);
            Debug.print("mapCoinsCounter : " + totalCoins);
            Debug.print("mapDiamondCounter : " + diamondCount);
        } else if (modeID == 701) {
            tribeRoute = new TribeTileInfo[1500];
            LevelSettings config = createLevelConfig(currentLevelID);
            map = new TileMap(config.width, config.height);
            map.LoadMap("/maps/rain/" + currentLevelID + ".dat");
            map.scanTileMapForAIPath();
            _WorldSpawnTilePosition = map.getRequestedTile(0, 0, GameManager.screenWidth, TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
            centerCamera();
            player = new Player(gom);
            currentMode = new modeRain();
            spawnEnemies();
            diamondCount = map.getTileCount(30);
            totalCoins = map.getTileCount(31);
        } else if (modeID == 705) {
            // The popup is loaded only until the tutorial flag is set; updateGame, paint,
            // pointerPressed and pointerDragged test the same flag.
            if (!Game.showedRiverTutorial) {
                riverPopupTimer = 0;
                riverPopup = new Bitmap("/images/help/riverLanePopUp.png");
            }
            // Mode 705 builds no tile map and assigns neither map nor gameObjects.
            LevelSettings config = createLevelConfig(currentLevelID);
            // The river player replaces Player, and restartLevel resets it through
            // PlayerRiver.reSet.
            player = new PlayerRiver(gom);
            // modeRiver counts this level's coins as it spawns them.
            totalCoins = 0;
            // The river mode is built from the level's duration, not from a grid size.
            currentMode = new modeRiver(config.duration);
            spawnEnemies();
        } else if (modeID == 706) {
            tribeRoute = new TribeTileInfo[1500];
            LevelSettings config = createLevelConfig(currentLevelID);
            map = new TileMap(config.width, config.height);
            map.LoadMap("/maps/village/" + currentLevelID + ".dat");
            map.scanTileMapForAIPath();
            _WorldSpawnTilePosition = map.getRequestedTile(0, 0, GameManager.screenWidth, TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
            centerCamera();
            player = new Player(gom);
            currentMode = new modeVillage();
            spawnEnemies();
            diamondCount = map.getTileCount(30);
            totalCoins = map.getTileCount(31);
        } else if (modeID == 707) {
            tribeRoute = new TribeTileInfo[2000];
            LevelSettings config = createLevelConfig(currentLevelID);
            map = new TileMap(config.width, config.height);
            map.LoadMap("/maps/night/" + currentLevelID + ".dat");
            map.scanTileMapForAIPath();
            _WorldSpawnTilePosition = map.getRequestedTile(0, 0, GameManager.screenWidth, TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
            centerCamera();
            player = new Player(gom);
            currentMode = new modeNight();
            spawnEnemies();
            diamondCount = map.getTileCount(30);
            totalCoins = map.getTileCount(31);
        } else if (modeID == 704) {
            tribeRoute = new TribeTileInfo[2000];
            LevelSettings config = createLevelConfig(currentLevelID);
            map = new TileMap(config.width, config.height);
            map.LoadMap("/maps/beach/" + currentLevelID + ".dat");
            map.scanTileMapForAIPath();
            _WorldSpawnTilePosition = map.getRequestedTile(0, 0, GameManager.screenWidth, TileMap.TILE_SIZE * TileMap.MAX_MAP_Y, 50);
            centerCamera();
            player = new Player(gom);
            currentMode = new modeBeach();
            spawnEnemies();
            diamondCount = map.getTileCount(30);
            totalCoins = map.getTileCount(31);
        } else if (modeID == 702) {
            // Only the cave branch catches its own exceptions: a failure is logged here and
            // loadGame's handler for story loading is not reached.
            try {
                tribeRoute = new TribeTileInfo[1500];
                LevelSettings config = createLevelConfig(currentLevelID);
                map = new TileMap(config.width, config.height);
                map.LoadMap("/maps/cave/" + currentLevelID + ".dat");
                map.scanTileMapForAIPath();
                _WorldSpawnTilePosition = map.getRequestedTile(0, 0, GameManager.screenWidth, TileMap.MAX_MAP_Y * TileMap.TILE_SIZE, 50);
                centerCamera();
                player = new Player(gom);
                currentMode = new modeCave();
                spawnEnemies();
                diamondCount = map.getTileCount(30);
                totalCoins = map.getTileCount(31);
            } catch (Exception e) {
                Debug.printException(" Exception in loadRespectiveStoryMode ", e);
            }
        }
        Debug.print("modeID : " + modeID);
    }

    private void setupThresholds() {
        // The cave mode (702) uses 25%; every other mode uses 40%.
        if (modeID == 702) {
            HORIZONTAL_RIGHT_LIMIT = (GameManager.screenWidth * 25) / 100;
        } else if (modeID == 705) {
            HORIZONTAL_RIGHT_LIMIT = (GameManager.screenWidth * 40) / 100;
        } else {
            HORIZONTAL_RIGHT_LIMIT = (GameManager.screenWidth * 40) / 100;
        }
        // The vertical band runs from 50% to 75% of the height and the left limit sits at 29% of
        // the width; for example, a screen 480 high gives 240 and 360, and a screen 800 wide gives
        // 232.
        VERTICLE_UP_LIMIT = (GameManager.screenHeight * 50) / 100;
        VERTICLE_DOWN_LIMIT = (GameManager.screenHeight * 75) / 100;
        HORIZONTAL_LEFT_LIMIT = (GameManager.screenWidth * 29) / 100;
    }

    private void setupAdrenaline() {
        // A full bar is 96.3% of the background image width. For example, a background 200 wide
        // gives 192.6 for rate, maximum and starting value.
        adrenalinePowerBarSize = BitmapCacher.adrenalineBg.getWidth() * 96.3F / 100.0F;
        adrenalinePowerLevel = adrenalinePowerBarSize * 100.0F / 100.0F;
        currentAdrenalinePowerLevel = adrenalinePowerLevel;
        // Also turns the drain off, so a restart begins with a full, idle bar.
        isAdrenalinePowerActivated = false;
    }

    /*
     * Updates gameplay state based on screen state.
     */
    @Override
    public void update(float dt) {
        if (disposed) {
            return;
        }
        // A result screen's tap is acted on here, not in pointerPressed: its buttons may leave
        // gameplay, and the rate prompt that Game.changeView then shows must not wait inside the
        // touch handling, which holds up the touch's release and so the prompt's answer.
        if (resultTap != null) {
            Point tap = resultTap;
            resultTap = null;
            if (currentScreen == 207) {
                handleDeathMenuTouch((int) tap.x, (int) tap.y);
            } else if (currentScreen == 205) {
                handleWinTouch((int) tap.x, (int) tap.y);
            } else if (currentScreen == 208) {
                handleEndTouch((int) tap.x, (int) tap.y);
            }
            return;
        }
        if (slowMotion) {
            long currentTime = PlatformService.currentTimeMillis();
            // With slowMotion on, an update runs only once 500 ms have passed since the last one
            // that ran. Skipped calls return before anything is updated, including loading.
            if (currentTime - lastTick < 500L) {
                return;
            }
            lastTick = currentTime;
        }

        // loadGame runs to the end inside this update and sets 202 near its end, so it runs once
        // per load unless that last step throws first.
        if (currentScreen == 201) { // Loading state
            Debug.print("loading Data");
            loadGame();
        } else if (currentScreen == 203 || currentScreen == 202 || currentScreen == 206) { // Game is running
            // States 202, 203 and 206 all advance the stage; they differ in input, since taps,
            // releases, swipes and the back key act only in 203.
            updateGame(dt);
            if (currentGameType == 901) {
                // For example, a speed of 10 adds 0.1 per update, so 60 updates add 6 points.
                survivalScore += speed * 0.01F;
            }
        } else if (currentScreen == 204) { // Game is paused
            if (modeID != 704) {
                stageBackground.update(dt);
            }
            updatePauseMenu();
        } else if (currentScreen == 209) { // Name entry
            updateNameEntry();
        } else if (currentScreen == 210) {
            // Like the running states, but paint draws only the stage, with no pause icon or
            // popup, and pointerPressed routes no taps here.
            currentMode.update(0.0F);
            if (modeID != 704) {
                stageBackground.update(dt);
            }
        } else if (currentScreen == 211) { // Player caught
            // caughtFrames counts update calls since showCaughtScreen. For the first 32 calls the
            // stage keeps animating; after that the caught animation takes over.
            caughtFrames++;
            if (caughtFrames > 31) {
                caughtAnimation.updateFrame();
                // The next screen waits until the caught sound has ended, then the stage music
                // restarts.
                if (!SoundManager.isPlaying(Constants.SOUND_GAME_OVER)) {
                    startBgMusic();
                    if (currentGameType == 901) {
                        // A survival player still named "player" (trimmed, any case) is asked for
                        // a name over the result screen.
                        set_SCREEN_GAME_OVER_SURVIVAL();
                        if (Game.topName.trim().toLowerCase().equals("player")) {
                            instance.actionTap_To_Change_Name();
                        }
                    } else {
                        set_SCREEN_FAILED();
                    }
                }
            } else if (modeID != 704) {
                stageBackground.update(dt);
            }
        } else if (currentScreen == 213) { // Save me countdown
            // A tap inside the revive box during the countdown moves to 203 through reviveSaveMe
            // before this can fire.
            if (saveMeTimer.updateFrame()) {
                set_SCREEN_PLAYER_CAUGHT();
            }
        }
    }

    private void updateGame(float dt) {
        // While the river popup is up, the stage is frozen and only the popup timer advances, one
        // per call.
        if (!Game.showedRiverTutorial && modeID == 705) {
            riverPopupTimer++;
        } else {
            // The mode always gets a zero time step; only stageBackground receives dt.
            currentMode.update(0.0F);
            if (modeID != 704) {
                stageBackground.update(dt);
            }
        }
    }

    private void updatePauseMenu() {
        // Resume, restart and quit each play their animation first. The action runs on the call
        // where update() reports the animation finished.
        if (pauseAnimation.currentState.equals("pause")) {
            if (pauseAnimation.updateFrame()) {
                pauseAnimation.setAnimation("default", true);
            }
        } else if (pauseAnimation.currentState.equals("resume")) {
            if (pauseAnimation.updateFrame()) {
                resumeGame();
            }
        } else if (pauseAnimation.currentState.equals("restart")) {
            if (pauseAnimation.updateFrame()) {
                restartLevel();
            }
        } else if (pauseAnimation.currentState.equals("quit")) {
            if (pauseAnimation.updateFrame()) {
                quitToMenu();
            }
        } else {
            // Any other state, including the looping default, just advances the animation each
            // paused frame.
            pauseAnimation.updateFrame();
        }
        // These sounds are stopped on every paused frame, not just once.
        SoundManager.stop(Constants.SOUND_COIN);
        SoundManager.stop(Constants.SOUND_CHASING_BIRD);
        SoundManager.stop(Constants.SOUND_PLAYER_SLIDE);
        SoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
        SoundManager.stop(Constants.SOUND_TRIBE_CHASING);
        SoundManager.stop(Constants.SOUND_TRIBE_SHOKED);
    }

    private void updateNameEntry() {
        String inputResult = PlatformService.getUserInput("Enter Name");
        // Accepts only a non-blank name that, once trimmed, differs from the current one. The name
        // is stored as typed, without trimming. The score was already saved by
        // set_SCREEN_GAME_OVER_SURVIVAL, which runs before every way into this screen.
        if (inputResult != null && !inputResult.trim().equals("") && !(inputResult.trim().equals(Game.topName))) {
            Game.topName = inputResult;
            Storage.saveData("topName", Game.topName);
        }
        // One lookup per visit: the state leaves 209 on the first call, whatever was typed.
        currentScreen = 208;
    }

    public void checkNearCatch() {
        // Distance is measured in world coordinates: the player's screen x plus scrollX, against
        // the furthest chaser. The scared run starts within 30% of the screen width, and only from
        // the plain run animation.
        if (Math.abs((player.position.x + map.startX) - Tribe._WorldTribesCurrentLoaction) < (GameManager.screenWidth * 30) / 100
                && player.imageSet.currentState == Constants.STATE_PLAYER_RUN
                && player.imageSet.currentState != Constants.STATE_PLAYER_RUN_SCARED) {
            // For example, on a screen 800 wide the scared run starts when the player's world x is
            // within 240 pixels of the chasers' recorded location.
            player.imageSet.setState(Constants.STATE_PLAYER_RUN_SCARED, false, 1);
        }
    }

    /*
     * Renders the gameplay screen elements based on screen state.
     */
    @Override
    public void paint(PolygonSpriteBatch batch) {
        // Each branch draws one whole frame for one state; states not listed, such as -1 after
        // deallocate, draw nothing.
        if (currentScreen == 201) {
            renderLoadingScreen(batch);
        } else if (currentScreen == 203 || currentScreen == 202 || currentScreen == 206) {
            // Render world and pause icon while running
            currentMode.paint(batch);
            // Drawn after the stage so it stays on top in every running state.
            Bitmap.drawBitmap(batch, BitmapCacher.pauseIconBitmap, pausePosition.x, pausePosition.y);
            // The popup covers the screen from the top-left corner; only a tap in state 202 can
            // dismiss it.
            if (modeID == 705 && !Game.showedRiverTutorial && riverPopup != null) {
                Bitmap.drawBitmap(batch, riverPopup, 0, 0);
            }
        } else if (currentScreen == 204) {
            renderPauseScreen(batch);
        } else if (currentScreen == 207) {
            // State 207, the failed screen, draws the retry and quit buttons at the positions that
            // handleDeathMenuTouch tests.
            renderCreditsScreen(batch);
        } else if (currentScreen == 205) {
            renderRankScreen(batch);
        } else if (currentScreen == 208) {
            renderEndScreen(batch);
        } else if (currentScreen == 209) {
            renderEndScreen(batch);
        } else if (currentScreen == 210) {
            currentMode.paint(batch);
        } else if (currentScreen == 211) {
            // Uses the same threshold of 31 as update, so drawing and updating switch to the
            // caught animation on the same frame.
            if (caughtFrames > 31) {
                // caughtAnimation can be null here because set_SCREEN_FAILED disposes and clears
                // it.
                if (caughtAnimation != null)
                    SkeletonAnimation.paint(batch, caughtAnimation.skeleton);
            } else {
                currentMode.paint(batch);
            }
        } else if (currentScreen == 212) {
            renderRepositionScreen(batch);
        } else if (currentScreen == 213) {
            renderSaveMeScreen(batch);
        }
    }

    public void renderBackground(PolygonSpriteBatch batch) {
        stageBackground.paint(batch);
    }

    private void renderPauseScreen(PolygonSpriteBatch batch) {
        currentMode.paint(batch);
        // A half-transparent black veil, alpha 127 of 255, covers the frozen stage under the menu.
        Bitmap.fillColor(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 127);
        if (modeID != 705) {
            // River mode has no movable controls, so the adjust button is hidden and
            // handlePauseMenuTouch ignores its area.
            Bitmap.drawBitmap(batch, BitmapCacher.adjustControlsButton, BitmapCacher.adjustControlsButtonPos.x, BitmapCacher.adjustControlsButtonPos.y);
        }
        SkeletonAnimation.paint(batch, pauseAnimation.skeleton);

        // Story games show the level number; any other game type shows survival.
        if (currentGameType == 902) {
            Game.smallFont.drawString("Level : " + currentLevelID, batch,
                    GameManager.screenWidth * 70 / 100, GameManager.screenHeight * 25 / 100);
        } else {
            Game.smallFont.drawString("Level : survival", batch,
                    GameManager.screenWidth * 70 / 100, GameManager.screenHeight * 25 / 100);
        }
    }

    /**
     * Drawn for both 208 and 209, so name entry shows the result panel underneath.
     */
    private void renderEndScreen(PolygonSpriteBatch batch) {
        Bitmap.drawBitmap(batch, BitmapCacher.guiBackground, centerPosition.x - BitmapCacher.guiBackground.getWidth() / 2, centerPosition.y - BitmapCacher.guiBackground.getHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.iconRank, rankButtonPosition.x - BitmapCacher.iconRank.getWidth() / 2, rankButtonPosition.y - BitmapCacher.iconRank.getHeight() / 2);
        Bitmap.drawBitmap(batch, BitmapCacher.iconPostOnFb, facebookButtonPosition.x - BitmapCacher.iconPostOnFb.getWidth() / 2, facebookButtonPosition.y - BitmapCacher.iconPostOnFb.getHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.textName, tapTextPosition.x - BitmapCacher.textName.getWidth() / 2, tapTextPosition.y - BitmapCacher.textName.getHeight() / 2);

        // Draw name and score text
        Game.gameoverFonts.drawString(Game.topName, batch, namePosition.x - Game.gameoverFonts.getStringWidth(Game.topName) / 2, namePosition.y - Game.gameoverFonts.getStringHeight() / 2, 0, 0, 0);

        Bitmap.drawBitmap(batch, BitmapCacher.textScore, scoreValuePosition.x - BitmapCacher.textScore.getWidth() / 2, scoreValuePosition.y - BitmapCacher.textScore.getHeight() / 2);

        // Shows this run's score truncated to a whole number, not the stored top score.
        Game.gameoverFonts.drawString("" + (int) survivalScore, batch, bestScorePosition.x - Game.gameoverFonts.getStringWidth("" + (int) survivalScore) / 2, bestScorePosition.y - Game.gameoverFonts.getStringHeight() / 2, 0, 0, 0);

        Bitmap.drawBitmap(batch, BitmapCacher.iconRestart, retryButtonPosition.x - BitmapCacher.iconRestart.getWidth() / 2, retryButtonPosition.y - BitmapCacher.iconRestart.getHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.iconQuit, quitButtonPosition.x - BitmapCacher.iconQuit.getWidth() / 2, quitButtonPosition.y - BitmapCacher.iconQuit.getHeight() / 2);
    }

    /**
     * Buttons are drawn where handleWinTouch tests them: next at shareButtonPosition, restart at
     * replayButtonPosition, quit at nextButtonPosition.
     */
    private void renderRankScreen(PolygonSpriteBatch batch) {
        Bitmap.drawBitmap(batch, BitmapCacher.guiBackground, centerPosition.x - BitmapCacher.guiBackground.getWidth() / 2, centerPosition.y - BitmapCacher.guiBackground.getHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.textEscaped, titlePosition.x - BitmapCacher.textFailed.getWidth() / 2, titlePosition.y - BitmapCacher.textFailed.getHeight() / 2);

        renderStars(batch);

        // coinsText comes from calculateResults, which set_SCREEN_PLAYER_ESCAPED_STATS runs before
        // entering this state.
        Game.smallFont.drawString(coinsText, batch, scoreTextPosition.x - Game.smallFont.getStringWidth(coinsText) / 2, scoreTextPosition.y - Game.smallFont.getStringHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.iconNext, shareButtonPosition.x - BitmapCacher.iconNext.getWidth() / 2, shareButtonPosition.y - BitmapCacher.iconNext.getHeight() / 2);
        Bitmap.drawBitmap(batch, BitmapCacher.iconRestart, replayButtonPosition.x - BitmapCacher.iconRestart.getWidth() / 2, replayButtonPosition.y - BitmapCacher.iconRestart.getHeight() / 2);
        Bitmap.drawBitmap(batch, BitmapCacher.iconQuit, nextButtonPosition.x - BitmapCacher.iconQuit.getWidth() / 2, nextButtonPosition.y - BitmapCacher.iconQuit.getHeight() / 2);
    }

    /**
     * Side stars sit 1.5 star widths either side of the centre one. For example, a star 40 wide
     * gives offsets of 60.
     */
    private void renderStars(PolygonSpriteBatch batch) {
        // Stars fill from the left: one star lights the left slot, two light left and centre. Any
        // value other than 1 to 3, including 0 and -1, shows three empty stars.
        if (rewardStars == 1) {
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarClear, centerIconPosition.x - (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarLost, centerIconPosition.x - BitmapCacher.iconStarClear.getWidth() / 2, centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarLost, centerIconPosition.x + (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
        } else if (rewardStars == 2) {
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarClear, centerIconPosition.x - (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarClear, centerIconPosition.x - BitmapCacher.iconStarClear.getWidth() / 2, centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarLost, centerIconPosition.x + (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
        } else if (rewardStars == 3) {
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarClear, centerIconPosition.x - (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarClear, centerIconPosition.x - BitmapCacher.iconStarClear.getWidth() / 2, centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarClear, centerIconPosition.x + (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
        } else {
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarLost, centerIconPosition.x - (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarLost, centerIconPosition.x - BitmapCacher.iconStarClear.getWidth() / 2, centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
            Bitmap.drawBitmap(batch, BitmapCacher.iconStarLost, centerIconPosition.x + (BitmapCacher.iconStarClear.getWidth() * 150) / 100 - BitmapCacher.iconStarClear.getWidth() / 2,
                    centerIconPosition.y - BitmapCacher.iconStarClear.getHeight() / 2);
        }
    }

    private void renderCreditsScreen(PolygonSpriteBatch batch) {
        Bitmap.drawBitmap(batch, BitmapCacher.guiBackground, centerPosition.x - BitmapCacher.guiBackground.getWidth() / 2, centerPosition.y - BitmapCacher.guiBackground.getHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.textFailed, titlePosition.x - BitmapCacher.textFailed.getWidth() / 2, titlePosition.y - BitmapCacher.textFailed.getHeight() / 2);

        Game.gameoverFonts.drawString("Nothing tastes like", batch, ((GameManager.screenWidth * 48) / 100) - Game.gameoverFonts.getStringWidth("Nothing tastes like") / 2, ((GameManager.screenHeight * 45) / 100), 0, 0, 0, 255);

        Game.gameoverFonts.drawString("roasted adventurer.", batch, ((GameManager.screenWidth * 48) / 100) - Game.gameoverFonts.getStringWidth("roasted adventurer.") / 2, (Game.gameoverFonts.getStringHeight() * 3 / 2 + ((GameManager.screenHeight * 45) / 100)), 0, 0, 0, 255);

        Game.gameoverFonts.drawString("Sincerely", batch, ((GameManager.screenWidth * 58) / 100) - Game.gameoverFonts.getStringWidth("Your best pal") / 2, ((GameManager.screenHeight * 60) / 100), 0, 0, 0, 255);

        Game.gameoverFonts.drawString("Your best pals", batch, ((GameManager.screenWidth * 58) / 100) - Game.gameoverFonts.getStringWidth("Your best pal") / 2, (Game.gameoverFonts.getStringHeight() * 3 / 2 + ((GameManager.screenHeight * 60) / 100)), 0, 0, 0, 255);

        // The tribe image is centred on 60% across with its top at 70% down.
        Bitmap.drawBitmap(batch, BitmapCacher.tribeImage, ((GameManager.screenWidth * 60) / 100) - BitmapCacher.tribeImage.getWidth() / 2, (GameManager.screenHeight * 70) / 100);

        Bitmap.drawBitmap(batch, BitmapCacher.iconRestart, retryButtonPosition.x - BitmapCacher.iconRestart.getWidth() / 2, retryButtonPosition.y - BitmapCacher.iconRestart.getHeight() / 2);

        Bitmap.drawBitmap(batch, BitmapCacher.iconQuit, quitButtonPosition.x - BitmapCacher.iconQuit.getWidth() / 2, quitButtonPosition.y - BitmapCacher.iconQuit.getHeight() / 2);
    }

    private void renderLoadingScreen(PolygonSpriteBatch batch) {
        // The background is centred on the screen at its own size, not scaled.
        Bitmap.drawBitmap(batch, backgroundImage, (GameManager.screenWidth / 2) - backgroundImage.getWidth() / 2, (GameManager.screenHeight / 2) - backgroundImage.getHeight() / 2);
        // Progress never passes the current checkpoint, so the bar waits at loadTarget.
        loadProgress += 1.5F;
        if (loadProgress > loadingBarProgress) {
            loadProgress = loadingBarProgress;
        }
        // Spears are drawn before the runner and the bar, so both appear over them.
        renderLoadingSpears(batch);
        // The runner animation advances once per drawn frame, not once per update.
        loadingAnimation.updateFrame();
        // Centres the runner frame on the end of the fill.
        loadingSpearX = (GameManager.screenWidth / 2) - (progressBarWidth / 2.0F) + ((int) loadProgress) - loadingAnimation.getWidth() / 2;
        // The runner is raised by 95% of its height, so its lower 5% overlaps the top of the bar
        // frame.
        Bitmap.drawSprite(batch, loadingAnimation.spriteFrames[loadingAnimation.currentState][loadingAnimation.currentFrame], loadingSpearX, loadingBarY - (loadingAnimation.getHeight() * 95) / 100);

        // Bar frame
        Bitmap.fillColor(batch, (int) (GameManager.screenWidth / 2 - barWidth / 2.0F), (int) loadingBarY, (int) barWidth, (int) barHeight, 255, 255, 255);
        // Centres the inner fill vertically in the frame.
        progressBarY = loadingBarY + barHeight / 2.0F - innerBarHeight / 2.0F;
        // Progress fill
        Bitmap.fillColor(batch, (int) ((GameManager.screenWidth / 2) - (progressBarWidth / 2.0F)), (int) progressBarY, (int) (loadProgress), (int) innerBarHeight, 74, 54, 49);
    }

    private void renderLoadingSpears(PolygonSpriteBatch batch) {
        // The list is null after unloadLoadingAssets, so a late paint returns here instead of
        // failing.
        if (loadingSpears == null) {
            Debug.print("loadingBarSpears null from paint ......");
            return;
        }
        updateLoadingSpears();
        for (int i = 0; i < loadingSpears.size(); i++) {
            Spear spear = (Spear) loadingSpears.elementAt(i);
            // Each spear is updated from paint with a zero time step, so spear motion follows the
            // frame rate.
            spear.updateObject(0.0F);
            spear.paintObject(batch);
        }
    }

    // Launches the next spear once the last one has landed and the runner has moved far enough
    private void updateLoadingSpears() {
        // The first throw happens on the first drawn loading frame.
        if (!spearsInitialized) {
            // Taken from the head of the pool, like every later throw.
            Spear spear = (Spear) spearPool.elementAt(0);
            spearPool.removeElementAt(0);
            spear.initializeObject();
            spear.throwSpear(-400, 300, 10, -15, spearTargetY, 2.0F, 45.0F, -40.0F);
            loadingSpears.addElement(spear);
            spearsInitialized = true;
            spearsLaunched++;
        }
        // Only the newest spear gates the next throw; older spears keep flying and drawing.
        Spear spear = (Spear) loadingSpears.elementAt(loadingSpears.size() - 1);
        // The next throw waits until the newest spear's image state is 1 and the runner's left
        // edge is more than 10% of the width past it; for example, 80 pixels on a screen 800 wide.
        if (spear.imageSet.currentState == 1 && (loadingSpearX - spear.position.x) > ((GameManager.screenWidth * 10) / 100)) {
            // spearsLaunched selects the next scripted throw, and each throw takes the head of
            // spearPool.
            if (spearsLaunched == 1) {
                Spear spear3 = (Spear) spearPool.elementAt(0);
                spearPool.removeElementAt(0);
                spear3.initializeObject();
                spear3.throwSpear(-(GameManager.screenWidth * 30) / 100, (GameManager.screenHeight * 70) / 100, 10, -15, spearTargetY, 1.5F, 20.0F, -40.0F);
                loadingSpears.addElement(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 2) {
                Spear spear3 = (Spear) spearPool.elementAt(0);
                spearPool.removeElementAt(0);
                spear3.initializeObject();
                spear3.throwSpear(-(GameManager.screenWidth * 25) / 100, (GameManager.screenHeight * 70) / 100, 12, -15, spearTargetY, 1.5F, 1.0F, -40.0F);
                loadingSpears.addElement(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 3) {
                Spear spear3 = (Spear) spearPool.elementAt(0);
                spearPool.removeElementAt(0);
                spear3.initializeObject();
                spear3.throwSpear(-(GameManager.screenWidth * 40) / 100, (GameManager.screenHeight * 70) / 100, 14, -18, spearTargetY, 1.5F, 1.0F, -40.0F);
                loadingSpears.addElement(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 4) {
                Spear spear3 = (Spear) spearPool.elementAt(0);
                spearPool.removeElementAt(0);
                spear3.initializeObject();
                spear3.throwSpear(-(GameManager.screenWidth * 32) / 100, (GameManager.screenHeight * 70) / 100,
                        14, -18, (GameManager.screenHeight * 83) / 100, 1.5F, 0.0F, -25.0F);
                loadingSpears.addElement(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 5) {
                Spear spear3 = (Spear) spearPool.elementAt(0);
                spearPool.removeElementAt(0);
                spear3.initializeObject();
                spear3.throwSpear(-(GameManager.screenWidth * 43) / 100, (GameManager.screenHeight * 70) / 100, 15, -20, (GameManager.screenHeight * 83) / 100, 1.5F, 0.0F, -20.0F);
                loadingSpears.addElement(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 6) {
                Spear spear3 = (Spear) spearPool.elementAt(0);
                spearPool.removeElementAt(0);
                spear3.initializeObject();
                spear3.throwSpear(-(GameManager.screenWidth * 20) / 100, (GameManager.screenHeight * 70) / 100, 17, -19, (GameManager.screenHeight * 83) / 100, 1.5F, 0.0F, -20.0F);
                loadingSpears.addElement(spear3);
                spearsLaunched++;
            }
        }
    }

    public void renderHud(PolygonSpriteBatch batch) {
        // The HUD is drawn in every state except 205 to 208, including the pause menu, and it
        // reads positions built in loadGame, so it needs a finished load.
        if (currentScreen != 205 && currentScreen != 206 && currentScreen != 207 && currentScreen != 208) {
            // renderWorld draws the chase track and returns its horizontal scale.
            float barWidth = renderWorld(batch);
            renderCoinCounter(batch);
            int pX;
            if (currentGameType == 901) {
                String scoreText = "Score: " + ((int) survivalScore);
                // Right-aligned by assuming every character is as wide as "0".
                pX = GameManager.screenWidth - (Game.smallFont.getStringWidth("0") * scoreText.length());
                // For example, "Score: 42" has 9 characters, so with a "0" 12 pixels wide the text
                // starts 108 pixels from the right edge.
                Game.smallFont.drawString(scoreText, batch, pX, menuButtonPosition.y + 5.0F);
            } else {
                // Remaining distance in meters
                String distance = ((int) ((((float) TileMap.MAX_MAP_X - GameManager.screenWidth / TileMap.TILE_SIZE - 11.0F) / 2.0F) - map.startX / TileMap.TILE_SIZE / 2.0F)) + "m";
                pX = GameManager.screenWidth - (Game.smallFont.getStringWidth("0") * distance.length());
                Game.smallFont.drawString(distance, batch, pX, menuButtonPosition.y + 5.0F);
            }
            // The pause menu keeps the track, counters and score but hides the adrenaline bar and
            // the jump and slide buttons.
            if (currentScreen != 204) {
                renderAdrenalineBar(batch, barWidth);
                renderSwitchButtons(batch);
            }
        }
    }

    private static float renderWorld(PolygonSpriteBatch batch) {
        // Horizontal scale that stretches hudBar to 40% of the screen width. For example, a screen
        // 800 wide and a bar 160 wide give 2.0.
        float barWidth = (GameManager.screenWidth * 40 / 100) / (float) BitmapCacher.playerTribeLocationIndicatorBg.getWidth();
        // The method is static but reads the marker position through instance, so it needs a live
        // screen.
        Bitmap.drawBitmap(batch, BitmapCacher.playerTribeLocationIndicatorBg, instance.pointPlayerTribeLocationIndicatorBg.x, instance.pointPlayerTribeLocationIndicatorBg.y, 0.0F, 0.0F, 0.0F, barWidth, 1.0F);
        // The player's marker and the chasers' markers are drawn over the stretched bar.
        player.paintplayerLogo(batch);
        GameObjectManager.paintEnemyLogoFromtVector(batch);
        return barWidth;
    }

    private void renderCoinCounter(PolygonSpriteBatch batch) {
        Bitmap.drawBitmap(batch, BitmapCacher.iconDiamondForGameplay, coinIconPosition.x, coinIconPosition.y);
        // The coin count shows coinsThisLevel plus the banked GameMain.diamonds, so banking does
        // not change the number shown.
        Game.smallFont.drawString(" x" + (instance.diamondsAchived + Game.diamondsInAccount), batch,
                coinIconPosition.x + (BitmapCacher.iconDiamondForGameplay.getWidth() * 120) / 100,
                coinIconPosition.y + BitmapCacher.iconDiamondForGameplay.getHeight() / 2 - Game.smallFont.getStringHeight() / 2);
        // The second counter follows at coinCounterPosition, which was spaced for a count of up to
        // three digits in the first one.
        renderDiamondCounter(batch);
    }

    public void renderDiamondCounter(PolygonSpriteBatch batch) {
        // Shows coinsAchived, this attempt's coins only, with the text 1.2 icon widths right of
        // the icon and centred on its height.
        Bitmap.drawBitmap(batch, BitmapCacher.iconCoinForGamePlay, coinCounterPosition.x, coinCounterPosition.y);
        Game.smallFont.drawString(" x" + instance.coinsAchived, batch,
                coinCounterPosition.x + (BitmapCacher.iconCoinForGamePlay.getWidth() * 120) / 100,
                coinCounterPosition.y + BitmapCacher.iconCoinForGamePlay.getHeight() / 2 - Game.smallFont.getStringHeight() / 2);
    }

    private float renderAdrenalineBar(PolygonSpriteBatch batch, float barWidth) {
        // The pressed logo shows while adrenalineActive is true, which a press with a non-empty
        // bar sets and a release or drag-off clears.
        if (adrenalineActive)
            Bitmap.drawBitmap(batch, BitmapCacher.adrenalineLogoPressed, (int) instance.adrenalineButtonPosition.x, (int) instance.adrenalineButtonPosition.y);
        else
            Bitmap.drawBitmap(batch, BitmapCacher.adrenalineLogo, (int) instance.adrenalineButtonPosition.x, (int) instance.adrenalineButtonPosition.y);
        // adrenaline is kept in pixels of bar length, so dividing by the fill image width gives
        // the scale. For example, 192.6 over a fill 10 wide draws it 19.26 times wide.
        barWidth = instance.currentAdrenalinePowerLevel / BitmapCacher.adrenalinePower.getWidth();
        // The fill is drawn at half the background's height.
        float barHeight = (BitmapCacher.adrenalineBg.getHeight() * 50 / 100) / (float) BitmapCacher.adrenalinePower.getHeight();
        // The fill starts 2.3% of the background width in, and the background is drawn after it,
        // on top.
        Bitmap.drawBitmap(batch, BitmapCacher.adrenalinePower, (int) (adrenalineHudPosition.x + BitmapCacher.adrenalineBg.getWidth() * 2.3F / 100.0F), (int) (adrenalineHudPosition.y - BitmapCacher.adrenalinePower.getHeight() / 2), 0.0F, 0.0F, 0.0F, barWidth, barHeight);
        Bitmap.drawBitmap(batch, BitmapCacher.adrenalineBg, (int) adrenalineHudPosition.x, (int) adrenalineHudPosition.y - BitmapCacher.adrenalineBg.getHeight() / 2);
        return barWidth;
    }

    public void set_SCREEN_SAVE_ME() {
        // Stops every sound through SoundManager.stopAll instead of recording the playing ones for
        // resumeSounds.
        SoundManager.stopAll();
        Debug.print("set screen save me");
        currentScreen = 213;
        // When "counting_final" finishes, update moves to the caught screen.
        saveMeTimer.setAnimation("counting_final", false);
    }

    private void renderSaveMeScreen(PolygonSpriteBatch batch) {
        // The frozen stage is drawn under the same half-transparent veil as the pause menu.
        currentMode.paint(batch);
        Bitmap.fillColor(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 127);
        SkeletonAnimation.paint(batch, saveMeTimer.skeleton);
        // Shows the same total whether or not coinsThisLevel has been banked yet.
        String totalDiamonds = "" + (diamondsAchived + Game.diamondsInAccount);
        String cost = "" + reviveCost;
        // The total is centred on 51% across and 38% down, and the cost on 52% across and 60%
        // down.
        saveMeFont.drawString(totalDiamonds, batch, (GameManager.screenWidth * 51) / 100 - saveMeFont.getStringWidth(totalDiamonds) / 2, (GameManager.screenHeight * 38) / 100 - saveMeFont.getStringHeight() / 2);
        saveMeFont.drawString(cost, batch, (GameManager.screenWidth * 52) / 100 - saveMeFont.getStringWidth(cost) / 2, (GameManager.screenHeight * 60) / 100 - saveMeFont.getStringHeight() / 2);
    }

    private void handleSaveMeRevive(int x, int y, int pointer) {
        // This hit box is in raw pixels, unlike the other buttons, which are placed in screen
        // percentages.
        if (x > 294 && y > 148 && x < 540 && y < 367) {
            // A tap outside the box does nothing and the countdown keeps running.
            reviveSaveMe();
        }
    }

    public boolean allowSaveMe() {
        // Banks coinsThisLevel into GameMain.diamonds and clears it on every call, whatever the
        // result. Returns true only in survival mode with at least reviveCost diamonds.
        Game.addDiamondsAndSave(diamondsAchived);
        diamondsAchived = 0;
        return currentGameType == 901 && Game.diamondsInAccount >= reviveCost;
    }

    private void reviveSaveMe() {
        // Spends the current cost through Game.addDiamondsAndSave with a negative amount.
        Game.addDiamondsAndSave(-reviveCost);
        // The cost doubles after every revive: 10, then 20, then 40. initialize resets it to 10.
        reviveCost += reviveCost;
        for (int i = 0; i < GameObjectManager.enemyGameObjectVector.size(); i++) {
            Tribe chaser = (Tribe) GameObjectManager.enemyGameObjectVector.elementAt(i);
            // Chasers are lined up one tile apart just off the left edge: the first at -tileSize,
            // the second at -2 * tileSize. Their route position is in world space, so scrollX is
            // added before the route index is looked up. The cast expects every background object
            // to be a RouteChaser.
            chaser.position.x = -TileMap.TILE_SIZE * (i + 1);
            chaser.tibeWorld.x = chaser.position.x + map.startX;
            // For example, with tiles 40 wide and scrollX 1000, the first two chasers get world x
            // 960 and 920.
            chaser.routeIndex = chaser.getCurrentRouteIndexToFollowFromFollowTribeArray(chaser.tibeWorld.x);
        }
        // Goes straight back to the running state 203, not through 202.
        currentScreen = 203;
        // Sets the chasers' shared slow-down flag and starts its counter at 0; restartLevel clears
        // the flag and sets the counter to -1.
        Tribe.isTribeSlowDownPowerActivated = true;
        Tribe.tribeSlowDownPowerCounter = 0;
    }

    private void renderSwitchButtons(PolygonSpriteBatch batch) {
        // Each control shows its pressed image while its flag is set; no hit-testing happens here.
        if (isJumpButtonPressed) {
            Bitmap.drawBitmap(batch, BitmapCacher.iconJumpPressed, iconJumpPoint.x, iconJumpPoint.y);
        } else {
            Bitmap.drawBitmap(batch, BitmapCacher.iconJump, iconJumpPoint.x, iconJumpPoint.y);
        }
        if (isSlidePressed) {
            Bitmap.drawBitmap(batch, BitmapCacher.iconSlidePressed, iconSlidePoint.x, iconSlidePoint.y);
        } else {
            Bitmap.drawBitmap(batch, BitmapCacher.iconSlide, iconSlidePoint.x, iconSlidePoint.y);
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {
    }

    @Override
    public void keyPressed(int sId) {
        if (sId == 110) {
            // State id 110 toggles slowMotion; every other id is ignored.
            slowMotion = !slowMotion;
        }
    }

    @Override
    public void keyReleased(int pointer) {
    }

    @Override
    public void keyRepeated(int keyCode) {
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        // Handle touch input based on screen state
        if (currentMode != null) {
            if (currentScreen == 202) // Dismiss river help popup
            {
                // A tap dismisses the river popup only after 120 frames. Setting
                // GameMain.soundEnabled also stops loadStoryMode from creating the popup again.
                // Other taps in state 202 are ignored.
                if (!Game.showedRiverTutorial && modeID == 705 && riverPopupTimer >= 120.0F) {
                    Game.showedRiverTutorial = true;
                    riverPopup = null;
                }
            } else if (currentScreen == 203) // Game is playing
            {
                handleGameTouch(pointer, x, y);

            } else if (currentScreen == 204) // Game is paused
            {
                handlePauseMenuTouch(x, y);

            } else if (currentScreen == 207 || currentScreen == 205 || currentScreen == 208) // Game is over, level completed, survival result
            {
                resultTap = new Point(x, y); // acted on in update
            } else if (currentScreen == 212) // Reposition screen
            {
                handleTouchStart(x, y, pointer);
            } else if (currentScreen == 213) {
                handleSaveMeRevive(x, y, pointer);
            }
        }
    }

    private void handleGameTouch(int pointer, int x, int y) {
        // The pause hit box spans two icon widths ending at the right edge, and twice the icon
        // height from the top. For example, a screen 800 wide and an icon 48 wide give x from 704
        // to 800.
        if (x > pausePosition.x - BitmapCacher.pauseIconBitmap.getWidth() && x < pausePosition.x - BitmapCacher.pauseIconBitmap.getWidth() + BitmapCacher.pauseIconBitmap.getWidth() * 2
                && y > pausePosition.y && y < pausePosition.y + BitmapCacher.pauseIconBitmap.getHeight() * 2) {
            Game.playClickSound();
            pauseGame();
        } else {
            // The mode sees every non-pause touch first, even one that lands on the adrenaline
            // button.
            currentMode.pointerPressed(x, y, pointer);
            // The press area reaches twice the button size from its top-left corner. handleRelease
            // tests the plain button size, and onTouchMoved tests twice the width but only the
            // plain height.
            if (currentMode.ID != 705 && modeID != 705
                    && x > adrenalineButtonPosition.x && x < adrenalineButtonPosition.x + BitmapCacher.adrenalineLogo.getWidth() * 2
                    && y > adrenalineButtonPosition.y && y < adrenalineButtonPosition.y + BitmapCacher.adrenalineLogo.getHeight() * 2) {
                // The pointer is stored before the empty-bar check, so lifting this finger later
                // still runs deactivateAdrenaline.
                this.adrenalinePointer = pointer;
                Debug.print("adrenalinePowerUpPointerPressedId : " + this.adrenalinePointer);
                // With an empty bar the pointer is still recorded, but adrenaline is not
                // activated.
                if (currentAdrenalinePowerLevel > 0.0F) {
                    activateAdrenaline();
                    // adrenalineActive only picks the pressed image; the drain follows
                    // isAdrenalinePowerActivated, which activateAdrenaline sets.
                    adrenalineActive = true;
                }
            }
        }
    }

    private void handlePauseMenuTouch(int x, int y) {
        // Taps count only once the opening "pause" animation has finished and "default" is
        // looping. This also ignores taps during the resume, restart and quit animations.
        if (pauseAnimation.currentState.equals("default")) {
            Point touchPoint = new Point(x, y);
            // Each area is a four-corner polygon in screen percentages, so the hit shapes scale
            // with resolution.
            if (Point.isInsidePolygon(touchPoint, resumeArea)) {
                Game.playClickSound();
                Debug.print(" Resume");
                pauseAnimation.setAnimation("resume", false);
            } else if (Point.isInsidePolygon(touchPoint, restartArea)) {
                Game.playClickSound();
                Debug.print(" Restart");
                pauseAnimation.setAnimation("restart", false);
            } else if (Point.isInsidePolygon(touchPoint, quitArea)) {
                Game.playClickSound();
                Debug.print(" quit");
                pauseAnimation.setAnimation("quit", false);
            } else if (modeID != 705 && x > BitmapCacher.adjustControlsButtonPos.x && y > BitmapCacher.adjustControlsButtonPos.y && x < (BitmapCacher.adjustControlsButtonPos.x) + BitmapCacher.adjustControlsButton.getWidth()
                    && y < (BitmapCacher.adjustControlsButtonPos.y) + BitmapCacher.adjustControlsButton.getHeight()) {
                Game.playClickSound();
                // The adjust screen keeps previousState unchanged; its back button calls
                // pauseGame, which records 212, so a later resume goes to 203.
                currentScreen = 212;
            }
        }
    }

    private void handleDeathMenuTouch(int x, int y) {
        // Hit boxes are centred rectangles the size of the drawn icons, matching
        // renderCreditsScreen; taps elsewhere do nothing.
        if (x > retryButtonPosition.x - BitmapCacher.iconRestart.getWidth() / 2 && x < retryButtonPosition.x + BitmapCacher.iconRestart.getWidth() / 2
                && y > retryButtonPosition.y - BitmapCacher.iconRestart.getHeight() / 2 && y < retryButtonPosition.y + BitmapCacher.iconRestart.getHeight() / 2) {
            Game.playClickSound();
            restartLevel();
        } else if (x > quitButtonPosition.x - BitmapCacher.iconQuit.getWidth() / 2 &&
                x < quitButtonPosition.x + BitmapCacher.iconQuit.getWidth() / 2 &&
                y > quitButtonPosition.y - BitmapCacher.iconQuit.getHeight() / 2 &&
                y < quitButtonPosition.y + BitmapCacher.iconQuit.getHeight() / 2) {
            Game.playClickSound();
            quitToMenu();
        }
    }

    private void handleWinTouch(int x, int y) {
        if (x > shareButtonPosition.x - BitmapCacher.iconNext.getWidth() / 2 && x < shareButtonPosition.x + BitmapCacher.iconNext.getWidth() / 2
                && y > shareButtonPosition.y - BitmapCacher.iconNext.getHeight() / 2 && y < shareButtonPosition.y + BitmapCacher.iconNext.getHeight() / 2) {
            Game.playClickSound();
            // nextLevel either opens a cutscene view or reloads this screen in place for the next
            // level.
            nextLevel();

        } else if (x > replayButtonPosition.x - BitmapCacher.iconRestart.getWidth() / 2 && x < replayButtonPosition.x + BitmapCacher.iconRestart.getWidth() / 2
                && y > replayButtonPosition.y - BitmapCacher.iconRestart.getHeight() / 2 && y < replayButtonPosition.y + BitmapCacher.iconRestart.getHeight() / 2) {
            Game.playClickSound();
            restartLevel();

        } else if (x > nextButtonPosition.x - BitmapCacher.iconQuit.getWidth() / 2 && x < nextButtonPosition.x + BitmapCacher.iconQuit.getWidth() / 2
                && y > nextButtonPosition.y - BitmapCacher.iconQuit.getHeight() / 2 && y < nextButtonPosition.y + BitmapCacher.iconQuit.getHeight() / 2) {
            Game.playClickSound();
            quitToMenu();
        }
    }

    private void handleEndTouch(int x, int y) {
        // Buttons are tried in a fixed order and the first hit wins.
        if (x > rankButtonPosition.x - BitmapCacher.iconRank.getWidth() / 2 && x < rankButtonPosition.x + BitmapCacher.iconRank.getWidth() / 2
                && y > rankButtonPosition.y - BitmapCacher.iconRank.getHeight() / 2 && y < rankButtonPosition.y + BitmapCacher.iconRank.getHeight() / 2) {
            Game.playClickSound();
            Debug.print("show rank");
            Game.changeView(603);
        } else if (x > facebookButtonPosition.x - BitmapCacher.iconPostOnFb.getWidth() / 2 && x < facebookButtonPosition.x + BitmapCacher.iconPostOnFb.getWidth() / 2
                && y > facebookButtonPosition.y - BitmapCacher.iconPostOnFb.getHeight() / 2 && y < facebookButtonPosition.y + BitmapCacher.iconPostOnFb.getHeight() / 2) {
            Debug.print("post on fb");
            Game.playClickSound();
            // Posts the stored top score, which saveTopScore already raised when this result
            // screen opened if the run beat it.
            PlatformService.postScoreToFacebook((int) Game.topScore, "http://www.game-studio.example/fbPost/runordie_score_feed.php");
        } else if (x > retryButtonPosition.x - BitmapCacher.iconRestart.getWidth() / 2 && x < retryButtonPosition.x + BitmapCacher.iconRestart.getWidth() / 2
                && y > retryButtonPosition.y - BitmapCacher.iconRestart.getHeight() / 2 && y < retryButtonPosition.y + BitmapCacher.iconRestart.getHeight() / 2) {
            Game.playClickSound();
            restartLevel();
        } else if (x > quitButtonPosition.x - BitmapCacher.iconQuit.getWidth() / 2 && x < quitButtonPosition.x + BitmapCacher.iconQuit.getWidth() / 2
                && y > quitButtonPosition.y - BitmapCacher.iconQuit.getHeight() / 2 && y < quitButtonPosition.y + BitmapCacher.iconQuit.getHeight() / 2) {
            Debug.print("quit");
            Game.playClickSound();
            quitToMenu();
        } else if (x > changeButtonPosition.x - BitmapCacher.textName.getWidth() / 2 && x < changeButtonPosition.x + BitmapCacher.textName.getWidth() / 2 &&
                y > tapTextPosition.y && y < changeButtonPosition.y) {
            // The name hit box spans the name label's width, from tapTextPosition.y down to
            // changeButtonPosition.y; on a screen 480 high that is from 62.4 above the centre to
            // 24 below.
            Debug.print("tap to change");
            Game.playClickSound();
            actionTap_To_Change_Name();
        }
    }

    /**
     * Each button remembers the finger that grabbed it, so dragButtons can move several at once.
     * Save stores the positions and returns to the pause menu, from which resume goes to 203.
     */
    private void handleTouchStart(int x, int y, int pointer) {
        // River mode has no movable controls, so only the back button works there.
        if (modeID != 705) {
            if (x > adrenalineButtonPosition.x && y > adrenalineButtonPosition.y && x < adrenalineButtonPosition.x + BitmapCacher.adrenalineLogo.getWidth() && y < adrenalineButtonPosition.y + BitmapCacher.adrenalineLogo.getHeight()) {
                adrenalinePointerId = pointer;
                adrenalineTouched = true;
            }
            // Overlapping controls can be grabbed by one finger together, and each then follows
            // it.
            if (x > iconJumpPoint.x && y > iconJumpPoint.y && x < iconJumpPoint.x + BitmapCacher.iconJump.getWidth() && y < iconJumpPoint.y + BitmapCacher.iconJump.getHeight()) {
                jumpPointerId = pointer;
                jumpTouched = true;
            }

            // The slide box uses the jump icon's size because the reposition screen draws the jump
            // image for both.
            if (x > iconSlidePoint.x && y > iconSlidePoint.y && x < iconSlidePoint.x + BitmapCacher.iconJump.getWidth() && y < iconSlidePoint.y + BitmapCacher.iconJump.getHeight()) {
                slidePointerId = pointer;
                slideTouched = true;
            }
            if (x > (BitmapCacher.resetControlsButtonPos.x) && y > (BitmapCacher.resetControlsButtonPos.y) && x < (BitmapCacher.resetControlsButtonPos.x) + BitmapCacher.resetControlsButton.getWidth() && y < (BitmapCacher.resetControlsButtonPos.y) + BitmapCacher.resetControlsButton.getHeight()) {
                Game.playClickSound();
                resetButtonPositions();
            }
        }
        // Back saves the current positions, changed or not, and returns to the pause menu.
        if (x > (BitmapCacher.backButtonBitmapPos.x) && y > (BitmapCacher.backButtonBitmapPos.y) && x < (BitmapCacher.backButtonBitmapPos.x) + BitmapCacher.backButtonBitmap.getWidth() && y < (BitmapCacher.backButtonBitmapPos.y) + BitmapCacher.backButtonBitmap.getHeight()) {
            Game.playClickSound();
            saveButtonPositions();
            pauseGame();
        }
    }

    private void resetButtonPositions() {
        // Restores the defaults in place without saving; they persist only when back then saves
        // them.
        adrenalineButtonPosition.x = (GameManager.screenWidth * 2) / 100;
        adrenalineButtonPosition.y = GameManager.screenHeight - (BitmapCacher.adrenalineLogo.getHeight() * 4.5F) / 4.0F;

        iconSlidePoint.x = ((GameManager.screenWidth * 65) / 100);
        iconSlidePoint.y = GameManager.screenHeight - (BitmapCacher.iconJump.getHeight() * 4.5F) / 4.0F;

        iconJumpPoint.x = ((GameManager.screenWidth * 80) / 100);
        iconJumpPoint.y = GameManager.screenHeight - (BitmapCacher.iconJump.getHeight() * 4.5F) / 4.0F;
    }


    /**
     * The touch point is clamped so the button stays wholly on screen. Positions are stored as
     * top-left corners, hence half the size is subtracted. The slide button uses the jump button's
     * size.
     */
    private void dragButtons(int x, int y, int pointer) {
        if (adrenalineTouched && pointer == adrenalinePointerId) {
            // For example, a logo 64 wide on a screen 800 wide keeps the finger x between 32 and
            // 768, so the button's left edge stays between 0 and 736.
            if (x < BitmapCacher.adrenalineLogo.getWidth() / 2) {
                x = BitmapCacher.adrenalineLogo.getWidth() / 2;
            } else if (x > GameManager.screenWidth - BitmapCacher.adrenalineLogo.getWidth() / 2) {
                x = GameManager.screenWidth - BitmapCacher.adrenalineLogo.getWidth() / 2;
            }
            if (y < BitmapCacher.adrenalineLogo.getHeight() / 2) {
                y = BitmapCacher.adrenalineLogo.getHeight() / 2;
            } else if (y > GameManager.screenHeight - BitmapCacher.adrenalineLogo.getHeight() / 2) {
                y = GameManager.screenHeight - BitmapCacher.adrenalineLogo.getHeight() / 2;
            }
            adrenalineButtonPosition.x = x - BitmapCacher.adrenalineLogo.getWidth() / 2;
            adrenalineButtonPosition.y = y - BitmapCacher.adrenalineLogo.getHeight() / 2;
        }
        if (jumpTouched && pointer == jumpPointerId) {
            if (x < BitmapCacher.iconJump.getWidth() / 2) {
                x = BitmapCacher.iconJump.getWidth() / 2;
            } else if (x > GameManager.screenWidth - BitmapCacher.iconJump.getWidth() / 2) {
                x = GameManager.screenWidth - BitmapCacher.iconJump.getWidth() / 2;
            }
            if (y < BitmapCacher.iconJump.getHeight() / 2) {
                y = BitmapCacher.iconJump.getHeight() / 2;
            } else if (y > GameManager.screenHeight - BitmapCacher.iconJump.getHeight() / 2) {
                y = GameManager.screenHeight - BitmapCacher.iconJump.getHeight() / 2;
            }
            iconJumpPoint.x = x - BitmapCacher.iconJump.getWidth() / 2;
            iconJumpPoint.y = y - BitmapCacher.iconJump.getHeight() / 2;
        }
        if (slideTouched && pointer == slidePointerId) {
            if (x < BitmapCacher.iconJump.getWidth() / 2) {
                x = BitmapCacher.iconJump.getWidth() / 2;
            } else if (x > GameManager.screenWidth - BitmapCacher.iconJump.getWidth() / 2) {
                x = GameManager.screenWidth - BitmapCacher.iconJump.getWidth() / 2;
            }
            if (y < BitmapCacher.iconJump.getHeight() / 2) {
                y = BitmapCacher.iconJump.getHeight() / 2;
            } else if (y > GameManager.screenHeight - BitmapCacher.iconJump.getHeight() / 2) {
                y = GameManager.screenHeight - BitmapCacher.iconJump.getHeight() / 2;
            }
            iconSlidePoint.x = x - BitmapCacher.iconJump.getWidth() / 2;
            iconSlidePoint.y = y - BitmapCacher.iconJump.getHeight() / 2;
        }
    }

    /**
     * -99 marks that no finger holds that button.
     */
    private void releaseButtons(int x, int y, int pointer) {
        // x and y are not used; only the pointer id decides which control is let go.
        if (adrenalineTouched && pointer == adrenalinePointerId) {
            adrenalinePointerId = -99;
            adrenalineTouched = false;
        }
        if (jumpTouched && pointer == jumpPointerId) {
            jumpPointerId = -99;
            jumpTouched = false;
        }
        if (slideTouched && pointer == slidePointerId) {
            slidePointerId = -99;
            slideTouched = false;
        }
    }

    /**
     * Values are stored as "x,y" by saveButtonPositions. A value without a comma, or with a bad
     * number, throws. This runs after the default positions are built, so saved values override
     * them.
     */
    private void loadButtonPositions() {
        // For example, a stored "120.5,300.0" gives x 120.5 and y 300.0.
        String str = Storage.readData("AdrenalinePoints");
        if (str != null) {
            Debug.print("Importing adrenaline button point values");
            adrenalineButtonPosition.x = Float.parseFloat(str.substring(0, str.indexOf(',')));
            adrenalineButtonPosition.y = Float.parseFloat(str.substring(str.indexOf(',') + 1));
        }

        str = Storage.readData("JumpPoints");
        if (str != null) {
            iconJumpPoint.x = Float.parseFloat(str.substring(0, str.indexOf(',')));
            iconJumpPoint.y = Float.parseFloat(str.substring(str.indexOf(',') + 1));
        }

        str = Storage.readData("SlidePoints");
        if (str != null) {
            iconSlidePoint.x = Float.parseFloat(str.substring(0, str.indexOf(',')));
            iconSlidePoint.y = Float.parseFloat(str.substring(str.indexOf(',') + 1));
        }
    }


    private void saveButtonPositions() {
        Debug.print("saving values..");
        // Float concatenation writes values such as "12.0,400.0", which loadButtonPositions splits
        // at the first comma.
        Storage.saveData("AdrenalinePoints", adrenalineButtonPosition.x + "," + adrenalineButtonPosition.y);
        Storage.saveData("JumpPoints", iconJumpPoint.x + "," + iconJumpPoint.y);
        Storage.saveData("SlidePoints", iconSlidePoint.x + "," + iconSlidePoint.y);
        Debug.print("Finished saving values");
    }

    private void renderRepositionScreen(PolygonSpriteBatch batch) {
        // The stage is drawn frozen behind the controls being moved.
        currentMode.paint(batch);
        // A black box extends 10 pixels past the prompt on each side and is two text heights plus
        // 10 tall, placed at 20% down.
        Bitmap.fillColor(batch, GameManager.screenWidth / 2 - Game.smallFont.getStringWidth("DRAG THE BUTTONS TO REPOSITION THEM") / 2 - 10, (GameManager.screenHeight * 20) / 100 - 10, Game.smallFont.getStringWidth("DRAG THE BUTTONS TO REPOSITION THEM") + 20, Game.smallFont.getStringHeight() * 2 + 10, 0, 0, 0, 255);
        Game.smallFont.drawString("DRAG THE BUTTONS TO REPOSITION THEM", batch, (GameManager.screenWidth / 2) - Game.smallFont.getStringWidth("DRAG THE BUTTONS TO REPOSITION THEM") / 2, (GameManager.screenHeight * 20) / 100);
        Bitmap.drawBitmap(batch, BitmapCacher.adrenalineLogo, adrenalineButtonPosition.x, adrenalineButtonPosition.y);
        Bitmap.drawBitmap(batch, BitmapCacher.iconJump, iconJumpPoint.x, iconJumpPoint.y);
        // The slide button is drawn as the jump image turned 180 degrees about its centre.
        Bitmap.drawBitmap(batch, BitmapCacher.iconJump, iconSlidePoint.x, iconSlidePoint.y, BitmapCacher.iconJump.getWidth() / 2, BitmapCacher.iconJump.getHeight() / 2, 180.0F, 1.0F, 1.0F);
        Bitmap.drawBitmap(batch, BitmapCacher.backButtonBitmap, BitmapCacher.backButtonBitmapPos.x, BitmapCacher.backButtonBitmapPos.y);
        Bitmap.drawBitmap(batch, BitmapCacher.resetControlsButton, BitmapCacher.resetControlsButtonPos.x, BitmapCacher.resetControlsButtonPos.y);
    }

    /************************************
     * State Transitions
     ************************************/
    private void pauseGame() {
        Debug.print("setting pause screen");
        previousState = currentScreen;
        currentScreen = 204;
        // Sounds still playing are recorded so resumeGame can replay them.
        stopSounds();
        // Restarts the opening animation each time, so taps wait for it again.
        pauseAnimation.setAnimation("pause", false);
    }

    public void set_SCREEN_FAILED() {
        // Diamonds are banked, as allowSaveMe does when the tribe catches the player.
        Game.addDiamondsAndSave(diamondsAchived);
        diamondsAchived = 0;
        stopSounds();
        currentScreen = 207;
        if (caughtAnimation != null) {
            // The caught animation's atlas is disposed here, since the screen leaves state 211 for
            // good.
            caughtAnimation.atlas.dispose();
            caughtAnimation = null;
        }
    }

    public void set_SCREEN_PLAYER_ESCAPED() {
        // The stage-clear sound, and the stopping of running sounds, happen only when the stage
        // has music.
        if (currentMode.backgroundMusic != null) {
            stopSounds();
            pauseBgMusic();
            SoundManager.play(Constants.SOUND_STAGE_CLEAR);
        }
        // River mode skips ending the player's action.
        if (modeID != 705 && !player.isRunState()) {
            player.setRunState();
        }
        // Coins are banked before state 206.
        Game.addDiamondsAndSave(diamondsAchived);
        // State 206 keeps updating the stage but accepts no taps; set_SCREEN_PLAYER_ESCAPED_STATS
        // moves on to the results.
        currentScreen = 206;
    }

    public void set_SCREEN_PLAYER_ESCAPED_STATS() {
        stopSounds();
        startBgMusic();
        // Results are saved before unlockNextLevel runs, because at level 58 it advances
        // currentLevel. saveStarRating would then write to the wrong level.
        calculateResults();
        currentScreen = 205; // Set screen to level complete screen
        // Runs after 205 is set, and may switch to the cutscene view.
        unlockNextLevel();
    }

    private void unlockNextLevel() {
        // Level 60 goes straight to the ending cutscene and leaves the unlock count as it is.
        if (currentLevelID == 60) {
            viewStoryView.currentStory = 107;
            Game.changeView(607);
        } else {
            // Finishing the highest unlocked level opens two more; finishing the one just below it
            // opens one. For example, with 10 unlocked, finishing 10 gives 12 and finishing 9
            // gives 11. The total is capped at 60.
            if (currentLevelID == Game.unLockedLevels) {
                Game.unLockedLevels += 2;
            } else if (currentLevelID == Game.unLockedLevels - 1) {
                Game.unLockedLevels++;
            }
            if (Game.unLockedLevels > 60) {
                Game.unLockedLevels = 60;
            }
            // The count is saved on every finish, whether it changed or not.
            Game.saveUnlockedLevelsInStorage();
            Debug.print("Game.unLockedLevels---------------- : " + Game.unLockedLevels);
            // Level 58 skips ahead: currentLevel becomes 59, and that level's cutscene plays
            // first.
            if (currentLevelID == 58) {
                currentLevelID++;
                viewStoryView.currentStory = 108;
                Game.changeView(607);
                // Game.modeLevelPair is indexed from zero, so entry 58 gives level 59's mode.
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
            }
        }
    }

    public void set_SCREEN_GAME_OVER_SURVIVAL() {
        // Also rates and saves stars for currentLevelID; saveStarRating writes nothing when it is
        // outside 1 to 60.
        calculateResults();
        currentScreen = 208;
        stopSounds(); // Stop any currently playing sounds
        Game.addDiamondsAndSave(diamondsAchived);
        // The top score is saved as the result screen opens, before any name entry.
        saveTopScore();
    }

    public void set_SCREEN_PLAYER_CAUGHT() {
        Debug.print("setting caught screen");
        currentScreen = 211;
        stopSounds(); // Stop any currently playing sounds
        // Music stops so the game-over sound plays alone; update restarts the music when that
        // sound ends.
        pauseBgMusic();
        SoundManager.play(Constants.SOUND_GAME_OVER);
        // caughtFrames is reset, so update waits 32 calls before showing this animation.
        caughtAnimation = new SkeletonAnimation("playerCaught", 0.5F, null);
        caughtAnimation.skeleton.setX(GameManager.screenWidth / 2);
        caughtAnimation.skeleton.setY(GameManager.screenHeight);
        caughtAnimation.setAnimation("final2", true);
        caughtFrames = 0;
    }

    private void resumeGame() {
        // The save button path, togglePause and pause() in state 204 all leave previousState at
        // 204 or 212. Those cases resume into the running state 203 rather than back into a menu.
        if (previousState != 204 && previousState != 212) {
            currentScreen = previousState;
        } else {
            currentScreen = 203;
        }
        resumeSounds();
    }

    public void restartLevel() {
        // Resets this attempt in place: the map, camera and player rewind, the chasers respawn,
        // counters, stars and power-ups clear, and the adrenaline bar refills. It reuses the
        // loaded mode and assets, so no loading screen appears.
        adrenalineActive = false;
        isJumpButtonPressed = false;
        isSlidePressed = false;
        stopSounds();
        // Restart enters 202, like a fresh load; in 202 taps only dismiss the river popup.
        currentScreen = 202;
        drawPlayerBehindTiles = false;
        // Empties the manager's object lists before spawnEnemies adds new chasers.
        gom.emptyAllVectors();
        // River mode (stage type 705) has no tile map to reset, so only its DuckRunner is reset.
        if (currentMode.ID == 705) {
            ((PlayerRiver) player).reSet();
        } else {
            map.restart();
            centerCamera();
            player.reSet();
        }
        speed = 0.0F;
        // spawnEnemies always sets needsRefresh, so after the first spawn the chasers' static
        // state is cleared and they are spawned again.
        if (gom.isTribeSpawn) {
            Tribe.isTribeSlowDownPowerActivated = false;
            Tribe.tribeSlowDownPowerCounter = -1;
            Tribe.noOfTribes = 0;
            spawnEnemies();
        }
        currentMode.reSetMode();
        diamondsAchived = 0;
        coinsAchived = 0;
        fallCounter = 0;
        // -1 is not a star count; starChar stores it as '0'.
        rewardStars = -1;
        // Power-up settings are reset here as in deallocate.
        PowerUps.reSetPowerupsSettings();
        if (modeID != 705) {
            setupAdrenaline();
        }
        survivalScore = 0.0F;
        survivalModeSpawnPoint = 0;
        isSurvivalModeRespawnPointConsidered = false;
        instance.isAdrenalinePowerActivated = false;
        Tribe.reSetVariables();
    }

    // Some levels open a cutscene first; otherwise the next level is loaded in place
    private void nextLevel() {
        // For example, finishing level 5 makes it 6, which opens cutscene 104 first; finishing
        // level 6 makes it 7 and reloads in place.
        currentLevelID++;
        switch (currentLevelID) {
            case 6:
                viewStoryView.currentStory = 104;
                Game.changeView(607);
                // levelOrder is indexed from zero while levels count from one, hence currentLevel
                // - 1. For cutscene levels only modeId is set, and this screen is not disposed
                // here.
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                break;
            case 9:
                viewStoryView.currentStory = 102;
                Game.changeView(607);
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                break;
            case 14:
                viewStoryView.currentStory = 105;
                Game.changeView(607);
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                break;
            case 17:
                viewStoryView.currentStory = 103;
                Game.changeView(607);
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                break;
            case 22:
                viewStoryView.currentStory = 106;
                Game.changeView(607);
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                break;
            case 59:
                viewStoryView.currentStory = 108;
                Game.changeView(607);
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                break;
            default:
                // dispose() sets modeId to -1 and instance to null. modeId must therefore be read
                // from levelOrder after dispose, and initialize() must follow to set instance
                // again and return to the loading state 201.
                deallocate();
                modeID = (Integer) Game.modeLevelPair.elementAt(currentLevelID - 1);
                initialize();
                break;
        }
    }

    private void quitToMenu() {
        // Stops the tracked sounds before switching to view 601.
        stopSounds();
        Game.changeView(601);
    }

    public void actionTap_To_Change_Name() {
        // The next update asks PlatformService for a name and then returns to 208.
        currentScreen = 209;
    }

    public void stopSounds() {
        Debug.print("stopping sounds ......................");
        // Clearing first means resumeSounds replays only what this call stopped. A second call
        // with nothing playing leaves nothing to resume.
        soundList.removeAllElements();
        Debug.print("" + SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_FAST));
        Debug.print("" + SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_SLOW));
        Debug.print("" + SoundManager.isPlaying(Constants.SOUND_CHASING_BIRD));
        Debug.print("" + SoundManager.isPlaying(Constants.SOUND_TRIBE_CHASING));
        Debug.print("" + SoundManager.isPlaying(Constants.SOUND_COIN));
        // Seven sounds are tracked; anything else, such as the stage music, is left playing.
        if (SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_FAST)) {
            Debug.print("stopping footstep fast sound ......");
            SoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
            soundList.addElement(Constants.SOUND_PLAYER_FOOTSTEP_FAST);
        }
        if (SoundManager.isPlaying(Constants.SOUND_PLAYER_FOOTSTEP_SLOW)) {
            Debug.print("stopping footstep slow sound ......");
            SoundManager.stop(Constants.SOUND_PLAYER_FOOTSTEP_SLOW);
            soundList.addElement(Constants.SOUND_PLAYER_FOOTSTEP_SLOW);
        }
        if (SoundManager.isPlaying(Constants.SOUND_CHASING_BIRD)) {
            Debug.print("stopping chasing bird sound ......");
            SoundManager.stop(Constants.SOUND_CHASING_BIRD);
            soundList.addElement(Constants.SOUND_CHASING_BIRD);
        }
        if (SoundManager.isPlaying(Constants.SOUND_TRIBE_CHASING)) {
            Debug.print("stopping tribe chasing sound ......");
            SoundManager.stop(Constants.SOUND_TRIBE_CHASING);
            soundList.addElement(Constants.SOUND_TRIBE_CHASING);
        }
        if (SoundManager.isPlaying(Constants.SOUND_TRIBE_SHOKED)) {
            Debug.print("stopping tribe shoked sound ......");
            SoundManager.stop(Constants.SOUND_TRIBE_SHOKED);
            soundList.addElement(Constants.SOUND_TRIBE_SHOKED);
        }

        if (SoundManager.isPlaying(Constants.SOUND_PLAYER_SLIDE)) {
            Debug.print("stopping slide sound ......");
            SoundManager.stop(Constants.SOUND_PLAYER_SLIDE);
            soundList.addElement(Constants.SOUND_PLAYER_SLIDE);
        }

        if (SoundManager.isPlaying(Constants.SOUND_COIN)) {
            Debug.print("stopping coin sound ......");
            SoundManager.stop(Constants.SOUND_COIN);
            soundList.addElement(Constants.SOUND_COIN);
        }
        Debug.print("stopping a end ......................");
    }

    public void resumeSounds() {
        Debug.print("resuming sounds....................");
        // Replays exactly the sounds stopSounds found playing.
        for (int i = 0; i < soundList.size(); i++) {
            SoundManager.play(soundList.elementAt(i));
        }
    }

    /**
     * Actions performed when the mouse or touch is released
     **/
    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // Only the running state and the reposition screen react to a release.
        if (currentScreen == 203) {
            // A release on the button itself ends adrenaline without passing the touch to the
            // mode.
            if (modeID != 705 && x > adrenalineButtonPosition.x && x < adrenalineButtonPosition.x + BitmapCacher.adrenalineLogo.getWidth()
                    && y > adrenalineButtonPosition.y && y < adrenalineButtonPosition.y + BitmapCacher.adrenalineLogo.getHeight()) {
                adrenalineActive = false;
                deactivateAdrenaline();
            } else {
                if (currentMode != null) {
                    currentMode.pointerReleased(x, y, pointer);
                }
                // Lifting the adrenaline finger elsewhere ends adrenaline too.
                if (pointer == adrenalinePointer) {
                    adrenalineActive = false;
                    deactivateAdrenaline();
                }
            }
        } else if (currentScreen == 212) {
            releaseButtons(x, y, pointer);
        }
    }

    /**
     * Actions performed when the cursor is dragged
     **/
    @Override
    public void pointerDragged(int pointer, int x, int y) {
        // Drags are ignored while the river help popup is up: mode 705, GameMain.soundEnabled
        // false, and fewer than 120 frames of riverPopupTimer.
        if (currentMode != null && (Game.showedRiverTutorial || modeID != 705 || !(riverPopupTimer < 120.0F))) {
            // -1 means no finger holds adrenaline. Dragging that finger off the button ends
            // adrenaline and frees the pointer. Drags from other fingers go to the stage.
            if (adrenalinePointer == pointer && adrenalinePointer != -1) {
                if (x < adrenalineButtonPosition.x || x > adrenalineButtonPosition.x + BitmapCacher.adrenalineLogo.getWidth() * 2
                        || y < adrenalineButtonPosition.y || y > adrenalineButtonPosition.y + BitmapCacher.adrenalineLogo.getHeight()) {
                    adrenalineActive = false;
                    adrenalinePointer = -1;
                    deactivateAdrenaline();
                }
            } else {
                currentMode.pointerDragged(x, y, pointer);
            }
            // In state 212 the mode also receives each drag before dragButtons moves the grabbed
            // controls.
            if (currentScreen == 212 && modeID != 705) {
                dragButtons(x, y, pointer);
            }
        }
    }

    /**
     * Pauses a running game or resumes a paused one
     **/
    @Override
    public void onBackKey() {
        // The back key acts only in 203 and 204; in every other state it is ignored.
        if (currentScreen == 203) {
            previousState = currentScreen;
            pauseGame();
        } else if (currentScreen == 204) {
            // Recording 204 here makes resumeGame fall back to 203.
            previousState = currentScreen;
            resumeGame();
        }
    }

    @Override
    public void handleSwipe(int keyCode) {
        // Swipes reach the mode only in the running state 203.
        if (currentMode != null && currentScreen == 203) {
            currentMode.handleSwipe(keyCode);
        }
    }

    /**
     * Actions performed when the application is paused
     **/
    @Override
    public void pause() {
        // Result screens and the pause menu only stop music, the adjust screen 212 stays as it is,
        // and any other state after loading is moved into the pause menu; loading 201 is left
        // alone.
        Debug.print("in pause .........");
        if (currentScreen == 205) {
            pauseBgMusic();
        } else if (currentScreen == 207) {
            pauseBgMusic();
        } else if (currentScreen == 208) {
            pauseBgMusic();
        } else if (currentScreen == 204) {
            // Recording 204 makes a later resume from the menu fall back to 203.
            previousState = currentScreen;
            pauseBgMusic();
        } else if (currentScreen != 201) {
            if (currentScreen == 212) {
                pauseBgMusic();
            } else if (currentScreen != 204) {
                previousState = currentScreen;
                pauseGame();
                pauseBgMusic();
            }
        }
    }

    /**
     * Actions performed when the application is resumed
     **/
    @Override
    public void resume() {
        Debug.print("in resume .....");
        // Music restarts in every state after loading, including result screens and the pause
        // menu.
        if (currentScreen != 201 && Game.isSoundEnabled && currentMode.backgroundMusic != null) {
            currentMode.backgroundMusic.play();
            // In the pause menu the running sounds are stopped again after music restarts;
            // updatePauseMenu also stops them every paused frame.
            if (currentScreen == 204) {
                Debug.print("stopping sounds from.......");
                SoundManager.stop(Constants.SOUND_CHASING_BIRD);
                SoundManager.stop(Constants.SOUND_TRIBE_SHOKED);
                SoundManager.stop(Constants.SOUND_PLAYER_SLIDE);
                SoundManager.stop(Constants.SOUND_COIN);
            }
        }
    }

    private void pauseBgMusic() {
        // Both music helpers do nothing with sound disabled or on a stage without music.
        if (Game.isSoundEnabled && currentMode.backgroundMusic != null) {
            Debug.print("BG stopped");
            currentMode.backgroundMusic.stop();
        }
    }

    public void startBgMusic() {
        if (Game.isSoundEnabled && currentMode.backgroundMusic != null) {
            currentMode.backgroundMusic.play();
        }
    }


    void spawnEnemies() {
        // Reads stage.type and player.position, so stage and player must be assigned before this
        // runs.
        if (currentMode.ID == 705) {
            // The three river hazards all start at 63% of the screen height.
            float spawnY = (GameManager.screenHeight * 63) / 100;

            TribeRiver obj = (TribeRiver) instance.pool.newObject(TribeRiver.class);
            // The three river hazards start 20%, 25% and 30% of the screen width off the left
            // edge.
            obj.initializeObject(-(GameManager.screenWidth * 20) / 100, (int) spawnY, 100, Constants.MAP_SPEED_IN_RIVER_MODE * 15.0F / 100.0F, Constants.MAP_SPEED_IN_RIVER_MODE * 15.0F / 100.0F, -(GameManager.screenWidth * 20) / 100, (GameManager.screenWidth * 25) / 100, 4000L, 3000L, (GameManager.screenHeight * 80) / 100, 0.8F);
            GameObjectManager.enemyGameObjectVector.addElement(obj);

            obj = (TribeRiver) instance.pool.newObject(TribeRiver.class);
            obj.initializeObject(-(GameManager.screenWidth * 25) / 100, (int) spawnY, 100, Constants.MAP_SPEED_IN_RIVER_MODE * 15.0F / 100.0F, Constants.MAP_SPEED_IN_RIVER_MODE * 15.0F / 100.0F, -(GameManager.screenWidth * 25) / 100, (GameManager.screenWidth * 22) / 100, 3000L, 1500L, (GameManager.screenHeight * 80) / 100, 0.5F);
            GameObjectManager.enemyGameObjectVector.addElement(obj);

            obj = (TribeRiver) instance.pool.newObject(TribeRiver.class);
            obj.initializeObject(-(GameManager.screenWidth * 30) / 100, (int) spawnY, 101, Constants.MAP_SPEED_IN_RIVER_MODE * 15.0F / 100.0F, Constants.MAP_SPEED_IN_RIVER_MODE * 15.0F / 100.0F, -(GameManager.screenWidth * 30) / 100, (GameManager.screenWidth * 17) / 100, 1500L, 3000L, (GameManager.screenHeight * 80) / 100, 0.2F);
            GameObjectManager.enemyGameObjectVector.addElement(obj);

            TribeRiver._WorldTribesCurrentLoaction = new Point();
        } else {
            Tribe obj = (Tribe) pool.newObject(Tribe.class);
            // Three chasers start two, three and four tiles behind the player, with float
            // arguments 0, 0.5 and 1.0. Only the first gets the true flag.
            obj.initializeObject((int) player.position.x - TileMap.TILE_SIZE * 2, 0, 101, 0, -TileMap.TILE_SIZE * 6, 0.0F, true);
            // For example, tiles 40 wide and a player at x 300 give starting x 220, 180 and 140.
            GameObjectManager.enemyGameObjectVector.addElement(obj);

            obj = (Tribe) pool.newObject(Tribe.class);
            obj.initializeObject((int) player.position.x - TileMap.TILE_SIZE * 3, 0, 101, 0, -TileMap.TILE_SIZE * 8, 0.5F, false);
            GameObjectManager.enemyGameObjectVector.addElement(obj);

            obj = (Tribe) pool.newObject(Tribe.class);
            obj.initializeObject((int) player.position.x - TileMap.TILE_SIZE * 4, 0, 100, 0, -TileMap.TILE_SIZE * 10, 1.0F, false);
            GameObjectManager.enemyGameObjectVector.addElement(obj);

            // Resetting furthestX makes checkNearCatch measure from the new chasers only.
            Tribe._WorldTribesCurrentLoaction = 0.0F;
        }

        // Marks the set as fresh; restartLevel tests this flag to decide whether to respawn.
        gom.isTribeSpawn = true;
        // Clears the shared spear-thrown flag with every spawn.
        GameObjectManager.isGamePlaySpearsThrown = false;
    }

    public void calculateResults() {
        Debug.print("coinsAchived : " + coinsAchived);
        Debug.print("mapCoinsCounter : " + totalCoins);
        if (totalCoins != 0) {
            if (coinsAchived == totalCoins) {
                coinsText = "All Coins";
            } else {
                // The percentage is computed in integers before the cast, so 7 of 9 shows "77.0%".
                // When totalCoins is zero, coinsText keeps its previous value.
                coinsText = "Collected " + (float) ((coinsAchived * 100) / totalCoins) + "% Coins.";
            }
        }
        if (diamondCount != 0) {
            if (diamondsAchived == diamondCount) {
                diamondsText = "All Diamonds";
            } else {
                // Same integer percentage as above, measured against the diamond tiles counted at
                // load. A zero diamondCount leaves diamondsText unchanged.
                diamondsText = ((diamondsAchived * 100) / diamondCount) + "%";
            }
        }

        // Stars depend on coins only; diamonds affect only diamondsText.
        calculateStars();
        Debug.print("reward stars : " + rewardStars);
        // Saved on every call, so replaying a level overwrites its stars, even with a lower
        // rating.
        saveStarRating();
    }

    public char starChar(int value) {
        // The codes 48 to 51 are the characters '0' to '3'. Any other value, including the -1 set
        // by restartLevel, is stored as '0'.
        int correspondingChar = 48;
        switch (value) {
            case 1:
                correspondingChar = 49;
                break;
            case 2:
                correspondingChar = 50;
                break;
            case 3:
                correspondingChar = 51;
                break;
            default:
                break;
        }
        return (char) correspondingChar;
    }

    // Star ratings are stored as one digit per level, ten levels per preference entry
    private void saveStarRating() {
        // For example, level 23 goes to "starData_21_30" at index 2. The stored string must
        // already exist and hold at least ten characters, since setCharAt throws past its length.
        // Levels outside 1 to 60 save nothing.
        if (currentLevelID >= 1 && currentLevelID <= 10) {
            StringBuffer stringBuffer = new StringBuffer(Storage.readData("starData_1_10"));
            stringBuffer.setCharAt(currentLevelID - 1, starChar(rewardStars));
            Storage.saveData("starData_1_10", stringBuffer.toString());
        } else if (currentLevelID >= 11 && currentLevelID <= 20) {
            StringBuffer stringBuffer = new StringBuffer(Storage.readData("starData_11_20"));
            stringBuffer.setCharAt(currentLevelID - 11, starChar(rewardStars));
            Storage.saveData("starData_11_20", stringBuffer.toString());
        } else if (currentLevelID >= 21 && currentLevelID <= 30) {
            StringBuffer stringBuffer = new StringBuffer(Storage.readData("starData_21_30"));
            stringBuffer.setCharAt(currentLevelID - 21, starChar(rewardStars));
            Storage.saveData("starData_21_30", stringBuffer.toString());
        } else if (currentLevelID >= 31 && currentLevelID <= 40) {
            StringBuffer stringBuffer = new StringBuffer(Storage.readData("starData_31_40"));
            stringBuffer.setCharAt(currentLevelID - 31, starChar(rewardStars));
            Storage.saveData("starData_31_40", stringBuffer.toString());
        } else if (currentLevelID >= 41 && currentLevelID <= 50) {
            StringBuffer stringBuffer = new StringBuffer(Storage.readData("starData_41_50"));
            stringBuffer.setCharAt(currentLevelID - 41, starChar(rewardStars));
            Storage.saveData("starData_41_50", stringBuffer.toString());
        } else if (currentLevelID >= 51 && currentLevelID <= 60) {
            StringBuffer stringBuffer = new StringBuffer(Storage.readData("starData_51_60"));
            stringBuffer.setCharAt(currentLevelID - 51, starChar(rewardStars));
            Storage.saveData("starData_51_60", stringBuffer.toString());
        }
    }

    private void calculateStars() {
        // Thresholds use integer division. For example, 20 coins on the map need 14 for three
        // stars, 10 for two and 6 for one. With no coins on the map every count passes the first
        // test, giving three stars.
        if (coinsAchived >= totalCoins * 70 / 100) {
            rewardStars = 3;
        } else if (coinsAchived >= totalCoins * 50 / 100) {
            rewardStars = 2;
        } else if (coinsAchived >= (totalCoins * 30) / 100) {
            rewardStars = 1;
        } else {
            rewardStars = 0;
        }
    }

    /**
     * Adrenaline drains or refills only while the player is in none of the listed states: falling,
     * hit, bird attack, trapped, being pulled, climbed, rope flip, hanging climbed or in air.
     */
    public void updateAdrenaline() {
        if (!player.isFallState()) {
            if (player.imageSet.currentState != Constants.STATE_PLAYER_ON_FIRE) {
                if (player.imageSet.currentState != Constants.STATE_PLAYER_BIRD_ATTACK) {
                    if (player.imageSet.currentState != Constants.STATE_PLAYER_TRAPPED) {
                        if (!player.isSlipState()) {
                            if (player.imageSet.currentState != Constants.STATE_PLAYER_CLIMBED) {
                                if (player.imageSet.currentState != Constants.STATE_PLAYER_FLIP_ON_BAMBOO) {
                                    if (player.imageSet.currentState != Constants.STATE_PLAYER_HANGING_AND_CLIMBED) {
                                        if (player.imageSet.currentState != Constants.STATE_PLAYER_IN_AIR) {
                                            // Draining needs both the flag and a positive level;
                                            // deactivateAdrenaline clears the flag once the level
                                            // reaches zero.
                                            if (isAdrenalinePowerActivated && currentAdrenalinePowerLevel > 0.0F) {
                                                if (player.imageSet.currentState != Constants.STATE_PLAYER_CLIMBED && player.imageSet.currentState != Constants.STATE_PLAYER_CLIMBED) {
                                                    // Each call spends 0.25% of adrenalineRate. For
                                                    // example, an adrenalineRate of 192.6 spends 0.4815
                                                    // per call, so a full bar lasts 400 calls.
                                                    currentAdrenalinePowerLevel -= 0.25F * adrenalinePowerBarSize / 100.0F;
                                                } else {
                                                    currentAdrenalinePowerLevel -= 0.17F * adrenalinePowerBarSize / 150.0F;
                                                }
                                                // While draining, maxAdrenaline is lowered along
                                                // with adrenaline. The refill below only runs while
                                                // adrenaline is under maxAdrenaline, so spent
                                                // adrenaline is not won back. Only setupAdrenaline
                                                // restores the full bar.
                                                adrenalinePowerLevel = currentAdrenalinePowerLevel;
                                                if (currentAdrenalinePowerLevel <= 0.0F) {
                                                    // deactivateAdrenaline also returns a fast player
                                                    // state to its normal one.
                                                    deactivateAdrenaline();
                                                }
                                            }
                                            // For example, a bar of 192.6 refills 5.778 per call,
                                            // and the last step may pass adrenalinePowerLevel.
                                            if (currentAdrenalinePowerLevel < adrenalinePowerLevel) {
                                                // Refill adds 3% of adrenalineRate per call, and
                                                // only while adrenaline is below maxAdrenaline.
                                                currentAdrenalinePowerLevel += 3.0F * adrenalinePowerBarSize / 100.0F;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the listed animations start the drain; any other animation leaves it off.
     */
    void activateAdrenaline() {
        // For climb trying, crouch walk, rope hanging and running, the flag is set before the
        // player's setter is called again, so the setter runs with it on.
        if (player.imageSet.currentState == Constants.STATE_PLAYER_CLIMB_TRYING) {
            isAdrenalinePowerActivated = true;
            player.setClimbTryingState();
        } else if (player.imageSet.currentState == Constants.STATE_PLAYER_CROUCH_WALK) {
            isAdrenalinePowerActivated = true;
            player.setCrouchWalkState(false, 1);
        } else if (player.imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING) {
            isAdrenalinePowerActivated = true;
            player.setRopeHangingState();
            player.setRopeHangingSpeed();
        } else if (player.isRunState()) {
            isAdrenalinePowerActivated = true;
            player.setRunState();
            player.setRunSpeed();
        } else if (player.isFallState() || player.imageSet.currentState == Constants.STATE_PLAYER_ON_FIRE ||
                player.imageSet.currentState == Constants.STATE_PLAYER_BIRD_ATTACK ||
                player.imageSet.currentState == Constants.STATE_PLAYER_TRAPPED ||
                player.isSlipState() ||
                player.imageSet.currentState == Constants.STATE_PLAYER_CLIMBED ||
                player.imageSet.currentState == Constants.STATE_PLAYER_FLIP_ON_BAMBOO ||
                player.imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED ||
                player.imageSet.currentState == Constants.STATE_PLAYER_IN_AIR) {
            // These states only raise the flag; updateAdrenaline starts draining once the player
            // leaves them.
            isAdrenalinePowerActivated = true;
        }
    }


    /**
     * Mirrors activateAdrenaline: each fast variant goes back to normal, and a runner not in
     * runFast only gets scorePerFrame reset.
     */
    void deactivateAdrenaline() {
        // The flag is cleared first, so the setters below run with it off.
        isAdrenalinePowerActivated = false;
        if (player.imageSet.currentState == Constants.STATE_PLAYER_CLIMB_TRYING_FAST) {
            player.setClimbTryingState();
        }
        if (player.imageSet.currentState == Constants.STATE_PLAYER_CROUCH_WALK_FAST) {
            player.setCrouchWalkState(false, 1);
        }
        if (player.imageSet.currentState == Constants.STATE_PLAYER_ROPE_HANGING_FAST) {
            player.setRopeHangingState();
            player.setRopeHangingSpeed();
        } else if (player.imageSet.currentState == Constants.STATE_PLAYER_RUN_FAST) {
            player.setRunState();
            player.setRunSpeed();
            player.currentSpeedBackUp = speed;
        } else if (player.isRunState()) {
            // A runner not in the fast run state gets the normal scroll speed from
            // Constants.MAP_SPEED.
            speed = Constants.MAP_SPEED;
        }
    }

    /**
     * Actions performed when the screen is released
     **/
    @Override
    public void deallocate() {
        // Tears down everything a load built: music, sounds, mode, animations, object manager, the
        // static map, player and route, layout points and cached bitmaps. Afterwards currentScreen
        // is -1, which update and paint ignore.
        Tribe.reSetVariables();
        adrenalineActive = false;
        isJumpButtonPressed = false;
        isSlidePressed = false;
        drawPlayerBehindTiles = false;
        // stage.position is the handle startBgMusic plays; it is stopped and disposed before the
        // stage is reset.
        if (currentMode.backgroundMusic != null) {
            currentMode.backgroundMusic.stop();
            currentMode.backgroundMusic.unload();
        }
        SoundManager.removeAll();
        currentMode.deallocate();
        // saveMeTimer exists only after a survival load.
        if (saveMeTimer != null) {
            saveMeTimer.atlas.dispose();
            saveMeTimer = null;
            saveMeFont = null;
        }
        if (riverPopup != null) {
            riverPopup.dispose();
            riverPopup = null;
        }
        currentScreen = -1;
        modeID = -1;
        map = null;
        player = null;
        tribeRoute = null;
        currentMode = null;
        // Errors from the object manager are printed so the rest of the teardown still runs.
        try {
            gom.emptyAllVectors();
            gom.deallocate();
            gom = null;
        } catch (Exception e) {
            Debug.print("gameObjectmanager deallocate error" + e);
        }
        instance = null;
        pool = null;
        adrenalineButtonPosition = null;
        iconJumpPoint = null;
        soundManager = null;
        stageBackground = null;
        soundList = null;
        if (pauseAnimation != null) {
            pauseAnimation.atlas.dispose();
            pauseAnimation = null;
        }
        pausePosition = null;
        resumeArea = null;
        restartArea = null;
        quitArea = null;
        _WorldSpawnTilePosition = null;
        centerPosition = titlePosition = leftPanelPosition = rightPanelPosition = topRightPosition = secondaryPosition = tertiaryPosition = quaternaryPosition = centerIconPosition =
                retryButtonPosition = quitButtonPosition = shareButtonPosition = replayButtonPosition = nextButtonPosition = rankButtonPosition = facebookButtonPosition =
                        tapTextPosition = namePosition = changeButtonPosition = scoreValuePosition = bestScorePosition = null;
        coinsText = null;
        stateText = null;
        diamondsText = null;
        PowerUps.reSetPowerupsSettings();
        // loadGame loads these bitmaps again on the next load.
        BitmapCacher.deallocate();
        coinsAchived = 0;
        diamondsAchived = 0;
        speed = 0.0F;
        Game.showAd = true;
    }

    private LevelSettings createLevelConfig(int lev) {
        LevelSettings result = new LevelSettings();
        // Levels 9, 10, 35, 37, 43, 44, 55 and 56 set only duration; the rest set the width and
        // height passed to TileMap. Unlisted levels keep the LevelSettings defaults.
        switch (lev) {
            // For example, level 4 gives an 800 by 30 grid, while level 43 gives a duration of
            // 60000 and keeps the default grid.
            case 1:
                result.width = 300;
                result.height = 15;
                break;
            case 2:
                result.width = 800;
                result.height = 15;
                break;
            case 3:
                result.width = 800;
                result.height = 20;
                break;
            case 4:
                result.width = 800;
                result.height = 30;
                break;
            case 5:
                result.width = 800;
                result.height = 25;
                break;
            case 6:
                result.width = 1000;
                result.height = 22;
                break;
            case 7:
                result.width = 1000;
                result.height = 25;
                break;
            case 8:
                result.width = 1000;
                result.height = 20;
                break;
            case 9:
                result.duration = 30000L;
                break;
            case 10:
                result.duration = 30000L;
                break;
            case 11:
                result.width = 800;
                result.height = 25;
                break;
            case 12:
                result.width = 1000;
                result.height = 27;
                break;
            case 13:
                result.width = 1000;
                result.height = 25;
                break;
            case 14:
                result.width = 800;
                result.height = 25;
                break;
            case 15:
                result.width = 800;
                result.height = 25;
                break;
            case 16:
                result.width = 1000;
                result.height = 20;
                break;
            case 17:
                result.width = 1200;
                result.height = 25;
                break;
            case 18:
                result.width = 800;
                result.height = 40;
                break;
            case 19:
                result.width = 1200;
                result.height = 25;
                break;
            case 20:
                result.width = 1200;
                result.height = 25;
                break;
            case 21:
                result.width = 1200;
                result.height = 25;
                break;
            case 22:
                result.width = 800;
                result.height = 35;
                break;
            case 23:
                result.width = 800;
                result.height = 15;
                break;
            case 24:
                result.width = 1000;
                result.height = 15;
                break;
            case 25:
                result.width = 800;
                result.height = 30;
                break;
            case 26:
                result.width = 800;
                result.height = 25;
                break;
            case 27:
                result.width = 1000;
                result.height = 25;
                break;
            case 28:
                result.width = 1000;
                result.height = 35;
                break;
            case 29:
                result.width = 1000;
                result.height = 22;
                break;
            case 30:
                result.width = 1000;
                result.height = 22;
                break;
            case 31:
                result.width = 1200;
                result.height = 35;
                break;
            case 32:
                result.width = 1200;
                result.height = 27;
                break;
            case 33:
                result.width = 1000;
                result.height = 20;
                break;
            case 34:
                result.width = 1000;
                result.height = 20;
                break;
            case 35:
                result.duration = 45000L;
                break;
            case 36:
                result.width = 1200;
                result.height = 25;
                break;
            case 37:
                result.duration = 45000L;
                break;
            case 38:
                result.width = 1200;
                result.height = 25;
                break;
            case 39:
                result.width = 1500;
                result.height = 15;
                break;
            case 40:
                result.width = 1500;
                result.height = 30;
                break;
            case 41:
                result.width = 1500;
                result.height = 25;
                break;
            case 42:
                result.width = 1500;
                result.height = 25;
                break;
            case 43:
                result.duration = 60000L;
                break;
            case 44:
                result.duration = 60000L;
                break;
            case 45:
                result.width = 1500;
                result.height = 30;
                break;
            case 46:
                result.width = 1500;
                result.height = 30;
                break;
            case 47:
                result.width = 1500;
                result.height = 25;
                break;
            case 48:
                result.width = 1500;
                result.height = 30;
                break;
            case 49:
                result.width = 1500;
                result.height = 15;
                break;
            case 50:
                result.width = 1500;
                result.height = 15;
                break;
            case 51:
                result.width = 1500;
                result.height = 15;
                break;
            case 52:
                result.width = 1500;
                result.height = 15;
                break;
            case 53:
                result.width = 1500;
                result.height = 15;
                break;
            case 54:
                result.width = 1500;
                result.height = 15;
                break;
            case 55:
                result.duration = 60000L;
                break;
            case 56:
                result.duration = 60000L;
                break;
            case 57:
                result.width = 1000;
                result.height = 25;
                break;
            case 58:
                result.width = 1200;
                result.height = 30;
                break;
            case 59:
                result.width = 1000;
                result.height = 15;
                break;
            case 60:
                result.width = 1200;
                result.height = 25;
                break;
            default:
                break;
        }
        return result;
    }

    public void switchBackround() {
        // Survival cycles backgrounds: 1 night, 2 village, 3 beach, 4 night, 5 jungle. Beyond 5
        // nothing changes.
        switchModeCounter++;
        Debug.print("survivalModeSwitchModeCounter : " + switchModeCounter);
        switch (switchModeCounter) {
            case 1: {
                // Each case loads three new background bitmaps into a fresh array and points the
                // map's crouch and X tile replacements at the matching tile set.
                Bitmap bg_1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
                Bitmap bg_2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
                Bitmap bg_3 = new Bitmap("/images/backgrounds/night/nightBg3.png");
                currentMode.levelBgZDownBitmap = new GameBackground[3];
                currentMode.levelBgZDownBitmap[0] = new GameBackground(bg_1, 0, 0);
                currentMode.levelBgZDownBitmap[1] = new GameBackground(bg_2, 0, 0);
                currentMode.levelBgZDownBitmap[2] = new GameBackground(bg_3, 0, 0);
                // Uses map, so this needs a tile-map stage such as survival.
                map.bitmapToPlaceInstedOfCrouchTile = BitmapCacher.nightTileSet[12];
                map.bitmapToPlaceInstedOfXTile = BitmapCacher.nightTileSet[17];
            }
            break;
            case 2: {
                Bitmap bg_1 = new Bitmap("/images/backgrounds/village/villageBg1.png");
                Bitmap bg_2 = new Bitmap("/images/backgrounds/village/villageBg2.png");
                Bitmap bg_3 = new Bitmap("/images/backgrounds/village/villageBg3.png");
                currentMode.levelBgZDownBitmap = new GameBackground[3];
                currentMode.levelBgZDownBitmap[0] = new GameBackground(bg_1, 0, 0);
                currentMode.levelBgZDownBitmap[1] = new GameBackground(bg_2, 0, 0);
                currentMode.levelBgZDownBitmap[2] = new GameBackground(bg_3, 0, 0);
                map.bitmapToPlaceInstedOfCrouchTile = BitmapCacher.ruinsTileSet[17];
                map.bitmapToPlaceInstedOfXTile = BitmapCacher.ruinsTileSet[24];
            }
            break;
            case 3: {
                Bitmap bg_1 = new Bitmap("/images/backgrounds/beach/beachBg1.png");
                Bitmap bg_2 = new Bitmap("/images/backgrounds/beach/beachBg2.png");
                Bitmap bg_3 = new Bitmap("/images/backgrounds/beach/beachBg3.png");
                currentMode.levelBgZDownBitmap = new GameBackground[3];
                currentMode.levelBgZDownBitmap[0] = new GameBackground(bg_1, 0, 0);
                currentMode.levelBgZDownBitmap[1] = new GameBackground(bg_2, 0, 0);
                currentMode.levelBgZDownBitmap[2] = new GameBackground(bg_3, 0, 0);
                map.bitmapToPlaceInstedOfCrouchTile = BitmapCacher.beachTileSet[17];
                map.bitmapToPlaceInstedOfXTile = BitmapCacher.beachTileSet[24];
            }
            break;
            case 4: {
                Bitmap bg_1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
                Bitmap bg_2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
                Bitmap bg_3 = new Bitmap("/images/backgrounds/night/nightBg3.png");
                currentMode.levelBgZDownBitmap = new GameBackground[3];
                currentMode.levelBgZDownBitmap[0] = new GameBackground(bg_1, 0, 0);
                currentMode.levelBgZDownBitmap[1] = new GameBackground(bg_2, 0, 0);
                currentMode.levelBgZDownBitmap[2] = new GameBackground(bg_3, 0, 0);
                map.bitmapToPlaceInstedOfCrouchTile = BitmapCacher.nightTileSet[12];
                map.bitmapToPlaceInstedOfXTile = BitmapCacher.nightTileSet[17];
            }
            break;
            case 5: {
                Bitmap bg_1 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
                Bitmap bg_2 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
                Bitmap bg_3 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
                currentMode.levelBgZDownBitmap = new GameBackground[3];
                currentMode.levelBgZDownBitmap[0] = new GameBackground(bg_1, 0, 0);
                currentMode.levelBgZDownBitmap[1] = new GameBackground(bg_2, 0, 0);
                currentMode.levelBgZDownBitmap[2] = new GameBackground(bg_3, 0, 0);
                map.bitmapToPlaceInstedOfCrouchTile = BitmapCacher.jungleTileSet[12];
                map.bitmapToPlaceInstedOfXTile = BitmapCacher.jungleTileSet[17];
            }
            break;
            default:
                break;
        }
    }

    public void switchTileMapPosSurvivalMode() {
        // Acts once per set flag: the chasers line up behind the left edge as in reviveSaveMe, the
        // background cycle is reset, and the flag is cleared.
        if (isSurvivalModeRespawnPointConsidered) {
            Debug.print("survivalModeSpawnPoint : " + survivalModeSpawnPoint);
            Debug.print("survivalModeSwitchBackgroundCounter : " + switchModeCounter);
            for (int i = 0; i < GameObjectManager.enemyGameObjectVector.size(); i++) {
                Tribe chaser = (Tribe) GameObjectManager.enemyGameObjectVector.elementAt(i);
                // For example, tiles 40 wide and scrollX 2000 give the chasers world x 1960, 1920
                // and 1880.
                chaser.position.x = -TileMap.TILE_SIZE * (i + 1);
                chaser.tibeWorld.x = chaser.position.x + map.startX;
                chaser.routeIndex = chaser.getCurrentRouteIndexToFollowFromFollowTribeArray(chaser.tibeWorld.x);
            }
            // spawnPoint 1 restarts the cycle, so the next switch is night. Spawn point 2 loads
            // night now and sets the counter to 1, so the next switch goes to village. Other
            // values only move the chasers.
            if (survivalModeSpawnPoint == 1) {
                switchModeCounter = 0;
            } else if (survivalModeSpawnPoint == 2) {
                switchModeCounter = 1;
                Bitmap bg_1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
                Bitmap bg_2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
                Bitmap bg_3 = new Bitmap("/images/backgrounds/night/nightBg3.png");
                currentMode.levelBgZDownBitmap = new GameBackground[3];
                currentMode.levelBgZDownBitmap[0] = new GameBackground(bg_1, 0, 0);
                currentMode.levelBgZDownBitmap[1] = new GameBackground(bg_2, 0, 0);
                currentMode.levelBgZDownBitmap[2] = new GameBackground(bg_3, 0, 0);
                map.bitmapToPlaceInstedOfCrouchTile = BitmapCacher.nightTileSet[12];
                map.bitmapToPlaceInstedOfXTile = BitmapCacher.nightTileSet[17];
            }
            isSurvivalModeRespawnPointConsidered = false;
        }
    }
}
