/*
 * Shows the logo centred on a white screen, then switches to view 601 once more than 1000 ms have
 * passed. The timer starts when the view is constructed, not at its first update. deallocate frees
 * the logo, so paintGUI must not run after it.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class SplashView extends GameView {

    Bitmap logo = new Bitmap("/images/company_logo.png");
    long startTime;

    public SplashView() {
        startTime = PlatformService.currentTimeMillis();
    }

    public void update(float dt) {
        final long logoDuration = 1000;
        long currentTime = PlatformService.currentTimeMillis();
        if (currentTime - startTime > logoDuration) {
            Game.changeView(601);
        }
    }

    public void paintGUI(PolygonSpriteBatch g) {
        Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255);
        Bitmap.drawBitmap(g, logo, GameManager.screenWidth / 2 - logo.getWidth() / 2, GameManager.screenHeight / 2 - logo.getHeight() / 2);
    }

    public void paint(PolygonSpriteBatch g) {
    }

    public void keyPressed(int keyID) {
    }

    public void keyReleased(int keyID) {
    }

    public void keyRepeated(int keyID) {
    }

    public void pointerPressed(int id, int ax, int ay) {
    }

    public void pointerReleased(int id, int ax, int ay) {
    }

    public void pointerDragged(int id, int ax, int ay) {
    }

    public void onBackKey() {
    }

    public void handleSwipe(int keyID) {
    }

    public void accelerometerData(double xx, double yy, double zz, double xNeutral, double yNeutral) {
    }

    public void pause() {
    }

    public void resume() {
    }
    public void deallocate(){
    	logo.dispose();
    	logo = null;
    }
}
