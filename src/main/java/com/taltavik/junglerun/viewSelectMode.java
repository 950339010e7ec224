package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.GamePrefs;
import com.taltavik.core.Log;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.MathUtil;
import com.taltavik.world.Vector3;

class LevelSelectScreen extends GameEntity {

    Bitmap2 scene1Bitmap;
    Bitmap2 scene2Bitmap;
    Bitmap2 scene3Bitmap;
    Bitmap2 scene4Bitmap;
    Bitmap2 scene5Bitmap;
    Bitmap2 scene6Bitmap;

    Vector3 scene1Pos;
    Vector3 scene2Pos;
    Vector3 scene3Pos;
    Vector3 scene4Pos;
    Vector3 scene5Pos;
    Vector3 scene6Pos;

    ObjectList scene1Levels;
    ObjectList scene2Levels;
    ObjectList scene3Levels;
    ObjectList scene4Levels;
    ObjectList scene5Levels;
    ObjectList scene6Levels;

    Vector3 touchStartPos;
    Vector3 touchLastPos;

    Bitmap2 backButtonImage;
    Bitmap2 nextButtonImage;
    Bitmap2 levelBlockImage;
    Bitmap2 starObtainedImage;
    Bitmap2 starLostImage;
    Bitmap2 backButtonTapImage;
    Bitmap2 lockImage;

    Vector3 backButtonScreenPos;
    Vector3 nextButtonScreenPos;
    Vector3 backButtonPos;
     Vector3 targetPos;

     float scene1Width;
     float scene2Width;
     float scene3Width;
     float scene4Width;
     float scene5Width;
     float scene6Width;
     float focusOffset;
     float maxScrollX;
     float minScrollX;
     float edgeMargin;
     float levelHitWidth;
     float levelHitHeight;
     float lastDragDistance;
     float currentDragDistance;
     float previousDragDistance;
    private boolean isDragging;
    private boolean isAutoScrolling;

    float scrollVelocity;
    int scrollDirection = 0;
    int totalLevels;
    int levelStars[];

    /**
     * Order matters. loadImages comes before initPositions, because the button positions read
     * image sizes. setSceneWidths also comes before initPositions, because minScrollX sums the
     * widths. initPositions precedes layoutScenes, since scene 1 starts at maxScrollX. totalLevels
     * is set before loadStarData, which sizes its array from it. createLevels runs before
     * selectActiveScene. Scene backgrounds are not loaded here; the first update loads the visible
     * ones.
     */
    public LevelSelectScreen() {
        PlatformService.initState();
        loadImages();
        setSceneWidths();
        initPositions();
        layoutScenes();
        // The stored value must be a decimal integer string. A missing or non-numeric value makes
        // parseInt throw NumberFormatException, and the screen is not built.
        GameMain.unlockedLevels = Integer.parseInt(GamePrefs.getString("unLockedLevels"));
        Log.logInfo("unLockedLevels : " + GameMain.unlockedLevels);
        // Must be at least 60, because createLevels reads levelStars[60].
        totalLevels = 60;
        levelStars = loadStarData();
        Log.logInfo("levelStarts : " + levelStars[1]);
        createLevels();
        selectActiveScene();
    }

    /**
     * Aims auto-scroll at the scene holding the level numbered exactly GameMain.unlockedLevels.
     * focusOffset is the node's x after offsetLevels, so createLevels must already have run. If no
     * scene holds that number, nothing is set and there is no auto-scroll.
     */
    private void selectActiveScene() {
        LevelNode activeLevelNodeFound;

        activeLevelNodeFound = findUnlockedLevel(scene1Levels);
        if (activeLevelNodeFound != null) {
            Log.logInfo(" firstSceneLevelVector ");
            isAutoScrolling = true;
            // targetPos now refers to the same Vector3 as the scene position, not a copy. It
            // therefore follows that scene as applyScroll rewrites its x each frame, and the
            // auto-scroll stop test relies on this.
            targetPos = scene1Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene2Levels);
        if (activeLevelNodeFound != null) {
            Log.logInfo(" secondSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene2Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene3Levels);
        if (activeLevelNodeFound != null) {
            Log.logInfo(" thirdSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene3Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene4Levels);
        if (activeLevelNodeFound != null) {
            Log.logInfo(" forthSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene4Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene5Levels);
        if (activeLevelNodeFound != null) {
            Log.logInfo(" fifthSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene5Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

        activeLevelNodeFound = findUnlockedLevel(scene6Levels);
        if (activeLevelNodeFound != null) {
            Log.logInfo(" sixthSceneLevelVector ");
            isAutoScrolling = true;
            targetPos = scene6Pos;
            focusOffset = activeLevelNodeFound.position.x;
            return;
        }

    }

    private void loadImages() {

        levelBlockImage = new Bitmap2("images/selectMode/woodenBlock.png");
        starObtainedImage = new Bitmap2("images/selectMode/starObtained.png");
        starLostImage = new Bitmap2("images/selectMode/starLose.png");
        backButtonImage = new Bitmap2("/images/gui/back_button.png");
        nextButtonImage = new Bitmap2("images/selectMode/nextButton.png");
        backButtonTapImage = new Bitmap2("/images/gui/back_button.png");
        lockImage = new Bitmap2("images/selectMode/lock.png");

    }

    private LevelNode findUnlockedLevel(ObjectList sceneLevels) {

        LevelNode node;
        for (int nodeCnt = 0; nodeCnt < sceneLevels.size(); nodeCnt++) {
            node = (LevelNode) sceneLevels.get(nodeCnt);
            if (node.level == GameMain.unlockedLevels) {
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
    int[] stars = new int[totalLevels + 1];

    // Only the first key is tested. All six are written together here, so the others are taken to
    // exist whenever it does.
    if (GamePrefs.getString("starData_1_10") == null) {
        GamePrefs.putString("starData_1_10", "0000000000");
        GamePrefs.putString("starData_11_20", "0000000000");
        GamePrefs.putString("starData_21_30", "0000000000");
        GamePrefs.putString("starData_31_40", "0000000000");
        GamePrefs.putString("starData_41_50", "0000000000");
        GamePrefs.putString("starData_51_60", "0000000000");
    }

    String data;
    int index = 0;

    data = GamePrefs.getString("starData_1_10");
    for (int j = 0; j < data.length(); j++) {
        stars[j + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = GamePrefs.getString("starData_11_20");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = GamePrefs.getString("starData_21_30");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = GamePrefs.getString("starData_31_40");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = GamePrefs.getString("starData_41_50");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }

    data = GamePrefs.getString("starData_51_60");
    for (int j = 0; j < data.length(); j++) {
        stars[index + 1] = Integer.parseInt("" + data.charAt(j));
        index++;
    }
    return stars;
}



    private void setSceneWidths() {
        scene1Width = 767;
        scene2Width = 395;
        scene3Width = 712;
        scene4Width = 972;
        scene5Width = 677;
        scene6Width = 557;
    }

    private void initPositions() {
        touchStartPos = new Vector3();
        touchLastPos = new Vector3();

        maxScrollX = 0;
        // The leftmost scroll position puts the last scene's right edge on the screen's right
        // edge. On an 800-wide screen that is -4080 + 800 = -3280.
        minScrollX = -(scene1Width + scene2Width + scene3Width + scene4Width + scene5Width + scene6Width) + GameManager.screenWidth;

        // 15% of the screen width, which is 120 on an 800-wide screen.
        edgeMargin = (GameManager.screenWidth * 15) / 100;
        levelHitWidth = 50.0f;
        levelHitHeight = 50.0f;

        backButtonPos = new Vector3(0, 0);

        backButtonScreenPos = new Vector3(0, GameManager.screenHeight - backButtonImage.getHeight());
        nextButtonScreenPos = new Vector3(GameManager.screenWidth - nextButtonImage.getWidth(), (GameManager.screenHeight - nextButtonImage.getHeight()));

        targetPos = new Vector3();
    }

    private void layoutScenes()

    {

        // Scene 1 starts at maxScrollX, the right scroll bound, so the strip opens on its first
        // scene.
        scene1Pos = new Vector3(maxScrollX, 0);

        scene2Pos = new Vector3(scene1Pos.x + scene1Width, 0);
        scene3Pos = new Vector3(scene2Pos.x + scene2Width, 0);
        scene4Pos = new Vector3(scene3Pos.x + scene3Width, 0);
        scene5Pos = new Vector3(scene4Pos.x + scene4Width, 0);
        scene6Pos = new Vector3(scene5Pos.x + scene5Width, 0);

    }

    /**
     * Positions are scene-local and given before offsetLevels. The second argument is levelOrder
     * at index level − 1, and the star count is levelStars at the level number. Taps are routed to
     * a scene by x alone, so each node's box should stay within its own scene's width. For
     * example, level 10 covers 564.98 to 614.98 inside 767.
     */
    private void createLevels() {

        // Level 1 - 10
        scene1Levels = new ObjectList();
        scene1Levels.add(new LevelNode(1, (int) GameMain.levelOrder.get(0), new Vector3(27.9955f, 306), levelStars[1]));
        scene1Levels.add(new LevelNode(2, (int) GameMain.levelOrder.get(1), new Vector3(87.9749f, 248), levelStars[2]));
        scene1Levels.add(new LevelNode(3, (int) GameMain.levelOrder.get(2), new Vector3(217.9814f, 226), levelStars[3]));
        scene1Levels.add(new LevelNode(4, (int) GameMain.levelOrder.get(3), new Vector3(310.9418f, 193.2f), levelStars[4]));
        scene1Levels.add(new LevelNode(5, (int) GameMain.levelOrder.get(4), new Vector3(365.8590f, 125.2f), levelStars[5]));
        scene1Levels.add(new LevelNode(6, (int) GameMain.levelOrder.get(5), new Vector3(148.9514f, 150.8f), levelStars[6]));
        scene1Levels.add(new LevelNode(7, (int) GameMain.levelOrder.get(6), new Vector3(103.928505f, 93.2f), levelStars[7]));
        scene1Levels.add(new LevelNode(8, (int) GameMain.levelOrder.get(7), new Vector3(280.95212f, 54), levelStars[8]));
        scene1Levels.add(new LevelNode(9, (int) GameMain.levelOrder.get(8), new Vector3(409.96152f, 55.2f), levelStars[9]));
        scene1Levels.add(new LevelNode(10, (int) GameMain.levelOrder.get(9), new Vector3(589.9764f, 66), levelStars[10]));

        // Level 11 - 17
        scene2Levels = new ObjectList();
        scene2Levels.add(new LevelNode(11, (int) GameMain.levelOrder.get(10), new Vector3(47.0050f, 55.2f), levelStars[11]));
        scene2Levels.add(new LevelNode(12, (int) GameMain.levelOrder.get(11), new Vector3(263.0700f, 57.2f), levelStars[12]));
        scene2Levels.add(new LevelNode(13, (int) GameMain.levelOrder.get(12), new Vector3(374.0650f, 68), levelStars[13]));
        scene2Levels.add(new LevelNode(14, (int) GameMain.levelOrder.get(13), new Vector3(329.9830f, 162.8f), levelStars[14]));
        scene2Levels.add(new LevelNode(15, (int) GameMain.levelOrder.get(14), new Vector3(230.9960f, 237.2f), levelStars[15]));
        scene2Levels.add(new LevelNode(16, (int) GameMain.levelOrder.get(15), new Vector3(158.9875f, 315), levelStars[16]));
        scene2Levels.add(new LevelNode(17, (int) GameMain.levelOrder.get(16), new Vector3(332.9850f, 361.2f), levelStars[17]));

        // Level 18 - 30
        scene3Levels = new ObjectList();
        scene3Levels.add(new LevelNode(18, (int) GameMain.levelOrder.get(17), new Vector3(47.9888f, 369.2f), levelStars[18]));
        scene3Levels.add(new LevelNode(19, (int) GameMain.levelOrder.get(18), new Vector3(333.9280f, 371.2f), levelStars[19]));
        scene3Levels.add(new LevelNode(20, (int) GameMain.levelOrder.get(19), new Vector3(501.9600f, 360), levelStars[20]));
        scene3Levels.add(new LevelNode(21, (int) GameMain.levelOrder.get(20), new Vector3(557.9944f, 296), levelStars[21]));
        scene3Levels.add(new LevelNode(22, (int) GameMain.levelOrder.get(21), new Vector3(364.97116f, 246), levelStars[22]));
        scene3Levels.add(new LevelNode(23, (int) GameMain.levelOrder.get(22), new Vector3(161.9800f, 248), levelStars[23]));
        scene3Levels.add(new LevelNode(24, (int) GameMain.levelOrder.get(23), new Vector3(14.026401f, 208), levelStars[24]));
        scene3Levels.add(new LevelNode(25, (int) GameMain.levelOrder.get(24), new Vector3(78.0352f, 110), levelStars[25]));
        scene3Levels.add(new LevelNode(26, (int) GameMain.levelOrder.get(25), new Vector3(189.96161f, 74), levelStars[26]));
        scene3Levels.add(new LevelNode(27, (int) GameMain.levelOrder.get(26), new Vector3(338.98322f, 200), levelStars[27]));
        scene3Levels.add(new LevelNode(28, (int) GameMain.levelOrder.get(27), new Vector3(469.9200f, 162), levelStars[28]));
        scene3Levels.add(new LevelNode(29, (int) GameMain.levelOrder.get(28), new Vector3(469.06558f, 40), levelStars[29]));
        scene3Levels.add(new LevelNode(30, (int) GameMain.levelOrder.get(29), new Vector3(575.0112f, 48), levelStars[30]));

        // Level 31 - 44
        scene4Levels = new ObjectList();
        scene4Levels.add(new LevelNode(31, (int) GameMain.levelOrder.get(30), new Vector3(14.9688f, 49.2f), levelStars[31]));
        scene4Levels.add(new LevelNode(32, (int) GameMain.levelOrder.get(31), new Vector3(138.9960f, 60), levelStars[32]));
        scene4Levels.add(new LevelNode(33, (int) GameMain.levelOrder.get(32), new Vector3(243, 60), levelStars[33]));
        scene4Levels.add(new LevelNode(34, (int) GameMain.levelOrder.get(33), new Vector3(324.9396f, 65), levelStars[34]));
        scene4Levels.add(new LevelNode(35, (int) GameMain.levelOrder.get(34), new Vector3(449.06403f, 86), levelStars[35]));
        scene4Levels.add(new LevelNode(36, (int) GameMain.levelOrder.get(35), new Vector3(377.1360f, 138), levelStars[36]));
        scene4Levels.add(new LevelNode(37, (int) GameMain.levelOrder.get(36), new Vector3(309.9708f, 172), levelStars[37]));
        scene4Levels.add(new LevelNode(38, (int) GameMain.levelOrder.get(37), new Vector3(226.9620f, 209.2f), levelStars[38]));
        scene4Levels.add(new LevelNode(39, (int) GameMain.levelOrder.get(38), new Vector3(196.9272f, 280), levelStars[39]));
        scene4Levels.add(new LevelNode(40, (int) GameMain.levelOrder.get(39), new Vector3(305.9856f, 310), levelStars[40]));
        scene4Levels.add(new LevelNode(41, (int) GameMain.levelOrder.get(40), new Vector3(538.9740f, 306), levelStars[41]));
        scene4Levels.add(new LevelNode(42, (int) GameMain.levelOrder.get(41), new Vector3(595.9332f, 248), levelStars[42]));
        scene4Levels.add(new LevelNode(43, (int) GameMain.levelOrder.get(42), new Vector3(805.98236f, 240), levelStars[43]));
        scene4Levels.add(new LevelNode(44, (int) GameMain.levelOrder.get(43), new Vector3(947.9916f, 260), levelStars[44]));

        // Level 45 - 54
        scene5Levels = new ObjectList();
        scene5Levels.add(new LevelNode(45, (int) GameMain.levelOrder.get(44), new Vector3(66.3460f, 316), levelStars[45]));
        scene5Levels.add(new LevelNode(46, (int) GameMain.levelOrder.get(45), new Vector3(181.9776f, 324), levelStars[46]));
        scene5Levels.add(new LevelNode(47, (int) GameMain.levelOrder.get(46), new Vector3(298.9632f, 326.8f), levelStars[47]));
        scene5Levels.add(new LevelNode(48, (int) GameMain.levelOrder.get(47), new Vector3(429.0149f, 324), levelStars[48]));
        scene5Levels.add(new LevelNode(49, (int) GameMain.levelOrder.get(48), new Vector3(558.9989f, 324), levelStars[49]));
        scene5Levels.add(new LevelNode(50, (int) GameMain.levelOrder.get(49), new Vector3(593.7290f, 276), levelStars[50]));
        scene5Levels.add(new LevelNode(51, (int) GameMain.levelOrder.get(50), new Vector3(531.9866f, 182), levelStars[51]));
        scene5Levels.add(new LevelNode(52, (int) GameMain.levelOrder.get(51), new Vector3(486.9661f, 108), levelStars[52]));
        scene5Levels.add(new LevelNode(53, (int) GameMain.levelOrder.get(52), new Vector3(420.01083f, 37.2f), levelStars[53]));
        scene5Levels.add(new LevelNode(54, (int) GameMain.levelOrder.get(53), new Vector3(565.2950f, 62), levelStars[54]));

        // Level 55 - 60
        scene6Levels = new ObjectList();
        scene6Levels.add(new LevelNode(55, (int) GameMain.levelOrder.get(54), new Vector3(56.8140f, 52), levelStars[55]));
        scene6Levels.add(new LevelNode(56, (int) GameMain.levelOrder.get(55), new Vector3(182.6960f, 52), levelStars[56]));
        scene6Levels.add(new LevelNode(57, (int) GameMain.levelOrder.get(56), new Vector3(325.8450f, 60), levelStars[57]));
        scene6Levels.add(new LevelNode(58, (int) GameMain.levelOrder.get(57), new Vector3(446.9925f, 100), levelStars[58]));
        scene6Levels.add(new LevelNode(59, (int) GameMain.levelOrder.get(58), new Vector3(431.6750f, 216), levelStars[59]));
        scene6Levels.add(new LevelNode(60, (int) GameMain.levelOrder.get(59), new Vector3(330.0225f, 316), levelStars[60]));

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
    public void offsetLevels(ObjectList objList) {
        LevelNode node;
        for (int i = 0; i < objList.size(); i++) {
            node = (LevelNode) objList.get(i);
            node.position.x -= levelHitWidth / 2.0f;
            node.position.y -= levelHitHeight / 2.0f;
        }
    }

    private void loadScene1Bitmap() {
        Log.logInfo(" Load  " + 1);
        scene1Bitmap = new Bitmap2("images/selectMode/backgrounds/scene1.png");
    }

    private void loadScene2Bitmap() {
        Log.logInfo(" Load  " + 2);
        scene2Bitmap = new Bitmap2("images/selectMode/backgrounds/scene2.png");
    }

    private void loadScene3Bitmap() {
        Log.logInfo(" Load  " + 3);
        scene3Bitmap = new Bitmap2("images/selectMode/backgrounds/scene3.png");
    }

    private void loadScene4Bitmap() {
        Log.logInfo(" Load  " + 4);
        scene4Bitmap = new Bitmap2("images/selectMode/backgrounds/scene4.png");
    }

    private void loadScene5Bitmap() {
        Log.logInfo(" Load  " + 5);
        scene5Bitmap = new Bitmap2("images/selectMode/backgrounds/scene5.png");
    }

    private void loadScene6Bitmap() {
        Log.logInfo(" Load  " + 6);
        scene6Bitmap = new Bitmap2("images/selectMode/backgrounds/scene6.png");
    }

    private void unloadScene1Bitmap() {
        Log.logInfo("----- UnLoad  " + 1);
        ResourceManager.unload(scene1Bitmap);
        scene1Bitmap = null;
    }

    private void unloadScene2Bitmap() {
        Log.logInfo("----- UnLoad  " + 2);
        ResourceManager.unload(scene2Bitmap);
        scene2Bitmap = null;
    }

    private void unloadScene3Bitmap() {
        Log.logInfo("----- UnLoad  " + 3);
        ResourceManager.unload(scene3Bitmap);
        scene3Bitmap = null;
        Log.logInfo("sceneThreeBitmap : " + scene3Bitmap);
    }

    private void unloadScene4Bitmap() {
        Log.logInfo("----- UnLoad  " + 4);
        ResourceManager.unload(scene4Bitmap);
        scene4Bitmap = null;
    }

    private void unloadScene5Bitmap() {
        Log.logInfo("----- UnLoad  " + 5);
        ResourceManager.unload(scene5Bitmap);
        scene5Bitmap = null;
    }

    private void unloadScene6Bitmap() {
        Log.logInfo("----- UnLoad  " + 6);
        ResourceManager.unload(scene6Bitmap);
        scene6Bitmap = null;
    }

    @Override
    public void update(float dt) {
        float dragDistance = Math.abs(touchStartPos.x - touchLastPos.x);

        // An x of 0 means no touch is in progress, since setSize writes 0 on release. A drag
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
                scrollDirection = -1;
            } else {
                scrollVelocity = (dragDistance * 10) / 100;
                scrollDirection = 1;
            }
        }

        decelerateScroll();

        if (isAutoScrolling) {
            scene1Pos.x = MathUtil.lerp(scene1Pos.x, targetPos.x, -0.006f);
            // Ends auto-scroll once the focused node, in screen coordinates, is left of the screen
            // centre. Example: an 800-wide screen, the scene at x = -500 and the node at 600 give
            // 100 < 400, so it stops.
            if (targetPos.x + focusOffset < (GameManager.screenWidth / 2)) {
                isAutoScrolling = false;
            }
        }

        applyScroll();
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
    public void draw(PolygonSpriteBatch polyBatch) {

        drawScenes(polyBatch);
        drawButtons(polyBatch);
    }

    private void drawButtons(PolygonSpriteBatch polyBatch) {

        Bitmap2.drawAtFloat(polyBatch, backButtonImage, backButtonScreenPos.x, backButtonScreenPos.y);
        Bitmap2.drawAtFloat(polyBatch, nextButtonImage, nextButtonScreenPos.x, nextButtonScreenPos.y);

        Bitmap2.drawAtFloat(polyBatch, backButtonTapImage, backButtonPos.x, backButtonPos.y);
    }

    private void drawScenes(PolygonSpriteBatch polyBatch) {

        // A scene's level nodes are drawn only while its background is loaded, so they follow the
        // same visibility window.
        if (scene1Bitmap != null) {
            Bitmap2.drawAtFloat(polyBatch, scene1Bitmap, scene1Pos.x, scene1Pos.y);
            drawLevels(scene1Levels, polyBatch, scene1Pos);
        }

        if (scene2Bitmap != null) {
            Bitmap2.drawAtFloat(polyBatch, scene2Bitmap, scene2Pos.x, scene2Pos.y);
            drawLevels(scene2Levels, polyBatch, scene2Pos);
        }

        if (scene3Bitmap != null) {
            Bitmap2.drawAtFloat(polyBatch, scene3Bitmap, scene3Pos.x, scene3Pos.y);
            drawLevels(scene3Levels, polyBatch, scene3Pos);
        }

        if (scene4Bitmap != null) {
            Bitmap2.drawAtFloat(polyBatch, scene4Bitmap, scene4Pos.x, scene4Pos.y);
            drawLevels(scene4Levels, polyBatch, scene4Pos);
        }

        if (scene5Bitmap != null) {
            Bitmap2.drawAtFloat(polyBatch, scene5Bitmap, scene5Pos.x, scene5Pos.y);
            drawLevels(scene5Levels, polyBatch, scene5Pos);

        }

        if (scene6Bitmap != null) {
            Bitmap2.drawAtFloat(polyBatch, scene6Bitmap, scene6Pos.x, scene6Pos.y);
            drawLevels(scene6Levels, polyBatch, scene6Pos);
        }
    }

    private void drawLevels(ObjectList levels, PolygonSpriteBatch polyBatch, Vector3 scenePos) {
        for (int nodeCnt = 0; nodeCnt < levels.size(); nodeCnt++) {
            LevelNode node = (LevelNode) levels.get(nodeCnt);

            // The block is placed 10% of its width left of the box corner and centred vertically
            // on the node's y.
            float woodenBlockPosX = scenePos.x + node.position.x - ((levelBlockImage.getWidth() * 10) / 100);
            float woodenBlockPosY = scenePos.y + node.position.y - levelBlockImage.getHeight() / 2;

            // A locked level shows only the lock image, with no block, stars or number.
            if (node.level > GameMain.unlockedLevels) {
                Bitmap2.drawAtFloat(polyBatch, lockImage, scenePos.x + node.position.x + levelBlockImage.getWidth() / 2 - ((lockImage.getWidth() * 60) / 100), scenePos.y + node.position.y + levelBlockImage.getHeight() / 2 - lockImage.getHeight() / 2);
            } else {
                Bitmap2.drawAtFloat(polyBatch, levelBlockImage, woodenBlockPosX, woodenBlockPosY);
                drawStars(polyBatch, node, woodenBlockPosX, woodenBlockPosY);
                GameMain.gameFont.drawText("" + node.level, polyBatch, woodenBlockPosX + levelBlockImage.getWidth() / 2 - (GameMain.gameFont.textWidth("" + node.level)) / 2, woodenBlockPosY + (levelBlockImage.getHeight() * 105) / 100);
            }
        }
    }

    /**
     * Draws three slots, filled left to right; a count outside 0 to 3 draws nothing. Every slot is
     * placed using starObtainedImage's width, so both star images are expected to share that size.
     */
    private void drawStars(PolygonSpriteBatch polyBatch, LevelNode node, float stars_X, float stars_Y) {

        if (node.stars == 0) {
            Bitmap2.drawAtFloat(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        } else if (node.stars == 1) {
            Bitmap2.drawAtFloat(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        } else if (node.stars == 2) {
            Bitmap2.drawAtFloat(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starLostImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        } else if (node.stars == 3) {
            Bitmap2.drawAtFloat(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() * 1.75f, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 - starObtainedImage.getWidth() / 2, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
            Bitmap2.drawAtFloat(polyBatch, starObtainedImage, stars_X + levelBlockImage.getWidth() / 2 + (starObtainedImage.getWidth() * 75) / 100, stars_Y + (levelBlockImage.getHeight() * 15) / 100);
        }
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch polyBatch) {

    }

    @Override
    public void setState(int id) {

    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void setPosition(int pointerID, int x, int y) {
        isDragging = false;
        touchStartPos.x = x;
        touchStartPos.y = y;

        // A scroll button starts a constant scroll. +5 moves the strip right toward scene 1; -5
        // moves it left toward scene 6. Any other touch stops a running scroll.
        if (x > backButtonScreenPos.x && x < (backButtonScreenPos.x + backButtonImage.getWidth()) && y > backButtonScreenPos.y && y < (backButtonScreenPos.y + backButtonImage.getHeight())) {
            GameMain.playClick();
            scrollVelocity = 5;
        } else if (x > nextButtonScreenPos.x && x < (nextButtonScreenPos.x + nextButtonImage.getWidth()) && y > nextButtonScreenPos.y && y < (nextButtonScreenPos.y + nextButtonImage.getHeight())) {
            GameMain.playClick();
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
    public void setOffset(int pointerID, int x, int y) {
        isDragging = true;
        touchLastPos.x = x;
        touchLastPos.y = y;
        currentDragDistance = Math.abs(touchLastPos.x - touchStartPos.x);
        // If the finger turns back toward where it started, the start is re-anchored at the
        // turning point and the current speed is cancelled. The next fling is then measured from
        // there.
        if (currentDragDistance < previousDragDistance) {
            touchStartPos.x = x;
            touchStartPos.y = y;

            scrollVelocity = 0;
        }
        previousDragDistance = currentDragDistance;
    }

    @Override
    public void setSize(int pointerID, int x, int y) {
        // The top-left tap area is tested first, so it wins over everything else. Releasing on a
        // scroll button ends the constant scroll that setPosition started.
        isDragging = false;
        if (x > backButtonPos.x && x < (backButtonPos.x + backButtonTapImage.getWidth()) && y > backButtonPos.y && y < (backButtonPos.y + backButtonTapImage.getHeight())) {
            GameMain.playClick();
            GameMain.switchScreen(601);
        } else if (x > backButtonScreenPos.x && x < (backButtonScreenPos.x + backButtonImage.getWidth()) && y > backButtonScreenPos.y && y < (backButtonScreenPos.y + backButtonImage.getHeight())) {
            scrollVelocity = 0;
        } else if (x > nextButtonScreenPos.x && x < (nextButtonScreenPos.x + nextButtonImage.getWidth()) && y > nextButtonScreenPos.y && y < (nextButtonScreenPos.y + nextButtonImage.getHeight())) {
            scrollVelocity = 0;
        } else if (x >= (touchStartPos.x - levelHitWidth / 2) && x <= (touchStartPos.x + levelHitWidth / 2) && y >= (touchStartPos.y - levelHitHeight / 2) && y <= (touchStartPos.y + levelHitHeight / 2)) {
            // a level is picked only when the touch is released close to where it started

            if (x > scene1Pos.x && x < scene1Pos.x + scene1Width) {
                Log.logInfo(" Screen 1");
                checkLevelTap(x, y, scene1Levels, scene1Pos);
            } else if (x > scene2Pos.x && x < scene2Pos.x + scene2Width) {
                Log.logInfo(" Screen 2");
                checkLevelTap(x, y, scene2Levels, scene2Pos);
            } else if (x > scene3Pos.x && x < scene3Pos.x + scene3Width) {
                Log.logInfo(" Screen 3");
                checkLevelTap(x, y, scene3Levels, scene3Pos);
            } else if (x > scene4Pos.x && x < scene4Pos.x + scene4Width) {
                Log.logInfo(" Screen 4");
                checkLevelTap(x, y, scene4Levels, scene4Pos);
            } else if (x > scene5Pos.x && x < scene5Pos.x + scene5Width) {
                Log.logInfo(" Screen 5");
                checkLevelTap(x, y, scene5Levels, scene5Pos);
            } else if (x > scene6Pos.x && x < scene6Pos.x + scene6Width) {
                Log.logInfo(" Screen 6");
                checkLevelTap(x, y, scene6Levels, scene6Pos);
            }
        }

        // Writing 0 to both x values marks the gesture as finished for the drag test in update.
        // Both fields are nulled together in release.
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
    void checkLevelTap(int x, int y, ObjectList objList, Vector3 pos) {
        LevelNode node;
        for (int i = 0; i < objList.size(); i++) {
            node = (LevelNode) objList.get(i);
            if (x - pos.x > node.position.x && x - pos.x < (node.position.x + levelHitWidth) && y - pos.y > node.position.y && y - pos.y < (node.position.y + levelHitHeight)) {
                GameMain.playClick();
                if (node.level <= GameMain.unlockedLevels) {
                    startLevel(node.mode, node.level);
                    objList.remove(node);
                    i--;
                }
            }
        }
    }

    /**
     * The static mode and level are set before switching so the next screen can read them. Levels
     * 1, 6, 9, 14, 17, 22 and 59 go to screen 607 with a CutsceneScreen.startSceneId; all others
     * go straight to 602.
     */
    private void startLevel(int mode, int level) {
        Log.logInfo("Mode : " + mode);
        Log.logInfo("Level : " + level);
        GameplayScreen.modeId = mode;
        GameplayScreen.currentLevel = level;
        switch (level) {
            case 1: {
                CutsceneScreen.startSceneId = 101;
                GameMain.switchScreen(607);
                break;
            }
            case 6: {
                CutsceneScreen.startSceneId = 104;
                GameMain.switchScreen(607);
                break;
            }
            case 9: {
                CutsceneScreen.startSceneId = 102;
                GameMain.switchScreen(607);
                break;
            }
            case 14: {
                CutsceneScreen.startSceneId = 105;
                GameMain.switchScreen(607);
                break;
            }
            case 17: {
                CutsceneScreen.startSceneId = 103;
                GameMain.switchScreen(607);
                break;
            }
            case 22: {
                CutsceneScreen.startSceneId = 106;
                GameMain.switchScreen(607);
                break;
            }
            case 59: {
                CutsceneScreen.startSceneId = 109;
                GameMain.switchScreen(607);
                break;
            }

            default: {
                GameMain.switchScreen(602);
                break;
            }
        }
    }

    @Override
    public void reset() {
        // Same exit as the top-left tap area in setSize.
        GameMain.playClick();
        GameMain.switchScreen(601);
    }

    @Override
    public void setVariant(int var) {

    }

    /**
     * Paired with activate, which resumes the same menu music.
     */
    @Override
    public void onDestroy() {
        MenuScreen.stopMenuMusic();
    }

    @Override
    public void activate() {
        MenuScreen.resumeMenuMusic();
    }

    @Override
    public void release() {
        // Pairs with PlatformService.initState in the constructor. After this, every image,
        // position and list is null, so update, draw and the touch handlers must not run again on
        // this instance.
        PlatformService.releaseState();
        unloadScene1Bitmap();
        unloadScene2Bitmap();
        unloadScene3Bitmap();
        unloadScene4Bitmap();
        unloadScene5Bitmap();
        unloadScene6Bitmap();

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

        ResourceManager.unload(levelBlockImage);
        levelBlockImage = null;

        ResourceManager.unload(starObtainedImage);
        starObtainedImage = null;

        ResourceManager.unload(starLostImage);
        starLostImage = null;

        ResourceManager.unload(backButtonImage);
        backButtonImage = null;

        ResourceManager.unload(nextButtonImage);
        nextButtonImage = null;

        ResourceManager.unload(backButtonTapImage);
        backButtonTapImage = null;

        ResourceManager.unload(lockImage);
        lockImage = null;

        scene1Pos = null;
        scene2Pos = null;
        scene3Pos = null;
        scene4Pos = null;
        scene5Pos = null;
        scene6Pos = null;
    }
}
