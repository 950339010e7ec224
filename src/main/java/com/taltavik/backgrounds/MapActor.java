/*
 * Places an animated sprite at a tile-grid position and keeps it fixed to the scrolling map. Each
 * update subtracts the map's vertical scroll velocity and the gameplay screen's per-frame
 * horizontal shift from its position, advances the animation and refreshes its bounds, and paint
 * draws the current frame centred on that position.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class MapActor extends GameState {

    public MapActor() {
        position = new Vector3();
        stateType = 6;
    }

    public void initialize(int x, int y, Bitmap2[] frames) {
        animation = new Animation(this);
        animation.setBoneData(frames, 100);
        position.x = TileMap.tileSize / 2 + x;
        position.y = (TileMap.tileSize) + y - animation.getHeight() / 2;
        bounds = new Rect(this, frameIndex, nextState);
        // Recomputed from the bounds height once bounds exist, replacing the y derived from the
        // animation height above.
        position.y = (TileMap.tileSize) + y - bounds.getHeight() / 2f;
    }

    @Override
    public void update(float mSPF) {
        position.y -= GameplayScreen.map.scrollVelocityY;
        position.x -= GameplayScreen.instance.scorePerFrame;
        animation.update();
        bounds.setFromObject(this, frameIndex, nextState);
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
        bounds.drawDebug(g, this);
        // The 17% of tileSize added to y matches the offset TileMap adds when spawning trigger
        // tiles.
        Bitmap2.drawAt(g, animation.frames[animation.currentAnim][animation.previousAnim], (int) position.x - animation.getWidth() / 2, (int) position.y + (TileMap.tileSize * 17) / 100 - animation.getHeight() / 2);
    }

    @Override
    public boolean collidesWith(GameState state) {
        if (state.stateType == 0) {
        }
        return false;
    }

    @Override
    public void onKey(int key) {
    }

    @Override
    public void onEvent(int id, float time, String value) {
    }
}
