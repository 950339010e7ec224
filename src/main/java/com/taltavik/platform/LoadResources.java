/*
 * Reads internal asset files and parses comma-separated numbers into byte and short arrays, or
 * returns a whole file as a string. Each parser pulls the file in chunks of up to 1000 bytes
 * through readChunk. It builds each value one character at a time until a comma, so every value,
 * the last included, must end with a comma and no other separator characters may appear. The 2-D
 * loaders read a fixed number of values; the 1-D loaders read until a "}" token.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadResources {

    //Converts csv files to 2-D byte data
    public static byte[][] load2DArrayFromFile_returnByte(String filename, int lengthX, int lengthY) throws IOException {
        // Internal paths are relative, so a leading slash is dropped.
        if (filename.startsWith("/")) filename = filename.substring(1);
        Debug.print("Loading..." + filename, (short) 1);

        // Rows come first: lengthY rows of lengthX values are filled row by row in file order, so
        // line breaks in the file do not end a row.
        byte[][] details = new byte[lengthY][lengthX];

        //String so far
        String so_far = "";

        char temp;

        FileHandle file = Gdx.files.internal(filename);
        InputStream in = file.read();
        byte[] byt_arr = readChunk(in);
        //position in the current chunk
        int count = 0;

        for (int x = 0; x < lengthY; x++) {
            //reads chunk by chunk
            for (int index = 0; index < lengthX; index++) {
                while (true) {
                    temp = (char) byt_arr[count++];
                    // The next chunk is fetched as soon as the current one is used up, before the
                    // character is checked, so count always points inside byt_arr for the next
                    // read.
                    if (count >= byt_arr.length) {
                        count = 0;
                        byt_arr = readChunk(in);
                    }
                    if (temp == ',') break;
                    so_far = so_far + temp;
                }
                details[x][index] = Byte.parseByte(so_far);
                so_far = "";
            }
        }
        return details;
    }

    //Converts csv file to 2-D short data
    public static short[][] load2DArrayFromFile_returnShort(String filename, int lengthX, int lengthY) throws IOException {
        if (filename.startsWith("/")) filename = filename.substring(1);

        Debug.print("Loading..." + filename, (short) 1);

        short[][] details = new short[lengthY][lengthX];

        //String so far
        String so_far = "";

        char temp;

        FileHandle file = Gdx.files.internal(filename);
        InputStream in = file.read();
        byte[] byt_arr = readChunk(in);
        //position in the current chunk
        int count = 0;

        for (int x = 0; x < lengthY; x++) {
            //reads chunk by chunk
            for (int index = 0; index < lengthX; index++) {
                while (true) {
                    temp = (char) byt_arr[count++];
                    if (count >= byt_arr.length) {
                        count = 0;
                        byt_arr = readChunk(in);
                    }
                    if (temp == ',') break;
                    so_far = so_far + temp;
                }
                // A token longer than five characters is stored as 0, so "123456," yields 0.
                if (so_far.length() > 5) so_far = "0";
                details[x][index] = Short.parseShort(so_far);
                so_far = "";
            }
        }
        return details;
    }

    //Converts a csv file to a 1-D byte array
    public static byte[] loadArrayFromFile_returnByte(String filename) throws IOException {
        if (filename.startsWith("/")) filename = filename.substring(1);
        Debug.print("Loading..." + filename, (short) 1);

        // Starts with room for 1000 values and grows by 1000 whenever full.
        byte[] details = new byte[1000];
        String so_far = "";
        //counter to write to details
        int counter = 0;
        char temp;

        FileHandle file = Gdx.files.internal(filename);
        InputStream in = file.read();
        byte[] byt_arr = readChunk(in);
        //position in the current chunk
        int count = 0;

        // Reads tokens until the "}" end marker, which is not stored: "3,7,}," yields the
        // two-element array {3, 7}.
        while (true) {
            while (true) {
                temp = (char) byt_arr[count++];
                if (count >= byt_arr.length) {
                    count = 0;
                    byt_arr = readChunk(in);
                }
                if (temp == ',') break;
                so_far = so_far + temp;
            }
            if (so_far.equals("}")) {//end marker: trim the array to the values read
                byte[] tempArray = new byte[counter];
                System.arraycopy(details, 0, tempArray, 0, counter);
                return tempArray;
            }
            if (counter >= details.length) details = expandArray(details, 1000);
            details[counter] = Byte.parseByte(so_far);
            counter++;
            so_far = "";
        }
    }

    //Converts a csv file to 1-D short array
    public static short[] loadArrayFromFile_returnShort(String filename) throws IOException {
        if (filename.startsWith("/")) filename = filename.substring(1);
        Debug.print("Loading..." + filename, (short) 1);

        short[] details = new short[1000];
        //String so far
        String so_far = "";

        //counter to write to details
        int counter = 0;
        char temp;

        FileHandle file = Gdx.files.internal(filename);
        InputStream in = file.read();
        byte[] byt_arr = readChunk(in);
        //position in the current chunk
        int count = 0;

        while (true) {
            while (true) {
                temp = (char) byt_arr[count++];
                if (count >= byt_arr.length) {
                    count = 0;
                    byt_arr = readChunk(in);
                }
                if (temp == ',') break;
                so_far = so_far + temp;
            }
            if (so_far.equals("}")) {//end marker: trim the array to the values read
                short[] tempArray = new short[counter];
                System.arraycopy(details, 0, tempArray, 0, counter);
                return tempArray;
            }
            if (counter >= details.length) details = expandArray(details, 1000);
            details[counter] = Short.parseShort(so_far);
            counter++;
            so_far = "";
        }
    }

    //Returns the whole file as string    
    public static String loadFileAsString(String filename) throws IOException {
        if (filename.startsWith("/")) filename = filename.substring(1);
        Debug.print("Loading..." + filename, (short) 1);

        FileHandle file = Gdx.files.internal(filename);
        InputStream in = file.read();

        ByteArrayOutputStream str = new ByteArrayOutputStream();
        byte[] byt_arr;
        // Chunks are appended until readChunk returns null at the end of the stream.
        while ((byt_arr = readChunk(in)) != null) {
            str.write(byt_arr, 0, byt_arr.length);
        }
        // Converts the bytes with the platform's default charset.
        return str.toString();
    }

    //Grows the array by the given number of elements
    private static byte[] expandArray(byte[] array, int parts) {
        // The new array keeps the old values at the same indices, with zeros after them.
        byte[] temp = new byte[array.length + parts];
        System.arraycopy(array, 0, temp, 0, array.length);
        array = temp;
        temp = null;
        return array;
    }

    //Same but for shorts
    private static short[] expandArray(short[] array, int parts) {
        short[] temp = new short[array.length + parts];
        System.arraycopy(array, 0, temp, 0, array.length);
        array = temp;
        temp = null;
        return array;
    }

    //Reads chunk of data at once, null at end of stream
    private static byte[] readChunk(InputStream in) throws IOException {
        byte[] tempArray = new byte[1000];
        int checkForEnd;
        // A read of 0 or -1 bytes gives null. Otherwise the bytes read are copied into an array of
        // exactly that length, so callers can use its length as the count of valid bytes.
        if ((checkForEnd = in.read(tempArray, 0, tempArray.length)) != 0 && checkForEnd != -1) {
            byte[] returnArray = new byte[checkForEnd];
            System.arraycopy(tempArray, 0, returnArray, 0, checkForEnd);
            return returnArray;
        }
        return null;
    }
}
