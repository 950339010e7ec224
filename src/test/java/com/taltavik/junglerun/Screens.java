/*
 * Setup and waiting steps shared by the screen tests. Every wait is counted in frames the host
 * draws, not in time, so each limit is a frame count. Stored values must be written before launch,
 * and menu navigation always waits for a buttons state before the next tap.
 */
package com.taltavik.junglerun;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltavik.host.GameHost;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Steps the screen tests share: stored values before the start, the start to the menu's buttons, the way to level select. */
final class Screens {

    private Screens() {
    }

    /** Stores a value the game reads through Storage (libGDX preferences "com.taltavik.runordie"); call before launch. */
    static void store(String key, String value) {
        // commit writes synchronously, so the value is on storage before the game starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.runordie", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Draws frames until the condition holds; false if it does not within maxFrames. */
    static boolean waitFor(GameHost host, BooleanSupplier condition, int maxFrames) throws InterruptedException {
        // The condition is checked before each frame, so one that already holds costs no frame.
        // With maxFrames 3 it is checked up to four times over three frames; with 0 it is checked
        // once.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == maxFrames) return false;
            host.waitFrames(1);
        }
        return true;
    }

    /** The state of the menu's buttons skeleton, or "" while another screen shows. */
    static String menuState(GameHost host) {
        // Returning "" instead of null lets callers compare with equals directly.
        return host.currentView() instanceof viewMenu ? ((viewMenu) host.currentView()).buttons.currentState : "";
    }

    /** Launches; splash, then the menu's intro, which waits for a tap anywhere before the main buttons. */
    static GameHost launchToMenu() throws Exception {
        GameHost host = GameHost.launch();
        assertTrue(host.waitForView("viewMenu", 600));
        assertTrue(waitFor(host, () -> menuState(host).equals("start2"), 600));
        // The intro waits in "start2" for a tap anywhere; the centre of the 800x480 screen is
        // used.
        host.tap(400, 240);
        assertTrue(waitFor(host, () -> menuState(host).equals("default"), 600));
        return host;
    }

    /** From the start: Play, then the play submenu's story button (same polygon) to level select. */
    static GameHost launchToLevelSelect() throws Exception {
        GameHost host = launchToMenu();
        host.tap(120, 205);
        assertTrue(waitFor(host, () -> menuState(host).equals("defaultPlayMenu"), 600));
        // Allowed only after the wait above, since in "default" the same point is Play again.
        host.tap(120, 205);
        assertTrue(host.waitForView("viewSelectMode", 600));
        return host;
    }
}
