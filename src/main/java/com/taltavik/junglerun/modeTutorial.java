/*
 * Runs a tutorial level over three parallax jungle layers and pauses play while a help page is on
 * screen. addMessage is called from outside. It stops sounds, sets the shared game speed to zero
 * and queues the next of eight fixed pages. While a page is queued, update only counts frames, and
 * paint draws the page's outline and centred text over the normal scene. A tap after more than 125
 * counted frames removes the page, resumes sounds and restores Constants.MAP_SPEED. reSetMode
 * empties the queue, rewinds the layers and sets pageIndex back so the pages can run again from
 * the first; all world state lives in viewGamePlay's static fields.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Music;
import com.taltavik.platform.ArrayList;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.GameBackground;

import java.io.IOException;

/**
 * Tutorial level using the same three jungle layers. Pages are shown one at a time, and scrolling
 * stops until a page is tapped away.
 */
class modeTutorial extends Mode
{
    /**
     * The eight pages built once by buildPages. Nothing changes the list afterwards; addMessage
     * only reads it by pageIndex.
     */
    private ArrayList tutorialPages;
    /**
     * -1 means no page yet. advancePage increments before reading, so its first call shows page 0.
     */
    int pageIndex = -1;
    /**
     * The pages queued for display. Only element 0 is ever read. A non-empty list is what freezes
     * update and sends taps to page dismissal instead of the player.
     */
    public ArrayList shownPages;
    /**
     * Draws every page line in paint. It is loaded once in the constructor and never reloaded.
     */
    GameFont font;

    public modeTutorial()
    {
        this.ID = 703;
        // Layer 0 is painted first and scrolls slowest in moveLayers, so it acts as the farthest
        // layer; layer 2 is nearest.
        Bitmap layer0 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap layer1 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap layer2 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
        this.levelBgZDownBitmap = new GameBackground[3];
        this.levelBgZDownBitmap[0] = new GameBackground(layer0, 0, 0);
        this.levelBgZDownBitmap[1] = new GameBackground(layer1, 0, 0);
        this.levelBgZDownBitmap[2] = new GameBackground(layer2, 0, 0);
        this.backgroundMusic = new Music(80, "/audio/jungle/background/jungleMusic", -1);
        shownPages = new ArrayList();
        // The pages must exist before the first addMessage call, because that call indexes
        // tutorialPages.
        buildPages();
        // If loading fails, the error is only printed and font stays null.
        try
        {
            font = new GameFont("images/fonts/tutorial/tutorial");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    private void buildPages()
    {
        // The order of the entries below is the order addMessage shows them: pageIndex 0 to 7 maps
        // to the eight calls in sequence.
        tutorialPages = new ArrayList();
        // Each page pairs its text lines with a rectangle outlined in draw. Empty strings give a
        // blank line. The first and last pages use a zero-size rectangle, so there is no area to
        // outline.
        TutorialMessages page = new TutorialMessages(new String[]{"RULES TO SURVIVE IN JUNGLE.", "" ,"(Tap to continue)"}, new Rect(0.0f, 0.0f, 0.0f, 0.0f));
        tutorialPages.addElement(page);

        // This page and the next outline the same rectangle, so both highlight the same control.
        page = new TutorialMessages(new String[]{"Press JUMP to jump over obstacles.","","(Tap to continue)"}, new Rect(637.0f, 345.0f, 111.0f, 120.0f));
        tutorialPages.addElement(page);

        page = new TutorialMessages(new String[]{"QUICKLY TAP jump button for short jump.","HOLD for long jump.","","(Tap to continue)"},new Rect(637.0f, 345.0f, 111.0f, 120.0f));
        tutorialPages.addElement(page);

        page = new TutorialMessages(new String[]{"Press SLIDE button to slide.","","(Tap to continue)"}, new Rect(511.0f, 345.0f, 125.0f, 120.0f));
        tutorialPages.addElement(page);

        page = new TutorialMessages(new String[]{"CHASE BAR indicates distance from angry Horde.","","(Tap to continue)"}, new Rect(0.0f, 0.0f, 390.0f, 53.0f));
        tutorialPages.addElement(page);

        page = new TutorialMessages(new String[]{"ADRENALINE makes you move faster.","","(Tap to continue)"}, new Rect(0.0f, 337.0f, 146.0f, 146.0f));
        tutorialPages.addElement(page);

        page = new TutorialMessages(new String[]{"You have LIMITED adrenaline , use carefully.","","(Tap to continue)"}, new Rect(105.0f, 403.0f, 254.0f, 54.0f));
        tutorialPages.addElement(page);

        page = new TutorialMessages(new String[]{"Tutorial complete, Good Luck.","","(Tap to continue)"},  new Rect(0.0f, 0.0f, 0.0f, 0.0f));
        tutorialPages.addElement(page);
    }

    @Override
    public void update(float dt)
    {
        // On screen 202 the world holds still. Objects update and the map moves by 0, but the
        // layers still follow the map's vertical scroll. Collisions and adrenaline are skipped.
        if(viewGamePlay.currentScreen == 202)
        {
            viewGamePlay.player.updateObject(0.0f);
            viewGamePlay.map.MoveTutorialMap(0.0f);
            viewGamePlay.instance.gom.updateObjects();
            moveLayers(0.0f, -viewGamePlay.map.VerticleScrollSpeed);
        }
        else if(shownPages.size()>=1)
        {
            // While a page is queued nothing moves or collides; only the wait before a tap may
            // close the page advances.
            frameCount++;
        }
        else
        {
            // Normal play. The map and layers advance by the shared speed, then collisions,
            // adrenaline and the chase check run in that order.
            viewGamePlay.player.updateObject(0.0f);
            viewGamePlay.map.MoveTutorialMap(viewGamePlay.instance.speed);
            viewGamePlay.instance.gom.updateObjects();
            viewGamePlay.instance.gom.detectCollision();
            viewGamePlay.instance.updateAdrenaline();
            moveLayers(viewGamePlay.instance.speed, -viewGamePlay.map.VerticleScrollSpeed);
            viewGamePlay.instance.checkNearCatch();
        }
    }

    /**
     * Same fixed percentages on every layer: speed 10 moves the layers 3, 4 and 7.
     */
    public void moveLayers(float speed, float cameraY)
    {
        // cameraY reaches every layer unscaled, so only horizontal motion differs between layers.
        this.levelBgZDownBitmap[0].update((30 * speed) / 100, cameraY);
        this.levelBgZDownBitmap[1].update((40 * speed) / 100, cameraY);
        this.levelBgZDownBitmap[2].update((70 * speed) / 100, cameraY);
    }

    @Override
    public void paint(PolygonSpriteBatch g)
    {
        // Back-to-front order: layers, then the player and enemies if they are flagged to sit
        // behind tiles, decorations, the tutorial map, objects and spears, then whichever of
        // player or enemies was not drawn earlier.
        this.levelBgZDownBitmap[0].paint(g);
        this.levelBgZDownBitmap[1].paint(g);
        this.levelBgZDownBitmap[2].paint(g);
        if (viewGamePlay.instance.drawPlayerBehindTiles)
            viewGamePlay.player.paintObject(g);
        if(viewGamePlay.instance.drawTribeBehindTiles)
            GameObjectManager.paintEnemyGameObjectVector(g);
        GameObjectManager.paintDecorationGameObjectVector(g);
        viewGamePlay.map.DrawuTorialMap(g, GameManager.screenWidth, GameManager.screenHeight);
        GameObjectManager.paintGameObjectVector(g);
        GameObjectManager.paintSpearGameObjectVector(g);
        if (!viewGamePlay.instance.drawPlayerBehindTiles)
            viewGamePlay.player.paintObject(g);
        if(!viewGamePlay.instance.drawTribeBehindTiles)
            GameObjectManager.paintEnemyGameObjectVector(g);
        GameObjectManager.paintGameObjectVectorToDrawOnPlayer(g);
        // The HUD and renderBackground come after the scene, so the page outline and text below
        // are drawn over both.
        viewGamePlay.instance.renderHud(g);
        viewGamePlay.instance.renderBackground(g);

        // While a page is shown, outline its highlighted area and print its lines centred on screen
        if(shownPages.size()>=1)
        {
            // Only the head of the queue is drawn; any later page waits until this one is tapped
            // away.
            TutorialMessages page = (TutorialMessages) shownPages.elementAt(0);
            for(int i = 0; i < page.messgae.length; i++)
            {
                // The outline is rebuilt and drawn once for each text line, so a three-line page
                // draws the same rectangle three times.
                Vector2[] vector = new Vector2[]{
                        new Vector2(page.rect.getX(), page.rect.getY()),
                        new Vector2(page.rect.getRight(), page.rect.getY()),
                        new Vector2(page.rect.getRight(), page.rect.getBottom()),
                        new Vector2(page.rect.getX(), page.rect.getBottom()),
                };
                Bitmap.drawPolygon(g, vector, 8, vector.length, 255, 0, 0, 255);
                // The last line of a page is drawn at alpha 150, the others fully white. Lines
                // step down by 1.5 font heights: with font height 20 they sit at +0, +30, +60 from
                // mid-screen.
                if(i == page.messgae.length - 1)
                {
                    // x centres the string. A screen width of 800 and a string width of 200 give x
                    // = 400 - 100 = 300.
                    font.drawString(page.messgae[i],g,GameManager.screenWidth/2-font.getStringWidth(page.messgae[i])/2, GameManager.screenHeight/2+font.getStringHeight()*150/100*i,255,255,255,150);
                }
                else
                {
                    font.drawString(page.messgae[i],g,GameManager.screenWidth/2-font.getStringWidth(page.messgae[i])/2, GameManager.screenHeight/2+font.getStringHeight()*150/100*i);
                }
            }
        }
    }

    /**
     * pageIndex indexes tutorialPages directly, so between resets this must be called at most
     * eight times. It zeroes scorePerFrame, which stops scrolling until the page is dismissed.
     */
    public void addMessage()
    {
		// Sounds stop and frameCount restarts, so the wait checked in pointerPressed counts from
		// this page's arrival.
		viewGamePlay.instance.stopSounds();
		frameCount = 0;
        pageIndex++;
        shownPages.addElement(tutorialPages.elementAt(pageIndex));
        // This writes the shared game speed; pointerPressed is what sets it back when the page
        // closes.
        viewGamePlay.instance.speed = 0.0f;
    }

    /**
     * Counts updates while a page is queued. It is zeroed when a page is added and when one is
     * removed.
     */
    int frameCount;

    @Override
    public void pointerPressed(int x, int y, int pointer) {
        // A page closes only once frameCount exceeds 125, i.e. from the 126th update after it
        // appeared. Earlier taps go to the player instead.
        if(shownPages.size()>=1 && frameCount > 125)
        {
			// Sounds resume and the head page is dropped. If another page was queued, it shows at
			// once and must wait its own 125 frames from the zero set here.
			viewGamePlay.instance.resumeSounds();
			frameCount = 0;
			shownPages.removeElementAt(0);
            // Scrolling resumes at PlayerConstants.scale, not at the speed in use before
            // advancePage.
            viewGamePlay.instance.speed = Constants.MAP_SPEED;
        }
        else
            viewGamePlay.player.pointerPressed(x, y, pointer);
    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {
        // Drags, releases and swipes always reach the player, even while a page is shown; only
        // presses are intercepted.
        viewGamePlay.player.pointerDragged(x, y, pointer);
    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {
        viewGamePlay.player.pointerReleased(x, y, pointer);
    }

    @Override
    public void handleSwipe(int button) {
        viewGamePlay.player.swipe(button);
    }

    @Override
    public void reSetMode()
    {
        // Rewinding pageIndex to -1 makes the next advancePage show page 0 again. frameCount is
        // left alone because advancePage zeroes it.
        shownPages.removeAllElements();
        // Zeroing every layer's offsets lets the parallax restart aligned when the level is
        // replayed.
        clearLayerOffsets();
        pageIndex = -1;
    }

    private void clearLayerOffsets() {
        this.levelBgZDownBitmap[0].xPos = 0;
        this.levelBgZDownBitmap[0].yPos = 0;
        this.levelBgZDownBitmap[1].xPos = 0;
        this.levelBgZDownBitmap[1].yPos = 0;
        this.levelBgZDownBitmap[2].xPos = 0;
        this.levelBgZDownBitmap[2].yPos = 0;
    }

    @Override
    public void deallocate()
    {
        this.levelBgZDownBitmap[0].deallocate();
        this.levelBgZDownBitmap[1].deallocate();
        this.levelBgZDownBitmap[2].deallocate();
        // After this the layer array is gone, so update and paint must not be called on this
        // instance again.
        this.levelBgZDownBitmap = null;
    }

    @Override
    public void keyPressed(int keyCode) {}

    @Override
    public void keyRepeated(int keyCode) {}

    @Override
    public void keyReleased(int keyCode) {}

    @Override
    public void paintGUI(PolygonSpriteBatch g) {}

    @Override
    public void onBackKey() {}
}
