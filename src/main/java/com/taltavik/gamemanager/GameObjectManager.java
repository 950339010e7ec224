/*
 * Holds the game's live objects in five static lists (general, enemy, spear, decoration and
 * drawn-over-player) plus a message queue, and updates, paints and collides them each frame.
 * updateObjects runs each list's update in turn, returning finished objects to
 * viewGamePlay.instance.pool and removing them from their list. Enemies leave only through
 * collisions or the clearing methods. paintObjects layers enemies, decorations, general objects,
 * the player and the over-player list. detectCollision tests the player's rectangle against three
 * lists, and the getObstracle overloads look for the general object under a point. The lists are
 * static but created by the constructor, so a manager must be constructed before any static method
 * is called.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.junglerun.Constants;
import com.taltavik.junglerun.DecorationGameObject;
import com.taltavik.junglerun.DiamondCoin;
import com.taltavik.junglerun.ObstracleInfo;
import com.taltavik.junglerun.SoundManager;
import com.taltavik.junglerun.Spear;
import com.taltavik.junglerun.Tribe;
import com.taltavik.junglerun.TribeRiver;
import com.taltavik.junglerun.viewGamePlay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Sound;

public class GameObjectManager {
    /**
     * General objects. They are painted just under the player, and this is the only list searched
     * by getObstracle.
     */
    public static ArrayList gameObjectList;
    public static MessageQueue msgQueue;
    public static ArrayList spearsGameObjectVector;
    public static ArrayList enemyGameObjectVector;
    /**
     * Shared flag that the update loops read right after each object's updateObject call. The
     * spear, general and over-player loops reset it to false before that call, so setting it true
     * during the call asks the loop to reclaim and remove that object.
     */
    public static boolean removeThisobject = false;
    public static ArrayList decorationGameObject;
    /**
     * Objects painted after the player, so they cover it. They share gameObjectList's update and
     * reclaim rules and take part in player collisions.
     */
    public static ArrayList gameObjectListToDrawOnPlayer;
    /**
     * Latch so the spear volley from updatEenemyGameObjectVector fires once. It is cleared when an
     * enemy comes back into range.
     */
    public static boolean isGamePlaySpearsThrown;
    public int noOfTribesOutOffScreenCounter = 0;
    public boolean isSpearThrown;
    public boolean isAllTribesOutOffScreen;
    public boolean isTribeSpawn;

    /**
     * Reclaim line at 20% of the screen width left of x = 0, so a screen width of 800 gives -160.
     * Static initializers run only once, so initStatics recomputes this value.
     */
    static float HORIZONTAL_RECLAIM_RANGE = -(GameManager.screenWidth * 20) / 100;
    /**
     * Tighter reclaim line for decorations at 5% of the screen width, which is -40 for a width of
     * 800.
     */
    static float HORIZONTAL_RECLAIM_RANGE_FOR_DECORATION_OBJECTS = -(GameManager.screenWidth * 5) / 100;

    /**
     * Creates fresh lists and a message queue. Because the fields are static, a new manager
     * replaces the lists of any earlier one, and all update, paint and query methods need this to
     * have run first.
     */
    public GameObjectManager() {
        gameObjectList = new ArrayList();
        msgQueue = new MessageQueue();
        enemyGameObjectVector = new ArrayList();
        decorationGameObject = new ArrayList();
        gameObjectListToDrawOnPlayer = new ArrayList();
        spearsGameObjectVector = new ArrayList();
        msgQueue = new MessageQueue();
    }

    /**
     * Nulls gameObjectList and msgQueue, which the constructor must then recreate, and recomputes
     * both reclaim lines from the current screen width. The other lists and flags are left as they
     * are.
     */
    public static void initStatics() {
        gameObjectList = null;
        msgQueue = null;
        removeThisobject = false;
        HORIZONTAL_RECLAIM_RANGE = -(GameManager.screenWidth * 20) / 100;
        HORIZONTAL_RECLAIM_RANGE_FOR_DECORATION_OBJECTS = -(GameManager.screenWidth * 5) / 100;
    }

    /**
     * Fixed per-frame order: general objects, then enemies (which may throw a spear volley),
     * spears, decorations and the over-player list.
     */
    public void updateObjects() {
        updateGameObjectList();
        updatEenemyGameObjectVector();
        updateSpearsGameObjectVector();
        updateDecorationGameObject();
        updateGameObjectListToDrawOnPlayer();
    }

    public static void updateGameObjectList() {
        for (int i = 0; i < gameObjectList.size(); i++) {
            GameObject gameObject = (GameObject) gameObjectList.elementAt(i);
            removeThisobject = false;
            gameObject.updateObject(0.0f);
            float addDistance = 0;
            if (gameObject.imageSet != null) {
                // Half the sprite width is added so an object goes only once its right half has
                // passed the line. At x = -200 with width 60, -200 + 30 = -170 < -160, so it is
                // reclaimed. Objects without an imageSet use x alone.
                addDistance = gameObject.imageSet.getWidth() / 2;
            }
            //remove object conditions
            if (gameObject.position.x + addDistance < HORIZONTAL_RECLAIM_RANGE
                    || removeThisobject) {
                viewGamePlay.instance.pool.reclaimObject(gameObject);
                gameObjectList.removeElement(gameObject);
                // Steps back because removeElement shifts the next object into index i. Without
                // this, that object would miss this frame's update.
                i--;
            }
        }

        //Stop coin sound
        if (SoundManager.isPlaying(Constants.SOUND_COIN)) {
            DiamondCoin.coinSoundStartTimer++;
            if (DiamondCoin.coinSoundStartTimer > 25) {
                SoundManager.stop(Constants.SOUND_COIN);
                DiamondCoin.coinSoundStartTimer = 0;
            }
        }

    }

    /**
     * Number of enemies found in range during one updatEenemyGameObjectVector call. It is rebuilt
     * from zero on each call.
     */
    private static int tribeInsideScreenCounter = 0;

    /** Update all enemies */
    public static void updatEenemyGameObjectVector() {
        for (int i = 0; i < enemyGameObjectVector.size(); i++) {
            GameObject tmp = (GameObject) enemyGameObjectVector.elementAt(i);
            tmp.updateObject(0.0f);
            // An enemy is in range when it is at or right of the same -20% screen-width line used
            // for reclaiming. With width 800, an enemy at x = -150 counts and one at -170 does
            // not.
            if (tmp.position.x >= -GameManager.screenWidth * 20 / 100)
                tribeInsideScreenCounter++;
        }

        // Mode 705 skips the spear logic. In that mode varyTribeVolume reads TribeRiver instead of
        // Tribe.
        if (viewGamePlay.modeID != 705) {
            // Throws one volley when no enemy is in range, the tribe slow-down power is off and
            // the player is running. The flag then blocks repeats on the following frames.
            if (tribeInsideScreenCounter == 0 && isGamePlaySpearsThrown == false
                    && Tribe.isTribeSlowDownPowerActivated == false
                    && viewGamePlay.player.isRunState()) {

                isGamePlaySpearsThrown = true;
                throwSpears();
            }
            // Re-arms the volley once at least one enemy is back in range.
            if (tribeInsideScreenCounter >= 1 && isGamePlaySpearsThrown == true) {
                isGamePlaySpearsThrown = false;
            }
        }

        varyTribeVolume();
        // Reset after varyTribeVolume so the next call counts from zero.
        tribeInsideScreenCounter = 0;

        // The slow-down power is evaluated only while it is active, after all enemies have moved.
        if (Tribe.isTribeSlowDownPowerActivated) {
            Tribe.evaluteTribeSlowDownPower();
        }

    }

    /**
     * On screens 203 and 206, keeps the chase sound playing and sets its volume from the
     * horizontal gap between the player and the tribe.
     */
    private static void varyTribeVolume() {
        if (viewGamePlay.currentScreen == 203 || viewGamePlay.currentScreen == 206) {

            if (!SoundManager.isPlaying(Constants.SOUND_TRIBE_CHASING)) {
                SoundManager.play(Constants.SOUND_TRIBE_CHASING);
            }
            if (SoundManager.sounds != null) {
                Sound s = (Sound) SoundManager.sounds.get(Constants.SOUND_TRIBE_CHASING);
                float tribePosX = 0;
                float playerPosX = 0;

                if (viewGamePlay.modeID == 705) {
                    tribePosX = TribeRiver._WorldTribesCurrentLoaction.x;
                    playerPosX = viewGamePlay.player.position.x;

                } else {
                    // The tribe's world location is shifted by map.startX before being compared
                    // with the player's position. In mode 705 the TribeRiver location is used as
                    // it is.
                    tribePosX = Tribe._WorldTribesCurrentLoaction - (viewGamePlay.map.startX);
                    playerPosX = viewGamePlay.player.position.x;
                }
                // setVolume gets the raw gap: a player at 300 and a tribe at 100 gives 200. How
                // that number maps to loudness is up to Sound.
                if (s != null) s.setVolume(playerPosX - tribePosX);
            }
        }

    }

    /**
     * Starts the chase sound on screens 203 and 206 when two or more enemies are counted in range.
     * Otherwise, while the sound still plays, it counts calls and stops the sound on the 125th.
     */
    private static void playOrStopTribeSound() {
        if (tribeInsideScreenCounter >= 2) {
            if (!SoundManager.isPlaying(Constants.SOUND_TRIBE_CHASING)) {
                if (viewGamePlay.currentScreen == 203 || viewGamePlay.currentScreen == 206) {
                    SoundManager.play(Constants.SOUND_TRIBE_CHASING);
                }
            }
        } else if (SoundManager.isPlaying(Constants.SOUND_TRIBE_CHASING)) {
            tribeSoundStopCounter++;
            if (tribeSoundStopCounter >= 125) {
                SoundManager.stop(Constants.SOUND_TRIBE_CHASING);
                tribeSoundStopCounter = 0;
            }
        }
    }

    /**
     * Counts calls made while the chase sound plays with fewer than two enemies in range. It is
     * reset only when the sound is stopped.
     */
    static int tribeSoundStopCounter = 0;

    /**
     * update All SPears
     */
    public static void updateSpearsGameObjectVector() {
        // Spears leave this list only by setting removeThisobject; there is no position check for
        // them.
        for (int i = 0; i < spearsGameObjectVector.size(); i++) {
            GameObject tmp = (GameObject) spearsGameObjectVector.elementAt(i);
            removeThisobject = false;
            tmp.updateObject(0.0f);
            if (removeThisobject) {
                viewGamePlay.instance.pool.reclaimObject(tmp);
                spearsGameObjectVector.removeElement(tmp);
                i--;
            }
        }

    }

    /**
     * Update all decoration objects
     */
    public static void updateDecorationGameObject() {
        // Decorations use the no-argument updateObject and never look at removeThisobject. They
        // are reclaimed past the 5% line or when y drops below 0.
        for (int i = 0; i < decorationGameObject.size(); i++) {
            DecorationGameObject tmp = (DecorationGameObject) decorationGameObject.elementAt(i);
            tmp.updateObject();
            if (tmp.position.x < HORIZONTAL_RECLAIM_RANGE_FOR_DECORATION_OBJECTS ||
                    tmp.position.y < 0) {
                viewGamePlay.instance.pool.reclaimObject(tmp);
                decorationGameObject.removeElement(tmp);
                i--;
            }
        }

    }

    /**
     * Same update and reclaim rules as updateGameObjectList, applied to the over-player list.
     */
    public static void updateGameObjectListToDrawOnPlayer() {
        for (int i = 0; i < gameObjectListToDrawOnPlayer.size(); i++) {
            GameObject gameObject = (GameObject) gameObjectListToDrawOnPlayer.elementAt(i);
            removeThisobject = false;
            gameObject.updateObject(0.0f);
            float addDistance = 0;
            if (gameObject.imageSet != null) {
                addDistance = gameObject.imageSet.getWidth() / 2;
            }
            //remove object conditions
            if (gameObject.position.x + addDistance < HORIZONTAL_RECLAIM_RANGE
                    || removeThisobject) {
                viewGamePlay.instance.pool.reclaimObject(gameObject);
                gameObjectListToDrawOnPlayer.removeElement(gameObject);
                i--;
            }
        }
    }

    /** Paint Object */
    public void paintObjects(PolygonSpriteBatch g) {
        paintEnemyGameObjectVector(g);
        paintDecorationGameObjectVector(g);
        paintGameObjectVector(g);
        viewGamePlay.player.paintObject(g);

        paintGameObjectVectorToDrawOnPlayer(g);

    }

    /** Paint objects drawn over the player */
    public static void paintGameObjectVectorToDrawOnPlayer(PolygonSpriteBatch g) {
        for (int i = 0; i < gameObjectListToDrawOnPlayer.size(); i++) {
            GameObject tmp = (GameObject) gameObjectListToDrawOnPlayer.elementAt(i);
            tmp.paintObject(g);

        }
    }

    /** Paint GameObjectVector */
    public static void paintGameObjectVector(PolygonSpriteBatch g) {
        for (int i = 0; i < gameObjectList.size(); i++) {
            GameObject tmp = (GameObject) gameObjectList.elementAt(i);
            tmp.paintObject(g);

        }
    }

    /** Paint decoration objects */
    public static void paintDecorationGameObjectVector(PolygonSpriteBatch g) {
        for (int i = 0; i < decorationGameObject.size(); i++) {
            DecorationGameObject tmp = (DecorationGameObject) decorationGameObject.elementAt(i);
            tmp.paintObject(g);

        }
    }

    /** Paint enemies */
    public static void paintEnemyGameObjectVector(PolygonSpriteBatch g) {
        for (int i = 0; i < enemyGameObjectVector.size(); i++) {
            GameObject tmp = (GameObject) enemyGameObjectVector.elementAt(i);
            tmp.paintObject(g);
        }
    }

    /** Paint logos of the tribes */
    public static void paintEnemyLogoFromtVector(PolygonSpriteBatch g) {
        for (int i = 0; i < enemyGameObjectVector.size(); i++) {
            Tribe tmp = (Tribe) enemyGameObjectVector.elementAt(i);
            tmp.paintLogo(g);
        }

    }

    /** Paint logos of the river tribes */
    public static void paintTribeLogoFromtVector(PolygonSpriteBatch g) {
        for (int i = 0; i < enemyGameObjectVector.size(); i++) {
            TribeRiver tmp = (TribeRiver) enemyGameObjectVector.elementAt(i);
            tmp.paintLogo(g);
        }

    }

    /** Paint spears */
    public static void paintSpearGameObjectVector(PolygonSpriteBatch g) {
        for (int i = 0; i < spearsGameObjectVector.size(); i++) {
            GameObject tmp = (GameObject) spearsGameObjectVector.elementAt(i);
            tmp.paintObject(g);
        }
    }

    /** Check for collision of the player with game objects and enemies */
    public void detectCollision() {

        GameObject go1 = viewGamePlay.player;
        int i;

        for (i = 0; i < gameObjectList.size(); i++) {

            GameObject go2 = (GameObject) gameObjectList.elementAt(i);
            if (go1 != go2 && go1.collisionRect != null && go2.collisionRect != null
                    && go1.collisionRect.right > go2.collisionRect.left
                    && go1.collisionRect.bottom > go2.collisionRect.top
                    && go2.collisionRect.right > go1.collisionRect.left
                    && go2.collisionRect.bottom > go1.collisionRect.top) {
                // A true result from the other object reclaims it to the pool and drops it from
                // the list.
                if (go2.onCollision(go1)) {
                    viewGamePlay.instance.pool.reclaimObject(go2);
                    gameObjectList.removeElement(go2);
                }

                // The player's return value is ignored; the call is made only for its effects.
                if (go1.onCollision(go2)) {
                }
            }

        }

        for (i = 0; i < gameObjectListToDrawOnPlayer.size(); i++) {

            GameObject go2 = (GameObject) gameObjectListToDrawOnPlayer.elementAt(i);
            if (go1 != go2 && go1.collisionRect != null && go2.collisionRect != null
                    && go1.collisionRect.right > go2.collisionRect.left
                    && go1.collisionRect.bottom > go2.collisionRect.top
                    && go2.collisionRect.right > go1.collisionRect.left
                    && go2.collisionRect.bottom > go1.collisionRect.top) {
                if (go2.onCollision(go1)) {
                    viewGamePlay.instance.pool.reclaimObject(go2);
                    gameObjectListToDrawOnPlayer.removeElement(go2);
                }

                if (go1.onCollision(go2)) {
                }
            }

        }

        // check with enemy
        for (i = 0; i < enemyGameObjectVector.size(); i++) {
            GameObject go2 = (GameObject) enemyGameObjectVector.elementAt(i);

            // This loop has neither the self check nor the player-rectangle null check of the
            // first two loops, so the player must have a collisionRect here.
            if (go2.collisionRect != null && go1.collisionRect.right > go2.collisionRect.left
                    && go1.collisionRect.bottom > go2.collisionRect.top
                    && go2.collisionRect.right > go1.collisionRect.left
                    && go2.collisionRect.bottom > go1.collisionRect.top) {

                if (go2.onCollision(go1)) {
                    viewGamePlay.instance.pool.reclaimObject(go2);
                    enemyGameObjectVector.removeElement(go2);
                }

                if (go1.onCollision(go2)) {
                }
            }
        }

    }

    /**
     * Clears all lists without returning their objects to the pool, then drops the font and the
     * queue. msgQueue is null afterwards, so the constructor must run again before the queue is
     * used.
     */
    public void deallocate() {
        gameObjectList.removeAllElements();
        msgQueue.messageList.removeAllElements();
        enemyGameObjectVector.removeAllElements();
        spearsGameObjectVector.removeAllElements();
        decorationGameObject.removeAllElements();
        gameObjectListToDrawOnPlayer.removeAllElements();

        msgQueue.messageFont = null;
        msgQueue = null;
    }

    /**
     * Returns every object from all five lists to the pool before clearing them. It empties the
     * message list but keeps the queue and its font.
     */
    public void emptyAllVectors() {
        int i = 0;

        for (i = 0; i < gameObjectList.size(); i++) {
            viewGamePlay.instance.pool.reclaimObject(gameObjectList.elementAt(i));
        }
        gameObjectList.removeAllElements();

        for (i = 0; i < enemyGameObjectVector.size(); i++) {
            viewGamePlay.instance.pool.reclaimObject(enemyGameObjectVector.elementAt(i));
        }
        enemyGameObjectVector.removeAllElements();

        for (i = 0; i < spearsGameObjectVector.size(); i++) {
            viewGamePlay.instance.pool.reclaimObject(spearsGameObjectVector.elementAt(i));
        }
        spearsGameObjectVector.removeAllElements();

        for (i = 0; i < decorationGameObject.size(); i++) {
            viewGamePlay.instance.pool.reclaimObject(decorationGameObject.elementAt(i));
        }
        decorationGameObject.removeAllElements();

        for (i = 0; i < gameObjectListToDrawOnPlayer.size(); i++) {
            viewGamePlay.instance.pool.reclaimObject(gameObjectListToDrawOnPlayer.elementAt(i));
        }
        gameObjectListToDrawOnPlayer.removeAllElements();

        msgQueue.messageList.removeAllElements();
    }

    // Check for collision with tiles
    public ObstracleInfo getObstracle(int x, int y) {
        ObstracleInfo info;
        int i = 0;
        while (i < gameObjectList.size()) {

            GameObject go1 = (GameObject) gameObjectList.elementAt(i);
            if (go1.ID != 100 && go1.ID != 35
                    && go1.ID != 101 && go1.ID != 30
                    && go1.ID != 31
                    && go1.ID != 41
                    && go1.ID != 1
                    && go1.ID != 49
                    && !(viewGamePlay.map != null && viewGamePlay.map.isPowerUpTileId(go1.ID))
                    && go1.ID != 103
                    && go1.ID != 8
                    && go1.ID != 7
                    && go1.ID != 32
                    && go1.ID != 54 && go1.collisionRect != null) {

                // The bounds are strict, so a point lying on an edge is not inside.
                if (go1.collisionRect.left < x && go1.collisionRect.right > x && go1.collisionRect.top < y && go1.collisionRect.bottom > y) {
                    info = new ObstracleInfo();
                    // Set position
                    info.tileID = go1.ID;
                    info.position.x = go1.collisionRect.left;
                    info.position.y = go1.collisionRect.top;
                    info.sprite = go1;
                    return info;
                }
            }

            i++;
        }

        return null;
    }

    // Check for collision with Sprite
    public ObstracleInfo getObstracle(GameObject go, int x, int y) {
        ObstracleInfo info;
        int i = 0;
        while (i < gameObjectList.size()) {

            GameObject go1 = (GameObject) gameObjectList.elementAt(i);
            if (go1.collisionRect != null && go.collisionRect != null
                    && go1.ID != 100
                    && go1.ID != 49
                    && go1.ID != 101
                    && go1.ID != 30
                    && go1.ID != 31
                    && go1.ID != 41
                    && !viewGamePlay.map.isPowerUpTileId(go1.ID)
                    && go1.ID != 103
                    && go != go1) {

                if (go1.collisionRect.left < x && go1.collisionRect.right > x && go1.collisionRect.top < y && go1.collisionRect.bottom > y) {
                    info = new ObstracleInfo();
                    // Set position
                    info.tileID = go1.ID;
                    info.position.x = go1.collisionRect.left;
                    info.position.y = go1.collisionRect.top;
                    info.sprite = go1;
                    return info;
                }
            }

            i++;
        }

        return null;
    }

    // Return the first obstacle found at any of the given points
    public ObstracleInfo getObstracle(Point[] pointsToCheck) {
        ObstracleInfo obstracle = null;
        for (int i = 0; i < (pointsToCheck.length); i++) {
            obstracle = getObstracle((int) (pointsToCheck[i].x), (int) (pointsToCheck[i].y));
            if (obstracle != null)
                return obstracle;
        }
        return null;
    }

    /**
     * Same point loop, built on the overload that skips go itself.
     */
    public ObstracleInfo getObstracle(GameObject go, Point[] pointsToCheck) {
        ObstracleInfo obstracle = null;
        for (int i = 0; i < (pointsToCheck.length); i++) {
            obstracle = getObstracle(go, (int) (pointsToCheck[i].x), (int) (pointsToCheck[i].y));
            if (obstracle != null)
                return obstracle;
        }
        return null;
    }

    /**
     * Throw 3 spears to default position.
     */
    static void throwSpears() {
        Spear s1 = (Spear) viewGamePlay.instance.pool.newObject(Spear.class);
        if (s1 != null) {
            s1.initializeObject();
            s1.throwSpear(-GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 20 / 100,
                    10, 5, GameManager.screenHeight * 83 / 100, 1.0f, 0f, -80);
        }

        Spear s2 = (Spear) viewGamePlay.instance.pool.newObject(Spear.class);
        if (s2 != null) {
            s2.initializeObject();
            s2.throwSpear(-GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 15 / 100,
                    10, 5, GameManager.screenHeight * 83 / 100, 1.0f, 0f, -80);
        }

        Spear s3 = (Spear) viewGamePlay.instance.pool.newObject(Spear.class);
        if (s3 != null) {
            s3.initializeObject();
            s3.throwSpear(-GameManager.screenWidth * 20 / 100, -GameManager.screenHeight * 25 / 100,
                    10, 5, GameManager.screenHeight * 83 / 100, 1.0f, 0f, -80);
        }

    }

    /**
     * Check for tribe off screen.
     */
    void checkForTribeOutOffScreenAndThrowSpear(GameObject tmp) {
        int tribeOutOffScreenCounter = 0;
        for (int i = 0; i < enemyGameObjectVector.size(); i++) {
            GameObject tribe = (GameObject) enemyGameObjectVector.elementAt(i);
            // only when all tribes are out off screen are spears thrown
            if (tribe.ID == 100 || tribe.ID == 101) {

                if ((tribe.collisionRect.right) < 0) {
                    tribeOutOffScreenCounter++;
                }
            }
        }

        isAllTribesOutOffScreen = (tribeOutOffScreenCounter == Tribe.noOfTribes) ? true : false;

        if (isAllTribesOutOffScreen && !isSpearThrown && !Tribe.isTribeSlowDownPowerActivated) {
            isSpearThrown = true;
        }
    }
}
