package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.MathUtil;
import com.taltavik.world.Vector3;

public class HelpScreen extends GameEntity {
    private Bitmap2[] helpImages;
    private Vector3[] imagePositions;
    private Vector3[] startPositions;
    private Bitmap2 backButtonImage;
    private Vector3 backButtonPos;
    private Bitmap2 yesButtonImage;
    private Bitmap2 nextButtonImage;
    private Vector3 nextButtonPos;
    private boolean isScrollingBack;
    private boolean isScrollingForward;
    int currentPage = 1;

    public HelpScreen() {
        type = 604;
        loadAssets();
        createPositions();
        PlatformService.initState();
    }

    @Override
    public void update(float dt) {
        // The forward slide wins if both flags are set, which prevPage and nextPage prevent by
        // refusing to start during a slide.
        if (isScrollingForward) slideImages(-1);
        else if (isScrollingBack) slideImages(1);
    }

    @Override
    public void draw(PolygonSpriteBatch spriteBatch) {

    }

    @Override
    public void drawOverlay(PolygonSpriteBatch spriteBatch) {
        for (int i = 0; i < helpImages.length; i++) {
            if (helpImages[i] != null) {
                Bitmap2.drawAtFloat(spriteBatch, helpImages[i], imagePositions[i].x, imagePositions[i].y);
            }
        }
        Bitmap2.drawAtFloat(spriteBatch, backButtonImage, backButtonPos.x, backButtonPos.y);
        // On the last page the next slot shows the yes image, and tapping it leaves the screen
        // through nextPage.
        if (currentPage < helpImages.length) {
            Bitmap2.drawAtFloat(spriteBatch, nextButtonImage, nextButtonPos.x, nextButtonPos.y);
        } else {
            Bitmap2.drawAtFloat(spriteBatch, yesButtonImage, nextButtonPos.x, nextButtonPos.y);
        }
        // dark box behind the page counter
        Bitmap2.drawSized(spriteBatch, (int) percentOfWidth(90) - 10, (int) percentOfHeight(5) - 10, 50, GameMain.gameFont.getFontHeight() + 20, 0,0,0,200);
        GameMain.gameFont.drawTextWhite(currentPage + "/" + helpImages.length, spriteBatch, (int) percentOfWidth(90), (int) percentOfHeight(5));
    }

    private float percentOfHeight(int y) {
        // The multiply and divide are done in int before widening to float. With a height of 480,
        // 5% gives 24.
        return y * GameManager.screenHeight / 100;
    }

    private float percentOfWidth(int x) {
        return x * GameManager.screenWidth / 100;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void setPosition(int pointer, int x, int y) {

    }

    @Override
    public void setSize(int pointer, int x, int y) {
        // Taps are handled on release. The next image's size defines the hit box even while the
        // yes image is shown.
        if (x > backButtonPos.x && y > backButtonPos.y && x < backButtonPos.x + backButtonImage.getWidth()
                && y < backButtonPos.y + backButtonImage.getHeight()) {
            prevPage();
        } else if (x > nextButtonPos.x && y > nextButtonPos.y && x < nextButtonPos.x + nextButtonImage.getWidth()
                && y < nextButtonPos.y + nextButtonImage.getHeight()) {
            nextPage();
        }
    }

    @Override
    public void setOffset(int pointer, int x, int y) {

    }

    @Override
    public void reset() {
        // Reset acts like the back button, so on page 1 it leaves the screen.
        prevPage();
    }

    @Override
    public void onDestroy() {
        MenuScreen.stopMenuMusic();
    }

    @Override
    public void activate() {
        MenuScreen.resumeMenuMusic();
    }

    @Override
    public void release() {
        PlatformService.releaseState();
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

    public void disposeImages(Bitmap2[] bitmaps) {
        if (bitmaps != null) {
            for (int j = 0; j < bitmaps.length; j++) {
                if (bitmaps[j] != null) bitmaps[j].dispose();
            }
        }
    }

    public void onCommand(int command, int type) {
        if (command == 118) {
            nextPage();
        } else if (command == 119) {
            prevPage();
        }
    }

    private void loadAssets() {
        // There are four page slots, but only the current page is loaded. Other pages are loaded
        // on demand and dropped after each slide.
        helpImages = new Bitmap2[4];
        loadPage(currentPage);

        backButtonImage = new Bitmap2("/images/gui/back_button.png");
        nextButtonImage = new Bitmap2("images/selectMode/nextButton.png");
        yesButtonImage = new Bitmap2("images/gui/yes_button.png");
    }

    private void createPositions() {
        imagePositions = new Vector3[helpImages.length];
        startPositions = new Vector3[helpImages.length];
        for (int i = 0; i < imagePositions.length; i++) {
            // Page i starts one screen width to the right of page i-1, so a slide of one screen
            // width brings the neighbouring page into view.
            imagePositions[i] = new Vector3(GameManager.screenWidth * i, 0);
            startPositions[i] = new Vector3(GameManager.screenWidth * i, 0);
        }
        backButtonPos = new Vector3(0, GameManager.screenHeight - backButtonImage.getHeight());
        nextButtonPos = new Vector3(GameManager.screenWidth - nextButtonImage.getWidth(), GameManager.screenHeight - nextButtonImage.getHeight());
    }

    private void syncPositions() {
        for (int i = 0; i < startPositions.length; i++) {
            startPositions[i].x = imagePositions[i].x;
        }
    }

    private void prevPage() {
        if (!isScrollingForward && !isScrollingBack) {
            GameMain.playClick();
            currentPage--;
            // Going back from page 1 makes index -1, which loadPage ignores, and the screen then
            // switches away.
            loadPage(currentPage);
            if (currentPage < 1) GameMain.switchScreen(601);
            else {
                syncPositions();
                isScrollingBack = true;
            }
        }
    }

    private void nextPage() {
        if (!isScrollingForward && !isScrollingBack) {
            if (currentPage < helpImages.length) {
                currentPage++;
                // The new page is loaded before the slide so it is visible while it moves in.
                loadPage(currentPage);
                GameMain.playClick();
                syncPositions();
                isScrollingForward = true;
            } else {
                GameMain.switchScreen(601);
            }
        }
    }

    private void loadPage(int currentPage) {
        int index = (currentPage - 1);
        // Page numbers are 1-based, so page 0 or below loads nothing.
        if (index >= 0) {
            helpImages[index] = new Bitmap2("images/help/" + (currentPage + ".png"));
        }
    }

    private void slideImages(int value) {
        for (int i = 0; i < imagePositions.length; i++) {
            // Each page moves at most 32 px per update toward one screen width left (-1) or right
            // (+1) of where the slide started. On an 800 px screen a slide takes 25 updates.
            imagePositions[i].x = MathUtil.moveTowards(imagePositions[i].x, startPositions[i].x + GameManager.screenWidth * value, 32);
            // slide is finished once the last page has reached its target
            if (imagePositions[imagePositions.length - 1].x == startPositions[startPositions.length - 1].x + GameManager.screenWidth * value) {
                isScrollingForward = false;
                isScrollingBack = false;
                clearOtherImages();
                syncPositions();
            }
        }
    }

    private void clearOtherImages() {
        int index = currentPage - 1;
        for (int i = 0; i < helpImages.length; i++) {
            // Only the current page's image is kept; drawOverlay skips the null slots.
            if (i != index) {
                helpImages[i] = null;
            }
        }
    }

    @Override
    public void setVariant(int val) {
        onCommand(val, 0);
    }
}
