package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.core.SpriteFrame;
import com.taltavik.world.Animation;
import com.taltavik.world.AnimationController;
import com.taltavik.world.BitmapFont;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

import java.io.IOException;

public class CreditsScreen extends GameEntity {

    int textY, lastTouchX, lastTouchY;
    int baseSpeed = 1;
    int scrollOffset = 0;
    int scrollSpeed = 1;
    boolean isDragging = false;
    int touchHoldCount = 0;
    String[][] creditLines = new String[][]{
            {"Run Or Die"},
            {""}, {""},
            {""},
            {"Copyright 2015"},
            {"Example Studio"},
            {""}, {""},
            {"Info and Support"},
            {""}, {""}, {""},
            {"Privacy Policy"},
            {""}, {""},
            {"Disclaimer"},
            {""}, {""}, {""}, {""}, {""}, {""}, {""},
            {""}, {""},
            {"Credits"},
            {""},
            {"Project Lead"},
            {""}, {""}, {""},
            {"Programmer"},
            {""}, {""},
            {"Additional Programming"},
            {""}, {""},
            {"Artist"},
            {""}, {""}, {""},
            {""}, {""},
            {"Story"},
            {""}, {""},
            {"Level Design"},
            {""}, {""}, {""}, {""},
            {"Animation"},
            {""}, {""},
            {"Quality Assurance"},
            {""}, {""}, {""},
            {"Like us on Facebook"},
            {"facebook.com/ExampleStudio"},
            {""}, {""},
            {"Thanks for playing!"},
    };

    String[][] aboutLines = new String[][]{
            {""},
            {""},
            {"Version 1.3.0"},
            {""}, {""}, {""}, {""}, {""}, {""},
            {"www.studio.example"},
            {"support [at] studio.example"},
            {""}, {""},
            {"www.studio.example/privacy"},
            {""}, {""},
            {"This software is provided without"},
            {"warranty of any kind. Developer"},
            {"will not be liable to any damages or"},
            {"loss relating to your use of this"},
            {"software. Visit www.studio.example"},
            {"for more details."},
            {""}, {""}, {""}, {""}, {""}, {""},
            {"Alex Morgan"},
            {"Jordan Blake"},
            {""}, {""},
            {"Casey Turner"},
            {""}, {""}, {"Riley Parker"},
            {""}, {""}, {"Taylor Reed"},
            {"Jordan Blake"},
            {"Jamie Brooks"},

            {"Sam Ellis"},
            {""}, {""},
            {"Jordan Blake"},
            {""}, {""},
            {"Jordan Blake"},
            {"Jamie Brooks"},
            {"Sam Ellis"},
            {""}, {""},
            {"Jordan Blake"},
            {""}, {""},
            {"Alex Morgan"},
            {"Jordan Blake"}
    };
    private boolean lightningActive;
    private int lightningTimer;
    private int lightningX;

    Bitmap2 backButtonImage;
    Bitmap2 nightBgImage1;
    Bitmap2 nightBgImage3;
    Bitmap2 nightBgImage2;

    ObjectList decorations;

    AnimationController rainAnimation;
    AnimationController lightningAnimation;

    Vector3 backButtonPos;
    BitmapFont aboutFont;

    BitmapFont smallFont;

    public CreditsScreen() {
        baseSpeed = 2;
        // Starting at the screen height puts the first row just below the bottom edge, so the text
        // scrolls in from below.
        scrollOffset = GameManager.screenHeight;
        backButtonImage = new Bitmap2("/images/gui/back_button.png");
        nightBgImage1 = new Bitmap2("/images/backgrounds/night/nightBg1.png");
        nightBgImage3 = new Bitmap2("/images/backgrounds/night/nightBg3.png");
        nightBgImage2 = new Bitmap2("/images/backgrounds/night/nightBg2.png");
        rainAnimation = new Animation(null);
        try {
            rainAnimation.setFrameData(SpriteFrame.loadFrames("images/gameworld/decoration/rain"), 400);
        } catch (IOException e) {
            e.printStackTrace();
        }
        lightningAnimation = new Animation(null);
        try {
            lightningAnimation.setFrameData(SpriteFrame.loadFrames("images/gameworld/decoration/lightning"), 500);
        } catch (Exception e) {
            Log.logException("problem in loading lightningImageSet : ", e);
        }

        // backButtonPos is set here, but drawOverlay and setPosition compute the button's place
        // from the image size directly.
        backButtonPos = new Vector3(0, GameManager.screenHeight - backButtonImage.getHeight());
        try {
            aboutFont = new BitmapFont("images/fonts/about/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        smallFont = GameMain.gameFont;
        createDecorations();
        MenuScreen.playMenuMusic();
    }

    private void createDecorations() {
        Bitmap2[] frames = Bitmap2.splitSheet(new Bitmap2("images/gameworld/decoration/Eye/eye.png"), 0, 0, 1, 1);
        decorations = new ObjectList();
        Sparkle sparkle1 = new Sparkle();
        sparkle1.spawnWithFrames(GameManager.screenWidth * 90 / 100, GameManager.screenHeight * 90 / 100, frames);
        decorations.add(sparkle1);
        Sparkle sparkle2 = new Sparkle();
        // These four sparkles use fixed pixel positions, so they do not move with the screen size
        // the way the first and last ones do.
        sparkle2.spawnWithFrames(58, 280, frames);
        decorations.add(sparkle2);
        Sparkle sparkle3 = new Sparkle();
        sparkle3.spawnWithFrames(775, 175, frames);
        decorations.add(sparkle3);
        Sparkle sparkle4 = new Sparkle();
        sparkle4.spawnWithFrames(434, 328, frames);
        decorations.add(sparkle4);
        Sparkle sparkle5 = new Sparkle();
        sparkle5.spawnWithFrames(238, 318, frames);
        decorations.add(sparkle5);
        Sparkle sparkle6 = new Sparkle();
        sparkle6.spawnWithFrames(GameManager.screenWidth / 2, GameManager.screenHeight / 2, frames);
        decorations.add(sparkle6);
    }

    @Override
    public void update(float dt) {
        // Auto-scroll pauses while a finger is down; setOffset moves the text instead.
        if (!isDragging) {
            scrollOffset -= scrollSpeed;
        }
        // once every line has scrolled past the top, start again from the bottom
        if (scrollOffset <= -(creditLines.length + aboutLines.length) * 2 / 2 * aboutFont.getFontHeight()) {
            scrollOffset = GameManager.screenHeight;
        }
        updateEffects();
        for (int i = 0; i < decorations.size(); i++) {
            ((Sparkle) decorations.get(i)).stop();
        }
    }

    /**
     * Runs every update. The lightning cycle is a count of updates, not of seconds.
     */
    public void updateEffects() {
        rainAnimation.update();
        lightningTimer++;
        // The strike starts on the 251st update after the last reset, and never while one is still
        // playing.
        if (lightningTimer > 250 && !lightningActive) {
            lightningActive = true;
            lightningAnimation.play(0, true, 1);
            // lightningX is a percentage of the screen width, which renderLightning turns into
            // pixels.
            lightningX = PlatformService.randomRange(1, 101);
        }
        if (lightningActive) {
            lightningAnimation.update();
            // Once playMode reads 0 the strike is over, and resetting the timer starts the next
            // wait.
            if (lightningAnimation.playMode == 0) resetLightning();
        }
    }

    private void resetLightning() {
        lightningActive = false;
        lightningTimer = 0;
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch spriteBatch) {

        Bitmap2.drawAt(spriteBatch, nightBgImage1, GameManager.screenWidth / 2 - nightBgImage1.getWidth() / 2, GameManager.screenHeight / 2 - nightBgImage1.getHeight() / 2);
        // Lightning is drawn between the two background layers so the front layer covers its lower
        // part.
        renderLightning(spriteBatch);
        Bitmap2.drawAt(spriteBatch, nightBgImage3, GameManager.screenWidth / 2 - nightBgImage3.getWidth() / 2, GameManager.screenHeight / 2 - nightBgImage3.getHeight() / 2);

        for (int i = 0; i < decorations.size(); i++) {
            ((Sparkle) decorations.get(i)).render(spriteBatch);
        }
        // Credits and about rows use the same index for y, so row j of each array shares a height.
        // The blank rows in one array leave room for text in the other, and inserting a row in one
        // shifts every pairing after it.
        for (int j = 0; j < creditLines.length; j++) {
            if (creditLines == null) return;
            // Rows are 1.5 font heights apart, rounded down. With a font height of 21 the step is
            // 31, so row 4 sits 124 px below scrollOffset.
            textY = aboutFont.getFontHeight() * 3 / 2 * j + scrollOffset;
            if (GameManager.screenWidth < 200) {
                aboutFont.drawTextWhite(creditLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - aboutFont.getTextWidth(creditLines[j][0].toUpperCase()) / 2, textY);
            } else {
                aboutFont.drawTextWhite(creditLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - aboutFont.getTextWidth(creditLines[j][0].toUpperCase()) / 2, textY);
            }
        }
        for (int j = 0; j < aboutLines.length; j++) {
            if (aboutLines == null) return;
            int lineY = aboutFont.getFontHeight() * 3 / 2 * j + scrollOffset;
            if (GameManager.screenWidth < 200) {
                smallFont.drawTextWhite(aboutLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - smallFont.getTextWidth(aboutLines[j][0].toUpperCase()) / 2, lineY);
            } else {
                smallFont.drawTextWhite(aboutLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - smallFont.getTextWidth(aboutLines[j][0].toUpperCase()) / 2, lineY);
            }
        }

        // Drawn after the text, so this layer lies on top of it; the back button is drawn last so
        // it stays visible.
        Bitmap2.drawTinted(spriteBatch, nightBgImage2, GameManager.screenWidth / 2 - nightBgImage2.getWidth() / 2, GameManager.screenHeight / 2 - nightBgImage2.getHeight() / 2, 0, 0, 0, 200);
        Bitmap2.drawAt(spriteBatch, backButtonImage, 0, GameManager.screenHeight - backButtonImage.getHeight());
    }

    public void renderLightning(PolygonSpriteBatch spriteBatch) {
        if (lightningActive) {
            // The strike is centred on lightningX. At 50% of an 800 px screen with a 100 px wide
            // frame, it is drawn at x = 350.
            Bitmap2.drawAt(spriteBatch, lightningAnimation.frames[lightningAnimation.currentAnim][lightningAnimation.previousAnim],
                    lightningX * GameManager.screenWidth / 100 - (lightningAnimation.getWidth() / 2), 0);
        }
    }

    @Override
    public void draw(PolygonSpriteBatch spriteBatch) {
    }

    @Override
    public void setState(int state) {
        switch (state) {
            // State 101 leaves for the same screen as the back button.
            case 101:
                goToMenu();
                break;
        }
    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void setPosition(int pointer, int x, int y) {
        Log.logInfo("x : " + x + " y : " + y);
        // touch area of the back button, enlarged by half its size
        if (x > 0 && x < backButtonImage.getWidth() + ((backButtonImage.getWidth() * 50) / 100) && y > GameManager.screenHeight - (backButtonImage.getHeight()
                + ((backButtonImage.getHeight() * 50) / 100)) && y < GameManager.screenHeight) {
            GameMain.playClick();
            goToMenu();
        }
        // A touch anywhere records the start point for dragging and pauses auto-scroll.
        lastTouchX = x;
        lastTouchY = y;
        isDragging = true;
        touchHoldCount = 0;
    }

    @Override
    public void setSize(int pointer, int x, int y) {
        // Releasing the touch resumes auto-scroll from wherever dragging left the text.
        isDragging = false;
    }

    @Override
    public void setOffset(int pointer, int x, int y) {
        // Text moves half as far as the finger, so a 40 px drag moves it 20 px.
        scrollOffset += (y - lastTouchY) / 2;
        lastTouchX = x;
        lastTouchY = y;
    }

    public void goToMenu() {
        GameMain.switchScreen(601);
    }

    @Override
    public void reset() {
        goToMenu();
    }

    @Override
    public void setVariant(int val) {

    }

    @Override
    public void onDestroy() {
        // Menu music is stopped here and resumed in activate, so the music follows the screen's
        // lifecycle.
        MenuScreen.stopMenuMusic();
    }

    @Override
    public void activate() {
        MenuScreen.resumeMenuMusic();
    }

    @Override
    public void release() {
        backButtonImage.dispose();
        backButtonImage = null;
        nightBgImage2.dispose();
        nightBgImage1.dispose();
        nightBgImage1 = null;
        nightBgImage2 = null;
        creditLines = null;
        aboutLines = null;
        backButtonPos = null;
        smallFont = null;
        aboutFont = null;
    }

}
