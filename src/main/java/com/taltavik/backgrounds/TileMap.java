/*
 * Holds a grid of short tile ids and turns it into both drawing and gameplay: during a scroll,
 * each visible id either spawns a one-shot trigger through TileTrigger.spawn, draws a sprite from
 * a ResourceManager tileset, or draws nothing. scrollX and scrollY give the view's pixel offset
 * into the map, and the hit queries use them to convert between screen and map pixels. The size
 * fields and the visited grid are static, so every instance shares them and each constructor
 * overwrites them; MapActor reads tileSize from here. Drawing, path building, hit tests and
 * counting all index tiles, so loadMap must succeed first.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.FileLoader;
import com.taltavik.core.Log;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.world.GameManager;
import com.taltavik.world.MathUtil;
import com.taltavik.world.Vector3;

import java.io.IOException;

public class TileMap {
    /**
     * Static, so constructing a new TileMap changes the width seen by every other user of these
     * fields.
     */
    public static int mapWidth = 0;         // number of tiles (NOT PIXELS)
    public static int mapHeight = 0;    // number of tiles (NOT PIXELS)
    /**
     * Pixel edge of one square tile; the constructor sets it to 48, and every pixel-to-grid
     * conversion here divides by it.
     */
    public static int tileSize = 0;
    /**
     * Map-pixel position of the view's top-left corner; a screen point p lies at map pixel p plus
     * this offset.
     */
    public float scrollX;
    public float scrollY;
    int pixelWidth;
    int pixelHeight;

    /**
     * Indexed [row][col] and filled by loadMap; null until a load succeeds.
     */
    short[][] tiles;
    /**
     * Marks trigger tiles that have already spawned, so each spawns once until clearVisited,
     * loadMap or resetMap clears the grid.
     */
    static boolean visited[][];
    private float velocityX = 0.0f;
    private float velocityY = 0.0f;
    /**
     * Added to scrollY on every scroll update; MapActor subtracts GameplayScreen.map's value from
     * its own y each update so it moves with the map.
     */
    public float scrollVelocityY = 0.0f;
    /**
     * Copies of height and width that drawTilesInRect uses for its bounds checks.
     */
    int mapRows;
    int mapCols;
    /**
     * Read by isWalkable, isSolid and isPlatform; of the three lists, only solidIds affects
     * findTileAt and findTileAtPoint.
     */
    public int[] walkableIds;
    public int[] solidIds;
    public int[] platformIds;
    /**
     * Drawn for tile ids 19 and 24; stays null when modeId matches none of the switch cases.
     */
    public Bitmap2 specialSpriteA;
    public Bitmap2 specialSpriteB;

    /**
     * Allocates visited at [height][width] but not tiles, which stays null until loadMap.
     */
    public TileMap(int width, int height) {
        mapWidth = width;
        mapHeight = height;
        visited = new boolean[mapHeight][mapWidth];
        mapRows = height;
        mapCols = width;
        tileSize = 48;
        walkableIds = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                23, 24, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 50, 51, 52, 53, 54, 55,
                56, 57, 58, 59, 60, 61, 62};
        solidIds = new int[] { 82,83,84,85,86,90,91,92,93,94,114,115,116,117,118,122,123,124,125,126,146,147,148,154,155,156,178,
                179,180,186,187,188,210,211,212,213,214,215,218,219,220,221,222,223,226,227,228,229,230,
                231};
        platformIds = new int[]{25, 26, 27, 28, 29};


        // GameplayScreen.modeId picks the tileset and indices for the two special sprites; modes
        // 701, 703, 708 and 709 share one choice.
        switch (GameplayScreen.modeId) {
            case 701:
            case 703:
            case 708:
            case 709:
                specialSpriteA = ResourceManager.tilesetC[12];
                specialSpriteB = ResourceManager.tilesetC[17];
                break;
            case 702:
                specialSpriteA = ResourceManager.tilesetD[27];
                specialSpriteB = ResourceManager.tilesetD[41];
                break;
            case 704:
                specialSpriteA = ResourceManager.tilesetB[17];
                specialSpriteB = ResourceManager.tilesetB[24];
                break;
            case 706:
                specialSpriteA = ResourceManager.tilesetA[17];
                specialSpriteB = ResourceManager.tilesetA[24];
                break;
            case 707:
                specialSpriteA = ResourceManager.tilesetE[12];
                specialSpriteB = ResourceManager.tilesetE[17];
                break;

        }

    }

    /**
     * If loading throws IOException, the trace is printed, tiles keeps its previous value (null
     * on first load) and false is returned.
     */
    public boolean loadMap(String imageName) {
        try {
            tiles = FileLoader.loadShortGrid(imageName, mapWidth, mapHeight);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // On success every visited flag is cleared so trigger tiles spawn again on the new map,
        // then the view returns to the top-left corner.
        for (int i = 0; i < mapHeight; i++) {
            for (int j = 0; j < mapWidth; j++) {
                visited[i][j] = false;
            }
        }

        scrollX = 0;
        scrollY = 0;
        pixelWidth = mapWidth * tileSize;
        pixelHeight = mapHeight * tileSize;
        return true;
    }
    
    /**
     * Moves the view right by amount and down by scrollVelocityY, then applies the map's top,
     * bottom and right limits.
     */
    public void updateScrollX(float amount) {
        scrollX += amount;
        float prevScrollY = scrollY;
        scrollY += scrollVelocityY;
        // Reaching the top stops vertical scrolling entirely.
        if (scrollY < 0) {
            scrollVelocityY = 0;
            scrollY = 0;
        }
        // At the bottom, scrollVelocityY is set to the distance actually moved, so actors that
        // subtract it stay in step: with 20 rows (960 px), a 480 px screen, prevScrollY 470 and
        // velocity 20, scrollY clamps to 480 and velocity becomes 10.
        if (scrollY + GameManager.screenHeight > (mapHeight * tileSize)) {
            scrollY = (mapHeight * tileSize) - GameManager.screenHeight;
            scrollVelocityY = scrollY - prevScrollY;
        }
        // The end check keeps eleven tiles of margin past the right screen edge. In gameMode 902
        // the view clamps there and reports the stage ready only while state is 203; in other
        // states it keeps scrolling. All other modes jump back instead.
        if ((scrollX + GameManager.screenWidth + (tileSize * 11)) > (mapWidth * tileSize)) {
            if(GameplayScreen.gameMode == 902){
                if (GameplayScreen.state == 203) {
                    scrollX = (mapWidth * tileSize) - GameManager.screenWidth - (tileSize * 11);
                    GameplayScreen.instance.onStageReady();
                }
            }
            else {
                // Jumps to tile column 900 or 1595 depending on PlatformService.randomInt(2),
                // records which in spawnPoint, flags a background switch and clears visited so the
                // trigger tiles ahead fire again.
                if (PlatformService.randomInt(2) == 1) {
                    scrollX = tileSize * 900;
                    GameplayScreen.instance.spawnPoint = 1;
                } else {
                    scrollX = tileSize * 1595;
                    GameplayScreen.instance.spawnPoint = 2;
                }
                Log.logInfo("startX " + scrollX);
                GameplayScreen.instance.backgroundSwitchPending = true;
                clearVisited();
            }
        }
    }


    /**
     * Vertical handling matches updateScrollX, but the right edge always clamps one tile short of
     * the map end and never jumps back; onStageReady is called on each update that hits that edge
     * while state is 203.
     */
    public void updateScrollXLocked(float amount) {
        scrollX += amount;
        float prevScrollY = scrollY;
        scrollY += scrollVelocityY;
        if (scrollY < 0) {
            scrollVelocityY = 0;
            scrollY = 0;
        }
        if (scrollY + GameManager.screenHeight > (mapHeight * tileSize)) {
            scrollY = (mapHeight * tileSize) - GameManager.screenHeight;
            scrollVelocityY = scrollY - prevScrollY;
        }
        if ((scrollX + GameManager.screenWidth + (tileSize * 1)) > (mapWidth * tileSize)) {
            scrollX = (mapWidth * tileSize) - GameManager.screenWidth - (tileSize * 1);
            if (GameplayScreen.state == 203) {
                GameplayScreen.instance.onStageReady();
            }
        }
    }

    /**
     * Covers one and a half times W and H, starting a quarter of H above the screen, so tiles
     * beyond the visible edges are processed too and their triggers spawn before the tiles scroll
     * into view.
     */
    public void drawTiles(PolygonSpriteBatch g, int W, int H) {
        drawTilesInRect(g, 0, -(H * 25) / 100, W * 3 / 2, H * 3 / 2);
    }

    /**
     * Walks the tiles covering the rect (x, y, w, h), given in screen pixels, at the current
     * scroll. Trigger ids 1-16 and 25-80 spawn once and are not drawn, sprite ids are drawn at
     * their screen position, and any other id, including 0, is skipped.
     */
    public void drawTilesInRect(PolygonSpriteBatch g, int x, int y, int w, int h) {
        // location of top-left corner of which tile to start at
        int startX = ((int) scrollX % tileSize) * -1 + (x / tileSize) * tileSize;
        int endX = startX + w + (startX == 0 ? 0 : tileSize);
        int startCol = ((int) scrollX / tileSize) + (x / tileSize);
        // From drawTiles with H 480, y is -120 and y / tileSize is -2 (division truncates toward
        // zero), so at scrollY 0 startY is -96 and startRow is -2; those two rows fall outside the
        // grid and are skipped below.
        int startY = ((int) scrollY % tileSize) * -1 + (y / tileSize) * tileSize;
        int endY = startY + h + (startY == 0 ? 0 : tileSize);
        int startRow = ((int) scrollY / tileSize) + (y / tileSize);
        int row;
        int col;
        int px;
        int py;
        for (py = startY, row = startRow; py < endY; py += tileSize, row++) {
            for (px = startX, col = startCol; px < endX; px += tileSize, col++) {

                // Cells off the grid are skipped rather than clamped, so the rect may extend past
                // any map edge.
                if (col < 0) {
                    continue;
                }

                if (col >= mapCols) {
                    continue;
                }

                if (row >= mapRows) {
                    continue;
                }

                if (row < 0) {
                    continue;
                }

                if (visited[row][col] == true) {
                    continue;
                }

                // The y passed to spawn is lowered by 17% of a tile, the same offset MapActor adds
                // when painting.
                if (((tiles[row][col] >= 1) && (tiles[row][col] <= 16)) || ((tiles[row][col] >= 25) && (tiles[row][col] <= 80))) {
                    if (visited[row][col] == false) {
                        visited[row][col] = true;
                        TileTrigger.spawn(tiles[row][col], px, py + ((17 * tileSize) / 100), row, col);
                    }
                } else if ((tiles[row][col] >= 81 && tiles[row][col] <= 87)) {
                    // tilesetA ids 81-87, 89-95, 97-103 and 105-111 map to indices 0-27, with the
                    // subtracted value growing by one per block of eight ids; for example, id 90
                    // gives 90 - 82 = 8.
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 81], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 89 && tiles[row][col] <= 95)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 82], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 97 && tiles[row][col] <= 103)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 83], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 105 && tiles[row][col] <= 111)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 84], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 113 && tiles[row][col] <= 119)) {
                    // tilesetB follows the same pattern from id 113, so id 121 maps to index 7.
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 113], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 121 && tiles[row][col] <= 127)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 114], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 129 && tiles[row][col] <= 135)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 115], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 137 && tiles[row][col] <= 143)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 116], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 145 && tiles[row][col] <= 149)) {
                    // tilesetC and tilesetE use five ids in every eight, so each block's offset
                    // grows by three: id 153 maps to tilesetC[5] and id 201 to tilesetE[15].
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 145], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 153 && tiles[row][col] <= 157)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 148], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 161 && tiles[row][col] <= 165)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 151], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 169 && tiles[row][col] <= 173)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 154], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 177 && tiles[row][col] <= 181)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 177], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 185 && tiles[row][col] <= 189)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 180], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 193 && tiles[row][col] <= 197)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 183], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 201 && tiles[row][col] <= 205)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 186], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 209 && tiles[row][col] <= 216)) {
                    // tilesetD is indexed directly by id minus 209, so ids 209-256 give indices
                    // 0-47.
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 217 && tiles[row][col] <= 224)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 225 && tiles[row][col] <= 232)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 233 && tiles[row][col] <= 240)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 241 && tiles[row][col] <= 249)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 249 && tiles[row][col] <= 256)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] == 19)) {
                    Bitmap2.drawAt(g, specialSpriteA, px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] == 24)) {
                    Bitmap2.drawAt(g, specialSpriteB, px, py - ((0 * tileSize) / 100));
                }
            }
        }
    }

    /**
     * Classifies tiles as drawTilesInRect does, over a width by height window at the view's
     * top-left, except that trigger ids stop at 78. It checks no row or column bounds, so the
     * scroll and the window size must keep every cell it visits inside the grid, or the array
     * access throws.
     */
    public void drawTilesFast(PolygonSpriteBatch g, int width, int height) {

        int startX, startY = 0, endX, endY, col, startCol, startRow, row = 0, px, py;

        startCol = (int) scrollX / tileSize;
        startX = ((int) scrollX % tileSize) * -1;
        endX = startX + width + (startX == 0 ? 0 : tileSize);

        startRow = (int) scrollY / tileSize;
        startY = ((int) scrollY % tileSize) * -1;
        endY = startY + height + (startY == 0 ? 0 : tileSize);

        for (py = startY, row = startRow; py < endY; py += tileSize, row++) {
            for (px = startX, col = startCol; px < endX; px += tileSize, col++) {
                if (visited[row][col] == true) {
                    continue;
                }

                if (((tiles[row][col] >= 1) && (tiles[row][col] <= 16)) || ((tiles[row][col] >= 25) && (tiles[row][col] <= 78))) {
                    if (visited[row][col] == false) {
                        visited[row][col] = true;
                        TileTrigger.spawn(tiles[row][col], px, py + ((17 * tileSize) / 100), row, col);
                    }
                } else if ((tiles[row][col] >= 81 && tiles[row][col] <= 87)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 81], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 89 && tiles[row][col] <= 95)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 82], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 97 && tiles[row][col] <= 103)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 83], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 105 && tiles[row][col] <= 111)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetA[tiles[row][col] - 84], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 113 && tiles[row][col] <= 119)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 113], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 121 && tiles[row][col] <= 127)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 114], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 129 && tiles[row][col] <= 135)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 115], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 137 && tiles[row][col] <= 143)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetB[tiles[row][col] - 116], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 145 && tiles[row][col] <= 149)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 145], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 153 && tiles[row][col] <= 157)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 148], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 161 && tiles[row][col] <= 165)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 151], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 169 && tiles[row][col] <= 173)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetC[tiles[row][col] - 154], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 177 && tiles[row][col] <= 181)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 177], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 185 && tiles[row][col] <= 189)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 180], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 193 && tiles[row][col] <= 197)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 183], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 201 && tiles[row][col] <= 205)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetE[tiles[row][col] - 186], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 209 && tiles[row][col] <= 216)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 217 && tiles[row][col] <= 224)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 225 && tiles[row][col] <= 232)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 233 && tiles[row][col] <= 240)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 241 && tiles[row][col] <= 249)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] >= 249 && tiles[row][col] <= 256)) {
                    Bitmap2.drawAt(g, ResourceManager.tilesetD[tiles[row][col] - 209], px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] == 19)) {
                    Bitmap2.drawAt(g, specialSpriteA, px, py - ((0 * tileSize) / 100));
                } else if ((tiles[row][col] == 24)) {
                    Bitmap2.drawAt(g, specialSpriteB, px, py - ((0 * tileSize) / 100));
                }
            }
        }
    }


    /**
     * Scans a W by H pixel window whose top-left is map pixel (srcX, srcY), row by row from the
     * top, and returns the first cell holding tileType. The result is that cell's offset from the
     * window origin, shifted by the srcX/srcY remainder: with tileSize 48 and srcX 100, the first
     * column lies at x -4. Returns null when no cell matches; there are no bounds checks, so the
     * window must lie inside the grid.
     */
    public Vector3 findTilePosition(int srcX, int srcY, int W, int H, int tileType) {
        // location of top-left corner of which tile to start at
        int startX = ((int) srcX % tileSize) * -1;
        int endX = startX + W + (startX == 0 ? 0 : tileSize);
        int startCol = ((int) srcX / tileSize);

        int startY = ((int) srcY % tileSize) * -1;
        int endY = startY + H + (startY == 0 ? 0 : tileSize);
        int startRow = ((int) srcY / tileSize);

        for (int py = startY, row = startRow; py < endY; py += tileSize, row++) {
            for (int px = startX, col = startCol; px < endX; px += tileSize, col++) {
                if (tiles[row][col] == tileType) {
                    Vector3 position = new Vector3(px, py);
                    return position;
                }
            }
        }
        return null;
    }


    /**
     * Lets every trigger tile spawn again; tile ids are left unchanged.
     */
    public void clearVisited() {
        for (int i = 0; i < mapHeight; i++) {
            for (int j = 0; j < mapWidth; j++) {
                visited[i][j] = false;
            }
        }
    }

    /**
     * Performs the same reset as a successful loadMap, without reloading tiles.
     */
    public void resetMap() {
        for (int i = 0; i < mapHeight; i++) {
            for (int j = 0; j < mapWidth; j++) {
                visited[i][j] = false;
            }
        }

        scrollX = 0;
        scrollY = 0;
        pixelWidth = mapWidth * tileSize;
        pixelHeight = mapHeight * tileSize;
    }

    public void buildPathNodes() {    // collects the path tiles column by column into the
        // AI path nodes
        try {
            // oindex is the next free slot in GameplayScreen.gameObjects; nodes are written in
            // column order, left to right, starting at slot 0.
            ObjectList matchingTiles = new ObjectList();
            int oindex = 0;
            for (int col = 0; col < mapWidth; col++) {
                matchingTiles.clear();
                for (int row = 0; row < mapHeight; row++) {
                    if (tiles[row][col] == 17 ||
                            tiles[row][col] == 24 ||
                            tiles[row][col] == 18 ||
                            tiles[row][col] == 19 ||
                            tiles[row][col] == 20 ||
                            tiles[row][col] == 21 ||
                            tiles[row][col] == 22 ||
                            tiles[row][col] == 23) {
                        // A node's position is its tile's top-left in map pixels, not screen
                        // pixels.
                        matchingTiles.add(new RouteNode(tiles[row][col], new Vector22(tileSize * col, tileSize * row)));
                    }
                }
                /* a column with a single matching tile adds it directly */
                if (matchingTiles.size() == 1) {
                    GameplayScreen.gameObjects[oindex] = (RouteNode) matchingTiles.get(0);
                    oindex++;
                }
                /*
                * Several matching tiles in one column are all added, starting from
                * the end nearest to the previous node
                * */
                else if (matchingTiles.size() > 1) {
                    // If the column's first tile is farther from the previous node than its last,
                    // the column is added bottom-up. This needs an earlier node, so if the first
                    // column with matches has several, it is added top-down.
                    if (oindex > 0 && MathUtil.distance(GameplayScreen.gameObjects[oindex - 1].position, ((RouteNode) matchingTiles.get(0)).position) > MathUtil.distance(GameplayScreen.gameObjects[oindex - 1].position, ((RouteNode) matchingTiles.get(matchingTiles.size() - 1)).position)) {
                        for (int row = matchingTiles.size() - 1; row >= 0; row--) {
                            GameplayScreen.gameObjects[oindex] = (RouteNode) matchingTiles.get(row);
                            oindex++;
                        }
                    } else {
                        for (int row = 0; row < matchingTiles.size(); row++) {
                            GameplayScreen.gameObjects[oindex] = (RouteNode) matchingTiles.get(row);
                            oindex++;
                        }
                    }
                }
            }

            // Appends a copy of the last node, moved four screen widths to the right, as a final
            // entry. If no tile matched, oindex is 0, reading slot -1 throws, and the catch only
            // logs it, so no final node is written.
            RouteNode temp = new RouteNode(GameplayScreen.gameObjects[oindex - 1].tileType, GameplayScreen.gameObjects[oindex - 1].position);
            temp.position.x += GameManager.screenWidth * 4;
            GameplayScreen.gameObjects[oindex] = temp;
        } catch (Exception e) {
            Log.logException("Exception in scanTileMapForAIPath : ", e);
        }
    }

    /**
     * Tries each point in array order and returns the first solid hit, or null when no point hits
     * or the array is empty.
     */
    public HitResult findHitAlongPoints(Vector3[] offsets, boolean absolutePoint) {
        HitResult hitSurface = null;
        for (int i = 0; i < offsets.length; i++) {
            hitSurface = findTileAt((int) offsets[i].x, (int) offsets[i].y, absolutePoint);
            if (hitSurface != null) {
                break;
            }
        }
        return hitSurface;
    }

    /**
     * Unless absolutePoint is set, (points, y) is treated as a screen point and the scroll is
     * added. The result is null outside the map, or when the id is 0 or below or is not in
     * solidIds.
     */
    public HitResult findTileAt(int points, int y, boolean absolutePoint) {
        HitResult hitSurface = null;
        int x = points;
        int absoluteX, absoluteY;

        if (!absolutePoint) {
            absoluteX = x + (int) scrollX;
            absoluteY = y + (int) scrollY;
        } else {
            absoluteX = x;
            absoluteY = y;
        }
        // bounds checking
        if ((absoluteY < 0) || (absoluteY >= (tileSize * mapHeight))) {
            return hitSurface;
        }
        
        if ((absoluteX < 0) || (absoluteX >= (tileSize * mapWidth))) {
            return hitSurface;
        }

        if (tiles[absoluteY / tileSize][absoluteX / tileSize] > 0) {
            if (isSolid(tiles[absoluteY / tileSize][absoluteX / tileSize])) {
                hitSurface = new HitResult();
                hitSurface.type = tiles[absoluteY / tileSize][absoluteX / tileSize];

                // The tile's top-left is returned in screen pixels even for absolute input: with
                // scrollX 100 and x 30, absoluteX is 130, the column is 2, and position.x is 96 -
                // 100 = -4.
                hitSurface.position.x = ((absoluteX / tileSize) * tileSize) - scrollX;
                hitSurface.position.y = ((absoluteY / tileSize) * tileSize) - scrollY;
                return hitSurface;
            }
        }
        return hitSurface;
    }

    /**
     * Performs the same lookup as findTileAt for a Vector3, whose coordinates are truncated to
     * ints first.
     */
    public HitResult findTileAtPoint(Vector3 loc, boolean absolutePoint) {
        HitResult hitSurface = null;
        int absoluteX, absoluteY;
        int x = (int) loc.x;
        int y = (int) loc.y;
        if (!absolutePoint) {
            absoluteX = x + (int) scrollX;
            absoluteY = y + (int) scrollY;
        } else {
            absoluteX = x;
            absoluteY = y;
        }
        // bounds checking
        if ((absoluteY < 0) || (absoluteY >= (tileSize * mapHeight))) {
            return hitSurface;
        }
        if ((absoluteX < 0) || (absoluteX >= (tileSize * mapWidth))) {
            return hitSurface;
        }
        if (tiles[absoluteY / tileSize][absoluteX / tileSize] > 0) {
            if (isSolid(tiles[absoluteY / tileSize][absoluteX / tileSize])) {
                hitSurface = new HitResult();
                hitSurface.type = tiles[absoluteY / tileSize][absoluteX / tileSize];
                hitSurface.position.x = ((absoluteX / tileSize) * tileSize) - scrollX;
                hitSurface.position.y = ((absoluteY / tileSize) * tileSize) - scrollY;
                return hitSurface;
            }
        }
        return hitSurface;
    }

    /**
     * True when MathUtil.containsInt finds type in walkableIds; isSolid and isPlatform do the same
     * with their own lists.
     */
    public boolean isWalkable(int type) {
        if (MathUtil.containsInt(walkableIds, type)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSolid(int type) {
        if (MathUtil.containsInt(solidIds, type)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlatform(int type) {
        if (MathUtil.containsInt(platformIds, type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts the cells equal to tileType across the whole grid, ignoring scroll; tiles must
     * already be loaded.
     */
    public int countTiles(int tileType) {
        int count = 0;
        for (int col = 0; col < mapWidth; col++) {
            for (int row = 0; row < mapHeight; row++) {
                count = (tiles[row][col] == tileType) ? (count + 1) : count;
            }
        }
        return count;
    }
    
}
