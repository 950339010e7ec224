/*
 * Starts the score server, launches the game, queues three error reports from the render thread
 * and waits for the reporting thread to post them, then checks the fields each posted report
 * carries. The update report is queued twice but must be sent once, so exactly two reports whose
 * titles start with "GameManager->" are expected, in the order they were queued. reportsTitled
 * filters everything the server collected by title prefix, so reports from other sources don't
 * affect the count.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.taltavik.host.GameHost;
import com.taltavik.host.ScoreServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Error reports: PlatformService.reportError queues them, and the reporting thread posts the queue to
 * the report server (here the stand-in, reached through the proxy setting) every 10 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServiceTest {

    @Test
    public void queuedErrorsArePostedToTheReportServerOnceEach() throws Exception {
        // Started before launch and stopped in the outer finally, after the game is destroyed, so
        // the reporting thread has a server for as long as it runs.
        ScoreServer.start();
        try {
            GameHost host = GameHost.launch();
            try {
                assertTrue(host.waitForView("viewMenu", 600));
                // as the game's catch blocks report, on the render thread; the second is a duplicate
                Gdx.app.postRunnable(() -> {
                    PlatformService.reportError("GameManager->update", new NullPointerException("no view"));
                    PlatformService.reportError("GameManager->update", new NullPointerException("no view"));
                    PlatformService.reportError("GameManager->paint", new IllegalStateException("no batch"));
                });
                // the reporting thread sends at most every 10 s
                long deadline = System.currentTimeMillis() + 30000;
                // Frames are drawn in steps of 30 while waiting, so the game keeps running as the
                // time passes.
                while (reportsTitled("GameManager->").size() < 2 && System.currentTimeMillis() < deadline) {
                    host.waitFrames(30);
                }
                // One more step after two reports arrive, so a third report sent late would still
                // show up in the count.
                host.waitFrames(30);
                List<Map<String, String>> reports = reportsTitled("GameManager->");
                assertEquals(reports.toString(), 2, reports.size());
                Map<String, String> update = reports.get(0);
                assertEquals("GameManager->update", update.get("title"));
                assertEquals("java.lang.NullPointerException: no view", update.get("exception"));
                // innerexception holds only the message, while exception holds the class name and
                // message in the form toString gives.
                assertEquals("no view", update.get("innerexception"));
                assertEquals("junglerun", update.get("name"));
                assertEquals("android", update.get("platform"));
                assertEquals("0", update.get("version"));
                assertEquals(Build.MODEL, update.get("device"));
                assertEquals("GameManager->paint", reports.get(1).get("title"));
                assertEquals("java.lang.IllegalStateException: no batch", reports.get(1).get("exception"));
            } finally {
                assertTrue(host.finishAndDestroy());
            }
        } finally {
            ScoreServer.stop();
        }
    }

    static List<Map<String, String>> reportsTitled(String prefix) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> report : ScoreServer.errorReports()) {
            // String.valueOf turns a missing title into the text "null", which fails the prefix
            // test and is skipped instead of throwing.
            if (String.valueOf(report.get("title")).startsWith(prefix)) found.add(report);
        }
        return found;
    }
}
