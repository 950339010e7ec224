package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.ScrollingLayer;
import com.taltavik.world.Vector3;

/**
 * Four-layer river stage for a timed run. It spawns obstacles and coin rows for a fixed number of
 * frames, draws the duck and paddle buttons, and counts down to game over while the player is
 * behind PatrolHazard.
 */
public class RiverBackground extends DrawableObject {

    /**
     * These values read GameManager.screenHeight once, when the class is first loaded, and do not
     * follow later size changes. On a 480-high screen bankY is about 346.
     */
    public static float bankY = GameManager.screenHeight * 72 / 100;
    public static float duckY = GameManager.screenHeight * 82 / 100;
    public static float spawnYLow = GameManager.screenHeight * 80 / 100;
    public static float spawnYHigh = GameManager.screenHeight * 89 / 100;
    public static float obstacleYLow = GameManager.screenHeight * 74 / 100;
    public static float obstacleYHigh = GameManager.screenHeight * 88 / 100;
    int flashTicks = 0;
    int flashFrames = 0;
    int countdownTicks = 0;
    int spawnTimer;
    AnimationController sunAnimation;
    boolean duckHeld;
    boolean paddleHeld;
    Vector3 riverPos;
    Vector3 duckPos;
    Vector3 paddlePos;
    Vector3 scorePos;
    int frameCount;
    double totalDurationMs;
    int duckPointer;
    int paddlePointer;

    public RiverBackground(long totalDurationMs) {
        this.type = 705;
        Bitmap2 riverBg1 = new Bitmap2("/images/backgrounds/river/riverBg1.png");
        Bitmap2 riverBg2 = new Bitmap2("/images/backgrounds/river/riverBg2.png");
        Bitmap2 riverBg3 = new Bitmap2("/images/backgrounds/river/riverBg3.png");
        Bitmap2 riverBg4 = new Bitmap2("/images/backgrounds/river/riverBg4.png");
        this.sunAnimation = new Animation(null);
        this.sunAnimation.setBoneData(Assets.sunFrames, 400);
        this.frames = new ScrollingLayer[4];
        this.frames[0] = new ScrollingLayer(riverBg1, 0, 0);
        this.frames[1] = new ScrollingLayer(riverBg2, 0, 0);
        this.frames[2] = new ScrollingLayer(riverBg3, 0, GameManager.screenHeight * 63 / 100);
        this.riverPos = new Vector3(0, GameManager.screenHeight * 72 / 100);
        this.frames[3] = new ScrollingLayer(riverBg4, 0, GameManager.screenHeight * 90 / 100);
        // The buttons sit one duck-image width in from each edge and half an image below 85% of
        // screen height. The paddle also uses the duck image's width, so the two are mirrored.
        this.duckPos = new Vector3(Assets.duckImage.getWidth(), GameManager.screenHeight * 85 / 100 + Assets.duckImage.getHeight() / 2);
        this.paddlePos = new Vector3(GameManager.screenWidth - Assets.duckImage.getWidth(), GameManager.screenHeight * 85 / 100 + Assets.duckImage.getHeight() / 2);
        this.scorePos = new Vector3(GameManager.screenWidth * 60 / 100, GameManager.screenHeight * 3 / 100);
        this.position = new MusicPlayer(100, "/audio/river/background/riverBg", -1);
        this.frameCount = 0;
        this.totalDurationMs = totalDurationMs;
    }

    @Override
    public void update(float deltaTime) {
        if (GameContext.gameState == 202) {
            GameContext.player.update(0);
            scrollLayers(0, 0);
            this.sunAnimation.update();
        } else if (GameContext.gameState == 203) {
            GameContext.player.update(0);
            frameCount++;
            // Dividing by 16 treats each update as 16 ms, so 60000 ms gives 3750 spawning frames.
            // After that nothing new spawns, and onStageReady is called on every update while the
            // object list is empty.
            if (frameCount > (this.totalDurationMs / 16)) {
                GameContext.instance.gameObjectManager.updateAll();
                GameContext.instance.gameObjectManager.checkCollisions();
                scrollLayers(GameContext.instance.scorePerFrame, 0);
                if(ObjectManager.objects.size() <= 0){
                    GameContext.instance.onStageReady();
                }
            } else {
                this.updateSpawnTimer();
                GameContext.instance.gameObjectManager.updateAll();
                GameContext.instance.gameObjectManager.checkCollisions();
                scrollLayers(GameContext.instance.scorePerFrame, 0);

            }
            this.tick();
            this.sunAnimation.update();
        } else if (GameContext.gameState == 206) {
            // In state 206 only the player, background objects, effects and sun advance.
            GameContext.player.update(0);
            ObjectManager.updateBackground();
            ObjectManager.updateEffects();
            this.sunAnimation.update();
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
            spawnTimer = 0;
        }
    }

    private static void spawnObstacle() {
        // Cases 0 to 11: 0 spawns a spawner item, and 1 to 4 and 6 spawn decorations 0 to 3 and 5
        // in a random lane. 5 places decoration 4 at the bottom edge, and 7 to 11 spawn a coin
        // row, so coins come up in 5 of 12 spawns.
        int randomType = PlatformService.randomInt(12);
        if (randomType == 0) {
            GameState obj = spawnFloatingObject();
            if (obj != null) {
                ObjectManager.objects.add(obj);
            }
        } else if (randomType == 1) {
            Decoration d = (Decoration) GameContext.instance.objectPool.obtain(Decoration.class);
            float y = randomSpawnY();
            // Everything spawns 1.5 screen widths to the right, off screen, and scrolls in.
            d.place(GameManager.screenWidth * 3 / 2, y, 0, 0, 0);
            if (d != null) {
                ObjectManager.objects.add(d);
            }
        } else if (randomType == 2) {
            Decoration d = (Decoration) GameContext.instance.objectPool.obtain(Decoration.class);
            float y = randomSpawnY();
            d.place(GameManager.screenWidth * 3 / 2, y, 1, 0, 0);
            if (d != null) {
                ObjectManager.objects.add(d);
            }
        } else if (randomType == 3) {
            Decoration d = (Decoration) GameContext.instance.objectPool.obtain(Decoration.class);
            float y = randomSpawnY();
            d.place(GameManager.screenWidth * 3 / 2, y, 2, 0, 0);
            if (d != null) {
                ObjectManager.objects.add(d);
            }
        } else if (randomType == 4) {
            Decoration d = (Decoration) GameContext.instance.objectPool.obtain(Decoration.class);
            float y = randomSpawnY();
            d.place(GameManager.screenWidth * 3 / 2, y, 3, 0, 0);
            if (d != null) {
                ObjectManager.objects.add(d);
            }
        } else if (randomType == 5) {
            Decoration d = (Decoration) GameContext.instance.objectPool.obtain(Decoration.class);
            float y = randomSpawnY();
            //TODO: Does Y play any role here... if yes, fix the placement!
            d.place(GameManager.screenWidth * 3 / 2, GameManager.screenHeight - (Assets.obstacleImages[0].getHeight() / 2), 4, 30, 50);
            if (d != null) {
                ObjectManager.objects.add(d);
            }
        } else if (randomType == 6) {
            Decoration d = (Decoration) GameContext.instance.objectPool.obtain(Decoration.class);
            float y = randomSpawnY();
            d.place(GameManager.screenWidth * 3 / 2, y, 5, 0, 0);
            if (d != null) {
                ObjectManager.objects.add(d);
            }
        } else if (randomType == 7 || randomType == 8 || randomType == 9 || randomType == 10 || randomType == 11) {
            // Coins are 48 px apart, and each coin picks its own lane, low (301) or high (302).
            // For example, five coins on an 800-wide screen run from x 1200 to 1392.
            int count = PlatformService.randomRange(5, 9);
            for (int i = 0; i < count; i++) {
                Coin c = (Coin) GameContext.instance.objectPool.obtain(Coin.class);
                float y;
                int variant;
                if (PlatformService.randomInt(2) == 0) {
                    y = obstacleYLow;
                    variant = 301;
                } else {
                    y = obstacleYHigh;
                    variant = 302;
                }
                //TODO: What does 31 stand for?
                c.setupWithVariant(GameManager.screenWidth * 3 / 2 + (i * 48), (int) y, 31, variant);
                // totalCoins counts every coin spawned, and reset zeroes it.
                GameContext.instance.totalCoins++;
                if (c != null) {
                    ObjectManager.objects.add(c);
                } else { break; }

            }
        }
    }

    private static GameState spawnFloatingObject() {
        SpawnerItem floatingObj = (SpawnerItem) GameContext.instance.objectPool.obtain(SpawnerItem.class);
        floatingObj.spawnItems();
        return floatingObj;
    }

    private static float randomSpawnY() {
        int posY = PlatformService.randomInt(2);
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
        this.frames[0].scroll((speed * 30) / 100, offsetY);
        this.frames[1].scroll((speed * 50) / 100, offsetY);
        this.frames[2].scroll((speed * 100) / 100, offsetY);
        this.frames[3].scroll((speed * 100) / 100, offsetY);
    }

    @Override
    public void render(PolygonSpriteBatch spriteBatch) {
        this.frames[0].draw(spriteBatch);
        this.frames[1].draw(spriteBatch);
        // Background objects are drawn behind the river layers, and the sun frame between the
        // third layer and the front strip.
        ObjectManager.drawBackground(spriteBatch);
        this.frames[2].draw(spriteBatch);
        Bitmap2.drawFrameAtFloat(spriteBatch, this.sunAnimation.frames[this.sunAnimation.currentAnim][this.sunAnimation.previousAnim], this.riverPos.x, this.riverPos.y);
        this.frames[3].draw(spriteBatch);

        ObjectManager.drawSprites(spriteBatch);
        ObjectManager.drawMainObjects(spriteBatch);
        GameContext.player.paint(spriteBatch);
        ObjectManager.drawForeground(spriteBatch);
        ObjectManager.drawEffects(spriteBatch);
        renderForeground(spriteBatch);
        GameContext.instance.renderBackground(spriteBatch);
        if(GameContext.gameState == 203) {
            // Hack: flash the screen and display a countdown to death while the player is behind
            if (GameContext.player.position.x < PatrolHazard.farthestPos.x) {
                flashTicks++;
                if(flashTicks > 4) {
                    Bitmap2.drawSized(spriteBatch, 00, 0,
                            GameManager.screenWidth, GameManager.screenHeight, 200, 0, 0, 70);
                    flashFrames++;
                    if(flashFrames > 6) {
                        flashTicks = 0;
                        flashFrames = 0;
                    }
                }

                countdownTicks++;
                int currCount = countdownTicks / 60;
                GameMain.gameOverFont.drawText((6 - currCount) + "", spriteBatch,
                        (GameManager.screenWidth / 2) - (GameMain.gameFont.textWidth(currCount + "") / 2),
                        (GameManager.screenHeight / 2) - (GameMain.gameFont.getHeight() / 2),
                        255, 255, 255);
                    if(countdownTicks > 375){ GameContext.instance.showGameOverScreen(); }

            } else{
                flashTicks = 0;
                flashFrames = 0;
                countdownTicks = 0;
            }
        }
    }


    public void renderForeground(PolygonSpriteBatch spriteBatch) {
        // The hudBar is scaled horizontally to 40% of screen width. An 800-wide screen and a
        // 160-wide bar give scale 2.
        float hudScale = (((GameManager.screenWidth * 40 / 100) / (float) Assets.hudBar.getWidth()));
        Bitmap2.drawScaled(spriteBatch, Assets.hudBar, GameContext.instance.hudPosition.x, GameContext.instance.hudPosition.y, 0, 0, 0, hudScale, 1);

        ((DuckRunner) GameContext.player).drawOverlay(spriteBatch);

        ObjectManager.drawOverlays(spriteBatch);
        GameContext.instance.renderDiamondCounter(spriteBatch);
        // This shows the unspent duration in seconds with an "m" suffix. 60000 ms after 600 frames
        // gives 50400 / 1000, shown as "50m".
        GameMain.gameFont.drawText((int) (((totalDurationMs - (16 * frameCount)) / 1000)) + "m", spriteBatch, GameContext.instance.menuButtonPosition.x, GameContext.instance.menuButtonPosition.y);

        // The buttons are hidden in state 204.
        if(GameContext.gameState != 204) {
            if (duckHeld) {
                Bitmap2.drawAtFloat(spriteBatch, Assets.duckHeldImage, this.duckPos.x - Assets.duckHeldImage.getWidth() / 2, this.duckPos.y - Assets.duckHeldImage.getHeight() / 2);
            } else {
                Bitmap2.drawAtFloat(spriteBatch, Assets.duckImage, this.duckPos.x - Assets.duckImage.getWidth() / 2, this.duckPos.y - Assets.duckImage.getHeight() / 2);
            }

            if (paddleHeld) {
                Bitmap2.drawAtFloat(spriteBatch, Assets.paddleHeldImage, this.paddlePos.x - Assets.paddleHeldImage.getWidth() / 2, this.paddlePos.y - Assets.paddleHeldImage.getHeight() / 2);
            } else {
                Bitmap2.drawAtFloat(spriteBatch, Assets.paddleImage, this.paddlePos.x - Assets.paddleImage.getWidth() / 2, this.paddlePos.y - Assets.paddleImage.getHeight() / 2);
            }
        }
    }

    @Override
    public void onPointerDown(int pointerId, int x, int y) {
        // Hit boxes are larger than the images: with a 100-wide duck at x 100, the box spans x 0
        // to 250. The duck is tested first, so a touch inside both boxes goes to the duck. The
        // pointer id is stored so that only this pointer's release clears the button.
        if(x > duckPos.x - Assets.duckImage.getWidth() && x < duckPos.x - Assets.duckImage.getWidth()/2 + Assets.duckImage.getWidth()*2
                && y > duckPos.y - Assets.duckImage.getHeight() && y < duckPos.y - Assets.duckImage.getHeight()/2 + Assets.duckImage.getHeight()*2){
            this.duckHeld = true;
            Log.logInfo("duck ....");
            ((DuckRunner) GameContext.player).startDuck();
            duckPointer = pointerId;
        }
        else if(x > paddlePos.x - Assets.paddleImage.getWidth()/2 && x < paddlePos.x - Assets.paddleImage.getWidth()/2 + Assets.paddleImage.getWidth()*2
                && y > paddlePos.y - Assets.paddleImage.getHeight()*3/2 && y < paddlePos.y + Assets.paddleImage.getHeight()*2){
            ((DuckRunner) GameContext.player).startPaddle();
            this.paddleHeld = true;
            paddlePointer = pointerId;
        }

    }

    @Override
    public void onPointerUp(int pointerId, int x, int y) {
        // A release clears a held flag only when it comes from the pointer that pressed that
        // button.
        if(duckHeld && pointerId == duckPointer){
            this.duckHeld = false;
        }else if(paddleHeld && pointerId == paddlePointer){
            this.paddleHeld = false;
        }
    }

    @Override
    public void onPointerDragged(int pointerId, int x, int y) {
    }

    @Override
    public void onKey(int key) {
        ((DuckRunner) GameContext.player).onKey(key);
    }

    @Override
    public void reset() {
        // The -1 start delays the first spawn by one extra update. Coin totals restart with the
        // run.
        this.spawnTimer = -1;
        this.frameCount = 0;
        GameContext.instance.totalCoins = 0;
    }

    @Override
    public void dispose() {
        // All four layers are disposed, and frames becomes null, so this object must not be drawn
        // afterwards.
        this.frames[0].dispose();
        this.frames[1].dispose();
        this.frames[2].dispose();
        this.frames[3].dispose();
        this.frames = null;
        this.riverPos = null;
        this.sunAnimation = null;
        this.paddlePos = null;
        this.duckPos = null;
        frameCount = 0;
    }
}
