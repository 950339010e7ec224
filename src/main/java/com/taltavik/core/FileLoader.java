/*
 * Reads a file's byte stream in chunks of up to 1000 bytes, either into one string or parsed as a
 * height-by-width grid of short values. Both public loaders strip one leading slash and log the
 * name, then pull chunks from readChunk; loadText stops when readChunk returns null, while
 * loadShortGrid stops once every cell is filled.
 */
package com.taltavik.core;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;

public class FileLoader {

    /**
     * Load a comma separated grid of short values
     */
    public static short[][] loadShortGrid(final String fileName,
                                          final int width, final int height) throws IOException {
        // One leading slash is dropped, so "/maps/a.csv" is opened as "maps/a.csv"; a second slash
        // would stay.
        String localizedFileName = fileName;
        if (localizedFileName.startsWith("/")) {
            localizedFileName = localizedFileName.substring(1);
        }
        Log.log("Loading..." + localizedFileName, (short) 1);

        short[][] grid = new short[height][width];
        int byteIndex = 0;
        byte[] bIn = null;
        // Holds the characters seen since the last comma; each comma parses them into the current
        // cell and clears them.
        String tempVal = "";

        InputStream is = Gdx.e.b(localizedFileName).b();
        // The file must not be empty, because the first byte is read from this chunk without a
        // null check.
        bIn = readChunk(is);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                char data = 0;
                do {
                    data = (char) bIn[byteIndex++];
                    // The next chunk is fetched as soon as the last byte of the current one is
                    // consumed, so after the grid's final comma bIn may be null; no further byte
                    // is read then.
                    if (byteIndex >= bIn.length) {
                        bIn = readChunk(is);
                        byteIndex = 0;
                    }
                    // Cells fill row by row, width values per row, and every value, the last
                    // included, must end with a comma; any other byte, line breaks too, becomes
                    // part of the text that Short.parseShort must accept.
                    if (data == ',') {
                        // Text longer than five characters becomes 0: "-1234" parses to -1234,
                        // while "123456" yields 0.
                        if (tempVal.length() > 5) {
                            tempVal = "0";
                        }
                        grid[y][x] = Short.parseShort(tempVal);
                        tempVal = "";
                        break;
                    } else {
                        tempVal += data;
                    }
                } while (true);
            }
        }
        return grid;
    }

    /**
     * Load a file completely into a string object
     */
    public static String loadText(final String fileName) throws IOException {
        String localizedFileName = fileName;
        if (localizedFileName.startsWith("/")) {
            localizedFileName = localizedFileName.substring(1);
        }

        Log.log("Loading..." + localizedFileName, (short) 1);

        String data = "";
        InputStream is = Gdx.e.b(localizedFileName).b();
        // Each chunk is decoded with the platform default charset and appended; an empty file
        // yields "".
        while (true) {
            byte[] chunk = readChunk(is);
            if (chunk == null) {
                break;
            } else {
                data += new String(chunk);
            }
        }
        return data;
    }

    /**
     * Copies a chunk of bytes from a stream
     */
    private static byte[] readChunk(final InputStream is) throws IOException {
        // Returns a copy trimmed to the bytes actually read, such as 234 for a short tail; null
        // stands for both 0 and -1 from read.
        byte[] temp = new byte[1000];
        int bytesRead = is.read(temp, 0, temp.length);
        if (bytesRead == 0 || bytesRead == -1) {
            return null;
        }
        byte[] newChunk = new byte[bytesRead];
        System.arraycopy(temp, 0, newChunk, 0, bytesRead);
        return newChunk;
    }

}
