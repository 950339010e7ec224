/*
 * Robolectric tests of level select that tap level boxes at fixed screen points, then check which
 * screen follows and which mode and level the game records.
 */
package com.taltavik.junglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level select (viewSelectMode): levels above the stored unLockedLevels are locked; a pick sets the level's mode
 * (Game.modeLevelPair) and goes to its story (607) or to gameplay (602). Level 1's box is around (28, 306),
 * level 2's around (88, 248), both in the first scene.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    @Test
    public void firstStartLocksLevelTwoAndLevelOneStartsItsStory() throws Exception {
        GameHost host = Screens.launchToLevelSelect();
        try {
            // On first start level 2 is locked, so this tap is ignored and the screen stays on
            // level select.
            host.tap(88, 248);
            host.waitFrames(30);
            assertEquals("viewSelectMode", host.viewName());
            host.tap(28, 306);
            assertTrue(host.waitForView("viewStoryView", 300));
            // Picking level 1 sets mode 708 and opens story 101 before gameplay.
            assertEquals(101, viewStoryView.currentStory);
            assertEquals(708, viewGamePlay.modeID);
            assertEquals(1, viewGamePlay.currentLevelID);
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void unlockedLevelWithoutStoryStartsGameplay() throws Exception {
        // Stored before launch, so level select starts with two unlocked levels.
        Screens.store("unLockedLevels", "2");
        GameHost host = Screens.launchToLevelSelect();
        try {
            host.tap(88, 248);
            assertTrue(host.waitForView("viewGamePlay", 300));
            // Level 2 has no story, so the pick goes straight to gameplay with mode 703.
            assertEquals(703, viewGamePlay.modeID);
            assertEquals(2, viewGamePlay.currentLevelID);
        } finally {
            host.finishAndDestroy();
        }
    }
}
