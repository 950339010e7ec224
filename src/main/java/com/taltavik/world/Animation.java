/*
 * Plays frame animations stored as rows, one row per animation, with a parallel row of per-frame
 * delays in milliseconds. setBoneData and setFrameData append rows, and play selects a row and
 * sets how many passes to make. update advances the frame index previousAnim once the current
 * frame's delay has passed. When a finite run ends, the last frame is held and the owner is told
 * through onKey. getWidth and getHeight report the original size of the frame currently shown.
 */
package com.taltavik.world;

import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SpriteFrame;

public class Animation extends AnimationController {
    public int[][] frameDelays;
    public long lastTick;

    public Animation(GameState gameState) {
        // Starts with one empty row so the first added animation fills index 0 without growing;
        // playMode -1 means loop forever.
        this.frames = new SpriteFrame[1][];
        this.frameDelays = new int[1][];
        this.lastTick = System.currentTimeMillis();
        this.playMode = -1;
        this.owner = gameState;
    }

    @Override // com.taltavik.world.AnimationController
    public void setBoneData(Bitmap2[] bitmap2Arr, int i) {
        // Grows only when the last row is already filled, which keeps frames and frameDelays the
        // same length and row-aligned.
        if (this.frames[this.frames.length - 1] != null) {
            this.frames = MathUtil.growTileRows(this.frames, 1);
            this.frameDelays = MathUtil.growIntRows(this.frameDelays, 1);
        }
        this.frames[this.frames.length - 1] = buildFrames(bitmap2Arr);
        int[] iArr = new int[bitmap2Arr.length];
        for (int i2 = 0; i2 < bitmap2Arr.length; i2++) {
            // The total duration is split evenly with integer division, e.g. 1000 over 3 frames
            // gives 333 each and the remainder is lost.
            iArr[i2] = i / bitmap2Arr.length;
        }
        this.frameDelays[this.frameDelays.length - 1] = iArr;
    }

    private SpriteFrame[] buildFrames(Bitmap2[] bitmap2Arr) {
        SpriteFrame[] spriteFrameArr = new SpriteFrame[bitmap2Arr.length];
        for (int i = 0; i < bitmap2Arr.length; i++) {
            spriteFrameArr[i] = new SpriteFrame();
            spriteFrameArr[i].region = bitmap2Arr[i];
            spriteFrameArr[i].offsetX = 0;
            spriteFrameArr[i].offsetY = 0;
            spriteFrameArr[i].originalWidth = bitmap2Arr[i].getWidth();
            spriteFrameArr[i].originalHeight = bitmap2Arr[i].getHeight();
        }
        return spriteFrameArr;
    }

    @Override // com.taltavik.world.AnimationController
    public void setFrameData(SpriteFrame[] spriteFrameArr, int i) {
        if (this.frames[this.frames.length - 1] != null) {
            this.frames = MathUtil.growTileRows(this.frames, 1);
            this.frameDelays = MathUtil.growIntRows(this.frameDelays, 1);
        }
        this.frames[this.frames.length - 1] = spriteFrameArr;
        int[] iArr = new int[spriteFrameArr.length];
        for (int i2 = 0; i2 < spriteFrameArr.length; i2++) {
            iArr[i2] = i / spriteFrameArr.length;
        }
        this.frameDelays[this.frameDelays.length - 1] = iArr;
    }

    @Override // com.taltavik.world.AnimationController
    public void play(int i, boolean z, int i2) {
        // Restarts from frame 0 with a fresh pass count unless the same animation is requested
        // again with z false, so calling it again that way keeps the current frame and timing.
        if ((this.currentAnim == i && z) || this.currentAnim != i) {
            this.previousAnim = 0;
            this.playMode = i2;
            this.lastTick = System.currentTimeMillis();
        }
        this.currentAnim = i;
    }

    @Override // com.taltavik.world.AnimationController
    public void update() {
        long timeMillis = PlatformService.getTimeMillis();
        // A delay of -1 holds the current frame indefinitely, since this branch is then never
        // taken.
        if (this.frameDelays[this.currentAnim][this.previousAnim] != -1 && timeMillis - this.lastTick > this.frameDelays[this.currentAnim][this.previousAnim]) {
            this.previousAnim++;
            this.lastTick = timeMillis;
            if (this.previousAnim >= this.frames[this.currentAnim].length) {
                if (this.playMode == -1) {
                    this.previousAnim = 0;
                    return;
                }
                // Counts down passes: with playMode 2 the first end restarts and the second end
                // holds, while playMode 0 or 1 holds after one pass.
                this.playMode--;
                if (this.playMode <= -1) {
                    this.playMode = 0;
                }
                if (this.playMode != 0 || this.playMode <= -1) {
                    this.previousAnim = 0;
                    return;
                }
                // While held, each later expiry of the last frame's delay passes through this
                // branch again and calls onKey again.
                this.previousAnim = this.frames[this.currentAnim].length - 1;
                if (this.owner != null) {
                    this.owner.onKey(this.currentAnim);
                }
            }
        }
    }

    @Override // com.taltavik.world.AnimationController
    public int getWidth() {
        return this.frames[this.currentAnim][this.previousAnim].originalWidth;
    }

    @Override // com.taltavik.world.AnimationController
    public int getHeight() {
        return this.frames[this.currentAnim][this.previousAnim].originalHeight;
    }
}
