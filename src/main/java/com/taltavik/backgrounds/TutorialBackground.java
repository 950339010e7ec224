package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.ObjectList;
import com.taltavik.world.BitmapFont;
import com.taltavik.world.GameManager;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Rect2;
import com.taltavik.world.ScrollingLayer;

import java.io.IOException;

/**
 * Tutorial level using the same three jungle layers. Pages are shown one at a time, and scrolling
 * stops until a page is tapped away.
 */
class TutorialBackground extends DrawableObject
{
    private ObjectList tutorialPages;
    /**
     * -1 means no page yet. advancePage increments before reading, so its first call shows page 0.
     */
    int pageIndex = -1;
    public ObjectList shownPages;
    BitmapFont font;

    public TutorialBackground()
    {
        this.type = 703;
        Bitmap2 layer0 = new Bitmap2("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap2 layer1 = new Bitmap2("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap2 layer2 = new Bitmap2("/images/backgrounds/jungle/jungleBg3.png");
        this.frames = new ScrollingLayer[3];
        this.frames[0] = new ScrollingLayer(layer0, 0, 0);
        this.frames[1] = new ScrollingLayer(layer1, 0, 0);
        this.frames[2] = new ScrollingLayer(layer2, 0, 0);
        this.position = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
        shownPages = new ObjectList();
        buildPages();
        // If loading fails, the error is only printed and font stays null.
        try
        {
            font = new BitmapFont("images/fonts/tutorial/tutorial");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    private void buildPages()
    {
        tutorialPages = new ObjectList();
        // Each page pairs its text lines with a rectangle outlined in draw. Empty strings give a
        // blank line. The first and last pages use a zero-size rectangle, so there is no area to
        // outline.
        NamedAnimation page = new NamedAnimation(new String[]{"RULES TO SURVIVE IN JUNGLE.", "" ,"(Tap to continue)"}, new Rect2(0.0f, 0.0f, 0.0f, 0.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"Press JUMP to jump over obstacles.","","(Tap to continue)"}, new Rect2(637.0f, 345.0f, 111.0f, 120.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"QUICKLY TAP jump button for short jump.","HOLD for long jump.","","(Tap to continue)"},new Rect2(637.0f, 345.0f, 111.0f, 120.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"Press SLIDE button to slide.","","(Tap to continue)"}, new Rect2(511.0f, 345.0f, 125.0f, 120.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"CHASE BAR indicates distance from angry Horde.","","(Tap to continue)"}, new Rect2(0.0f, 0.0f, 390.0f, 53.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"ADRENALINE makes you move faster.","","(Tap to continue)"}, new Rect2(0.0f, 337.0f, 146.0f, 146.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"You have LIMITED adrenaline , use carefully.","","(Tap to continue)"}, new Rect2(105.0f, 403.0f, 254.0f, 54.0f));
        tutorialPages.add(page);

        page = new NamedAnimation(new String[]{"Tutorial complete, Good Luck.","","(Tap to continue)"},  new Rect2(0.0f, 0.0f, 0.0f, 0.0f));
        tutorialPages.add(page);
    }

    @Override
    public void update(float dt)
    {
        if(GameplayScreen.state == 202)
        {
            GameplayScreen.player.update(0.0f);
            GameplayScreen.map.scrollTutorial(0.0f);
            GameplayScreen.instance.gameObjectManager.updateAll();
            moveLayers(0.0f, -GameplayScreen.map.cameraY);
        }
        else if(shownPages.size()>=1)
        {
            frameCount++;
        }
        else
        {
            GameplayScreen.player.update(0.0f);
            GameplayScreen.map.scrollTutorial(GameplayScreen.instance.scorePerFrame);
            GameplayScreen.instance.gameObjectManager.updateAll();
            GameplayScreen.instance.gameObjectManager.checkCollisions();
            GameplayScreen.instance.updateAdrenaline();
            moveLayers(GameplayScreen.instance.scorePerFrame, -GameplayScreen.map.cameraY);
            GameplayScreen.instance.checkNearCatch();
        }
    }

    /**
     * Same fixed percentages on every layer: speed 10 moves the layers 3, 4 and 7.
     */
    public void moveLayers(float speed, float cameraY)
    {
        this.frames[0].scroll((30 * speed) / 100, cameraY);
        this.frames[1].scroll((40 * speed) / 100, cameraY);
        this.frames[2].scroll((70 * speed) / 100, cameraY);
    }

    @Override
    public void draw(PolygonSpriteBatch g)
    {
        this.frames[0].draw(g);
        this.frames[1].draw(g);
        this.frames[2].draw(g);
        if (GameplayScreen.instance.levelStarted)
            GameplayScreen.player.draw(g);
        if(GameplayScreen.instance.tutorialShown)
            ObjectManager.drawBackground(g);
        ObjectManager.drawSprites(g);
        GameplayScreen.map.drawTutorial(g, GameManager.screenWidth, GameManager.screenHeight);
        ObjectManager.drawMainObjects(g);
        ObjectManager.drawEffects(g);
        if (!GameplayScreen.instance.levelStarted)
            GameplayScreen.player.draw(g);
        if(!GameplayScreen.instance.tutorialShown)
            ObjectManager.drawBackground(g);
        ObjectManager.drawForeground(g);
        GameplayScreen.instance.renderHud(g);
        GameplayScreen.instance.renderBackground(g);

        // While a page is shown, outline its highlighted area and print its lines centred on screen
        if(shownPages.size()>=1)
        {
            NamedAnimation page = (NamedAnimation) shownPages.get(0);
            for(int i = 0; i < page.frameNames.length; i++)
            {
                Vector2[] vector = new Vector2[]{
                        new Vector2(page.animation.getX(), page.animation.getY()),
                        new Vector2(page.animation.getRight(), page.animation.getY()),
                        new Vector2(page.animation.getRight(), page.animation.getBottom()),
                        new Vector2(page.animation.getX(), page.animation.getBottom()),
                };
                Bitmap2.drawPolygon(g, vector, 8, vector.length, 255, 0, 0, 255);
                // The last line of a page is drawn at alpha 150, the others fully white. Lines
                // step down by 1.5 font heights: with font height 20 they sit at +0, +30, +60 from
                // mid-screen.
                if(i == page.frameNames.length - 1)
                {
                    font.drawText(page.frameNames[i],g,GameManager.screenWidth/2-font.getTextWidth(page.frameNames[i])/2, GameManager.screenHeight/2+font.getFontHeight()*150/100*i,255,255,255,150);
                }
                else
                {
                    font.drawTextWhite(page.frameNames[i],g,GameManager.screenWidth/2-font.getTextWidth(page.frameNames[i])/2, GameManager.screenHeight/2+font.getFontHeight()*150/100*i);
                }
            }
        }
    }

    /**
     * pageIndex indexes tutorialPages directly, so between resets this must be called at most
     * eight times. It zeroes scorePerFrame, which stops scrolling until the page is dismissed.
     */
    public void advancePage()
    {
		GameplayScreen.instance.stopSounds();
		frameCount = 0;
        pageIndex++;
        shownPages.add(tutorialPages.get(pageIndex));
        GameplayScreen.instance.scorePerFrame = 0.0f;
    }

    int frameCount;

    @Override
    public void onTouchDown(int pointer, int x, int y) {
        // A page closes only once frameCount exceeds 125, i.e. from the 126th update after it
        // appeared. Earlier taps go to the player instead.
        if(shownPages.size()>=1 && frameCount > 125)
        {
			GameplayScreen.instance.resumeSounds();
			frameCount = 0;
			shownPages.removeAt(0);
            // Scrolling resumes at PlayerConstants.scale, not at the speed in use before
            // advancePage.
            GameplayScreen.instance.scorePerFrame = PlayerConstants.scale;
        }
        else
            GameplayScreen.player.onTouchDown(x, y, pointer);
    }

    @Override
    public void onTouchDragged(int pointer, int x, int y) {
        GameplayScreen.player.onTouchDragged(x, y, pointer);
    }

    @Override
    public void onTouchUp(int pointer, int x, int y) {
        GameplayScreen.player.onTouchUp(x, y, pointer);
    }

    @Override
    public void onKeyPressed(int button) {
        GameplayScreen.player.onKeyPressed(button);
    }

    @Override
    public void reset()
    {
        // Rewinding pageIndex to -1 makes the next advancePage show page 0 again. frameCount is
        // left alone because advancePage zeroes it.
        shownPages.clear();
        clearLayerOffsets();
        pageIndex = -1;
    }

    private void clearLayerOffsets() {
        this.frames[0].offsetX = 0;
        this.frames[0].offsetY = 0;
        this.frames[1].offsetX = 0;
        this.frames[1].offsetY = 0;
        this.frames[2].offsetX = 0;
        this.frames[2].offsetY = 0;
    }

    @Override
    public void dispose()
    {
        this.frames[0].dispose();
        this.frames[1].dispose();
        this.frames[2].dispose();
        this.frames = null;
    }
}
