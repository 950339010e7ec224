/*
 * Shows a high-score screen that submits the stored top score and lists the table the server sends
 * back. The constructor loads images, places the buttons, waits in a loop on
 * GameManager.isUUIDObtained, then starts a thread whose run method posts the stored UUID, name
 * and score and parses the reply. The flags loading, failed and showingScores are the only link
 * between that thread and paint: startFetch sets loading, submitScore sets failed on any error,
 * and run sets showingScores after a good parse. pointerPressed maps the bottom-left corner to
 * leaving for view 601 and, while failed, the bottom-right corner to retry, which starts another
 * fetch thread. deallocate disposes the images through BitmapCacher and drops the arrays and
 * points.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * Screen that posts the stored top score from a background thread (this object is the Runnable)
 * and then lists the table the server returns.
 */
public class viewScore extends GameView implements Runnable{

    /**
     * Loaded in loadImages, disposed and nulled in unloadImages; backButton's size also sets both
     * tap regions in pointerPressed.
     */
    private Bitmap backButton, yesButton, noButton, background;
    /**
     * Shared font taken from Game when the object is created; deallocate leaves it alone, so it
     * stays usable by other screens.
     */
    private GameFont font = Game.smallFont;
    
    /**
     * Written by the fetch thread and read by paint every frame; paint checks them in the order
     * loading, failed, showingScores.
     */
    private boolean failed, loading, showingScores;
    /**
     * parseScores fills indices 0 to 29, and paint reads them up to rowCount - 1.
     */
    private String[] names, scores;
    private String userRank;

    /**
     * Computed once in initPositions from the screen size and the bitmap sizes.
     */
    private Point backButtonPos, yesButtonPos, origin;

    /**
     * lineHeight is read from font while fields initialise, before the constructor body runs, so
     * Game.smallFont must already exist when this screen is built.
     */
    int lineHeight = font.getStringHeight(), listTop, listBottom, rankX, nameX, scoreX, rowSpacing, rowCount;

    /**
     * initState and loadImages run before initPositions, because the button points subtract bitmap
     * widths and heights.
     */
    public viewScore(){
        initState();
        loadImages();
        // Needs the bitmaps from loadImages already loaded, or getHeight and getWidth have nothing
        // to read.
        initPositions();
        // Blocks until GameManager.uuidSaved is true, and runs before startFetch so the request is
        // only sent after that flag is set.
        waitForScreenReady();
        startFetch();

        // The layout fields are set after the fetch thread has started; draw reads rowCount and
        // the row positions only once showingScores is true.
        listTop = GameManager.screenHeight * 15 / 100;
        // Example: screenHeight 480 gives 480 - 48 = 432; paint puts the rank line one lineHeight
        // below this.
        listBottom = GameManager.screenHeight - GameManager.screenHeight * 10 / 100;
        // Columns start at 20%, 25% and 80% of the width; on an 800-wide screen the rank, name and
        // score begin at 160, 200 and 640.
        rankX = GameManager.screenWidth * 20 / 100;
        nameX = GameManager.screenWidth * 25 / 100;
        scoreX = GameManager.screenWidth * 80 / 100;
        // The gap equals one line height, so each row advances 2 × lineHeight.
        rowSpacing = lineHeight;

        // Counts the rows of height lineHeight + rowSpacing that start above listBottom. Example:
        // screenHeight 480 and lineHeight 20 give listTop 72, listBottom 432 and a step of 40, so
        // rows start at 72, 112, …, 392, which is 9 rows. draw indexes names and scores up to
        // rowCount - 1, so rowCount stops at the 30 rows that parseScores fills.
        for(int i = listTop; i < listBottom && rowCount < 30; i += (lineHeight + rowSpacing))
            rowCount++;

        // Menu music keeps playing on this screen; pause and resume stop and restart it.
        viewMenu.playMenuMusic();
    }

    private void initPositions() {
        // The back button sits flush with the bottom-left corner.
        backButtonPos = new Point(0,GameManager.screenHeight
                -backButton.getHeight());

        // The yes button sits flush with the bottom-right corner, where pointerPressed looks for
        // the retry tap.
        yesButtonPos = new Point(GameManager.screenWidth
                -yesButton.getWidth(),GameManager.screenHeight
                -yesButton.getHeight());

        // Both coordinates cancel to 0, e.g. 800/2 - 800/2.
        origin = new Point(GameManager.screenWidth/2-
                GameManager.screenWidth/2,GameManager.screenHeight/2-
                GameManager.screenHeight/2);
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch batch) {

    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        // The background is centred on the screen whatever its size; a larger image is clipped
        // equally on both sides.
        Bitmap.drawBitmap(batch, background, GameManager.screenWidth/2-
                background.getWidth()/2,GameManager.screenHeight/2-background.getHeight()/2);

        // Black at alpha 127 over the whole screen dims the background before any text is drawn on
        // top.
        Bitmap.fillColor(batch,0,0,GameManager.screenWidth,
                GameManager.screenHeight,0,0,0,127);

        // The title is drawn in every state, centred horizontally at 5% of the screen height.
        font.drawString("GLOBAL HIGH SCORES", batch,
                GameManager.screenWidth/2 - font.getStringWidth("GLOBAL HIGH SCORES")/2,
                GameManager.screenHeight*5/100);

        // The fetch thread changes these flags. loading is tested first, so it wins if more than
        // one flag is true.
        if(loading){
            font.drawString("Loading", batch,
                    GameManager.screenWidth/2-font.getStringWidth("Loading")/2,
                    GameManager.screenHeight/2-font.getStringHeight()/2);

            // The back button is shown while loading too, because the bottom-left exit region in
            // pointerPressed works in every state.
            Bitmap.drawBitmap(batch, backButton, (int) backButtonPos.x, (int) backButtonPos.y);
        }else if(failed){
            font.drawString("Connection to server failed. Retry?", batch,
                    GameManager.screenWidth/2-
                            font.getStringWidth("Connection to server failed. Retry?")/2,
                    GameManager.screenHeight/2);

            // Drawn at bottom-left, the same area setPosition treats as the back/exit region.
            Bitmap.drawBitmap(batch, noButton, 0, GameManager.screenHeight - noButton.getHeight());

            // Tapping this corner while failed runs retry through pointerPressed.
            Bitmap.drawBitmap(batch, yesButton, (int) yesButtonPos.x, (int) yesButtonPos.y);
        }else if(showingScores){
            Bitmap.drawBitmap(batch, backButton, (int) backButtonPos.x, (int) backButtonPos.y);

            // Row i sits at listTop + i × (lineHeight + rowSpacing); with lineHeight 20 on a
            // 480-high screen, row 3 is at 72 + 120 = 192.
            for(int i = 0; i < viewScore.this.rowCount; i++){
                font.drawString((i + 1) + ". ", batch,
                        rankX, listTop + i*(lineHeight + rowSpacing));
                font.drawString(names[i], batch,
                        nameX, listTop + i*(lineHeight + rowSpacing));
                font.drawString(scores[i], batch,
                        scoreX, listTop + i*(lineHeight + rowSpacing));
            }
            // userRank holds the last field of the reply, and the line is centred by measuring the
            // full "Your rank: " text.
            font.drawString("Your rank: "+ userRank, batch,
                    GameManager.screenWidth/2-
                            font.getStringWidth("Your rank: " + userRank)/2,
                    listBottom + lineHeight);
        }
    }

    @Override
    public void keyPressed(int stateId) {

    }

    @Override
    public void keyRepeated(int iKeyCode) {

    }

    @Override
    public void keyReleased(int flag) {

    }

    @Override
    public void pointerPressed(int id, int x, int y) {
        // The bottom-left region sized to the back button exits in every state, so it also acts as
        // the "no" answer when failed.
        if(x > 0 && x < backButton.getWidth()
                &&y > GameManager.screenHeight-
                backButton.getHeight() && y < GameManager.screenHeight){
            Game.playClickSound();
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
                Game.playClickSound();
                retry();
            }
        }
    }

    /**
     * Reached only from the retry region in pointerPressed, which tests failed first.
     */
    private void retry(){
        startFetch();
        loading = true;
        failed = false;
    }

    private void exitToMenu(){
        // The same view id that onBackKey uses through this method.
        Game.changeView(601);
    }

    @Override
    public void pointerReleased(int id, int width, int height) {

    }

    @Override
    public void pointerDragged(int id, int xOffset, int yOffset) {

    }

    @Override
    public void handleSwipe(int variant) {

    }

    @Override
    public void onBackKey() {
        // Same exit as the bottom-left tap region in pointerPressed.
        exitToMenu();
    }

    @Override
    public void pause() {
        // Stops the shared menu music while the app is paused; resume restarts it.
        viewMenu.stopMenuMusic();
    }

    @Override
    public void resume() {
        viewMenu.resumeMenuMusic();
    }

    @Override
    public void deallocate() {
        // Disposes the four bitmaps through BitmapCacher before the references are dropped.
        unloadImages();
        names = null;
        scores = null;
        userRank = null;
        backButtonPos = null;
        yesButtonPos = null;
        origin = null;
    }

    private void loadImages() {
        // These four images are exactly the four that unloadImages disposes.
        backButton = new Bitmap("/images/gui/back_button.png");
        yesButton = new Bitmap("/images/gui/yes_button.png");
        noButton = new Bitmap("/images/gui/no_button.png");
        background = new Bitmap("/images/backgrounds/village/villageBg1.png");
    }

    private void unloadImages() {
        BitmapCacher.disposeResource(backButton);
        backButton = null;
        BitmapCacher.disposeResource(yesButton);
        yesButton = null;
        BitmapCacher.disposeResource(noButton);
        noButton = null;
        BitmapCacher.disposeResource(background);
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
        while(!GameManager.isUUIDObtained){
            GameManager.instance.processUUID(PlatformService.nextInt(
                    GameManager.screenWidth), PlatformService.nextInt(
                    GameManager.screenHeight));
        }
    }

    private void startFetch(){
        // Each call starts a new thread; the flags are reset first so draw shows "Loading" while
        // it runs.
        failed = false;
        showingScores = false;
        loading = true;
        // run executes on the new thread, so the network call in submitScore does not block the
        // constructor or paint.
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
        // The log shows Game.topName, while the form sent below reads topName from Storage.
        Debug.print(" ======  Submitting Score: " +
                Storage.readData("topScore") + " with Username: " + Game.topName);

        // The form fields UUID, fname and score are read from Storage. A null reply counts as a
        // failed connection.
        String submission = PlatformService.getStringResponseFromServer("http://scores.example/scores/JungleRun.php",
                "UUID=" + Storage.readData("UUID") + "&fname=" +
                        Storage.readData("topName") + "&score=" + Storage.readData("topScore"));
        Debug.print(submission);
        try{
            // A null reply and any exception from parseScores both end in the same failed state,
            // which paint shows as a retry prompt.
            if(submission != null)
                parseScores(submission);
            else{
                failed = true;
                loading = false;
                showingScores = false;
            }
        }catch(Exception e){
            // A reply with fewer fields makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException, which lands here.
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
            // When no '|' follows startPos, indexOf returns -1 and substring throws, which
            // submitScore turns into failed.
            names[i] = submission.substring(startPos, submission.indexOf("|", startPos));
            int temp = submission.indexOf("|", startPos);
            // The pre-increment steps past the '|' that ends the name.
            scores[i] = submission.substring(++temp, submission.indexOf("|", temp));
            // Steps past the '|' that ends the score, so the next name starts right after it.
            startPos = submission.indexOf("|", temp) + 1;
        }
        // The rank is the field that follows the 30th pair.
        userRank = submission.substring(startPos, submission.indexOf("|", startPos));
    }
}
