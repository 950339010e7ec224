/*
 * Owns the live game objects in five lists that callers update and draw. It returns objects to
 * GameplayScreen.instance.objectPool when they leave the screen, ask for removal, or hit the
 * player. The lists are static but the constructor assigns them, so one ObjectManager must exist
 * before any static update or draw runs. Objects ask for removal through the shared removeFlag.
 * Background updates also start enemy waves and set the volume of a distance sound.
 */
package com.taltavik.world;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.backgrounds.AnimatedActor;
import com.taltavik.backgrounds.Coin;
import com.taltavik.backgrounds.GameplayScreen;
import com.taltavik.backgrounds.PatrolHazard;
import com.taltavik.backgrounds.PedalVehicle;
import com.taltavik.backgrounds.PlayerConstants;
import com.taltavik.backgrounds.RouteChaser;
import com.taltavik.backgrounds.SoundEffectManager;
import com.taltavik.backgrounds.TileInfo;
import com.taltavik.core.ObjectList;
import com.taltavik.core.Sound;

public class ObjectManager {
    public static ObjectList objects;
    public static ObjectList backgroundObjects;
    public static ObjectList effectObjects;
    public static ObjectList spriteObjects;
    public static ObjectList foregroundObjects;
    public static ObjectGroup group;
    /**
     * Set during an object's update to ask for its removal. Only updateMainObjects, updateEffects
     * and updateForeground clear it before each update and check it afterwards.
     */
    public static boolean removeFlag = false;
    /**
     * Left-edge cull limits. With screenWidth 800, minX is -160 and minY is -40; both come from
     * the width.
     */
    static float minX = -(GameManager.screenWidth * 20) / 100;
    static float minY = -(GameManager.screenWidth * 5) / 100;
    /**
     * Counts background objects at or right of -20% of screen width during one updateBackground
     * pass, then goes back to 0.
     */
    private static int enemyCountInRange = 0;
    /**
     * Stays true from a wave spawn until some background object is back in range, so one empty
     * stretch starts only one wave.
     */
    public static boolean spawnWaiting;
    public boolean needsRefresh;
    public int counter = 0;

    /**
     * Assigns the static lists, so building a new manager replaces the lists seen by every
     * instance and static method.
     */
    public ObjectManager() {
        objects = new ObjectList();
        group = new ObjectGroup();
        backgroundObjects = new ObjectList();
        spriteObjects = new ObjectList();
        foregroundObjects = new ObjectList();
        effectObjects = new ObjectList();
        group = new ObjectGroup();
    }

    /**
     * Nulls only the main list and group, and the other four lists keep their contents. The limits
     * are recomputed from the current screenWidth.
     */
    public static void clear() {
        objects = null;
        group = null;
        removeFlag = false;
        minX = -(GameManager.screenWidth * 20) / 100;
        minY = -(GameManager.screenWidth * 5) / 100;
    }

    public void updateAll() {
        updateMainObjects();
        updateBackground();
        updateEffects();
        updateSprites();
        updateForeground();
    }

    public static void updateMainObjects() {
        for (int i = 0; i < objects.size(); i++) {
            GameState obj = (GameState) objects.get(i);
            removeFlag = false;

            obj.update(0.0f);

            float halfWidth = obj.animation != null
                    ? obj.animation.getWidth() / 2
                    : 0;

            // Culls once position.x plus half the animation width passes left of minX, or when the
            // update set removeFlag. Width 100 at x -220 with minX -160 gives -170, so the object
            // is recycled.
            if (obj.position.x + halfWidth < minX || removeFlag) {
                GameplayScreen.instance.objectPool.recycle(obj);
                objects.remove(obj);
                // Removal shifts later objects down one place, and stepping i back keeps the next
                // one from being skipped.
                i--;
            }
        }
        // While sound 531 plays, Coin.lastHitType counts calls. Starting from 0, the sound stops
        // on the 26th call and the counter resets.
        if (SoundEffectManager.isPlaying(PlayerConstants.eventId531)) {
            Coin.lastHitType++;
            if (Coin.lastHitType > 25) {
                SoundEffectManager.stopSound(PlayerConstants.eventId531);
                Coin.lastHitType = 0;
            }
        }
    }

    public static void updateBackground() {
        for (int i = 0; i < backgroundObjects.size(); i++) {
            GameState obj = (GameState) backgroundObjects.get(i);
            obj.update(0.0f);

            // Background objects are never removed here; they only add to the in-range count.
            if (obj.position.x >= -GameManager.screenWidth * 20 / 100) {
                enemyCountInRange++;
            }
        }

        // Mode 705 never spawns waves here. In other modes a wave needs no background object in
        // range, no pending wave, no RouteChaser freeze and the player's permission.
        if (GameplayScreen.modeId != 705) {
            if (enemyCountInRange == 0 && !spawnWaiting && !RouteChaser.frozen
                    && GameplayScreen.player.canSpawnWave()) {
                spawnWaiting = true;
                spawnWaveEnemies();
            }

            if (enemyCountInRange >= 1 && spawnWaiting) {
                spawnWaiting = false;
            }
        }

        updateDistanceMeter();
        enemyCountInRange = 0;

        if (RouteChaser.frozen) {
            RouteChaser.tickFreeze();
        }
    }

    private static void updateDistanceMeter() {
        // Only in states 203 and 206 is sound 526 kept started, with its volume set to the
        // player's x minus a start x: a player at 300 with the start at 250 gives 50.
        if (GameplayScreen.state == 203 || GameplayScreen.state == 206) {

            if (!SoundEffectManager.isPlaying(PlayerConstants.eventId526)) {
                SoundEffectManager.startSound(PlayerConstants.eventId526);
            }

            // sounds may be null and the lookup may miss, so both are checked before the volume is
            // set.
            if (SoundEffectManager.sounds != null) {
                Sound sound = (Sound) SoundEffectManager.sounds
                        .get(PlayerConstants.eventId526);

                float startX;
                float playerX;

                // Mode 705 measures from PatrolHazard.farthestPos.x; other modes measure from
                // RouteChaser.furthestX shifted by the map's left edge.
                if (GameplayScreen.modeId == 705) {
                    startX = PatrolHazard.farthestPos.x;
                    playerX = GameplayScreen.player.position.x;
                } else {
                    startX = RouteChaser.furthestX - GameplayScreen.map.left;
                    playerX = GameplayScreen.player.position.x;
                }

                if (sound != null) {
                    sound.setVolume(playerX - startX);
                }
            }
        }
    }

    /**
     * Effects leave only through removeFlag, with no screen-bounds cull.
     */
    public static void updateEffects() {
        for (int i = 0; i < effectObjects.size(); i++) {
            GameState obj = (GameState) effectObjects.get(i);
            removeFlag = false;

            obj.update(0.0f);

            if (removeFlag) {
                GameplayScreen.instance.objectPool.recycle(obj);
                effectObjects.remove(obj);
                i--;
            }
        }
    }

    /**
     * Sprites ignore removeFlag. They leave once x falls below minY (-40 for width 800) or y drops
     * under 0.
     */
    public static void updateSprites() {
        for (int i = 0; i < spriteObjects.size(); i++) {
            AnimatedActor obj = (AnimatedActor) spriteObjects.get(i);
            obj.update();

            if (obj.position.x < minY || obj.position.y < 0) {
                GameplayScreen.instance.objectPool.recycle(obj);
                spriteObjects.remove(obj);
                i--;
            }
        }
    }

    /**
     * Like effects, foreground objects leave only when their update sets removeFlag.
     */
    public static void updateForeground() {
        for (int i = 0; i < foregroundObjects.size(); i++) {
            GameState obj = (GameState) foregroundObjects.get(i);
            removeFlag = false;

            obj.update(0.0f);

            if (removeFlag) {
                GameplayScreen.instance.objectPool.recycle(obj);
                foregroundObjects.remove(obj);
                i--;
            }
        }
    }

    /**
     * Each draw method draws its list in list order; the order of the layers is not fixed here.
     */
    public static void drawForeground(PolygonSpriteBatch batch) {
        for (int i = 0; i < foregroundObjects.size(); i++) {
            ((GameState) foregroundObjects.get(i)).draw(batch);
        }
    }

    public static void drawMainObjects(PolygonSpriteBatch batch) {
        for (int i = 0; i < objects.size(); i++) {
            ((GameState) objects.get(i)).draw(batch);
        }
    }

    public static void drawSprites(PolygonSpriteBatch batch) {
        for (int i = 0; i < spriteObjects.size(); i++) {
            ((AnimatedActor) spriteObjects.get(i)).draw(batch);
        }
    }

    public static void drawBackground(PolygonSpriteBatch batch) {
        for (int i = 0; i < backgroundObjects.size(); i++) {
            ((GameState) backgroundObjects.get(i)).draw(batch);
        }
    }

    /**
     * Casts every background object to RouteChaser, so call it only while that list holds nothing
     * else. drawPatrolHazardOverlays has the same rule for PatrolHazard.
     */
    public static void drawRouteChaserOverlays(PolygonSpriteBatch batch) {
        for (int i = 0; i < backgroundObjects.size(); i++) {
            ((RouteChaser) backgroundObjects.get(i)).drawOverlay(batch);
        }
    }

    public static void drawPatrolHazardOverlays(PolygonSpriteBatch batch) {
        for (int i = 0; i < backgroundObjects.size(); i++) {
            ((PatrolHazard) backgroundObjects.get(i)).drawOverlay(batch);
        }
    }

    public static void drawEffects(PolygonSpriteBatch batch) {
        for (int i = 0; i < effectObjects.size(); i++) {
            ((GameState) effectObjects.get(i)).draw(batch);
        }
    }

    /**
     * Tests the player against the main, foreground and background lists by strict box overlap, so
     * boxes that only touch at an edge do not collide. Objects without bounds are skipped, and in
     * the first two lists the player itself is skipped too.
     */
    public void checkCollisions() {
        GameState player = GameplayScreen.player;

        for (int i = 0; i < objects.size(); i++) {
            GameState obj = (GameState) objects.get(i);

            if (player == obj || player.bounds == null || obj.bounds == null)
                continue;

            if (player.bounds.right > obj.bounds.left
                    && player.bounds.top > obj.bounds.bottom
                    && obj.bounds.right > player.bounds.left
                    && obj.bounds.top > player.bounds.bottom) {

                // When the object's collidesWith reports a hit, the object goes back to the pool
                // and leaves its list.
                if (obj.collidesWith(player)) {
                    GameplayScreen.instance.objectPool.recycle(obj);
                    objects.remove(obj);
                }

                if (player.collidesWith(obj)) {

                }
            }
        }

        for (int i = 0; i < foregroundObjects.size(); i++) {
            GameState obj = (GameState) foregroundObjects.get(i);

            if (player == obj || player.bounds == null || obj.bounds == null)
                continue;

            if (player.bounds.right > obj.bounds.left
                    && player.bounds.top > obj.bounds.bottom
                    && obj.bounds.right > player.bounds.left
                    && obj.bounds.top > player.bounds.bottom) {

                if (obj.collidesWith(player)) {
                    GameplayScreen.instance.objectPool.recycle(obj);
                    foregroundObjects.remove(obj);
                }

                if (player.collidesWith(obj)) {

                }
            }
        }

        for (int i = 0; i < backgroundObjects.size(); i++) {
            GameState obj = (GameState) backgroundObjects.get(i);

            if (player.bounds == null || obj.bounds == null)
                continue;

            if (player.bounds.right > obj.bounds.left
                    && player.bounds.top > obj.bounds.bottom
                    && obj.bounds.right > player.bounds.left
                    && obj.bounds.top > player.bounds.bottom) {

                if (obj.collidesWith(player)) {
                    GameplayScreen.instance.objectPool.recycle(obj);
                    backgroundObjects.remove(obj);
                }

                if (player.collidesWith(obj)) {

                }
            }
        }
    }

    /**
     * Empties every list without returning objects to the pool, then drops group. Because clearAll
     * reads group, a new manager is needed before clearAll runs.
     */
    public void dispose() {
        objects.clear();
        group.objects.clear();

        backgroundObjects.clear();
        effectObjects.clear();
        spriteObjects.clear();
        foregroundObjects.clear();
        group.anchor = null;
        group = null;
    }

    /**
     * Returns every object in the five lists to the pool before emptying them. Group's list is
     * emptied without recycling.
     */
    public void clearAll() {
        for (int i = 0; i < objects.size(); i++) {
            GameplayScreen.instance.objectPool.recycle(objects.get(i));
        }
        objects.clear();

        for (int i = 0; i < backgroundObjects.size(); i++) {
            GameplayScreen.instance.objectPool
                    .recycle(backgroundObjects.get(i));
        }
        backgroundObjects.clear();

        for (int i = 0; i < effectObjects.size(); i++) {
            GameplayScreen.instance.objectPool.recycle(effectObjects.get(i));
        }
        effectObjects.clear();

        for (int i = 0; i < spriteObjects.size(); i++) {
            GameplayScreen.instance.objectPool.recycle(spriteObjects.get(i));
        }
        spriteObjects.clear();

        for (int i = 0; i < foregroundObjects.size(); i++) {
            GameplayScreen.instance.objectPool.recycle(foregroundObjects.get(i));
        }
        foregroundObjects.clear();

        group.objects.clear();
    }

    /**
     * Returns the first main-list object whose bounds strictly contain (x, y), skipping the listed
     * stateType values and any type the map reports as blocked. The result is a new TileInfo
     * holding that stateType, the bottom-left corner and the owner, or null when nothing matches.
     */
    public TileInfo findObjectAt(int x, int y) {
        for (int i = 0; i < objects.size(); i++) {
            GameState obj = (GameState) objects.get(i);

            if (obj.stateType == 100 || obj.stateType == 35 || obj.stateType == 101
                    || obj.stateType == 30 || obj.stateType == 31 || obj.stateType == 41
                    || obj.stateType == 1 || obj.stateType == 49
                    || (GameplayScreen.map != null && GameplayScreen.map.isBlockedType(obj.stateType))
                    || obj.stateType == 103 || obj.stateType == 8 || obj.stateType == 7 ||
                    obj.stateType == 32 || obj.stateType == 54) continue;
            if (obj.bounds == null || !(obj.bounds.left < x) || !(obj.bounds.right > x) || !(obj.bounds.bottom < y) || !(obj.bounds.top > y))
                continue;

            TileInfo tile = new TileInfo();
            tile.tileId = obj.stateType;
            tile.position.x = obj.bounds.left;
            tile.position.y = obj.bounds.bottom;
            tile.owner = obj;

            return tile;
        }

        return null;
    }

    /**
     * Uses the same point test, but it skips target itself and excludes fewer stateType values.
     * GameplayScreen.map must be set, since it is read directly. A target without bounds makes
     * every object skip, giving null.
     */
    public TileInfo findOverlappingObject(GameState target, int x, int y) {
        for (int i = 0; i < objects.size(); i++) {
            GameState obj = (GameState) objects.get(i);

            if (obj.bounds == null || target.bounds == null || obj.stateType == 100 || obj.stateType == 49
                    || obj.stateType == 101 || obj.stateType == 30 || obj.stateType == 31 || obj.stateType == 41
                    || GameplayScreen.map.isBlockedType(obj.stateType) || obj.stateType == 103 || target == obj)
                continue;

            if (obj.bounds.left < x && obj.bounds.right > x && obj.bounds.bottom < y && obj.bounds.top > y) {
                TileInfo tile = new TileInfo();
                tile.tileId = obj.stateType;
                tile.position.x = obj.bounds.left;
                tile.position.y = obj.bounds.bottom;
                tile.owner = obj;

                return tile;
            }
        }

        return null;
    }

    /**
     * Tries the points in array order and returns the first hit. Coordinates are truncated toward
     * zero, so (12.9, -3.7) is tested as (12, -3).
     */
    public TileInfo findObjectInPoints(Vector3[] points) {
        for (int p = 0; p < points.length; ++p) {
            int x = (int) points[p].x;
            int y = (int) points[p].y;

            TileInfo info = findObjectAt(x, y);

            if (info != null)
                return info;
        }

        return null;
    }

    /**
     * Works like findObjectInPoints but through findOverlappingObject, so target is never
     * reported.
     */
    public TileInfo findOverlappingInPoints(GameState target, Vector3[] points) {
        for (int p = 0; p < points.length; ++p) {
            int x = (int) points[p].x;
            int y = (int) points[p].y;

            TileInfo info = findOverlappingObject(target, x, y);

            if (info != null)
                return info;
        }

        return null;
    }

    /**
     * Takes up to three PedalVehicles from the pool, and a vehicle whose pool is empty comes back
     * null and is skipped. Pooled objects are not reset, so resetState runs first. The calls
     * differ only in the second argument: with screenHeight 480 it is 96, 72 and -120.
     */
    static void spawnWaveEnemies() {
        PedalVehicle p1 = (PedalVehicle) GameplayScreen.instance.objectPool.obtain(PedalVehicle.class);
        if (p1 != null) {
            p1.resetState();
            p1.spawnAt(-GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 20 / 100, 10, 5, GameManager.screenHeight * 83 / 100, 1.0f, 0.0f, -80.0f);
        }

        PedalVehicle p2 = (PedalVehicle) GameplayScreen.instance.objectPool.obtain(PedalVehicle.class);
        if (p2 != null) {
            p2.resetState();
            p2.spawnAt(-GameManager.screenWidth * 20 / 100, GameManager.screenHeight * 15 / 100, 10, 5, GameManager.screenHeight * 83 / 100, 1.0f, 0.0f, -80.0f);
        }

        PedalVehicle p3 = (PedalVehicle) GameplayScreen.instance.objectPool.obtain(PedalVehicle.class);
        if (p3 != null) {
            p3.resetState();
            p3.spawnAt(-GameManager.screenWidth * 20 / 100, -GameManager.screenHeight * 25 / 100, 10, 5, GameManager.screenHeight * 83 / 100, 1.0f, 0.0f, -80.0f);
        }
    }
}
