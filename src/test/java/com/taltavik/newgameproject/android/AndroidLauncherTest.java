/*
 * Launches the game once on a fresh Robolectric install and checks the wiring from the launcher
 * activity to GameGDX and its platform utilities, the default values written to storage, the
 * fonts, and the order of views. host.viewHistory records each view shown, so the final list
 * proves that no view came between the splash and the menu.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.host.GameHost;
import com.taltavik.junglerun.Game;
import com.taltavik.junglerun.SplashView;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Storage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launcher -> GameGDX -> Game.startGame -> storage defaults, fonts, SplashView, then the
 * menu after the splash second.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsWithDefaultsThenSplashThenMenu() throws Exception {
        GameHost host = GameHost.launch();
        try {
            // The launcher hands its activity to PlatformUtilitiesAndroid as a static context, and
            // GameGDX.instance must be the listener that the activity runs.
            assertSame(host.activity, PlatformUtilitiesAndroid.context);
            assertSame(GameGDX.instance, host.activity.getApplicationListener());
            assertTrue(GameGDX.instance.platformUtilities instanceof PlatformUtilitiesAndroid);

            // A first start writes the defaults.
            assertEquals("Player", Storage.readData("topName"));
            // topScore is stored as text and parsed as a float, so "0" and "0.0" both pass.
            assertEquals(0f, Float.parseFloat(Storage.readData("topScore")), 0f);
            assertEquals("1", Storage.readData("unLockedLevels"));
            assertEquals("30", Storage.readData("Diamonds"));
            // The stored Diamonds value is read into Game.diamondsInAccount, so both storage and
            // memory must show 30.
            assertEquals(30, Game.diamondsInAccount);
            assertNotNull(Game.smallFont);
            assertNotNull(Game.gameoverFonts);

            assertTrue(GameManager.currentView instanceof SplashView);
            // The splash lasts one second of frames (plus the start ad, if one shows).
            assertTrue(host.viewHistory().toString(), host.waitForView("viewMenu", 600));
            assertEquals(Arrays.asList("SplashView", "viewMenu"), host.viewHistory());
            // null means no GL call failed during the run.
            assertEquals(null, host.glFailure());
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }
}
