/*
 * Invisible companion box that rides under the player, giving a collision rectangle three times
 * the player's width and a fifth of its height. The box is built from the player's rectangle once
 * and then follows the player's position each update. Painting only outlines the rectangle.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

class PlayerBoatGameObject extends GameObject {
    float collisionRectWidth;
    float collisionRectHeigh;

    public PlayerBoatGameObject(Player riverPlayer) {
        super();
        // For example, a player rectangle 40 wide and 100 high gives a box 120 wide and 20 high.
        collisionRectWidth = 3 * riverPlayer.collisionRect.getWidth();
        collisionRectHeigh = 20 * riverPlayer.collisionRect.getHeight() / 100;
        position = new Point();
        position.x = riverPlayer.position.x;
        // Starts with the box's bottom half below the player's collision bottom, centered on the
        // player's x.
        position.y = riverPlayer.collisionRect.bottom - collisionRectHeigh / 2;

        collisionRect = new CollisionRect(shrinkPercentX, shrinkPercentY);
        // The rectangle is set from position and the stored size, not derived from any image.
        calculateCollisionRectManually();
    }

    private void calculateCollisionRectManually() {
        collisionRect.left = position.x - collisionRectWidth / 2;
        collisionRect.right = position.x + collisionRectWidth / 2;
        collisionRect.top = position.y - collisionRectHeigh / 2;
        collisionRect.bottom = position.y + collisionRectHeigh / 2;
    }


    public void updateObject(float deltaTime) {
        position.x = viewGamePlay.player.position.x;
        // After construction, the box sits 8% of the screen height below the player's position,
        // and the rectangle is rebuilt around it each update.
        position.y = viewGamePlay.player.position.y + (GameManager.screenHeight * 8) / 100;
        calculateCollisionRectManually();

    }


    public void paintObject(PolygonSpriteBatch g) {
        collisionRect.drawCollisionRect(g, 1, this);
    }


    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void animationStateComplete(int currentState) {

    }

    @Override
    public void animationEvent(int dataInt, float dataFloat, String dataString) {

    }

    @Override
    public void initialize() {

    }
}
