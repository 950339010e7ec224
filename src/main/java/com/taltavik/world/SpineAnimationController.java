/*
 * Drives a Spine skeleton animation for a GameState owner. play switches animations, update moves
 * the skeleton with the owner and calls owner.onKey when the animation's update returns true, and
 * the size comes from the animation bounds.
 */
package com.taltavik.world;

import com.esotericsoftware.spine.Bone;
import com.taltavik.core.SkeletonAnimation;

public class SpineAnimationController extends AnimationController {
    Bone bone;

    public SpineAnimationController(GameState owner,
                                    SkeletonAnimation animation) {
        super();

        this.owner = owner;
        this.animation = animation;
        this.animation.listener = owner;

        bone = this.animation.skeleton.e();
    }

    @Override
    public void play(int emoteIndex, boolean lockVariant, int flag) {
        // The same index restarts only when lockVariant is true. playMode keeps flag, and a flag
        // below 0 stops the onKey calls in update.
        if (currentAnim != emoteIndex || lockVariant) {
            animation.setAnimationById(emoteIndex, flag != 1);
            playMode = flag;
        }

        currentAnim = emoteIndex;
    }

    @Override
    public void update() {
        animation.skeleton.a(owner.position.x);
        animation.skeleton.b(owner.position.y);

        bone.a(-owner.elapsed);

        if (animation.update() && playMode > -1)
            owner.onKey(currentAnim);
    }

    @Override
    public int getWidth() {
        return (int) animation.bounds.getWidth();
    }

    @Override
    public int getHeight() {
        return (int) animation.bounds.getHeight();
    }
}
