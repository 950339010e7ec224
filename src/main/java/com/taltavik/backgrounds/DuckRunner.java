/*
 * A runner that sits on one of two rows and reacts to tiles found by probing around a
 * GroundSensor, which follows GameplayScreen.player. update branches on GameplayScreen.state. In
 * 202 it walks in until boundaryX and switches state to 203. In 206 it leaves past the right edge
 * and then calls onLevelComplete. In any other state it handles row changes, recovery from ducking
 * and horizontal scrolling. handleAnimEvent sets pendingMove, and moveBetweenLanes then moves one
 * verticalStep per frame. checkEdgeTrigger can halt a move by parking lane at 103. onKey and
 * onEvent chain the run, duck and get-up animations and start or stop two sounds.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Vector3;

class DuckRunner extends PlayerController {
    boolean pendingMove;
    boolean duckComplete;
    boolean hitTriggered;

    /**
     * Distance moved per frame between rows, and the vertical offset used when probing past the
     * sensor; 20% of PlayerConstants.scale.
     */
    float verticalStep = 20.0f * PlayerConstants.scale / 100;
    /**
     * Counted up by advanceRun: below 18 the runner moves forward, and from 18 on it drifts back
     * one unit per frame.
     */
    int phaseCounter = -1;
    /**
     * Reset to 0 by the slow run loop; advanceRun nudges x forward only once it exceeds 25.
     */
    int stepCounter = -1;

    boolean moveForward = true;
    /**
     * Forward limit for advanceRun, 60% of the screen width.
     */
    float maxX;
    /**
     * Bounds height measured in the constructor; findTileAboveHead probes this far even when the
     * current bounds have another height.
     */
    float boundHeight;

    GameState sensor;
    /**
     * 101 rests at RiverBackground.bankY, 102 at duckY, and 103 marks a move halted by a tile.
     */
    public int lane;

    /**
     * The run animation is advanced two steps before bounds are taken from it, and the sensor
     * sizes itself from those bounds, so it is built after them.
     */
    public DuckRunner(ObjectManager owner) {
        super(owner);
        animation.play(PlayerConstants.boatFast3Anim, false, 1);
        animation.update();
        animation.update();
        bounds.setFromObject(this, frameIndex, nextState);
        frameIndex = 0;
        nextState = 0;
        maxX = GameManager.screenWidth * 60 / 100;
        boundHeight = bounds.getHeight();
        this.sensor = new GroundSensor(this);
        lane = 102;
        position.y = RiverBackground.duckY;
    }

    /**
     * A randomInt result of 0 starts in lane 101 at bankY, and any other result starts in lane 102
     * at duckY. All move, duck and phase state is cleared.
     */
    @Override
    public void resetState() {
        animation.play(PlayerConstants.boatFast3Anim, false, 1);
        position.x = 0;
        int startLane = PlatformService.randomInt(2);
        if (startLane == 0) {
            lane = 101;
            position.y = RiverBackground.bankY;
        } else {
            lane = 102;
            position.y = RiverBackground.duckY;
        }
        moveForward = true;
        pendingMove = false;
        duckComplete = false;
        hitTriggered = false;
        phaseCounter = -1;
        stepCounter = -1;
    }

    @Override
    public void update(float deltaTime) {
        if (GameplayScreen.state == 202) {
            updateIntroEntry();
            sensor.update(deltaTime);
            updateVisuals();
        } else if (GameplayScreen.state == 206) {
            // Moves right by 60% of scale per frame. More than two animation widths past the
            // screen edge, it ends the level. Scrolling is held at 0 meanwhile.
            position.x += PlayerConstants.scale * 60.0f / 100.0f;
            if (position.x - animation.getWidth() * 2 > GameManager.screenWidth) {
                GameplayScreen.instance.onLevelComplete();
            }
            GameplayScreen.instance.scorePerFrame = 0;
            sensor.update(deltaTime);
            updateVisuals();
        } else {
            // checkEdgeTrigger may set lane 103 before moveBetweenLanes runs; that method has no
            // branch for 103, so no step is taken this frame.
            if (pendingMove) {
                checkEdgeTrigger();
                moveBetweenLanes();
            }
            // If the duck ended under a tile, playDuckEnd is retried each frame until the space
            // above clears and get-up plays.
            if (duckComplete && animation.currentAnim == PlayerConstants.boatDuck2Anim) {
                playDuckEnd();
            }
            updateScroll();
            // Cleared after updateScroll has read it, so one contact reported by collidesWith
            // affects a single updateScroll.
            hitTriggered = false;
            updateVisuals();
            sensor.update(deltaTime);
        }
    }

    /**
     * In lane 102 it probes past the sensor's bottom, otherwise past its top. A tile stops the
     * move and parks the lane at 103 until handleAnimEvent picks a row again.
     */
    private void checkEdgeTrigger() {
        TileInfo found = null;
        TileInfo other = null;
        if (lane == 102) {
            found = findUpperTile();
        } else {
            other = findLowerTile();
        }
        if (found != null || other != null) {
            pendingMove = false;
            lane = 103;
        }
    }

    /**
     * Tries three points at sensor top plus verticalStep: the sensor's centre x, then 10% in from
     * the right edge, then 10% in from the left. Returns the first tile found, or null.
     */
    private TileInfo findLowerTile() {
        Vector3[] pts = new Vector3[]{new Vector3(sensor.position.x, sensor.bounds.top + verticalStep)};
        TileInfo tile = collisionMap.findTileAt(pts);
        if (tile == null) {
            pts = new Vector3[]{new Vector3(sensor.bounds.right - (sensor.bounds.getWidth() * 10.0f / 100.0f), sensor.bounds.top + verticalStep)};
            tile = collisionMap.findTileAt(pts);
            if (tile == null) {
                pts = new Vector3[]{new Vector3(sensor.bounds.left + (sensor.bounds.getWidth() * 10.0f / 100.0f), sensor.bounds.top + verticalStep)};
                tile = collisionMap.findTileAt(pts);
            }
        }
        return tile;
    }

    /**
     * Same three-point probe as findLowerTile, but at sensor bottom minus the absolute
     * verticalStep.
     */
    private TileInfo findUpperTile() {
        Vector3[] pts = new Vector3[]{new Vector3(sensor.position.x, sensor.bounds.bottom - Math.abs(verticalStep))};
        TileInfo tile = collisionMap.findTileAt(pts);
        if (tile == null) {
            pts = new Vector3[]{new Vector3(sensor.bounds.right - (sensor.bounds.getWidth() * 10.0f / 100.0f), sensor.bounds.bottom - Math.abs(verticalStep))};
            tile = collisionMap.findTileAt(pts);
            if (tile == null) {
                pts = new Vector3[]{new Vector3(sensor.bounds.left + (sensor.bounds.getWidth() * 10.0f / 100.0f), sensor.bounds.bottom - Math.abs(verticalStep))};
                tile = collisionMap.findTileAt(pts);
            }
        }
        return tile;
    }

    /**
     * Samples three vertical segments of 5 points from bounds.bottom. The centre spans the full
     * boundHeight and the edges half of it. Example: boundHeight 100 checks the centre down to
     * bottom-100 and both edges to bottom-50.
     */
    private TileInfo findTileAboveHead() {
        Vector3[] linePts = new Vector3[]{new Vector3(position.x, bounds.bottom), new Vector3(position.x, bounds.bottom - boundHeight)};
        Vector3[] samples = interpolatePoints(linePts[0], linePts[1], 5);
        TileInfo tile = collisionMap.findTileAt(samples);
        if (tile == null) {
            linePts = new Vector3[]{new Vector3(bounds.right, bounds.bottom), new Vector3(bounds.right, bounds.bottom - (boundHeight / 2))};
            samples = interpolatePoints(linePts[0], linePts[1], 5);
            tile = collisionMap.findTileAt(samples);
            if (tile == null) {
                linePts = new Vector3[]{new Vector3(bounds.left, bounds.bottom), new Vector3(bounds.left, bounds.bottom - (boundHeight / 2))};
                samples = interpolatePoints(linePts[0], linePts[1], 5);
                tile = collisionMap.findTileAt(samples);
            }
        }
        return tile;
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
        SkeletonAnimation.draw(g, animation.skeletonAnim.skeleton);
        sensor.paint(g);
        bounds.drawDebug(g, this);
    }

    @Override
    public void renderHud(PolygonSpriteBatch g) {
        Bitmap2.drawAt(g, ResourceManager.duckImage, (int) drawPosition.x, (int) drawPosition.y);
    }

    /**
     * Never reports a collision. It only flags contact with stateType 1001, which makes
     * updateScroll carry the runner back instead of advancing.
     */
    @Override
    public boolean collidesWith(GameState state) {
        if (state.stateType == 1001) {
            hitTriggered = true;
        }
        return false;
    }

    /**
     * Run loops restart with the run that matches moveForward. The end of the duck tries to stand
     * and sets duckComplete. The end of get-up returns to running.
     */
    @Override
    public void onKey(int type) {
        if (type == PlayerConstants.boatFast3Anim || type == PlayerConstants.boatSlow3Anim) {
            playRunAnim();
        } else if (type == PlayerConstants.boatDuck2Anim) {
            Log.logInfo("duck complete ");
            playDuckEnd();
            duckComplete = true;
        } else if (type == PlayerConstants.boatDuckGetUpAnim) {
            playRunAnim();
        }
    }

    private void playDuckEnd() {
        TileInfo above = findTileAboveHead();
        if (above == null) {
            animation.play(PlayerConstants.boatDuckGetUpAnim, false, 1);
        }
    }

    /**
     * The slow path zeroes stepCounter, so advanceRun waits 26 calls before nudging x forward
     * again.
     */
    private void playRunAnim() {
        float b = bounds.top;
        if (moveForward) {
            animation.play(PlayerConstants.boatFast3Anim, true, 1);
            animation.update();
            animation.update();
        } else {
            animation.play(PlayerConstants.boatSlow3Anim, true, 1);
            animation.update();
            animation.update();
            stepCounter = 0;
        }
    }

    /**
     * Only while a run animation plays: ids 1 and 2 start and stop eventId520, and 3 and 4 start
     * and stop eventId519. The isPlaying checks stop a sound from restarting mid-play.
     */
    @Override
    public void onEvent(int id, float time, String name) {
        if (animation.currentAnim == PlayerConstants.boatSlow3Anim || animation.currentAnim == PlayerConstants.boatFast3Anim) {
            if (id == 1) {
                if (!SoundEffectManager.isPlaying(PlayerConstants.eventId520)) {
                    SoundEffectManager.startSound(PlayerConstants.eventId520);
                }
            } else if (id == 2) {
                if (SoundEffectManager.isPlaying(PlayerConstants.eventId520)) {
                    SoundEffectManager.stopSound(PlayerConstants.eventId520);
                }
            } else if (id == 3) {
                if (!SoundEffectManager.isPlaying(PlayerConstants.eventId519)) {
                    SoundEffectManager.startSound(PlayerConstants.eventId519);
                }
            } else if (id == 4) {
                if (SoundEffectManager.isPlaying(PlayerConstants.eventId519)) {
                    SoundEffectManager.stopSound(PlayerConstants.eventId519);
                }
            }
        }
    }

    /**
     * In lane 101, id 121 starts a move; in lane 102, id 120 does. From lane 103 the id chooses
     * the lane to resume. Example: lane 103 with 120 becomes 102, and y then steps down toward
     * bankY. Other pairs are ignored.
     */
    public void handleAnimEvent(int id) {
        if ((lane == 101 && id == 121) || (lane == 102 && id == 120)) {
            pendingMove = true;
        } else if (lane == 103 && id == 121) {
            pendingMove = true;
            lane = 101;
        } else if (lane == 103 && id == 120) {
            pendingMove = true;
            lane = 102;
        }
    }

    public void startRunPhase() {
        phaseCounter = 0;
    }

    /**
     * Keeps the box's top edge while switching to the duck pose. position.y is set half the new
     * height below the old top, and bounds is rebuilt. Does nothing if already ducking.
     */
    public void startDuck() {
        if (animation.currentAnim != PlayerConstants.boatDuck2Anim) {
            clearSounds();
            float b = bounds.top;
            animation.play(PlayerConstants.boatDuck2Anim, false, 1);
            bounds.setFromObject(this, frameIndex, nextState);
            position.y = b - bounds.getHeight() / 2;
            bounds.setFromObject(this, frameIndex, nextState);
            duckComplete = false;
        }
    }

    private void clearSounds() {
        if (SoundEffectManager.isPlaying(PlayerConstants.eventId520)) {
            SoundEffectManager.stopSound(PlayerConstants.eventId520);
        }
        if (SoundEffectManager.isPlaying(PlayerConstants.eventId519)) {
            SoundEffectManager.stopSound(PlayerConstants.eventId519);
        }
    }

    /**
     * Lane 101 raises y until it passes duckY, then becomes 102. Lane 102 lowers y until below
     * bankY, then becomes 101. Example: a step of 20 and a gap of 100 take 6 frames, since the
     * move stops only once strictly past the target.
     */
    private void moveBetweenLanes() {
        if (lane == 101) {
            position.y += verticalStep;
            if (position.y > RiverBackground.duckY) {
                pendingMove = false;
                lane = 102;
            }
        } else if (lane == 102) {
            position.y = position.y - verticalStep;
            if (position.y < RiverBackground.bankY) {
                pendingMove = false;
                lane = 101;
            }
        }
    }

    /**
     * Example: from -1, the first 18 calls are forward (counter 0 to 17) and the 19th starts
     * drifting back. Forward x is clamped to maxX.
     */
    private void advanceRun() {
        phaseCounter++;
        if (phaseCounter < 18) {
            stepCounter++;
            if (stepCounter > 25) {
                position.x = position.x + 1;
                if (position.x > maxX) {
                    position.x = maxX;
                }
            }
            moveForward = true;
        } else {
            position.x -= 1;
            moveForward = false;
        }
    }

    /**
     * The animation is stepped before bounds are taken, so bounds match this frame's pose.
     */
    private void updateVisuals() {
        animation.update();
        bounds.setFromObject(this, frameIndex, nextState);
    }

    /**
     * Steps right by half of tinySize. At boundaryX it sets state 203 and starts world scrolling
     * at tinySize per frame.
     */
    void updateIntroEntry() {
        position.x += PlayerConstants.tinySize / 2.0f;
        if (position.x >= GameplayScreen.instance.boundaryX) {
            GameplayScreen.state = 203;
            GameplayScreen.instance.scorePerFrame = PlayerConstants.tinySize;
        }
    }

    /**
     * Free path and no flagged contact: the runner advances itself. Otherwise it is carried left
     * with the scroll.
     */
    public void updateScroll() {
        TileInfo tile = findTileAlongCollider(sensor);
        if (tile == null && !hitTriggered) {
            advanceRun();
        } else {
            position.x -= GameplayScreen.instance.scorePerFrame;
        }
    }

    /**
     * Checks segments from the state's right edge to one scorePerFrame further right, at its
     * centre y, bottom and top. Returns the first tile found; with scorePerFrame 0 each segment is
     * a single point.
     */
    TileInfo findTileAlongCollider(GameState state) {
        Vector3[] linePts = new Vector3[]{new Vector3(state.bounds.right, state.position.y), new Vector3(state.bounds.right + GameplayScreen.instance.scorePerFrame, state.position.y)};
        TileInfo tile = collisionMap.findTileAt(linePts);
        if (tile == null) {
            linePts = new Vector3[]{new Vector3(state.bounds.right, state.bounds.bottom), new Vector3(state.bounds.right + GameplayScreen.instance.scorePerFrame, state.bounds.bottom)};
            tile = collisionMap.findTileAt(linePts);
            if (tile == null) {
                linePts = new Vector3[]{new Vector3(state.bounds.right, state.bounds.top), new Vector3(state.bounds.right + GameplayScreen.instance.scorePerFrame, state.bounds.top)};
                tile = collisionMap.findTileAt(linePts);
            }
        }
        return tile;
    }
}
