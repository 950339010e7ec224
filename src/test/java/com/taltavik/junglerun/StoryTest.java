/*
 * Enters level 1 from level select and taps through its story until the view changes, recording
 * each scene ID the first time it appears. The recorded order must match the four intro scenes
 * exactly, and gameplay must follow.
 */
package com.taltavik.junglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.host.GameHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The story (viewStoryView, Scene, Dialog, the Spine scenes): level 1's intro story, tapped through its four scenes, then gameplay. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @Test
    public void introStoryPlaysToItsEndByTapsThenGameplay() throws Exception {
        GameHost host = Screens.launchToLevelSelect();
        try {
            host.tap(28, 306); // level 1
            assertTrue(host.waitForView("viewStoryView", 300));
            List<Integer> scenes = new ArrayList<Integer>();
            // Capped at 200 taps, 20 frames apart; the loop ends as soon as the story view is
            // gone.
            for (int taps = 0; taps < 200 && host.viewName().equals("viewStoryView"); taps++) {
                int scene = viewStoryView.currentScene.sceneID;
                // The contains check keeps the order of first appearance, so a skipped, extra or
                // reordered scene fails the comparison below.
                if (!scenes.contains(scene)) scenes.add(scene);
                // a tap shows a dialog's next lines or the next dialog; past the last, the next scene
                host.tap(400, 300);
                host.waitFrames(20);
            }
            assertEquals(Arrays.asList(1011, 1012, 1013, 1014), scenes);
            assertTrue(host.waitForView("viewGamePlay", 300));
            assertEquals(null, host.glFailure());
        } finally {
            host.finishAndDestroy();
        }
    }
}
