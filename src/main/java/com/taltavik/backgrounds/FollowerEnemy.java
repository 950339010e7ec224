/*
 * Runs a pursuer that waits in a trigger state, drifting left with the world, until collidesWith
 * has set triggered and its x drops below triggerX. After that, each update calls updateState for
 * transitions, checkLevelEnd, and then runStateAction, whose per-state tick counts a frame timer
 * and sets speed. It then moves the body along the vector built by updateTargets while chasing or
 * recovering, or sideways by speed while idle or exiting. paint reads both position and a separate
 * screenPos that follows world scroll on every frame, and all player and map data come from static
 * GameplayScreen fields.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class FollowerEnemy extends GameState {

    /**
     * Set by collidesWith while the state is STATE_TRIGGER and read by update, so a collision must
     * come before the trigger check can pass.
     */
    public boolean triggered;
    int state;
    int phase;
    float speed;
    float triggerX;

    int idleTimer = 0;
    int chaseTimer = 0;
    int stunTimer = 0;

    float scale2 = 1f;

    /**
     * Copied from position at the end of setup, then shifted by the full scroll on every frame in
     * every state, unlike position, so the bk and bl images drawn from it stay fixed to the world
     * while the body moves.
     */
    Vector3 screenPos;
    Vector22 startPoint;
    Vector22 targetPoint;

    public FollowerEnemy() {
        this.stateType = 45;
        this.position = new Vector3();
        this.hitBox = new Vector3();

        startPoint = new Vector22();
        targetPoint = new Vector22();
    }

    public void setup(int mapX, int mapY) {
        // mapY is moved down one tile before use. With tileSize 32 and mapY 64, the x is mapX plus
        // 16 and the first y is 112, and the line below replaces that y.
        mapY += TileMap.tileSize;
        position.x = mapX + TileMap.tileSize / 2;
        position.y = mapY + TileMap.tileSize / 2;
        animation = new Animation(this);
        animation.animIndex = 0;
        animation.frameIndex = 0;
        // With screenWidth 800 the threshold is 40.
        triggerX = GameManager.screenWidth * 5 / 100;

        animation.setBoneData(ResourceManager.bj, 100);
        // Recomputed once the animation is loaded, because it needs getHeight. With tileSize 32, a
        // shifted mapY of 96 and a height of 40, y becomes 108.
        position.y = mapY + TileMap.tileSize - animation.getHeight() / 2;
        this.frameIndex = 70;
        this.nextState = 70;
        this.bounds = new Rect(this, this.frameIndex, this.nextState);

        state = STATE_TRIGGER;
        triggered = false;
        phase = FOLLOW_PHASE;
        screenPos = new Vector3(position.x, position.y);
    }

    @Override
    public void update(float deltaTime) {
        // screenPos scrolls before any state check, so it moves even while the body is idle or
        // still waiting for its trigger.
        screenPos.x -= GameplayScreen.instance.scorePerFrame;
        screenPos.y -= GameplayScreen.map.scrollVelocityY;
        // In the trigger state no state machine or timer runs; only horizontal scroll applies
        // until the threshold is crossed. setState(STATE_IDLE) then starts the idle timer at 0.
        if (state == STATE_TRIGGER) {
            position.x -= GameplayScreen.instance.scorePerFrame;
            if (triggered && position.x < triggerX) {
                animation.play(0, false, -1);
                setState(STATE_IDLE);
                if (!SoundEffectManager.isPlaying(PlayerConstants.eventId529)) {
                    SoundEffectManager.startSound(PlayerConstants.eventId529);
                }
            }
        } else {
            // Transitions are decided before the tick, so a new state's timer is counted from the
            // same frame it is entered. checkLevelEnd can override whatever updateState chose.
            updateState();
            checkLevelEnd();
            runStateAction();
            // Recover and chase steer with moveTowardTarget. Idle and exit only add speed to x,
            // and since idleTick sets speed to 0, an idle body stays put horizontally.
            if (state == STATE_RECOVER) {
                moveTowardTarget();
            } else if (state != STATE_EXIT && state != STATE_IDLE) {
                moveTowardTarget();
            } else {
                position.x += speed;
            }
        }
        // Vertical scroll is skipped while idle, so an idle body keeps its screen height while
        // screenPos keeps scrolling.
        if (state != STATE_IDLE) {
            position.y -= GameplayScreen.map.scrollVelocityY;
        }
        animation.update();
        bounds.setFromObject(this, this.frameIndex, this.nextState);
    }

    /**
     * Takes the difference of the two points from updateTargets, scales it to unit length, and
     * steps by speed, so a speed of 4 moves 4 units per frame whatever the distance.
     */
    private void moveTowardTarget() {
        updateTargets();
        Vector22 tempVector = Vector22.subtract(startPoint, targetPoint);
        float length = tempVector.length();
        // A zero-length difference is left as is, which avoids a 0/0 that would give NaN.
        if (length != 0) {
            tempVector.x /= length;
            tempVector.y /= length;
        }
        // In slow motion the step is half length and its x part is negated.
        if (GameplayScreen.instance.slowMotion) {
            position.x += -tempVector.x * speed / 2;
            position.y += tempVector.y * speed / 2;
        } else {
            position.x += tempVector.x * speed;
            position.y += tempVector.y * speed;
        }
    }

    /**
     * Only FOLLOW_PHASE fills the points. For any other phase value they keep their last contents.
     */
    private void updateTargets() {
        switch (phase) {
            case FOLLOW_PHASE:
                if (GameplayScreen.player.animation.animIndex == PlayerConstants.birdAttack2Anim) {
                    // During birdAttack2Anim the aim point is one bounds width beyond the player's
                    // right edge and 35% of its height above the bottom edge value. With width 50
                    // and height 80, that is right plus 50 and bottom plus 28.
                    startPoint.x = GameplayScreen.player.bounds.right + GameplayScreen.player.bounds.getWidth() + GameplayScreen.map.scrollX;
                    startPoint.y = GameplayScreen.player.bounds.bottom + GameplayScreen.player.bounds.getHeight() * 35f / 100f + GameplayScreen.map.scrollY;
                } else {
                    startPoint.x = GameplayScreen.player.position.x + GameplayScreen.map.scrollX;
                    startPoint.y = GameplayScreen.player.bounds.bottom + GameplayScreen.map.scrollY;
                }
                targetPoint.x = position.x + GameplayScreen.map.scrollX;
                targetPoint.y = position.y + GameplayScreen.map.scrollY;
                break;
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        bounds.drawDebug(polygonSpriteBatch, this);
        // The anchor is screenPos shifted by half the bk size, so bk is drawn centred on
        // screenPos.
        float anchorX = screenPos.x - ResourceManager.bk.getWidth() / 2;
        float anchorY = screenPos.y - ResourceManager.bk.getHeight() / 2;
        int parts = 0;
        // count the bl segments needed to reach the top edge above the anchor
        float startY = anchorY;
        // With anchorY 100 and a bl height of 40, startY goes 60, 20, then -20, which gives 3
        // parts drawn at 60, 20 and -20. If anchorY is already negative, no segment is drawn.
        while (startY >= 0) {
            startY -= ResourceManager.bl.getHeight();
            parts++;
        }
        for (int i = 1; i <= parts; i++) {
            Bitmap2.drawAtFloat(polygonSpriteBatch, ResourceManager.bl, screenPos.x - ResourceManager.bl.getWidth() / 2, anchorY - ResourceManager.bl.getHeight() * i);
        }
        // Draw order matters: the bl segments come first, bk over them, and the animation frame
        // last, on top.
        Bitmap2.drawAtFloat(polygonSpriteBatch, ResourceManager.bk, anchorX, anchorY);
        Bitmap2.drawFrameAtFloat(polygonSpriteBatch, animation.frames[animation.animIndex][animation.frameIndex], position.x - animation.getWidth() / 2, position.y - animation.getHeight() / 2);
    }

    /**
     * Any collision while waiting only arms the trigger. After that, a hit from a stateType 0
     * object during the chase moves to recover, but catchTarget runs only if canCatch is true. The
     * method never reports a collision to its caller.
     */
    @Override
    public boolean collidesWith(GameState enemy) {
        if (state == STATE_TRIGGER) {
            triggered = true;
        } else if (enemy.stateType == 0 && state == STATE_CHASE && (GameplayScreen.player.canCatch() || GameplayScreen.player.animation.animIndex == PlayerConstants.birdAttack2Anim)) {
            setState(STATE_RECOVER);
            if (GameplayScreen.player.canCatch()) {
                GameplayScreen.player.catchTarget();
            }
        }
        return false;
    }

    @Override
    public void onKey(int key) {
    }

    @Override
    public void onEvent(final int eventId, final float n, final String s) {
    }

    /**
     * Timers count update calls, not deltaTime. The idle limit passes on the 219th idleTick, the
     * same count as the chase limit, and recovery ends after 63 stunTicks.
     */
    private boolean isIdleTimeUp() {
        return idleTimer > 218;
    }

    /**
     * True while the player is in any of the listed movement or hit animations. It is checked
     * again on each call, so the result can change from frame to frame.
     */
    private boolean isPlayerBusy() {
        return GameplayScreen.player.isSliding() ||
                GameplayScreen.player.isFalling() ||
                GameplayScreen.player.animation.animIndex == PlayerConstants.climbedAnim ||
                GameplayScreen.player.isClimbing() ||
                GameplayScreen.player.animation.animIndex == PlayerConstants.hangingClimbedAnim ||
                GameplayScreen.player.isHanging() ||
                GameplayScreen.player.animation.animIndex == PlayerConstants.trappedAnim ||
                GameplayScreen.player.animation.animIndex == PlayerConstants.vainAttachedAnim ||
                GameplayScreen.player.animation.animIndex == PlayerConstants.vainLeaveAnim ||
                GameplayScreen.player.animation.animIndex == PlayerConstants.onFireAnim;
    }

    private boolean isChaseTimeUp() {
        return chaseTimer > 218;
    }

    private boolean isRecoveryDone() {
        return stunTimer > 62;
    }

    private boolean isPlayerMissing() {
        return GameplayScreen.player.lockedId == -1;
    }

    /**
     * Idle goes to chase when the player is busy and to exit once the idle time is up. Chase goes
     * to exit when the player is not busy and the chase time is up, or when GameplayScreen.state
     * is 206, because && binds tighter than ||. Recover goes to exit only after the stun time is
     * up and lockedId is -1. Exit never leaves.
     */
    private void updateState() {
        if (state == STATE_IDLE) {
            if (isPlayerBusy()) {
                setState(STATE_CHASE);
            } else if (!isPlayerBusy() && isIdleTimeUp()) {
                setState(STATE_EXIT);
            }
        } else if (state == STATE_CHASE) {
            if (!isPlayerBusy() && isChaseTimeUp() || GameplayScreen.state == 206) {
                setState(STATE_EXIT);
            }
        } else if (state == STATE_EXIT) {
            if (isPlayerBusy()) {
            }
        } else if (state == STATE_RECOVER && isRecoveryDone() && isPlayerMissing()) {
            setState(STATE_EXIT);
        }
    }

    private void checkLevelEnd() {
        // This runs on every frame after the trigger, so a 206 state forces exit from any state.
        // Calling setState again while already exiting changes nothing.
        if (GameplayScreen.state == 206) {
            setState(STATE_EXIT);
        }
    }

    /**
     * Each case resets only the timer that belongs to the state being entered. Any other value,
     * STATE_TRIGGER included, is ignored and leaves the state as it was.
     */
    public void setState(int newState) {
        switch (newState) {
            case STATE_IDLE:
                idleTimer = 0;
                state = newState;
                break;
            case STATE_CHASE:
                chaseTimer = 0;
                state = newState;
                break;
            case STATE_EXIT:
                state = newState;
                break;
            case STATE_RECOVER:
                stunTimer = 0;
                state = newState;
                break;
        }
    }

    private void runStateAction() {
        switch (state) {
            case STATE_IDLE:
                idleTick();
                break;
            case STATE_CHASE:
                chaseTick();
                break;
            case STATE_EXIT:
                retreatTick();
                break;
            case STATE_RECOVER:
                stunTick();
                break;
        }
    }

    private void idleTick() {
        this.idleTimer++;
        this.speed = 0;
    }

    private void chaseTick() {
        this.chaseTimer++;
        // The threshold is 20% of PlayerConstants.scale. With a scale of 100, a scorePerFrame of
        // 15 gives speed 4 and a scorePerFrame of 25 gives speed 2.
        if (GameplayScreen.instance.scorePerFrame < 20f * PlayerConstants.scale / 100f) {
            this.speed = 4;
        } else {
            this.speed = 2;
        }
    }

    private void retreatTick() {
        if (isPlayerBusy()) {
            // Negative speeds make update lower x on every frame, so the body leaves to the left,
            // faster while the player is busy.
            this.speed = -6;
        } else {
            this.speed = -2;
        }
        // stopSound is called on every frame once the right edge is past 0, not just once.
        if (bounds.right < 0) {
            SoundEffectManager.stopSound(PlayerConstants.chaseBirdSound);
        }
    }

    private void stunTick() {
        this.stunTimer++;
    }

    private static final int STATE_IDLE = 101;
    private static final int STATE_CHASE = 102;
    private static final int STATE_EXIT = 103;
    private static final int STATE_RECOVER = 104;
    private static final int STATE_TRIGGER = 105;
    private static final int FOLLOW_PHASE = 201;
}
