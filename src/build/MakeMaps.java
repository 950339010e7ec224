/*
 * Generates the level map files. main walks levels 1 to 60, skips mode 705, takes each size from
 * SIZE and each path from folder, builds the grid with map and saves it with write. It then adds a
 * 4000 by 40 survival map in mode 709. map lays the ground and the route row first, then stamps
 * 40-tile segments over them, so later writes win on shared tiles.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes the level maps the game loads from /maps/...dat: the build runs it (pom.xml, before aapt packs the
 * assets), because the maps are about 3 MB of text. Each map holds exactly width x height comma-terminated
 * values, row by row, as LoadResources.load2DArrayFromFile_returnShort reads them: the sizes are the ones
 * viewGamePlay gives each level (LevelSettings) and the survival map. A map is a plain run: ground with a
 * few gaps, obstacles, coins, diamonds and power-ups, the player's spawn (50), the tribe's route (17, 18)
 * and the level's end (49), with the tile and object IDs of junglerun/TileMap and UniversalFactory.
 * Run: java src/build/MakeMaps.java OUTPUT_DIR (the maps go to OUTPUT_DIR/maps/).
 */
public class MakeMaps {

    // mode of each level 1..60 (Game.modeLevelPair) and its map folder
    static final int[] MODE = { 708, 703, 703, 703, 703, 701, 701, 701, 705, 705, 703, 703, 703, 707, 707, 707, 706, 706, 706, 706,
            706, 702, 702, 702, 702, 702, 706, 706, 706, 706, 706, 706, 707, 707, 705, 706, 705, 703, 703, 706,
            706, 706, 705, 705, 704, 704, 704, 704, 704, 704, 704, 704, 704, 704, 705, 705, 702, 702, 703, 703 };

    // map width and height per level (viewGamePlay.createLevelConfig); 0 where the level has no map (river)
    static final int[][] SIZE = { { 300, 15 }, { 800, 15 }, { 800, 20 }, { 800, 30 }, { 800, 25 }, { 1000, 22 }, { 1000, 25 }, { 1000, 20 },
            { 0, 0 }, { 0, 0 }, { 800, 25 }, { 1000, 27 }, { 1000, 25 }, { 800, 25 }, { 800, 25 }, { 1000, 20 }, { 1200, 25 }, { 800, 40 },
            { 1200, 25 }, { 1200, 25 }, { 1200, 25 }, { 800, 35 }, { 800, 15 }, { 1000, 15 }, { 800, 30 }, { 800, 25 }, { 1000, 25 },
            { 1000, 35 }, { 1000, 22 }, { 1000, 22 }, { 1200, 35 }, { 1200, 27 }, { 1000, 20 }, { 1000, 20 }, { 0, 0 }, { 1200, 25 }, { 0, 0 },
            { 1200, 25 }, { 1500, 15 }, { 1500, 30 }, { 1500, 25 }, { 1500, 25 }, { 0, 0 }, { 0, 0 }, { 1500, 30 }, { 1500, 30 }, { 1500, 25 },
            { 1500, 30 }, { 1500, 15 }, { 1500, 15 }, { 1500, 15 }, { 1500, 15 }, { 1500, 15 }, { 1500, 15 }, { 0, 0 }, { 0, 0 }, { 1000, 25 },
            { 1200, 30 }, { 1000, 15 }, { 1200, 25 } };

    static final int SPAWN = 50, RUN = 17, JUMP = 18, COIN = 31, DIAMOND = 30, LEVEL_END = 49, TUTORIAL_MESSAGE = 48, SWITCH_BACKGROUND = 79;

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0], "maps");
        for (int level = 1; level <= 60; level++) {
            int mode = MODE[level - 1];
            // The skip runs before SIZE is read, so the { 0, 0 } entries of mode-705 levels never
            // reach map, which would throw on a zero height.
            if (mode == 705) continue;                 // the river mode has no map
            int w = SIZE[level - 1][0], h = SIZE[level - 1][1];
            // Only level 1 has mode 708 and goes to jungle/tutorial.dat. Level 2, mode 703,
            // becomes jungle/2.dat, and level 6, mode 701, becomes rain/6.dat.
            String file = mode == 708 ? "jungle/tutorial.dat" : folder(mode) + "/" + level + ".dat";
            write(out.resolve(file), map(w, h, mode, level, false));
        }
        write(out.resolve("survival.dat"), map(4000, 40, 709, 0, true));
    }

    static String folder(int mode) {
        switch (mode) {
            case 701: return "rain";
            case 702: return "cave";
            case 704: return "beach";
            case 706: return "village";
            case 707: return "night";
            default: return "jungle";
        }
    }

    /** Surface and fill terrain IDs of the tile set the mode draws (TileMap.terraintileIDs). */
    static int[] terrain(int mode) {
        switch (mode) {
            case 702: return new int[] { 211, 219 };   // cave
            case 704: return new int[] { 115, 123 };   // beach
            case 706: return new int[] { 83, 91 };     // ruins
            case 707: return new int[] { 179, 187 };   // night
            default: return new int[] { 147, 155 };    // jungle
        }
    }

    /** Obstacle IDs whose images BitmapCacher loads in the mode. */
    static int[] obstacles(int mode) {
        // map picks from these IDs with a modulo by the array length, so every mode must return at
        // least one.
        switch (mode) {
            case 702: return new int[] { 51, 52, 63 };   // cave stones, skeleton
            case 704: return new int[] { 4, 56, 64 };    // beach stone, shell, beach stone 2
            case 706: return new int[] { 12, 58, 59 };   // pot, barrel, wooden box
            case 707: return new int[] { 58, 59, 60 };   // barrel, wooden box, mud
            default: return new int[] { 3, 2, 58 };      // crate, stone, barrel
        }
    }

    /**
     * Example with w 300 and h 15: gy is 12, rows 13 and 14 are fill, and RUN covers row 11 for x
     * below 270. Segments start at 24, 64, 104, 144 and 184, and the last one ends at column 219,
     * short of lastFeature 260.
     */
    static short[][] map(int w, int h, int mode, int level, boolean survival) {
        short[][] t = new short[h][w];
        int gy = h - 3;                                   // surface row; the two rows below are fill
        int[] ground = terrain(mode), obst = obstacles(mode);
        int lastFeature = w - 40, routeEnd = w - 30;
        for (int x = 0; x < w; x++) {
            t[gy][x] = (short) ground[0];
            for (int y = gy + 1; y < h; y++) t[y][x] = (short) ground[1];
            if (x < routeEnd) t[gy - 1][x] = RUN;
        }
        t[gy - 2][4] = SPAWN;
        int segment = 0;
        for (int s = 24; s + 40 <= lastFeature; s += 40, segment++) {
            // a two-tile gap the player and the tribe jump, floored by the bottom row: who falls in climbs out
            for (int x = s; x < s + 2; x++) for (int y = gy; y < h - 1; y++) t[y][x] = 0;
            // JUMP covers columns s - 1 to s + 2 on the route row, one tile either side of the
            // gap, and replaces RUN there.
            for (int x = s - 1; x < s + 3; x++) t[gy - 1][x] = JUMP;
            // two obstacles standing on the ground; the tribe jumps them
            placeObstacle(t, gy, s + 10, obst[segment % obst.length]);
            placeObstacle(t, gy, s + 26, obst[(segment + 1) % obst.length]);
            for (int x = s + 15; x < s + 21; x++) t[gy - 2][x] = COIN;
            t[gy - 3][s + 31] = (short) (segment % 2 == 0 ? DIAMOND : COIN);
            // Segments 1, 4, 7 and so on get a power-up whose ID steps every third segment: 1
            // gives 25, 4 gives 26, 13 gives 29 and 16 wraps to 25.
            if (segment % 3 == 1) t[gy - 2][s + 35] = (short) (25 + (segment / 3) % 5);   // power-ups 25..29
            // Because s is 24 + 40k, only 624, 1224, ..., 3624 pass. The survival map therefore
            // gets six switches, 600 tiles apart, six rows above the surface.
            if (survival && s % 600 < 40 && s >= 600) t[gy - 6][s + 5] = SWITCH_BACKGROUND;
        }
        if (mode == 708) for (int i = 0; i < 8; i++) t[gy - 4][14 + 26 * i] = TUTORIAL_MESSAGE;
        // The end marker sits on the route row six tiles past where RUN stops; survival maps have
        // none.
        if (!survival) t[gy - 1][w - 24] = LEVEL_END;
        return t;
    }

    /**
     * Also marks the tile above the obstacle and the tile before it with JUMP, so x must be at
     * least 1.
     */
    static void placeObstacle(short[][] t, int gy, int x, int id) {
        t[gy - 1][x] = (short) id;
        t[gy - 2][x] = JUMP;
        t[gy - 1][x - 1] = JUMP;
    }

    static void write(Path file, short[][] t) throws IOException {
        StringBuilder sb = new StringBuilder(t.length * t[0].length * 2 + 16);
        // no line breaks: the loader would take them into the next value
        for (short[] row : t) for (short v : row) sb.append(v).append(',');
        // Creates the mode subfolder, such as maps/jungle, before its first file is written;
        // Files.write then creates the file or truncates an existing one.
        Files.createDirectories(file.getParent());
        Files.write(file, sb.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
