/*
 * Abstract animation holder: subclasses choose frames through setState and advance currentFrame in
 * updateFrame, and owners draw the chosen frame from spriteFrames.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SkeletonAnimation;
import com.taltavik.platform.SpriteFrame;

/**
 * Base for animation drivers that track current and previous animation ids. addState and
 * deallocate do nothing unless a subclass overrides them.
 */
public abstract class ImageSet {
    public SkeletonAnimation animation;
    public GameObject gameObject;
    /**
     * Advanced by updateFrame; Bat seeds it with a random start frame.
     */
    public int currentFrame;
    public int currentState;
    public int totalCyclesToComplete;

    /**
     * Indexed [state][frame]; Bat and Eye draw spriteFrames[currentState][currentFrame].
     */
    public SpriteFrame[][] spriteFrames;

    public abstract void updateFrame();

    public abstract void setState(int stateToSet, boolean force, int cyclesToComplete);

    public abstract int getWidth();

    public abstract int getHeight();

    public void addState(Bitmap[] b, int animationTime) {
    }

    public void addState(SpriteFrame[] frames, int animationTime) {
    }

    public void deallocate() {
    }
}
