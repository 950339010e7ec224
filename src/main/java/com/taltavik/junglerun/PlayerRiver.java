/*
 * Drives the player's boat in river mode: each frame, updateObject picks its behaviour from
 * viewGamePlay.currentScreen. It either moves the boat in until it reaches the right limit and
 * starts the map scroll, moves it off to the right, or runs normal play. During play it moves
 * between the top and bottom lanes after changeTheLane, probes the boat's collision rect for
 * obstacles through gom.getObstracle, and shifts x by how recently setFastPeddling reset the
 * paddle counter. Animation callbacks switch between the fast paddle, slow paddle, duck and get-up
 * states, moving position.y so the collision rect's bottom stays where it was. A companion boat
 * object is updated and painted together with the player.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SkeletonAnimation;

class PlayerRiver extends Player
{
    /**
     * Built from this player. Its collision rect, not the player's, is probed for obstacles during
     * lane changes and for forward collisions.
     */
    GameObject boatGameObject;
    public static final int LANE_TOP = 101;
    public static final int LANE_BOTTOM = 102;
    /**
     * Vertical step per update while changing lanes, equal to 20% of MAP_SPEED; for example, a
     * MAP_SPEED of 10 gives 2 units per frame.
     */
    float LANE_CHANGE_SPEED = 20.0F * Constants.MAP_SPEED / 100.0F;
    /**
     * Set when a lane change is stopped by an obstacle, which leaves the boat between the two lane
     * limits. From here changeTheLane can start a move in either direction.
     */
    public static final int LANE_MIDDLE = 103;
    /**
     * While isLaneChanging is true this holds the lane being left, not the target.
     * handleLaneChange moves +y while it is LANE_TOP and swaps it when the far limit is crossed.
     */
    public int currentLane;
    boolean isLaneChanging;
    /**
     * Counts play updates since the last setFastPeddling call. Values below 18 after the increment
     * mean fast paddling, and the starting value of -1 makes the first update count as fast.
     */
    int pointerPressedCounterForPaddling = -1;
    /**
     * Counts consecutive fast-paddle updates, and the boat only advances once this passes 25.
     * Starting a slow paddle cycle sets it back to 0.
     */
    int waitCounter = -1;
    boolean isFastPaddling = true;
    boolean isOneCycleOfDuckStateComplete;
    /**
     * 60% of the screen width, the furthest x that tapping can push the boat; for example, a
     * 1280-wide screen gives 768.
     */
    float HORIZONTAL_RIGHT_LIMIT;
    /**
     * Collision height measured in the constructor in the fast paddle pose. Before getting up from
     * a duck, the space this far above the ducking rect is probed.
     */
    float playerHeightInPeddleMode;
    /**
     * Set by onCollision and read by handleForwardCollisionForBoat. It is cleared each play
     * update, so it only stays true while the contact keeps being reported.
     */
    boolean isCollisionWithTreeTop;

    public PlayerRiver(GameObjectManager gom) {
        super(gom);
        // The fast paddle state is set and its frames advanced before calcCollisionRect, so the
        // rect and playerHeightInPeddleMode are taken from that pose.
        imageSet.setState(Constants.STATE_PLAYER_BOAT_FAST, false, 1);
        imageSet.updateFrame();
        imageSet.updateFrame();
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
        // Shrink is zeroed after the first measurement, so every later calcCollisionRect call on
        // this player uses zero shrink.
        shrinkPercentX = 0;
        shrinkPercentY = 0;

        HORIZONTAL_RIGHT_LIMIT = GameManager.screenWidth * 60 / 100;

        playerHeightInPeddleMode = collisionRect.getHeight();
        boatGameObject = new PlayerBoatGameObject(this);
        currentLane = LANE_BOTTOM;
        position.y = modeRiver.LANE_LOWER_LIMIT;
    }

    @Override
    public void reSet() {
        imageSet.setState(Constants.STATE_PLAYER_BOAT_FAST, false, 1);
        position.x = 0;
        // nextInt(2) picks the top or the bottom lane at random for each restart, and y is snapped
        // to that lane's limit.
        if (PlatformService.nextInt(2) == 0) {
            currentLane = LANE_TOP;
            position.y = modeRiver.LANE_UPPER_LIMIT;
        } else {
            currentLane = LANE_BOTTOM;
            position.y = modeRiver.LANE_LOWER_LIMIT;
        }
        isFastPaddling = true;
        isLaneChanging = false;
        isOneCycleOfDuckStateComplete = false;
        isCollisionWithTreeTop = false;

        // Both counters go back to -1, matching the constructor, so the first update after a
        // restart counts as fast paddling.
        pointerPressedCounterForPaddling = -1;
        waitCounter = -1;
    }

    @Override
    public void updateObject(float deltaTime) {
        if (viewGamePlay.currentScreen == 202) {
            handlePlayerSpawnStateInRiverMode();
            boatGameObject.updateObject(deltaTime);
            update_ImageSet_CollisionRect();

        } else if (viewGamePlay.currentScreen == 206) {
            // On screen 206 the boat moves right by 60% of MAP_SPEED per update. The stats screen
            // is requested once x is more than two image widths past the right screen edge.
            position.x += Constants.MAP_SPEED * 60.0F / 100.0F;
            if (position.x - (imageSet.getWidth() * 2) > GameManager.screenWidth)
                // boat has left the screen: show the escaped stats screen
                viewGamePlay.instance.set_SCREEN_PLAYER_ESCAPED_STATS();

            // The map speed is held at zero each update on this screen, so only the boat moves.
            viewGamePlay.instance.speed = 0;
            boatGameObject.updateObject(deltaTime);
            update_ImageSet_CollisionRect();

        } else {
            // The obstacle probe runs before handleLaneChange, so a blocked move stops before
            // taking its next step.
            if (isLaneChanging) {
                handle_Up_And_Bottom_Collision_WhileSwitchingLane();
                handleLaneChange();

            }
            // After one full duck cycle, getting up is retried every update until the space above
            // is clear.
            if (isOneCycleOfDuckStateComplete && imageSet.currentState == Constants.STATE_PLAYER_BOAT_DUCK)
                handleUpCollisionWhileGettinUp();

            handleForwardCollisionForBoat();
            // Cleared after handleForwardCollisionForBoat has used it.
            isCollisionWithTreeTop = false;
            update_ImageSet_CollisionRect();
            boatGameObject.updateObject(deltaTime);
        }
    }

    /**
     * From the bottom lane the path ahead is upward, so only the top edge is probed; otherwise
     * only the bottom edge is probed. On a hit the boat stays at its current y and is marked
     * LANE_MIDDLE.
     */
    private void handle_Up_And_Bottom_Collision_WhileSwitchingLane() {
        ObstracleInfo upObstracleInfo = null;
        ObstracleInfo bottomObstracleInfo = null;
        if (currentLane == LANE_BOTTOM) {
            upObstracleInfo = handleUpCollisionForBoat();
        } else {
            bottomObstracleInfo = handleBottomCollisionForBoat();
        }

        if (upObstracleInfo != null || bottomObstracleInfo != null) {
            // collision detected
            isLaneChanging = false;
            currentLane = LANE_MIDDLE;
        }
    }

    /**
     * Probes one LANE_CHANGE_SPEED below the boat's bottom at three x positions: the boat's x, 10%
     * in from the right edge, and 10% in from the left edge. It returns the first obstacle found;
     * for example, a width of 200 gives right - 20 and left + 20.
     */
    private ObstracleInfo handleBottomCollisionForBoat() {
        Point[] pointsToCheck = new Point[1];
        pointsToCheck[0] = new Point(boatGameObject.position.x, boatGameObject.collisionRect.bottom + LANE_CHANGE_SPEED);
        ObstracleInfo obstracleInfo = gom.getObstracle(pointsToCheck);
        if (obstracleInfo == null) {
            pointsToCheck = new Point[1];
            pointsToCheck[0] = new Point(boatGameObject.collisionRect.right - (boatGameObject.collisionRect.getWidth() * 10.0F / 100.0F), boatGameObject.collisionRect.bottom + LANE_CHANGE_SPEED);
            obstracleInfo = gom.getObstracle(pointsToCheck);
            if (obstracleInfo == null) {
                pointsToCheck[0] = new Point(boatGameObject.collisionRect.left + (boatGameObject.collisionRect.getWidth() * 10.0F / 100.0F), boatGameObject.collisionRect.bottom + LANE_CHANGE_SPEED);
                obstracleInfo = gom.getObstracle(pointsToCheck);
            }
        }
        return obstracleInfo;
    }

    /**
     * Mirrors handleBottomCollisionForBoat above the top edge. Math.abs keeps the probe above the
     * rect whatever the sign of LANE_CHANGE_SPEED.
     */
    private ObstracleInfo handleUpCollisionForBoat() {
        Point[] pointsToCheck = new Point[1];
        pointsToCheck[0] = new Point(boatGameObject.position.x, boatGameObject.collisionRect.top - Math.abs(LANE_CHANGE_SPEED));
        ObstracleInfo obstracleInfo = gom.getObstracle(pointsToCheck);
        if (obstracleInfo == null) {
            pointsToCheck = new Point[1];
            pointsToCheck[0] = new Point(boatGameObject.collisionRect.right - (boatGameObject.collisionRect.getWidth() * 10.0F / 100.0F), boatGameObject.collisionRect.top - Math.abs(LANE_CHANGE_SPEED));
            obstracleInfo = gom.getObstracle(pointsToCheck);
            if (obstracleInfo == null) {
                pointsToCheck[0] = new Point(boatGameObject.collisionRect.left + (boatGameObject.collisionRect.getWidth() * 10.0F / 100.0F), boatGameObject.collisionRect.top - Math.abs(LANE_CHANGE_SPEED));
                obstracleInfo = gom.getObstracle(pointsToCheck);
            }
        }

        return obstracleInfo;
    }

    @Override
    public void paintObject(PolygonSpriteBatch g) {
        SkeletonAnimation.paint(g, imageSet.animation.skeleton);
        // The boat is painted after the skeleton, so it is drawn over the player.
        boatGameObject.paintObject(g);
        collisionRect.drawCollisionRect(g, this);
    }

    @Override
    public void paintplayerLogo(PolygonSpriteBatch g) {
        Bitmap.drawBitmap(g, BitmapCacher.playerLogoNormal, (int) playerPosIndicator.x, (int) playerPosIndicator.y);
    }

    @Override
    public boolean onCollision(GameObject go) {
        // Only an object with ID 1001 has an effect here, and false is returned in every case.
        if (go.ID == 1001) {
            isCollisionWithTreeTop = true;
        }

        return false;
    }

    @Override
    public void animationStateComplete(int currentState) {
        // A fast or slow cycle ends by re-choosing the state from isFastPaddling, so the paddling
        // speed only changes at cycle boundaries.
        if (currentState == Constants.STATE_PLAYER_BOAT_FAST || currentState == Constants.STATE_PLAYER_BOAT_SLOW) {
            setFast_OR_SlowPeddleState();
        } else if (currentState == Constants.STATE_PLAYER_BOAT_DUCK) {
            Debug.print("duck complete ");
            // The first get-up attempt happens here, and setting the flag lets updateObject keep
            // retrying while something is above.
            handleUpCollisionWhileGettinUp();
            isOneCycleOfDuckStateComplete = true;
        } else if (currentState == Constants.STATE_PLAYER_BOAT_DUCK_GET_UP) {
            setFast_OR_SlowPeddleState();
        }
    }

    private void handleUpCollisionWhileGettinUp() {
        // Get-up starts only when nothing is found above. Otherwise the duck state continues and
        // the check repeats.
        if (detectUpCollisionWhileGettingUp() == null) {
            // no up collision detected
            imageSet.setState(Constants.STATE_PLAYER_BOAT_DUCK_GET_UP, false, 1);
        }
    }

    /**
     * Checks three vertical segments starting at the collision top: the full paddle height at the
     * player's x, then half that height at the right edge and at the left edge. Each segment goes
     * to gom.getObstracle as the points that getInBetweenPoints builds between its ends.
     */
    private ObstracleInfo detectUpCollisionWhileGettingUp() {
        ObstracleInfo obstracleInfo;
        Point[] pointsToCheck = new Point[5];
        pointsToCheck[0] = new Point(position.x, collisionRect.top);
        pointsToCheck[1] = new Point(position.x, collisionRect.top - playerHeightInPeddleMode);

        obstracleInfo = gom.getObstracle(getInBetweenPoints(pointsToCheck[0], pointsToCheck[1], 5));
        if (obstracleInfo == null) {

            // dir -> RIGHT
            pointsToCheck[0] = new Point(collisionRect.right, collisionRect.top);
            pointsToCheck[1] = new Point(collisionRect.right, collisionRect.top - (playerHeightInPeddleMode / 2));

            obstracleInfo = gom.getObstracle(getInBetweenPoints(pointsToCheck[0], pointsToCheck[1], 5));
            if (obstracleInfo == null) {
                // dir -> LEFT
                pointsToCheck[0] = new Point(collisionRect.left, collisionRect.top);
                pointsToCheck[1] = new Point(collisionRect.left, collisionRect.top - (playerHeightInPeddleMode / 2));

                obstracleInfo = gom.getObstracle(getInBetweenPoints(pointsToCheck[0], pointsToCheck[1], 5));
            }

        }

        return obstracleInfo;
    }

    private void setFast_OR_SlowPeddleState() {
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
        // The bottom is saved before the state change so it can be restored afterwards. For
        // example, with bottom 500 and a new height of 120, y becomes 440.
        float bottom = collisionRect.bottom;
        if (isFastPaddling) {
            imageSet.setState(Constants.STATE_PLAYER_BOAT_FAST, true, 1);
            imageSet.updateFrame();
            imageSet.updateFrame();
        } else {
            imageSet.setState(Constants.STATE_PLAYER_BOAT_SLOW, true, 1);
            imageSet.updateFrame();
            imageSet.updateFrame();
            // Entering slow paddling resets waitCounter, so the boat needs 26 fast updates again
            // before it moves forward.
            waitCounter = 0;
        }
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
        position.y = bottom - (collisionRect.getHeight() / 2.0F);
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
    }

    @Override
    public void animationEvent(int dataInt, float dataFloat, String dataString) {
        // Animation events 1 and 2 start and stop the left paddle sound, and 3 and 4 do the same
        // for the right. They only act in the paddling states, and the isPlaying checks stop a
        // playing sound from being restarted.
        if (imageSet.currentState == Constants.STATE_PLAYER_BOAT_SLOW || imageSet.currentState == Constants.STATE_PLAYER_BOAT_FAST) {
            if (dataInt == 1) {
                if (!SoundManager.isPlaying(Constants.SOUND_PLAYER_PEDDLE_LEFT))
                    SoundManager.play(Constants.SOUND_PLAYER_PEDDLE_LEFT);
            } else if (dataInt == 2) {
                if (SoundManager.isPlaying(Constants.SOUND_PLAYER_PEDDLE_LEFT))
                    SoundManager.stop(Constants.SOUND_PLAYER_PEDDLE_LEFT);
            } else if (dataInt == 3) {
                if (!SoundManager.isPlaying(Constants.SOUND_PLAYER_PEDDLE_RIGHT))
                    SoundManager.play(Constants.SOUND_PLAYER_PEDDLE_RIGHT);
            } else if (dataInt == 4) {
                if (SoundManager.isPlaying(Constants.SOUND_PLAYER_PEDDLE_RIGHT))
                    SoundManager.stop(Constants.SOUND_PLAYER_PEDDLE_RIGHT);
            }
        }
    }

    public void changeTheLane(int swipeDirection) {

        // Value 121 always leads to +y movement and 120 to -y movement, because currentLane names
        // the lane being left. Any other combination is ignored.
        if ((currentLane == LANE_TOP && swipeDirection == 121) || (currentLane == LANE_BOTTOM && swipeDirection == 120)) {
            isLaneChanging = true;
        } else if (currentLane == LANE_MIDDLE && swipeDirection == 121) {
            isLaneChanging = true;
            currentLane = LANE_TOP;
        } else if (currentLane == LANE_MIDDLE && swipeDirection == 120) {
            isLaneChanging = true;
            currentLane = LANE_BOTTOM;
        }
    }

    public void setFastPeddling() {
        // After this reset the next 17 play updates count as fast paddling (counter 1 to 17),
        // unless it is called again.
        pointerPressedCounterForPaddling = 0;
    }

    public void setDuckState() {
        // Only entering the duck state does anything, so repeated calls while ducking change
        // nothing. The paddle sounds stop and the collision bottom stays fixed across the pose
        // change.
        if (imageSet.currentState != Constants.STATE_PLAYER_BOAT_DUCK) {
            stopPeddlingSound();
            float prevStateBottom = collisionRect.bottom;
            imageSet.setState(Constants.STATE_PLAYER_BOAT_DUCK, false, 1);
            collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
            position.y = prevStateBottom - (collisionRect.getHeight() / 2.0F);
            collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);

            // Getting up is not attempted until this duck cycle has played once.
            isOneCycleOfDuckStateComplete = false;
        }
    }

    private void stopPeddlingSound() {
        if (SoundManager.isPlaying(Constants.SOUND_PLAYER_PEDDLE_LEFT))
            SoundManager.stop(Constants.SOUND_PLAYER_PEDDLE_LEFT);
        if (SoundManager.isPlaying(Constants.SOUND_PLAYER_PEDDLE_RIGHT))
            SoundManager.stop(Constants.SOUND_PLAYER_PEDDLE_RIGHT);
    }

    private void handleLaneChange() {
        // LANE_TOP moves toward LANE_LOWER_LIMIT, and the move ends on the first update past that
        // limit, without snapping y to it.
        if (currentLane == LANE_TOP) {
            position.y += LANE_CHANGE_SPEED;
            if (position.y > modeRiver.LANE_LOWER_LIMIT) {
                isLaneChanging = false;
                currentLane = LANE_BOTTOM;
            }
        } else if (currentLane == LANE_BOTTOM) {
            position.y -= LANE_CHANGE_SPEED;
            if (position.y < modeRiver.LANE_UPPER_LIMIT) {
                isLaneChanging = false;
                currentLane = LANE_TOP;
            }
        }
    }

    /**
     * While taps keep coming (counter below 18) the boat paddles fast and slowly moves
     * forward up to the right limit; otherwise it drifts back and paddles slowly.
     */
    private void detectTappingMethodAndMoveAccourdingly() {
        // For example, after setFastPeddling the counter reaches 18 on the 18th update, and from
        // then on the boat drifts back 1 unit per update.
        pointerPressedCounterForPaddling++;
        if (pointerPressedCounterForPaddling < 18) {
            waitCounter++;
            if (waitCounter > 25) {
                position.x += 1;

                if (position.x > HORIZONTAL_RIGHT_LIMIT) {
                    position.x = HORIZONTAL_RIGHT_LIMIT;
                }
            }
            isFastPaddling = true;
        } else {
            position.x -= 1;
            isFastPaddling = false;
        }
    }

    private void update_ImageSet_CollisionRect() {
        imageSet.updateFrame();
        collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
    }

    /**
     * Moves the boat in during the spawn screen and starts the map movement
     * once it reaches the right limit.
     */
    void handlePlayerSpawnStateInRiverMode() {
        // Moves half the river map speed per update. The test uses viewGamePlay's
        // HORIZONTAL_RIGHT_LIMIT, not this class's field.
        position.x += Constants.MAP_SPEED_IN_RIVER_MODE / 2.0F;
        if (position.x >= viewGamePlay.instance.HORIZONTAL_RIGHT_LIMIT) {
            viewGamePlay.currentScreen = 203;
            viewGamePlay.instance.speed = Constants.MAP_SPEED_IN_RIVER_MODE;
        }
    }

    /**
     * handles the forward collision for boat
     */
    public void handleForwardCollisionForBoat() {
        ObstracleInfo forwardObstracleInfoForBoat = detectForwardObstracleCollision(boatGameObject);
        // When blocked, the player is pushed back by the map speed so it keeps pace with the
        // obstacle scrolling toward it, and tapping has no effect that update.
        if (forwardObstracleInfoForBoat != null || isCollisionWithTreeTop) {
            // forward collsion detected
            position.x -= viewGamePlay.instance.speed;
        } else {
            detectTappingMethodAndMoveAccourdingly();
        }
    }


    /**
     * Probes three horizontal spans from the right edge forward by the current map speed: at the
     * object's y, at its top, and at its bottom. It stops at the first obstacle found, and at
     * speed 0 the two points of each span are the same.
     */
    ObstracleInfo detectForwardObstracleCollision(GameObject gameObject) {
        // RIGHT
        ObstracleInfo obstracleInfo;
        Point[] pointsToCheck = new Point[2];
        pointsToCheck[0] = new Point(gameObject.collisionRect.right, gameObject.position.y);
        pointsToCheck[1] = new Point(gameObject.collisionRect.right + viewGamePlay.instance.speed, gameObject.position.y);

        obstracleInfo = gom.getObstracle(pointsToCheck);
        if (obstracleInfo == null) {

            // TOP RIGHT
            pointsToCheck[0] = new Point(gameObject.collisionRect.right, gameObject.collisionRect.top);
            pointsToCheck[1] = new Point(gameObject.collisionRect.right + viewGamePlay.instance.speed, gameObject.collisionRect.top);
            obstracleInfo = gom.getObstracle(pointsToCheck);

            if (obstracleInfo == null) {
                // BOTTOM RIGHT
                pointsToCheck[0] = new Point(gameObject.collisionRect.right, gameObject.collisionRect.bottom);
                pointsToCheck[1] = new Point(gameObject.collisionRect.right + viewGamePlay.instance.speed, gameObject.collisionRect.bottom);

                obstracleInfo = gom.getObstracle(pointsToCheck);
            }
        }

        return obstracleInfo;
    }
}
