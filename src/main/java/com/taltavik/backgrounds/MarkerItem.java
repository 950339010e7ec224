/*
 * Shows a static sprite that slides left with the world's horizontal scroll. SpawnerItem places it
 * once through setPosition. It ignores vertical scroll and collisions.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.Vector3;

public class MarkerItem extends GameState {
        public MarkerItem() {
            super();
            position = new Vector3();
            animation = new Animation(this);
            animation.setBoneData(ResourceManager.markerSheet, 10);
            frameIndex = 0;
            nextState = 0;
            stateType = 803;
        }

        /**
         * The coordinates are the sprite's centre, because paint subtracts half the width and
         * height.
         */
        public void setPosition(float xPos, float yPos)
        {
            this.position.x = xPos;
            this.position.y = yPos;
        }

        /**
         * The animation is never advanced, so the frame at the current row and column is always
         * drawn.
         */
        @Override
        public void update(float dt) {
            position.x -= GameplayScreen.instance.scorePerFrame;
        }


        @Override
        public void paint(PolygonSpriteBatch batch) {
            Bitmap2.drawAt(batch, animation.frames[animation.row][animation.col],(int) position.x - animation.getWidth() / 2, (int) position.y - animation.getHeight() / 2);
        }

        @Override
        public boolean collidesWith(GameState other) {
            return false;
        }

        @Override
        public void onKey(int option) {

        }

        @Override
        public void onEvent(int eventId, float time, String endAnimName) {

        }
    }
