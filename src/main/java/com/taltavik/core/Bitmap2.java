/*
 * Loads textures into Bitmap2 objects and draws them through one shared Sprite path. initStatics
 * must run first, because the shape and text helpers use its pixel and fontSheet. Named images
 * come from textureCache, which loadSheet fills with crops cut from a sheet. Every draw helper
 * fills in defaults and calls drawFull, which tints with a shared Color, then sets position,
 * origin, rotation and scale on the bitmap's Sprite before drawing it.
 */
package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.world.BitmapFont;

import java.io.IOException;

public class Bitmap2 {
    public String fileName;
    public Texture texture;
    public Sprite sprite;
    boolean loaded = false;
    /**
     * Maps names to Bitmap2 objects. The constructor reads it, loadSheet writes it, and keys must
     * match the constructor's normalised file name.
     */
    public static Dictionary textureCache = new Dictionary();
    static BitmapFont fontSheet;
    static Color clearColor;
    static Bitmap2 pixel;
    static GameApp defaultFont;

    /**
     * Until this runs, pixel and fontSheet are null. If an IOException occurs it is logged and
     * reported, and the fields that were not yet set stay null.
     */
    public static void initStatics() {
        clearColor = new Color(Color.b);
        // pixel image used to draw rectangles and lines
        try {
            pixel = new Bitmap2("donotdelete/pixel");
            fontSheet = new BitmapFont("/donotdelete/font");
            defaultFont = GameApp.instance;
        } catch (IOException e) {
            Log.logException("Bitmap->static initializer", e);
            PlatformService.reportError("Bitmap->static initializer", e);
        }
    }

    /**
     * Loads a sprite sheet
     */
    public static void loadSheet(String sheetName) {
        // Reads sheetName.sprites, counts its "<spr" tags, loads sheetName.png once, and stores
        // one crop per tag in textureCache under the tag's name attribute.
        int posStart = 0;
        Log.log("loading: " + sheetName, Log.LEVEL_INFO);
        // load the sprite locations sheet
        String sprLocText = "";
        try {
            // On failure the text stays empty, so the count is 0 and no crop is made, though the
            // png is still loaded.
            sprLocText = FileLoader.loadText(sheetName + ".sprites");
        } catch (IOException e) {
            e.printStackTrace();
        }

        //count the number of sprites in the file
        int count = 0;
        int pos = 0;
        // Each search starts one character past the previous match, so each tag is counted once.
        do {
            pos++;
            pos = sprLocText.indexOf("<spr", pos);
            if (pos != -1) {
                count++;
            }
        } while (pos != -1);

        // load the original sprite sheet
        Bitmap2 sheet = new Bitmap2(sheetName + ".png");

        // process each sprite locator
        for (int n = 0; n < count; n++) {
            Bitmap2 myBitmap = new Bitmap2();

            // get name
            int posNameStart = sprLocText.indexOf("<spr", posStart);
            // Each attribute is searched from the previous one's position, so a tag must list
            // name, x, y, w and h in that order.
            posNameStart = sprLocText.indexOf("name=\"", posNameStart) + "name=\"".length();
            String name = sprLocText.substring(posNameStart, sprLocText.indexOf("\"", posNameStart));

            // get x
            int searchPosX = sprLocText.indexOf("x=\"", posNameStart) + "x=\"".length();
            // A value that is not an integer makes parseInt throw NumberFormatException, which
            // stops the whole load.
            int posX = Integer.parseInt(sprLocText.substring(searchPosX, sprLocText.indexOf("\"", searchPosX)));

            // get y
            int searchPosY = sprLocText.indexOf("y=\"", searchPosX) + "y=\"".length();
            int posY = Integer.parseInt(sprLocText.substring(searchPosY, sprLocText.indexOf("\"", searchPosY)));

            // get w
            int searchPosW = sprLocText.indexOf("w=\"", searchPosY) + "w=\"".length();
            int w = Integer.parseInt(sprLocText.substring(searchPosW, sprLocText.indexOf("\"", searchPosW)));

            // get h
            int searchPosH = sprLocText.indexOf("h=\"", searchPosW) + "h=\"".length();
            int h = Integer.parseInt(sprLocText.substring(searchPosH, sprLocText.indexOf("\"", searchPosH)));

            //create & store cropped version of the image under 'name'
            Bitmap2 spr = cropSprite(sheet, posX, posY, w, h);
            // A duplicate name replaces the earlier entry.
            textureCache.put(name, spr);

            //finally find the next sprite isntance
            posStart = sprLocText.indexOf("<spr", searchPosH);
        }
    }

    public Bitmap2() {
    }

    /**
     * Adds .png if it is missing and drops a leading slash before the cache lookup. So
     * "/donotdelete/pixel" is looked up as "donotdelete/pixel.png".
     */
    public Bitmap2(String fileName) {
        if (!fileName.endsWith(".png")) {
            fileName = fileName + ".png";
        }
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        // A cache hit reuses the cached Sprite object itself. drawFull changes that Sprite's
        // colour, position and transform, so every Bitmap2 sharing it sees the last values set.
        Bitmap2 cachedInstance = (Bitmap2) textureCache.get(fileName);
        if (cachedInstance != null) {
            Log.logInfo("Loaded from package..." + fileName);
            texture = cachedInstance.texture;
            sprite = cachedInstance.sprite;
            this.fileName = fileName;
            return;
        }
        Log.log("Loading..." + fileName, Log.LEVEL_INFO);
        if (!fileName.endsWith(".png")) {
            fileName = fileName + ".png";
        }
        // replace removes every "Content/" in the name, not just a leading one. This runs after
        // the cache lookup.
        if (fileName.startsWith("Content/")) {
            fileName = fileName.replace("Content/", "");
        }
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        this.fileName = fileName;
        // Off the main thread, texture creation goes to Gdx.a.a, and this thread polls loaded
        // until the runnable sets it.
        if (Thread.currentThread().getId() != GameApp.mainThreadId) {
            loaded = false;
            final String path = fileName;
            Gdx.a.a(new Runnable() {
                @Override
                public void run() {
                    texture = new Texture(Gdx.e.b(path));
                    texture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    loaded = true;
                }
            });
            while (!loaded) {
                PlatformService.sleepThread(5);
            }
        } else {
            texture = new Texture(Gdx.e.b(fileName));
            texture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // A file loaded here is not added to textureCache.
        sprite = new Sprite(texture, 0, 0, texture.a(), texture.b());
        sprite.b(false, true);
    }

    /**
     * Truncates the sprite's float size, so 31.9 becomes 31.
     */
    public int getWidth() {
        return (int) sprite.e();
    }

    public int getHeight() {
        return (int) sprite.f();
    }

    /**
     * Clears the screen
     */
    public static void clearScreen() {
        // GL_COLOR_BUFFER_BIT
        Gdx.g.glClear(16384);
    }

    /**
     * Draws a bitmap at the given position
     */
    public static void drawAt(PolygonSpriteBatch polygonSpriteBatch, Bitmap2 bitmap, int x, int y) {
        Bitmap2.drawFull(polygonSpriteBatch, bitmap, x, y, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0, 1, 1);
    }

    /**
     * Draws a bitmap at the given position
     */
    public static void drawTinted(PolygonSpriteBatch polygonSpriteBatch, Bitmap2 bitmap, int x, int y, int r, int g, int b, int a) {
        Bitmap2.drawFull(polygonSpriteBatch, bitmap, x, y, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, 1, 1);
    }

    /**
     * Draws a bitmap at the given position
     */
    public static void drawScaled(PolygonSpriteBatch polygonSpriteBatch, Bitmap2 bitmap, float x, float y, float cpX, float cpY, float angle, float sX, float sY) {
        // Position is truncated to int before drawing, while origin, angle and scale stay float.
        Bitmap2.drawFull(polygonSpriteBatch, bitmap, (int) x, (int) y, -1, -1, -1, -1, 255, 255, 255, 255, cpX, cpY, angle, sX, sY);
    }

    public static void drawAtFloat(PolygonSpriteBatch polygonSpriteBatch, Bitmap2 bitmap, float x, float y) {
        Bitmap2.drawFull(polygonSpriteBatch, bitmap, (int) x, (int) y, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0, 1, 1);
    }

    public static void drawFrame(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spriteFrame, float x, float y, float originX, float originY, float angle, float scaleX, float scaleY) {
        Bitmap2.drawFull(polygonSpriteBatch, spriteFrame.region, spriteFrame.offsetX + (int) x, spriteFrame.offsetY + (int) y, -1, -1, -1, -1, 255, 255, 255, 255, originX, originY, angle, scaleX, scaleY);
    }

    /**
     * Draws a bitmap at the given position with a scale, rotation
     */
    public static void drawFull(PolygonSpriteBatch polygonSpriteBatch, Bitmap2 bitmap, int x, int y, final int srcX, final int srcY, final int srcWidth, final int srcHeight, final int r, final int g, final int b, final int a, final float originX, final float originY, final float angle, final float scaleX, final float scaleY) {
        // The angle is negated before it reaches the sprite.
        final float rotation = -angle;
        // A source rectangle (srcWidth not -1) draws only that part of the bitmap.
        if (srcWidth != -1) bitmap = cropSprite(bitmap, srcX, srcY, srcWidth, srcHeight);
        // One static Color is reused for every draw. The 0 to 255 channels become 0 to 1, so 255
        // gives 1.0 and 128 about 0.502.
        Bitmap2.clearColor.u = r / 255.0f;
        Bitmap2.clearColor.v = g / 255.0f;
        Bitmap2.clearColor.w = b / 255.0f;
        Bitmap2.clearColor.x = a / 255.0f;
        bitmap.sprite.a(Bitmap2.clearColor);
        bitmap.sprite.b(x, y);
        // Each check compares values read from the sprite with the requested origin, rotation and
        // scale, and makes the setter call only when they differ.
        if (bitmap.sprite.g() != originX || bitmap.sprite.h() != originY) {
            bitmap.sprite.d(originX, originY);
        }
        if (bitmap.sprite.a() != rotation) {
            bitmap.sprite.a(rotation);
        }
        if (bitmap.sprite.i() != scaleX || bitmap.sprite.j() != scaleY) {
            bitmap.sprite.e(scaleX, scaleY);
        }
        bitmap.sprite.a(polygonSpriteBatch);
    }

    public static void drawSized(PolygonSpriteBatch polygonSpriteBatch, int x, int y, int width, int height, int r, int g, int b, int a) {
        // Draws the pixel image with width and height as its x and y scale, at zero rotation and
        // origin.
        Bitmap2.drawFull(polygonSpriteBatch, Bitmap2.pixel, x, y, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, width, height);
    }

    public static void drawWithAlpha(PolygonSpriteBatch polygonSpriteBatch, int x, int y, int width, int height, int r, int g, int b) {
        // Same as drawSized, but alpha is fixed at 255.
        Bitmap2.drawFull(polygonSpriteBatch, Bitmap2.pixel, x, y, -1, -1, -1, -1, r, g, b, 255, 0, 0, 0, width, height);
    }

    public static void drawText(PolygonSpriteBatch polygonSpriteBatch, String text, int x, int y, int r, int g, int b, int a) {
        Bitmap2.fontSheet.drawText(text, polygonSpriteBatch, x, y, r, g, b, a);
    }

    /**
     * Draws a frame at the given position
     */
    public static void drawFrameAt(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spriteFrame, int x, int y) {
        Bitmap2.drawFull(polygonSpriteBatch, spriteFrame.region, x + spriteFrame.offsetX, y + spriteFrame.offsetY, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0, 1, 1);
    }

    public static void drawFrameTransformed(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spriteFrame, int x, int y, float originX, float originY, float angle, float scaleX, float scaleY, int r, int g, int b, int a) {
        Bitmap2.drawFull(polygonSpriteBatch, spriteFrame.region, x + spriteFrame.offsetX, y + spriteFrame.offsetY, -1, -1, -1, -1, r, g, b, a, originX, originY, angle, scaleX, scaleY);
    }

    /**
     * Draws a frame at the given position
     */
    public static void drawFrameAtFloat(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame spriteFrame, float x, float y) {
        Bitmap2.drawFull(polygonSpriteBatch, spriteFrame.region, spriteFrame.offsetX + (int) x, spriteFrame.offsetY + (int) y, -1, -1, -1, -1, 255, 255, 255, 255, 0, 0, 0, 1, 1);
    }

    public static int textWidth(String text) {
        return Bitmap2.fontSheet.measureWidth(text);
    }

    public static int fontHeight() {
        return Bitmap2.fontSheet.getLineHeight();
    }

    public static void drawLine(PolygonSpriteBatch polygonSpriteBatch, float x1, float y1, float x2, float y2, int thickness, int r, int g, int b, int a) {
        // Two negations cancel: this angle is negated here and again in drawFull. From (0,0) to
        // (3,4) the length is 5 and the sprite gets about 53.13 degrees. The pixel is scaled to
        // length by thickness.
        final float angle = -(float) (Math.atan2(y2 - y1, x2 - x1) * 180.0 / 3.141592653589793);
        final float length = (float) Math.sqrt(Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0));
        Bitmap2.drawFull(polygonSpriteBatch, Bitmap2.pixel, (int) x1, (int) y1, -1, -1, -1, -1, r, g, b, a, 0, 0, angle, length, thickness);
    }

    public static void drawPolygon(PolygonSpriteBatch polygonSpriteBatch, Vector2[] points, int thickness, int count, int r, int g, int b, int a) {
        // Draws count-1 edges, then one closing edge back to points[0]. A count of 1 draws a
        // zero-length line and a count of 0 draws nothing. The d and e fields are used as x and y.
        if (count > 0) {
            for (int i = 0; i < count - 1; ++i) {
                Bitmap2.drawLine(polygonSpriteBatch, points[i].d, points[i].e, points[i + 1].d, points[i + 1].e, thickness, r, g, b, a);
            }
            Bitmap2.drawLine(polygonSpriteBatch, points[count - 1].d, points[count - 1].e, points[0].d, points[0].e, thickness, r, g, b, a);
        }
    }

    /**
     * Crops an image
     */
    public static Bitmap2 cropSprite(Bitmap2 bitmap, int x, int y, int width,
                                     int height) {
        // Two sprite flags are read, cleared with a(false,false) while the crop is built, then
        // restored, so the source sprite is left as it was.
        boolean flipX = bitmap.sprite.v();
        boolean flipY = bitmap.sprite.w();
        bitmap.sprite.a(false, false);
        Bitmap2 cropped = new Bitmap2();
        cropped.fileName = bitmap.fileName;
        cropped.texture = bitmap.texture;
        // The crop shares the source's Texture object, and x and y are added to the source
        // sprite's r() and s() values. No new texture is loaded.
        cropped.sprite = new Sprite(cropped.texture, bitmap.sprite.r() + x, bitmap.sprite.s() + y, width, height);
        cropped.sprite.b(false, true);
        bitmap.sprite.a(flipX, flipY);
        return cropped;
    }

    /**
     * Splits a sprite sheet into multiple images
     */
    public static Bitmap2[] splitSheet(Bitmap2 bitmap, int x, int y, int x_frames, int y_frames) {
        Bitmap2[] result = new Bitmap2[x_frames * y_frames];
        // Integer division: a 100-pixel-wide bitmap in 3 columns gives 33-pixel frames and leaves
        // 1 pixel unused. Frames are stored row by row, and a zero frame count throws
        // ArithmeticException.
        int frameWidth = bitmap.getWidth() / x_frames;
        int frameHeight = bitmap.getHeight() / y_frames;
        int frameNum = 0;
        for (int yy = 0; yy < y_frames; yy++) {
            for (int xx = 0; xx < x_frames; xx++) {
                result[frameNum] = cropSprite(bitmap, xx * frameWidth + x, yy * frameHeight + y, frameWidth, frameHeight);
                frameNum++;
            }
        }
        return result;
    }

    public void dispose() {
        // Off the main thread, texture.c() is handed to Gdx.a.a and the method returns without
        // waiting, unlike the constructor.
        if (Thread.currentThread().getId() != GameApp.mainThreadId) {
            Gdx.a.a(new Runnable() {
                @Override
                public void run() {
                    texture.c();
                }
            });
            return;
        }
        texture.c();
    }
}
