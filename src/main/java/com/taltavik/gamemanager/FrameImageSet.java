/*
 * Plays frame animations for a game object. Each state is a row of sprite frames with a duration
 * per frame, and addState fills the rows in call order, so state indices follow the order of the
 * addState calls. setState selects a row and resets the timing; updateFrame, called repeatedly,
 * advances currentFrame once the elapsed time passes the current frame's duration. A state loops
 * forever or plays a set number of cycles; a limited run then stays on its last frame and notifies
 * the owning GameObject through animationStateComplete. The size and offset getters read whichever
 * frame is currently selected.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

public class FrameImageSet extends ImageSet {
	/**
	 * Holds one array of per-frame durations in milliseconds for each state. updateFrame never
	 * advances past a frame whose entry is -1.
	 */
	public int[][] stateAnimationTime;

	public long animationFrameStartTime;

	/**
	 * Set when a limited cycle run ends; it stops updateFrame until setState restarts the state.
	 */
	private boolean cyclesFinished;

	public FrameImageSet(GameObject o)
	{
		// Starts with one null slot so the first addState fills index 0 instead of growing the
		// arrays.
		spriteFrames = new SpriteFrame[1][];
		stateAnimationTime = new int[1][];
		animationFrameStartTime = System.currentTimeMillis();
		totalCyclesToComplete = -1;
		gameObject = o;
	}
	
	public void addState(Bitmap[] b, int animationTime)
	{
		// Calls Utility.stretchArray only when the last slot is already filled, which relies on
		// the single null slot left by the constructor.
		if (spriteFrames[spriteFrames.length - 1] != null)
		{
			spriteFrames = Utility.stretchArray(spriteFrames, 1);
			stateAnimationTime = Utility.stretchArray(stateAnimationTime, 1);
		}

		spriteFrames[spriteFrames.length - 1] = getSpriteFrames(b);

		int[] frameTime = new int[b.length];
		for (int i = 0; i < b.length; i++)
		{
			// The total time is split with integer division and the remainder is dropped. For
			// example, 1000 ms over 3 frames gives 333 ms per frame.
			frameTime[i] = animationTime / b.length;
		}
		stateAnimationTime[stateAnimationTime.length - 1] = frameTime;
	}

	private SpriteFrame[] getSpriteFrames(Bitmap[] b)
	{
		SpriteFrame[] returnSpriteFrames = new SpriteFrame[b.length];
		
		for (int i = 0; i < b.length; i++)
		{
			returnSpriteFrames[i] = new SpriteFrame();
			returnSpriteFrames[i].bitmap = b[i];
			returnSpriteFrames[i].fx = 0;
			returnSpriteFrames[i].fy = 0;
			returnSpriteFrames[i].width = b[i].getWidth();
			returnSpriteFrames[i].height = b[i].getHeight();
		}

		return returnSpriteFrames;
	}
	
	public void addState(SpriteFrame[] frames, int animationTime)
	{
		if (spriteFrames[spriteFrames.length - 1] != null)
		{
			spriteFrames = Utility.stretchArray(spriteFrames, 1);
			stateAnimationTime = Utility.stretchArray(stateAnimationTime, 1);
		}

		spriteFrames[spriteFrames.length - 1] = frames;

		int[] frameTime = new int[frames.length];
		for (int i = 0; i < frames.length; i++)
		{
			frameTime[i] = animationTime / frames.length;
		}
		stateAnimationTime[stateAnimationTime.length - 1] = frameTime;
	}
	
	public void setState(int stateToSet, boolean force, int cyclesToComplete)
	{
		// Setting the state that is already current keeps its progress unless force is true.
		// Switching to a different state always restarts it at frame 0 with the new cycle count.
		if (currentState == stateToSet)
		{
			if (force)
			{
				currentFrame = 0;
				this.totalCyclesToComplete = cyclesToComplete;
				cyclesFinished = false;
				animationFrameStartTime = System.currentTimeMillis();
			}
		}
		else
		{
			currentFrame = 0;
			this.totalCyclesToComplete = cyclesToComplete;
			cyclesFinished = false;
			animationFrameStartTime = System.currentTimeMillis();
		}
		currentState = stateToSet;
	}
	
	public void updateFrame()
	{
		long currentTime = PlatformService.currentTimeMillis();
				
		if (stateAnimationTime[currentState][currentFrame] != -1 && !cyclesFinished)
		{
			// Advances at most one frame per call, even when several durations have passed, and
			// restarts the frame timer from the current time.
			if (currentTime - animationFrameStartTime > stateAnimationTime[currentState][currentFrame])
			{				
				currentFrame++;
				animationFrameStartTime = currentTime;

				if (currentFrame >= spriteFrames[currentState].length)
				{
					// Cycle through frames
					if (totalCyclesToComplete == -1)
					{
						currentFrame = 0;
					}
					// Remain on the last frame
					else
					{
						// With cyclesToComplete 2, the end of the first pass drops the count to 1
						// and loops back to frame 0; the end of the second pass drops it to 0 and
						// holds the last frame. A count of 0 also ends after one pass, because the
						// count drops to -1 and is clamped back to 0.
						totalCyclesToComplete--;
						
						if (totalCyclesToComplete <= -1)
						{
							totalCyclesToComplete = 0;
						}

						if (totalCyclesToComplete == 0 && totalCyclesToComplete > -1)
						{
							currentFrame = spriteFrames[currentState].length - 1;
							cyclesFinished = true;
							
							if (gameObject != null)
							{
								gameObject.animationStateComplete(currentState);
							}
						}
						else
						{
							currentFrame = 0;
						}
					}
				}
			}
		}
	}

    /**
     * The getters and updateFrame dereference these arrays, so the set must not be used after this
     * call.
     */
    public void deallocate() {
        spriteFrames = null;
        gameObject = null;
        stateAnimationTime = null;
    }

	public int getWidth()
	{
		return spriteFrames[currentState][currentFrame].width;
	}
	
	public int getHeight()
	{
		return spriteFrames[currentState][currentFrame].height;
	}
	
	public int getOffsetX()
	{
		return spriteFrames[currentState][currentFrame].fx;
	}
	
	public int getOffsetY()
	{
		return spriteFrames[currentState][currentFrame].fy;
	}

}
