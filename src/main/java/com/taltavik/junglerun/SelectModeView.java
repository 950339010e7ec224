/*
 * Shows a screen that lets the player pick one of seven play modes by tapping a cell of a
 * two-column, four-row grid. paint draws the grid lines and one label per labeled cell.
 * pointerPressed maps the tap to the matching modeID on viewGamePlay, then switches to view 602.
 * Every other callback has an empty body.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

class SelectModeView extends GameView {
    public SelectModeView() {
    }

    public void accelerometerData(double x, double y, double z, double dt, double angle) {

    }

    public void update(float dt) {

    }

    public void paintGUI(PolygonSpriteBatch g) {
    }

    public void paint(PolygonSpriteBatch g) {

        // A black full-screen background comes first. Then 5-pixel green lines at 25, 50 and 75
        // percent of the height and one at half the width split the screen into eight cells.
        Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0);
        Bitmap.fillColor(g, 0, (GameManager.screenHeight * 25) / 100, GameManager.screenWidth, 5, 0, 255, 0);
        Bitmap.fillColor(g, 0, (GameManager.screenHeight * 50) / 100, GameManager.screenWidth, 5, 0, 255, 0);
        Bitmap.fillColor(g, 0, (GameManager.screenHeight * 75) / 100, GameManager.screenWidth, 5, 0, 255, 0);

        Bitmap.fillColor(g, GameManager.screenWidth / 2, 0, 5, GameManager.screenHeight, 0, 255, 0);


        // Labels sit at 25 or 75 percent of the width, the middle of each column, and at 12, 37,
        // 62 and 87 percent of the height, about the middle of each row. The bottom-right cell
        // gets no label.
        Game.smallFont.drawString("Jungle", g, (GameManager.screenWidth * 25) / 100, (GameManager.screenHeight * 12) / 100, 0, 255, 0);
        Game.smallFont.drawString("Rain", g, (GameManager.screenWidth * 75) / 100, (GameManager.screenHeight * 12) / 100, 0, 0, 255);
        Game.smallFont.drawString("River", g, (GameManager.screenWidth * 25) / 100, (GameManager.screenHeight * 37) / 100, 255, 0, 0);
        Game.smallFont.drawString("Village", g, (GameManager.screenWidth * 75) / 100, (GameManager.screenHeight * 37) / 100, 0, 0, 255);

        Game.smallFont.drawString("Night", g, (GameManager.screenWidth * 25) / 100, (GameManager.screenHeight * 62) / 100, 0, 255, 0);
        Game.smallFont.drawString("Beach", g, (GameManager.screenWidth * 75) / 100, (GameManager.screenHeight * 62) / 100, 0, 0, 255);
        Game.smallFont.drawString("Cave", g, (GameManager.screenWidth * 25) / 100, (GameManager.screenHeight * 87) / 100, 255, 0, 0);


    }


    public void keyPressed(int keyCode) {

    }

    public void keyReleased(int keyCode) {

    }

    public void pointerDragged(int pID, int x, int y) {

    }

    public void keyRepeated(int keyCode) {

    }

    /**
     * Each branch tests one cell with strict comparisons. For example, on an 800 by 480 screen a
     * tap at (600, 100) has x above 400 and y below 120, so it selects Rain and sets modeID to
     * 701.
     */
    public void pointerPressed(int pID, int x, int y) {

        if (x < (GameManager.screenWidth * 50) / 100 && y < (GameManager.screenHeight * 25) / 100) {

            Debug.print("Jungle mode");
            viewGamePlay.modeID = 703;
        } else if (x > (GameManager.screenWidth * 50) / 100 && y < (GameManager.screenHeight * 25) / 100) {

            Debug.print("Rain mode");
            viewGamePlay.modeID = 701;
        } else if (x < (GameManager.screenWidth * 50) / 100 && y > (GameManager.screenHeight * 25) / 100 && y < (GameManager.screenHeight * 50) / 100) {

            Debug.print("River mode");
            viewGamePlay.modeID = 705;
        } else if (x > (GameManager.screenWidth * 50) / 100 && y > (GameManager.screenHeight * 25) / 100 && y < (GameManager.screenHeight * 50) / 100) {

            Debug.print("Village mode");
            viewGamePlay.modeID = 706;
        } else if (x < (GameManager.screenWidth * 50) / 100 && y > (GameManager.screenHeight * 50) / 100 && y < (GameManager.screenHeight * 75) / 100) {

            Debug.print("Night mode");
            viewGamePlay.modeID = 707;
        } else if (x > (GameManager.screenWidth * 50) / 100 && y > (GameManager.screenHeight * 50) / 100 && y < (GameManager.screenHeight * 75) / 100) {

            Debug.print("Beach mode");
            viewGamePlay.modeID = 704;
        } else if (x < (GameManager.screenWidth * 50) / 100 && y > (GameManager.screenHeight * 75) / 100) {

            Debug.print("Cave mode");
            viewGamePlay.modeID = 702;
        }

        // The view changes even when no branch matched, such as a tap exactly on a line or in the
        // unlabeled bottom-right cell. modeID then keeps its earlier value.
        Game.changeView(602);


    }

    public void pointerReleased(int pID, int x, int y) {

    }


    /**
     * The back key, swipes and the lifecycle hooks do nothing, so on this screen only a press
     * changes state.
     */
    public void onBackKey() {

    }


    public void handleSwipe(int direction) {

    }


    public void pause() {

    }

    public void resume() {

    }

    public void deallocate() {

    }


}
