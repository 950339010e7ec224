/*
 * Checks the high score screen against a local ScoreServer and against a server that cannot be
 * reached. scoresOf stores a player's UUID, name and best, launches, opens the scores screen and
 * waits for its list; it destroys its host before returning the view, whose private fields are
 * then read by reflection. The failure case routes HTTP through a proxy port that nothing listens
 * on, and waits for the view's failed flag.
 */
package com.taltavik.junglerun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.host.GameHost;
import com.taltavik.host.ScoreServer;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * High scores (viewScore): the screen posts the stored UUID, name and best score, and holds the global list and the
 * rank the score server answers; with no server it shows its failure state.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void twoPlayersPostTheirBestAndGetTheListAndTheirRank() throws Exception {
        // The server runs for the whole test, so the second player's request sees the entry the
        // first one posted.
        ScoreServer.start();
        try {
            viewScore first = scoresOf("1111", "Ann", "1250.0");
            assertEquals("Ann", names(first)[0]);
            assertEquals("1", ReflectionHelpers.getField(first, "userRank"));
            viewScore second = scoresOf("2222", "Bob", "900.0");
            // Only the first three slots are compared; the third is "" because the list holds just
            // the two players posted.
            assertArrayEquals(new String[]{"Ann", "Bob", ""}, Arrays.copyOf(names(second), 3));
            assertArrayEquals(new String[]{"1250.0", "900.0", ""}, Arrays.copyOf(ReflectionHelpers.<String[]>getField(second, "scores"), 3));
            assertEquals("2", ReflectionHelpers.getField(second, "userRank"));
        } finally {
            ScoreServer.stop();
        }
    }

    @Test
    public void serverDownShowsTheFailureState() throws Exception {
        // Binding port 0 gives a free port, and closing it at once leaves a port that nothing
        // listens on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The standard JVM proxy properties send HTTP requests to that closed port, so the
        // connection is refused.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        GameHost host = Screens.launchToMenu();
        try {
            host.tap(110, 270); // scores
            assertTrue(host.waitForView("viewScore", 300));
            viewScore scores = (viewScore) host.currentView();
            assertTrue(Screens.waitFor(host, () -> ReflectionHelpers.<Boolean>getField(scores, "failed"), 600));
            // The failure state must also clear the loading and list flags.
            assertEquals(false, ReflectionHelpers.getField(scores, "loading"));
            assertEquals(false, ReflectionHelpers.getField(scores, "showingScores"));
        } finally {
            host.finishAndDestroy();
            // The proxy properties are cleared only after the host is destroyed, so they cannot
            // reach later tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** One player's start with the given stored UUID, name and best, to the scores screen once it shows the list. */
    private static viewScore scoresOf(String uuid, String name, String best) throws Exception {
        Screens.store("UUID", uuid);
        Screens.store("topName", name);
        Screens.store("topScore", best);
        GameHost host = Screens.launchToMenu();
        try {
            host.tap(110, 270); // scores
            assertTrue(host.waitForView("viewScore", 300));
            viewScore scores = (viewScore) host.currentView();
            assertTrue(Screens.waitFor(host, () -> ReflectionHelpers.<Boolean>getField(scores, "showingScores"), 600));
            return scores;
        } finally {
            host.finishAndDestroy();
        }
    }

    private static String[] names(viewScore scores) {
        return ReflectionHelpers.getField(scores, "names");
    }
}
