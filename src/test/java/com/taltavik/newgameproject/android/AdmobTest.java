/*
 * Drives the launched game through its whole ad cycle and checks the log lines that Admob and
 * AdManager print, so every assertion rests on text captured from System.out. keepLog tees each
 * byte written to stdout into an in-memory buffer before a test, and restoreLog puts the original
 * stream back afterwards. log and waitForLog read that buffer under its lock, because the game
 * prints from threads other than the test's. The first test steps frame by frame through the start
 * ad, the menu, a survival game, the middle ad and the exit prompt. The second test swaps in a
 * shadow whose loads always fail and checks that the game still reaches the menu and finishes.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taltavik.gamemanager.GameView;
import com.taltavik.host.GameHost;
import com.taltavik.junglerun.SplashView;
import com.taltavik.junglerun.viewGamePlay;
import com.taltavik.platform.GameGDX;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game's interstitials (AdManager through Admob and the ad SDK's stand-in): the start ad, the
 * middle and end ads downloaded when gameplay starts, the middle ad after a game, the end ad on exit;
 * the game waits ("Please wait...") while an ad shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    /**
     * The stdout in place before the test, kept so output still reaches the console and can be put
     * back in restoreLog.
     */
    private PrintStream out;
    /**
     * Never reset during a test, so indexOf and lastIndexOf checks see every line printed since
     * keepLog ran.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** The game's own log lines (Admob and AdManager print what they do) are kept besides going to stdout. */
    @Before
    public void keepLog() {
        out = System.out;
        // The new PrintStream flushes automatically, and each byte goes to the old stdout first
        // and then into the buffer.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }
        }, true));
    }

    @After
    public void restoreLog() {
        // Without this, later tests in the same JVM would keep writing into this test's buffer and
        // console wrapper.
        System.setOut(out);
    }

    private String log() {
        synchronized (log) {
            return log.toString();
        }
    }

    /**
     * Draws one frame at a time until the buffer holds line or maxFrames frames have passed, then
     * checks once more, so with maxFrames 0 it only checks once.
     */
    private boolean waitForLog(GameHost host, String line, int maxFrames) throws InterruptedException {
        for (int i = 0; i < maxFrames && !log().contains(line); i++) host.waitFrames(1);
        return log().contains(line);
    }

    @Test
    public void adsShowAtStartAfterAGameAndOnExitWhileTheGameWaits() throws Exception {
        // survival is open, so a game can be played from the menu
        RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.runordie", Context.MODE_PRIVATE).edit()
                .putString("unLockedLevels", "5").commit();
        // The preferences are written before launch, so the game reads them when its storage first
        // loads.
        GameHost host = GameHost.launch();
        try {
            // the start ad: the game is suspended from the start until the ad has closed
            assertTrue(GameGDX.suspendGame);
            // Set if any frame during the wait saw the game paused, which shows the ad really held
            // the render loop and did not only raise the flag.
            boolean pausedMeanwhile = false;
            // Gives the start ad up to 600 frames to close; the loop ends on the first frame where
            // suspendGame has cleared.
            for (int i = 0; i < 600 && GameGDX.suspendGame; i++) {
                host.waitFrames(1);
                pausedMeanwhile |= GameGDX.isGameSuspended;
                GameView view = host.currentView();
                // the splash does not go on while the game waits (the view is read first: it changes only after the resume)
                assertTrue(!GameGDX.suspendGame || view instanceof SplashView);
            }
            assertTrue(log().contains("Admob ad closed"));
            assertTrue(pausedMeanwhile);
            assertFalse(GameGDX.isGameSuspended);
            // Order check: AdManager announces the start ad before the SDK reports it shown.
            assertTrue(log().indexOf("showing start ad") < log().indexOf("Admob ad shown"));
            assertTrue(host.waitForView("viewMenu", 600));

            // a survival game: the middle and end ads are downloaded as it starts
            host.waitFrames(150);
            host.tap(400, 240);      // the menu's intro waits for a tap
            host.waitFrames(90);
            host.tap(120, 205);      // play
            host.waitFrames(60);
            host.tap(110, 270);      // survival
            assertTrue(host.waitForView("viewGamePlay", 300));
            assertTrue(waitForLog(host, "AdManager: middle ad downloaded", 600));
            assertTrue(waitForLog(host, "AdManager: end ad downloaded", 600));
            // Waits up to 1200 frames for viewGamePlay.currentScreen to reach 203 before pausing;
            // the test goes on after 1200 frames either way.
            for (int i = 0; i < 1200 && viewGamePlay.currentScreen != 203; i++) host.waitFrames(1);

            // leaving the game shows the middle ad, then the menu goes on
            host.back();             // pause
            host.waitFrames(90);
            host.tap(410, 370);      // quit
            assertTrue(waitForLog(host, "AdManager: showing middle ad", 300));
            assertTrue(host.waitForView("viewMenu", 600));
            // The middle ad suspends the game again, so wait for it to close before tapping
            // through the menu.
            for (int i = 0; i < 600 && GameGDX.suspendGame; i++) host.waitFrames(1);
            assertFalse(GameGDX.suspendGame);

            // exit through the menu's prompt: the end ad, then the activity finishes
            host.waitFrames(150);
            host.tap(400, 240);
            host.waitFrames(90);
            host.back();
            // waitForDialog comes from PlatformUtilitiesAndroidTest and draws frames until the
            // exit prompt is up.
            assertTrue(PlatformUtilitiesAndroidTest.waitForDialog(host, 60));
            host.answerDialog(0);    // "yes"
            for (int i = 0; i < 600 && !host.isFinishing(); i++) host.waitFrames(1);
            assertTrue(host.isFinishing());
            assertTrue(log().contains("AdManager: showing end ad"));
            // lastIndexOf picks the final "Admob ad shown", which must come after the end ad's
            // announcement, so the start ad's earlier line cannot satisfy this check.
            assertTrue(log().lastIndexOf("Admob ad shown") > log().indexOf("showing end ad"));
        } finally {
            // Runs even when an assertion fails, so the activity is torn down before the next test
            // starts.
            assertTrue(host.finishAndDestroy());
        }
    }

    /** The ad network has no ad for any spot. */
    @Implements(InterstitialAd.class)
    public static class ShadowNoFillInterstitialAd {
        /**
         * Kept from setAdListener so that loadAd answers through the same listener the game
         * registered.
         */
        private AdListener listener;

        @Implementation
        protected void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void loadAd(AdRequest request) {
            // Fails every load before loadAd returns, passing 3 to onAdFailedToLoad.
            listener.onAdFailedToLoad(3);
        }
    }

    @Test
    @Config(shadows = ShadowNoFillInterstitialAd.class, instrumentedPackages = "com.google.android.gms.ads")
    public void withoutAdsTheGameGoesOnAndExitStillFinishes() throws Exception {
        // With every load failing, the start suspension must lift on its own, so by the time the
        // menu shows, suspendGame is already false.
        GameHost host = GameHost.launch();
        try {
            assertTrue(GameGDX.suspendGame);
            assertTrue(host.waitForView("viewMenu", 600));
            assertFalse(GameGDX.suspendGame);
            assertTrue(log().contains("AdManager: start ad not downloaded"));
            assertFalse(log().contains("Admob ad shown"));

            host.waitFrames(150);
            host.tap(400, 240);      // the menu's intro waits for a tap
            host.waitFrames(90);
            host.back();
            assertTrue(PlatformUtilitiesAndroidTest.waitForDialog(host, 60));
            host.answerDialog(0);    // "yes"
            for (int i = 0; i < 600 && !host.isFinishing(); i++) host.waitFrames(1);
            assertTrue(host.isFinishing());
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }
}
