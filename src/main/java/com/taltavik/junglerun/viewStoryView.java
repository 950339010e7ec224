package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

/**
 * Plays the scenes that LevelConfigFactory builds for startSceneId. The static fields let other
 * code reach the running cutscene.
 */
public class CutsceneScreen extends GameEntity {

    public static LevelConfig story;
    public static Scene currentScene;
    public static CutsceneScreen instance;
    public static int startSceneId;
    Vector3 skipButtonPos;
    /**
     * Each disposed scene has its animation set to null, so a second call skips scenes already
     * released.
     */
    private static void releaseSceneAssets(){
        for(int i=0; i< story.animation.size(); i++){
            if((Scene) story.animation.get(i)!=null &&((Scene) story.animation.get(i)).animation !=null ){
                ((Scene) story.animation.get(i)).animation.frames.dispose();
                ((Scene) story.animation.get(i)).animation = null;
            }
        }

    }

    private static void releaseSharedResources(){
        StageSoundManager.stopAll();
        StageSoundManager.disposeAll();

        if(Scene.backgroundMusic!=null){
            Scene.backgroundMusic.isReadyToAdvance();
            Scene.backgroundMusic.update();
            Scene.backgroundMusic = null;
        }


    }
    public CutsceneScreen(){
        instance = this;
        DialogBox.loadAssets();
        // startSceneId must be set before this screen is constructed.
        story = LevelConfigFactory.createConfig(startSceneId);
        Log.logInfo("scene size "+story.animation.size());
        Log.logInfo("story.startSceneID  "+story.variant);
        for(int i=0; i< story.animation.size(); i++){
            Scene scene = (Scene) story.animation.get(i);
            Log.logInfo("scene.sceneID  "+scene.sceneId);
            // story.variant holds the id of the first scene; the first scene with a matching
            // sceneId becomes current.
            if(story.variant == scene.sceneId){
                currentScene= scene;
                Log.logInfo("start scene found " + scene.sceneId);
                break;
            }
        }
        // currentScene is static and nothing here clears it. With no match it keeps its earlier
        // value, which is null on a first run, and update and draw call through it.
        if(currentScene == null){
            Log.logInfo("currentScene NULL");
        }

        skipButtonPos = new Vector3((int)(GameManager.screenWidth * 85/100), (int) (GameManager.screenHeight * 5/100));
        Scene.startAutoClick();
    }

    @Override
    public void update(float dt) {
        currentScene.update();
    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        currentScene.render(batch);


        Bitmap2.drawSized(batch, (int)skipButtonPos.x - 5,
                (int)skipButtonPos.y -5, GameManager.screenWidth, GameMain.gameFont.getFontHeight()+8,0 , 0, 0,127);
        GameMain.gameFont.drawTextWhite("Skip >>", batch, skipButtonPos.x, skipButtonPos.y );



    }

    @Override
    public void drawOverlay(PolygonSpriteBatch batch) {

    }

    @Override
    public void setState(int stateId) {

    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void setPosition(int id, int x, int y) {
        // The skip hit area is the right 15% of the screen and the top 20%, larger than the drawn
        // label at 85% / 5%.
        if(x > GameManager.screenWidth * 85/100 && y < GameManager.screenHeight * 20/100) {
            GameMain.playClick();
            GameMain.switchScreen(602);
        }else {
            currentScene.onTouch(id, x, y);
        }
    }


    @Override
    public void setSize(int id, int width, int height) {

    }

    @Override
    public void setOffset(int id, int xOffset, int yOffset) {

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
        // releaseSceneAssets walks story.animation, so it must run before story.animation is set
        // to null below.
        releaseSharedResources();
        releaseSceneAssets();
        currentScene.release();
        story.animation = null;
        story = null;
        DialogBox.unloadAssets();
    }

    public void sendToScene(int sceneID, float delay, String effectTag) {
        currentScene.onEvent(sceneID, delay, effectTag);
    }
}
