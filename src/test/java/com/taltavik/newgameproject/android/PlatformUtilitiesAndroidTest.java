/*
 * Calls the game's platform services on the render thread through postToGame, then draws frames
 * until a dialog appears and answers it through the host as a player would. Results come back
 * through an AtomicReference, and an AtomicBoolean tells waitUntil when the call has returned. The
 * launch count stored under launchCount in the app's preferences decides when the rate prompt
 * shows, so tests that depend on it either seed it before launch or start from a fresh install.
 * waitForDialog is also used by AdmobTest.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.taltavik.host.GameHost;
import com.taltavik.junglerun.ModesTest;
import com.taltavik.junglerun.viewGamePlay;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The platform services the game reaches through PlatformService and GameGDX, asked from the render
 * thread as the game asks them and answered as a player answers them: the option dialog, the rate
 * prompt and the store page, text input, the feedback mail.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformUtilitiesAndroidTest {

    /** Draws frames until the game shows a dialog; false if none within maxFrames. */
    static boolean waitForDialog(GameHost host, int maxFrames) throws InterruptedException {
        // Checks before drawing each frame, so a dialog that is already up costs no frame, and
        // maxFrames 0 only checks once.
        for (int i = 0; i < maxFrames && !host.dialogShowing(); i++) {
            host.waitFrames(1);
        }
        return host.dialogShowing();
    }

    static String dialogTitle() {
        // Reads the most recent dialog Robolectric recorded, whichever part of the game showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** Runs call on the render thread, as the game's views do, and returns its result once the frame goes on. */
    static <T> AtomicReference<T> postToGame(Callable<T> call, AtomicBoolean done) {
        // Returned at once and empty until the runnable has run on the render thread.
        AtomicReference<T> result = new AtomicReference<T>();
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                // A checked exception from call is wrapped, and done then stays false, so
                // waitUntil fails the test.
                throw new RuntimeException(e);
            }
            // Set only after the result is stored, so a reader that sees done as true also sees
            // the result.
            done.set(true);
        });
        return result;
    }

    static void waitUntil(GameHost host, AtomicBoolean done) throws InterruptedException {
        // Up to 300 frames; the assertion makes a call that never returns fail here rather than at
        // a later step.
        for (int i = 0; i < 300 && !done.get(); i++) host.waitFrames(1);
        assertTrue(done.get());
    }

    @Test
    public void optionDialogReturnsThePressedButtonCountedFromOne() throws Exception {
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitForView("viewMenu", 600));
            AtomicBoolean done = new AtomicBoolean();
            // The answer lands in answer only after a button is pressed and the posted call
            // returns.
            AtomicReference<Integer> answer = postToGame(() -> PlatformService.showOptionsDialog("Pick", "Which one?",
                    new String[]{"first", "second", "third"}), done);
            assertTrue(waitForDialog(host, 60));
            assertEquals("Pick", dialogTitle());
            // answerDialog counts buttons from 0, while the game gets them counted from 1: index
            // 2, the third button, comes back as 3.
            host.answerDialog(2);
            waitUntil(host, done);
            assertEquals(3, (int) answer.get());
            assertFalse(host.dialogShowing());
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }

    @Test
    public void rateFiveStarsOnLeavingTheSixthGameByTheFailedScreensMenuButtonOpensTheStorePage() throws Exception {
        // a returning player: five games left so far
        RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.runordie", Context.MODE_PRIVATE).edit()
                .putString("launchCount", "5").commit();
        // Launched after the preferences write, so the seeded launchCount of 5 is what the game
        // reads.
        GameHost host = ModesTest.startLevel(2);
        try {
            // nobody jumps: caught at the first pit, then the failed screen's menu button
            for (int i = 0; i < 3000 && viewGamePlay.currentScreen != 207; i++) host.waitFrames(1);
            host.tap(520, 432);
            assertTrue(waitForDialog(host, 300));
            assertEquals("Review", dialogTitle());
            // Leaving the game counted one more launch: 5 became 6, and the sixth brings the
            // prompt.
            assertEquals("6", Storage.readData("launchCount"));
            host.answerDialog(0);    // "Rate 5 stars"
            // One frame lets the store intent start before it is read from the activity's shadow.
            host.waitFrames(1);
            Intent market = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.taltavik.junglerun", market.getDataString());
            assertTrue(host.viewHistory().toString(), host.waitForView("viewMenu", 600));
            // the middle ad comes next; it is let close here, not in the next test
            for (int i = 0; i < 600 && GameGDX.suspendGame; i++) host.waitFrames(1);
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }

    @Test
    public void ratePromptComesOnTheSixthAndTenthCallOnly() throws Exception {
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitForView("viewMenu", 600));
            List<Integer> prompted = new ArrayList<Integer>();
            // On a fresh install launchCount goes from 1 to 11 over these calls, and each call
            // that brings a dialog is recorded by its number.
            for (int call = 1; call <= 11; call++) {
                AtomicBoolean done = new AtomicBoolean();
                postToGame(() -> {
                    PlatformService.showRateAppDialog();
                    return null;
                }, done);
                for (int i = 0; i < 300 && !done.get(); i++) {
                    host.waitFrames(1);
                    // The dialog is answered in the same frame it is seen, so the posted call can
                    // return and set done.
                    if (host.dialogShowing()) {
                        prompted.add(call);
                        host.answerDialog(1); // "Not now"
                    }
                }
                assertTrue(done.get());
            }
            // Only calls 6 and 10 prompt; 11 does not.
            assertEquals(Arrays.asList(6, 10), prompted);
            assertEquals("11", Storage.readData("launchCount"));
            // Declining opens no store page, so the activity started nothing.
            assertNull(shadowOf(host.activity).getNextStartedActivity());
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }

    @Test
    public void textInputGivesTheTypedTextAndBlankGivesNull() throws Exception {
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitForView("viewMenu", 600));
            String[] answers = new String[2];
            // The second entry is whitespace only, which the service returns as null, so blank
            // input counts as no answer.
            String[] typed = {"Tarzan", "   "};
            for (int i = 0; i < typed.length; i++) {
                AtomicBoolean done = new AtomicBoolean();
                // A fresh done flag and result per entry, so each round waits for its own dialog
                // and call.
                AtomicReference<String> answer = postToGame(() -> PlatformService.getUserInput("Enter Name"), done);
                assertTrue(waitForDialog(host, 60));
                host.input(typed[i]);
                waitUntil(host, done);
                answers[i] = answer.get();
            }
            assertArrayEquals(new String[]{"Tarzan", null}, answers);
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }

    @Test
    public void feedbackInTheMenusMorePanelWritesAMailToSupport() throws Exception {
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitForView("viewMenu", 600));
            host.waitFrames(150);
            host.tap(400, 240);      // the menu's intro waits for a tap
            host.waitFrames(90);
            host.tap(715, 65);       // more
            host.waitFrames(60);
            host.tap(720, 230);      // feedback
            Intent mail = null;
            // The mail intent may start a few frames after the tap, so the activity's shadow is
            // polled each frame for up to 300 frames.
            for (int i = 0; i < 300 && mail == null; i++) {
                host.waitFrames(1);
                mail = shadowOf(host.activity).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[]{"support@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            // the app's name is the manifest's label
            assertEquals("junglerun v0 Android Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }
}
