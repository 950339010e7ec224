/*
 * Robolectric test that drives the help screen through a GameHost from the main menu and checks
 * currentPage after each slide.
 */
package com.taltavik.junglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help (viewHelp): next (bottom right) and back (bottom left, or the back key) slide through the four pages; past the last, the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void pagesGoForwardAndBackThenToTheMenu() throws Exception {
        GameHost host = Screens.launchToMenu();
        try {
            host.tap(115, 335); // help
            assertTrue(host.waitForView("viewHelp", 300));
            viewHelp help = (viewHelp) host.currentView();
            // Help opens on page 1, so three next taps walk through pages 2 to 4.
            for (int page = 2; page <= 4; page++) {
                host.tap(745, 450);
                host.waitFrames(40); // a slide takes 25 updates
                assertEquals(page, help.currentPage);
            }
            // One back tap from page 4 gives page 3, then the back key gives page 2.
            host.tap(55, 450);
            host.waitFrames(40);
            assertEquals(3, help.currentPage);
            host.back();
            host.waitFrames(40);
            assertEquals(2, help.currentPage);
            // Two next taps bring page 2 to page 4; the third, on the last page, leaves for the
            // menu.
            host.tap(745, 450);
            host.waitFrames(40);
            host.tap(745, 450);
            host.waitFrames(40);
            host.tap(745, 450); // "yes" on the last page
            assertTrue(host.waitForView("viewMenu", 300));
        } finally {
            // Always tears the host down, even when an assertion fails.
            host.finishAndDestroy();
        }
    }
}
