package com.taltavik.world;

import com.taltavik.core.Bitmap2;
import com.taltavik.core.SkeletonAnimation;
import com.taltavik.core.SpriteFrame;

/**
 * Base for animation drivers that track current and previous animation ids. setBoneData and
 * setFrameData do nothing unless a subclass overrides them.
 */
public abstract class AnimationController {
    public SkeletonAnimation animation;
    public GameState owner;
    public int previousAnim;
    public int currentAnim;
    public int playMode;

    public SpriteFrame[][] frames;

    public abstract void update();

    public abstract void play(int animId, boolean preserveState, int mode);

    public abstract int getWidth();

    public abstract int getHeight();

    public void setBoneData(Bitmap2[] images, int offset) {
    }

    public void setFrameData(SpriteFrame[] sprites, int offset) {
    }
}
