package com.taltavik.gamemanager;

import com.esotericsoftware.spine.Bone;
import com.taltavik.platform.SkeletonAnimation;

public class SkeletonImageSet extends ImageSet{

    /**
     * Kept so updateFrame can rotate the whole skeleton each frame without looking the bone up
     * again.
     */
    Bone rootBone;

    public SkeletonImageSet(GameObject gameObject, String name, float d){
        this.gameObject = gameObject;
        animation = new SkeletonAnimation(name, d, gameObject);
        rootBone = animation.skeleton.getRootBone();
    }

    public SkeletonImageSet(GameObject gameObject,  SkeletonAnimation animation) {
        this.gameObject = gameObject;
        this.animation = animation;
        animation.gameObject = gameObject;
        rootBone = animation.skeleton.getRootBone();
    }

    // Updates the current animation state to given state
    // stateToSet -> new state
    // force -> set true to force the set even if the state is already current
    // cyclesToComplete -> total number of cycles to complete for given state
    @Override
    public void setState(int stateToSet, boolean force, int cyclesToComplete) {
        // Re-entering the current state restarts it only when force is true. currentState is
        // recorded either way.
        if ((currentState == stateToSet && force) || currentState != stateToSet) {
            // A cyclesToComplete of 1 plays once without looping; any other value, including 0 and
            // -1, loops.
            animation.setAnimation(stateToSet, cyclesToComplete == 1 ? false : true);
            totalCyclesToComplete = cyclesToComplete;
        }
        this.currentState = stateToSet;
    }

    @Override
    public void updateFrame() {
        animation.skeleton.setX(gameObject.position.x);
        animation.skeleton.setY(gameObject.position.y);
        // The sign is flipped because gameObject.rotation and the bone's rotation turn in opposite
        // directions.
        rootBone.setRotation(-gameObject.rotation);

        // A totalCyclesToComplete of -1 or below means the owner is never told that the state
        // completed.
        if (animation.updateFrame() && totalCyclesToComplete > -1) {
            gameObject.animationStateComplete(currentState);
        }
    }

    @Override
    public void deallocate() {
        // After this the set must not be updated or measured again, because updateFrame, getWidth
        // and getHeight all dereference animation.
        animation = null;
    }

    @Override
    public int getWidth() {
        return (int)animation.bounds.getWidth();
    }

    @Override
    public int getHeight() {
        return (int)animation.bounds.getHeight();
    }
}
