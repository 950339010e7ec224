/*
 * A short-lived effect object that moves with a horizontal speed and a growing vertical speed,
 * tilts as it goes, and switches to animation 1 when it reaches ground, an object or a fall limit.
 * It is prepared by resetState and then placed by initialize or spawnAt, which set the horizontal
 * speed in hitBox.x, the vertical speed in hitBox.y and the tilt settings, and register it in
 * ObjectManager.effectObjects. Each update applies gravity and tilt, recomputes a probe point near
 * the front of the frame, and tests it against the map and game objects; a hit plays animation 1
 * and the eventId533 sound through onHit. After that it only drifts left with the level until it
 * leaves the screen.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.MathUtil;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Vector3;

public class PedalVehicle extends GameState {
    /**
     * Screen y past which the object counts as fallen; used only by the state 201 and mode 705
     * branches of update.
     */
    float fallLimitY;
    float rotation;
    float rotationStep;
    /**
     * Created only by resetState; spawnAt appends to it, so resetState must run before spawnAt.
     */
    ObjectList trail;
    /**
     * Angle the tilt keeps stepping toward while falling; the last step can land one step past it.
     */
    private float rotationLimit;
    /**
     * Front test point, recomputed in each physics update and checked for ground.
     */
    Vector3 probe;
    public Vector3 acceleration;
    float scaleX;
    float scaleY;

    public PedalVehicle() {
        stateType = 102;

        position = new Vector3();
        hitBox = new Vector3();
        probe = new Vector3();

        animation = new Animation(this);
        animation.setBoneData(ResourceManager.pedalBones, 10);
        animation.setBoneData(ResourceManager.pedalBonesAlt, 10);

        // Only the y component is read, as the per-frame gain in vertical speed.
        acceleration = new Vector3(1f, 1f);

        frameIndex = 0;
        nextState = 0;
        scaleX = scaleY = 1;
    }

    public PedalVehicle(Bitmap2 drawnImages[]) {
        stateType = 102;

        position = new Vector3();
        hitBox = new Vector3();

        animation = new Animation(this);
        animation.setBoneData(drawnImages, 10);
        animation.setBoneData(drawnImages, 10);

        acceleration = new Vector3(1f, 1f);

        frameIndex = 0;
        nextState = 0;

        probe = new Vector3();
        scaleX = scaleY = 1;
    }


    /**
     * Returns to the first frame of animation 0, untilted and at full scale, with a new empty
     * trail, so the object can be reused after a previous hit.
     */
    public void resetState() {
        animation.currentAnim = 0;
        animation.currentFrame = 0;
        rotation = 0;
        trail = new ObjectList();
        scaleX = scaleY = 1;
    }

    @Override
    public void update(float deltaTime) {
        if (GameplayScreen.map != null)
            position.y -= GameplayScreen.map.scrollVelocityY;

        // Once animation 1 is playing, the object only drifts left at the level's scroll speed and
        // animates; physics and hit tests stop. In mode 705 outside state 201 this branch is
        // skipped, so the shrink below keeps running.
        if (animation.currentAnim == 1 && (GameplayScreen.modeId != 705 || GameplayScreen.state == 201)) {
            position.x -= GameplayScreen.instance.scorePerFrame;
            if (position.x + animation.getWidth() < 0) {
                ObjectManager.removeFlag = true;
            }
            animation.update();
            return;
        }

        // Gravity: vertical speed grows by acceleration.y per frame while below 6; starting from
        // -10 with a gain of 1 it reaches 0 after ten frames and stops at 6.
        if (hitBox.y < 6)
            hitBox.y += acceleration.y;

        // Tilt drops by rotationStep per frame while rising and above 0, and while falling until
        // it passes rotationLimit; with initialize's 45, 2 and -20 it goes 45, 43, ... -19 and
        // stops at -21.
        if (hitBox.y < 0 && rotation > 0)
            rotation -= rotationStep;
        if (hitBox.y > 0 && rotation >= rotationLimit) {
            rotation -= rotationStep;
        }

        position.x += hitBox.x;
        position.y += hitBox.y;

        // The probe is the point 80% across and halfway down the frame, passed with the frame
        // origin and rotation to MathUtil so that it follows the tilt.
        probe.x = MathUtil.rotateX(position.x, position.y, position.x + animation.getWidth() * 80 / 100, position.y + animation.getHeight() / 2, rotation);
        probe.y = MathUtil.rotateY(position.x, position.y, position.x + animation.getWidth() * 80 / 100, position.y + animation.getHeight() / 2, rotation);

        // At most one end check runs per frame: state 201 and mode 705 use only the fall limit,
        // and other modes test ground only once x is positive.
        if (GameplayScreen.state == 201) {
            if (position.y > fallLimitY) {
                onHit();
            }
        } else if (GameplayScreen.modeId == 705) {
            if (position.y > fallLimitY) {
                animation.play(1, false, -1);
                // Shrinks by 0.1 per frame after crossing the limit, so from scale 1 removal comes
                // after about ten frames.
                scaleX -= 0.1f;
                scaleY -= 0.1f;
                if (scaleX <= 0 || scaleY <= 0) {
                    ObjectManager.removeFlag = true;
                    return;
                }
            }
        } else if (position.x > 0) {
            // A map tile under the probe always counts as a hit; otherwise a game object at the
            // probe counts unless its owner typeId is 7, 8 or 15.
            TileInfo t = findGroundBelow();
            if (t == null) {
                t = findGroundAtProbe();
                if (t != null && t.owner.typeId != 7 && t.owner.typeId != 8
                        && t.owner.typeId != 15)
                    onHit();
            } else {
                onHit();
            }
        }

        animation.update();
    }

    private void onHit() {
        animation.play(1, false, -1);
        SoundEffectManager.startSound(PlayerConstants.eventId533);
    }

    @Override
    public void onEvent(int eventID, float time, String name) {
    }

    @Override
    public void onKey(int keyCode) {
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
        Bitmap2.drawFrame(g, animation.frames[animation.currentAnim][animation.currentFrame], (int) position.x, (int) position.y, 0, 0, rotation, scaleX, scaleY);
    }

    @Override
    public boolean collidesWith(GameState mo) {       
        return false;
    }

    /**
     * Uses fixed tilt settings: start at 45, step 2 per frame, limit -20. Unlike spawnAt it always
     * registers the object.
     */
    public void initialize(int x, int y, int xS, int yA, float fallLimit) {
        position.x = x;
        position.y = y;
        hitBox.x = xS;
        hitBox.y = yA;
        rotationStep = 2f;
        fallLimitY = fallLimit;
        rotationLimit = -20;
        rotation = 45;
        ObjectManager.effectObjects.add(this);
    }

    /**
     * In state 203 the y argument is ignored and the object starts above the player's
     * bounds.bottom by randomRange(1, 4) halves of the player's height, so a value of 2 puts it
     * one full height up. It registers except in state 201, and seeds trail with the frame's
     * bottom-right corner and that point shifted by the initial vertical speed.
     */
    public void spawnAt(int x, int y, int xS, int yA, float fallLimit, float step, float currAngle, float limitAngle) {
        position.x = x;
        if (GameplayScreen.state == 203) {
            float randomRange = PlatformService.randomRange(1, 4) * 0.5f;
            position.y = GameplayScreen.player.bounds.bottom - randomRange * GameplayScreen.player.animation.getHeight();
        } else {
            position.y = y;
        }
        hitBox.x = xS;
        hitBox.y = yA;
        rotationStep = step;
        rotation = currAngle;
        fallLimitY = fallLimit;
        rotationLimit = limitAngle;
        if (GameplayScreen.state != 201)
            ObjectManager.effectObjects.add(this);

        trail.add(new Vector3(position.x + animation.getWidth(), position.y + animation.getHeight()));
        trail.add(new Vector3(position.x + animation.getWidth(), position.y + animation.getHeight() + hitBox.y));
        probe.x = position.x + animation.getWidth();
        probe.y = position.y;
    }

    TileInfo findGroundBelow() {
        return findGroundUnder(new Vector3[]{
                new Vector3(probe.x, probe.y)
        });
    }

    /**
     * Returns the first point whose map lookup is non-null, copying the hit's position object and
     * type into a new TileInfo; an empty array or no hits gives null.
     */
    TileInfo findGroundUnder(Vector3[] probPos) {
        for (int i = 0; i < probPos.length; i++) {
            HitResult res = GameplayScreen.map.findTileAt((int) probPos[i].x, (int) probPos[i].y, false);
            if (res != null) {
                TileInfo result = new TileInfo();
                result.position = res.position;
                result.tileId = res.type;
                return result;
            }
        }
        return null;
    }

    TileInfo findGroundAtProbe() {
        Vector3[] pts = {
                new Vector3(probe.x, probe.y)
        };

        return GameplayScreen.instance.gameObjectManager.findObjectInPoints(pts);
    }
}
