/*
 * Shows a paged help screen of up to four full-screen images that slide sideways between pages. It
 * has a back button, a next button that becomes a yes button on the last page, and a page counter.
 * Taps on release, the back key, swipes and commands all go to nextPage or prevPage. These load
 * the target image, copy the current x positions into startPositions and raise a scrolling flag.
 * update then calls slideImages each frame until the pages reach their targets, when the flags
 * clear and every image but the current one is disposed. Stepping past the first or last page
 * switches to view 601.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class viewHelp extends GameView {
    /**
     * One slot per page at index page - 1. Outside a slide only the current page's slot holds an
     * image, and the others are null.
     */
    private Bitmap[] helpImages;
    /**
     * Live x positions where each page is drawn. slideImages moves them.
     */
    private Point[] imagePositions;
    /**
     * Positions as they were when the current slide started. Slide targets are measured from
     * these, not from the moving positions.
     */
    private Point[] startPositions;
    private Bitmap backButtonImage;
    private Point backButtonPos;
    private Bitmap yesButtonImage;
    private Bitmap nextButtonImage;
    private Point nextButtonPos;
    private boolean isScrollingBack;
    private boolean isScrollingForward;
    /**
     * Page shown, 1-based, from 1 to helpImages.length while the screen is up. prevPage can lower
     * it to 0 just before switching views.
     */
    int currentPage = 1;

    /**
     * loadAssets must run before createPositions, because that method reads helpImages.length and
     * the button image sizes.
     */
    public viewHelp() {
        ID = 604;
        loadAssets();
        createPositions();
        PlatformService.enableGestures();
    }

    @Override
    public void update(float dt) {
        // The forward slide wins if both flags are set, which prevPage and nextPage prevent by
        // refusing to start during a slide.
        if (isScrollingForward) slideImages(-1);
        else if (isScrollingBack) slideImages(1);
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // Slots for pages that are not loaded are null and are skipped.
        for (int i = 0; i < helpImages.length; i++) {
            if (helpImages[i] != null) {
                Bitmap.drawBitmap(spriteBatch, helpImages[i], imagePositions[i].x, imagePositions[i].y);
            }
        }
        Bitmap.drawBitmap(spriteBatch, backButtonImage, backButtonPos.x, backButtonPos.y);
        // On the last page the next slot shows the yes image, and tapping it leaves the screen
        // through nextPage.
        if (currentPage < helpImages.length) {
            Bitmap.drawBitmap(spriteBatch, nextButtonImage, nextButtonPos.x, nextButtonPos.y);
        } else {
            Bitmap.drawBitmap(spriteBatch, yesButtonImage, nextButtonPos.x, nextButtonPos.y);
        }
        // dark box behind the page counter
        Bitmap.fillColor(spriteBatch, (int) percentOfWidth(90) - 10, (int) percentOfHeight(5) - 10, 50, Game.smallFont.getStringHeight() + 20, 0,0,0,200);
        Game.smallFont.drawString(currentPage + "/" + helpImages.length, spriteBatch, (int) percentOfWidth(90), (int) percentOfHeight(5));
    }

    private float percentOfHeight(int y) {
        // The multiply and divide are done in int before widening to float. With a height of 480,
        // 5% gives 24.
        return y * GameManager.screenHeight / 100;
    }

    /**
     * Same integer arithmetic as percentOfHeight. With a width of 800, 90% gives 720.
     */
    private float percentOfWidth(int x) {
        return x * GameManager.screenWidth / 100;
    }

    @Override
    public void keyPressed(int state) {

    }

    @Override
    public void keyRepeated(int iKeyCode) {

    }

    @Override
    public void keyReleased(int flag) {

    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {

    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        // Taps are handled on release. The next image's size defines the hit box even while the
        // yes image is shown.
        if (x > backButtonPos.x && y > backButtonPos.y && x < backButtonPos.x + backButtonImage.getWidth()
                && y < backButtonPos.y + backButtonImage.getHeight()) {
            // The back hit box is tested first, so a tap where the two boxes overlap goes back.
            prevPage();
        } else if (x > nextButtonPos.x && y > nextButtonPos.y && x < nextButtonPos.x + nextButtonImage.getWidth()
                && y < nextButtonPos.y + nextButtonImage.getHeight()) {
            nextPage();
        }
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {

    }

    @Override
    public void onBackKey() {
        // Reset acts like the back button, so on page 1 it leaves the screen.
        prevPage();
    }

    @Override
    public void pause() {
        viewMenu.stopMenuMusic();
    }

    @Override
    public void resume() {
        viewMenu.resumeMenuMusic();
    }

    @Override
    public void deallocate() {
        // Undoes the enableGestures call made in the constructor.
        PlatformService.disableGestures();
        disposeImages(helpImages);
        helpImages = null;
        imagePositions = null;
        startPositions = null;
        if (backButtonImage != null) backButtonImage.dispose();
        backButtonImage = null;
        backButtonPos = null;
        if (nextButtonImage != null) nextButtonImage.dispose();
        nextButtonImage = null;
        if (yesButtonImage != null) yesButtonImage.dispose();
        yesButtonImage = null;
        nextButtonPos = null;
    }

    /**
     * Disposes each non-null bitmap in the array. A null array is ignored.
     */
    public void disposeImages(Bitmap[] bitmaps) {
        if (bitmaps != null) {
            for (int j = 0; j < bitmaps.length; j++) {
                if (bitmaps[j] != null) bitmaps[j].dispose();
            }
        }
    }

    /**
     * Command 118 goes forward and 119 goes back. handleSwipe passes its value here unchanged, so
     * swipes use the same codes.
     */
    public void onCommand(int command, int type) {
        if (command == 118) {
            nextPage();
        } else if (command == 119) {
            prevPage();
        }
    }

    /**
     * helpImages is sized here, and createPositions takes its array lengths from it.
     */
    private void loadAssets() {
        // There are four page slots, but only the current page is loaded. Other pages are loaded
        // on demand and dropped after each slide.
        helpImages = new Bitmap[4];
        loadPage(currentPage);

        backButtonImage = new Bitmap("/images/gui/back_button.png");
        nextButtonImage = new Bitmap("images/selectMode/nextButton.png");
        yesButtonImage = new Bitmap("images/gui/yes_button.png");
    }

    /**
     * Builds two separate Point arrays so that moving imagePositions never changes startPositions.
     */
    private void createPositions() {
        imagePositions = new Point[helpImages.length];
        startPositions = new Point[helpImages.length];
        for (int i = 0; i < imagePositions.length; i++) {
            // Page i starts one screen width to the right of page i-1, so a slide of one screen
            // width brings the neighbouring page into view.
            imagePositions[i] = new Point(GameManager.screenWidth * i, 0);
            startPositions[i] = new Point(GameManager.screenWidth * i, 0);
        }
        // The back button sits in the bottom-left corner and the next button in the bottom-right.
        // With a 480 px screen and a 60 px high image, both get y = 420.
        backButtonPos = new Point(0, GameManager.screenHeight - backButtonImage.getHeight());
        nextButtonPos = new Point(GameManager.screenWidth - nextButtonImage.getWidth(), GameManager.screenHeight - nextButtonImage.getHeight());
    }

    /**
     * Only x is copied, because y stays 0. This must run before a scrolling flag is raised so the
     * slide target is one screen width from where the pages are now.
     */
    private void syncPositions() {
        for (int i = 0; i < startPositions.length; i++) {
            startPositions[i].x = imagePositions[i].x;
        }
    }

    private void prevPage() {
        // Taps made during a slide are ignored.
        if (!isScrollingForward && !isScrollingBack) {
            Game.playClickSound();
            currentPage--;
            // Going back from page 1 makes index -1, which loadPage ignores, and the screen then
            // switches away.
            loadPage(currentPage);
            // From page 2, the page drops to 1 and index 0 is loaded before the pages slide right.
            // From page 1 it drops to 0, nothing loads, and the view changes.
            if (currentPage < 1) Game.changeView(601);
            else {
                syncPositions();
                isScrollingBack = true;
            }
        }
    }

    private void nextPage() {
        // Taps made during a slide are ignored.
        if (!isScrollingForward && !isScrollingBack) {
            // With four slots, pages 1 to 3 slide forward. On page 4 the tap, which then shows the
            // yes image, leaves for view 601 without a click sound.
            if (currentPage < helpImages.length) {
                currentPage++;
                // The new page is loaded before the slide so it is visible while it moves in.
                loadPage(currentPage);
                Game.playClickSound();
                syncPositions();
                isScrollingForward = true;
            } else {
                Game.changeView(601);
            }
        }
    }

    /**
     * Page 3, for example, loads images/help/3.png into slot 2.
     */
    private void loadPage(int currentPage) {
        int index = (currentPage - 1);
        // Page numbers are 1-based, so page 0 or below loads nothing.
        if (index >= 0) {
            helpImages[index] = new Bitmap("images/help/" + (currentPage + ".png"));
        }
    }

    /**
     * A value of -1 slides every page one screen width left (forward), and +1 slides them right
     * (back).
     */
    private void slideImages(int value) {
        for (int i = 0; i < imagePositions.length; i++) {
            // Each page moves at most 32 px per update toward one screen width left (-1) or right
            // (+1) of where the slide started. On an 800 px screen a slide takes 25 updates.
            imagePositions[i].x = Utility.approach(imagePositions[i].x, startPositions[i].x + GameManager.screenWidth * value, 32);
            // slide is finished once the last page has reached its target
            if (imagePositions[imagePositions.length - 1].x == startPositions[startPositions.length - 1].x + GameManager.screenWidth * value) {
                // Clearing both flags stops update from calling slideImages again and lets
                // prevPage and nextPage accept taps.
                isScrollingForward = false;
                isScrollingBack = false;
                clearOtherImages();
                syncPositions();
            }
        }
    }

    /**
     * After a slide from page 1 to page 2, for example, slot 0 is disposed and slot 1 is kept.
     */
    private void clearOtherImages() {
        int index = currentPage - 1;
        for (int i = 0; i < helpImages.length; i++) {
            // Only the current page's image is kept; drawOverlay skips the null slots.
            if (i != index) {
                if (helpImages[i] != null) helpImages[i].dispose();
                helpImages[i] = null;
            }
        }
    }

    /**
     * Swipe values are forwarded as commands, so 118 and 119 turn the page.
     */
    @Override
    public void handleSwipe(int val) {
        onCommand(val, 0);
    }
}
