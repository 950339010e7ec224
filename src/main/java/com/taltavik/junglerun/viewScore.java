package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.GamePrefs;
import com.taltavik.core.Log;
import com.taltavik.core.PlatformService;
import com.taltavik.world.BitmapFont;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;
import com.taltavik.world.Vector3;

/**
 * Screen that posts the stored top score from a background thread (this object is the Runnable)
 * and then lists the table the server returns.
 */
public class HighScoresScreen extends GameEntity implements Runnable{

    private Bitmap2 backButton, yesButton, noButton, background;
    private BitmapFont font = GameMain.gameFont;
    
    private boolean failed, loading, showingScores;
    private String[] names, scores;
    private String userRank;

    private Vector3 backButtonPos, yesButtonPos, origin;

    /**
     * lineHeight is read from font while fields initialise, before the constructor body runs, so
     * GameMain.gameFont must already exist when this screen is built.
     */
    int lineHeight = font.getFontHeight(), listTop, listBottom, rankX, nameX, scoreX, rowSpacing, rowCount;

    public HighScoresScreen(){
        initState();
        loadImages();
        initPositions();
        // Blocks until GameManager.uuidSaved is true, and runs before startFetch so the request is
        // only sent after that flag is set.
        waitForScreenReady();
        startFetch();

        // The layout fields are set after the fetch thread has started; draw reads rowCount and
        // the row positions only once showingScores is true.
        listTop = GameManager.screenHeight * 15 / 100;
        listBottom = GameManager.screenHeight - GameManager.screenHeight * 10 / 100;
        rankX = GameManager.screenWidth * 20 / 100;
        nameX = GameManager.screenWidth * 25 / 100;
        scoreX = GameManager.screenWidth * 80 / 100;
        rowSpacing = lineHeight;

        // Counts the rows of height lineHeight + rowSpacing that start above listBottom. Example:
        // screenHeight 480 and lineHeight 20 give listTop 72, listBottom 432 and a step of 40, so
        // rows start at 72, 112, …, 392, which is 9 rows. draw indexes names and scores up to
        // rowCount - 1, so rowCount must stay within their length of 50.
        for(int i = listTop; i < listBottom; i += (lineHeight + rowSpacing))
            rowCount++;

        MenuScreen.playMenuMusic();
    }

    private void initPositions() {
        backButtonPos = new Vector3(0,GameManager.screenHeight
                -backButton.getHeight());

        yesButtonPos = new Vector3(GameManager.screenWidth
                -yesButton.getWidth(),GameManager.screenHeight
                -yesButton.getHeight());

        // Both coordinates cancel to 0, e.g. 800/2 - 800/2.
        origin = new Vector3(GameManager.screenWidth/2-
                GameManager.screenWidth/2,GameManager.screenHeight/2-
                GameManager.screenHeight/2);
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void drawOverlay(PolygonSpriteBatch batch) {

    }

    @Override
    public void draw(PolygonSpriteBatch batch) {
        Bitmap2.drawAt(batch, background, GameManager.screenWidth/2-
                background.getWidth()/2,GameManager.screenHeight/2-background.getHeight()/2);

        Bitmap2.drawSized(batch,0,0,GameManager.screenWidth,
                GameManager.screenHeight,0,0,0,127);

        font.drawTextWhite("GLOBAL HIGH SCORES", batch,
                GameManager.screenWidth/2 - font.getTextWidth("GLOBAL HIGH SCORES")/2,
                GameManager.screenHeight*5/100);

        // The fetch thread changes these flags. loading is tested first, so it wins if more than
        // one flag is true.
        if(loading){
            font.drawTextWhite("Loading", batch,
                    GameManager.screenWidth/2-font.getTextWidth("Loading")/2,
                    GameManager.screenHeight/2-font.getFontHeight()/2);

            Bitmap2.drawAt(batch, backButton, (int) backButtonPos.x, (int) backButtonPos.y);
        }else if(failed){
            font.drawTextWhite("Connection to server failed. Retry?", batch,
                    GameManager.screenWidth/2-
                            font.getTextWidth("Connection to server failed. Retry?")/2,
                    GameManager.screenHeight/2);

            // Drawn at bottom-left, the same area setPosition treats as the back/exit region.
            Bitmap2.drawAt(batch, noButton, 0, GameManager.screenHeight - noButton.getHeight());

            Bitmap2.drawAt(batch, yesButton, (int) yesButtonPos.x, (int) yesButtonPos.y);
        }else if(showingScores){
            Bitmap2.drawAt(batch, backButton, (int) backButtonPos.x, (int) backButtonPos.y);

            for(int i = 0; i < HighScoresScreen.this.rowCount; i++){
                font.drawTextWhite((i + 1) + ". ", batch,
                        rankX, listTop + i*(lineHeight + rowSpacing));
                font.drawTextWhite(names[i], batch,
                        nameX, listTop + i*(lineHeight + rowSpacing));
                font.drawTextWhite(scores[i], batch,
                        scoreX, listTop + i*(lineHeight + rowSpacing));
            }
            font.drawTextWhite("Your rank: "+ userRank, batch,
                    GameManager.screenWidth/2-
                            font.getTextWidth("Your rank: " + userRank)/2,
                    listBottom + lineHeight);
        }
    }

    @Override
    public void setState(int stateId) {

    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void setPosition(int id, int x, int y) {
        // The bottom-left region sized to the back button exits in every state, so it also acts as
        // the "no" answer when failed.
        if(x > 0 && x < backButton.getWidth()
                &&y > GameManager.screenHeight-
                backButton.getHeight() && y < GameManager.screenHeight){
            GameMain.playClick();
            exitToMenu();
        }
        else if(failed){
            // The retry region is sized with the back button's width and height, measured from the
            // bottom-right corner where the yes button is drawn.
            if(x > GameManager.screenWidth-
                    backButton.getWidth()
                    && x < GameManager.screenWidth && y > GameManager.screenHeight-
                    backButton.getHeight()
                    &&y < GameManager.screenHeight){
                GameMain.playClick();
                retry();
            }
        }
    }

    private void retry(){
        startFetch();
        loading = true;
        failed = false;
    }

    private void exitToMenu(){
        GameMain.switchScreen(601);
    }

    @Override
    public void setSize(int id, int width, int height) {

    }

    @Override
    public void setOffset(int id, int xOffset, int yOffset) {

    }

    @Override
    public void setVariant(int variant) {

    }

    @Override
    public void reset() {
        exitToMenu();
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
        unloadImages();
        names = null;
        scores = null;
        userRank = null;
        backButtonPos = null;
        yesButtonPos = null;
        origin = null;
    }

    private void loadImages() {
        backButton = new Bitmap2("/images/gui/back_button.png");
        yesButton = new Bitmap2("/images/gui/yes_button.png");
        noButton = new Bitmap2("/images/gui/no_button.png");
        background = new Bitmap2("/images/backgrounds/village/villageBg1.png");
    }

    private void unloadImages() {
        ResourceManager.unload(backButton);
        backButton = null;
        ResourceManager.unload(yesButton);
        yesButton = null;
        ResourceManager.unload(noButton);
        noButton = null;
        ResourceManager.unload(background);
        background = null;
    }

    private void initState() {
        failed = false;
        loading = true;
        showingScores = false;
        // Room for 50 entries, but parseScores fills only the first 30.
        names = new String[50];
        scores = new String[50];
        // Shown as the rank until a response has been parsed.
        userRank = "NA";
    }

    // Keeps feeding random screen coordinates until the device id has been saved.
    private void waitForScreenReady() {
        // Feeds random screen coordinates on every pass. If uuidSaved never becomes true, the
        // constructor never returns.
        while(!GameManager.uuidSaved){
            GameManager.instance.collectDeviceId(PlatformService.randomInt(
                    GameManager.screenWidth), PlatformService.randomInt(
                    GameManager.screenHeight));
        }
    }

    private void startFetch(){
        // Each call starts a new thread; the flags are reset first so draw shows "Loading" while
        // it runs.
        failed = false;
        showingScores = false;
        loading = true;
        new Thread(this).start();
    }

    @Override
    public void run(){
        submitScore();
        // submitScore sets failed on a null response or a parse exception. Only a clean parse
        // switches the screen to the score list.
        if(!failed){
            showingScores = true;
            loading = false;
            failed = false;
        }
    }

    private void submitScore(){
        Log.logInfo(" ======  Submitting Score: " +
                GamePrefs.getString("topScore") + " with Username: " + GameMain.topName);

        // The form fields UUID, fname and score are read from GamePrefs. A null reply counts as a
        // failed connection.
        String submission = PlatformService.getStringFromServerPost("http://scores.example/scores/JungleRun.php",
                "UUID=" + GamePrefs.getString("UUID") + "&fname=" +
                        GamePrefs.getString("topName") + "&score=" + GamePrefs.getString("topScore"));
        Log.logInfo(submission);
        try{
            if(submission != null)
                parseScores(submission);
            else{
                failed = true;
                loading = false;
                showingScores = false;
            }
        }catch(Exception e){
            failed = true;
            loading = false;
            showingScores = false;
        }
    }

    // The response is '|'-separated name/score pairs followed by the player's rank.
    private void parseScores(String submission) {
        // Expects exactly 30 name|score pairs, then the rank, each field ending in '|'. Example:
        // "Ann|120|Bob|95|…|7|" gives names[0] "Ann", scores[0] "120" and userRank "7".
        int startPos = 0;
        for(int i = 0; i < 30; i++){
            names[i] = submission.substring(startPos, submission.indexOf("|", startPos));
            int temp = submission.indexOf("|", startPos);
            // The pre-increment steps past the '|' that ends the name.
            scores[i] = submission.substring(++temp, submission.indexOf("|", temp));
            startPos = submission.indexOf("|", temp) + 1;
        }
        userRank = submission.substring(startPos, submission.indexOf("|", startPos));
    }
}
