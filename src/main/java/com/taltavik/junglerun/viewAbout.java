/*
 * Shows a scrolling about and credits screen over a night background with rain, periodic lightning
 * and sparkle decorations. Two parallel row arrays scroll together from the bottom of the screen:
 * creditLines in aboutFont and aboutLines in smallFont, with row j of both at the same height.
 * update raises the shared scrollOffset unless a finger is down, wraps it back to the screen
 * height, and steps the rain and lightning. A drag moves the text by hand. A touch on the back
 * button area, the back key or key state 101 leaves for view 601. pause and resume stop and
 * restart the menu music.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

public class viewAbout extends GameView {

    /**
     * textY holds the y of the last credit row drawn. lastTouchX and lastTouchY hold the previous
     * pointer position so each drag moves by its own delta.
     */
    int textY, lastTouchX, lastTouchY;
    int baseSpeed = 1;
    int scrollOffset = 0;
    /**
     * Pixels the text rises per update while no finger is down.
     */
    int scrollSpeed = 1;
    boolean isDragging = false;
    int touchHoldCount = 0;
    /**
     * Each row is a one-element array, and paint reads only column 0. A blank string still takes a
     * full row, leaving a gap.
     */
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

    /**
     * Drawn with the same row index as creditLines. Rows beyond the end of the other array keep
     * the same spacing.
     */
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
    /**
     * Same strike cycle as modeVillage, but the wait is 250 updates and the strike is always drawn
     * between the two back images.
     */
    private boolean lightningActive;
    private int lightningTimer;
    private int lightningX;

    Bitmap backButtonImage;
    Bitmap nightBgImage1;
    Bitmap nightBgImage3;
    Bitmap nightBgImage2;

    /**
     * Eye objects painted every frame in paintGUI; update calls stop on each of them.
     */
    ArrayList decorations;

    ImageSet rainAnimation;
    ImageSet lightningAnimation;

    Point backButtonPos;
    GameFont aboutFont;

    GameFont smallFont;

    public viewAbout() {
        baseSpeed = 2;
        // Starting at the screen height puts the first row just below the bottom edge, so the text
        // scrolls in from below.
        scrollOffset = GameManager.screenHeight;
        backButtonImage = new Bitmap("/images/gui/back_button.png");
        nightBgImage1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
        nightBgImage3 = new Bitmap("/images/backgrounds/night/nightBg3.png");
        nightBgImage2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
        rainAnimation = new FrameImageSet(null);
        try {
            // Rain load failures are caught as IOException and lightning failures as any
            // Exception. Either is only logged, and construction continues.
            rainAnimation.addState(SpriteFrame.extractSpriteFrames("images/gameworld/decoration/rain"), 400);
        } catch (IOException e) {
            e.printStackTrace();
        }
        lightningAnimation = new FrameImageSet(null);
        try {
            lightningAnimation.addState(SpriteFrame.extractSpriteFrames("images/gameworld/decoration/lightning"), 500);
        } catch (Exception e) {
            Debug.printException("problem in loading lightningImageSet : ", e);
        }

        // backButtonPos is set here, but drawOverlay and setPosition compute the button's place
        // from the image size directly.
        backButtonPos = new Point(0, GameManager.screenHeight - backButtonImage.getHeight());
        try {
            aboutFont = new GameFont("images/fonts/about/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The small font is taken from Game.smallFont instead of being loaded here.
        smallFont = Game.smallFont;
        createDecorations();
        // Menu music starts as soon as the screen is built; pause and resume then follow the
        // screen's lifecycle.
        viewMenu.playMenuMusic();
    }

    private void createDecorations() {
        Bitmap[] frames = Bitmap.extractFrames(new Bitmap("images/gameworld/decoration/Eye/eye.png"), 0, 0, 1, 1);
        decorations = new ArrayList();
        Eye sparkle1 = new Eye();
        // On an 800 by 480 screen this sparkle lands at 720, 432.
        sparkle1.spawnWithFrames(GameManager.screenWidth * 90 / 100, GameManager.screenHeight * 90 / 100, frames);
        decorations.addElement(sparkle1);
        Eye sparkle2 = new Eye();
        // These four sparkles use fixed pixel positions, so they do not move with the screen size
        // the way the first and last ones do.
        sparkle2.spawnWithFrames(58, 280, frames);
        decorations.addElement(sparkle2);
        Eye sparkle3 = new Eye();
        sparkle3.spawnWithFrames(775, 175, frames);
        decorations.addElement(sparkle3);
        Eye sparkle4 = new Eye();
        sparkle4.spawnWithFrames(434, 328, frames);
        decorations.addElement(sparkle4);
        Eye sparkle5 = new Eye();
        sparkle5.spawnWithFrames(238, 318, frames);
        decorations.addElement(sparkle5);
        Eye sparkle6 = new Eye();
        // On an 800 by 480 screen this sparkle lands at the centre, 400, 240.
        sparkle6.spawnWithFrames(GameManager.screenWidth / 2, GameManager.screenHeight / 2, frames);
        decorations.addElement(sparkle6);
    }

    @Override
    public void update(float dt) {
        // Auto-scroll pauses while a finger is down; setOffset moves the text instead.
        if (!isDragging) {
            // With scrollSpeed 1 the text rises one pixel per update.
            scrollOffset -= scrollSpeed;
        }
        // once every line has scrolled past the top, start again from the bottom
        if (scrollOffset <= -(creditLines.length + aboutLines.length) * 2 / 2 * aboutFont.getStringHeight()) {
            scrollOffset = GameManager.screenHeight;
        }
        updateEffects();
        // Every update calls stop on each sparkle before paintGUI draws them.
        for (int i = 0; i < decorations.size(); i++) {
            ((Eye) decorations.elementAt(i)).stop();
        }
    }

    /**
     * Runs every update. The lightning cycle is a count of updates, not of seconds.
     */
    public void updateEffects() {
        // Rain frames advance on every update, whether or not a strike is playing.
        rainAnimation.updateFrame();
        lightningTimer++;
        // The strike starts on the 251st update after the last reset, and never while one is still
        // playing.
        if (lightningTimer > 250 && !lightningActive) {
            lightningActive = true;
            lightningAnimation.setState(0, true, 1);
            // lightningX is a percentage of the screen width, which renderLightning turns into
            // pixels.
            lightningX = PlatformService.nextInt(1, 101);
        }
        if (lightningActive) {
            // The strike animation advances only while it is active, so a new strike starts from
            // the state set above.
            lightningAnimation.updateFrame();
            // Once playMode reads 0 the strike is over, and resetting the timer starts the next
            // wait.
            if (lightningAnimation.totalCyclesToComplete == 0) resetLightning();
        }
    }

    private void resetLightning() {
        lightningActive = false;
        lightningTimer = 0;
    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {

        // Each background image is centred, so an image wider or taller than the screen overhangs
        // equally on both sides.
        Bitmap.drawBitmap(spriteBatch, nightBgImage1, GameManager.screenWidth / 2 - nightBgImage1.getWidth() / 2, GameManager.screenHeight / 2 - nightBgImage1.getHeight() / 2);
        // Lightning is drawn between the two background layers so the front layer covers its lower
        // part.
        renderLightning(spriteBatch);
        Bitmap.drawBitmap(spriteBatch, nightBgImage3, GameManager.screenWidth / 2 - nightBgImage3.getWidth() / 2, GameManager.screenHeight / 2 - nightBgImage3.getHeight() / 2);

        for (int i = 0; i < decorations.size(); i++) {
            ((Eye) decorations.elementAt(i)).paintObject(spriteBatch);
        }
        // Credits and about rows use the same index for y, so row j of each array shares a height.
        // The blank rows in one array leave room for text in the other, and inserting a row in one
        // shifts every pairing after it.
        for (int j = 0; j < creditLines.length; j++) {
            if (creditLines == null) return;
            // Rows are 1.5 font heights apart, rounded down. With a font height of 21 the step is
            // 31, so row 4 sits 124 px below scrollOffset.
            textY = aboutFont.getStringHeight() * 3 / 2 * j + scrollOffset;
            if (GameManager.screenWidth < 200) {
                aboutFont.drawString(creditLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - aboutFont.getStringWidth(creditLines[j][0].toUpperCase()) / 2, textY);
            } else {
                aboutFont.drawString(creditLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - aboutFont.getStringWidth(creditLines[j][0].toUpperCase()) / 2, textY);
            }
        }
        for (int j = 0; j < aboutLines.length; j++) {
            if (aboutLines == null) return;
            // About rows are spaced by aboutFont's height even though they are drawn in smallFont,
            // which keeps them level with the credit rows.
            int lineY = aboutFont.getStringHeight() * 3 / 2 * j + scrollOffset;
            if (GameManager.screenWidth < 200) {
                // Each row is centred with smallFont's width: a screen width of 800 and a 300 px
                // string give x = 250.
                smallFont.drawString(aboutLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - smallFont.getStringWidth(aboutLines[j][0].toUpperCase()) / 2, lineY);
            } else {
                smallFont.drawString(aboutLines[j][0].toUpperCase(), spriteBatch, GameManager.screenWidth / 2 - smallFont.getStringWidth(aboutLines[j][0].toUpperCase()) / 2, lineY);
            }
        }

        // Drawn after the text, so this layer lies on top of it; the back button is drawn last so
        // it stays visible.
        Bitmap.drawBitmap(spriteBatch, nightBgImage2, GameManager.screenWidth / 2 - nightBgImage2.getWidth() / 2, GameManager.screenHeight / 2 - nightBgImage2.getHeight() / 2, 0, 0, 0, 200);
        // The button sits in the bottom-left corner, the same corner that pointerPressed tests.
        Bitmap.drawBitmap(spriteBatch, backButtonImage, 0, GameManager.screenHeight - backButtonImage.getHeight());
    }

    public void renderLightning(PolygonSpriteBatch spriteBatch) {
        if (lightningActive) {
            // The strike is centred on lightningX. At 50% of an 800 px screen with a 100 px wide
            // frame, it is drawn at x = 350.
            Bitmap.drawSprite(spriteBatch, lightningAnimation.spriteFrames[lightningAnimation.currentState][lightningAnimation.currentFrame],
                    lightningX * GameManager.screenWidth / 100 - (lightningAnimation.getWidth() / 2), 0);
        }
    }

    /**
     * All drawing for this screen happens in paintGUI; paint draws nothing.
     */
    @Override
    public void paint(PolygonSpriteBatch spriteBatch) {
    }

    @Override
    public void keyPressed(int state) {
        switch (state) {
            // State 101 leaves for the same screen as the back button.
            case 101:
                goToMenu();
                break;
        }
    }

    @Override
    public void keyRepeated(int iKeyCode) {

    }

    @Override
    public void keyReleased(int flag) {

    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        Debug.print("x : " + x + " y : " + y);
        // touch area of the back button, enlarged by half its size
        if (x > 0 && x < backButtonImage.getWidth() + ((backButtonImage.getWidth() * 50) / 100) && y > GameManager.screenHeight - (backButtonImage.getHeight()
                + ((backButtonImage.getHeight() * 50) / 100)) && y < GameManager.screenHeight) {
            // Example: a 100 by 60 button accepts x from 1 to 149 and y within 90 px above the
            // bottom edge.
            Game.playClickSound();
            // There is no return after goToMenu, so this touch still sets the drag state below.
            goToMenu();
        }
        // A touch anywhere records the start point for dragging and pauses auto-scroll.
        lastTouchX = x;
        lastTouchY = y;
        // isDragging stays true until pointerReleased, and auto-scroll is paused until then.
        isDragging = true;
        touchHoldCount = 0;
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // Releasing the touch resumes auto-scroll from wherever dragging left the text.
        isDragging = false;
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
        // Text moves half as far as the finger, so a 40 px drag moves it 20 px.
        scrollOffset += (y - lastTouchY) / 2;
        // Storing the new position here makes the next drag event move only by its own delta.
        lastTouchX = x;
        lastTouchY = y;
    }

    public void goToMenu() {
        // Both the back button and the back key lead here, so they reach the same view.
        Game.changeView(601);
    }

    @Override
    public void onBackKey() {
        goToMenu();
    }

    @Override
    public void handleSwipe(int val) {

    }

    @Override
    public void pause() {
        // Menu music is stopped here and resumed in activate, so the music follows the screen's
        // lifecycle.
        viewMenu.stopMenuMusic();
    }

    @Override
    public void resume() {
        // Menu music restarts when the screen resumes, mirroring pause.
        viewMenu.resumeMenuMusic();
    }

    @Override
    public void deallocate() {
        backButtonImage.dispose();
        backButtonImage = null;
        nightBgImage2.dispose();
        nightBgImage1.dispose();
        nightBgImage1 = null;
        nightBgImage2 = null;
        // With the rows and fonts cleared, paintGUI and update must not run on this instance
        // again.
        creditLines = null;
        aboutLines = null;
        backButtonPos = null;
        smallFont = null;
        aboutFont = null;
    }

}
