/*
 * Runs a level-select screen made of six background scenes laid side by side in one horizontal
 * strip. The strip scrolls by drag flings, by two scroll buttons, or by an automatic glide toward
 * the scene that holds the highest unlocked level. The constructor loads images, fixes scene
 * widths and scroll bounds, reads the unlocked count and per-level stars from Storage, and builds
 * six Level lists in scene-local coordinates. Each update turns the drag into a speed, slows it,
 * moves scene1Pos, chains the other scenes after it, and loads or frees backgrounds as scenes
 * enter or leave a widened screen. A release near its press point hit-tests the scene under the
 * finger and starts the level through static fields on viewGamePlay and viewStoryView, before
 * deallocate frees everything.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Debug;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.Point;

class viewSelectMode extends GameView {

    /**
     * Scene backgrounds stay null while the scene is off screen; updateSceneVisibility loads and
     * frees them, and drawScenes skips a scene whose bitmap is null.
     */
    Bitmap scene1Bitmap;
    Bitmap scene2Bitmap;
    Bitmap scene3Bitmap;
    Bitmap scene4Bitmap;
    Bitmap scene5Bitmap;
    Bitmap scene6Bitmap;

    /**
     * Screen-space top-left of each scene; only scene1Pos.x is moved directly, and applyScroll
     * derives the other five from it each update.
     */
    Point scene1Pos;
    Point scene2Pos;
    Point scene3Pos;
    Point scene4Pos;
    Point scene5Pos;
    Point scene6Pos;

    /**
     * Level nodes per scene, already shifted by offsetLevels; checkLevelTap removes a node once
     * its level is started.
     */
    ArrayList scene1Levels;
    ArrayList scene2Levels;
    ArrayList scene3Levels;
    ArrayList scene4Levels;
    ArrayList scene5Levels;
    ArrayList scene6Levels;

    /**
     * Screen-space touch anchors; an x of 0 means no touch for the drag test in update, and
     * pointerDragged may move the start to a turning point.
     */
    Point touchStartPos;
    Point touchLastPos;

    Bitmap backButtonImage;
    Bitmap nextButtonImage;
    Bitmap levelBlockImage;
    Bitmap starObtainedImage;
    Bitmap starLostImage;
    /**
     * Same image file as backButtonImage, drawn at backButtonPos in the top-left corner and used
     * as the exit tap area.
     */
    Bitmap backButtonTapImage;
    Bitmap lockImage;

    /**
     * Scroll buttons in the bottom-left and bottom-right corners; backButtonPos at (0, 0) is the
     * separate exit area.
     */
    Point backButtonScreenPos;
    Point nextButtonScreenPos;
    Point backButtonPos;
     /**
      * Aim of the auto-scroll; selectActiveScene sets it to a scene's own Point.
      */
     Point targetPos;

     /**
      * Fixed pixel widths of the six scene backgrounds, set in setSceneWidths; both the chain in
      * applyScroll and minScrollX are built from them.
      */
     float scene1Width;
     float scene2Width;
     float scene3Width;
     float scene4Width;
     float scene5Width;
     float scene6Width;
     /**
      * x of the focused level node inside its scene, after the half-box shift; update adds it to
      * targetPos.x.
      */
     float focusOffset;
     /**
      * Bounds for scene1Pos.x: 0 at the start of the strip and a negative value at its end.
      */
     float maxScrollX;
     float minScrollX;
     /**
      * Extra width on each side of the screen within which a scene's background stays loaded.
      */
     float edgeMargin;
     /**
      * Size of each node's tap box, and also the allowed drift between press and release for a tap
      * to count.
      */
     float levelHitWidth;
     float levelHitHeight;
     /**
      * Drag distance when the fling speed was last set; a new speed is applied only when the drag
      * differs from this by more than 5% of the width.
      */
     float lastDragDistance;
     /**
      * Compared with previousDragDistance in pointerDragged to notice when the finger turns back.
      */
     float currentDragDistance;
     float previousDragDistance;
    private boolean isDragging;
    /**
     * True while update glides scene1Pos toward targetPos; any press clears it.
     */
    private boolean isAutoScrolling;

    /**
     * Signed pixels per update that applyScroll adds to scene1Pos.x.
     */
    float scrollVelocity;
    /**
     * -1 or 1 only after a drag fling; 0 makes decelerateScroll leave scrollVelocity unchanged.
     */
    int scrollDirection = 0;
    int totalLevels;
    /**
     * Stars per level from loadStarData, indexed by level number.
     */
    int levelStars[];

    /**
     * Order matters. loadImages comes before initPositions, because the button positions read
     * image sizes. setSceneWidths also comes before initPositions, because minScrollX sums the
     * widths. initPositions precedes layoutScenes, since scene 1 starts at maxScrollX. totalLevels
     * is set before loadStarData, which sizes its array from it. createLevels runs before
     * selectActiveScene. Scene backgrounds are not loaded here; the first update loads the visible
     * ones.
     */
    public viewSelectMode() {
        PlatformService.enableGestures();
        loadImages();
        setSceneWidths();
        initPositions();
        layoutScenes();
        // The stored value must be a decimal integer string. A missing or non-numeric value makes
        // parseInt throw NumberFormatException, and the screen is not built.
        Game.unLockedLevels = Integer.parseInt(Storage.readData("unLockedLevels"));
        Debug.print("unLockedLevels : " + Game.unLockedLevels);
        // Must be at least 60, because createLevels reads levelStars[60].
        totalLevels = 60;
        levelStars = loadStarData();
        // Logs the star count of level 1 as a check that the stored data was read.
        Debug.print("levelStarts : " + levelStars[1]);
        createLevels();
        selectActiveScene();
    }

    /**
     * Aims auto-scroll at the scene holding the level numbered exactly Game.unLockedLevels.
     * focusOffset is the node's x after offsetLevels, so createLevels must already have run. If no
     * scene holds that number, nothing is set and there is no auto-scroll.
     */
    private void selectActiveScene() {
        Level activeLevelNodeFound;

        // Scenes are searched from 1 to 6 and the first match wins; level numbers are unique
        // across the six lists, so at most one scene matches.
        activeLevelNodeFound = findUnlockedLevel(scene1Levels);
        if (activeLevelNodeFound != null) {
            Debug.print(" firstSceneLevelVector ");
            isAutoScrolling = true;
            // targetPos now refers to the same Point as the scene position, not a copy. It
            // therefore follows that scene as applyScroll rewrites its x each frame, and the
            // auto-scroll stop test relies on this.
            targetPos = scene1Pos;
            // focusOffset is scene-local, so update adds targetPos.x to it to get the node's
            // screen x.
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        // Same steps as for scene 1, applied to the list holding levels 11 to 17.
        activeLevelNodeFound = findUnlockedLevel(scene2Levels);
        if (activeLevelNodeFound != null) {
            Debug.print(" secondSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene2Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene3Levels);
        if (activeLevelNodeFound != null) {
            Debug.print(" thirdSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene3Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene4Levels);
        if (activeLevelNodeFound != null) {
            Debug.print(" forthSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene4Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene5Levels);
        if (activeLevelNodeFound != null) {
            Debug.print(" fifthSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene5Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene6Levels);
        if (activeLevelNodeFound != null) {
            Debug.print(" sixthSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene6Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

    }

    private void loadImages() {

        levelBlockImage = new Bitmap("images/selectMode/woodenBlock.png");
        starObtainedImage = new Bitmap("images/selectMode/starObtained.png");
        starLostImage = new Bitmap("images/selectMode/starLose.png");
        backButtonImage = new Bitmap("/images/gui/back_button.png");
        nextButtonImage = new Bitmap("images/selectMode/nextButton.png");
        // A second Bitmap from the same file, kept in its own field so deallocate disposes it
        // separately.
        backButtonTapImage = new Bitmap("/images/gui/back_button.png");
        lockImage = new Bitmap("images/selectMode/lock.png");

    }

    /**
     * Linear scan that returns the first node whose levelID equals Game.unLockedLevels, or null; a
     * node already removed by checkLevelTap is not found.
     */
    private Level findUnlockedLevel(ArrayList sceneLevels) {

        Level node;
        for (int nodeCnt = 0; nodeCnt < sceneLevels.size(); nodeCnt++) {
            node = (Level) sceneLevels.elementAt(nodeCnt);
            if (node.levelID == Game.unLockedLevels) {
                return node;
            }
        }
        return null;
    }


/**
 * Returns the stars per level, indexed by level number 1 to 60; index 0 stays 0. Each of the six
 * keys holds one digit per level, in order, filling consecutive slots. For example, the first
 * character of "starData_11_20" lands in stars[11], because index is 10 after the first block.
 * Each string must hold only decimal digits: any other character makes parseInt throw, and more
 * than 60 digits in total overruns the array.
 */
public int[] loadStarData() {
    // One slot more than totalLevels, so the index equals the level number: 61 slots for levels 1
    // to 60.
    int[] stars = new int[totalLevels + 1];

    // Only the first key is tested. All six are written together here, so the others are taken to
    // exist whenever it does.
    if (Storage.readData("starData_1_10") == null) {
        // Ten zeros per key give 60 levels with no stars on the first run.
        Storage.saveData("starData_1_10", "0000000000");
        Storage.saveData("starData_11_20", "0000000000");
        Storage.saveData("starData_21_30", "0000000000");
        Storage.saveData("starData_31_40", "0000000000");
        Storage.saveData("starData_41_50", "0000000000");
        Storage.saveData("starData_51_60", "0000000000");
    }

    String data;
    int index = 0;

    data = Storage.readData("starData_1_10");
    // The first block writes from j directly; every later block continues from index, which counts
    // all digits read so far.
    for (int j = 0; j < data.length(); j++) {
        // Concatenating with "" turns the character into a one-character string for parseInt, so
        // '3' gives 3.
        stars[j + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    // A short string shifts every later level down; with only nine digits in the first key, the
    // first digit here lands in stars[10].
    data = Storage.readData("starData_11_20");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = Storage.readData("starData_21_30");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = Storage.readData("starData_31_40");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = Storage.readData("starData_41_50");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = Storage.readData("starData_51_60");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }
    return stars;
}



    /**
     * applyScroll, minScrollX, updateSceneVisibility and the level-tap routing all use these
     * widths, so each must match the width of its scene image.
     */
    private void setSceneWidths() {
        scene1Width = 767;
        scene2Width = 395;
        scene3Width = 712;
        scene4Width = 972;
        scene5Width = 677;
        scene6Width = 557;
    }

    private void initPositions() {
        touchStartPos = new Point();
        touchLastPos = new Point();

        // scene1Pos.x never rises above 0, so the strip's left edge never moves right of the
        // screen's left edge.
        maxScrollX = 0;
        // The leftmost scroll position puts the last scene's right edge on the screen's right
        // edge. On an 800-wide screen that is -4080 + 800 = -3280.
        minScrollX = -(scene1Width + scene2Width + scene3Width + scene4Width + scene5Width + scene6Width) + GameManager.screenWidth;

        // 15% of the screen width, which is 120 on an 800-wide screen.
        edgeMargin = (GameManager.screenWidth * 15) / 100;
        // A 50 × 50 box centred on each authored node point; see offsetLevels.
        levelHitWidth = 50.0f;
        levelHitHeight = 50.0f;

        backButtonPos = new Point(0, 0);

        // Scroll buttons are pinned to the bottom corners using their own image sizes.
        backButtonScreenPos = new Point(0, GameManager.screenHeight - backButtonImage.getHeight());
        nextButtonScreenPos = new Point(GameManager.screenWidth - nextButtonImage.getWidth(), (GameManager.screenHeight - nextButtonImage.getHeight()));

        // A placeholder until selectActiveScene points targetPos at a scene's Point.
        targetPos = new Point();
    }

    private void layoutScenes()

    {

        // Scene 1 starts at maxScrollX, the right scroll bound, so the strip opens on its first
        // scene.
        scene1Pos = new Point(maxScrollX, 0);

        // Each scene starts where the previous one ends; at first scene 2 starts at 767, scene 3
        // at 1162, scene 4 at 1874, scene 5 at 2846 and scene 6 at 3523.
        scene2Pos = new Point(scene1Pos.x + scene1Width, 0);
        scene3Pos = new Point(scene2Pos.x + scene2Width, 0);
        scene4Pos = new Point(scene3Pos.x + scene3Width, 0);
        scene5Pos = new Point(scene4Pos.x + scene4Width, 0);
        scene6Pos = new Point(scene5Pos.x + scene5Width, 0);

    }

    /**
     * Positions are scene-local and given before offsetLevels. The second argument is modeLevelPair
     * at index level − 1, and the star count is levelStars at the level number. Taps are routed to
     * a scene by x alone, so each node's box should stay within its own scene's width. For
     * example, level 10 covers 564.98 to 614.98 inside 767.
     */
    private void createLevels() {

        // Level 1 - 10
        scene1Levels = new ArrayList();
        // modeLevelPair is read at indices 0 to 59, one entry per level in order, and each entry
        // is cast to int for the Level's mode.
        scene1Levels.addElement(new Level(1, (int) Game.modeLevelPair.elementAt(0), new Point(27.9955f, 306), levelStars[1]));
        scene1Levels.addElement(new Level(2, (int) Game.modeLevelPair.elementAt(1), new Point(87.9749f, 248), levelStars[2]));
        scene1Levels.addElement(new Level(3, (int) Game.modeLevelPair.elementAt(2), new Point(217.9814f, 226), levelStars[3]));
        scene1Levels.addElement(new Level(4, (int) Game.modeLevelPair.elementAt(3), new Point(310.9418f, 193.2f), levelStars[4]));
        scene1Levels.addElement(new Level(5, (int) Game.modeLevelPair.elementAt(4), new Point(365.8590f, 125.2f), levelStars[5]));
        scene1Levels.addElement(new Level(6, (int) Game.modeLevelPair.elementAt(5), new Point(148.9514f, 150.8f), levelStars[6]));
        scene1Levels.addElement(new Level(7, (int) Game.modeLevelPair.elementAt(6), new Point(103.928505f, 93.2f), levelStars[7]));
        scene1Levels.addElement(new Level(8, (int) Game.modeLevelPair.elementAt(7), new Point(280.95212f, 54), levelStars[8]));
        scene1Levels.addElement(new Level(9, (int) Game.modeLevelPair.elementAt(8), new Point(409.96152f, 55.2f), levelStars[9]));
        scene1Levels.addElement(new Level(10, (int) Game.modeLevelPair.elementAt(9), new Point(589.9764f, 66), levelStars[10]));

        // Level 11 - 17
        scene2Levels = new ArrayList();
        scene2Levels.addElement(new Level(11, (int) Game.modeLevelPair.elementAt(10), new Point(47.0050f, 55.2f), levelStars[11]));
        scene2Levels.addElement(new Level(12, (int) Game.modeLevelPair.elementAt(11), new Point(263.0700f, 57.2f), levelStars[12]));
        scene2Levels.addElement(new Level(13, (int) Game.modeLevelPair.elementAt(12), new Point(374.0650f, 68), levelStars[13]));
        scene2Levels.addElement(new Level(14, (int) Game.modeLevelPair.elementAt(13), new Point(329.9830f, 162.8f), levelStars[14]));
        scene2Levels.addElement(new Level(15, (int) Game.modeLevelPair.elementAt(14), new Point(230.9960f, 237.2f), levelStars[15]));
        scene2Levels.addElement(new Level(16, (int) Game.modeLevelPair.elementAt(15), new Point(158.9875f, 315), levelStars[16]));
        scene2Levels.addElement(new Level(17, (int) Game.modeLevelPair.elementAt(16), new Point(332.9850f, 361.2f), levelStars[17]));

        // Level 18 - 30
        scene3Levels = new ArrayList();
        scene3Levels.addElement(new Level(18, (int) Game.modeLevelPair.elementAt(17), new Point(47.9888f, 369.2f), levelStars[18]));
        scene3Levels.addElement(new Level(19, (int) Game.modeLevelPair.elementAt(18), new Point(333.9280f, 371.2f), levelStars[19]));
        scene3Levels.addElement(new Level(20, (int) Game.modeLevelPair.elementAt(19), new Point(501.9600f, 360), levelStars[20]));
        scene3Levels.addElement(new Level(21, (int) Game.modeLevelPair.elementAt(20), new Point(557.9944f, 296), levelStars[21]));
        scene3Levels.addElement(new Level(22, (int) Game.modeLevelPair.elementAt(21), new Point(364.97116f, 246), levelStars[22]));
        scene3Levels.addElement(new Level(23, (int) Game.modeLevelPair.elementAt(22), new Point(161.9800f, 248), levelStars[23]));
        scene3Levels.addElement(new Level(24, (int) Game.modeLevelPair.elementAt(23), new Point(14.026401f, 208), levelStars[24]));
        scene3Levels.addElement(new Level(25, (int) Game.modeLevelPair.elementAt(24), new Point(78.0352f, 110), levelStars[25]));
        scene3Levels.addElement(new Level(26, (int) Game.modeLevelPair.elementAt(25), new Point(189.96161f, 74), levelStars[26]));
        scene3Levels.addElement(new Level(27, (int) Game.modeLevelPair.elementAt(26), new Point(338.98322f, 200), levelStars[27]));
        scene3Levels.addElement(new Level(28, (int) Game.modeLevelPair.elementAt(27), new Point(469.9200f, 162), levelStars[28]));
        scene3Levels.addElement(new Level(29, (int) Game.modeLevelPair.elementAt(28), new Point(469.06558f, 40), levelStars[29]));
        scene3Levels.addElement(new Level(30, (int) Game.modeLevelPair.elementAt(29), new Point(575.0112f, 48), levelStars[30]));

        // Level 31 - 44
        scene4Levels = new ArrayList();
        scene4Levels.addElement(new Level(31, (int) Game.modeLevelPair.elementAt(30), new Point(14.9688f, 49.2f), levelStars[31]));
        scene4Levels.addElement(new Level(32, (int) Game.modeLevelPair.elementAt(31), new Point(138.9960f, 60), levelStars[32]));
        scene4Levels.addElement(new Level(33, (int) Game.modeLevelPair.elementAt(32), new Point(243, 60), levelStars[33]));
        scene4Levels.addElement(new Level(34, (int) Game.modeLevelPair.elementAt(33), new Point(324.9396f, 65), levelStars[34]));
        scene4Levels.addElement(new Level(35, (int) Game.modeLevelPair.elementAt(34), new Point(449.06403f, 86), levelStars[35]));
        scene4Levels.addElement(new Level(36, (int) Game.modeLevelPair.elementAt(35), new Point(377.1360f, 138), levelStars[36]));
        scene4Levels.addElement(new Level(37, (int) Game.modeLevelPair.elementAt(36), new Point(309.9708f, 172), levelStars[37]));
        scene4Levels.addElement(new Level(38, (int) Game.modeLevelPair.elementAt(37), new Point(226.9620f, 209.2f), levelStars[38]));
        scene4Levels.addElement(new Level(39, (int) Game.modeLevelPair.elementAt(38), new Point(196.9272f, 280), levelStars[39]));
        scene4Levels.addElement(new Level(40, (int) Game.modeLevelPair.elementAt(39), new Point(305.9856f, 310), levelStars[40]));
        scene4Levels.addElement(new Level(41, (int) Game.modeLevelPair.elementAt(40), new Point(538.9740f, 306), levelStars[41]));
        scene4Levels.addElement(new Level(42, (int) Game.modeLevelPair.elementAt(41), new Point(595.9332f, 248), levelStars[42]));
        // Scene 4 is the widest at 972, which is why its nodes reach x values near 948.
        scene4Levels.addElement(new Level(43, (int) Game.modeLevelPair.elementAt(42), new Point(805.98236f, 240), levelStars[43]));
        scene4Levels.addElement(new Level(44, (int) Game.modeLevelPair.elementAt(43), new Point(947.9916f, 260), levelStars[44]));

        // Level 45 - 54
        scene5Levels = new ArrayList();
        scene5Levels.addElement(new Level(45, (int) Game.modeLevelPair.elementAt(44), new Point(66.3460f, 316), levelStars[45]));
        scene5Levels.addElement(new Level(46, (int) Game.modeLevelPair.elementAt(45), new Point(181.9776f, 324), levelStars[46]));
        scene5Levels.addElement(new Level(47, (int) Game.modeLevelPair.elementAt(46), new Point(298.9632f, 326.8f), levelStars[47]));
        scene5Levels.addElement(new Level(48, (int) Game.modeLevelPair.elementAt(47), new Point(429.0149f, 324), levelStars[48]));
        scene5Levels.addElement(new Level(49, (int) Game.modeLevelPair.elementAt(48), new Point(558.9989f, 324), levelStars[49]));
        scene5Levels.addElement(new Level(50, (int) Game.modeLevelPair.elementAt(49), new Point(593.7290f, 276), levelStars[50]));
        scene5Levels.addElement(new Level(51, (int) Game.modeLevelPair.elementAt(50), new Point(531.9866f, 182), levelStars[51]));
        scene5Levels.addElement(new Level(52, (int) Game.modeLevelPair.elementAt(51), new Point(486.9661f, 108), levelStars[52]));
        scene5Levels.addElement(new Level(53, (int) Game.modeLevelPair.elementAt(52), new Point(420.01083f, 37.2f), levelStars[53]));
        scene5Levels.addElement(new Level(54, (int) Game.modeLevelPair.elementAt(53), new Point(565.2950f, 62), levelStars[54]));

        // Level 55 - 60
        scene6Levels = new ArrayList();
        scene6Levels.addElement(new Level(55, (int) Game.modeLevelPair.elementAt(54), new Point(56.8140f, 52), levelStars[55]));
        scene6Levels.addElement(new Level(56, (int) Game.modeLevelPair.elementAt(55), new Point(182.6960f, 52), levelStars[56]));
        scene6Levels.addElement(new Level(57, (int) Game.modeLevelPair.elementAt(56), new Point(325.8450f, 60), levelStars[57]));
        scene6Levels.addElement(new Level(58, (int) Game.modeLevelPair.elementAt(57), new Point(446.9925f, 100), levelStars[58]));
        scene6Levels.addElement(new Level(59, (int) Game.modeLevelPair.elementAt(58), new Point(431.6750f, 216), levelStars[59]));
        scene6Levels.addElement(new Level(60, (int) Game.modeLevelPair.elementAt(59), new Point(330.0225f, 316), levelStars[60]));

        // Runs after every list is built, so each node is shifted exactly once.
        offsetLevels(scene1Levels);
        offsetLevels(scene2Levels);
        offsetLevels(scene3Levels);
        offsetLevels(scene4Levels);
        offsetLevels(scene5Levels);
        offsetLevels(scene6Levels);

    }

    /**
     * Turns each authored centre point into the top-left corner of a levelHitWidth ×
     * levelHitHeight box. For example, level 1 at (27.9955, 306) becomes (2.9955, 281). It must
     * run exactly once per list, because a second pass shifts every node by another 25.
     * checkLevelTap and drawLevels both expect the shifted values.
     */
    public void offsetLevels(ArrayList objList) {
        Level node;
        for (int i = 0; i < objList.size(); i++) {
            node = (Level) objList.elementAt(i);
            node.position.x -= levelHitWidth / 2.0f;
            node.position.y -= levelHitHeight / 2.0f;
        }
    }

    private void loadScene1Bitmap() {
        Debug.print(" Load  " + 1);
        // Called only from updateSceneVisibility, and only while scene1Bitmap is null, so the
        // image is not loaded again while it is held.
        scene1Bitmap = new Bitmap("images/selectMode/backgrounds/scene1.png");
    }

    private void loadScene2Bitmap() {
        Debug.print(" Load  " + 2);
        scene2Bitmap = new Bitmap("images/selectMode/backgrounds/scene2.png");
    }

    private void loadScene3Bitmap() {
        Debug.print(" Load  " + 3);
        scene3Bitmap = new Bitmap("images/selectMode/backgrounds/scene3.png");
    }

    private void loadScene4Bitmap() {
        Debug.print(" Load  " + 4);
        scene4Bitmap = new Bitmap("images/selectMode/backgrounds/scene4.png");
    }

    private void loadScene5Bitmap() {
        Debug.print(" Load  " + 5);
        scene5Bitmap = new Bitmap("images/selectMode/backgrounds/scene5.png");
    }

    private void loadScene6Bitmap() {
        Debug.print(" Load  " + 6);
        scene6Bitmap = new Bitmap("images/selectMode/backgrounds/scene6.png");
    }

    private void unloadScene1Bitmap() {
        Debug.print("----- UnLoad  " + 1);
        // Disposes through BitmapCacher, then nulls the field; the null is what drawScenes and
        // updateSceneVisibility test.
        BitmapCacher.disposeResource(scene1Bitmap);
        scene1Bitmap = null;
    }

    private void unloadScene2Bitmap() {
        Debug.print("----- UnLoad  " + 2);
        BitmapCacher.disposeResource(scene2Bitmap);
        scene2Bitmap = null;
    }

    private void unloadScene3Bitmap() {
        Debug.print("----- UnLoad  " + 3);
        BitmapCacher.disposeResource(scene3Bitmap);
        scene3Bitmap = null;
        Debug.print("sceneThreeBitmap : " + scene3Bitmap);
    }

    private void unloadScene4Bitmap() {
        Debug.print("----- UnLoad  " + 4);
        BitmapCacher.disposeResource(scene4Bitmap);
        scene4Bitmap = null;
    }

    private void unloadScene5Bitmap() {
        Debug.print("----- UnLoad  " + 5);
        BitmapCacher.disposeResource(scene5Bitmap);
        scene5Bitmap = null;
    }

    private void unloadScene6Bitmap() {
        Debug.print("----- UnLoad  " + 6);
        BitmapCacher.disposeResource(scene6Bitmap);
        scene6Bitmap = null;
    }

    @Override
    public void update(float dt) {
        // Both values are screen x; the distance only grows while the finger keeps moving away
        // from the anchor.
        float dragDistance = Math.abs(touchStartPos.x - touchLastPos.x);

        // An x of 0 means no touch is in progress, since pointerReleased writes 0 on release. A drag
        // starting or ending exactly at x = 0 is therefore ignored. The fling speed is re-applied
        // only when the drag exceeds 5% of the screen width and has changed by more than another
        // 5% since the last time. Small jitter thus does not restart the deceleration.
        if (touchStartPos.x != 0 && touchLastPos.x != 0 && dragDistance > ((GameManager.screenWidth * 5) / 100) && Math.abs(lastDragDistance - dragDistance) > (5 * (GameManager.screenWidth)) / 100) {

            lastDragDistance = dragDistance;

            if (touchStartPos.x > touchLastPos.x) {
                // Speed is 10% of the drag, signed so the strip follows the finger. Example: a
                // 200-pixel leftward drag gives -20 per update. decelerateScroll removes 0.5 per
                // update, so the speed reaches zero after 40 updates.
                scrollVelocity = -(dragDistance * 10) / 100;
                // The direction matches the sign, so decelerateScroll moves the speed back toward
                // 0.
                scrollDirection = -1;
            } else {
                scrollVelocity = (dragDistance * 10) / 100;
                scrollDirection = 1;
            }
        }

        // Slowing runs before auto-scroll and applyScroll, so this update's move already uses the
        // reduced speed; -20 becomes -19.5.
        decelerateScroll();

        if (isAutoScrolling) {
            // Only scene1Pos.x changes here; the focused scene, and targetPos with it, follow
            // through applyScroll later in the same update.
            scene1Pos.x = Utility.lerp(scene1Pos.x, targetPos.x, -0.006f);
            // Ends auto-scroll once the focused node, in screen coordinates, is left of the screen
            // centre. Example: an 800-wide screen, the scene at x = -500 and the node at 600 give
            // 100 < 400, so it stops.
            if (targetPos.x + focusOffset < (GameManager.screenWidth / 2)) {
                isAutoScrolling = false;
            }
        }

        // Clamping and chaining run after both the fling and the auto-scroll have moved scene1Pos,
        // so one clamp covers both.
        applyScroll();
        // Runs after the chain is updated, so the loading decisions use this update's positions.
        updateSceneVisibility();
    }

    /**
     * Slowing applies only while scrollDirection is set, and only a drag sets it. The scroll
     * buttons set scrollVelocity to ±5 with no direction, so that speed stays constant until
     * release, a new touch or a scroll bound stops it. The step is a fixed 0.5 per call, whatever
     * the frame time.
     */
    private void decelerateScroll() {
        if (scrollDirection == -1) {
            // Example: a speed of -3 becomes -2.5, -2, and so on, reaching 0 on the sixth call,
            // which then stops the scroll.
            scrollVelocity += 0.5f;
            if (scrollVelocity >= 0) {
                stopScroll();
            }
        } else if (scrollDirection == 1) {
            scrollVelocity -= 0.5f;

            if (scrollVelocity <= 0) {
                stopScroll();
            }
        }
    }

    /**
     * Clears both speed and direction, so decelerateScroll does nothing until the next fling.
     */
    private void stopScroll() {
        scrollVelocity = 0;
        scrollDirection = 0;
    }

    private void applyScroll() {

        scene1Pos.x += scrollVelocity;
        // Hitting either bound also cancels any fling or button scroll, so the strip never drifts
        // past its ends.
        if (scene1Pos.x >= maxScrollX) {
            scene1Pos.x = maxScrollX;
            stopScroll();
        } else if (scene1Pos.x <= minScrollX) {
            scene1Pos.x = minScrollX;
            stopScroll();
        }

        // Only scene1Pos moves on its own. Every other scene is chained to the right edge of the
        // previous one, so the six scenes always form one strip 4080 wide
        // (767+395+712+972+677+557). To move any scene, move scene1Pos and let this chain follow.
        scene2Pos.x = scene1Pos.x + scene1Width;
        scene3Pos.x = scene2Pos.x + scene2Width;
        scene4Pos.x = scene3Pos.x + scene3Width;
        scene5Pos.x = scene4Pos.x + scene4Width;
        scene6Pos.x = scene5Pos.x + scene5Width;
    }

    /**
     * A scene's background is loaded only while the scene overlaps the screen widened by
     * edgeMargin on each side. It is freed once the scene is fully outside. Scene 1 needs only the
     * left test, because clamping keeps its x at 0 or less. Example on an 800-wide screen (margin
     * 120): scene 2 at x = -1200 gives -1200 + 395 + 120 = -685 < 0, so it is unloaded.
     */
    private void updateSceneVisibility() {
        if (scene1Pos.x + scene1Width + edgeMargin < 0) {
            if (scene1Bitmap != null) {
                unloadScene1Bitmap();
            }
        } else {
            if (scene1Bitmap == null) {
                loadScene1Bitmap();
            }
        }

        // Example on an 800-wide screen with margin 120: scene 2 at x = 950 gives 950 - 120 = 830
        // > 800, so it stays unloaded until x drops to 920.
        if (scene2Pos.x + scene2Width + edgeMargin < 0 || scene2Pos.x - edgeMargin > GameManager.screenWidth) {
            if (scene2Bitmap != null) {
                unloadScene2Bitmap();
            }
        } else {
            if (scene2Bitmap == null) {
                loadScene2Bitmap();
            }
        }

        if (scene3Pos.x + scene3Width + edgeMargin < 0 || scene3Pos.x - edgeMargin > GameManager.screenWidth) {
            if (scene3Bitmap != null) {
                unloadScene3Bitmap();
            }
        } else {
            if (scene3Bitmap == null) {
                loadScene3Bitmap();
            }
        }

        if (scene4Pos.x + scene4Width + edgeMargin < 0 || scene4Pos.x - edgeMargin > GameManager.screenWidth) {
            if (scene4Bitmap != null) {
                unloadScene4Bitmap();
            }
        } else {
            if (scene4Bitmap == null) {
                loadScene4Bitmap();
            }
        }

        if (scene5Pos.x + scene5Width + edgeMargin < 0 || scene5Pos.x - edgeMargin > GameManager.screenWidth) {
            if (scene5Bitmap != null) {
                unloadScene5Bitmap();
            }
        } else {
            if (scene5Bitmap == null) {
                loadScene5Bitmap();
            }
        }

        if (scene6Pos.x + scene6Width + edgeMargin < 0 || scene6Pos.x - edgeMargin > GameManager.screenWidth) {
            if (scene6Bitmap != null) {
                unloadScene6Bitmap();
            }
        } else {
            if (scene6Bitmap == null) {
                loadScene6Bitmap();
            }
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch) {

        // Scenes are drawn before buttons, so the buttons appear on top.
        drawScenes(polyBatch);
        drawButtons(polyBatch);
    }

    private void drawButtons(PolygonSpriteBatch polyBatch) {

        Bitmap.drawBitmap(polyBatch, backButtonImage, backButtonScreenPos.x, backButtonScreenPos.y);
        Bitmap.drawBitmap(polyBatch, nextButtonImage, nextButtonScreenPos.x, nextButtonScreenPos.y);

        // The top-left exit area, drawn with its own copy of the back button image.
        Bitmap.drawBitmap(polyBatch, backButtonTapImage, backButtonPos.x, backButtonPos.y);
    }

    private void drawScenes(PolygonSpriteBatch polyBatch) {

        // A scene's level nodes are drawn only while its background is loaded, so they follow the
        // same visibility window.
        if (scene1Bitmap != null) {
            Bitmap.drawBitmap(polyBatch, scene1Bitmap, scene1Pos.x, scene1Pos.y);
            drawLevels(scene1Levels, polyBatch, scene1Pos);
        }

        if (scene2Bitmap != null) {
            Bitmap.drawBitmap(polyBatch, scene2Bitmap, scene2Pos.x, scene2Pos.y);
            drawLevels(scene2Levels, polyBatch, scene2Pos);
        }

        if (scene3Bitmap != null) {
            Bitmap.drawBitmap(polyBatch, scene3Bitmap, scene3Pos.x, scene3Pos.y);
            drawLevels(scene3Levels, polyBatch, scene3Pos);
        }

        if (scene4Bitmap != null) {
            Bitmap.drawBitmap(polyBatch, scene4Bitmap, scene4Pos.x, scene4Pos.y);
            drawLevels(scene4Levels, polyBatch, scene4Pos);
        }

        if (scene5Bitmap != null) {
            Bitmap.drawBitmap(polyBatch, scene5Bitmap, scene5Pos.x, scene5Pos.y);
            drawLevels(scene5Levels, polyBatch, scene5Pos);

        }

        if (scene6Bitmap != null) {
            Bitmap.drawBitmap(polyBatch, scene6Bitmap, scene6Pos.x, scene6Pos.y);
            drawLevels(scene6Levels, polyBatch, scene6Pos);
        }
    }

    /**
     * scenePos turns each node's scene-local corner into screen coordinates.
     */
    private void drawLevels(ArrayList levels, PolygonSpriteBatch polyBatch, Point scenePos) {
        for (int nodeCnt = 0; nodeCnt < levels.size(); nodeCnt++) {
            Level node = (Level) levels.elementAt(nodeCnt);

            // The block is placed 10% of its width left of the box corner and centred vertically
            // on the node's y.
            float woodenBlockPosX = scenePos.x + node.position.x - ((levelBlockImage.getWidth() * 10) / 100);
            // Example: an 80 × 40 block for level 1's corner (2.9955, 281), in a scene at x = 0,
            // is drawn at (-5.0045, 261).
            float woodenBlockPosY = scenePos.y + node.position.y - levelBlockImage.getHeight() / 2;

            // A locked level shows only the lock image, with no block, stars or number.
            if (node.levelID > Game.unLockedLevels) {
                // The lock's x is set from the block's centre minus 60% of the lock's width, and
                // it is centred vertically half a block height below the node's y.
                Bitmap.drawBitmap(polyBatch, lockImage, scenePos.x + node.position.x + levelBlockImage.getWidth() / 2 - ((lockImage.getWidth() * 60) / 100), scenePos.y + node.position.y + levelBlockImage.getHeight() / 2 - lockImage.getHeight() / 2);
            } else {
                Bitmap.drawBitmap(polyBatch, levelBlockImage, woodenBlockPosX, woodenBlockPosY);
                drawStars(polyBatch, node, woodenBlockPosX, woodenBlockPosY);
                // The level number is centred on the block and drawn at 105% of the block height
                // below its top.
                Game.smallFont.drawString("" + node.levelID, polyBatch, woodenBlockPosX + levelBlockImage.getWidth() / 2 - (Game.smallFont.stringWidth("" + node.levelID)) / 2, woodenBlockPosY + (levelBlockImage.getHeight() * 105) / 100);
            }
        }
    }

    /**
     * Draws three slots, filled left to right; a count outside 0 to 3 draws nothing. Every slot is
     * placed using starObtainedImage's width, so both star images are expected to share that size.
     */
    private void drawStars(PolygonSpriteBatch polyBatch, Level node, float stars_X, float stars_Y) {

        // The three x slots relative to the block centre c are c - 1.75w, c - 0.5w and c + 0.75w,
        // where w is the star width; with w = 20 they start at c - 35, c - 10 and c + 15, leaving
        // 5 pixels between stars.
        if (node.starsAchived == 0) {
            Bitmap.drawBitmap(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        } else if (node.starsAchived == 1) {
            Bitmap.drawBitmap(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        } else if (node.starsAchived == 2) {
            Bitmap.drawBitmap(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        } else if (node.starsAchived == 3) {
            Bitmap.drawBitmap(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap.drawBitmap(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch polyBatch) {

    }

    @Override
    public void keyPressed(int id) {

    }

    @Override
    public void keyReleased(int flag) {

    }

    @Override
    public void keyRepeated(int iKeyCode) {

    }

    @Override
    public void pointerPressed(int pointerID, int x, int y) {
        isDragging = false;
        // The release test in pointerReleased and the drag test in update both measure from this
        // point.
        touchStartPos.x = x;
        touchStartPos.y = y;

        // A scroll button starts a constant scroll. +5 moves the strip right toward scene 1; -5
        // moves it left toward scene 6. Any other touch stops a running scroll.
        if (x > backButtonScreenPos.x && x < (backButtonScreenPos.x + backButtonImage.getWidth()) && y > backButtonScreenPos.y && y < (backButtonScreenPos.y + backButtonImage.getHeight())) {
            Game.playClickSound();
            scrollVelocity = 5;
        } else if (x > nextButtonScreenPos.x && x < (nextButtonScreenPos.x + nextButtonImage.getWidth()) && y > nextButtonScreenPos.y && y < (nextButtonScreenPos.y + nextButtonImage.getHeight())) {
            Game.playClickSound();
            scrollVelocity = -5;
        } else if (scrollVelocity != 0) {
            stopScroll();
        }

        // Any touch ends auto-scroll and hands control back to the user.
        if (isAutoScrolling) {
            isAutoScrolling = false;
        }
    }

    @Override
    public void pointerDragged(int pointerID, int x, int y) {
        isDragging = true;
        touchLastPos.x = x;
        touchLastPos.y = y;
        // Measured against the start, which may have been re-anchored earlier in this drag.
        currentDragDistance = Math.abs(touchLastPos.x - touchStartPos.x);
        // If the finger turns back toward where it started, the start is re-anchored at the
        // turning point and the current speed is cancelled. The next fling is then measured from
        // there.
        if (currentDragDistance < previousDragDistance) {
            touchStartPos.x = x;
            touchStartPos.y = y;

            // Only the speed is cleared, so scrollDirection remains; on the next update
            // decelerateScroll pushes the speed past 0 and stops the scroll.
            scrollVelocity = 0;
        }
        previousDragDistance = currentDragDistance;
    }

    @Override
    public void pointerReleased(int pointerID, int x, int y) {
        // The top-left tap area is tested first, so it wins over everything else. Releasing on a
        // scroll button ends the constant scroll that pointerPressed started.
        isDragging = false;
        if (x > backButtonPos.x && x < (backButtonPos.x + backButtonTapImage.getWidth()) && y > backButtonPos.y && y < (backButtonPos.y + backButtonTapImage.getHeight())) {
            Game.playClickSound();
            Game.changeView(601);
        } else if (x > backButtonScreenPos.x && x < (backButtonScreenPos.x + backButtonImage.getWidth()) && y > backButtonScreenPos.y && y < (backButtonScreenPos.y + backButtonImage.getHeight())) {
            scrollVelocity = 0;
        } else if (x > nextButtonScreenPos.x && x < (nextButtonScreenPos.x + nextButtonImage.getWidth()) && y > nextButtonScreenPos.y && y < (nextButtonScreenPos.y + nextButtonImage.getHeight())) {
            scrollVelocity = 0;
        } else if (x >= (touchStartPos.x - levelHitWidth / 2) && x <= (touchStartPos.x + levelHitWidth / 2) && y >= (touchStartPos.y - levelHitHeight / 2) && y <= (touchStartPos.y + levelHitHeight / 2)) {
            // a level is picked only when the touch is released close to where it started

            if (x > scene1Pos.x && x < scene1Pos.x + scene1Width) {
                // Scenes are tested left to right with strict bounds, so a tap exactly on the seam
                // between two scenes matches neither.
                Debug.print(" Screen 1");
                // x and y are passed in screen coordinates; checkLevelTap subtracts the scene
                // position itself.
                checkLevelTap(x, y, scene1Levels, scene1Pos);
            } else if (x > scene2Pos.x && x < scene2Pos.x + scene2Width) {
                Debug.print(" Screen 2");
                checkLevelTap(x, y, scene2Levels, scene2Pos);
            } else if (x > scene3Pos.x && x < scene3Pos.x + scene3Width) {
                Debug.print(" Screen 3");
                checkLevelTap(x, y, scene3Levels, scene3Pos);
            } else if (x > scene4Pos.x && x < scene4Pos.x + scene4Width) {
                Debug.print(" Screen 4");
                checkLevelTap(x, y, scene4Levels, scene4Pos);
            } else if (x > scene5Pos.x && x < scene5Pos.x + scene5Width) {
                Debug.print(" Screen 5");
                checkLevelTap(x, y, scene5Levels, scene5Pos);
            } else if (x > scene6Pos.x && x < scene6Pos.x + scene6Width) {
                Debug.print(" Screen 6");
                checkLevelTap(x, y, scene6Levels, scene6Pos);
            }
        }

        // Writing 0 to both x values marks the gesture as finished for the drag test in update.
        // Both fields are nulled together in deallocate.
        if (touchLastPos != null) {
            touchLastPos.x = 0;
            touchStartPos.x = 0;
        }
    }

    /**
     * Hit test in scene-local coordinates against the shifted box. Tapping a locked node plays the
     * click but starts nothing. A started node is removed from its list, so it is no longer drawn
     * or tappable on this screen. The i-- keeps the index on the element that slid into its place.
     */
    void checkLevelTap(int x, int y, ArrayList objList, Point pos) {
        Level node;
        for (int i = 0; i < objList.size(); i++) {
            node = (Level) objList.elementAt(i);
            // Example: scene 1 at x = -50 and a tap at (40, 240) give local (90, 240), inside
            // level 2's box 62.97 to 112.97 by 223 to 273.
            if (x - pos.x > node.position.x && x - pos.x < (node.position.x + levelHitWidth) && y - pos.y > node.position.y && y - pos.y < (node.position.y + levelHitHeight)) {
                Game.playClickSound();
                if (node.levelID <= Game.unLockedLevels) {
                    startLevel(node.modeID, node.levelID);
                    objList.removeElement(node);
                    i--;
                }
            }
        }
    }

    /**
     * The static mode and level are set before switching so the next screen can read them. Levels
     * 1, 6, 9, 14, 17, 22 and 59 go to screen 607 with a viewStoryView.currentStory; all others
     * go straight to 602.
     */
    private void startLevel(int mode, int level) {
        Debug.print("Mode : " + mode);
        Debug.print("Level : " + level);
        viewGamePlay.modeID = mode;
        viewGamePlay.currentLevelID = level;
        // Story ids do not follow level order: level 6 uses 104 and level 9 uses 102.
        switch (level) {
            case 1: {
                viewStoryView.currentStory = 101;
                Game.changeView(607);
                break;
            }
            case 6: {
                viewStoryView.currentStory = 104;
                Game.changeView(607);
                break;
            }
            case 9: {
                viewStoryView.currentStory = 102;
                Game.changeView(607);
                break;
            }
            case 14: {
                viewStoryView.currentStory = 105;
                Game.changeView(607);
                break;
            }
            case 17: {
                viewStoryView.currentStory = 103;
                Game.changeView(607);
                break;
            }
            case 22: {
                viewStoryView.currentStory = 106;
                Game.changeView(607);
                break;
            }
            case 59: {
                viewStoryView.currentStory = 109;
                Game.changeView(607);
                break;
            }

            default: {
                // Every other level, including 2 to 5, goes straight to view 602 with no story
                // set.
                Game.changeView(602);
                break;
            }
        }
    }

    @Override
    public void onBackKey() {
        // Same exit as the top-left tap area in pointerReleased.
        Game.playClickSound();
        Game.changeView(601);
    }

    @Override
    public void handleSwipe(int var) {

    }

    /**
     * Paired with resume, which resumes the same menu music.
     */
    @Override
    public void pause() {
        viewMenu.stopMenuMusic();
    }

    @Override
    public void resume() {
        viewMenu.resumeMenuMusic();
    }

    @Override
    public void deallocate() {
        // Pairs with PlatformService.enableGestures in the constructor. After this, every image,
        // position and list is null, so update, paint and the touch handlers must not run again on
        // this instance.
        PlatformService.disableGestures();
        // All six unload calls run whether or not each scene image is currently held.
        unloadScene1Bitmap();
        unloadScene2Bitmap();
        unloadScene3Bitmap();
        unloadScene4Bitmap();
        unloadScene5Bitmap();
        unloadScene6Bitmap();

        // pointerReleased checks touchLastPos for null before writing to it.
        touchLastPos = null;
        touchStartPos = null;
        backButtonScreenPos = null;
        nextButtonScreenPos = null;
        backButtonPos = null;
        targetPos = null;

        scene1Levels = null;
        scene2Levels = null;
        scene3Levels = null;
        scene4Levels = null;
        scene5Levels = null;
        scene6Levels = null;

        // The shared interface images are disposed through BitmapCacher in the same way as the
        // scene images.
        BitmapCacher.disposeResource(levelBlockImage);
        levelBlockImage = null;

        BitmapCacher.disposeResource(starObtainedImage);
        starObtainedImage = null;

        BitmapCacher.disposeResource(starLostImage);
        starLostImage = null;

        BitmapCacher.disposeResource(backButtonImage);
        backButtonImage = null;

        BitmapCacher.disposeResource(nextButtonImage);
        nextButtonImage = null;

        BitmapCacher.disposeResource(backButtonTapImage);
        backButtonTapImage = null;

        BitmapCacher.disposeResource(lockImage);
        lockImage = null;

        // Nulled last, after the lists and images that were drawn at these positions.
        scene1Pos = null;
        scene2Pos = null;
        scene3Pos = null;
        scene4Pos = null;
        scene5Pos = null;
        scene6Pos = null;
    }
}
