// Stand-in for the device around the game: the GL thread, the touch screen and the keys, under Robolectric.
package com.taltavik.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.android.AndroidLauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs AndroidLauncher under Robolectric and plays the device's part.
 *
 * Threads are as on a device: the calling (test) thread is Robolectric's main thread, the UI
 * thread, which delivers touches and keys and runs the main looper; a "host-gl" thread plays
 * GLSurfaceView's GL thread (onSurfaceCreated, onSurfaceChanged at 800x480, onDrawFrame). The
 * game relies on the split: its option dialogs, text input and ad loads post work to the UI
 * thread and then block the render thread until it is done.
 *
 * Frames are drawn only when asked for (waitFrames), at least 16 ms apart in real time, since
 * GameGDX.render steps the game by System.currentTimeMillis (one 16 ms update per 16 ms passed)
 * and the views time themselves by the same clock. Each frame also gets a 16 ms libGDX delta.
 * While waiting, the main looper runs, and Robolectric's SystemClock moves on with real time.
 *
 * Touch coordinates are device pixels, which equal the game's 800x480 space because the
 * surface is 800x480.
 */
public class GameHost {

    public static final int WIDTH = 800, HEIGHT = 480;
    /** The game's update step (GameGDX.render). */
    public static final int FRAME_MILLIS = 16;
    /** A frame that has not finished after this long is reported (a dialog is reported at once). */
    static final long STALL_MILLIS = 30000;
    static final int DRAG_STEPS = 5;

    /** The GL10 handed to the Renderer callbacks; AndroidGraphics only calls glGetString and glViewport on it. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0 (robolectric)" : null);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;

    private final Consumer<String> viewListener;
    private final Consumer<String> dialogListener;
    private final List<String> viewHistory = Collections.synchronizedList(new ArrayList<String>());
    private final Semaphore framePermits = new Semaphore(0);
    private final AtomicLong framesDrawn = new AtomicLong();
    private final Thread glThread;
    private final Field lastFrameTime;
    private volatile boolean surfaceReady, stopping;
    private volatile Throwable glFailure;
    private volatile String viewName = "null";
    private long lastFrameStart, lastPump;
    private Dialog reportedDialog;
    private boolean reportedShowing;

    /** Launches without listeners. */
    public static GameHost launch() throws Exception {
        return new GameHost(null, null);
    }

    /**
     * Launches the activity and runs the game's create(). viewListener gets the class name of each new
     * GameManager.currentView (on the GL thread); dialogListener a line for each dialog shown.
     */
    public static GameHost launch(Consumer<String> viewListener, Consumer<String> dialogListener) throws Exception {
        return new GameHost(viewListener, dialogListener);
    }

    private GameHost(Consumer<String> viewListener, Consumer<String> dialogListener) throws Exception {
        this.viewListener = viewListener;
        this.dialogListener = dialogListener;
        // Robolectric's MediaPlayer refuses data sources it has no MediaInfo for (-> "Error loading audio file").
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);

        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();

        glThread = new Thread(this::glLoop, "host-gl");
        glThread.setDaemon(true);
        glThread.start();
        while (!surfaceReady && glFailure == null && glThread.isAlive()) {
            pump();
            Thread.sleep(1);
        }
        pump();
        if (!surfaceReady) throw new IllegalStateException("the game's create() failed", glFailure);
    }

    /** The GL thread: surface, create(), then one frame per permit. */
    private void glLoop() {
        try {
            graphics.onSurfaceCreated(GL, null);         // installs AndroidGL20 as Gdx.gl
            // The surface is fixed at 800x480 and onSurfaceChanged runs only this once, whereas a
            // device calls it again whenever the surface changes size.
            graphics.onSurfaceChanged(GL, WIDTH, HEIGHT); // create(), then resize(800, 480)
            noteView();
            surfaceReady = true;
            while (true) {
                // A frame is drawn only for each released permit, whereas GLSurfaceView in
                // continuous mode draws frames one after another without being asked.
                framePermits.acquire();
                if (stopping) return;
                long wait = lastFrameStart + FRAME_MILLIS - System.currentTimeMillis();
                if (wait > 0) Thread.sleep(wait);
                lastFrameStart = System.currentTimeMillis();
                // Backdates lastFrameTime by 16 ms so that AndroidGraphics computes a delta of
                // about 16 ms every frame, however long the real gap was.
                lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_MILLIS * 1000000L);
                graphics.onDrawFrame(GL);
                noteView();
                framesDrawn.incrementAndGet();
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Throwable t) {
            glFailure = t;
            System.out.println("[host] the GL thread failed: " + t);
            t.printStackTrace(System.out);
        }
    }

    private void noteView() {
        GameView view = GameManager.currentView;
        String name = view == null ? "null" : view.getClass().getSimpleName();
        if (!name.equals(viewName)) {
            viewName = name;
            viewHistory.add(name);
            if (viewListener != null) viewListener.accept(name);
        }
    }

    /** Runs the main looper, with Robolectric's clock advanced by the real time passed. */
    private void pump() {
        long now = System.currentTimeMillis();
        long step = lastPump == 0 ? 0 : now - lastPump;
        lastPump = now;
        if (step > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        else shadowOf(Looper.getMainLooper()).idle();
        // PlatformUtilitiesAndroid shows one Dialog again and again: each new showing is reported.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean showing = dialog != null && dialog.isShowing();
        if (showing && (dialog != reportedDialog || !reportedShowing) && dialogListener != null) {
            dialogListener.accept(describe(dialog));
        }
        reportedDialog = dialog;
        reportedShowing = showing;
    }

    /**
     * Draws n frames, running the main looper meanwhile. Returns false early (unused frames dropped)
     * when the game blocks a frame on a dialog, stalls, fails, or has finished its activity.
     */
    public boolean waitFrames(int n) throws InterruptedException {
        if (glFailure != null || !glThread.isAlive()) return false;
        long target = framesDrawn.get() + n;
        framePermits.release(n);
        long lastCount = framesDrawn.get();
        long lastProgress = System.currentTimeMillis();
        while (framesDrawn.get() < target) {
            pump();
            long now = System.currentTimeMillis();
            long count = framesDrawn.get();
            if (count != lastCount) {
                lastCount = count;
                lastProgress = now;
            } else if (glFailure != null || !glThread.isAlive()
                    || (dialogShowing() && now - lastProgress > 200)) {
                framePermits.drainPermits();
                return false;
            } else if (now - lastProgress > STALL_MILLIS) {
                framePermits.drainPermits();
                System.out.println("[host] no frame for " + STALL_MILLIS + " ms; the GL thread is at:");
                for (StackTraceElement element : glThread.getStackTrace()) System.out.println("\tat " + element);
                return false;
            }
            if (activity.isFinishing()) {
                framePermits.drainPermits();
                return false;
            }
            Thread.sleep(1);
        }
        pump();
        return true;
    }

    /** Draws frames until GameManager.currentView has the given class name; false if not within maxFrames. */
    public boolean waitForView(String simpleName, int maxFrames) throws InterruptedException {
        for (int i = 0; i < maxFrames && !simpleName.equals(viewName); i++) {
            if (!waitFrames(1)) break;
        }
        return simpleName.equals(viewName);
    }

    public GameView currentView() {
        return GameManager.currentView;
    }

    /** Class name of the current view as of the last frame ("null" if none). */
    public String viewName() {
        return viewName;
    }

    /** Class names of the views in the order they were seen, one entry per change. */
    public List<String> viewHistory() {
        synchronized (viewHistory) {
            return new ArrayList<String>(viewHistory);
        }
    }

    public Throwable glFailure() {
        return glFailure;
    }

    public boolean isFinishing() {
        return activity.isFinishing();
    }

    // ---- touches, in the game's 800x480 space ----

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event carries a single pointer, and its down time is its own time, so a move or up
        // does not share the down time of its ACTION_DOWN as on a touch screen.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event); // -> DefaultAndroidInput.onTouch, read by the next frame
        event.recycle();
    }

    /** Down, a frame, up, a frame. */
    public void tap(int x, int y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitFrames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        waitFrames(1);
    }

    /** Down at the start, DRAG_STEPS moves a frame apart, up at the end. */
    public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        waitFrames(1);
        for (int i = 1; i <= DRAG_STEPS; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / (float) DRAG_STEPS, y1 + (y2 - y1) * i / (float) DRAG_STEPS);
            waitFrames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitFrames(1);
    }

    /** A 200-pixel drag through the centre, in about 100 ms: "left", "right", "up" or "down". */
    public void swipe(String direction) throws InterruptedException {
        int cx = WIDTH / 2, cy = HEIGHT / 2, half = 100;
        if (direction.equals("left")) drag(cx + half, cy, cx - half, cy);
        else if (direction.equals("right")) drag(cx - half, cy, cx + half, cy);
        else if (direction.equals("up")) drag(cx, cy + half, cx, cy - half);
        else if (direction.equals("down")) drag(cx, cy - half, cx, cy + half);
        else throw new IllegalArgumentException("swipe left|right|up|down, not " + direction);
    }

    // ---- keys ----

    /**
     * Key down, a frame, key up, a frame, through the activity as a device delivers them (the focused
     * libGDX view first). keyCode is an Input.Keys code, which is the Android key code.
     */
    public void key(int keyCode) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // As with touches, the up event gets its own time as its down time rather than that of the
        // key down, and the repeat count is always 0.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        waitFrames(1);
        now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        waitFrames(1);
    }

    /** The Android back key (libGDX does not catch it, so the activity gets onBackPressed). */
    public void back() throws InterruptedException {
        key(KeyEvent.KEYCODE_BACK);
    }

    // ---- dialogs (PlatformUtilitiesAndroid's option dialog and text input) ----

    public boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Presses the index-th visible button of the showing dialog, then lets the game go on. */
    public void answerDialog(int index) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new IllegalStateException("no dialog is showing");
        List<Button> buttons = new ArrayList<Button>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        buttons.get(index).performClick();
        pump();
    }

    /** Types text into the showing dialog's text field and presses its first button. */
    public void input(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new IllegalStateException("no dialog is showing");
        List<EditText> fields = new ArrayList<EditText>();
        collect(dialog.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText(text);
        answerDialog(0);
    }

    static String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        CharSequence title = shadowOf(dialog).getTitle();
        if (title != null && title.length() > 0) text.append('"').append(title).append("\" ");
        List<TextView> views = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view instanceof Button) text.append('[').append(view.getText()).append("] ");
            else if (view instanceof EditText) text.append("<text field> ");
            else if (view.getText().length() > 0 && !view.getText().toString().equals(String.valueOf(title))) text.append(view.getText()).append(' ');
        }
        return text.toString().trim();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    // ---- shutdown ----

    /**
     * Stops the GL loop, then finish + pause/stop/destroy. When finishing, AndroidApplication.onPause
     * calls AndroidGraphics.destroy(), which waits (no timeout) for a GL frame to pick up the destroy
     * flag; a helper thread draws that frame (-> dispose()). Returns false, leaving the activity as it
     * is, when the GL thread is stuck inside a frame (e.g. on a dialog nobody answered).
     */
    public boolean finishAndDestroy() throws Exception {
        framePermits.drainPermits();
        stopping = true;
        framePermits.release();
        glThread.join(5000);
        if (glThread.isAlive()) {
            System.out.println("[host] the GL thread is still inside a frame; the activity is left as it is");
            return false;
        }
        Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
        destroy.setAccessible(true);
        Thread destroyFrame = new Thread(() -> {
            try {
                while (!destroy.getBoolean(graphics)) Thread.sleep(1);
                // Draws the one frame that AndroidGraphics.destroy() waits for; after it, no
                // further frames are drawn, unlike a device's GL thread.
                graphics.onDrawFrame(GL);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, "host-gl-destroy");
        destroyFrame.setDaemon(true);
        destroyFrame.start();
        if (!activity.isFinishing()) activity.finish();
        controller.pause().stop().destroy();
        destroyFrame.join(5000);
        return true;
    }
}
