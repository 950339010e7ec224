/*
 * A scenery object that never collides. The constructor registers six frame sets and builds
 * bounds, and place() repositions and restarts the object so one instance can be reused. Each
 * update moves it left by the world's per-frame scroll amount and refreshes bounds, and paint
 * draws the current frame centred on position.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class Decoration extends GameState {
    public Decoration() {
        position = new Vector3();
        animation = new Animation(this);
        animation.setBoneData(ResourceManager.grassFrames, 10);
        animation.setBoneData(ResourceManager.bushFrames, 10);
        animation.setBoneData(ResourceManager.rockFrames, 10);
        animation.setBoneData(ResourceManager.treeFrames, 10);
        animation.setBoneData(ResourceManager.flowerFrames, 10);
        animation.setBoneData(ResourceManager.stoneFrames, 10);
        frameIndex = 0;
        nextState = 10;
        bounds = new Rect(this, frameIndex, nextState);
    }

    /**
     * Puts the object half a tile right of ix, at iy, and restarts animType from frame 0.
     * startFrame and endFrame become frameIndex and nextState, which bounds reads, so bounds is
     * rebuilt only after they are set.
     */
    public void place(float ix, float iy, int animType, int startFrame, int endFrame) {
        int decorationType = 801;
        stateType = decorationType;
        position.x = TileMap.tileSize / 2 + ix;
        position.y = iy;
        animation.currentAnim = 0;
        animation.frameIndex = 0;
        animation.play(animType, false, -1);
        frameIndex = startFrame;
        nextState = endFrame;
        bounds.setFromObject(this, frameIndex, nextState);
    }

    @Override
    public void update(float deltaTime) {
        // Shifts left by scorePerFrame each frame, the same amount Pickup and SwingingBlade
        // subtract, so decorations keep their place relative to other scrolled objects.
        position.x -= GameplayScreen.instance.scorePerFrame;
        bounds.setFromObject(this, frameIndex, nextState);
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        bounds.drawDebug(batch, this);
        // Subtracts half the frame's width and height so the image is centred on position.
        Bitmap2.drawFrameAtFloat(batch, animation.frames[animation.currentAnim][animation.frameIndex],
                position.x - animation.getWidth() / 2, position.y - animation.getHeight() / 2);
    }

    @Override
    public boolean collidesWith(GameState state) {
        return false;
    }

    @Override
    public void onKey(int type) {
    }

    @Override
    public void onEvent(int type, float time, String name) {
    }
}
