/*
 * Wraps a libGDX texture and a vertically flipped sprite, and offers static drawing helpers on a
 * PolygonSpriteBatch that all end in the one full drawBitmap overload. Images come from a packed
 * sheet, where loadPackage cuts named regions from one PNG into resourcePackage, or straight from
 * internal files, with texture creation moved to the UI thread when needed. Sub-images from
 * getImageRegion and extractFrames share the parent's texture and offset its region. Lines, filled
 * rectangles, polygons and circles stretch and rotate the shared pixelBitmap, and text uses the
 * shared font, so initStatics must run before any of them.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Rect;

import java.io.IOException;

public class Bitmap {
    static Bitmap pixelBitmap;
    static GameFont font;
    static GameGDX gameXNA;
    static Color tintingColor;
    /**
     * Maps a sprite name from a .sprites file to its region Bitmap; the string constructor looks
     * here first, using its normalised path as the key.
     */
    public static DictionaryKeyValue resourcePackage = new DictionaryKeyValue();
    public Texture image;
    public Sprite sprite;
    public String path;
    /**
     * Volatile because the UI thread sets it while the loading thread polls it.
     */
    volatile boolean isLoaded = false;

    public static void initStatics() {
        // tintingColor is a separate copy of Color.WHITE, and drawBitmap overwrites its channels on
        // every draw.
        tintingColor = new Color(Color.WHITE);
        // The pixel image goes through the string constructor, so a package loaded beforehand can
        // supply it.
        try {
            pixelBitmap = new Bitmap("donotdelete/pixel");
            font = new GameFont("/donotdelete/font");

            gameXNA = GameGDX.instance;
        } catch (IOException ex) {
            Debug.printException("Bitmap->static initializer", ex);
            PlatformService.reportError("Bitmap->static initializer", ex);
        }
    }

    public Bitmap() {
    }

    /**
     * Works in two passes over the .sprites text: the first counts the "<spr" tags, and the second
     * parses that many tags and cuts each region from filePath + ".png".
     */
    public static void loadPackage(String filePath) {
        String xml;
        int i, j, width, height, x, y;

        Debug.print("loading: " + filePath, Debug.INFO);

        xml = "";
        try {
            // On a read failure the exception is printed and xml stays empty, so no regions are
            // registered, though the PNG is still loaded.
            xml = LoadResources.loadFileAsString(filePath + ".sprites");
        } catch (IOException e) {
            e.printStackTrace();
        }

        i = 0;
        j = 0;
        while (true) {
            j = xml.indexOf("<spr", j + 1);
            if (j == -1) {
                break;
            }
            i++;
        }

        Bitmap source = new Bitmap(filePath + ".png");

        j = 0;
        for (int k = 0; k < i; k++) {
            Bitmap bitmap = new Bitmap();
            // Each attribute is found by searching forward from the end of the one before, so a
            // tag must list name, x, y, w and h in that order; for example, name="hero" x="0"
            // y="16" w="32" h="32" stores a 32x32 region at (0,16) under "hero".
            j = xml.indexOf("<spr", j);
            j = xml.indexOf("name=\"", j) + 6;
            int k2 = xml.indexOf("\"", j);
            String text = xml.substring(j, k2);
            j = xml.indexOf("x=\"", j) + 3;
            k2 = xml.indexOf("\"", j);
            String text2 = xml.substring(j, k2);
            x = Integer.parseInt(text2);
            j = xml.indexOf("y=\"", j) + 3;
            k2 = xml.indexOf("\"", j);
            text2 = xml.substring(j, k2);
            y = Integer.parseInt(text2);
            j = xml.indexOf("w=\"", j) + 3;
            k2 = xml.indexOf("\"", j);
            text2 = xml.substring(j, k2);
            width = Integer.parseInt(text2);
            j = xml.indexOf("h=\"", j) + 3;
            k2 = xml.indexOf("\"", j);
            text2 = xml.substring(j, k2);
            height = Integer.parseInt(text2);
            Bitmap bitmap2 = getImageRegion(source, x, y, width, height);
            // The key is the raw name value, so a later new Bitmap(path) only hits it if the name
            // matches the normalised form, such as "ui/button.png".
            resourcePackage.put(text, bitmap2);
            j = xml.indexOf("<spr", k2);
        }
    }

    public Bitmap(Texture texture2d) throws Exception {
        if (texture2d == null) {
            throw new Exception("texture2d null");
        }

        this.image = texture2d;
        sprite = new Sprite(texture2d, 0, 0, texture2d.getWidth(), texture2d.getHeight());
        sprite.flip(false, true);
    }

    /**
     * Normalises the path to end in ".png" with no leading slash before the package lookup, so
     * "/hero" and "hero.png" find the same entry.
     */
    public Bitmap(String str) {
        if (!str.endsWith(".png")) {
            str = str + ".png";
        }

        if (str.startsWith("/")) {
            str = str.substring(1);
        }

        Bitmap bitmap = (Bitmap) resourcePackage.get(str);

        if (bitmap != null) {
            Debug.print("Loaded from package..." + str);
            // Reuses the packaged Bitmap's texture and its Sprite object itself, so every Bitmap
            // made this way shares one sprite whose draw state each drawBitmap call overwrites.
            this.image = bitmap.image;
            sprite = bitmap.sprite;
            path = str;
        } else {
            Debug.print("Loading..." + str, Debug.INFO);

            if (!str.endsWith(".png")) {
                str = str + ".png";
            }

            if (str.startsWith("Content/")) {
                str = str.replace("Content/", "");
            }

            if (str.startsWith("/")) {
                str = str.substring(1);
            }

            path = str;
            final String filePath = str;
            // Textures must be created on the UI thread; wait for it when called from elsewhere
            if (Thread.currentThread().getId() != GameGDX.uiThreadID) {
                isLoaded = false;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            image = new Texture(Gdx.files.internal(filePath));
                        } finally {
                            // Set in finally so the waiting thread stops polling even if creating
                            // the texture throws.
                            isLoaded = true;
                        }
                    }
                });

                // Polls every 5 ms until the UI thread has created the texture.
                while (!isLoaded) {
                    PlatformService.sleepThread(5);
                }
            } else {
                image = new Texture(Gdx.files.internal(filePath));
            }
            sprite = new Sprite(image, 0, 0, image.getWidth(), image.getHeight());
            sprite.flip(false, true);
        }
    }

    public int getWidth() {
        return (int) sprite.getWidth();
    }

    public int getHeight() {
        return (int) sprite.getHeight();
    }

    /**
     * Converts 0–255 channels to the 0–1 range OpenGL expects; 128 becomes about 0.502.
     */
    public static void setClearScreenColor(ColorRGBA clearColor) {
        Gdx.gl.glClearColor(clearColor.R / 255f, clearColor.G / 255f, clearColor.B / 255f, clearColor.A / 255f);
    }

    public static void clearScreen() {
        // Clears only the colour buffer, filling it with the colour last set by
        // setClearScreenColor.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * All the overloads below pass -1 for the source rectangle (the whole image), 255 tint
     * channels (no tint), a zero origin and rotation, and a scale of 1 unless a caller gives other
     * values.
     */
    public static void drawBitmap(PolygonSpriteBatch target, Bitmap bmp, int dx, int dy) {

        drawBitmap(target, bmp, dx, dy, -1, -1, -1, -1, 255, 255, 255, 255, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawBitmap(PolygonSpriteBatch target, Bitmap bmp, int dx, int dy, int TintColorR, int TintColorG, int TintColorB, int TintColorA) {

        drawBitmap(target, bmp, dx, dy, -1, -1, -1, -1, TintColorR, TintColorG, TintColorB, TintColorA, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawBitmap(PolygonSpriteBatch target, Bitmap image, int dx, int dy, ColorRGBA TintColor) {
        drawBitmap(target, image, dx, dy, -1, -1, -1, -1, TintColor.R, TintColor.G, TintColor.B, TintColor.A, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawBitmap(PolygonSpriteBatch target, Bitmap image, int dx, int dy, Rect r) {

        drawBitmap(target, image, dx, dy, (int) r.x, (int) r.y, (int) r.width, (int) r.height, 255, 255, 255, 255, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Float positions are truncated toward zero, so 3.9 draws at 3 and -0.5 at 0.
     */
    public static void drawBitmap(PolygonSpriteBatch target, Bitmap image, float _dx, float _dy, float originX, float originY, float rotation, float scaleX, float scaleY) {
        int dx = (int) _dx;
        int dy = (int) _dy;
        drawBitmap(target, image, dx, dy, -1, -1, -1, -1, 255, 255, 255, 255, originX, originY, rotation, scaleX, scaleY);
    }

    public static void drawBitmap(PolygonSpriteBatch target, Bitmap image, float _dx, float _dy) {
        int dx = (int) _dx;
        int dy = (int) _dy;
        drawBitmap(target, image, dx, dy, -1, -1, -1, -1, 255, 255, 255, 255, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawSprite(PolygonSpriteBatch target, SpriteFrame spriteFrame, float _pX, float _pY, float originX, float originY, float rotation, float scaleX, float scaleY) {

        // The frame's fx/fy offset is added after truncating the position.
        drawBitmap(target, spriteFrame.bitmap, (int) _pX + spriteFrame.fx, (int) _pY + spriteFrame.fy, -1, -1, -1, -1, 255, 255, 255, 255, originX, originY, rotation, scaleX, scaleY);
    }

    /**
     * Sets the tint, position, origin, rotation and scale on the sprite for every call, because
     * sprites can be shared and keep whatever state the last draw left on them.
     */
    public static void drawBitmap(PolygonSpriteBatch target, Bitmap image, int dx, int dy, int sx, int sy, int swidth, int sheight, int TintColorR, int TintColorG, int TintColorB, int TintColorA, float originX, float originY, float rotation, float scaleX, float scaleY) {
        // A source rectangle (swidth not -1) draws only that part of the image.
        if (swidth != -1) image = getImageRegion(image, sx, sy, swidth, sheight);
        // Negated here, so a positive rotation argument gives the sprite a negative libGDX
        // rotation.
        rotation = -rotation;
        // Tint channels run from 0 to 255 and are scaled to 0–1 in the shared static colour before
        // it is handed to the sprite.
        tintingColor.r = TintColorR / 255f;
        tintingColor.g = TintColorG / 255f;
        tintingColor.b = TintColorB / 255f;
        tintingColor.a = TintColorA / 255f;
        image.sprite.setColor(tintingColor);


        image.sprite.setPosition(dx, dy);

        // The setter is skipped when the value has not changed.
        if (image.sprite.getOriginX() != originX || image.sprite.getOriginY() != originY) {
            image.sprite.setOrigin(originX, originY);
        }
        if (image.sprite.getRotation() != rotation) {
            image.sprite.setRotation((float) rotation);
        }
        if (image.sprite.getScaleX() != scaleX || image.sprite.getScaleY() != scaleY) {
            image.sprite.setScale((float) scaleX, (float) scaleY);
        }
        image.sprite.draw(target);
    }

    public static void drawTexturedPolygon(PolygonSpriteBatch target, float[] polygonVertices, float positionX, float positionY, float positionZ, float rotation, short[] polygonVerticesOrder, Bitmap image) {
        // The vertices are texture pixels; the polygon is drawn at the position, turned by rotation
        // degrees about it. positionZ has no use in a 2D batch.
        PolygonRegion region = new PolygonRegion(new TextureRegion(image.image), polygonVertices, polygonVerticesOrder);
        // Draws at the texture's full size with a scale of 1, turning about the polygon's local
        // origin.
        target.draw(region, positionX, positionY, 0, 0, image.image.getWidth(), image.image.getHeight(), 1, 1, rotation);
    }

    public static void fillColor(PolygonSpriteBatch target, int dx, int dy, int dwidth, int dheight, int cRed, int cGreen, int cBlue, int Alpha) {
        // Scales pixelBitmap by dwidth and dheight from its top-left origin, with no rotation.
        drawBitmap(target, pixelBitmap, dx, dy, -1, -1, -1, -1, cRed, cGreen, cBlue, Alpha, 0.0f, 0.0f, 0.0f, dwidth, dheight);
    }

    public static void fillColor(PolygonSpriteBatch target, int dx, int dy, int dwidth, int dheight, int cRed, int cGreen, int cBlue) {
        drawBitmap(target, pixelBitmap, dx, dy, -1, -1, -1, -1, cRed, cGreen, cBlue, 255, 0.0f, 0.0f, 0.0f, dwidth, dheight);
    }

    public static void drawString(PolygonSpriteBatch target, String text, int x, int y, int r, int g, int b, int a) {


        font.drawString(text, target, x, y, r, g, b, a);
    }

    public static void drawSprite(PolygonSpriteBatch target, SpriteFrame spriteFrame, int x, int y) {
        drawBitmap(target, spriteFrame.bitmap, x + spriteFrame.fx, y + spriteFrame.fy, -1, -1, -1, -1, 255, 255, 255, 255, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static void drawSprite(PolygonSpriteBatch target, SpriteFrame spriteFrame, int x, int y, float originX, float originY, float rotation, float scaleX, float scaleY, int TintColorR, int TintColorG, int TintColorB, int TintColorA) {
        drawBitmap(target, spriteFrame.bitmap, x + spriteFrame.fx, y + spriteFrame.fy, -1, -1, -1, -1, TintColorR, TintColorG, TintColorB, TintColorA, originX, originY, rotation, scaleX, scaleY);
    }

    public static void drawSprite(PolygonSpriteBatch target, SpriteFrame spriteFrame, float _pX, float _pY) {
        drawBitmap(target, spriteFrame.bitmap, spriteFrame.fx + (int) _pX, spriteFrame.fy + (int) _pY, -1, -1, -1, -1, 255, 255, 255, 255, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public static int getStringWidth(String text) {
        return font.stringWidth(text);
    }

    public static int getStringHeight() {
        return font.stringHeight();
    }

    public static void drawLine(PolygonSpriteBatch target, float lx1, float ly1, float lx2, float ly2, int lineWidth, int r, int g, int b, int a) {


        // Both angle and length are found from the two end points, so a line from (0,0) to (3,4)
        // gets length 5 and angle -53.13; drawBitmap negates it again, so the pixel turns 53.13
        // degrees about its start.
        float angle = -(float) (Math.atan2(ly2 - ly1, lx2 - lx1) * 180.0f / Math.PI);
        float length = (float) (Math.sqrt(Math.pow((lx2 - lx1), 2) + Math.pow((ly2 - ly1), 2)));
        // The pixel is stretched by length along x and by lineWidth along y.
        drawBitmap(target, pixelBitmap, (int) lx1, (int) ly1, -1, -1, -1, -1, r, g, b, a, 0, 0, angle, length, lineWidth);
    }

    /**
     * Joins the first nop points in order and then closes the loop from the last back to the
     * first; nop of zero or less draws nothing.
     */
    public static void drawPolygon(PolygonSpriteBatch target, Vector2[] v, int lineWidth, int nop, int r, int g, int b, int a) {

        int i;
        if (nop > 0) {
            for (i = 0; i < nop - 1; i++) {
                drawLine(target, v[i].x, v[i].y, v[i + 1].x, v[i + 1].y, lineWidth, r, g, b, a);
            }
            drawLine(target, v[nop - 1].x, v[nop - 1].y, v[0].x, v[0].y, lineWidth, r, g, b, a);
        }
    }

    public static void drawCircle(PolygonSpriteBatch target, Vector2 centre, float radius, int lineWidth, int segments, int r, int g, int b, int a) {

        int i;
        Vector2[] v = new Vector2[segments];
        double angle = 0;
        // Spaces the points evenly around the circle; with 4 segments and radius 10 about (0,0),
        // the points are (10,0), (0,10), (-10,0) and (0,-10).
        double incrAngle = 2 * Math.PI / segments;


        for (i = 0; i < segments; i++) {
            v[i] = new Vector2((float) Math.cos(angle) * radius + centre.x, (float) Math.sin(angle) * radius + centre.y);
            angle += incrAngle;
        }
        drawPolygon(target, v, lineWidth, segments, r, g, b, a);
    }

    /**
     * Region coordinates are relative to the source sprite's own region, so regions nest: X = 16
     * taken from a region that starts at x 64 gives x 80 in the texture.
     */
    public static Bitmap getImageRegion(Bitmap image_, int X, int Y, int Width, int Height) {

        //Remove Flip from sprite and restore at end
        boolean flipX = image_.sprite.isFlipX();
        boolean flipY = image_.sprite.isFlipY();
        // Flip is cleared so that getRegionX/getRegionY give the unflipped corner, and it is
        // restored below.
        image_.sprite.setFlip(false, false);

        Bitmap img = new Bitmap();
        img.path = image_.path;
        // The texture is shared, not copied, so disposing the region or the source frees it for
        // both.
        img.image = image_.image;
        img.sprite = new Sprite(img.image, image_.sprite.getRegionX() + X, image_.sprite.getRegionY() + Y, Width, Height);
        img.sprite.flip(false, true);

        //Restore flip in sprite
        image_.sprite.setFlip(flipX, flipY);

        return img;

    }

    /**
     * Cuts XC by YC frames row by row from (X,Y): with XC = 3, YC = 2 and 16x16 frames, frame 4
     * comes from (X+16, Y+16).
     */
    public static Bitmap[] extractFrames(Bitmap image, int X, int Y, int XC, int YC, int frameWidth, int frameHeight) {
        int combinedFrames = XC * YC;
        Bitmap[] frames = new Bitmap[combinedFrames];
        int totalFrames = 0;
        for (int i = 0; i < YC; i++) {
            for (int j = 0; j < XC; j++) {
                frames[totalFrames] = Bitmap.getImageRegion(image, X + j * frameWidth, Y + i * frameHeight, frameWidth, frameHeight);
                totalFrames++;
            }
        }
        return frames;
    }

    public static Bitmap[] extractFrames(Bitmap image, int X, int Y, int XC, int YC) {
        int combinedFrames = XC * YC;
        Bitmap[] frames = new Bitmap[combinedFrames];
        int totalFrames = 0;
        // Frame size is the whole image split evenly, with integer division dropping any
        // remainder: a 100-pixel-wide image with XC = 3 gives 33-pixel frames.
        int frameWidth = image.getWidth() / XC;
        int frameHeight = image.getHeight() / YC;
        for (int i = 0; i < YC; i++) {
            for (int j = 0; j < XC; j++) {
                frames[totalFrames] = Bitmap.getImageRegion(image, X + j * frameWidth, Y + i * frameHeight, frameWidth, frameHeight);
                totalFrames++;
            }
        }
        return frames;
    }

    public static Bitmap[] extractFramesReverse(Bitmap image, int X, int Y, int XC, int YC) {
        Bitmap frames[] = extractFrames(image, X, Y, XC, YC);
        Bitmap reverseFrames[] = new Bitmap[frames.length];
        for (int i = 0; i < frames.length; i++) {
            // Only the order is reversed; the same frame objects are reused.
            reverseFrames[i] = frames[frames.length - 1 - i];
        }
        return reverseFrames;
    }

    public void dispose() {
    	  // Texture disposal runs on the UI thread; from other threads it is posted and this
    	  // method returns before the texture is freed.
    	  if (Thread.currentThread().getId() != GameGDX.uiThreadID) {
              Gdx.app.postRunnable(new Runnable() {
                  @Override
					public void run() { image.dispose(); }
              });
          } else {
        	  image.dispose();
          }
    }

}
