/*
 * Runs a timed river stage. In state 203, update spawns obstacles and coin rows through
 * updateSpawnTimer until frameCount passes totalDurationMs / 16. After that it keeps moving what
 * is left and asks for the escape screen once the object list is empty. Spawned objects come from
 * viewGamePlay.instance.pool and are appended to GameObjectManager.gameObjectList, which the
 * manager updates, checks for collisions and paints. paint draws the four layers, the sun frame
 * and the world. renderForeground then adds the indicator bar, the remaining-time text and the
 * duck and paddle buttons, whose held flags are set by the touch handlers.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.GameBackground;
import com.taltavik.gamemanager.Point;

/**
 * Four-layer river stage for a timed run. It spawns obstacles and coin rows for a fixed number of
 * frames, draws the duck and paddle buttons, and counts down to game over while the player is
 * behind PatrolHazard.
 */
public class modeRiver extends Mode {

    /**
     * These values read GameManager.screenHeight once, when the class is first loaded, and do not
     * follow later size changes. On a 480-high screen bankY is about 346.
     */
    public static float LANE_UPPER_LIMIT = GameManager.screenHeight * 72 / 100;
    public static float LANE_LOWER_LIMIT = GameManager.screenHeight * 82 / 100;
    /**
     * randomSpawnY picks between spawnYLow and spawnYHigh for the decoration obstacles.
     */
    public static float spawnYLow = GameManager.screenHeight * 80 / 100;
    public static float spawnYHigh = GameManager.screenHeight * 89 / 100;
    /**
     * Coin rows use obstacleYLow with variant 301 and obstacleYHigh with variant 302.
     */
    public static float obstacleYLow = GameManager.screenHeight * 74 / 100;
    public static float obstacleYHigh = GameManager.screenHeight * 88 / 100;
    /**
     * flashTicks counts draws until the red overlay starts, which is after 4, and flashFrames
     * counts overlay draws. Both return to 0 after 7 overlay draws, so the flash repeats in a
     * cycle of 4 draws off and 7 on.
     */
    int flashTicks = 0;
    int flashFrames = 0;
    /**
     * Counts consecutive state-203 draws with the player behind the tribe. It is divided by 60 for
     * the digit shown and fails the stage once it passes 375.
     */
    int countdownTicks = 0;
    /**
     * Incremented only by updateSpawnTimer, so it advances only during the spawning phase.
     */
    int spawnTimer;
    ImageSet sunAnimation;
    boolean duckHeld;
    boolean paddleHeld;
    Point riverPos;
    Point duckPos;
    Point paddlePos;
    Point scorePos;
    /**
     * Counts state-203 updates since reset. Both the spawning cutoff and the remaining-time text
     * are derived from it, at 16 ms per update.
     */
    int frameCount;
    /**
     * Kept as a double so that totalDurationMs / 16 keeps its fraction: 1000 ms gives 62.5, so
     * spawning stops from frame 63.
     */
    double totalDurationMs;
    /**
     * Pointer ids saved on press, so that pointerReleased clears only the button that this pointer
     * is holding.
     */
    int duckPointer;
    int paddlePointer;

    public modeRiver(long totalDurationMs) {
        this.ID = 705;
        Bitmap riverBg1 = new Bitmap("/images/backgrounds/river/riverBg1.png");
        Bitmap riverBg2 = new Bitmap("/images/backgrounds/river/riverBg2.png");
        Bitmap riverBg3 = new Bitmap("/images/backgrounds/river/riverBg3.png");
        Bitmap riverBg4 = new Bitmap("/images/backgrounds/river/riverBg4.png");
        this.sunAnimation = new FrameImageSet(null);
        // The sun animation has a single state. paint draws its current frame at riverPos.
        this.sunAnimation.addState(BitmapCacher.riverSpriteFrames, 400);
        this.levelBgZDownBitmap = new GameBackground[4];
        this.levelBgZDownBitmap[0] = new GameBackground(riverBg1, 0, 0);
        this.levelBgZDownBitmap[1] = new GameBackground(riverBg2, 0, 0);
        // Layers 2 and 3 start lower on screen, at 63% and 90% of height, while layers 0 and 1
        // start at the top.
        this.levelBgZDownBitmap[2] = new GameBackground(riverBg3, 0, GameManager.screenHeight * 63 / 100);
        // riverPos is used only as the draw position of the sun frame, at 72% of screen height.
        this.riverPos = new Point(0, GameManager.screenHeight * 72 / 100);
        this.levelBgZDownBitmap[3] = new GameBackground(riverBg4, 0, GameManager.screenHeight * 90 / 100);
        // The buttons sit one duck-image width in from each edge and half an image below 85% of
        // screen height. The paddle also uses the duck image's width, so the two are mirrored.
        this.duckPos = new Point(BitmapCacher.iconDuckBitmap.getWidth(), GameManager.screenHeight * 85 / 100 + BitmapCacher.iconDuckBitmap.getHeight() / 2);
        this.paddlePos = new Point(GameManager.screenWidth - BitmapCacher.iconDuckBitmap.getWidth(), GameManager.screenHeight * 85 / 100 + BitmapCacher.iconDuckBitmap.getHeight() / 2);
        this.scorePos = new Point(GameManager.screenWidth * 60 / 100, GameManager.screenHeight * 3 / 100);
        this.backgroundMusic = new Music(100, "/audio/river/background/riverBg", -1);
        this.frameCount = 0;
        this.totalDurationMs = totalDurationMs;
    }

    @Override
    public void update(float deltaTime) {
        if (viewGamePlay.currentScreen == 202) {
            viewGamePlay.player.updateObject(0);
            // In state 202 the layers stay still and no objects are updated or spawned; only the
            // player and the sun advance.
            scrollLayers(0, 0);
            this.sunAnimation.updateFrame();
        } else if (viewGamePlay.currentScreen == 203) {
            viewGamePlay.player.updateObject(0);
            // frameCount advances only in state 203, so time spent in the other states does not
            // use up the run.
            frameCount++;
            // Dividing by 16 treats each update as 16 ms, so 60000 ms gives 3750 spawning frames.
            // After that nothing new spawns, and onStageReady is called on every update while the
            // object list is empty.
            if (frameCount > (this.totalDurationMs / 16)) {
                viewGamePlay.instance.gom.updateObjects();
                viewGamePlay.instance.gom.detectCollision();
                scrollLayers(viewGamePlay.instance.speed, 0);
                if(GameObjectManager.gameObjectList.size() <= 0){
                    viewGamePlay.instance.set_SCREEN_PLAYER_ESCAPED();
                }
            } else {
                // Spawning happens before the objects update, so a new object already moves in the
                // update that adds it.
                this.updateSpawnTimer();
                viewGamePlay.instance.gom.updateObjects();
                viewGamePlay.instance.gom.detectCollision();
                scrollLayers(viewGamePlay.instance.speed, 0);

            }
            this.tick();
            this.sunAnimation.updateFrame();
        } else if (viewGamePlay.currentScreen == 206) {
            // In state 206 only the player, background objects, effects and sun advance.
            viewGamePlay.player.updateObject(0);
            // Only the enemy and spear vectors update here; the main object list, collisions and
            // layers are frozen.
            GameObjectManager.updatEenemyGameObjectVector();
            GameObjectManager.updateSpearsGameObjectVector();
            this.sunAnimation.updateFrame();
        }
    }

    private void tick() {
    }

    private void updateSpawnTimer() {
        spawnTimer++;
        // Reset sets spawnTimer to -1, so the first spawn comes on the 314th spawning update and
        // later ones every 313.
        if (this.spawnTimer > 312) {
            spawnObstacle();
            // After a reset, spawns land on updates 314, 627 and so on every 313. With 60000 ms
            // the spawning phase lasts 3750 updates, so 11 spawns occur, the last on update 3444.
            spawnTimer = 0;
        }
    }

    private static void spawnObstacle() {
        // Cases 0 to 11: 0 spawns a spawner item, and 1 to 4 and 6 spawn decorations 0 to 3 and 5
        // in a random lane. 5 places decoration 4 at the bottom edge, and 7 to 11 spawn a coin
        // row, so coins come up in 5 of 12 spawns.
        int randomType = PlatformService.nextInt(12);
        // Each non-coin case takes one pooled object, while a coin case takes one pooled coin per
        // position in the row.
        if (randomType == 0) {
            GameObject obj = spawnFloatingObject();
            if (obj != null) {
                GameObjectManager.gameObjectList.addElement(obj);
            }
        } else if (randomType == 1) {
            // Random types 1 to 6 all draw from the pool. They differ only in the type argument,
            // and type 5 also differs in position and in its last two arguments.
            RiverStaticObstracle d = (RiverStaticObstracle) viewGamePlay.instance.pool.newObject(RiverStaticObstracle.class);
            float y = randomSpawnY();
            // Everything spawns 1.5 screen widths to the right, off screen, and scrolls in.
            d.initializeObject(GameManager.screenWidth * 3 / 2, y, 0, 0, 0);
            if (d != null) {
                GameObjectManager.gameObjectList.addElement(d);
            }
        } else if (randomType == 2) {
            RiverStaticObstracle d = (RiverStaticObstracle) viewGamePlay.instance.pool.newObject(RiverStaticObstracle.class);
            float y = randomSpawnY();
            d.initializeObject(GameManager.screenWidth * 3 / 2, y, 1, 0, 0);
            if (d != null) {
                GameObjectManager.gameObjectList.addElement(d);
            }
        } else if (randomType == 3) {
            RiverStaticObstracle d = (RiverStaticObstracle) viewGamePlay.instance.pool.newObject(RiverStaticObstracle.class);
            float y = randomSpawnY();
            d.initializeObject(GameManager.screenWidth * 3 / 2, y, 2, 0, 0);
            if (d != null) {
                GameObjectManager.gameObjectList.addElement(d);
            }
        } else if (randomType == 4) {
            RiverStaticObstracle d = (RiverStaticObstracle) viewGamePlay.instance.pool.newObject(RiverStaticObstracle.class);
            float y = randomSpawnY();
            d.initializeObject(GameManager.screenWidth * 3 / 2, y, 3, 0, 0);
            if (d != null) {
                GameObjectManager.gameObjectList.addElement(d);
            }
        } else if (randomType == 5) {
            RiverStaticObstracle d = (RiverStaticObstracle) viewGamePlay.instance.pool.newObject(RiverStaticObstracle.class);
            float y = randomSpawnY();
            //TODO: Does Y play any role here... if yes, fix the placement!
            d.initializeObject(GameManager.screenWidth * 3 / 2, GameManager.screenHeight - (BitmapCacher.brokenTree[0].getHeight() / 2), 4, 30, 50);
            if (d != null) {
                GameObjectManager.gameObjectList.addElement(d);
            }
        } else if (randomType == 6) {
            RiverStaticObstracle d = (RiverStaticObstracle) viewGamePlay.instance.pool.newObject(RiverStaticObstracle.class);
            float y = randomSpawnY();
            d.initializeObject(GameManager.screenWidth * 3 / 2, y, 5, 0, 0);
            if (d != null) {
                GameObjectManager.gameObjectList.addElement(d);
            }
        } else if (randomType == 7 || randomType == 8 || randomType == 9 || randomType == 10 || randomType == 11) {
            // Coins are 48 px apart, and each coin picks its own lane, low (301) or high (302).
            // For example, five coins on an 800-wide screen run from x 1200 to 1392.
            int count = PlatformService.nextInt(5, 9);
            // Coin i sits 48 * i past the spawn x, so the row grows longer with count.
            for (int i = 0; i < count; i++) {
                DiamondCoin c = (DiamondCoin) viewGamePlay.instance.pool.newObject(DiamondCoin.class);
                float y;
                int variant;
                if (PlatformService.nextInt(2) == 0) {
                    y = obstacleYLow;
                    variant = 301;
                } else {
                    y = obstacleYHigh;
                    variant = 302;
                }
                //TODO: What does 31 stand for?
                c.initializeObject(GameManager.screenWidth * 3 / 2 + (i * 48), (int) y, 31, variant);
                // totalCoins counts every coin spawned, and reset zeroes it.
                viewGamePlay.instance.totalCoins++;
                if (c != null) {
                    GameObjectManager.gameObjectList.addElement(c);
                } else { break; }

            }
        }
    }

    private static GameObject spawnFloatingObject() {
        // BrokenTree comes from the same pool but initializes itself with no arguments, unlike the
        // positioned decorations.
        BrokenTree floatingObj = (BrokenTree) viewGamePlay.instance.pool.newObject(BrokenTree.class);
        floatingObj.initializeObject();
        return floatingObj;
    }

    private static float randomSpawnY() {
        // Each call picks one of the two spawn heights on its own, independently of earlier calls.
        int posY = PlatformService.nextInt(2);
        if (posY == 0) {
            return spawnYLow;
        } else {
            return spawnYHigh;
        }

    }

    /**
     * The back layers move at 30% and 50% of speed, and the two front layers at the full speed
     * passed in. The vertical offset is always 0 from update.
     */
    public void scrollLayers(float speed, float offsetY) {
        this.levelBgZDownBitmap[0].update((speed * 30) / 100, offsetY);
        this.levelBgZDownBitmap[1].update((speed * 50) / 100, offsetY);
        // At speed 8 the four layers move 2.4, 4, 8 and 8.
        this.levelBgZDownBitmap[2].update((speed * 100) / 100, offsetY);
        this.levelBgZDownBitmap[3].update((speed * 100) / 100, offsetY);
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch) {
        this.levelBgZDownBitmap[0].paint(spriteBatch);
        this.levelBgZDownBitmap[1].paint(spriteBatch);
        // Background objects are drawn behind the river layers, and the sun frame between the
        // third layer and the front strip.
        GameObjectManager.paintEnemyGameObjectVector(spriteBatch);
        this.levelBgZDownBitmap[2].paint(spriteBatch);
        Bitmap.drawSprite(spriteBatch, this.sunAnimation.spriteFrames[this.sunAnimation.currentState][this.sunAnimation.currentFrame], this.riverPos.x, this.riverPos.y);
        this.levelBgZDownBitmap[3].paint(spriteBatch);

        GameObjectManager.paintDecorationGameObjectVector(spriteBatch);
        GameObjectManager.paintGameObjectVector(spriteBatch);
        // The player is painted after the main objects but before the objects meant to sit on it
        // and before the spears.
        viewGamePlay.player.paintObject(spriteBatch);
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(spriteBatch);
        GameObjectManager.paintSpearGameObjectVector(spriteBatch);
        // The foreground HUD is drawn over the world, and renderBackground is drawn over the HUD.
        renderForeground(spriteBatch);
        viewGamePlay.instance.renderBackground(spriteBatch);
        if(viewGamePlay.currentScreen == 203) {
            // Hack: flash the screen and display a countdown to death while the player is behind
            if (viewGamePlay.player.position.x < TribeRiver._WorldTribesCurrentLoaction.x) {
                flashTicks++;
                if(flashTicks > 4) {
                    Bitmap.fillColor(spriteBatch, 00, 0,
                            GameManager.screenWidth, GameManager.screenHeight, 200, 0, 0, 70);
                    flashFrames++;
                    if(flashFrames > 6) {
                        flashTicks = 0;
                        flashFrames = 0;
                    }
                }

                countdownTicks++;
                // countdownTicks / 60 gives the step, and the digit shown is 6 minus it: 120 ticks
                // give step 2 and show 4.
                int currCount = countdownTicks / 60;
                Game.gameoverFonts.drawString((6 - currCount) + "", spriteBatch,
                        (GameManager.screenWidth / 2) - (Game.smallFont.getStringWidth(currCount + "") / 2),
                        (GameManager.screenHeight / 2) - (Game.smallFont.getStringHeight() / 2),
                        255, 255, 255);
                    // The 376th consecutive draw behind the tribe requests failure; by then the
                    // step is 6, so the digit shown is 0.
                    if(countdownTicks > 375){ viewGamePlay.instance.set_SCREEN_FAILED(); }

            } else{
                // Moving back ahead clears all three counters, so the next time behind starts a
                // full new flash and countdown.
                flashTicks = 0;
                flashFrames = 0;
                countdownTicks = 0;
            }
        }
    }


    public void renderForeground(PolygonSpriteBatch spriteBatch) {
        // The hudBar is scaled horizontally to 40% of screen width. An 800-wide screen and a
        // 160-wide bar give scale 2.
        float hudScale = (((GameManager.screenWidth * 40 / 100) / (float) BitmapCacher.playerTribeLocationIndicatorBg.getWidth()));
        // Only the width is stretched by hudScale; the vertical scale stays 1.
        Bitmap.drawBitmap(spriteBatch, BitmapCacher.playerTribeLocationIndicatorBg, viewGamePlay.instance.pointPlayerTribeLocationIndicatorBg.x, viewGamePlay.instance.pointPlayerTribeLocationIndicatorBg.y, 0, 0, 0, hudScale, 1);

        ((PlayerRiver) viewGamePlay.player).paintplayerLogo(spriteBatch);

        GameObjectManager.paintTribeLogoFromtVector(spriteBatch);
        viewGamePlay.instance.renderDiamondCounter(spriteBatch);
        // This shows the unspent duration in seconds with an "m" suffix. 60000 ms after 600 frames
        // gives 50400 / 1000, shown as "50m".
        Game.smallFont.drawString((int) (((totalDurationMs - (16 * frameCount)) / 1000)) + "m", spriteBatch, viewGamePlay.instance.menuButtonPosition.x, viewGamePlay.instance.menuButtonPosition.y);

        // The buttons are hidden in state 204.
        if(viewGamePlay.currentScreen != 204) {
            if (duckHeld) {
                // Pressed and normal images are each centred on the same button point, so they can
                // differ in size without moving the centre.
                Bitmap.drawBitmap(spriteBatch, BitmapCacher.iconDuckPressedBitmap, this.duckPos.x - BitmapCacher.iconDuckPressedBitmap.getWidth() / 2, this.duckPos.y - BitmapCacher.iconDuckPressedBitmap.getHeight() / 2);
            } else {
                Bitmap.drawBitmap(spriteBatch, BitmapCacher.iconDuckBitmap, this.duckPos.x - BitmapCacher.iconDuckBitmap.getWidth() / 2, this.duckPos.y - BitmapCacher.iconDuckBitmap.getHeight() / 2);
            }

            if (paddleHeld) {
                Bitmap.drawBitmap(spriteBatch, BitmapCacher.iconPeddlePressedBitmap, this.paddlePos.x - BitmapCacher.iconPeddlePressedBitmap.getWidth() / 2, this.paddlePos.y - BitmapCacher.iconPeddlePressedBitmap.getHeight() / 2);
            } else {
                Bitmap.drawBitmap(spriteBatch, BitmapCacher.iconPeddleBitmap, this.paddlePos.x - BitmapCacher.iconPeddleBitmap.getWidth() / 2, this.paddlePos.y - BitmapCacher.iconPeddleBitmap.getHeight() / 2);
            }
        }
    }

    @Override
    public void pointerPressed(int x, int y, int pointerId) {
        // Hit boxes are larger than the images: with a 100-wide duck at x 100, the box spans x 0
        // to 250. The duck is tested first, so a touch inside both boxes goes to the duck. The
        // pointer id is stored so that only this pointer's release clears the button.
        if(x > duckPos.x - BitmapCacher.iconDuckBitmap.getWidth() && x < duckPos.x - BitmapCacher.iconDuckBitmap.getWidth()/2 + BitmapCacher.iconDuckBitmap.getWidth()*2
                && y > duckPos.y - BitmapCacher.iconDuckBitmap.getHeight() && y < duckPos.y - BitmapCacher.iconDuckBitmap.getHeight()/2 + BitmapCacher.iconDuckBitmap.getHeight()*2){
            // The held flag and the player's duck state are set on the same press. Release only
            // clears the flag and calls nothing on the player.
            this.duckHeld = true;
            Debug.print("duck ....");
            ((PlayerRiver) viewGamePlay.player).setDuckState();
            duckPointer = pointerId;
        }
        else if(x > paddlePos.x - BitmapCacher.iconPeddleBitmap.getWidth()/2 && x < paddlePos.x - BitmapCacher.iconPeddleBitmap.getWidth()/2 + BitmapCacher.iconPeddleBitmap.getWidth()*2
                && y > paddlePos.y - BitmapCacher.iconPeddleBitmap.getHeight()*3/2 && y < paddlePos.y + BitmapCacher.iconPeddleBitmap.getHeight()*2){
            ((PlayerRiver) viewGamePlay.player).setFastPeddling();
            // Fast paddling is set on press, and release handling in this class only clears
            // paddleHeld.
            this.paddleHeld = true;
            paddlePointer = pointerId;
        }

    }

    @Override
    public void pointerReleased(int x, int y, int pointerId) {
        // A release clears a held flag only when it comes from the pointer that pressed that
        // button.
        if(duckHeld && pointerId == duckPointer){
            this.duckHeld = false;
        }else if(paddleHeld && pointerId == paddlePointer){
            this.paddleHeld = false;
        }
    }

    /**
     * Drags are ignored; button state changes only on press and release.
     */
    @Override
    public void pointerDragged(int x, int y, int pointerId) {
    }

    /**
     * Swipes change the player's lane, with the key passed through unchanged.
     */
    @Override
    public void handleSwipe(int key) {
        ((PlayerRiver) viewGamePlay.player).changeTheLane(key);
    }

    @Override
    public void reSetMode() {
        // The -1 start delays the first spawn by one extra update. Coin totals restart with the
        // run.
        this.spawnTimer = -1;
        this.frameCount = 0;
        // totalCoins lives on viewGamePlay.instance and is raised once per coin by spawnObstacle.
        viewGamePlay.instance.totalCoins = 0;
    }

    @Override
    public void deallocate() {
        // All four layers are disposed, and frames becomes null, so this object must not be drawn
        // afterwards.
        this.levelBgZDownBitmap[0].deallocate();
        this.levelBgZDownBitmap[1].deallocate();
        this.levelBgZDownBitmap[2].deallocate();
        this.levelBgZDownBitmap[3].deallocate();
        this.levelBgZDownBitmap = null;
        this.riverPos = null;
        this.sunAnimation = null;
        this.paddlePos = null;
        this.duckPos = null;
        // frameCount is cleared here, while spawnTimer and the flash and countdown counters keep
        // their values.
        frameCount = 0;
    }

    @Override
    public void keyPressed(int keyCode) {}

    @Override
    public void keyRepeated(int keyCode) {}

    @Override
    public void keyReleased(int keyCode) {}

    @Override
    public void paintGUI(PolygonSpriteBatch g) {}

    @Override
    public void onBackKey() {}
}
