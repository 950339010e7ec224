/*
 * Loads one story by index, picks its starting scene, and hands each frame's update, drawing and
 * touch input to that scene while drawing a skip label over it. The running screen, story and
 * current scene sit in static fields, so scene code and animation callbacks reach them through the
 * class rather than through a reference. The constructor must finish before update, paint or
 * pointerPressed run, since they all call through currentScene. Teardown in deallocate stops
 * sounds and music, disposes each scene's atlas, then drops the story and dialog bitmaps.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;

/**
 * Plays the scenes that StoryRepository builds for currentStory. The static fields let other
 * code reach the running cutscene.
 */
public class viewStoryView extends GameView {

    public static Story story;
    public static Scene currentScene;
    public static viewStoryView instance;
    /**
     * Read only by the constructor, as the index given to StoryRepository.getSpecicicStory.
     */
    public static int currentStory;
    /**
     * Set in the constructor from screen size; paint draws the label here, but the touch test in
     * pointerPressed uses its own percentages.
     */
    Point skipButtonPos;
    /**
     * Each disposed scene has its animation set to null, so a second call skips scenes already
     * released.
     */
    private static void releaseSceneAssets(){
        for(int i=0; i< story.sceneList.size(); i++){
            if((Scene) story.sceneList.elementAt(i)!=null &&((Scene) story.sceneList.elementAt(i)).storySkeleton !=null ){
                ((Scene) story.sceneList.elementAt(i)).storySkeleton.atlas.dispose();
                ((Scene) story.sceneList.elementAt(i)).storySkeleton = null;
            }
        }

    }

    /**
     * Stops and removes all story sounds, then stops, unloads and clears the background music; the
     * null check means a second call skips the music step.
     */
    private static void releaseSharedResources(){
        StorySoundManager.stopAll();
        StorySoundManager.removeAll();

        if(Scene.bgMusic!=null){
            Scene.bgMusic.stop();
            Scene.bgMusic.unload();
            Scene.bgMusic = null;
        }


    }
    public viewStoryView(){
        // Assigned before any loading, so the static reference always points at the most recently
        // built screen.
        instance = this;
        Dialog.loadStaticBitmaps();
        // currentStory must be set before this screen is constructed.
        story = StoryRepository.getSpecicicStory(currentStory);
        Debug.print("scene size "+story.sceneList.size());
        Debug.print("story.startSceneID  "+story.startSceneID);
        for(int i=0; i< story.sceneList.size(); i++){
            Scene scene = (Scene) story.sceneList.elementAt(i);
            Debug.print("scene.sceneID  "+scene.sceneID);
            // story.startSceneID holds the id of the first scene; the first scene with a matching
            // sceneID becomes current.
            if(story.startSceneID == scene.sceneID){
                currentScene= scene;
                Debug.print("start scene found " + scene.sceneID);
                break;
            }
        }
        // currentScene is static and nothing here clears it. With no match it keeps its earlier
        // value, which is null on a first run, and update and draw call through it.
        if(currentScene == null){
            Debug.print("currentScene NULL");
        }

        // The label sits at 85% of the width and 5% of the height, e.g. a 1280 by 720 screen gives
        // (1088, 36).
        skipButtonPos = new Point((int)(GameManager.screenWidth * 85/100), (int) (GameManager.screenHeight * 5/100));
        Scene.autoClickScene();
    }

    @Override
    public void update(float dt) {
        currentScene.update();
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        currentScene.paint(batch);


        // Draws a backing band that starts 5 px left of and above the label, is the font height
        // plus 8 px tall and runs past the right edge, so the text reads over any scene.
        Bitmap.fillColor(batch, (int)skipButtonPos.x - 5,
                (int)skipButtonPos.y -5, GameManager.screenWidth, Game.smallFont.getStringHeight()+8,0 , 0, 0,127);
        Game.smallFont.drawString("Skip >>", batch, skipButtonPos.x, skipButtonPos.y );



    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {

    }

    @Override
    public void keyPressed(int stateId) {

    }

    @Override
    public void keyReleased(int flag) {

    }

    @Override
    public void keyRepeated(int iKeyCode) {

    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // The skip hit area is the right 15% of the screen and the top 20%, larger than the drawn
        // label at 85% / 5%.
        if(x > GameManager.screenWidth * 85/100 && y < GameManager.screenHeight * 20/100) {
            Game.playClickSound();
            // Skipping leaves this screen at once for view 602, so the remaining scenes are never
            // played.
            Game.changeView(602);
        }else {
            // Touches outside the skip area go to the current scene.
            currentScene.pointerPressed(id, x, y);
        }
    }


    @Override
    public void pointerReleased(int id, int width, int height) {

    }

    @Override
    public void pointerDragged(int id, int xOffset, int yOffset) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void handleSwipe(int variant) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {
        // releaseSceneAssets walks story.sceneList, so it must run before story.sceneList is set
        // to null below.
        releaseSharedResources();
        releaseSceneAssets();
        currentScene.deallocate();
        story.sceneList = null;
        story = null;
        // Pairs with Dialog.loadStaticBitmaps in the constructor.
        Dialog.unloadStaticBitmaps();
    }

    public void animationEventComplete(int sceneID, float delay, String effectTag) {
        // The sceneID is passed on unchanged and not checked here; the current scene receives
        // every completion event.
        currentScene.animationEvent(sceneID, delay, effectTag);
    }
}
