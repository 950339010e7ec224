/*
 * Runs the libGDX application loop for the game. create builds the sprite batch, the Spine
 * renderer and the GameManager. render advances the game in fixed 16 ms steps and then draws. The
 * input callbacks turn key codes and touch positions into the game's own codes and an 800x480
 * coordinate space, then pass them to GameManager and an optional gesture tracker. Static flags
 * let other code suspend the game and returnFromAd clears them, while dialogs, rating, app name
 * and user input go through the PlatformUtilities given to the constructor.
 */
package com.taltavik.platform;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.admanager.AdManager;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.StaticInitializer;

import java.util.Random;

public class GameGDX extends ApplicationAdapter implements InputProcessor {

    /**
     * Set by the constructor so static code such as returnFromAd can reach the running game.
     */
    public static GameGDX instance;
    public static long uiThreadID;
    /**
     * When set, Update pauses the game once and Draw shows a black "Please wait..." screen instead
     * of the game, unless a loading screen is running.
     */
    public static boolean suspendGame = false;
    /**
     * Records that the pause for suspendGame has already been sent, so gameManager.pause runs once
     * per suspension rather than on every tick.
     */
    public static boolean isGameSuspended = false;
    public static final int
            LEFTSWIPE = 118,
            RIGHTSWIPE = 119,
            UPSWIPE = 120,
            DOWNSWIPE = 121;
    String userInput;
    private final int RATEME_FIRST_PROMPT = 6;
    private final int RATEME_SECOND_PROMPT = 10;


    /**
     * Resets both suspend flags to false.
     */
    public static void initStatics() {
        suspendGame = false;
        isGameSuspended = false;

    }

    public GameManager gameManager;

    public PolygonSpriteBatch PolygonSpriteBatch;
    public SkeletonRenderer skeletonRenderer;


    public GameGDX(PlatformUtilities platformUtilities) {
        instance = this;
        this.platformUtilities = platformUtilities;
    }

    public PlatformUtilities platformUtilities;


    @Override
    public void create() {
        // Records the id of the thread that runs create, which is the libGDX thread that also
        // calls render and the input callbacks.
        uiThreadID = Thread.currentThread().getId();
        Gdx.input.setInputProcessor(this);
        PolygonSpriteBatch = new PolygonSpriteBatch();
        skeletonRenderer = new SkeletonRenderer();
        skeletonRenderer.setPremultipliedAlpha(false);
        StaticInitializer.init();
        gameManager = new GameManager();


        // These are the cameras' own Matrix4 objects, not copies, so changes the cameras make to
        // them in place appear in Draw without reading them again.
        combinedProjectionMatrix1 = gameManager.camera.orthoCamera.combined;
        combinedProjectionMatrix2 = gameManager.camera.orthoCamera2.combined;
        gameManager.startGame();

        AdManager.init();

    }

    @Override
    public void resize(int width, int height) {
        if (gameManager != null) {
            // Both viewports are resized with the camera centred. The device size is kept even
            // before gameManager exists, since touch scaling divides by it.
            gameManager.camera.viewport.update(width, height, true);
            gameManager.camera.viewport2.update(width, height, true);
        }
        deviceWidth = width;
        deviceHeight = height;
    }

    @Override
    public void render() {
        long newTime = System.currentTimeMillis();
        long frameTime = newTime - previous;
        previous = newTime;
        //paused or stopped
        //avoid spiral of value
        if (frameTime > 80) frameTime = 16;
        lag += frameTime;
        //update till we are not in lag anymore
        while (lag >= 16) {
            Update();
            lag -= 16;
        }
        Draw();
    }

    void Update() {
        // While suspended, the game is not updated and gestures are not processed. A running
        // loading screen overrides suspension.
        if (suspendGame && !runningLoadingScreen) {
            if (!isGameSuspended) {
                gameManager.pause();
                isGameSuspended = true;
            }
        } else {
            // During a loading screen the loading thread calls gameManager.update, so it is
            // skipped here, but gestures are still processed.
            if (!runningLoadingScreen) {
                gameManager.update();
            }
            if (myGesture != null) {
                myGesture.process();
            }
        }
    }

    private Matrix4 combinedProjectionMatrix1;
    private Matrix4 combinedProjectionMatrix2;

    void Draw() {
        // The suspended screen is drawn with whatever projection the batch last had. It fills the
        // fixed 800x480 area with black before centring the text.
        if (suspendGame && !runningLoadingScreen) {
            PolygonSpriteBatch.begin();
            Bitmap.fillColor(PolygonSpriteBatch, 0, 0, getWidth(), getHeight(), 0, 0, 0, 255);
            Bitmap.drawString(PolygonSpriteBatch, "Please wait...", getWidth() / 2 - Bitmap.getStringWidth("Please wait...") / 2, getHeight() / 2 - Bitmap.getStringHeight() / 2, 255, 255, 255, 255);
            PolygonSpriteBatch.end();
        } else {
            PolygonSpriteBatch.begin();
            // The world is painted with the first camera's matrix, then the GUI and FPS text with
            // the second, all inside one begin/end pair.
            PolygonSpriteBatch.setProjectionMatrix(combinedProjectionMatrix1);
            gameManager.paint(PolygonSpriteBatch, 0);
            PolygonSpriteBatch.setProjectionMatrix(combinedProjectionMatrix2);
            gameManager.paintGUI(PolygonSpriteBatch);
            drawFPS(PolygonSpriteBatch);
            PolygonSpriteBatch.end();

        }
    }

    @Override
    public void pause() {
        isInBackground = true;
        if (gameManager != null) {
            gameManager.pause();
        }
    }


    @Override
    public void resume() {
        isInBackground = false;
        if (gameManager != null) {
            gameManager.resume();
        }
    }

    /**
     * Milliseconds of real time not yet used up by 16 ms Update steps.
     */
    long lag;
    /**
     * Wall-clock time of the previous render call, starting at 0.
     */
    long previous;
    private long lastTime, lastTimeFpsUpdate = 0;
    private int addedTimes, paintFpsAverage, paintFps;
    public boolean isShowFps = false;

    boolean isTaskComplete = false;

    public boolean isSecondaryMultitouchEnabled = false;

    int deviceWidth, deviceHeight;
    public Random random = new Random();
    /**
     * Volatile because the loading thread's loop reads it while other threads change it.
     */
    public volatile boolean runningLoadingScreen = false;

    boolean isInBackground = false;

    public boolean isExitAdShown = false;

    private void drawFPS(PolygonSpriteBatch polygonSpriteBatch) {
        if (isShowFps) {
            long nowtime = System.currentTimeMillis();
            // Adds this frame's instant rate, so a 20 ms frame adds 50. Once more than a second
            // has passed since the last refresh, the sum divided by the frame count becomes the
            // shown value.
            paintFpsAverage += (1000 / (float) (nowtime - lastTime));
            addedTimes++;
            lastTime = nowtime;
            if (nowtime - lastTimeFpsUpdate > 1000) {
                paintFps = paintFpsAverage / addedTimes;
                paintFpsAverage = 0;
                addedTimes = 0;
                lastTimeFpsUpdate = nowtime;
            }
            Bitmap.drawString(polygonSpriteBatch, "fps: " + paintFps, 0, 0, 255, 0, 0, 255);
            // The second line shows the batch's render call count, one string height below the FPS
            // line.
            Bitmap.drawString(polygonSpriteBatch, "rc: " + polygonSpriteBatch.renderCalls, 0, Bitmap.getStringHeight(), 255, 0, 0, 255);
        }

    }

    /**
     * Fixed logical width, whatever the device size: touch input is scaled to 800x480 and the
     * suspended screen is laid out in it.
     */
    public int getWidth() {
        return 800;
    }

    public int getHeight() {
        return 480;
    }

    public void exit() {
        // Waits 100 ms before asking libGDX to exit.
        PlatformService.sleepThread(100);
        Gdx.app.exit();
    }

    boolean isAccelerometerAvailable() {
        // When no accelerometer is present, logs it and reports an error, then returns false.
        boolean isAccelerometerAvailable = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
        if (!isAccelerometerAvailable) {
            Debug.print("Accelerometer not available in your device", (short) 2);
            PlatformService.reportError("GameGDX->startAccelerometer", new Exception("no accelerometer found"));
        }
        return isAccelerometerAvailable;
    }


    final int period = 16;
    /**
     * Shared buffer: getAccelerometerReadings overwrites and returns the same array on each call,
     * so callers that keep it see later readings.
     */
    float[] readings = new float[3];
    int selection = -1;

    public float[] getAccelerometerReadings() {
        // Each raw axis value is divided by 10.
        readings[0] = Gdx.input.getAccelerometerX() / 10;
        readings[1] = Gdx.input.getAccelerometerY() / 10;
        readings[2] = Gdx.input.getAccelerometerZ() / 10;
        return readings;
    }

    void rateMyApp() {
        // Counts launches in Storage as a string under "launchCount". A missing entry starts the
        // count at 1; otherwise the stored value plus one is saved.
        int launchCount = 1;
        if (Storage.readData("launchCount") != null) {
            launchCount = Integer.parseInt(Storage.readData("launchCount")) + 1;
            Storage.saveData("launchCount", "" + launchCount);
        } else {
            Storage.saveData("launchCount", "1");
        }

        // The rating dialog appears only on the 6th and 10th counted launch. Choosing option 0,
        // "Rate 5 stars", calls rateApp.
        if (launchCount == RATEME_FIRST_PROMPT || launchCount == RATEME_SECOND_PROMPT) {
            int optionSelected = showOptionsDialog("Review", "Enjoying " + getAppName() + "? Please rate this game 5 stars at the store, so that we can make more free games for you.", new String[]{"Rate 5 stars", "Not now"});
            if (optionSelected == 0) {
                platformUtilities.rateApp();
            }
        }

    }

    public String getAppName() {
        return platformUtilities.getAppName();
    }

    public String getAppVersion() {
        return platformUtilities.getAppVersion();
    }

    public int showOptionsDialog(String title, String message, String[] options) {
        return platformUtilities.showOptionDialog(title, message, options);
    }


    void errorQuit(String error) {

        showOptionsDialog("Error", error, new String[]{"Ok"});
        exit();

    }

    String getUserInput(final String defaultText) {
        return platformUtilities.getUserInput(defaultText);
    }

    void showMessageBox(String title, String message) {
        showOptionsDialog(title, message, new String[]{"Ok"});
    }

    void showFeedbackForm() {
        platformUtilities.showFeedbackForm();
    }


    public void showFps() {
        isShowFps = true;
    }

    public void startLoadingThread() {
        // The flag is set before the thread starts, so Update stops calling gameManager.update at
        // once. The thread's loop then runs until runningLoadingScreen is cleared.
        runningLoadingScreen = true;
        new Thread() {
            public void run() {
                while (runningLoadingScreen)
                    gameManager.update();
            }
        }.start();
    }


    public static void returnFromAd() {
        // After an ad closes, the app exits if the exit ad was the one shown. Otherwise both
        // suspend flags are cleared and the game resumes.
        if (instance.isExitAdShown) {
            instance.exit();
        } else {
            suspendGame = false;
            isGameSuspended = false;
            instance.gameManager.resume();
        }
    }

    /**
     * Game-side key codes passed to GameManager in place of libGDX key codes; the swipe codes 118
     * to 121 follow on from this range.
     */
    public final int
            LEFTSOFT_KEY = 101,
            RIGHTSOFT_KEY = 102,
            MIDDLESOFT_KEY = 103,

    KEYNUM_1 = 104,
            KEYNUM_2 = 105,
            KEYNUM_3 = 106,
            KEYNUM_4 = 107,
            KEYNUM_5 = 108,
            KEYNUM_6 = 109,
            KEYNUM_7 = 110,
            KEYNUM_8 = 111,
            KEYNUM_9 = 112,
            KEYNUM_0 = 113,

    UPKEY = 114,
            DOWNKEY = 115,
            LEFTKEY = 116,
            RIGHTKEY = 117,

    KEY_A = 150,
            KEY_S = 151,
            KEY_D = 152,
            KEY_W = 153,
            KEY_J = 154,
            KEY_K = 155,
            KEY_L = 156;

    @Override
    public boolean keyDown(int keycode) {
        // Only the arrows, A, S, D, W, J, K, L and the number keys 0-9 are forwarded. Any other
        // key is ignored but still reported as handled by returning true.
        if (keycode == Input.Keys.LEFT) gameManager.keyPressed(LEFTKEY);
        if (keycode == Input.Keys.RIGHT) gameManager.keyPressed(RIGHTKEY);
        if (keycode == Input.Keys.UP) gameManager.keyPressed(UPKEY);
        if (keycode == Input.Keys.DOWN) gameManager.keyPressed(DOWNKEY);

        if (keycode == Input.Keys.A) gameManager.keyPressed(KEY_A);
        if (keycode == Input.Keys.S) gameManager.keyPressed(KEY_S);
        if (keycode == Input.Keys.D) gameManager.keyPressed(KEY_D);
        if (keycode == Input.Keys.W) gameManager.keyPressed(KEY_W);
        if (keycode == Input.Keys.J) gameManager.keyPressed(KEY_J);
        if (keycode == Input.Keys.K) gameManager.keyPressed(KEY_K);
        if (keycode == Input.Keys.L) gameManager.keyPressed(KEY_L);

        if (keycode == Input.Keys.NUM_0) gameManager.keyPressed(KEYNUM_0);


        if (keycode == Input.Keys.NUM_1) gameManager.keyPressed(KEYNUM_1);
        if (keycode == Input.Keys.NUM_2) gameManager.keyPressed(KEYNUM_2);
        if (keycode == Input.Keys.NUM_3) gameManager.keyPressed(KEYNUM_3);
        if (keycode == Input.Keys.NUM_4) gameManager.keyPressed(KEYNUM_4);
        if (keycode == Input.Keys.NUM_5) gameManager.keyPressed(KEYNUM_5);
        if (keycode == Input.Keys.NUM_6) gameManager.keyPressed(KEYNUM_6);
        if (keycode == Input.Keys.NUM_7) gameManager.keyPressed(KEYNUM_7);
        if (keycode == Input.Keys.NUM_8) gameManager.keyPressed(KEYNUM_8);
        if (keycode == Input.Keys.NUM_9) gameManager.keyPressed(KEYNUM_9);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {

        // Mirrors keyDown with keyReleased, using the same mapping.
        if (keycode == Input.Keys.LEFT) gameManager.keyReleased(LEFTKEY);
        if (keycode == Input.Keys.RIGHT) gameManager.keyReleased(RIGHTKEY);
        if (keycode == Input.Keys.UP) gameManager.keyReleased(UPKEY);
        if (keycode == Input.Keys.DOWN) gameManager.keyReleased(DOWNKEY);


        if (keycode == Input.Keys.A) gameManager.keyReleased(KEY_A);
        if (keycode == Input.Keys.S) gameManager.keyReleased(KEY_S);
        if (keycode == Input.Keys.D) gameManager.keyReleased(KEY_D);
        if (keycode == Input.Keys.W) gameManager.keyReleased(KEY_W);
        if (keycode == Input.Keys.J) gameManager.keyReleased(KEY_J);
        if (keycode == Input.Keys.K) gameManager.keyReleased(KEY_K);
        if (keycode == Input.Keys.L) gameManager.keyReleased(KEY_L);

        if (keycode == Input.Keys.NUM_0) gameManager.keyReleased(KEYNUM_0);

        if (keycode == Input.Keys.NUM_1) gameManager.keyReleased(KEYNUM_1);
        if (keycode == Input.Keys.NUM_2) gameManager.keyReleased(KEYNUM_2);
        if (keycode == Input.Keys.NUM_3) gameManager.keyReleased(KEYNUM_3);
        if (keycode == Input.Keys.NUM_4) gameManager.keyReleased(KEYNUM_4);
        if (keycode == Input.Keys.NUM_5) gameManager.keyReleased(KEYNUM_5);
        if (keycode == Input.Keys.NUM_6) gameManager.keyReleased(KEYNUM_6);
        if (keycode == Input.Keys.NUM_7) gameManager.keyReleased(KEYNUM_7);
        if (keycode == Input.Keys.NUM_8) gameManager.keyReleased(KEYNUM_8);
        if (keycode == Input.Keys.NUM_9) gameManager.keyReleased(KEYNUM_9);
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Scales device pixels to the 800x480 space: on a 1080-wide screen, x 540 becomes
        // 800*540/1080 = 400. deviceWidth and deviceHeight come from resize.
        screenX = (int) ((getWidth() * screenX) / ((float) deviceWidth));
        screenY = (int) ((getHeight() * screenY) / ((float) deviceHeight));

        gameManager.pointerPressed(pointer, screenX, screenY);
        if (myGesture != null) {
            // The gesture tracker gets the start call before the first point of the stroke.
            myGesture.touchStart(pointer);
            myGesture.addPoint(pointer, screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        screenX = (int) ((getWidth() * screenX) / ((float) deviceWidth));
        screenY = (int) ((getHeight() * screenY) / ((float) deviceHeight));
        gameManager.pointerReleased(pointer, screenX, screenY);
        if (myGesture != null) {
            // The release point is added before touchRelease so the stroke ends where the finger
            // lifted.
            myGesture.addPoint(pointer, screenX, screenY);
            myGesture.touchRelease(pointer);
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        screenX = (int) ((getWidth() * screenX) / ((float) deviceWidth));
        screenY = (int) ((getHeight() * screenY) / ((float) deviceHeight));
        gameManager.pointerDragged(pointer, screenX, screenY);
        if (myGesture != null) {
            myGesture.addPoint(pointer, screenX, screenY);
        }
        return true;
    }

    /**
     * Optional gesture tracker; Update and each touch callback check it for null before use.
     */
    public MyGesture myGesture;

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
