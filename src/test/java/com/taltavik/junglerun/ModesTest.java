package com.taltavik.junglerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.host.GameHost;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Storage;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The modes besides the plain jungle run, each from the start as a user reaches it: the tutorial (level
 * 1, mode 708), the river (level 9, mode 705), survival (mode 709, from the play menu) and the stages of
 * levels 6 (rain), 14 (night), 17 (village), 22 (cave) and 45 (beach). Levels 1, 6, 9, 14, 17 and 22
 * open with their story, which "Skip" (top right) leaves. The game catches what a frame or a map
 * object throws and prints it ("[ERROR] TAG: GameManager->update", "problem creating object N"): each
 * test fails on such a line.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    private final List<String> caught = Collections.synchronizedList(new java.util.ArrayList<String>());
    private PrintStream out;

    @Before
    public void watchLog() {
        out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line != null && (line.startsWith("[ERROR] TAG:\tGameManager->") || line.startsWith("[INFO] problem creating object"))) {
                    caught.add(line);
                }
                super.println(line);
            }
        });
    }

    @After
    public void restoreLog() {
        System.setOut(out);
    }

    /**
     * The tutorial map (maps/jungle/tutorial.dat, 300 x 15 tiles) holds its eight message tiles at tiles
     * 14, 40 ... 196, and pits at 24, 64 ... 224 with an obstacle 10 and 26 tiles after each. A page stops
     * the run until a tap after 125 frames takes it away; the player jumps each pit and obstacle.
     */
    @Test
    public void tutorialShowsItsMessagesInOrderAndIsFinished() throws Exception {
        GameHost host = startLevel(1);
        try {
            modeTutorial tutorial = (modeTutorial) viewGamePlay.instance.currentMode;
            List<Integer> pages = new java.util.ArrayList<Integer>();
            List<Integer> hazards = new java.util.ArrayList<Integer>();
            for (int pit = 24; pit + 40 <= 260; pit += 40) {
                hazards.addAll(Arrays.asList(pit, pit + 10, pit + 26));
            }
            for (int i = 0; i < 6000 && viewGamePlay.currentScreen != 205; i++) {
                if (tutorial.shownPages.size() > 0) {
                    if (pages.isEmpty() || pages.get(pages.size() - 1) != tutorial.pageIndex) {
                        pages.add(tutorial.pageIndex);
                    }
                    if (tutorial.frameCount > 125) {
                        host.tap(400, 240);
                    }
                } else if (viewGamePlay.currentScreen == 203 && !hazards.isEmpty()
                        && viewGamePlay.map.startX >= hazards.get(0) * viewGamePlayTest.TILE - viewGamePlayTest.JUMP_LEAD) {
                    hazards.remove(0);
                    host.tap(viewGamePlayTest.JUMP_X, viewGamePlayTest.JUMP_Y);
                }
                host.waitFrames(1);
            }
            assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), pages);
            assertEquals(205, viewGamePlay.currentScreen);
            assertEquals(Collections.emptyList(), caught);
            assertNull(host.glFailure());
        } finally {
            host.finishAndDestroy();
        }
    }

    /**
     * The river (level 9): no map; the boat (PlayerRiver) starts in the lower lane, and swipes up and
     * down move it past the other lane's limit; taps on the paddle button (bottom right) move it on,
     * without them it drifts back; the duck button (bottom left) ducks; the river brings objects in
     * from 1.5 screen widths out, drifting at its speed.
     */
    @Test
    public void riverLanesBoatAndObstacles() throws Exception {
        GameHost host = startLevel(9);
        try {
            PlayerRiver player = (PlayerRiver) viewGamePlay.player;
            assertEquals(PlayerRiver.LANE_BOTTOM, player.currentLane);
            assertEquals(modeRiver.LANE_LOWER_LIMIT, player.position.y, 0f);
            host.swipe("up");
            assertTrue(Screens.waitFor(host, () -> player.currentLane == PlayerRiver.LANE_TOP, 120));
            assertTrue(player.position.y < modeRiver.LANE_UPPER_LIMIT);
            host.swipe("down");
            assertTrue(Screens.waitFor(host, () -> player.currentLane == PlayerRiver.LANE_BOTTOM, 120));
            assertTrue(player.position.y > modeRiver.LANE_LOWER_LIMIT);
            // the boat under the player: its x, 8% of the screen lower
            assertEquals(player.position.x, player.boatGameObject.position.x, 0f);
            assertEquals(player.position.y + GameManager.screenHeight * 8 / 100, player.boatGameObject.position.y, 0f);

            float x = player.position.x;
            for (int i = 0; i < 8; i++) {
                host.tap(740, 430);
                host.waitFrames(8);
            }
            assertTrue(player.position.x > x);
            x = player.position.x;
            host.waitFrames(60);
            assertTrue(player.position.x < x);
            host.tap(60, 430);
            assertEquals(Constants.STATE_PLAYER_BOAT_DUCK, player.imageSet.currentState);

            assertTrue(Screens.waitFor(host, () -> GameObjectManager.gameObjectList.size() > 0, 400));
            GameObject first = (GameObject) GameObjectManager.gameObjectList.elementAt(0);
            float spawnX = first.position.x;
            assertTrue(spawnX > GameManager.screenWidth);
            host.waitFrames(10);
            assertTrue(first.position.x < spawnX);
            assertEquals(Collections.emptyList(), caught);
            assertNull(host.glFailure());
        } finally {
            host.finishAndDestroy();
        }
    }

    /**
     * Survival (the play menu's second button, open from level 5): the score grows while the map runs;
     * nobody jumps, so the tribe catches the player at the first pit; the save-me offer runs out; a
     * player still named "Player" is asked for a name in the game's text dialog, which is stored with
     * the score, and the next start reads both back.
     */
    @Test
    public void survivalScoreNameEntryAndTopScoreKept() throws Exception {
        Screens.store("unLockedLevels", "5");
        Screens.store("starData_1_10", "0000000000"); // level select stores it, and levels 1-5 are played from there
        GameHost host = Screens.launchToMenu();
        float score;
        try {
            GameHost menu = host;
            host.tap(120, 205);
            assertTrue(Screens.waitFor(host, () -> Screens.menuState(menu).equals("defaultPlayMenu"), 600));
            host.tap(110, 275);
            assertTrue(host.waitForView("viewGamePlay", 600));
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 203, 1200));
            assertEquals(709, viewGamePlay.modeID);
            assertSame(modeSurvival.class, viewGamePlay.instance.currentMode.getClass());
            float early = viewGamePlay.instance.survivalScore;
            host.waitFrames(30);
            assertTrue(viewGamePlay.instance.survivalScore > early);

            assertTrue(Screens.waitFor(host, menu::dialogShowing, 3000));
            assertEquals(209, viewGamePlay.currentScreen);
            score = viewGamePlay.instance.survivalScore;
            assertTrue(score > early);
            host.input("Runner");
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 208, 60));
            assertEquals("Runner", Storage.readData("topName"));
            assertEquals((int) score, Float.parseFloat(Storage.readData("topScore")), 0f);
            assertEquals(Collections.emptyList(), caught);
        } finally {
            assertTrue(host.finishAndDestroy());
        }
        // a new start (a new process has no statics) reads them back
        Game.topName = "";
        Game.topScore = 0;
        host = GameHost.launch();
        try {
            assertEquals("Runner", Game.topName);
            assertEquals((int) score, Game.topScore, 0f);
        } finally {
            host.finishAndDestroy();
        }
    }

    /**
     * Survival's best score: a player still named "Player" who leaves the name blank still gets the
     * result screen with this run's best saved; a player with a better best from before who changes the
     * name from the result screen keeps that best.
     */
    @Test
    public void survivalBestScoreSavedOnABlankNameAndKeptOnANameChange() throws Exception {
        GameHost host = startSurvival();
        try {
            assertTrue(Screens.waitFor(host, host::dialogShowing, 3000));
            float score = viewGamePlay.instance.survivalScore;
            host.input("");
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 208, 60));
            assertEquals("Player", Storage.readData("topName"));
            assertEquals((int) score, Float.parseFloat(Storage.readData("topScore")), 0f);
        } finally {
            assertTrue(host.finishAndDestroy());
        }
        Screens.store("topName", "Ann");
        Screens.store("topScore", "100000");
        host = startSurvival();
        try {
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 208, 3000));
            host.tap(400, 220); // the name, "tap to change"
            assertTrue(Screens.waitFor(host, host::dialogShowing, 60));
            host.input("Bob");
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 208, 60));
            assertEquals("Bob", Storage.readData("topName"));
            assertEquals(100000f, Float.parseFloat(Storage.readData("topScore")), 0f);
            assertEquals(Collections.emptyList(), caught);
        } finally {
            assertTrue(host.finishAndDestroy());
        }
    }

    private static GameHost startSurvival() throws Exception {
        Screens.store("unLockedLevels", "5");
        Screens.store("starData_1_10", "0000000000"); // level select stores it, and levels 1-5 are played from there
        GameHost host = Screens.launchToMenu();
        host.tap(120, 205);
        assertTrue(Screens.waitFor(host, () -> Screens.menuState(host).equals("defaultPlayMenu"), 600));
        host.tap(110, 275);
        assertTrue(host.waitForView("viewGamePlay", 600));
        assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 203, 1200));
        return host;
    }

    /**
     * Rain (6), night (14), village (17), cave (22) and beach (45): each loads its map and stage, and
     * the player jumps the first pit and obstacle and collects the coins behind them.
     */
    @Test
    public void stageModesLoadAndRun() throws Exception {
        Object[][] levels = { { 6, modeRain.class }, { 14, modeNight.class }, { 17, modeVillage.class }, { 22, modeCave.class }, { 45, modeBeach.class } };
        for (Object[] level : levels) {
            GameHost host = startLevel((Integer) level[0]);
            try {
                assertSame(level[1], viewGamePlay.instance.currentMode.getClass());
                viewGamePlayTest.jumpAt(host, 24);
                viewGamePlayTest.jumpAt(host, 34);
                viewGamePlayTest.runTo(host, 40 * viewGamePlayTest.TILE); // the player, 320 px on, is past the coins at 39-44
                assertTrue(viewGamePlay.instance.coinsAchived > 0);
                assertEquals(Collections.emptyList(), caught);
                assertNull(host.glFailure());
            } finally {
                host.finishAndDestroy();
            }
        }
    }

    /**
     * In the cave (level 22), a bird's attack on the running player (as ChasingBird.onCollision makes
     * it) puts him in the bird-attack state, which slows him down: the tribe, close behind him at the
     * start, catches him.
     */
    @Test
    public void caveBirdAttackSlowsThePlayerAndTheTribeCatchesHim() throws Exception {
        GameHost host = startLevel(22);
        try {
            viewGamePlay.player.setPlayerBirdAttackState();
            assertEquals(Constants.STATE_PLAYER_BIRD_ATTACK, viewGamePlay.player.imageSet.currentState);
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 211, 60));
            assertTrue(viewGamePlay.instance.speed < Constants.MAP_SPEED);
            assertEquals(Collections.emptyList(), caught);
        } finally {
            host.finishAndDestroy();
        }
    }

    /**
     * Level select with the level unlocked: once the strip has scrolled to it, a tap on the level's
     * node; "Skip" on its story, if it has one; on the river, a tap on its help picture once it takes
     * taps (120 frames). Returns once the level runs (state 203).
     */
    public static GameHost startLevel(int level) throws Exception {
        Screens.store("unLockedLevels", "" + level);
        GameHost host = Screens.launchToLevelSelect();
        viewSelectMode select = (viewSelectMode) host.currentView();
        float[] last = { Float.NaN };
        assertTrue(Screens.waitFor(host, () -> {
            boolean still = select.scene1Pos.x == last[0];
            last[0] = select.scene1Pos.x;
            return still;
        }, 1200));
        Object[][] scenes = { { select.scene1Levels, select.scene1Pos }, { select.scene2Levels, select.scene2Pos },
                { select.scene3Levels, select.scene3Pos }, { select.scene4Levels, select.scene4Pos },
                { select.scene5Levels, select.scene5Pos }, { select.scene6Levels, select.scene6Pos } };
        for (Object[] scene : scenes) {
            ArrayList nodes = (ArrayList) scene[0];
            for (int i = 0; i < nodes.size(); i++) {
                Level node = (Level) nodes.elementAt(i);
                if (node.levelID == level) {
                    // node positions are the top-left corners of 50 x 50 boxes, x within the scene
                    host.tap((int) (((Point) scene[1]).x + node.position.x + 25), (int) (node.position.y + 25));
                }
            }
        }
        if (host.waitForView("viewStoryView", 120)) {
            host.waitFrames(30);
            host.tap(760, 30);
        }
        assertTrue(host.waitForView("viewGamePlay", 600));
        if (viewGamePlay.modeID == 705 && !Game.showedRiverTutorial) {
            assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 202, 1200));
            host.waitFrames(125);
            host.tap(400, 240);
        }
        assertTrue(Screens.waitFor(host, () -> viewGamePlay.currentScreen == 203, 1200));
        assertEquals(level, viewGamePlay.currentLevelID);
        return host;
    }
}
