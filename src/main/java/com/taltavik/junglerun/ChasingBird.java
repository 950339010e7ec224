/*
 * Drives an enemy bird that sits on the scrolling map, then takes off and follows the player
 * through a small state machine. Each updateObject call either scrolls the sitting bird left with
 * the map, or runs the AI. The bird stays sitting until a caller sets isBirdChasingMode and the
 * bird has passed birdStartFlyingPos. In the AI branch, evaluteStateTransition and
 * evaluteGlobalStateTransition pick currentAiState, evaluteStates sets birdSpeed and advances the
 * per-state counters, and the switch then moves the bird. onCollision moves a chasing bird into
 * attack, where it swings back and forth around the player's right edge, and paintObject picks the
 * flipped frames for leftward attack motion.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

public class ChasingBird extends GameObject {

    /**
     * Per-update horizontal step set by the evalute*State methods: 0 in wait, 2 or 4 in chase, -2
     * or -6 in back-out.
     */
    float birdSpeed;
    /**
     * Holds one of the CHASE_POINT_* values, which setPositionVectors uses to choose the height on
     * the player that the bird aims at.
     */
    int chasePoint;
    /**
     * Set from outside; while false the bird keeps sitting and only scrolls with the map.
     */
    public boolean isBirdChasingMode;
    /**
     * Holds only the flipped flying frames, drawn in attack state while movementSpeed is negative.
     */
    ImageSet flippedImageSet;


    /**
     * Limits that the is*Expired checks divide by 16 and compare against per-update counters; 3500
     * / 16 is 218 in integer division, so a wait or chase runs 219 updates and an attack at least
     * 63 (1000 / 16 = 62).
     */
    static final int WAIT_TIME_IN_WAIT_STATE = 3500;
    static final int WAIT_TIME_IN_CHASE_STATE = 3500;
    static final int WAIT_TIME_IN_ATTACK_STATE = 1000;
    int waitCounterInWaitState = 0;
    int waitCounterInChaseState = 0;
    int waitCounterInAttackState = 0;
    float birdStartFlyingPos;

    public static final int BIRD_SITTING_LEFT = 201;
    public static final int BIRD_SITTING_RIGHT = 202;

    public static final int CHASE_POINT_TOP = 201;
    public static final int CHASE_POINT_MIDDLE = 202;
    public static final int CHASE_POINT_BOTTOM = 203;

    /**
     * Indexes into imageSet states: 0 is the sitting frame added first in initializeObject and 1
     * is the flying frame added second.
     */
    public static final int STATE_BIRD_STILL = 0;
    public static final int STATE_BIRD_CHASING = 1;

    static final int AI_STATE_WAIT = 101;
    static final int AI_STATE_CHASE = 102;
    static final int AI_STATE_BACKOUT = 103;
    static final int AI_STATE_ATTACK = 104;

    /**
     * Starts at 0, which matches no AI_STATE_* constant, until setState is first called at
     * takeoff.
     */
    int currentAiState;
    /**
     * Horizontal step in attack; starts at 1, then flips between 5 and -5 at the swing limits, and
     * is not reset when a new attack begins.
     */
    float movementSpeed = 1;
    Vector2 vectorDestPlayer, vectorSourceBird;
    /**
     * Only x is used: the player's collision right edge captured when the attack begins, which is
     * the centre of the attack swing.
     */
    Point moveForwardBackwardPoint;

    public ChasingBird() {
        position = new Point();
        velocity = new Point();
        vectorDestPlayer = new Vector2();
        vectorSourceBird = new Vector2();
        moveForwardBackwardPoint = new Point();
    }

    /**
     * Sets up a sitting bird. Any birdSitiingPos other than BIRD_SITTING_LEFT gives the right-hand
     * sitting frame, the collision rect is shrunk to 80 percent on both axes, and chasing starts
     * disabled.
     */
    public void initializeObject(int posX, int posY, int birdChasePoint, int birdSitiingPos, float startFlyingPosX) {
        position.x = posX;
        position.y = posY;
        imageSet = new FrameImageSet(this);
        imageSet.currentState = 0;
        imageSet.currentFrame = 0;
        birdStartFlyingPos = startFlyingPosX;
        if (birdSitiingPos == BIRD_SITTING_LEFT) {
            imageSet.addState(BitmapCacher.chasingBirdStillAtLeft, 100);
        } else {
            imageSet.addState(BitmapCacher.chasingBirdStillAtRight, 100);
        }
        imageSet.addState(BitmapCacher.chasingBirdFly, 100);
        flippedImageSet = new FrameImageSet(this);
        flippedImageSet.addState(BitmapCacher.chasingBirdFlyFlipped, 100);

        shrinkPercentX = 80;
        shrinkPercentY = 80;
        collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
        isBirdChasingMode = false;
        chasePoint = birdChasePoint;
    }

    /**
     * Same setup as the five-argument overload, with the chase point fixed to CHASE_POINT_MIDDLE.
     */
    public void initializeObject(int posX, int posY, int birdSitiingPos, float startFlyingPosX) {
        position.x = posX;
        position.y = posY;
        imageSet = new FrameImageSet(this);
        imageSet.currentState = 0;
        imageSet.currentFrame = 0;
        birdStartFlyingPos = startFlyingPosX;
        if (birdSitiingPos == BIRD_SITTING_LEFT) {
            imageSet.addState(BitmapCacher.chasingBirdStillAtLeft, 100);
        } else {
            imageSet.addState(BitmapCacher.chasingBirdStillAtRight, 100);
        }
        imageSet.addState(BitmapCacher.chasingBirdFly, 100);
        flippedImageSet = new FrameImageSet(this);
        flippedImageSet.addState(BitmapCacher.chasingBirdFlyFlipped, 100);

        shrinkPercentX = 80;
        shrinkPercentY = 80;
        collisionRect = new CollisionRect(this, shrinkPercentX, shrinkPercentY);
        isBirdChasingMode = false;
        chasePoint = CHASE_POINT_MIDDLE;
    }

    public void initialize() {
    }

    public void updateObject(float deltaTime) {
        // Sitting phase: the bird moves left by the game speed on each update, so it stays fixed
        // on the map.
        if (imageSet.currentState == STATE_BIRD_STILL) {
            position.x -= viewGamePlay.instance.speed;
            // Switching the image state to flying is what sends later updates into the AI branch.
            if (isBirdChasingMode && position.x < birdStartFlyingPos) {
                imageSet.setState(STATE_BIRD_CHASING, false, -1);
                setState(AI_STATE_WAIT);
                // The check keeps the chasing sound from being restarted while it is already
                // playing.
                if (!SoundManager.isPlaying(Constants.SOUND_CHASING_BIRD)) {
                    Debug.print("playing chasing bird sound ......");
                    SoundManager.play(Constants.SOUND_CHASING_BIRD);
                }
            }
        } else {
            // Transitions run before evaluteStates, so the speed set this update belongs to the
            // state just chosen; the global check runs second, so screen 206 overrides any
            // transition made above.
            evaluteStateTransition();
            evaluteGlobalStateTransition();
            evaluteStates();

            // Wait and back-out move only horizontally by birdSpeed, and wait's speed is 0, so the
            // bird hovers in place. Attack movement already happened in evaluteAttackState, and
            // chase or any unknown state steers toward the player.
            switch (currentAiState) {
                case AI_STATE_WAIT:
                case AI_STATE_BACKOUT:
                    position.x += birdSpeed;
                    break;
                case AI_STATE_ATTACK:
                    break;
                case AI_STATE_CHASE:
                default:
                    setBirdPosition();
                    break;
            }
        }

        // Every state but wait drifts with the map's vertical scroll, including the sitting phase,
        // where currentAiState is still 0.
        if (currentAiState != AI_STATE_WAIT) {
            position.y -= viewGamePlay.map.VerticleScrollSpeed;
        }
        // The chasing sound stops once the bird is past the left edge.
        if (SoundManager.isPlaying(Constants.SOUND_CHASING_BIRD) && position.x < 0) {
            Debug.print("stoppinng chasing bird sound ......");
            SoundManager.stop(Constants.SOUND_CHASING_BIRD);
        }
        imageSet.updateFrame();
        // The rect is recomputed after moving, so collision tests use the new position.
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
    }

    private void evaluteGlobalStateTransition() {
        // Screen 206 forces back-out on every update, from any state including attack.
        if (viewGamePlay.currentScreen == 206)
            setState(AI_STATE_BACKOUT);
    }

    /**
     * Steers toward the chosen point by a unit vector times birdSpeed; for example, (0.6, 0.8) at
     * speed 4 moves the bird by (2.4, 3.2).
     */
    private void setBirdPosition() {
        setPositionVectors();
        Vector2 tempVector = Vector2.getDifferenceVector(vectorDestPlayer, vectorSourceBird);
        float magnitude = tempVector.magnitude();
        // A zero-length difference skips normalisation, so there is no division by zero, and the
        // bird does not move.
        if (magnitude != 0) {
            tempVector.x = tempVector.x / magnitude;
            tempVector.y = tempVector.y / magnitude;
        }
        // With the player's adrenaline power active, speed is halved and the horizontal direction
        // is reversed, so (0.6, 0.8) at speed 4 gives (-1.2, 1.6).
        if (viewGamePlay.instance.isAdrenalinePowerActivated) {
            position.x += -tempVector.x * birdSpeed / 2;
            position.y += tempVector.y * birdSpeed / 2;
        } else {
            position.x += tempVector.x * birdSpeed;
            position.y += tempVector.y * birdSpeed;
        }
    }

    /**
     * Fills both vectors by adding map.startX and startY to the player and bird positions; a
     * chasePoint outside the three constants leaves the values from the previous call.
     */
    private void setPositionVectors() {
        switch (chasePoint) {
            case CHASE_POINT_BOTTOM:
                vectorDestPlayer.x = viewGamePlay.player.position.x + viewGamePlay.map.startX;
                // Bottom target is 55 percent of the collision height above the bottom edge; with
                // bottom 300 and height 100, y is 245 before the map offset.
                vectorDestPlayer.y = viewGamePlay.player.collisionRect.bottom - 55f * viewGamePlay.player.collisionRect.getHeight() / 100f + viewGamePlay.map.startY;
                vectorSourceBird.x = position.x + viewGamePlay.map.startX;
                vectorSourceBird.y = position.y + viewGamePlay.map.startY;
                break;
            case CHASE_POINT_MIDDLE:
                vectorDestPlayer.x = viewGamePlay.player.position.x + viewGamePlay.map.startX;
                vectorDestPlayer.y = viewGamePlay.player.position.y + viewGamePlay.map.startY;
                vectorSourceBird.x = position.x + viewGamePlay.map.startX;
                vectorSourceBird.y = position.y + viewGamePlay.map.startY;
                break;
            case CHASE_POINT_TOP:
                vectorDestPlayer.x = viewGamePlay.player.position.x + viewGamePlay.map.startX;
                // Top target is 30 percent of the collision height below the top edge; with top
                // 200 and height 100, y is 230.
                vectorDestPlayer.y = viewGamePlay.player.collisionRect.top + viewGamePlay.player.collisionRect.getHeight() * 30f / 100f + viewGamePlay.map.startY;
                vectorSourceBird.x = position.x + viewGamePlay.map.startX;
                vectorSourceBird.y = position.y + viewGamePlay.map.startY;
                break;
        }
    }

    public void paintObject(PolygonSpriteBatch g) {
        collisionRect.drawCollisionRect(g, this);
        // Sprites are centred on position; in attack, rightward movement uses the normal frames
        // and leftward movement uses the flipped set.
        if (currentAiState == AI_STATE_ATTACK) {
            if (movementSpeed > 0) {
                Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, position.y - imageSet.getHeight() / 2);
            } else {
                Bitmap.drawSprite(g, flippedImageSet.spriteFrames[flippedImageSet.currentState][flippedImageSet.currentFrame], position.x - flippedImageSet.getWidth() / 2, position.y - flippedImageSet.getHeight() / 2);
            }
        } else {
            Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame], position.x - imageSet.getWidth() / 2, position.y - imageSet.getHeight() / 2);
        }
    }

    public boolean onCollision(GameObject go) {
        // ID 0 is the player
        if (go.ID == 0) {
            // An attack starts only from chase, when the player is running or already in its
            // bird-attack state; the player is pushed into that state only if it was running.
            if (currentAiState == AI_STATE_CHASE && (viewGamePlay.player.isRunState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_BIRD_ATTACK)) {
                setState(AI_STATE_ATTACK);
                moveForwardBackwardPoint.x = viewGamePlay.player.collisionRect.right;
                if (viewGamePlay.player.isRunState()) {
                    viewGamePlay.player.setPlayerBirdAttackState();
                }
            }
        }
        // Returns false on every path.
        return false;
    }

    public void animationStateComplete(int currentState) {
    }

    public void animationEvent(int dataInt, float dataFloat, String dataString) {
    }

    private boolean isWaitOverInWaitTime() {
        return waitCounterInWaitState > (WAIT_TIME_IN_WAIT_STATE / 16);
    }

    /**
     * True while the player is in any listed falling, climbing, crouching, hanging, trapped, VAIN
     * or fire state; this decides both chase entry and back-out speed.
     */
    private boolean isPlayerSlowDown() {
        return viewGamePlay.player.isFallState() || viewGamePlay.player.isClimbTryingState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_CLIMBED
                || viewGamePlay.player.isCrouchWalkState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_HANGING_AND_CLIMBED
                || viewGamePlay.player.isRopeHangingState() || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_TRAPPED
                || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_ATTACHED || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_VAIN_LEAVE
                || viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_ON_FIRE;
    }

    private boolean isChaseTimerExpiredInChaseState() {
        return waitCounterInChaseState > (WAIT_TIME_IN_CHASE_STATE / 16);
    }

    private boolean isAttackTimerExpiredInAttackState() {
        return waitCounterInAttackState > (WAIT_TIME_IN_ATTACK_STATE / 16);
    }

    private boolean isPlayerBirdAttackStateCompleted() {

        // A counter value of -1 marks the player's bird-attack sequence as finished.
        return viewGamePlay.player.playerBirdAttackCounter == -1;
    }

    private void evaluteStateTransition() {
        // Wait goes to chase as soon as the player slows, or to back-out once its timer runs out.
        // Chase backs out when the player moves normally and the chase timer has expired, or on
        // screen 206. Nothing here leaves back-out.
        if (currentAiState == AI_STATE_WAIT) {
            if (isPlayerSlowDown()) {
                setState(AI_STATE_CHASE);
            } else if (!isPlayerSlowDown() && isWaitOverInWaitTime()) {
                setState(AI_STATE_BACKOUT);
            }
        } else if (currentAiState == AI_STATE_CHASE) {
            if ((!isPlayerSlowDown() && isChaseTimerExpiredInChaseState()) || viewGamePlay.currentScreen == 206) {
                setState(AI_STATE_BACKOUT);
            }
        } else if (currentAiState == AI_STATE_BACKOUT) {
            if (isPlayerSlowDown()) {
            }
        } else if (currentAiState == AI_STATE_ATTACK) {

            // Attack ends only when both its own timer and the player's bird-attack sequence are
            // done.
            if (isAttackTimerExpiredInAttackState() && isPlayerBirdAttackStateCompleted()) {
                setState(AI_STATE_BACKOUT);
            }
        }


    }

    /**
     * Entering attack, chase or wait restarts that state's counter; back-out has no counter, and
     * values outside the four AI states are ignored.
     */
    public void setState(int stateToSet) {
        switch (stateToSet) {
            case AI_STATE_ATTACK:
                waitCounterInAttackState = 0;
                currentAiState = stateToSet;
                break;
            case AI_STATE_BACKOUT:
                currentAiState = stateToSet;
                break;
            case AI_STATE_CHASE:
                waitCounterInChaseState = 0;
                currentAiState = stateToSet;
                break;
            case AI_STATE_WAIT:
                waitCounterInWaitState = 0;
                currentAiState = stateToSet;
                break;
        }
    }

    private void evaluteStates() {
        switch (currentAiState) {
            case AI_STATE_ATTACK:
                evaluteAttackState();
                break;
            case AI_STATE_BACKOUT:
                evaluteBackOutState();
                break;
            case AI_STATE_CHASE:
                evaluteChaseState();
                break;
            case AI_STATE_WAIT:
                evaluteWaitState();
                break;
        }
    }

    private void evaluteWaitState() {
        waitCounterInWaitState++;
        birdSpeed = 0;
    }

    private void evaluteChaseState() {
        waitCounterInChaseState++;

        // The bird chases faster when the game has slowed: it moves 4 per update below 20 percent
        // of MAP_SPEED, otherwise 2.
        if (viewGamePlay.instance.speed < 20f * Constants.MAP_SPEED / 100f) {
            birdSpeed = 4;
        } else {
            birdSpeed = 2;
        }
    }

    private void evaluteBackOutState() {
        Debug.print("in back out " + position.x);
        // Negative speeds move the bird left in updateObject, three times faster while the player
        // is slowed.
        if (isPlayerSlowDown()) {
            birdSpeed = -6;
        } else {
            birdSpeed = -2;
        }

    }

    private void evaluteAttackState() {
        waitCounterInAttackState++;

        // The swing runs 15 percent of the image width either side of the captured edge and
        // reverses only after a limit is crossed while still heading outward; with width 100 and
        // edge 400, it turns past 385 and 415.
        if (position.x < moveForwardBackwardPoint.x - imageSet.getWidth() * 15 / 100 && movementSpeed < 0) {
            movementSpeed = 5;
        }

        if (position.x > moveForwardBackwardPoint.x + imageSet.getWidth() * 15 / 100 && movementSpeed > 0) {
            movementSpeed = -5;
        }
        position.x += movementSpeed;
    }
}
