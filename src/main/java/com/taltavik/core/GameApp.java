/*
 * Runs game logic in fixed 16 ms steps and draws once per frame, with all touch input scaled into
 * an 800x480 logical space before it reaches GameManager. a() builds the renderers, runs
 * GameSetup.initAll, creates and starts the GameManager, so the other callbacks that use
 * stateManager depend on a() having run. Two flags control loading: isLoading alone shows a wait
 * screen and freezes logic, while loadingThreadActive hands stateManager.update to a background
 * thread. Dialogs, names and exit steps are delegated to the Billing object given to the
 * constructor.
 */
package com.taltavik.core;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameSetup;

import java.util.Random;

/**
 * Application lifecycle and input wiring for the game.
 *
 * This class creates the sprite batch and skeleton renderer, owns the GameManager, forwards input events, runs the fixed-step update loop, and coordinates pause/resume and loading-screen behavior.
 */
public class GameApp extends ApplicationAdapter implements InputProcessor {

    /**
     * Set by the constructor, so it refers to the most recently created GameApp.
     */
    public static GameApp instance;
    /**
     * Platform callbacks: dialogs, app name, rating and exit hooks
     */
    public Billing game;

    /**
     * Whether the game is currently in the loading screen
     */
    public static boolean isLoading = false;

    /**
     * Whether the loading screen has been displayed
     */
    public static boolean loadingScreenShown = false;

    /**
     * Game state manager
     */
    public GameManager stateManager;

    /**
     * Swipe detector, fed with touch events when set
     */
    public SwipeDetector swipeDetector;

    /* Camera matrices for the world and the GUI */
    private Matrix4 projectionMatrix;
    private Matrix4 transformMatrix;

    /**
     * This is where we draw primitives and Bitmap's
     */
    public PolygonSpriteBatch spriteBatch;

    /**
     * This is where we draw animations
     */
    public SkeletonRenderer skeletonRenderer;

    /**
     * Whether to overlay the frames-per-second counter
     */
    public boolean showFps;

    /**
     * FPS overlay data
     */
    private int fpsValue;
    /**
     * Sum of per-frame fps estimates and how many were added since fpsTimerMillis; averaged about
     * once per second.
     */
    private int fpsFrameSum;
    private int fpsFrameCount;
    private long fpsLastFrameMillis;
    private long fpsTimerMillis = 0;

    boolean soundMuted = false;

    public boolean resumeRequested = false;

    /**
     * Common random number generator
     */
    public Random random = new Random();
    /**
     * Indicates background loading.
     */
    public boolean loadingThreadActive = false;

    // Frame timing
    int windowWidth;
    /**
     * Set by a_(); the touch handlers divide by these to scale into 800x480.
     */
    int windowHeight;
    /**
     * Starts at 0, so the first b() sees a huge delta and the clamp turns it into a single 16 ms
     * step.
     */
    long lastFrameTime;
    /**
     * Milliseconds not yet consumed by update(); below 16 whenever b() finishes.
     */
    long frameAccumulator;
    boolean paused = false;

    // Application lifecycle
    public boolean isActive = false;
    /**
     * 16 ms per step gives 1000 / 16 = 62.5 logic updates per second whatever the frame rate.
     */
    final int frameStepMillis = 16;

    // Key codes passed to the state manager
    public final int actionOne = 101;
    public final int actionTwo = 102;
    public final int actionThree = 103;
    public final int digitOne = 104; // Number 1
    public final int digitTwo = 105; // Number 2
    public final int digitThree = 106; // Number 3
    public final int digitFour = 107; // Number 4
    public final int digitFive = 108; // Number 5
    public final int digitSix = 109; // Number 6
    public final int digitSeven = 110; // Number 7
    public final int digitEight = 111; // Number 8
    public final int digitNine = 112; // Number 9
    public final int digitZero = 113; // Number 0
    public final int dpadUp = 114; // D-pad up
    public final int dpadDown = 115; // D-pad down
    public final int dpadLeft = 116; // D-pad left
    public final int dpadRight = 117; // D-pad right
    public final int keyA = 150; // 'a' key
    public final int keyS = 151; // 's' key
    public final int keyD = 152; // 'd' key
    public final int keyW = 153; // 'w' key
    public final int keyJ = 154; // 'j' key
    public final int keyK = 155; // 'k' key
    public final int keyL = 156; // 'l' key

    // Launch counts at which the review prompt is shown
    private final int reservedSix = 6;
    private final int reservedTen = 10;


    public GameApp(Billing _game) {
        instance = this;
        game = _game;
    }

    /**
     * Clearing loadingScreenShown lets the next isLoading phase pause stateManager again, since
     * update() pauses only while it is false.
     */
    public static void resetLoadingFlags() {
        isLoading = false;
        loadingScreenShown = false;
    }

    // Startup: renderers, game setup, state manager and camera matrices
    @Override
    public void a() {
        // Records the thread that runs startup.
        mainThreadId = Thread.currentThread().getId();

        //Set input  Processors
        Gdx.d.a(this);

        // Renderers
        spriteBatch = new PolygonSpriteBatch();
        skeletonRenderer = new SkeletonRenderer();
        skeletonRenderer.a(false);

        // Setup application variables
        GameSetup.initAll();

        // Instantiate main game objects
        stateManager = new GameManager();

        //Purchases
        game.queryInventory();

        // Fetched once the GameManager exists and kept for draw(), which applies them each frame.
        projectionMatrix = GameManager.cameras.worldCamera.f;
        transformMatrix = GameManager.cameras.guiCamera.f;

        // Start the game
        stateManager.startGame();
    }

    // Updates both viewports and remembers the window size
    @Override
    public void a_(int width, int height) {
        // A resize can arrive before a() has created stateManager; the window size is stored
        // either way for touch scaling.
        if (stateManager != null) {
            stateManager.cameras.worldViewport.a(width, height, true);
            stateManager.cameras.guiViewport.a(width, height, true);
        }
        windowWidth = width;
        windowHeight = height;
    }

    // Runs fixed-step updates for the elapsed time, then draws
    @Override
    public void b() {
        long frameTime = System.currentTimeMillis();
        long deltaTime = (frameTime - lastFrameTime);

        lastFrameTime = frameTime;

        // A delta above 80 ms counts as one step instead of a burst of catch-up updates: a 40 ms
        // frame with 0 carried runs two updates and keeps 8 ms, while a 200 ms frame runs one.
        if (deltaTime > 80) {
            deltaTime = frameStepMillis;
        }
        //accumulate until 16 or mor ms
        frameAccumulator += deltaTime;
        while (frameAccumulator >= frameStepMillis) {
            update();
            frameAccumulator -= frameStepMillis;
        }
        draw();
    }

    void update() {
        // With isLoading set and no loading thread, stateManager is paused the first time and
        // every step returns early until the flags change.
        if (isLoading && !loadingThreadActive) {
            // Pause the state manager once while the loading screen is shown
            if (!loadingScreenShown) {
                stateManager.pause();
                loadingScreenShown = true;
            }
            return;
        }

        // Update the game logic
        if (!loadingThreadActive) {
            // While the loading thread runs it is the only caller of stateManager.update; swipe
            // detection still runs here.
            stateManager.update();
        }

        if (swipeDetector != null) {
            // Detect swipes
            swipeDetector.detectSwipes();
        }
    }


    void draw() {
        // The loading screen fills the 800x480 area and centres the text at x = 400 minus half its
        // width; the world and GUI are not drawn.
        if (isLoading && !loadingThreadActive) {
            spriteBatch.a();
            Bitmap2.drawSized(spriteBatch, 0, 0, getWidth(), getHeight(),
                    0, 0, 0, 255);
            Bitmap2.drawText(spriteBatch, "Please wait...",
                    getWidth() / 2 - Bitmap2.textWidth("Please wait...") / 2,
                    getHeight() / 2 - Bitmap2.fontHeight() / 2,
                    255, 255, 255, 255);
            spriteBatch.b();
            return;
        }
        // The world pass comes first, then the GUI, then the debug text, so later layers are drawn
        // after earlier ones in the same batch.
        spriteBatch.a();
        // Render the game scene in world space
        spriteBatch.a(projectionMatrix);
        stateManager.paint(spriteBatch, 0.0F);
        // Render GUI in screen space
        spriteBatch.a(transformMatrix);
        stateManager.paintGUI(spriteBatch);
        // Render debugging information
        drawDebugInfo(spriteBatch);
        spriteBatch.b();
    }

    // Marks the app paused and pauses the state manager
    @Override
    public void c() {
        paused = true;
        // Covers a pause or resume callback that arrives before a() has created stateManager.
        if (stateManager != null) {
            stateManager.pause();
        }
    }

    // Clears the paused flag and resumes the state manager
    @Override
    public void d() {
        paused = false;
        if (stateManager != null) {
            stateManager.resume();
        }
    }

    private void drawDebugInfo(PolygonSpriteBatch batch) {
        if (!showFps)
            return;

        // Each frame adds 1000 divided by its length in ms, so a 20 ms frame adds 50; the count is
        // incremented before the division below, so it is at least 1.
        long thisFrameMillis = System.currentTimeMillis();
        fpsFrameSum += 1000.0F / (thisFrameMillis - fpsLastFrameMillis);
        fpsFrameCount++;
        fpsLastFrameMillis = thisFrameMillis;

        if (thisFrameMillis - fpsTimerMillis > 1000) {
            fpsValue = fpsFrameSum / fpsFrameCount;
            fpsFrameSum = 0;
            fpsFrameCount = 0;
            fpsTimerMillis = thisFrameMillis;
        }

        Bitmap2.drawText(batch, "fps: " + fpsValue, 0, 0,
                255, 0, 0, 255);
        Bitmap2.drawText(batch, "rc: " + batch.b,
                0, Bitmap2.fontHeight(), 255, 0, 0, 255);
    }


    /**
     * Fixed logical size used for the loading screen and for scaling touches, independent of the
     * real window.
     */
    public int getWidth() {
        return 800;
    }

    public int getHeight() {
        return 480;
    }

    public void exit() {
        // game.startSetup() runs, then the thread sleeps 100 ms before Gdx.a.e() is called.
        game.startSetup();
        PlatformService.sleepThread(100);
        Gdx.a.e();
    }

    void showReviewPrompt() {
        // Each call bumps a counter stored as a decimal string under "launchCount": absent becomes
        // 1, otherwise the stored value plus one, which must parse as an int.
        int launchCount = 0;
        if ((GamePrefs.getString("launchCount")) != null) {
            launchCount = Integer.parseInt(GamePrefs.getString("launchCount"));
            launchCount++;
            GamePrefs.putString("launchCount", Integer.toString(launchCount));
        } else {
            GamePrefs.putString("launchCount", Integer.toString(1));
            launchCount = 1;
        }

        // Only counts 6 and 10 show the dialog; a choice of 0 calls game.disconnect(), any other
        // result does nothing.
        if (launchCount == reservedSix || launchCount == reservedTen) {
            int choice = showDialog("Review", "Enjoying " + getAppName() + "? " +
                            "Please rate this game 5 stars at the store, so that we can make more free games for you.",
                    new String[]{"Rate 5 stars", "Not now"});
            if (choice == 0) {
                game.disconnect();
            }
        }
    }

    public String getAppName() {
        return game.getStoreName();
    }

    public String getPlatformName() {
        return game.getSignature();
    }

    public static long mainThreadId;


    public int showDialog(String title, String message,
                          String[] options) {
        // showMessage and showReviewPrompt both go through here; the int returned is whatever
        // game.purchase returns.
        return game.purchase(title, message, options);
    }

    String localize(String str) {
        return game.getProductPrice(str);
    }

    void showMessage(String title, String message) {
        showDialog(title, message, new String[]{"Ok"});
    }

    void releaseResources() {
        game.connect();
    }

    public void startLoadingLoop() {
        // The flag is set before the thread starts, so update() stops calling stateManager.update
        // at once; the thread then calls it back to back, without sleeping, until
        // loadingThreadActive is false.
        loadingThreadActive = true;
        new Thread() {
            public void run() {
                while (loadingThreadActive) {
                    stateManager.update();
                }
            }
        }.start();
    }

    // Key down: raw key codes mapped to the game's key constants
    @Override
    public boolean a(int keycode) {
        // Each raw code maps to at most one game key constant, e.g. 21 to dpadLeft and 7 to
        // digitZero; unmatched codes are ignored but still reported as handled.
        if (keycode == 21)
            stateManager.keyPressed(dpadLeft);
        if (keycode == 22)
            stateManager.keyPressed(dpadRight);
        if (keycode == 19)
            stateManager.keyPressed(dpadUp);
        if (keycode == 20)
            stateManager.keyPressed(dpadDown);
        if (keycode == 29)
            stateManager.keyPressed(keyA);
        if (keycode == 47)
            stateManager.keyPressed(keyS);
        if (keycode == 32)
            stateManager.keyPressed(keyD);
        if (keycode == 51)
            stateManager.keyPressed(keyW);
        if (keycode == 38)
            stateManager.keyPressed(keyJ);
        if (keycode == 39)
            stateManager.keyPressed(keyK);
        if (keycode == 40)
            stateManager.keyPressed(keyL);

        if (keycode == 7)
            stateManager.keyPressed(digitZero);
        if (keycode == 8)
            stateManager.keyPressed(digitOne);
        if (keycode == 9)
            stateManager.keyPressed(digitTwo);
        if (keycode == 10)
            stateManager.keyPressed(digitThree);
        if (keycode == 11)
            stateManager.keyPressed(digitFour);
        if (keycode == 12)
            stateManager.keyPressed(digitFive);
        if (keycode == 13)
            stateManager.keyPressed(digitSix);
        if (keycode == 14)
            stateManager.keyPressed(digitSeven);
        if (keycode == 15)
            stateManager.keyPressed(digitEight);
        if (keycode == 16)
            stateManager.keyPressed(digitNine);

        return true;
    }

    // Key up: raw key codes mapped to the game's key constants
    @Override
    public boolean b(int keycode) {
        // Uses the same mapping as key down, so each keyPressed constant gets its matching
        // keyReleased.
        if (keycode == 21)
            stateManager.keyReleased(dpadLeft);
        if (keycode == 22)
            stateManager.keyReleased(dpadRight);
        if (keycode == 19)
            stateManager.keyReleased(dpadUp);
        if (keycode == 20)
            stateManager.keyReleased(dpadDown);
        if (keycode == 29)
            stateManager.keyReleased(keyA);
        if (keycode == 47)
            stateManager.keyReleased(keyS);
        if (keycode == 32)
            stateManager.keyReleased(keyD);
        if (keycode == 51)
            stateManager.keyReleased(keyW);
        if (keycode == 38)
            stateManager.keyReleased(keyJ);
        if (keycode == 39)
            stateManager.keyReleased(keyK);
        if (keycode == 40)
            stateManager.keyReleased(keyL);

        if (keycode == 7)
            stateManager.keyReleased(digitZero);
        if (keycode == 8)
            stateManager.keyReleased(digitOne);
        if (keycode == 9)
            stateManager.keyReleased(digitTwo);
        if (keycode == 10)
            stateManager.keyReleased(digitThree);
        if (keycode == 11)
            stateManager.keyReleased(digitFour);
        if (keycode == 12)
            stateManager.keyReleased(digitFive);
        if (keycode == 13)
            stateManager.keyReleased(digitSix);
        if (keycode == 14)
            stateManager.keyReleased(digitSeven);
        if (keycode == 15)
            stateManager.keyReleased(digitEight);
        if (keycode == 16)
            stateManager.keyReleased(digitNine);
        return true;
    }

    @Override
    public boolean a(char character) {
        // Typed characters are reported as not handled.
        return false;
    }

    // Touch down
    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        //Be sure to convert the coordinates
        int inputX = (int) (getWidth() * screenX / (float) windowWidth);
        // Scales to 800x480: in a 1600x960 window a touch at (800, 480) becomes (400, 240); the
        // product is an int before the float division.
        int inputY = (int) (getHeight() * screenY / (float) windowHeight);

        stateManager.pointerPressed(pointer, inputX, inputY);

        // The detector gets releasePointer then recordTouch here, and recordTouch then
        // removePointer on touch up, so each tracked gesture starts and ends with a recorded
        // point.
        if (swipeDetector != null) {
            swipeDetector.releasePointer(pointer);
            swipeDetector.recordTouch(pointer, inputX, inputY);
        }
        return true;
    }

    // Touch up
    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        //Be sure to convert the coordinates
        int inputX = (int) (getWidth() * screenX / (float) windowWidth);
        int inputY = (int) (getHeight() * screenY / (float) windowHeight);

        // The game hears of the release before the detector records the final point.
        stateManager.pointerReleased(pointer, inputX, inputY);

        if (swipeDetector != null) {
            swipeDetector.recordTouch(pointer, inputX, inputY);
            swipeDetector.removePointer(pointer);
        }
        return true;
    }

    // Touch dragged
    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        //Be sure to convert the coordinates
        int inputX = (int) (getWidth() * screenX / (float) windowWidth);
        int inputY = (int) (getHeight() * screenY / (float) windowHeight);

        stateManager.pointerDragged(pointer, inputX, inputY);

        if (swipeDetector != null) {
            swipeDetector.recordTouch(pointer, inputX, inputY);
        }
        return true;
    }

    /**
     * Mouse moves and scrolling are reported as not handled.
     */
    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }

    float[] tempFloats = new float[3];
    int activeTouchIndex = -1;
}
