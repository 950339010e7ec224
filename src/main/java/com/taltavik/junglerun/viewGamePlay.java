package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.GamePrefs;
import com.taltavik.core.Log;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.core.SpriteFrame;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.BitmapFont;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ObjectPool;
import com.taltavik.world.ScrollingLayer;
import com.taltavik.world.Vector3;

import java.io.IOException;

/**
 * Gameplay screen driven by the integer state below. The constructor stores it in the static
 * instance; dispose clears it, and nextLevel's in-place reload sets it again.
 */
public class GameplayScreen extends GameEntity {
    // Screen states: 201 loading, 202/203/206 running, 204 paused, 205 level complete, 207 game over,
    // 208 survival result, 209 name entry, 210 stage only, 211 caught, 212 reposition buttons, 213 save me
    public static int state;
    /**
     * Restored by resumeGame unless it is 204 or 212.
     */
    public static int previousState;
    public static int gameMode; // 901 survival, 902 story
    public static TileMap map;
    public static PlayerController player;
    public static GameplayScreen instance;
    public static RouteNode[] gameObjects;
    public static int modeId = -1;
    public static int currentLevel = -1;
    public int diamondCount;
    public float maxAdrenaline;
    public float adrenalineRate;
    public float adrenaline;
    public int bonusCount;
    public int coinsCollected; // How many coins collected
    public int totalCoins; // How many coins all together
    public float lowThreshold;
    public float highThreshold;
    public float boundaryX;
    public float leftLimit;
    public float loadTarget, loadProgress;
    long lastTick;
    Vector3 pausePosition;
    Vector3[] resumeArea, restartArea, quitArea;
    public Vector3 spawnPosition;
    public Vector3 hudPosition;
    Vector3 centerPosition, titlePosition, leftPanelPosition, rightPanelPosition, topRightPosition, secondaryPosition,
            tertiaryPosition, quaternaryPosition, centerIconPosition, scoreTextPosition, retryButtonPosition,
            quitButtonPosition, coinCounterPosition, coinIconPosition;
    public Vector3 menuButtonPosition;
    Vector3 shareButtonPosition, replayButtonPosition, nextButtonPosition, rankButtonPosition, facebookButtonPosition,
            tapTextPosition, namePosition, changeButtonPosition, scoreValuePosition, bestScorePosition;
    float progressBarY, loadingSpearX;
    ObjectList loadingSpears;
    Bitmap2[] spearFrames;
    int spearsLaunched;
    ObjectList spearPool;
    public float score;
    public Vector3 adrenalineHudPosition;
    public boolean levelStarted;
    public boolean tutorialShown;
    private boolean disposed;
    int rewardStars;
    private boolean adrenalineTouched, jumpTouched, slideTouched;
    private SkeletonAnimation saveMeTimer;
    private BitmapFont saveMeFont;
    private int reviveCost;
    private Bitmap2 riverPopup;
    private int caughtFrames;
    public DrawableObject stage;
    public ObjectManager gameObjectManager;
    public ObjectPool objectPool;
    public Vector3 adrenalineButtonPosition, jumpButtonPosition, slideButtonPosition;
    public AnimationController soundManager;
    ParticleSystem stageBackground;
    ObjectList soundList;
    SkeletonAnimation pauseAnimation, caughtAnimation;
    Bitmap2 backgroundImage;
    AnimationController loadingAnimation;
    public boolean adrenalineDrain, slowMotion;
    public int coinsThisLevel;
    public float scorePerFrame = 0.0F;
    /**
     * These sizes read GameManager.screenWidth when the screen is built, so the screen size must
     * be known first. For example, a screen 800 wide gives a frame 640 by 20 and a fill width of
     * 632.
     */
    private float barWidth = GameManager.screenWidth * 80 / 100;
    private float barHeight = GameManager.screenWidth * 2.5F / 100.0F;
    public float loadBarWidth = GameManager.screenWidth * 79 / 100;
    private float innerBarHeight = GameManager.screenWidth * 1.5F / 100.0F;
    String coinsText = "";
    String stateText = "";
    String diamondsText = "";
    float loadingBarY = GameManager.screenHeight * 90 / 100;
    boolean spearsInitialized = false;
    /**
     * -99 marks no finger for the reposition drag. adrenalinePointer below uses -1 for the in-game
     * press.
     */
    private int adrenalinePointerId = -99;
    private int jumpPointerId = -99;
    private int slidePointerId = -99;
    private int riverPopupTimer = 0;
    public int spawnPoint = 0;
    public boolean backgroundSwitchPending = false;
    float spearTargetY = GameManager.screenHeight * 80 / 100;
    int adrenalinePointer = -1;
    boolean adrenalineActive = false;
    public boolean jumpActive = false;
    public int jumpPointer = -1;
    public boolean slideActive = false;
    public int slidePointer = -1;
    public int switchModeCounter = 0;

    public GameplayScreen() {
        initialize();
    }

    /*************************************
     * Initialization
     *************************************/
    private void initialize() {
        instance = this;
        spearsInitialized = false;
        loadTarget = 0.0F;
        loadProgress = 0.0F;
        spearsLaunched = 0;
        loadingSpears = new ObjectList();

        // Initialize loading screen resources
        backgroundImage = new Bitmap2("images/loading/loadingBackground.png");

        loadingAnimation = new Animation(null);
        try {
            loadingAnimation.setFrameData(SpriteFrame.loadFrames("images/loading/playerLoading"), 500);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        spearFrames = Bitmap2.splitSheet(new Bitmap2("images/gameworld/sprites/tribe/spear/spear.png"), 0, 0, 1, 1);
        spearPool = new ObjectList();
        spearPool.add(new PedalVehicle(spearFrames));
        spearPool.add(new PedalVehicle(spearFrames));
        spearPool.add(new PedalVehicle(spearFrames));
        spearPool.add(new PedalVehicle(spearFrames));
        spearPool.add(new PedalVehicle(spearFrames));
        spearPool.add(new PedalVehicle(spearFrames));
        // Set HUD position
        hudPosition = new Vector3((GameManager.screenWidth * 3) / 100, (GameManager.screenHeight * 4) / 100);

        reviveCost = 10;

        SoundManager.init(); // Initialize sound manager

        state = 201; // Set screen state to loading
        PlatformService.shutdown();
    }


    void loadGame() {
        // loadTarget marks checkpoints along the bar in pixels; renderLoadingScreen moves
        // loadProgress toward it by 1.5 per frame. For example, a screen 800 wide gives
        // loadBarWidth 632, so 5% is 31.6.
        loadTarget = loadBarWidth * 5.0F / 100.0F;
        setupThresholds();
        loadTarget = loadBarWidth * 15.0F / 100.0F;
        gameObjectManager = new ObjectManager();
        loadTarget = loadBarWidth * 25.0F / 100.0F;

        coinsThisLevel = 0;
        loadTarget = loadBarWidth * 35.0F / 100.0F;
        PlatformService.initState();
        loadTarget = loadBarWidth * 45.0F / 100.0F;

        try {
            ResourceManager.loadBitmaps();
        } catch (Exception e) {
            PlatformService.reportError("Problem in loading bitmaps : viewGamePlay/loadgame()/BitmapCacher.loadBitmaps()", e);
            Log.logException("Problem in loading bitmaps : viewGamePlay/loadgame()/BitmapCacher.loadBitmaps()", e);
        }
        Log.logInfo(" bitmaps loaded success");
        score = 0.0F;
        loadTarget = loadBarWidth * 85.0F / 100.0F;
        try {
            objectPool = new ObjectPool();
        } catch (Exception e) {
            PlatformService.reportError("Problem in creating object poll: viewGamePlay/loadgame()/ new ObjectPool()", e);
            Log.logException("Problem in creating object poll: viewGamePlay/loadgame()/ new ObjectPool()", e);
        }
        loadTarget = loadBarWidth * 90.0F / 100.0F;
        try {
            SoundManager.loadForLevel(modeId);
        } catch (Exception e) {
            PlatformService.reportError("Problem in loading gameplay sounds : viewGamePlay/SoundManager.loadSounds", e);
            Log.logException("Problem in loading gameplay sounds : viewGamePlay/SoundManager.loadSounds", e);
        }
        loadTarget = loadBarWidth * 95.0F / 100.0F;
        if (gameMode == 901) {
            try {
                loadSurvivalMode();
            } catch (Exception e) {
                PlatformService.reportError("Problem in loading survival mode : viewGamePlay/loadSurvivalMode ", e);
                Log.logException("Problem in loading survival mode : viewGamePlay/loadSurvivalMode ", e);
            }
        } else {
            try {
                loadStoryMode();
            } catch (Exception e) {
                PlatformService.reportError("Problem in loading story mode : viewGamePlay/loadRespectiveStoryMode ", e);
                Log.logException("Problem in loading story mode : viewGamePlay/loadRespectiveStoryMode ", e);
            }
        }
        loadTarget = loadBarWidth * 100.0F / 100.0F;
        try {
            setupHudPositions();
        } catch (Exception e) {
            PlatformService.reportError("Problem in GIURelatedSetting : viewGamePlay/setUpGIURelatedSetting ", e);
            Log.logException("Problem in GIURelatedSetting : viewGamePlay/setUpGIURelatedSetting ", e);
        }
        try {
            // Mode 704 gets no stageBackground; every use of it checks for the same mode.
            if (modeId != 704) {
                stageBackground = new ParticleSystem();
            }
            loadTarget = loadBarWidth * 100.0F / 100.0F;
            // State 202 is set only here. Earlier failures are logged and loading continues.
            state = 202;
            if (stage.position != null)
                startBgMusic();
            PlatformService.resetReady();
            // The loading assets are released here, so the screen must not return to state 201
            // without initialize.
            unloadLoadingAssets();
        } catch (Exception e) {
            PlatformService.reportError("Problem in loadGame : viewGamePlay/loadGame ", e);
            Log.logException("Problem in loadGame : viewGamePlay/loadGame ", e);
        }
    }

    private void unloadLoadingAssets() {
        backgroundImage.dispose();
        backgroundImage = null;
        ResourceManager.releaseFrames(spearFrames);
        spearFrames = null;
        loadingSpears.clear();
        loadingSpears = null;
        spearPool.clear();
        spearPool = null;
        loadingAnimation = null;
    }

    public void saveTopScore() {
        // Only a strictly higher score replaces the top score, and it is truncated to a whole
        // number.
        if (score > GameMain.topScore) {
            GameMain.topScore = (int) score;
            GamePrefs.putString("topScore", "" + GameMain.topScore);
        }
        Log.logInfo(" Game.topScore " + GameMain.topScore);
    }

    private void loadSurvivalMode() {
        PlayerConstants.setScale(modeId);
        // Survival gets 15000 object slots; story modes get 1500 or 2000.
        gameObjects = new RouteNode[15000];
        LevelSettings config = new LevelSettings(4000, 40, 0L);
        map = new TileMap(config.width, config.height);
        map.loadMap("/maps/survival.dat");
        map.buildPathNodes();
        // Survival and jungle search the whole map for the spawn; the other modes search only the
        // first screen width.
        spawnPosition = map.findTilePosition(0, 0, (TileMap.tileSize * TileMap.mapWidth), TileMap.tileSize * TileMap.mapHeight, 50);
        centerCamera();
        player = new PlayerController(gameObjectManager);
        stage = new JungleBackground3();
        spawnEnemies();
        saveMeTimer = new SkeletonAnimation("saveme", 0.6F, null);
        saveMeTimer.skeleton.x = GameManager.screenWidth / 2;
        saveMeTimer.skeleton.y = GameManager.screenHeight * 75 / 100;
        saveMeFont = GameMain.gameFont;
    }

    /**
     * scrollY is clamped so the view stays inside the map. For example, a screen 480 high and
     * spawn y 600 give 360; on a map 640 pixels high, 360 + 480 reaches 640, so scrollY becomes
     * 160. scrollX places the spawn at the left edge.
     */
    private void centerCamera() {
        map.scrollY = spawnPosition.y - GameManager.screenHeight / 2;
        if (map.scrollY < 0.0F) {
            map.scrollY = 0.0F;
        } else if (map.scrollY + GameManager.screenHeight >= (TileMap.mapHeight * TileMap.tileSize)) {
            map.scrollY = (TileMap.mapHeight * TileMap.tileSize - GameManager.screenHeight);
        }
        map.scrollX = spawnPosition.x;
    }

    private void setupHudPositions() {

        /**********  GamePlay Screen  ************/

        if (modeId != 705) {
            slideButtonPosition = new Vector3((GameManager.screenWidth * 65) / 100, GameManager.screenHeight - (ResourceManager.jumpButton.getHeight() * 4.5F) / 4.0F);
            jumpButtonPosition = new Vector3((GameManager.screenWidth * 83) / 100, GameManager.screenHeight - (ResourceManager.jumpButton.getHeight() * 4.5F) / 4.0F);
            jumpButtonPosition.x = (GameManager.screenWidth * 80) / 100;

            setupAdrenaline();

            adrenalineButtonPosition = new Vector3((GameManager.screenWidth * 2) / 100, GameManager.screenHeight - (ResourceManager.adrenalineButton.getHeight() * 5) / 4);

            loadButtonPositions();

            adrenalineHudPosition = new Vector3((GameManager.screenWidth * 15) / 100, (GameManager.screenHeight * 90) / 100);
        }

        soundList = new ObjectList();

        pausePosition = new Vector3(GameManager.screenWidth - ResourceManager.pauseIcon.getWidth(), 0.0F);
        pauseAnimation = new SkeletonAnimation("pause", 0.48F, null);
        pauseAnimation.skeleton.x = GameManager.screenWidth / 2;
        pauseAnimation.skeleton.y = GameManager.screenHeight;
        pauseAnimation.setAnimation("pause", false);
        resumeArea = new Vector3[]{
                new Vector3((37.3F * GameManager.screenWidth) / 100.0F, (GameManager.screenHeight * 39) / 100),
                new Vector3((GameManager.screenWidth * 57) / 100, (28.6F * GameManager.screenHeight) / 100.0F),
                new Vector3((GameManager.screenWidth * 59) / 100, (40.2F * GameManager.screenHeight) / 100.0F),
                new Vector3((39.0F * GameManager.screenWidth) / 100.0F, (52.6F * GameManager.screenHeight) / 100.0F)
        };
        restartArea = new Vector3[]{
                new Vector3((GameManager.screenWidth * 39) / 100, (GameManager.screenHeight * 57) / 100),
                new Vector3((GameManager.screenWidth * 55) / 100, (53.4F * GameManager.screenHeight) / 100.0F),
                new Vector3((GameManager.screenWidth * 56) / 100, (65.0F * GameManager.screenHeight) / 100.0F),
                new Vector3((43.5F * GameManager.screenWidth) / 100.0F, (67.2F * GameManager.screenHeight) / 100.0F)
        };
        quitArea = new Vector3[]{
                new Vector3((41.6F * GameManager.screenWidth) / 100.0F, (GameManager.screenHeight * 70) / 100),
                new Vector3((GameManager.screenWidth * 62) / 100, (70.0F * GameManager.screenHeight) / 100.0F),
                new Vector3((GameManager.screenWidth * 62) / 100, (83.8F * GameManager.screenHeight) / 100.0F),
                new Vector3((41.0F * GameManager.screenWidth) / 100.0F, (83.4F * GameManager.screenHeight) / 100.0F)
        };

        /**********  GameOver Screen  *************/

        Vector3 center = new Vector3((GameManager.screenWidth / 2), (GameManager.screenHeight / 2));

        centerPosition = new Vector3(center.x, center.y);

        titlePosition = new Vector3(center.x, center.y - (GameManager.screenHeight * 15) / 100);

        leftPanelPosition = new Vector3(center.x - (GameManager.screenWidth * 21) / 100, center.y + (GameManager.screenHeight * 5) / 100);

        rightPanelPosition = new Vector3(center.x, center.y + (GameManager.screenHeight * 5) / 100);

        topRightPosition = new Vector3(center.x + (GameManager.screenWidth * 18) / 100, center.y + (GameManager.screenHeight * 5) / 100);

        centerIconPosition = new Vector3(center.x, center.y + (GameManager.screenHeight * 5) / 100);

        scoreTextPosition = new Vector3(center.x, centerIconPosition.y + (GameManager.screenHeight * 16) / 100);

        retryButtonPosition = new Vector3(center.x - (GameManager.screenWidth * 15) / 100, center.y + (GameManager.screenHeight * 40) / 100);

        quitButtonPosition = new Vector3(center.x + (GameManager.screenWidth * 15) / 100, center.y + (GameManager.screenHeight * 40) / 100);

        shareButtonPosition = new Vector3(center.x - (GameManager.screenWidth * 25) / 100, center.y + (GameManager.screenHeight * 40) / 100);
        replayButtonPosition = new Vector3(center.x, center.y + (GameManager.screenHeight * 40) / 100);
        nextButtonPosition = new Vector3(center.x + (GameManager.screenWidth * 25) / 100, center.y + (GameManager.screenHeight * 40) / 100);
        rankButtonPosition = new Vector3(center.x - (GameManager.screenWidth * 35) / 100, center.y - (GameManager.screenHeight * 32) / 100);
        facebookButtonPosition = new Vector3(center.x + (GameManager.screenWidth * 35) / 100, center.y - (GameManager.screenHeight * 32) / 100);

        tapTextPosition = new Vector3(center.x, center.y - (GameManager.screenHeight * 13) / 100);

        namePosition = new Vector3(center.x, center.y);

        changeButtonPosition = new Vector3(center.x, center.y + (GameManager.screenHeight * 5) / 100);

        scoreValuePosition = new Vector3(center.x, center.y + (GameManager.screenHeight * 10) / 100);

        bestScorePosition = new Vector3(center.x, center.y + (GameManager.screenHeight * 20) / 100);

        coinIconPosition = new Vector3((GameManager.screenWidth * 50) / 100, (GameManager.screenHeight * 2) / 100);
        // The diamond counter sits beyond room for " x999", so counts of up to three digits do not
        // run into it.
        coinCounterPosition = new Vector3(
                coinIconPosition.x + (ResourceManager.coinIcon.getWidth() * 180) / 100 + GameMain.gameFont.getTextWidth(" x999"),
                (GameManager.screenHeight * 2) / 100);
        menuButtonPosition = new Vector3(GameManager.screenWidth * 91 / 100, ResourceManager.pauseIcon.getHeight());
    }

    private void loadStoryMode() {
        PlayerConstants.setScale(modeId);
        if (modeId == 708) {
            gameObjects = new RouteNode[1500];
            LevelSettings config = createLevelConfig(currentLevel);
            map = new TileMap(config.width, config.height);
            map.loadMap("/maps/jungle/tutorial.dat");
            map.buildPathNodes();
            spawnPosition = map.findTilePosition(0, 0, (TileMap.tileSize * TileMap.mapWidth), TileMap.tileSize * TileMap.mapHeight, 50);
            centerCamera();
            player = new PlayerController(gameObjectManager);
            stage = new TutorialBackground();
            spawnEnemies();
        } else if (modeId == 703) {
            gameObjects = new RouteNode[1500];
            LevelSettings config = createLevelConfig(currentLevel);
            map = new TileMap(config.width, config.height);
            map.loadMap("/maps/jungle/" + currentLevel + ".dat");
            map.buildPathNodes();
            spawnPosition = map.findTilePosition(0, 0, (TileMap.tileSize * TileMap.mapWidth), TileMap.tileSize * TileMap.mapHeight, 50);
            Log.logInfo("currentLevelID " + currentLevel);
            Log.logInfo("_WorldSpawnTilePosition " + spawnPosition);
            centerCamera();
            player = new PlayerController(gameObjectManager);
            stage = new JungleBackground();
            spawnEnemies();
            // These tile counts are the denominators used by calculateResults.
            diamondCount = map.countTiles(30);
            totalCoins = map.countTiles(31);
            Log.logInfo("mapCoinsCounter : " + totalCoins);
            Log.logInfo("mapDiamondCounter : " + diamondCount);
        } else if (modeId == 701) {
            gameObjects = new RouteNode[1500];
            LevelSettings config = createLevelConfig(currentLevel);
            map = new TileMap(config.width, config.height);
            map.loadMap("/maps/rain/" + currentLevel + ".dat");
            map.buildPathNodes();
            spawnPosition = map.findTilePosition(0, 0, GameManager.screenWidth, TileMap.tileSize * TileMap.mapHeight, 50);
            centerCamera();
            player = new PlayerController(gameObjectManager);
            stage = new JungleBackground2();
            spawnEnemies();
            diamondCount = map.countTiles(30);
            totalCoins = map.countTiles(31);
        } else if (modeId == 705) {
            if (!GameMain.soundEnabled) {
                riverPopupTimer = 0;
                riverPopup = new Bitmap2("/images/help/riverLanePopUp.png");
            }
            // Mode 705 builds no tile map and assigns neither map nor gameObjects.
            LevelSettings config = createLevelConfig(currentLevel);
            player = new DuckRunner(gameObjectManager);
            stage = new RiverBackground(config.duration);
            spawnEnemies();
        } else if (modeId == 706) {
            gameObjects = new RouteNode[1500];
            LevelSettings config = createLevelConfig(currentLevel);
            map = new TileMap(config.width, config.height);
            map.loadMap("/maps/village/" + currentLevel + ".dat");
            map.buildPathNodes();
            spawnPosition = map.findTilePosition(0, 0, GameManager.screenWidth, TileMap.tileSize * TileMap.mapHeight, 50);
            centerCamera();
            player = new PlayerController(gameObjectManager);
            stage = new VillageBackground();
            spawnEnemies();
            diamondCount = map.countTiles(30);
            totalCoins = map.countTiles(31);
        } else if (modeId == 707) {
            gameObjects = new RouteNode[2000];
            LevelSettings config = createLevelConfig(currentLevel);
            map = new TileMap(config.width, config.height);
            map.loadMap("/maps/night/" + currentLevel + ".dat");
            map.buildPathNodes();
            spawnPosition = map.findTilePosition(0, 0, GameManager.screenWidth, TileMap.tileSize * TileMap.mapHeight, 50);
            centerCamera();
            player = new PlayerController(gameObjectManager);
            stage = new NightBackground();
            spawnEnemies();
            diamondCount = map.countTiles(30);
            totalCoins = map.countTiles(31);
        } else if (modeId == 704) {
            gameObjects = new RouteNode[2000];
            LevelSettings config = createLevelConfig(currentLevel);
            map = new TileMap(config.width, config.height);
            map.loadMap("/maps/beach/" + currentLevel + ".dat");
            map.buildPathNodes();
            spawnPosition = map.findTilePosition(0, 0, GameManager.screenWidth, TileMap.tileSize * TileMap.mapHeight, 50);
            centerCamera();
            player = new PlayerController(gameObjectManager);
            stage = new BeachBackground();
            spawnEnemies();
            diamondCount = map.countTiles(30);
            totalCoins = map.countTiles(31);
        } else if (modeId == 702) {
            try {
                gameObjects = new RouteNode[1500];
                LevelSettings config = createLevelConfig(currentLevel);
                map = new TileMap(config.width, config.height);
                map.loadMap("/maps/cave/" + currentLevel + ".dat");
                map.buildPathNodes();
                spawnPosition = map.findTilePosition(0, 0, GameManager.screenWidth, TileMap.mapHeight * TileMap.tileSize, 50);
                centerCamera();
                player = new PlayerController(gameObjectManager);
                stage = new CaveBackground();
                spawnEnemies();
                diamondCount = map.countTiles(30);
                totalCoins = map.countTiles(31);
            } catch (Exception e) {
                Log.logException(" Exception in loadRespectiveStoryMode ", e);
            }
        }
        Log.logInfo("modeID : " + modeId);
    }

    private void setupThresholds() {
        // The cave mode (702) uses 25%; every other mode uses 40%.
        if (modeId == 702) {
            boundaryX = (GameManager.screenWidth * 25) / 100;
        } else if (modeId == 705) {
            boundaryX = (GameManager.screenWidth * 40) / 100;
        } else {
            boundaryX = (GameManager.screenWidth * 40) / 100;
        }
        lowThreshold = (GameManager.screenHeight * 50) / 100;
        highThreshold = (GameManager.screenHeight * 75) / 100;
        leftLimit = (GameManager.screenWidth * 29) / 100;
    }

    private void setupAdrenaline() {
        // A full bar is 96.3% of the background image width. For example, a background 200 wide
        // gives 192.6 for rate, maximum and starting value.
        adrenalineRate = ResourceManager.adrenalineBarBg.getWidth() * 96.3F / 100.0F;
        maxAdrenaline = adrenalineRate * 100.0F / 100.0F;
        adrenaline = maxAdrenaline;
        adrenalineDrain = false;
    }

    /*
     * Updates gameplay state based on screen state.
     */
    @Override
    public void update(float dt) {
        if (disposed) {
            return;
        }
        if (slowMotion) {
            long currentTime = PlatformService.getTimeMillis();
            // With slowMotion on, an update runs only once 500 ms have passed since the last one
            // that ran. Skipped calls return before anything is updated, including loading.
            if (currentTime - lastTick < 500L) {
                return;
            }
            lastTick = currentTime;
        }

        if (state == 201) { // Loading state
            Log.logInfo("loading Data");
            loadGame();
        } else if (state == 203 || state == 202 || state == 206) { // Game is running
            updateGame(dt);
            if (gameMode == 901) {
                score += scorePerFrame * 0.01F;
            }
        } else if (state == 204) { // Game is paused
            if (modeId != 704) {
                stageBackground.update(dt);
            }
            updatePauseMenu();
        } else if (state == 209) { // Name entry
            updateNameEntry();
        } else if (state == 210) {
            stage.update(0.0F);
            if (modeId != 704) {
                stageBackground.update(dt);
            }
        } else if (state == 211) { // Player caught
            // caughtFrames counts update calls since showCaughtScreen. For the first 32 calls the
            // stage keeps animating; after that the caught animation takes over.
            caughtFrames++;
            if (caughtFrames > 31) {
                caughtAnimation.update();
                // The next screen waits until the caught sound has ended, then the stage music
                // restarts.
                if (!SoundManager.isPlaying(PlayerConstants.caughtSound)) {
                    startBgMusic();
                    if (gameMode == 901) {
                        // A survival player still named "player" (trimmed, any case) is asked for
                        // a name before the result screen.
                        if (GameMain.topName.trim().toLowerCase().equals("player")) {
                            instance.showNameEntry();
                        } else {
                            showResultScreen();
                        }
                    } else {
                        showGameOverScreen();
                    }
                }
            } else if (modeId != 704) {
                stageBackground.update(dt);
            }
        } else if (state == 213) { // Save me countdown
            if (saveMeTimer.update()) {
                showCaughtScreen();
            }
        }
    }

    private void updateGame(float dt) {
        // While the river popup is up, the stage is frozen and only the popup timer advances, one
        // per call.
        if (!GameMain.soundEnabled && modeId == 705) {
            riverPopupTimer++;
        } else {
            stage.update(0.0F);
            if (modeId != 704) {
                stageBackground.update(dt);
            }
        }
    }

    private void updatePauseMenu() {
        // Resume, restart and quit each play their animation first. The action runs on the call
        // where update() reports the animation finished.
        if (pauseAnimation.currentAnimation.equals("pause")) {
            if (pauseAnimation.update()) {
                pauseAnimation.setAnimation("default", true);
            }
        } else if (pauseAnimation.currentAnimation.equals("resume")) {
            if (pauseAnimation.update()) {
                resumeGame();
            }
        } else if (pauseAnimation.currentAnimation.equals("restart")) {
            if (pauseAnimation.update()) {
                restartLevel();
            }
        } else if (pauseAnimation.currentAnimation.equals("quit")) {
            if (pauseAnimation.update()) {
                quitToMenu();
            }
        } else {
            pauseAnimation.update();
        }
        // These sounds are stopped on every paused frame, not just once.
        SoundManager.stop(PlayerConstants.coinSound);
        SoundManager.stop(PlayerConstants.chaseBirdSound);
        SoundManager.stop(PlayerConstants.slideSound);
        SoundManager.stop(PlayerConstants.gameplayLoopSound);
        SoundManager.stop(PlayerConstants.tribeChasingSound);
        SoundManager.stop(PlayerConstants.tribeShockedSound);
    }

    private void updateNameEntry() {
        String inputResult = PlatformService.lookupString("Enter Name");
        // Accepts only a non-blank name that, once trimmed, differs from the current one. The name
        // is stored as typed, without trimming. Accepting a name also replaces the top score with
        // this run's score.
        if (inputResult != null && !inputResult.trim().equals("") && !(inputResult.trim().equals(GameMain.topName))) {
            GameMain.topName = inputResult;
            GamePrefs.putString("topName", GameMain.topName);
            GameMain.topScore = score;
            GamePrefs.putString("topScore", "" + GameMain.topScore);
        }
        // One lookup per visit: the state leaves 209 on the first call, whatever was typed.
        state = 208;
    }

    public void checkNearCatch() {
        // Distance is measured in world coordinates: the player's screen x plus scrollX, against
        // the furthest chaser. The scared run starts within 30% of the screen width, and only from
        // the plain run animation.
        if (Math.abs((player.position.x + map.scrollX) - RouteChaser.furthestX) < (GameManager.screenWidth * 30) / 100
                && player.animator.currentAnim == PlayerConstants.runAnim
                && player.animator.currentAnim != PlayerConstants.runScaredAnim) {
            player.animator.play(PlayerConstants.runScaredAnim, false, 1);
        }
    }

    /*
     * Renders the gameplay screen elements based on screen state.
     */
    @Override
    public void draw(PolygonSpriteBatch batch) {
        if (state == 201) {
            renderLoadingScreen(batch);
        } else if (state == 203 || state == 202 || state == 206) {
            // Render world and pause icon while running
            stage.draw(batch);
            Bitmap2.drawAtFloat(batch, ResourceManager.pauseIcon, pausePosition.x, pausePosition.y);
            if (modeId == 705 && !GameMain.soundEnabled && riverPopup != null) {
                Bitmap2.drawAt(batch, riverPopup, 0, 0);
            }
        } else if (state == 204) {
            renderPauseScreen(batch);
        } else if (state == 207) {
            renderCreditsScreen(batch);
        } else if (state == 205) {
            renderRankScreen(batch);
        } else if (state == 208) {
            renderEndScreen(batch);
        } else if (state == 209) {
            renderEndScreen(batch);
        } else if (state == 210) {
            stage.draw(batch);
        } else if (state == 211) {
            // Uses the same threshold of 31 as update, so drawing and updating switch to the
            // caught animation on the same frame.
            if (caughtFrames > 31) {
                if (caughtAnimation != null)
                    SkeletonAnimation.draw(batch, caughtAnimation.skeleton);
            } else {
                stage.draw(batch);
            }
        } else if (state == 212) {
            renderRepositionScreen(batch);
        } else if (state == 213) {
            renderSaveMeScreen(batch);
        }
    }

    public void renderBackground(PolygonSpriteBatch batch) {
        stageBackground.render(batch);
    }

    private void renderPauseScreen(PolygonSpriteBatch batch) {
        stage.draw(batch);
        Bitmap2.drawWithAlpha(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 127);
        if (modeId != 705) {
            Bitmap2.drawAtFloat(batch, ResourceManager.pauseMenuBg, ResourceManager.pauseMenuPosition.x, ResourceManager.pauseMenuPosition.y);
        }
        SkeletonAnimation.draw(batch, pauseAnimation.skeleton);

        if (gameMode == 902) {
            GameMain.gameFont.drawTextWhite("Level : " + currentLevel, batch,
                    GameManager.screenWidth * 70 / 100, GameManager.screenHeight * 25 / 100);
        } else {
            GameMain.gameFont.drawTextWhite("Level : survival", batch,
                    GameManager.screenWidth * 70 / 100, GameManager.screenHeight * 25 / 100);
        }
    }

    /**
     * Drawn for both 208 and 209, so name entry shows the result panel underneath.
     */
    private void renderEndScreen(PolygonSpriteBatch batch) {
        Bitmap2.drawAtFloat(batch, ResourceManager.panelBackground, centerPosition.x - ResourceManager.panelBackground.getWidth() / 2, centerPosition.y - ResourceManager.panelBackground.getHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.rankButton, rankButtonPosition.x - ResourceManager.rankButton.getWidth() / 2, rankButtonPosition.y - ResourceManager.rankButton.getHeight() / 2);
        Bitmap2.drawAtFloat(batch, ResourceManager.facebookButton, facebookButtonPosition.x - ResourceManager.facebookButton.getWidth() / 2, facebookButtonPosition.y - ResourceManager.facebookButton.getHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.changeButton, tapTextPosition.x - ResourceManager.changeButton.getWidth() / 2, tapTextPosition.y - ResourceManager.changeButton.getHeight() / 2);

        // Draw name and score text
        GameMain.gameOverFont.drawTextColor(GameMain.topName, batch, namePosition.x - GameMain.gameOverFont.getTextWidth(GameMain.topName) / 2, namePosition.y - GameMain.gameOverFont.getFontHeight() / 2, 0, 0, 0);

        Bitmap2.drawAtFloat(batch, ResourceManager.scoreBadge, scoreValuePosition.x - ResourceManager.scoreBadge.getWidth() / 2, scoreValuePosition.y - ResourceManager.scoreBadge.getHeight() / 2);

        GameMain.gameOverFont.drawTextColor("" + (int) score, batch, bestScorePosition.x - GameMain.gameOverFont.getTextWidth("" + (int) score) / 2, bestScorePosition.y - GameMain.gameOverFont.getFontHeight() / 2, 0, 0, 0);

        Bitmap2.drawAtFloat(batch, ResourceManager.restartButton, retryButtonPosition.x - ResourceManager.restartButton.getWidth() / 2, retryButtonPosition.y - ResourceManager.restartButton.getHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.quitButton, quitButtonPosition.x - ResourceManager.quitButton.getWidth() / 2, quitButtonPosition.y - ResourceManager.quitButton.getHeight() / 2);
    }

    /**
     * Buttons are drawn where handleWinTouch tests them: next at shareButtonPosition, restart at
     * replayButtonPosition, quit at nextButtonPosition.
     */
    private void renderRankScreen(PolygonSpriteBatch batch) {
        Bitmap2.drawAtFloat(batch, ResourceManager.panelBackground, centerPosition.x - ResourceManager.panelBackground.getWidth() / 2, centerPosition.y - ResourceManager.panelBackground.getHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.titleStampAlt, titlePosition.x - ResourceManager.titleStamp.getWidth() / 2, titlePosition.y - ResourceManager.titleStamp.getHeight() / 2);

        renderStars(batch);

        GameMain.gameFont.drawTextWhite(coinsText, batch, scoreTextPosition.x - GameMain.gameFont.getTextWidth(coinsText) / 2, scoreTextPosition.y - GameMain.gameFont.getFontHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.nextButton, shareButtonPosition.x - ResourceManager.nextButton.getWidth() / 2, shareButtonPosition.y - ResourceManager.nextButton.getHeight() / 2);
        Bitmap2.drawAtFloat(batch, ResourceManager.restartButton, replayButtonPosition.x - ResourceManager.restartButton.getWidth() / 2, replayButtonPosition.y - ResourceManager.restartButton.getHeight() / 2);
        Bitmap2.drawAtFloat(batch, ResourceManager.quitButton, nextButtonPosition.x - ResourceManager.quitButton.getWidth() / 2, nextButtonPosition.y - ResourceManager.quitButton.getHeight() / 2);
    }

    /**
     * Side stars sit 1.5 star widths either side of the centre one. For example, a star 40 wide
     * gives offsets of 60.
     */
    private void renderStars(PolygonSpriteBatch batch) {
        if (rewardStars == 1) {
            Bitmap2.drawAtFloat(batch, ResourceManager.starFilled, centerIconPosition.x - (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starEmpty, centerIconPosition.x - ResourceManager.starFilled.getWidth() / 2, centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starEmpty, centerIconPosition.x + (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
        } else if (rewardStars == 2) {
            Bitmap2.drawAtFloat(batch, ResourceManager.starFilled, centerIconPosition.x - (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starFilled, centerIconPosition.x - ResourceManager.starFilled.getWidth() / 2, centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starEmpty, centerIconPosition.x + (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
        } else if (rewardStars == 3) {
            Bitmap2.drawAtFloat(batch, ResourceManager.starFilled, centerIconPosition.x - (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starFilled, centerIconPosition.x - ResourceManager.starFilled.getWidth() / 2, centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starFilled, centerIconPosition.x + (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
        } else {
            Bitmap2.drawAtFloat(batch, ResourceManager.starEmpty, centerIconPosition.x - (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starEmpty, centerIconPosition.x - ResourceManager.starFilled.getWidth() / 2, centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
            Bitmap2.drawAtFloat(batch, ResourceManager.starEmpty, centerIconPosition.x + (ResourceManager.starFilled.getWidth() * 150) / 100 - ResourceManager.starFilled.getWidth() / 2,
                    centerIconPosition.y - ResourceManager.starFilled.getHeight() / 2);
        }
    }

    private void renderCreditsScreen(PolygonSpriteBatch batch) {
        Bitmap2.drawAtFloat(batch, ResourceManager.panelBackground, centerPosition.x - ResourceManager.panelBackground.getWidth() / 2, centerPosition.y - ResourceManager.panelBackground.getHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.titleStamp, titlePosition.x - ResourceManager.titleStamp.getWidth() / 2, titlePosition.y - ResourceManager.titleStamp.getHeight() / 2);

        GameMain.gameOverFont.drawTextColorAlpha("Nothing tastes like", batch, ((GameManager.screenWidth * 48) / 100) - GameMain.gameOverFont.getTextWidth("Nothing tastes like") / 2, ((GameManager.screenHeight * 45) / 100), 0, 0, 0, 255);

        GameMain.gameOverFont.drawTextColorAlpha("roasted adventurer.", batch, ((GameManager.screenWidth * 48) / 100) - GameMain.gameOverFont.getTextWidth("roasted adventurer.") / 2, (GameMain.gameOverFont.getFontHeight() * 3 / 2 + ((GameManager.screenHeight * 45) / 100)), 0, 0, 0, 255);

        GameMain.gameOverFont.drawTextColorAlpha("Sincerely", batch, ((GameManager.screenWidth * 58) / 100) - GameMain.gameOverFont.getTextWidth("Your best pal") / 2, ((GameManager.screenHeight * 60) / 100), 0, 0, 0, 255);

        GameMain.gameOverFont.drawTextColorAlpha("Your best pals", batch, ((GameManager.screenWidth * 58) / 100) - GameMain.gameOverFont.getTextWidth("Your best pal") / 2, (GameMain.gameOverFont.getFontHeight() * 3 / 2 + ((GameManager.screenHeight * 60) / 100)), 0, 0, 0, 255);

        Bitmap2.drawAt(batch, ResourceManager.tribeSign, ((GameManager.screenWidth * 60) / 100) - ResourceManager.tribeSign.getWidth() / 2, (GameManager.screenHeight * 70) / 100);

        Bitmap2.drawAtFloat(batch, ResourceManager.restartButton, retryButtonPosition.x - ResourceManager.restartButton.getWidth() / 2, retryButtonPosition.y - ResourceManager.restartButton.getHeight() / 2);

        Bitmap2.drawAtFloat(batch, ResourceManager.quitButton, quitButtonPosition.x - ResourceManager.quitButton.getWidth() / 2, quitButtonPosition.y - ResourceManager.quitButton.getHeight() / 2);
    }

    private void renderLoadingScreen(PolygonSpriteBatch batch) {
        Bitmap2.drawAt(batch, backgroundImage, (GameManager.screenWidth / 2) - backgroundImage.getWidth() / 2, (GameManager.screenHeight / 2) - backgroundImage.getHeight() / 2);
        // Progress never passes the current checkpoint, so the bar waits at loadTarget.
        loadProgress += 1.5F;
        if (loadProgress > loadTarget) {
            loadProgress = loadTarget;
        }
        renderLoadingSpears(batch);
        loadingAnimation.update();
        // Centres the runner frame on the end of the fill.
        loadingSpearX = (GameManager.screenWidth / 2) - (loadBarWidth / 2.0F) + ((int) loadProgress) - loadingAnimation.getWidth() / 2;
        Bitmap2.drawAtFloat(batch, loadingAnimation.frames[loadingAnimation.currentAnim][loadingAnimation.previousAnim], loadingSpearX, loadingBarY - (loadingAnimation.getHeight() * 95) / 100);

        // Bar frame
        Bitmap2.fillRect(batch, (int) (GameManager.screenWidth / 2 - barWidth / 2.0F), (int) loadingBarY, (int) barWidth, (int) barHeight, 255, 255, 255);
        // Centres the inner fill vertically in the frame.
        progressBarY = loadingBarY + barHeight / 2.0F - innerBarHeight / 2.0F;
        // Progress fill
        Bitmap2.fillRect(batch, (int) ((GameManager.screenWidth / 2) - (loadBarWidth / 2.0F)), (int) progressBarY, (int) (loadProgress), (int) innerBarHeight, 74, 54, 49);
    }

    private void renderLoadingSpears(PolygonSpriteBatch batch) {
        if (loadingSpears == null) {
            Log.logInfo("loadingBarSpears null from paint ......");
            return;
        }
        updateLoadingSpears();
        for (int i = 0; i < loadingSpears.size(); i++) {
            PedalVehicle spear = (PedalVehicle) loadingSpears.get(i);
            spear.update(0.0F);
            spear.render(batch);
        }
    }

    // Launches the next spear once the last one has landed and the runner has moved far enough
    private void updateLoadingSpears() {
        // The first throw happens on the first drawn loading frame.
        if (!spearsInitialized) {
            PedalVehicle spear = (PedalVehicle) spearPool.get(0);
            spearPool.removeAt(0);
            spear.resetState();
            spear.spawnAt(-400, 300, 10, -15, spearTargetY, 2.0F, 45.0F, -40.0F);
            loadingSpears.add(spear);
            spearsInitialized = true;
            spearsLaunched++;
        }
        PedalVehicle spear = (PedalVehicle) loadingSpears.get(loadingSpears.size() - 1);
        if (spear.animator.currentAnim == 1 && (loadingSpearX - spear.position.x) > ((GameManager.screenWidth * 10) / 100)) {
            // spearsLaunched selects the next scripted throw, and each throw takes the head of
            // spearPool.
            if (spearsLaunched == 1) {
                PedalVehicle spear3 = (PedalVehicle) spearPool.get(0);
                spearPool.removeAt(0);
                spear3.resetState();
                spear3.spawnAt(-(GameManager.screenWidth * 30) / 100, (GameManager.screenHeight * 70) / 100, 10, -15, spearTargetY, 1.5F, 20.0F, -40.0F);
                loadingSpears.add(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 2) {
                PedalVehicle spear3 = (PedalVehicle) spearPool.get(0);
                spearPool.removeAt(0);
                spear3.resetState();
                spear3.spawnAt(-(GameManager.screenWidth * 25) / 100, (GameManager.screenHeight * 70) / 100, 12, -15, spearTargetY, 1.5F, 1.0F, -40.0F);
                loadingSpears.add(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 3) {
                PedalVehicle spear3 = (PedalVehicle) spearPool.get(0);
                spearPool.removeAt(0);
                spear3.resetState();
                spear3.spawnAt(-(GameManager.screenWidth * 40) / 100, (GameManager.screenHeight * 70) / 100, 14, -18, spearTargetY, 1.5F, 1.0F, -40.0F);
                loadingSpears.add(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 4) {
                PedalVehicle spear3 = (PedalVehicle) spearPool.get(0);
                spearPool.removeAt(0);
                spear3.resetState();
                spear3.spawnAt(-(GameManager.screenWidth * 32) / 100, (GameManager.screenHeight * 70) / 100,
                        14, -18, (GameManager.screenHeight * 83) / 100, 1.5F, 0.0F, -25.0F);
                loadingSpears.add(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 5) {
                PedalVehicle spear3 = (PedalVehicle) spearPool.get(0);
                spearPool.removeAt(0);
                spear3.resetState();
                spear3.spawnAt(-(GameManager.screenWidth * 43) / 100, (GameManager.screenHeight * 70) / 100, 15, -20, (GameManager.screenHeight * 83) / 100, 1.5F, 0.0F, -20.0F);
                loadingSpears.add(spear3);
                spearsLaunched++;
            } else if (spearsLaunched == 6) {
                PedalVehicle spear3 = (PedalVehicle) spearPool.get(0);
                spearPool.removeAt(0);
                spear3.resetState();
                spear3.spawnAt(-(GameManager.screenWidth * 20) / 100, (GameManager.screenHeight * 70) / 100, 17, -19, (GameManager.screenHeight * 83) / 100, 1.5F, 0.0F, -20.0F);
                loadingSpears.add(spear3);
                spearsLaunched++;
            }
        }
    }

    public void renderHud(PolygonSpriteBatch batch) {
        if (state != 205 && state != 206 && state != 207 && state != 208) {
            float barWidth = renderWorld(batch);
            renderCoinCounter(batch);
            int pX;
            if (gameMode == 901) {
                String scoreText = "Score: " + ((int) score);
                // Right-aligned by assuming every character is as wide as "0".
                pX = GameManager.screenWidth - (GameMain.gameFont.getTextWidth("0") * scoreText.length());
                GameMain.gameFont.drawTextWhite(scoreText, batch, pX, menuButtonPosition.y + 5.0F);
            } else {
                // Remaining distance in meters
                String distance = ((int) ((((float) TileMap.mapWidth - GameManager.screenWidth / TileMap.tileSize - 11.0F) / 2.0F) - map.scrollX / TileMap.tileSize / 2.0F)) + "m";
                pX = GameManager.screenWidth - (GameMain.gameFont.getTextWidth("0") * distance.length());
                GameMain.gameFont.drawTextWhite(distance, batch, pX, menuButtonPosition.y + 5.0F);
            }
            if (state != 204) {
                renderAdrenalineBar(batch, barWidth);
                renderSwitchButtons(batch);
            }
        }
    }

    private static float renderWorld(PolygonSpriteBatch batch) {
        // Horizontal scale that stretches hudBar to 40% of the screen width. For example, a screen
        // 800 wide and a bar 160 wide give 2.0.
        float barWidth = (GameManager.screenWidth * 40 / 100) / (float) ResourceManager.hudBar.getWidth();
        Bitmap2.drawScaled(batch, ResourceManager.hudBar, instance.hudPosition.x, instance.hudPosition.y, 0.0F, 0.0F, 0.0F, barWidth, 1.0F);
        player.renderHud(batch);
        ObjectManager.drawHudObjects(batch);
        return barWidth;
    }

    private void renderCoinCounter(PolygonSpriteBatch batch) {
        Bitmap2.drawAtFloat(batch, ResourceManager.coinIcon, coinIconPosition.x, coinIconPosition.y);
        // The coin count shows coinsThisLevel plus the banked GameMain.diamonds, so banking does
        // not change the number shown.
        GameMain.gameFont.drawTextWhite(" x" + (instance.coinsThisLevel + GameMain.diamonds), batch,
                coinIconPosition.x + (ResourceManager.coinIcon.getWidth() * 120) / 100,
                coinIconPosition.y + ResourceManager.coinIcon.getHeight() / 2 - GameMain.gameFont.getFontHeight() / 2);
        renderDiamondCounter(batch);
    }

    public void renderDiamondCounter(PolygonSpriteBatch batch) {
        Bitmap2.drawAtFloat(batch, ResourceManager.diamondIcon, coinCounterPosition.x, coinCounterPosition.y);
        GameMain.gameFont.drawTextWhite(" x" + instance.coinsCollected, batch,
                coinCounterPosition.x + (ResourceManager.diamondIcon.getWidth() * 120) / 100,
                coinCounterPosition.y + ResourceManager.diamondIcon.getHeight() / 2 - GameMain.gameFont.getFontHeight() / 2);
    }

    private float renderAdrenalineBar(PolygonSpriteBatch batch, float barWidth) {
        if (adrenalineActive)
            Bitmap2.drawAt(batch, ResourceManager.adrenalineButtonPressed, (int) instance.adrenalineButtonPosition.x, (int) instance.adrenalineButtonPosition.y);
        else
            Bitmap2.drawAt(batch, ResourceManager.adrenalineButton, (int) instance.adrenalineButtonPosition.x, (int) instance.adrenalineButtonPosition.y);
        // adrenaline is kept in pixels of bar length, so dividing by the fill image width gives
        // the scale. For example, 192.6 over a fill 10 wide draws it 19.26 times wide.
        barWidth = instance.adrenaline / ResourceManager.adrenalineBarFill.getWidth();
        // The fill is drawn at half the background's height.
        float barHeight = (ResourceManager.adrenalineBarBg.getHeight() * 50 / 100) / (float) ResourceManager.adrenalineBarFill.getHeight();
        Bitmap2.drawScaled(batch, ResourceManager.adrenalineBarFill, (int) (adrenalineHudPosition.x + ResourceManager.adrenalineBarBg.getWidth() * 2.3F / 100.0F), (int) (adrenalineHudPosition.y - ResourceManager.adrenalineBarFill.getHeight() / 2), 0.0F, 0.0F, 0.0F, barWidth, barHeight);
        Bitmap2.drawAt(batch, ResourceManager.adrenalineBarBg, (int) adrenalineHudPosition.x, (int) adrenalineHudPosition.y - ResourceManager.adrenalineBarBg.getHeight() / 2);
        return barWidth;
    }

    public void triggerSaveMe() {
        SoundManager.stopAll();
        Log.logInfo("set screen save me");
        state = 213;
        // When "counting_final" finishes, update moves to the caught screen.
        saveMeTimer.setAnimation("counting_final", false);
    }

    private void renderSaveMeScreen(PolygonSpriteBatch batch) {
        stage.draw(batch);
        Bitmap2.drawWithAlpha(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 127);
        SkeletonAnimation.draw(batch, saveMeTimer.skeleton);
        // Shows the same total whether or not coinsThisLevel has been banked yet.
        String totalDiamonds = "" + (coinsThisLevel + GameMain.diamonds);
        String cost = "" + reviveCost;
        saveMeFont.drawTextWhite(totalDiamonds, batch, (GameManager.screenWidth * 51) / 100 - saveMeFont.getTextWidth(totalDiamonds) / 2, (GameManager.screenHeight * 38) / 100 - saveMeFont.getFontHeight() / 2);
        saveMeFont.drawTextWhite(cost, batch, (GameManager.screenWidth * 52) / 100 - saveMeFont.getTextWidth(cost) / 2, (GameManager.screenHeight * 60) / 100 - saveMeFont.getFontHeight() / 2);
    }

    private void handleSaveMeRevive(int x, int y, int pointer) {
        // This hit box is in raw pixels, unlike the other buttons, which are placed in screen
        // percentages.
        if (x > 294 && y > 148 && x < 540 && y < 367) {
            reviveSaveMe();
        }
    }

    public boolean checkRewardReached() {
        // Banks coinsThisLevel into GameMain.diamonds and clears it on every call, whatever the
        // result. Returns true only in survival mode with at least reviveCost diamonds.
        GameMain.addDiamonds(coinsThisLevel);
        coinsThisLevel = 0;
        return gameMode == 901 && GameMain.diamonds >= reviveCost;
    }

    private void reviveSaveMe() {
        GameMain.addDiamonds(-reviveCost);
        // The cost doubles after every revive: 10, then 20, then 40. initialize resets it to 10.
        reviveCost += reviveCost;
        for (int i = 0; i < ObjectManager.backgroundObjects.size(); i++) {
            RouteChaser chaser = (RouteChaser) ObjectManager.backgroundObjects.get(i);
            // Chasers are lined up one tile apart just off the left edge: the first at -tileSize,
            // the second at -2 * tileSize. Their route position is in world space, so scrollX is
            // added before the route index is looked up. The cast expects every background object
            // to be a RouteChaser.
            chaser.position.x = -TileMap.tileSize * (i + 1);
            chaser.routePos.x = chaser.position.x + map.scrollX;
            chaser.routeIndex = chaser.findRouteIndex(chaser.routePos.x);
        }
        state = 203;
        RouteChaser.frozen = true;
        RouteChaser.freezeTimer = 0;
    }

    private void renderSwitchButtons(PolygonSpriteBatch batch) {
        if (jumpActive) {
            Bitmap2.drawAtFloat(batch, ResourceManager.jumpButtonPressed, jumpButtonPosition.x, jumpButtonPosition.y);
        } else {
            Bitmap2.drawAtFloat(batch, ResourceManager.jumpButton, jumpButtonPosition.x, jumpButtonPosition.y);
        }
        if (slideActive) {
            Bitmap2.drawAtFloat(batch, ResourceManager.slideButtonPressed, slideButtonPosition.x, slideButtonPosition.y);
        } else {
            Bitmap2.drawAtFloat(batch, ResourceManager.slideButton, slideButtonPosition.x, slideButtonPosition.y);
        }
    }

    @Override
    public void drawForeground(PolygonSpriteBatch batch) {
    }

    @Override
    public void setState(int sId) {
        if (sId == 110) {
            // State id 110 toggles slowMotion; every other id is ignored.
            slowMotion = !slowMotion;
        }
    }

    @Override
    public void setFlag(int pointer) {
    }

    @Override
    public void setPosition(int pointer, int x, int y) {
        // Handle touch input based on screen state
        if (stage != null) {
            if (state == 202) // Dismiss river help popup
            {
                // A tap dismisses the river popup only after 120 frames. Setting
                // GameMain.soundEnabled also stops loadStoryMode from creating the popup again.
                // Other taps in state 202 are ignored.
                if (!GameMain.soundEnabled && modeId == 705 && riverPopupTimer >= 120.0F) {
                    GameMain.soundEnabled = true;
                    riverPopup = null;
                }
            } else if (state == 203) // Game is playing
            {
                handleGameTouch(pointer, x, y);

            } else if (state == 204) // Game is paused
            {
                handlePauseMenuTouch(x, y);

            } else if (state == 207) // Game is over
            {
                handleDeathMenuTouch(x, y);

            } else if (state == 205) // Level completed
            {
                handleWinTouch(x, y);

            } else if (state == 208) // Survival result
            {
                handleEndTouch(x, y);
            } else if (state == 212) // Reposition screen
            {
                handleTouchStart(x, y, pointer);
            } else if (state == 213) {
                handleSaveMeRevive(x, y, pointer);
            }
        }
    }

    private void handleGameTouch(int pointer, int x, int y) {
        // The pause hit box spans two icon widths ending at the right edge, and twice the icon
        // height from the top. For example, a screen 800 wide and an icon 48 wide give x from 704
        // to 800.
        if (x > pausePosition.x - ResourceManager.pauseIcon.getWidth() && x < pausePosition.x - ResourceManager.pauseIcon.getWidth() + ResourceManager.pauseIcon.getWidth() * 2
                && y > pausePosition.y && y < pausePosition.y + ResourceManager.pauseIcon.getHeight() * 2) {
            GameMain.playClick();
            pauseGame();
        } else {
            stage.onTouchDown(pointer, x, y);
            // The press area reaches twice the button size from its top-left corner. handleRelease
            // tests the plain button size, and onTouchMoved tests twice the width but only the
            // plain height.
            if (stage.type != 705 && modeId != 705
                    && x > adrenalineButtonPosition.x && x < adrenalineButtonPosition.x + ResourceManager.adrenalineButton.getWidth() * 2
                    && y > adrenalineButtonPosition.y && y < adrenalineButtonPosition.y + ResourceManager.adrenalineButton.getHeight() * 2) {
                this.adrenalinePointer = pointer;
                Log.logInfo("adrenalinePowerUpPointerPressedId : " + this.adrenalinePointer);
                // With an empty bar the pointer is still recorded, but adrenaline is not
                // activated.
                if (adrenaline > 0.0F) {
                    activateAdrenaline();
                    adrenalineActive = true;
                }
            }
        }
    }

    private void handlePauseMenuTouch(int x, int y) {
        // Taps count only once the opening "pause" animation has finished and "default" is
        // looping. This also ignores taps during the resume, restart and quit animations.
        if (pauseAnimation.currentAnimation.equals("default")) {
            Vector3 touchPoint = new Vector3(x, y);
            // Each area is a four-corner polygon in screen percentages, so the hit shapes scale
            // with resolution.
            if (Vector3.isInsidePolygon(touchPoint, resumeArea)) {
                GameMain.playClick();
                Log.logInfo(" Resume");
                pauseAnimation.setAnimation("resume", false);
            } else if (Vector3.isInsidePolygon(touchPoint, restartArea)) {
                GameMain.playClick();
                Log.logInfo(" Restart");
                pauseAnimation.setAnimation("restart", false);
            } else if (Vector3.isInsidePolygon(touchPoint, quitArea)) {
                GameMain.playClick();
                Log.logInfo(" quit");
                pauseAnimation.setAnimation("quit", false);
            } else if (modeId != 705 && x > ResourceManager.pauseMenuPosition.x && y > ResourceManager.pauseMenuPosition.y && x < (ResourceManager.pauseMenuPosition.x) + ResourceManager.pauseMenuBg.getWidth()
                    && y < (ResourceManager.pauseMenuPosition.y) + ResourceManager.pauseMenuBg.getHeight()) {
                GameMain.playClick();
                state = 212;
            }
        }
    }

    private void handleDeathMenuTouch(int x, int y) {
        if (x > retryButtonPosition.x - ResourceManager.restartButton.getWidth() / 2 && x < retryButtonPosition.x + ResourceManager.restartButton.getWidth() / 2
                && y > retryButtonPosition.y - ResourceManager.restartButton.getHeight() / 2 && y < retryButtonPosition.y + ResourceManager.restartButton.getHeight() / 2) {
            GameMain.playClick();
            restartLevel();
        } else if (x > quitButtonPosition.x - ResourceManager.quitButton.getWidth() / 2 &&
                x < quitButtonPosition.x + ResourceManager.quitButton.getWidth() / 2 &&
                y > quitButtonPosition.y - ResourceManager.quitButton.getHeight() / 2 &&
                y < quitButtonPosition.y + ResourceManager.quitButton.getHeight() / 2) {
            GameMain.playClick();
            quitToMenu();
        }
    }

    private void handleWinTouch(int x, int y) {
        if (x > shareButtonPosition.x - ResourceManager.nextButton.getWidth() / 2 && x < shareButtonPosition.x + ResourceManager.nextButton.getWidth() / 2
                && y > shareButtonPosition.y - ResourceManager.nextButton.getHeight() / 2 && y < shareButtonPosition.y + ResourceManager.nextButton.getHeight() / 2) {
            GameMain.playClick();
            nextLevel();

        } else if (x > replayButtonPosition.x - ResourceManager.restartButton.getWidth() / 2 && x < replayButtonPosition.x + ResourceManager.restartButton.getWidth() / 2
                && y > replayButtonPosition.y - ResourceManager.restartButton.getHeight() / 2 && y < replayButtonPosition.y + ResourceManager.restartButton.getHeight() / 2) {
            GameMain.playClick();
            restartLevel();

        } else if (x > nextButtonPosition.x - ResourceManager.quitButton.getWidth() / 2 && x < nextButtonPosition.x + ResourceManager.quitButton.getWidth() / 2
                && y > nextButtonPosition.y - ResourceManager.quitButton.getHeight() / 2 && y < nextButtonPosition.y + ResourceManager.quitButton.getHeight() / 2) {
            GameMain.playClick();
            quitToMenu();
        }
    }

    private void handleEndTouch(int x, int y) {
        if (x > rankButtonPosition.x - ResourceManager.rankButton.getWidth() / 2 && x < rankButtonPosition.x + ResourceManager.rankButton.getWidth() / 2
                && y > rankButtonPosition.y - ResourceManager.rankButton.getHeight() / 2 && y < rankButtonPosition.y + ResourceManager.rankButton.getHeight() / 2) {
            GameMain.playClick();
            Log.logInfo("show rank");
            GameMain.switchScreen(603);
        } else if (x > facebookButtonPosition.x - ResourceManager.facebookButton.getWidth() / 2 && x < facebookButtonPosition.x + ResourceManager.facebookButton.getWidth() / 2
                && y > facebookButtonPosition.y - ResourceManager.facebookButton.getHeight() / 2 && y < facebookButtonPosition.y + ResourceManager.facebookButton.getHeight() / 2) {
            Log.logInfo("post on fb");
            GameMain.playClick();
            PlatformService.reportValue((int) GameMain.topScore, "http://www.game-studio.example/fbPost/runordie_score_feed.php");
        } else if (x > retryButtonPosition.x - ResourceManager.restartButton.getWidth() / 2 && x < retryButtonPosition.x + ResourceManager.restartButton.getWidth() / 2
                && y > retryButtonPosition.y - ResourceManager.restartButton.getHeight() / 2 && y < retryButtonPosition.y + ResourceManager.restartButton.getHeight() / 2) {
            GameMain.playClick();
            restartLevel();
        } else if (x > quitButtonPosition.x - ResourceManager.quitButton.getWidth() / 2 && x < quitButtonPosition.x + ResourceManager.quitButton.getWidth() / 2
                && y > quitButtonPosition.y - ResourceManager.quitButton.getHeight() / 2 && y < quitButtonPosition.y + ResourceManager.quitButton.getHeight() / 2) {
            Log.logInfo("quit");
            GameMain.playClick();
            quitToMenu();
        } else if (x > changeButtonPosition.x - ResourceManager.changeButton.getWidth() / 2 && x < changeButtonPosition.x + ResourceManager.changeButton.getWidth() / 2 &&
                y > tapTextPosition.y && y < changeButtonPosition.y) {
            Log.logInfo("tap to change");
            GameMain.playClick();
            showNameEntry();
        }
    }

    /**
     * Each button remembers the finger that grabbed it, so dragButtons can move several at once.
     * Save stores the positions and returns to the pause menu, from which resume goes to 203.
     */
    private void handleTouchStart(int x, int y, int pointer) {
        if (modeId != 705) {
            if (x > adrenalineButtonPosition.x && y > adrenalineButtonPosition.y && x < adrenalineButtonPosition.x + ResourceManager.adrenalineButton.getWidth() && y < adrenalineButtonPosition.y + ResourceManager.adrenalineButton.getHeight()) {
                adrenalinePointerId = pointer;
                adrenalineTouched = true;
            }
            if (x > jumpButtonPosition.x && y > jumpButtonPosition.y && x < jumpButtonPosition.x + ResourceManager.jumpButton.getWidth() && y < jumpButtonPosition.y + ResourceManager.jumpButton.getHeight()) {
                jumpPointerId = pointer;
                jumpTouched = true;
            }

            if (x > slideButtonPosition.x && y > slideButtonPosition.y && x < slideButtonPosition.x + ResourceManager.jumpButton.getWidth() && y < slideButtonPosition.y + ResourceManager.jumpButton.getHeight()) {
                slidePointerId = pointer;
                slideTouched = true;
            }
            if (x > (ResourceManager.resetButtonPosition.x) && y > (ResourceManager.resetButtonPosition.y) && x < (ResourceManager.resetButtonPosition.x) + ResourceManager.resetButtonImage.getWidth() && y < (ResourceManager.resetButtonPosition.y) + ResourceManager.resetButtonImage.getHeight()) {
                GameMain.playClick();
                resetButtonPositions();
            }
        }
        if (x > (ResourceManager.saveButtonPosition.x) && y > (ResourceManager.saveButtonPosition.y) && x < (ResourceManager.saveButtonPosition.x) + ResourceManager.saveButtonImage.getWidth() && y < (ResourceManager.saveButtonPosition.y) + ResourceManager.saveButtonImage.getHeight()) {
            GameMain.playClick();
            saveButtonPositions();
            pauseGame();
        }
    }

    private void resetButtonPositions() {
        adrenalineButtonPosition.x = (GameManager.screenWidth * 2) / 100;
        adrenalineButtonPosition.y = GameManager.screenHeight - (ResourceManager.adrenalineButton.getHeight() * 4.5F) / 4.0F;

        slideButtonPosition.x = ((GameManager.screenWidth * 65) / 100);
        slideButtonPosition.y = GameManager.screenHeight - (ResourceManager.jumpButton.getHeight() * 4.5F) / 4.0F;

        jumpButtonPosition.x = ((GameManager.screenWidth * 80) / 100);
        jumpButtonPosition.y = GameManager.screenHeight - (ResourceManager.jumpButton.getHeight() * 4.5F) / 4.0F;
    }


    /**
     * The touch point is clamped so the button stays wholly on screen. Positions are stored as
     * top-left corners, hence half the size is subtracted. The slide button uses the jump button's
     * size.
     */
    private void dragButtons(int x, int y, int pointer) {
        if (adrenalineTouched && pointer == adrenalinePointerId) {
            if (x < ResourceManager.adrenalineButton.getWidth() / 2) {
                x = ResourceManager.adrenalineButton.getWidth() / 2;
            } else if (x > GameManager.screenWidth - ResourceManager.adrenalineButton.getWidth() / 2) {
                x = GameManager.screenWidth - ResourceManager.adrenalineButton.getWidth() / 2;
            }
            if (y < ResourceManager.adrenalineButton.getHeight() / 2) {
                y = ResourceManager.adrenalineButton.getHeight() / 2;
            } else if (y > GameManager.screenHeight - ResourceManager.adrenalineButton.getHeight() / 2) {
                y = GameManager.screenHeight - ResourceManager.adrenalineButton.getHeight() / 2;
            }
            adrenalineButtonPosition.x = x - ResourceManager.adrenalineButton.getWidth() / 2;
            adrenalineButtonPosition.y = y - ResourceManager.adrenalineButton.getHeight() / 2;
        }
        if (jumpTouched && pointer == jumpPointerId) {
            if (x < ResourceManager.jumpButton.getWidth() / 2) {
                x = ResourceManager.jumpButton.getWidth() / 2;
            } else if (x > GameManager.screenWidth - ResourceManager.jumpButton.getWidth() / 2) {
                x = GameManager.screenWidth - ResourceManager.jumpButton.getWidth() / 2;
            }
            if (y < ResourceManager.jumpButton.getHeight() / 2) {
                y = ResourceManager.jumpButton.getHeight() / 2;
            } else if (y > GameManager.screenHeight - ResourceManager.jumpButton.getHeight() / 2) {
                y = GameManager.screenHeight - ResourceManager.jumpButton.getHeight() / 2;
            }
            jumpButtonPosition.x = x - ResourceManager.jumpButton.getWidth() / 2;
            jumpButtonPosition.y = y - ResourceManager.jumpButton.getHeight() / 2;
        }
        if (slideTouched && pointer == slidePointerId) {
            if (x < ResourceManager.jumpButton.getWidth() / 2) {
                x = ResourceManager.jumpButton.getWidth() / 2;
            } else if (x > GameManager.screenWidth - ResourceManager.jumpButton.getWidth() / 2) {
                x = GameManager.screenWidth - ResourceManager.jumpButton.getWidth() / 2;
            }
            if (y < ResourceManager.jumpButton.getHeight() / 2) {
                y = ResourceManager.jumpButton.getHeight() / 2;
            } else if (y > GameManager.screenHeight - ResourceManager.jumpButton.getHeight() / 2) {
                y = GameManager.screenHeight - ResourceManager.jumpButton.getHeight() / 2;
            }
            slideButtonPosition.x = x - ResourceManager.jumpButton.getWidth() / 2;
            slideButtonPosition.y = y - ResourceManager.jumpButton.getHeight() / 2;
        }
    }

    /**
     * -99 marks that no finger holds that button.
     */
    private void releaseButtons(int x, int y, int pointer) {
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
        String str = GamePrefs.getString("AdrenalinePoints");
        if (str != null) {
            Log.logInfo("Importing adrenaline button point values");
            adrenalineButtonPosition.x = Float.parseFloat(str.substring(0, str.indexOf(',')));
            adrenalineButtonPosition.y = Float.parseFloat(str.substring(str.indexOf(',') + 1));
        }

        str = GamePrefs.getString("JumpPoints");
        if (str != null) {
            jumpButtonPosition.x = Float.parseFloat(str.substring(0, str.indexOf(',')));
            jumpButtonPosition.y = Float.parseFloat(str.substring(str.indexOf(',') + 1));
        }

        str = GamePrefs.getString("SlidePoints");
        if (str != null) {
            slideButtonPosition.x = Float.parseFloat(str.substring(0, str.indexOf(',')));
            slideButtonPosition.y = Float.parseFloat(str.substring(str.indexOf(',') + 1));
        }
    }


    private void saveButtonPositions() {
        Log.logInfo("saving values..");
        GamePrefs.putString("AdrenalinePoints", adrenalineButtonPosition.x + "," + adrenalineButtonPosition.y);
        GamePrefs.putString("JumpPoints", jumpButtonPosition.x + "," + jumpButtonPosition.y);
        GamePrefs.putString("SlidePoints", slideButtonPosition.x + "," + slideButtonPosition.y);
        Log.logInfo("Finished saving values");
    }

    private void renderRepositionScreen(PolygonSpriteBatch batch) {
        stage.draw(batch);
        Bitmap2.drawWithAlpha(batch, GameManager.screenWidth / 2 - GameMain.gameFont.getTextWidth("DRAG THE BUTTONS TO REPOSITION THEM") / 2 - 10, (GameManager.screenHeight * 20) / 100 - 10, GameMain.gameFont.getTextWidth("DRAG THE BUTTONS TO REPOSITION THEM") + 20, GameMain.gameFont.getFontHeight() * 2 + 10, 0, 0, 0, 255);
        GameMain.gameFont.drawTextWhite("DRAG THE BUTTONS TO REPOSITION THEM", batch, (GameManager.screenWidth / 2) - GameMain.gameFont.getTextWidth("DRAG THE BUTTONS TO REPOSITION THEM") / 2, (GameManager.screenHeight * 20) / 100);
        Bitmap2.drawAtFloat(batch, ResourceManager.adrenalineButton, adrenalineButtonPosition.x, adrenalineButtonPosition.y);
        Bitmap2.drawAtFloat(batch, ResourceManager.jumpButton, jumpButtonPosition.x, jumpButtonPosition.y);
        // The slide button is drawn as the jump image turned 180 degrees about its centre.
        Bitmap2.drawScaled(batch, ResourceManager.jumpButton, slideButtonPosition.x, slideButtonPosition.y, ResourceManager.jumpButton.getWidth() / 2, ResourceManager.jumpButton.getHeight() / 2, 180.0F, 1.0F, 1.0F);
        Bitmap2.drawAtFloat(batch, ResourceManager.saveButtonImage, ResourceManager.saveButtonPosition.x, ResourceManager.saveButtonPosition.y);
        Bitmap2.drawAtFloat(batch, ResourceManager.resetButtonImage, ResourceManager.resetButtonPosition.x, ResourceManager.resetButtonPosition.y);
    }

    /************************************
     * State Transitions
     ************************************/
    private void pauseGame() {
        Log.logInfo("setting pause screen");
        previousState = state;
        state = 204;
        stopSounds();
        pauseAnimation.setAnimation("pause", false);
    }

    public void showGameOverScreen() {
        stopSounds();
        state = 207;
        if (caughtAnimation != null) {
            caughtAnimation.atlas.dispose();
            caughtAnimation = null;
        }
    }

    public void onStageReady() {
        if (stage.position != null) {
            stopSounds();
            pauseBgMusic();
            SoundManager.play(PlayerConstants.stageEndSound);
        }
        // River mode skips ending the player's action.
        if (modeId != 705 && !player.isWalking()) {
            player.endAction();
        }
        // Coins are banked before state 206.
        GameMain.addDiamonds(coinsThisLevel);
        state = 206;
    }

    public void onLevelComplete() {
        stopSounds();
        startBgMusic();
        // Results are saved before unlockNextLevel runs, because at level 58 it advances
        // currentLevel. saveStarRating would then write to the wrong level.
        calculateResults();
        state = 205; // Set screen to level complete screen
        unlockNextLevel();
    }

    private void unlockNextLevel() {
        // Level 60 goes straight to the ending cutscene and leaves the unlock count as it is.
        if (currentLevel == 60) {
            CutsceneScreen.startSceneId = 107;
            GameMain.switchScreen(607);
        } else {
            // Finishing the highest unlocked level opens two more; finishing the one just below it
            // opens one. For example, with 10 unlocked, finishing 10 gives 12 and finishing 9
            // gives 11. The total is capped at 60.
            if (currentLevel == GameMain.unLockedLevels) {
                GameMain.unLockedLevels += 2;
            } else if (currentLevel == GameMain.unLockedLevels - 1) {
                GameMain.unLockedLevels++;
            }
            if (GameMain.unLockedLevels > 60) {
                GameMain.unLockedLevels = 60;
            }
            GameMain.saveUnlockedLevels();
            Log.logInfo("Game.unLockedLevels---------------- : " + GameMain.unLockedLevels);
            // Level 58 skips ahead: currentLevel becomes 59, and that level's cutscene plays
            // first.
            if (currentLevel == 58) {
                currentLevel++;
                CutsceneScreen.startSceneId = 108;
                GameMain.switchScreen(607);
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
            }
        }
    }

    public void showResultScreen() {
        calculateResults();
        state = 208;
        stopSounds(); // Stop any currently playing sounds
        GameMain.addDiamonds(coinsThisLevel);
        saveTopScore();
    }

    public void showCaughtScreen() {
        Log.logInfo("setting caught screen");
        state = 211;
        stopSounds(); // Stop any currently playing sounds
        pauseBgMusic();
        SoundManager.play(PlayerConstants.caughtSound);
        // caughtFrames is reset, so update waits 32 calls before showing this animation.
        caughtAnimation = new SkeletonAnimation("playerCaught", 0.5F, null);
        caughtAnimation.skeleton.x = GameManager.screenWidth / 2;
        caughtAnimation.skeleton.y = GameManager.screenHeight;
        caughtAnimation.setAnimation("final2", true);
        caughtFrames = 0;
    }

    private void resumeGame() {
        // The save button path, togglePause and pause() in state 204 all leave previousState at
        // 204 or 212. Those cases resume into the running state 203 rather than back into a menu.
        if (previousState != 204 && previousState != 212) {
            state = previousState;
        } else {
            state = 203;
        }
        resumeSounds();
    }

    public void restartLevel() {
        adrenalineActive = false;
        jumpActive = false;
        slideActive = false;
        stopSounds();
        state = 202;
        levelStarted = false;
        gameObjectManager.clearAll();
        // River mode (stage type 705) has no tile map to reset, so only its DuckRunner is reset.
        if (stage.type == 705) {
            ((DuckRunner) player).resetState();
        } else {
            map.resetMap();
            centerCamera();
            player.resetState();
        }
        scorePerFrame = 0.0F;
        // spawnEnemies always sets needsRefresh, so after the first spawn the chasers' static
        // state is cleared and they are spawned again.
        if (gameObjectManager.needsRefresh) {
            RouteChaser.frozen = false;
            RouteChaser.freezeTimer = -1;
            RouteChaser.spawnCount = 0;
            spawnEnemies();
        }
        stage.clear();
        coinsThisLevel = 0;
        coinsCollected = 0;
        bonusCount = 0;
        // -1 is not a star count; starChar stores it as '0'.
        rewardStars = -1;
        Pickup.resetCounters();
        if (modeId != 705) {
            setupAdrenaline();
        }
        score = 0.0F;
        spawnPoint = 0;
        backgroundSwitchPending = false;
        instance.adrenalineDrain = false;
        RouteChaser.reset();
    }

    // Some levels open a cutscene first; otherwise the next level is loaded in place
    private void nextLevel() {
        currentLevel++;
        switch (currentLevel) {
            case 6:
                CutsceneScreen.startSceneId = 104;
                GameMain.switchScreen(607);
                // levelOrder is indexed from zero while levels count from one, hence currentLevel
                // - 1. For cutscene levels only modeId is set, and this screen is not disposed
                // here.
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                break;
            case 9:
                CutsceneScreen.startSceneId = 102;
                GameMain.switchScreen(607);
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                break;
            case 14:
                CutsceneScreen.startSceneId = 105;
                GameMain.switchScreen(607);
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                break;
            case 17:
                CutsceneScreen.startSceneId = 103;
                GameMain.switchScreen(607);
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                break;
            case 22:
                CutsceneScreen.startSceneId = 106;
                GameMain.switchScreen(607);
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                break;
            case 59:
                CutsceneScreen.startSceneId = 108;
                GameMain.switchScreen(607);
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                break;
            default:
                // dispose() sets modeId to -1 and instance to null. modeId must therefore be read
                // from levelOrder after dispose, and initialize() must follow to set instance
                // again and return to the loading state 201.
                dispose();
                modeId = (Integer) GameMain.levelOrder.get(currentLevel - 1);
                initialize();
                break;
        }
    }

    private void quitToMenu() {
        stopSounds();
        GameMain.switchScreen(601);
    }

    public void showNameEntry() {
        state = 209;
    }

    public void stopSounds() {
        Log.logInfo("stopping sounds ......................");
        // Clearing first means resumeSounds replays only what this call stopped. A second call
        // with nothing playing leaves nothing to resume.
        soundList.clear();
        Log.logInfo("" + SoundManager.isPlaying(PlayerConstants.footstepFastSound));
        Log.logInfo("" + SoundManager.isPlaying(PlayerConstants.footstepSlowSound));
        Log.logInfo("" + SoundManager.isPlaying(PlayerConstants.chaseBirdSound));
        Log.logInfo("" + SoundManager.isPlaying(PlayerConstants.tribeChasingSound));
        Log.logInfo("" + SoundManager.isPlaying(PlayerConstants.coinSound));
        if (SoundManager.isPlaying(PlayerConstants.footstepFastSound)) {
            Log.logInfo("stopping footstep fast sound ......");
            SoundManager.stop(PlayerConstants.footstepFastSound);
            soundList.add(PlayerConstants.footstepFastSound);
        }
        if (SoundManager.isPlaying(PlayerConstants.footstepSlowSound)) {
            Log.logInfo("stopping footstep slow sound ......");
            SoundManager.stop(PlayerConstants.footstepSlowSound);
            soundList.add(PlayerConstants.footstepSlowSound);
        }
        if (SoundManager.isPlaying(PlayerConstants.chaseBirdSound)) {
            Log.logInfo("stopping chasing bird sound ......");
            SoundManager.stop(PlayerConstants.chaseBirdSound);
            soundList.add(PlayerConstants.chaseBirdSound);
        }
        if (SoundManager.isPlaying(PlayerConstants.tribeChasingSound)) {
            Log.logInfo("stopping tribe chasing sound ......");
            SoundManager.stop(PlayerConstants.tribeChasingSound);
            soundList.add(PlayerConstants.tribeChasingSound);
        }
        if (SoundManager.isPlaying(PlayerConstants.tribeShockedSound)) {
            Log.logInfo("stopping tribe shoked sound ......");
            SoundManager.stop(PlayerConstants.tribeShockedSound);
            soundList.add(PlayerConstants.tribeShockedSound);
        }

        if (SoundManager.isPlaying(PlayerConstants.slideSound)) {
            Log.logInfo("stopping slide sound ......");
            SoundManager.stop(PlayerConstants.slideSound);
            soundList.add(PlayerConstants.slideSound);
        }

        if (SoundManager.isPlaying(PlayerConstants.coinSound)) {
            Log.logInfo("stopping coin sound ......");
            SoundManager.stop(PlayerConstants.coinSound);
            soundList.add(PlayerConstants.coinSound);
        }
        Log.logInfo("stopping a end ......................");
    }

    public void resumeSounds() {
        Log.logInfo("resuming sounds....................");
        // Replays exactly the sounds stopSounds found playing.
        for (int i = 0; i < soundList.size(); i++) {
            SoundManager.play(soundList.get(i));
        }
    }

    /**
     * Actions performed when the mouse or touch is released
     **/
    @Override
    public void handleRelease(int pointer, int x, int y) {
        if (state == 203) {
            if (modeId != 705 && x > adrenalineButtonPosition.x && x < adrenalineButtonPosition.x + ResourceManager.adrenalineButton.getWidth()
                    && y > adrenalineButtonPosition.y && y < adrenalineButtonPosition.y + ResourceManager.adrenalineButton.getHeight()) {
                adrenalineActive = false;
                deactivateAdrenaline();
            } else {
                if (stage != null) {
                    stage.onTouchUp(pointer, x, y);
                }
                // Lifting the adrenaline finger elsewhere clears only adrenalineActive;
                // adrenalineDrain is left as it is.
                if (pointer == adrenalinePointer) {
                    adrenalineActive = false;
                }
            }
        } else if (state == 212) {
            releaseButtons(x, y, pointer);
        }
    }

    /**
     * Actions performed when the cursor is dragged
     **/
    @Override
    public void onTouchMoved(int pointer, int x, int y) {
        // Drags are ignored while the river help popup is up: mode 705, GameMain.soundEnabled
        // false, and fewer than 120 frames of riverPopupTimer.
        if (stage != null && (GameMain.soundEnabled || modeId != 705 || !(riverPopupTimer < 120.0F))) {
            // -1 means no finger holds adrenaline. Dragging that finger off the button ends
            // adrenaline and frees the pointer. Drags from other fingers go to the stage.
            if (adrenalinePointer == pointer && adrenalinePointer != -1) {
                if (x < adrenalineButtonPosition.x || x > adrenalineButtonPosition.x + ResourceManager.adrenalineButton.getWidth() * 2
                        || y < adrenalineButtonPosition.y || y > adrenalineButtonPosition.y + ResourceManager.adrenalineButton.getHeight()) {
                    adrenalineActive = false;
                    adrenalinePointer = -1;
                    deactivateAdrenaline();
                }
            } else {
                stage.onTouchDragged(pointer, x, y);
            }
            if (state == 212 && modeId != 705) {
                dragButtons(x, y, pointer);
            }
        }
    }

    /**
     * Pauses a running game or resumes a paused one
     **/
    @Override
    public void togglePause() {
        if (state == 203) {
            previousState = state;
            pauseGame();
        } else if (state == 204) {
            // Recording 204 here makes resumeGame fall back to 203.
            previousState = state;
            resumeGame();
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        if (stage != null && state == 203) {
            stage.onKeyPressed(keyCode);
        }
    }

    /**
     * Actions performed when the application is paused
     **/
    @Override
    public void pause() {
        Log.logInfo("in pause .........");
        if (state == 205) {
            pauseBgMusic();
        } else if (state == 207) {
            pauseBgMusic();
        } else if (state == 208) {
            pauseBgMusic();
        } else if (state == 204) {
            previousState = state;
            pauseBgMusic();
        } else if (state != 201) {
            if (state == 212) {
                pauseBgMusic();
            } else if (state != 204) {
                previousState = state;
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
        Log.logInfo("in resume .....");
        if (state != 201 && GameMain.started && stage.position != null) {
            stage.position.play();
            if (state == 204) {
                Log.logInfo("stopping sounds from.......");
                SoundManager.stop(PlayerConstants.chaseBirdSound);
                SoundManager.stop(PlayerConstants.tribeShockedSound);
                SoundManager.stop(PlayerConstants.slideSound);
                SoundManager.stop(PlayerConstants.coinSound);
            }
        }
    }

    private void pauseBgMusic() {
        if (GameMain.started && stage.position != null) {
            Log.logInfo("BG stopped");
            stage.position.stop();
        }
    }

    public void startBgMusic() {
        if (GameMain.started && stage.position != null) {
            stage.position.play();
        }
    }


    void spawnEnemies() {
        // Reads stage.type and player.position, so stage and player must be assigned before this
        // runs.
        if (stage.type == 705) {
            float spawnY = (GameManager.screenHeight * 63) / 100;

            PatrolHazard obj = (PatrolHazard) instance.objectPool.obtain(PatrolHazard.class);
            // The three river hazards start 20%, 25% and 30% of the screen width off the left
            // edge.
            obj.spawn(-(GameManager.screenWidth * 20) / 100, (int) spawnY, 100, PlayerConstants.tinySize * 15.0F / 100.0F, PlayerConstants.tinySize * 15.0F / 100.0F, -(GameManager.screenWidth * 20) / 100, (GameManager.screenWidth * 25) / 100, 4000L, 3000L, (GameManager.screenHeight * 80) / 100, 0.8F);
            ObjectManager.backgroundObjects.add(obj);

            obj = (PatrolHazard) instance.objectPool.obtain(PatrolHazard.class);
            obj.spawn(-(GameManager.screenWidth * 25) / 100, (int) spawnY, 100, PlayerConstants.tinySize * 15.0F / 100.0F, PlayerConstants.tinySize * 15.0F / 100.0F, -(GameManager.screenWidth * 25) / 100, (GameManager.screenWidth * 22) / 100, 3000L, 1500L, (GameManager.screenHeight * 80) / 100, 0.5F);
            ObjectManager.backgroundObjects.add(obj);

            obj = (PatrolHazard) instance.objectPool.obtain(PatrolHazard.class);
            obj.spawn(-(GameManager.screenWidth * 30) / 100, (int) spawnY, 101, PlayerConstants.tinySize * 15.0F / 100.0F, PlayerConstants.tinySize * 15.0F / 100.0F, -(GameManager.screenWidth * 30) / 100, (GameManager.screenWidth * 17) / 100, 1500L, 3000L, (GameManager.screenHeight * 80) / 100, 0.2F);
            ObjectManager.backgroundObjects.add(obj);

            PatrolHazard.farthestPos = new Vector3();
        } else {
            RouteChaser obj = (RouteChaser) objectPool.obtain(RouteChaser.class);
            // Three chasers start two, three and four tiles behind the player, with float
            // arguments 0, 0.5 and 1.0. Only the first gets the true flag.
            obj.spawn((int) player.position.x - TileMap.tileSize * 2, 0, 101, 0, -TileMap.tileSize * 6, 0.0F, true);
            ObjectManager.backgroundObjects.add(obj);

            obj = (RouteChaser) objectPool.obtain(RouteChaser.class);
            obj.spawn((int) player.position.x - TileMap.tileSize * 3, 0, 101, 0, -TileMap.tileSize * 8, 0.5F, false);
            ObjectManager.backgroundObjects.add(obj);

            obj = (RouteChaser) objectPool.obtain(RouteChaser.class);
            obj.spawn((int) player.position.x - TileMap.tileSize * 4, 0, 100, 0, -TileMap.tileSize * 10, 1.0F, false);
            ObjectManager.backgroundObjects.add(obj);

            // Resetting furthestX makes checkNearCatch measure from the new chasers only.
            RouteChaser.furthestX = 0.0F;
        }

        // Marks the set as fresh; restartLevel tests this flag to decide whether to respawn.
        gameObjectManager.needsRefresh = true;
        ObjectManager.spawnWaiting = false;
    }

    public void calculateResults() {
        Log.logInfo("coinsAchived : " + coinsCollected);
        Log.logInfo("mapCoinsCounter : " + totalCoins);
        if (totalCoins != 0) {
            if (coinsCollected == totalCoins) {
                coinsText = "All Coins";
            } else {
                // The percentage is computed in integers before the cast, so 7 of 9 shows "77.0%".
                // When totalCoins is zero, coinsText keeps its previous value.
                coinsText = "Collected " + (float) ((coinsCollected * 100) / totalCoins) + "% Coins.";
            }
        }
        if (diamondCount != 0) {
            if (coinsThisLevel == diamondCount) {
                diamondsText = "All Diamonds";
            } else {
                // Same integer percentage as above, measured against the diamond tiles counted at
                // load. A zero diamondCount leaves diamondsText unchanged.
                diamondsText = ((coinsThisLevel * 100) / diamondCount) + "%";
            }
        }

        calculateStars();
        Log.logInfo("reward stars : " + rewardStars);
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
        if (currentLevel >= 1 && currentLevel <= 10) {
            StringBuffer stringBuffer = new StringBuffer(GamePrefs.getString("starData_1_10"));
            stringBuffer.setCharAt(currentLevel - 1, starChar(rewardStars));
            GamePrefs.putString("starData_1_10", stringBuffer.toString());
        } else if (currentLevel >= 11 && currentLevel <= 20) {
            StringBuffer stringBuffer = new StringBuffer(GamePrefs.getString("starData_11_20"));
            stringBuffer.setCharAt(currentLevel - 11, starChar(rewardStars));
            GamePrefs.putString("starData_11_20", stringBuffer.toString());
        } else if (currentLevel >= 21 && currentLevel <= 30) {
            StringBuffer stringBuffer = new StringBuffer(GamePrefs.getString("starData_21_30"));
            stringBuffer.setCharAt(currentLevel - 21, starChar(rewardStars));
            GamePrefs.putString("starData_21_30", stringBuffer.toString());
        } else if (currentLevel >= 31 && currentLevel <= 40) {
            StringBuffer stringBuffer = new StringBuffer(GamePrefs.getString("starData_31_40"));
            stringBuffer.setCharAt(currentLevel - 31, starChar(rewardStars));
            GamePrefs.putString("starData_31_40", stringBuffer.toString());
        } else if (currentLevel >= 41 && currentLevel <= 50) {
            StringBuffer stringBuffer = new StringBuffer(GamePrefs.getString("starData_41_50"));
            stringBuffer.setCharAt(currentLevel - 41, starChar(rewardStars));
            GamePrefs.putString("starData_41_50", stringBuffer.toString());
        } else if (currentLevel >= 51 && currentLevel <= 60) {
            StringBuffer stringBuffer = new StringBuffer(GamePrefs.getString("starData_51_60"));
            stringBuffer.setCharAt(currentLevel - 51, starChar(rewardStars));
            GamePrefs.putString("starData_51_60", stringBuffer.toString());
        }
    }

    private void calculateStars() {
        // Thresholds use integer division. For example, 20 coins on the map need 14 for three
        // stars, 10 for two and 6 for one. With no coins on the map every count passes the first
        // test, giving three stars.
        if (coinsCollected >= totalCoins * 70 / 100) {
            rewardStars = 3;
        } else if (coinsCollected >= totalCoins * 50 / 100) {
            rewardStars = 2;
        } else if (coinsCollected >= (totalCoins * 30) / 100) {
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
        if (!player.isFalling()) {
            if (player.animator.currentAnim != PlayerConstants.hitAnim) {
                if (player.animator.currentAnim != PlayerConstants.birdAttack2Anim) {
                    if (player.animator.currentAnim != PlayerConstants.trappedAnim) {
                        if (!player.isBeingPulled()) {
                            if (player.animator.currentAnim != PlayerConstants.climbedAnim) {
                                if (player.animator.currentAnim != PlayerConstants.ropeFlipAnim) {
                                    if (player.animator.currentAnim != PlayerConstants.hangingClimbedAnim) {
                                        if (player.animator.currentAnim != PlayerConstants.inAirAnim) {
                                            if (adrenalineDrain && adrenaline > 0.0F) {
                                                if (player.animator.currentAnim != PlayerConstants.climbedAnim && player.animator.currentAnim != PlayerConstants.climbedAnim) {
                                                    // Each call spends 0.25% of adrenalineRate. For
                                                    // example, an adrenalineRate of 192.6 spends 0.4815
                                                    // per call, so a full bar lasts 400 calls.
                                                    adrenaline -= 0.25F * adrenalineRate / 100.0F;
                                                } else {
                                                    adrenaline -= 0.17F * adrenalineRate / 150.0F;
                                                }
                                                // While draining, maxAdrenaline is lowered along
                                                // with adrenaline. The refill below only runs while
                                                // adrenaline is under maxAdrenaline, so spent
                                                // adrenaline is not won back. Only setupAdrenaline
                                                // restores the full bar.
                                                maxAdrenaline = adrenaline;
                                                if (adrenaline <= 0.0F) {
                                                    deactivateAdrenaline();
                                                }
                                            }
                                            if (adrenaline < maxAdrenaline) {
                                                // Refill adds 3% of adrenalineRate per call, and
                                                // only while adrenaline is below maxAdrenaline.
                                                adrenaline += 3.0F * adrenalineRate / 100.0F;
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
        if (player.animator.currentAnim == PlayerConstants.climbAnim) {
            adrenalineDrain = true;
            player.toggleClimbSpeed();
        } else if (player.animator.currentAnim == PlayerConstants.crouchWalkAnim) {
            adrenalineDrain = true;
            player.setFallState(false, 1);
        } else if (player.animator.currentAnim == PlayerConstants.ropeAnim) {
            adrenalineDrain = true;
            player.playHangAnim();
            player.setHangSpeed();
        } else if (player.isWalking()) {
            adrenalineDrain = true;
            player.endAction();
            player.resetSpeed();
        } else if (player.isFalling() || player.animator.currentAnim == PlayerConstants.hitAnim ||
                player.animator.currentAnim == PlayerConstants.birdAttack2Anim ||
                player.animator.currentAnim == PlayerConstants.trappedAnim ||
                player.isBeingPulled() ||
                player.animator.currentAnim == PlayerConstants.climbedAnim ||
                player.animator.currentAnim == PlayerConstants.ropeFlipAnim ||
                player.animator.currentAnim == PlayerConstants.hangingClimbedAnim ||
                player.animator.currentAnim == PlayerConstants.inAirAnim) {
            adrenalineDrain = true;
        }
    }


    /**
     * Mirrors activateAdrenaline: each fast variant goes back to normal, and a runner not in
     * runFast only gets scorePerFrame reset.
     */
    void deactivateAdrenaline() {
        adrenalineDrain = false;
        if (player.animator.currentAnim == PlayerConstants.climbTryingAnim) {
            player.toggleClimbSpeed();
        }
        if (player.animator.currentAnim == PlayerConstants.crouchWalkFastAnim) {
            player.setFallState(false, 1);
        }
        if (player.animator.currentAnim == PlayerConstants.ropeFastAnim) {
            player.playHangAnim();
            player.setHangSpeed();
        } else if (player.animator.currentAnim == PlayerConstants.runFastAnim) {
            player.endAction();
            player.resetSpeed();
            player.lastSpeed = scorePerFrame;
        } else if (player.isRunning()) {
            scorePerFrame = PlayerConstants.normalSpeed;
        }
    }

    /**
     * Actions performed when the screen is released
     **/
    @Override
    public void dispose() {
        RouteChaser.reset();
        adrenalineActive = false;
        jumpActive = false;
        slideActive = false;
        levelStarted = false;
        // stage.position is the handle startBgMusic plays; it is stopped and disposed before the
        // stage is reset.
        if (stage.position != null) {
            stage.position.stop();
            stage.position.dispose();
        }
        SoundManager.disposeAll();
        stage.reset();
        if (saveMeTimer != null) {
            saveMeTimer.atlas.dispose();
            saveMeTimer = null;
            saveMeFont = null;
        }
        if (riverPopup != null) {
            riverPopup.dispose();
            riverPopup = null;
        }
        state = -1;
        modeId = -1;
        map = null;
        player = null;
        gameObjects = null;
        stage = null;
        try {
            gameObjectManager.clearAll();
            gameObjectManager.dispose();
            gameObjectManager = null;
        } catch (Exception e) {
            Log.logInfo("gameObjectmanager deallocate error" + e);
        }
        instance = null;
        objectPool = null;
        adrenalineButtonPosition = null;
        jumpButtonPosition = null;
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
        spawnPosition = null;
        centerPosition = titlePosition = leftPanelPosition = rightPanelPosition = topRightPosition = secondaryPosition = tertiaryPosition = quaternaryPosition = centerIconPosition =
                retryButtonPosition = quitButtonPosition = shareButtonPosition = replayButtonPosition = nextButtonPosition = rankButtonPosition = facebookButtonPosition =
                        tapTextPosition = namePosition = changeButtonPosition = scoreValuePosition = bestScorePosition = null;
        coinsText = null;
        stateText = null;
        diamondsText = null;
        Pickup.resetCounters();
        ResourceManager.unloadBitmaps();
        coinsCollected = 0;
        coinsThisLevel = 0;
        scorePerFrame = 0.0F;
        GameMain.gameplayReleased = true;
    }

    private LevelSettings createLevelConfig(int lev) {
        LevelSettings result = new LevelSettings();
        // Levels 9, 10, 35, 37, 43, 44, 55 and 56 set only duration; the rest set the width and
        // height passed to TileMap. Unlisted levels keep the LevelSettings defaults.
        switch (lev) {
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

    public void switchBackground() {
        // Survival cycles backgrounds: 1 night, 2 village, 3 beach, 4 night, 5 jungle. Beyond 5
        // nothing changes.
        switchModeCounter++;
        Log.logInfo("survivalModeSwitchModeCounter : " + switchModeCounter);
        switch (switchModeCounter) {
            case 1: {
                Bitmap2 bg_1 = new Bitmap2("/images/backgrounds/night/nightBg1.png");
                Bitmap2 bg_2 = new Bitmap2("/images/backgrounds/night/nightBg2.png");
                Bitmap2 bg_3 = new Bitmap2("/images/backgrounds/night/nightBg3.png");
                stage.frames = new ScrollingLayer[3];
                stage.frames[0] = new ScrollingLayer(bg_1, 0, 0);
                stage.frames[1] = new ScrollingLayer(bg_2, 0, 0);
                stage.frames[2] = new ScrollingLayer(bg_3, 0, 0);
                map.specialSpriteA = ResourceManager.nightFrames[12];
                map.specialSpriteB = ResourceManager.nightFrames[17];
            }
            break;
            case 2: {
                Bitmap2 bg_1 = new Bitmap2("/images/backgrounds/village/villageBg1.png");
                Bitmap2 bg_2 = new Bitmap2("/images/backgrounds/village/villageBg2.png");
                Bitmap2 bg_3 = new Bitmap2("/images/backgrounds/village/villageBg3.png");
                stage.frames = new ScrollingLayer[3];
                stage.frames[0] = new ScrollingLayer(bg_1, 0, 0);
                stage.frames[1] = new ScrollingLayer(bg_2, 0, 0);
                stage.frames[2] = new ScrollingLayer(bg_3, 0, 0);
                map.specialSpriteA = ResourceManager.villageFrames[17];
                map.specialSpriteB = ResourceManager.villageFrames[24];
            }
            break;
            case 3: {
                Bitmap2 bg_1 = new Bitmap2("/images/backgrounds/beach/beachBg1.png");
                Bitmap2 bg_2 = new Bitmap2("/images/backgrounds/beach/beachBg2.png");
                Bitmap2 bg_3 = new Bitmap2("/images/backgrounds/beach/beachBg3.png");
                stage.frames = new ScrollingLayer[3];
                stage.frames[0] = new ScrollingLayer(bg_1, 0, 0);
                stage.frames[1] = new ScrollingLayer(bg_2, 0, 0);
                stage.frames[2] = new ScrollingLayer(bg_3, 0, 0);
                map.specialSpriteA = ResourceManager.beachFrames[17];
                map.specialSpriteB = ResourceManager.beachFrames[24];
            }
            break;
            case 4: {
                Bitmap2 bg_1 = new Bitmap2("/images/backgrounds/night/nightBg1.png");
                Bitmap2 bg_2 = new Bitmap2("/images/backgrounds/night/nightBg2.png");
                Bitmap2 bg_3 = new Bitmap2("/images/backgrounds/night/nightBg3.png");
                stage.frames = new ScrollingLayer[3];
                stage.frames[0] = new ScrollingLayer(bg_1, 0, 0);
                stage.frames[1] = new ScrollingLayer(bg_2, 0, 0);
                stage.frames[2] = new ScrollingLayer(bg_3, 0, 0);
                map.specialSpriteA = ResourceManager.nightFrames[12];
                map.specialSpriteB = ResourceManager.nightFrames[17];
            }
            break;
            case 5: {
                Bitmap2 bg_1 = new Bitmap2("/images/backgrounds/jungle/jungleBg1.png");
                Bitmap2 bg_2 = new Bitmap2("/images/backgrounds/jungle/jungleBg2.png");
                Bitmap2 bg_3 = new Bitmap2("/images/backgrounds/jungle/jungleBg3.png");
                stage.frames = new ScrollingLayer[3];
                stage.frames[0] = new ScrollingLayer(bg_1, 0, 0);
                stage.frames[1] = new ScrollingLayer(bg_2, 0, 0);
                stage.frames[2] = new ScrollingLayer(bg_3, 0, 0);
                map.specialSpriteA = ResourceManager.jungleFrames[12];
                map.specialSpriteB = ResourceManager.jungleFrames[17];
            }
            break;
            default:
                break;
        }
    }

    public void applySpawnPoint() {
        if (backgroundSwitchPending) {
            Log.logInfo("survivalModeSpawnPoint : " + spawnPoint);
            Log.logInfo("survivalModeSwitchBackgroundCounter : " + switchModeCounter);
            for (int i = 0; i < ObjectManager.backgroundObjects.size(); i++) {
                RouteChaser chaser = (RouteChaser) ObjectManager.backgroundObjects.get(i);
                chaser.position.x = -TileMap.tileSize * (i + 1);
                chaser.routePos.x = chaser.position.x + map.scrollX;
                chaser.routeIndex = chaser.findRouteIndex(chaser.routePos.x);
            }
            // spawnPoint 1 restarts the cycle, so the next switch is night. Spawn point 2 loads
            // night now and sets the counter to 1, so the next switch goes to village. Other
            // values only move the chasers.
            if (spawnPoint == 1) {
                switchModeCounter = 0;
            } else if (spawnPoint == 2) {
                switchModeCounter = 1;
                Bitmap2 bg_1 = new Bitmap2("/images/backgrounds/night/nightBg1.png");
                Bitmap2 bg_2 = new Bitmap2("/images/backgrounds/night/nightBg2.png");
                Bitmap2 bg_3 = new Bitmap2("/images/backgrounds/night/nightBg3.png");
                stage.frames = new ScrollingLayer[3];
                stage.frames[0] = new ScrollingLayer(bg_1, 0, 0);
                stage.frames[1] = new ScrollingLayer(bg_2, 0, 0);
                stage.frames[2] = new ScrollingLayer(bg_3, 0, 0);
                map.specialSpriteA = ResourceManager.nightFrames[17];
                map.specialSpriteB = ResourceManager.nightFrames[24];
            }
            backgroundSwitchPending = false;
        }
    }
}
