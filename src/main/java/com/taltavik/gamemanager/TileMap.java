/*
 * Loads a text tile map and parses it into byte grids. It reads the width and height entries,
 * counts the "[layer]" markers, and parses each layer's comma-separated data into a grid indexed
 * [layer][row][column], with a parallel grid of drawn flags. startX and startY form a pixel scroll
 * offset. MoveMap changes startX, and DrawMap, getRequestedTile and getTile turn positions into
 * grid cells by adding that offset and dividing by the tile size. The constructor sets the tile
 * sizes before LoadMap because the pixel sizes are derived from them.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.LoadResources;
import com.taltavik.junglerun.TileSpriteInfo;

import java.io.IOException;

public class TileMap {

    /**
     * LoadMap sets every flag false, and DrawMap skips any cell whose flag is true.
     */
    public boolean[][][] drawn;
    /**
     * getTile treats any value of 1 or more as a present tile; 0 or a negative value means empty.
     */
    public byte[][][] tile;
    public int startX, startY, maxX, maxY, MAX_MAP_TILES_X, MAX_MAP_TILES_Y, MAX_PIXELS_X, MAX_PIXELS_Y, TILE_WIDTH, TILE_HEIGHT;

    public TileMap(String filePath, int tileW, int tileH) throws IOException {
        this.TILE_WIDTH = tileW;
        this.TILE_HEIGHT = tileH;

        LoadMap(filePath);
    }

    private void LoadMap(String filePath) throws IOException {
        String data = LoadResources.loadFileAsString(filePath);
        int startIndex, endIndex;

        // The +6 and +7 skip the key text. The -1 drops the character just before the newline, so
        // each such line must end in one extra character, such as a carriage return, before its
        // line break.
        startIndex = data.indexOf("width=") + 6;
        endIndex = data.indexOf("\n", startIndex) - 1;
        MAX_MAP_TILES_X = Integer.parseInt(data.substring(startIndex, endIndex));

        startIndex = data.indexOf("height=") + 7;
        endIndex = data.indexOf("\n",startIndex) - 1;
        MAX_MAP_TILES_Y = Integer.parseInt(data.substring(startIndex,endIndex));

        MAX_PIXELS_Y = MAX_MAP_TILES_Y * TILE_HEIGHT;
        MAX_PIXELS_X = MAX_MAP_TILES_X * TILE_WIDTH;

        int layersCount = 0;
        // Starting at -1 makes the first search begin at index 0, and each hit resumes one
        // character later, so every "[layer]" marker is counted once.
        startIndex = -1;
        while ((startIndex = data.indexOf("[layer]", startIndex + 1)) != -1)
            ++layersCount;

        tile = new byte[layersCount][MAX_MAP_TILES_Y][MAX_MAP_TILES_X];
        drawn = new boolean[layersCount][MAX_MAP_TILES_Y][MAX_MAP_TILES_X];

        startIndex = 0;
        // Each layer searches for the next "data=" after where the previous layer stopped, so
        // layers fill in file order.
        for (int l = 0; l < layersCount; l++) {
            // skip "data=" and the line break after it
            startIndex = data.indexOf("data=", startIndex) + 5 + 2;
            for (int i = 0; i < MAX_MAP_TILES_Y; i++) {
                for (int j = 0; j < MAX_MAP_TILES_X; j++) {
                    endIndex = data.indexOf(",", startIndex);
                    // If no comma follows, or the next comma is more than 9 characters away, the
                    // value ends one character before the next line break instead. trim then
                    // removes any line-break characters left at the start of the next value.
                    if (endIndex == -1 || endIndex - startIndex > 9)
                        endIndex = data.indexOf("\n", startIndex) - 1;

                    // Byte.parseByte accepts only -128 to 127; any other number or text throws
                    // NumberFormatException and aborts loading.
                    tile[l][i][j] = (byte) Byte.parseByte(data.substring(startIndex, endIndex).trim());

                    drawn[l][i][j] = false;
                    startIndex = endIndex + 1;
                }
            }
        }

        startX = 0;
        startY = 0;
        maxX = MAX_MAP_TILES_X * TILE_WIDTH;
        maxY = MAX_MAP_TILES_Y * TILE_HEIGHT;
    }

    //Calculate value to Move map
    public void MoveMap(int ScrollSpeed) {
        // A positive speed increases the offset; no bounds are applied to startX here.
        startX = startX + ScrollSpeed;
    }

    //Walks the tiles visible on screen; no tile is drawn
    public void DrawMap(PolygonSpriteBatch batch, int ScreenWidth, int ScreenHeight, int layerIdx) {
        // For example, with a tile width of 32 and startX of 70, tx is column 2 and startX1 is -6.
        // One extra tile width is then added to maxX so the partly visible column is walked.
        int tx = startX / TILE_WIDTH;
        int rem = startX % TILE_WIDTH;
        int startX1 = rem * -1;
        int maxX = startX1 + ScreenWidth + ((startX1 == 0) ? 0 : TILE_WIDTH);
        int ty = startY / TILE_HEIGHT;
        int startY1 = startY % TILE_HEIGHT * -1;
        int maxY = startY1 + ScreenHeight + ((startY1 == 0) ? 0 : TILE_HEIGHT);
        int x, y, tys;
        tys = ty;
        for (y = startY1; y < maxY; y = y + TILE_HEIGHT) {
            rem = startX / TILE_WIDTH;
            for (x = startX1; x < maxX; x = x + TILE_WIDTH) {
                if (drawn[layerIdx][tys][rem]) {
                    ++rem;
                    continue;
                }
                if (tile[layerIdx][tys][rem] == 1) {
                }
                ++rem;
            }
            ++tys;
        }
    }

    /**
     * Scans rows top to bottom and each row left to right, and returns the first cell equal to ID
     * as a pixel position shifted by startX and startY, or null if no cell matches.
     */
    public Point getRequestedTile(int ScreenWidth, int ScreenHeight, int ID, int layerIndex) {
        int startX1 = 0;
        int ty = 0;
        int startY1 = 0;
        int x, y, tys, rem;
        tys = ty;

        for (y = startY1; y < MAX_PIXELS_Y; y = y + TILE_HEIGHT) {
            rem = 0;
            for (x = startX1; x < MAX_PIXELS_X; x = x + TILE_WIDTH) {
                if (tile[layerIndex][tys][rem] == ID) {
                    return new Point((int) (startX + x), (int) (startY + y));
                }
                ++rem;
            }
            ++tys;
        }
        return null;
    }

    //return the first tile found at the given points, else returns null
    public TileSpriteInfo getTile(Point[] checkPointPos, int layerIndex) {
        // Points are tried in array order, so an earlier point wins when several hit tiles.
        for (int i = 0; i < checkPointPos.length; i++) {
            TileSpriteInfo tile = getTile((int) (checkPointPos[i].x), (int) (checkPointPos[i].y), layerIndex);
            if (tile != null)
                return tile;
        }
        return null;
    }

    //return the tile at x,y if there is any tile at x,y else returns null
    public TileSpriteInfo getTile(int x, int y, int layerIndex) {
        TileSpriteInfo r = null;
        // x is checked against the screen width and y against the map height before the offset is
        // added. For example, with a tile width of 32, startX of 100 and x of 10, the cell column
        // is 110/32 = 3 and position.x is 96 - 100 = -4.
        if (y >= 0 && y < TILE_HEIGHT * MAX_MAP_TILES_Y && x >= 0 && x < GameManager.screenWidth) {
            x += startX;
            y += startY;
            if (tile[layerIndex][y / TILE_HEIGHT][x / TILE_WIDTH] >= 1) {
                r = new TileSpriteInfo();
                r.tileID = tile[layerIndex][y / TILE_HEIGHT][x / TILE_WIDTH];
                r.position.x = (x / TILE_WIDTH * TILE_WIDTH) - startX;
                r.position.y = (y / TILE_HEIGHT * TILE_HEIGHT) - startY;
            }
        }
        return r;
    }

    /**
     * After this call, the lookup methods throw NullPointerException because the grids are gone.
     */
    public void deallocate() {
        drawn = null;
        tile = null;
    }

}
