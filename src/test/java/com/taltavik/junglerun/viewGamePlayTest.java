package com.taltavik.junglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.taltavik.host.GameHost;
import com.taltavik.platform.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gameplay (viewGamePlay) in level 2, a jungle level (mode 703), reached from the menu through level
 * select. The map (maps/jungle/2.dat, 800 x 15 tiles of 48 px) repeats a 40-tile segment from tile
 * 24: a pit at s, obstacles at s+10 and s+26, coins at s+15..s+20, a diamond or coin at s+31 and,
 * in every third segment from the second, a power-up at s+35 (adrenaline first, then eagle).
 * Screen states: 202 spawn, 203 running, 204 paused, 205 level stats, 206 escaped, 207 failed,
 * 211 caught, 213 save-me. Gameplay gives the keys GameGDX passes on and an up swipe no action
 * (viewGamePlay.keyPressed toggles slow motion on state 110 only; Player.swipe slides on a down swipe).
 */
@RunWith(RobolectricTestRunner.class)
public class viewGamePlayTest {

    static final int TILE = 48;
    /** Map scroll (startX) before an obstacle's tile at which the jump button clears it. */
    static final int JUMP_LEAD = 380;
    static final int JUMP_X = 690, JUMP_Y = 410, SLIDE_X = 570, SLIDE_Y = 410, ADRENALINE_X = 60, ADRENALINE_Y = 400;
    static final int RETRY_X = 280, QUIT_X = 520, END_BUTTONS_Y = 432;

    @Test
    public void levelRunsAndThePlayerJumpsSlidesAndLandsOnTheGround() throws Exception {
        GameHost host = startLevel2();
        try {
            assertEquals(800, TileMap.MAX_MAP_X);
            Player player = viewGamePlay.player;
            float startX = viewGamePlay.map.startX;
            host.waitFrames(10);
            assertTrue("the map scrolls", viewGamePlay.map.startX > startX);
            assertTrue(player.isRunState());
            assertStandsOnGround(player);

            host.tap(SLIDE_X, SLIDE_Y);
            assertTrue("slide button", player.isSlideState());
            assertTrue(Screens.waitFor(host, player::isRunState, 300));

            // the jump button clears the first pit (tiles 24-25); the player lands beyond it
            jumpAt(host, 24);
            assertTrue("jump button", player.isJumpingState());
            assertTrue(Screens.waitFor(host, () -> Player.onGround && !player.isJumpingState(), 300));
            assertTrue(viewGamePlay.map.startX + player.position.x > 26 * TILE);
            assertStandsOnGround(player);

            // over the crate (tile 34), then a swipe down once running again
            jumpAt(host, 34);
            assertTrue(Screens.waitFor(host, player::isRunState, 300));
            host.swipe("down");
            assertTrue("swipe down", player.isSlideState());
            assertEquals(203, viewGamePlay.currentScreen);
            assertNull(host.glFailure());
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void coinsDiamondAndAdrenalinePowerUpAreCollected() throws Exception {
        GameHost host = startLevel2();
        try {
            viewGamePlay game = viewGamePlay.instance;
            // holding the adrenaline button spends adrenaline
            runTo(host, 200);
            host.touch(MotionEvent.ACTION_DOWN, ADRENALINE_X, ADRENALINE_Y);
            runTo(host, 600);
            host.touch(MotionEvent.ACTION_UP, ADRENALINE_X, ADRENALINE_Y);
            host.waitFrames(1);
            // a tap in the press area but beside the icon: lifting the finger there ends adrenaline too
            host.tap(150, 400);
            assertFalse(game.isAdrenalinePowerActivated);
            float spent = game.adrenalinePowerLevel;
            assertTrue(spent < game.adrenalinePowerBarSize);

            for (int tile : new int[] { 24, 34, 50, 64, 74, 90 }) {
                jumpAt(host, tile);
            }
            assertTrue("coins", game.coinsAchived > 0);
            assertTrue("diamond", game.diamondsAchived > 0);
            // the adrenaline power-up at tile 99 gives back 40% of the bar
            runTo(host, 101 * TILE);
            assertEquals(203, viewGamePlay.currentScreen);
            assertTrue(game.adrenalinePowerLevel > spent);

            // a fall down a waterfall (WaterFall.onCollision sets the flag) fails the level and banks the diamonds
            int diamonds = game.diamondsAchived;
            viewGamePlay.player.isPlayerFallingDown = true;
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 207, 300));
            assertEquals(30 + diamonds, Game.diamondsInAccount);
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void backKeyPausesAndResumes() throws Exception {
        GameHost host = startLevel2();
        try {
            host.back();
            assertEquals(204, viewGamePlay.currentScreen);
            float startX = viewGamePlay.map.startX;
            host.waitFrames(30);
            assertEquals(startX, viewGamePlay.map.startX, 0f);
            host.back();
            assertEquals(203, viewGamePlay.currentScreen);
            host.waitFrames(10);
            assertTrue(viewGamePlay.map.startX > startX);
        } finally {
            host.finishAndDestroy();
        }
    }

    /** Save-me is offered in survival mode only (viewGamePlay.allowSaveMe), for 10 diamonds the first time. */
    @Test
    public void caughtInSurvivalSaveMeSpendsDiamonds() throws Exception {
        Screens.store("unLockedLevels", "5"); // survival opens at level 5
        GameHost host = Screens.launchToMenu();
        try {
            host.tap(120, 205);
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("defaultPlayMenu"), 600));
            host.tap(110, 275); // survival
            assertTrue(host.waitForView("viewGamePlay", 600));
            assertEquals(30, Game.diamondsInAccount);
            // nobody jumps: the player falls into the first pit and the tribe catches him
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 213, 3000));
            host.tap(400, 250);
            assertEquals(203, viewGamePlay.currentScreen);
            assertEquals(20, Game.diamondsInAccount);
            assertEquals("20", Storage.readData("Diamonds"));
        } finally {
            host.finishAndDestroy();
        }
    }

    @Test
    public void caughtInALevelFailsThenRetryRestartsAndMenuLeaves() throws Exception {
        GameHost host = startLevel2();
        try {
            // nobody jumps: caught at the first pit, then the failed screen with retry and menu
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 207, 3000));
            assertEquals(30, Game.diamondsInAccount);
            host.tap(RETRY_X, END_BUTTONS_Y);
            assertEquals(202, viewGamePlay.currentScreen);
            assertTrue(viewGamePlay.map.startX < 24 * TILE);
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 203, 600));
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 207, 3000));
            host.tap(QUIT_X, END_BUTTONS_Y);
            assertTrue(host.waitForView("viewMenu", 300));
        } finally {
            host.finishAndDestroy();
        }
    }

    /**
     * The whole of level 2: a jump before each pit and obstacle; on the eagle (the power-up at tile 219)
     * the player holds the screen to keep high, as the eagle sinks while nothing touches. Takes about
     * 80 seconds of frames.
     */
    @Test
    public void completedLevelShowsStatsAndUnlocksTheNextForGood() throws Exception {
        GameHost host = startLevel2();
        try {
            for (int segment = 24; segment + 40 <= 760; segment += 40) {
                for (int tile : new int[] { segment, segment + 10, segment + 26 }) {
                    jumpAt(host, tile);
                }
            }
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 205, 1500));
            assertEquals(4, Game.unLockedLevels); // finishing the highest unlocked level opens two
            assertEquals("4", Storage.readData("unLockedLevels"));
        } finally {
            assertTrue(host.finishAndDestroy());
        }
        // a new start (a new process has no statics) reads it back, and level select lets level 4 start
        Game.unLockedLevels = 0;
        host = Screens.launchToLevelSelect();
        try {
            assertEquals(4, Game.unLockedLevels);
            host.waitFrames(30);
            host.tap(311, 193); // level 4
            assertTrue(host.waitForView("viewGamePlay", 600));
            assertEquals(4, viewGamePlay.currentLevelID);
        } finally {
            host.finishAndDestroy();
        }
    }

    /** Menu, level select, level 2 (unlocked beforehand); returns once the player runs (state 203). */
    static GameHost startLevel2() throws Exception {
        GameHost host = ModesTest.startLevel(2);
        assertEquals(703, viewGamePlay.modeID);
        assertEquals(2, viewGamePlay.currentLevelID);
        assertNotNull(viewGamePlay.map);
        return host;
    }

    /** Runs until the map has scrolled to x, while the level runs; on the eagle, holds the screen to stay high. */
    static void runTo(GameHost host, float x) throws InterruptedException {
        boolean holding = false;
        for (int i = 0; i < 3000 && viewGamePlay.currentScreen == 203 && viewGamePlay.map.startX < x; i++) {
            boolean eagle = viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE;
            float worldY = viewGamePlay.player.position.y + viewGamePlay.map.startY;
            if (eagle && !holding && worldY > 400) {
                host.touch(MotionEvent.ACTION_DOWN, 400, 100);
                holding = true;
            } else if (holding && (!eagle || worldY < 360)) {
                host.touch(MotionEvent.ACTION_UP, 400, 100);
                holding = false;
            }
            host.waitFrames(1);
        }
        if (holding) {
            host.touch(MotionEvent.ACTION_UP, 400, 100);
        }
        assertEquals("the level stopped running before x " + x, 203, viewGamePlay.currentScreen);
    }

    /** Taps the jump button in time to clear the pit or obstacle at the tile (none while on the eagle). */
    static void jumpAt(GameHost host, int tile) throws InterruptedException {
        runTo(host, tile * TILE - JUMP_LEAD);
        if (viewGamePlay.player.imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE) {
            host.tap(JUMP_X, JUMP_Y);
        }
    }

    /** The player's feet on the top edge of a ground tile: a tile just below them, none just above. */
    static void assertStandsOnGround(Player player) {
        int x = (int) player.position.x, feet = (int) player.collisionRect.bottom;
        assertTrue(Player.onGround);
        assertNotNull("ground under the feet", viewGamePlay.map.getTile(x, feet + 2, false));
        assertNull("no ground above the feet", viewGamePlay.map.getTile(x, feet - 2, false));
    }
}
