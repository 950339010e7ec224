/*
 * Drives the main menu through a GameHost from Screens.launchToMenu: each test taps screen points,
 * then polls for a view name or the buttons skeleton state before its next tap. Every test owns
 * its host and destroys it in finally, so a failed assertion does not leave an activity running
 * into the next test. Sound is checked both through Game.isSoundEnabled and through the libGDX
 * player behind the menu music, reached by reflection. The link taps are checked through the
 * ACTION_VIEW intent that Robolectric records as started.
 */
package com.taltavik.junglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltavik.host.GameHost;
import com.taltavik.platform.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The menu (viewMenu): its buttons, the sound toggle, the two links, the back key's exit prompt. Taps hit viewMenu's polygons (800x480). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachButtonReachesItsScreen() throws Exception {
        GameHost host = Screens.launchToMenu();
        try {
            host.tap(110, 270); // scores
            assertTrue(host.waitForView("viewScore", 300));
            host.back();
            // The same point means a different button in another menu state, so each return is
            // confirmed by the state going back to "default" before the next tap.
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("default"), 300));
            host.tap(115, 335); // help
            assertTrue(host.waitForView("viewHelp", 300));
            host.back();
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("default"), 300));
            host.tap(110, 392); // about, left by its back button (bottom left)
            assertTrue(host.waitForView("viewAbout", 300));
            host.tap(55, 450);
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("default"), 300));
            host.tap(120, 205); // play: the submenu, whose first button is the story (level select)
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("defaultPlayMenu"), 300));
            host.tap(120, 205);
            assertTrue(host.waitForView("viewSelectMode", 300));
            // currentGameType is a static on viewGamePlay, so it can be read here while the level
            // select screen shows and no gameplay view exists.
            assertEquals(902, viewGamePlay.currentGameType);
            assertEquals(null, host.glFailure());
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void soundButtonTogglesSoundAndMenuMusic() throws Exception {
        GameHost host = Screens.launchToMenu();
        try {
            assertTrue(Game.isSoundEnabled);
            assertTrue(menuMusicPlaying());
            host.tap(720, 65); // "more" opens the panel with the sound button
            // This tap only hits the sound button because the tap before it opened the panel that
            // holds it.
            host.tap(724, 307);
            assertFalse(Game.isSoundEnabled);
            assertFalse(menuMusicPlaying());
            // A second tap on the same button turns both back on, so the toggle is checked in both
            // directions.
            host.tap(724, 307);
            assertTrue(Game.isSoundEnabled);
            assertTrue(menuMusicPlaying());
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void moreAppsAndLikeOpenTheirPages() throws Exception {
        GameHost host = Screens.launchToMenu();
        try {
            host.tap(720, 65); // "more" opens the panel with the more-apps button
            host.tap(722, 155);
            assertEquals("http://www.examplestudio.example/moreapps.php", nextViewIntent(host));
            host.tap(728, 415); // like (bottom right)
            assertEquals("http://www.facebook.com/examplestudio", nextViewIntent(host));
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        GameHost host = Screens.launchToMenu();
        try {
            host.back();
            assertTrue(Screens.waitFor(host, host::dialogShowing, 60));
            // Index 1 picks the dialog's second answer; the 60 frames after it check that the
            // activity does not start finishing late.
            host.answerDialog(1); // "no"
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("default"), 60));
            host.waitFrames(60);
            assertFalse(host.isFinishing());
            host.back();
            assertTrue(Screens.waitFor(host, host::dialogShowing, 60));
            host.answerDialog(0); // "yes": the exit animation, then the activity finishes
            // The 600-frame limit leaves room for the exit animation that runs before isFinishing
            // turns true.
            assertTrue(Screens.waitFor(host, host::isFinishing, 600));
        } finally {
            host.finishAndDestroy();
        }
    }

    private static boolean menuMusicPlaying() {
        // The static holds the platform Music wrapper, and isPlaying is asked of the libGDX Music
        // kept in its "player" field.
        Music menuMusic = ReflectionHelpers.getStaticField(viewMenu.class, "menuMusic");
        return ReflectionHelpers.<com.badlogic.gdx.audio.Music>getField(menuMusic, "player").isPlaying();
    }

    /** The link opens when its button's animation ends: Gdx.net.openURI starts an ACTION_VIEW intent on the activity. */
    private static String nextViewIntent(GameHost host) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals. Each poll takes the next started activity off the shadow's
        // queue, so the second link sees only intents started after the first was taken.
        assertTrue(Screens.waitFor(host, () -> (started[0] = shadowOf(host.activity).getNextStartedActivity()) != null, 300));
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0].getDataString();
    }
}
