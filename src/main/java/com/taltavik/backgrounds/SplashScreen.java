/*
 * Shows a logo centred on a full-screen fill for three seconds, then asks GameMain to switch to
 * screen 601. Timing is wall-clock time from construction, not accumulated deltaTime.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;

public class SplashScreen extends GameEntity {
    Bitmap2 logo;

    long startTime;

    public SplashScreen() {
        logo = new Bitmap2("/images/company_logo.png");
        startTime = PlatformService.getTimeMillis();
    }

    @Override
    public void update(float deltaTime) {
        // Keeps requesting the switch on every update after 3000 ms until this entity is no longer
        // updated.
        if (PlatformService.getTimeMillis() - startTime > 3000)
            GameMain.switchScreen(601);
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch g) {
        Bitmap2.drawWithAlpha(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255);
        // Centres the logo: an 800-wide screen with a 200-wide logo puts it at x 300.
        Bitmap2.drawAt(g, logo, GameManager.screenWidth / 2 - logo.getWidth() / 2, GameManager.screenHeight / 2 - logo.getHeight() / 2);
    }

    @Override
    public void paint(PolygonSpriteBatch g) {
    }

    @Override
    public void onKey(int keyCode) {
    }

    @Override
    public void setFlag(int flag) {
    }

    @Override
    public void setPosition(int x, int y, int z) {
    }

    @Override
    public void setSize(int x, int y, int z) {
    }

    @Override
    public void setOffset(int x, int y, int z) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setVariant(int variant) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void release() {
        // Drawing after release would touch a null logo, so release must come last.
        logo.dispose();
        logo = null;
    }
}
