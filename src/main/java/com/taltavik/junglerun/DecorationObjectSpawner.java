/*
 * Keeps a fixed pool of ten falling decorations, filled in the constructor with Shola objects in
 * mode 702 and Leaf objects otherwise. update advances each object through its own update. Once an
 * object falls below the screen, update puts it back above the top at a new random x instead of
 * creating a new one. paint draws the pool in list order.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

/**
 * spawns leaves and other decoration objects
 *
 */
class DecorationObjectSpawner {

    ArrayList dynamicObjectsList;
    /**
     * Pool size; objects are recycled, so the count never changes after construction.
     */
    static final int NO_OF_OBJECTS_TO_SPAWN = 10;

    public DecorationObjectSpawner() {
        dynamicObjectsList = new ArrayList();

        // mode 702 spawns shola instead of leaves
        if (viewGamePlay.modeID == 702) {
            for (int i = 0; i < NO_OF_OBJECTS_TO_SPAWN; i++) {
                spawnNewShola();
            }
        } else {
            for (int i = 0; i < NO_OF_OBJECTS_TO_SPAWN; i++) {
                spawnNewLeaf();
            }
        }
    }

    public void update(float deltaTime) {
        for (int i = 0; i < dynamicObjectsList.size(); i++) {
            DecorationFallingObject decorationObject = ((DecorationFallingObject) dynamicObjectsList.elementAt(i));

            decorationObject.update(deltaTime);
            // Recycling uses leaf placement for both kinds and keeps velocity and opacity. x is 15
            // to 150 percent of screen width (120 to 1200 on an 800-wide screen), and y is 20 to
            // 35 percent of screen height above the top.
            if (decorationObject.position.y > GameManager.screenHeight ) {                        
                decorationObject.position.x = PlatformService.nextInt(GameManager.screenWidth * 15 / 100, GameManager.screenWidth + GameManager.screenWidth * 50 / 100);
                int randomScreenWidthPercent = PlatformService.nextInt(20, 35);
                decorationObject.position.y = -randomScreenWidthPercent * GameManager.screenHeight / 100;
            }
        }
    }

    public void spawnNewLeaf() {
        Leaf leaf = new Leaf();
        float posX = PlatformService.nextInt(GameManager.screenWidth * 15 / 100, GameManager.screenWidth + GameManager.screenWidth * 50 / 100);

        int randomScreenWidthPercent = PlatformService.nextInt(20, 35);
        float posY = -randomScreenWidthPercent * GameManager.screenHeight / 100;
        float velocityX = 0;
        // Falling speed is 25 to 50 percent of MAP_SPEED; leaves have no horizontal speed and
        // start at opacity 0.
        float velocityY = Constants.MAP_SPEED * PlatformService.nextInt(25, 50) / 100f;        
        float opacity = 0;
        // nextInt(2) == 1 turns a random 0 or 1 into the boolean flag that Leaf takes.
        leaf.initializeObject(posX, posY, velocityX, velocityY, PlatformService.nextInt(2) == 1, opacity);
        dynamicObjectsList.addElement(leaf);
    }

    public void spawnNewShola() {
        Shola shola = new Shola();
        float posX = PlatformService.nextInt(GameManager.screenWidth * 75 / 100, GameManager.screenWidth + GameManager.screenWidth * 50 / 100);

        float posY;
        int randomScreenWidthPercent;
        // A shola picked past the right edge is moved just outside it (102 percent) at 20 to 70
        // percent down the screen; otherwise it starts 1 to 35 percent of screen height above the
        // top.
        if (posX > GameManager.screenWidth) {
            randomScreenWidthPercent = PlatformService.nextInt(20, 70);
            posY = GameManager.screenHeight * randomScreenWidthPercent / 100;
            posX = GameManager.screenWidth * 102 / 100;

        } else {
            randomScreenWidthPercent = PlatformService.nextInt(1, 35);
            posY = -randomScreenWidthPercent * GameManager.screenHeight / 100;
        }
        // Horizontal speed is 160 percent of MAP_SPEED, vertical speed is 25 to 50 percent, and
        // each shola gets a random animation time of 2500 to 5000.
        float velocityX = Constants.MAP_SPEED * 160f / 100f;
        float velocityY = Constants.MAP_SPEED * PlatformService.nextInt(25, 50) / 100f;        
        float opacity = 0;
        int animationTime = PlatformService.nextInt(2500, 5000);
        shola.initializeObject(posX, posY, velocityX, velocityY, opacity, animationTime);
        dynamicObjectsList.addElement(shola);
    }

    public void paint(PolygonSpriteBatch g) {
        for (int i = 0; i < dynamicObjectsList.size(); i++) {
            ((DecorationFallingObject) dynamicObjectsList.elementAt(i)).paint(g);
        }
    }
}
