/*
 * Holds an axis-aligned box where top holds the smaller y and bottom the larger. calcCollisionRect
 * builds the box from a game object's center position and the size of its image set's current
 * frame, then insets it by a percentage on each axis. calcCollisionRect calls setRect before
 * shrink, so the percentage is always taken from the full frame size. The draw methods that do
 * something render either four outline lines or a filled red box through Bitmap.fillColor.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;

public class CollisionRect {

    /**
     * All four edges start at -1 until setRect runs, and the constructor that takes only
     * percentages leaves them there.
     */
    public float bottom = -1f;
    public float top = -1;
    public float right = -1;
    public float left = -1;

    public CollisionRect(GameObject obj, float percentageShrinkX, float percentageShrinkY)
    {
        calcCollisionRect(obj,percentageShrinkX,percentageShrinkY);

    }

    public CollisionRect(float percentageShrinkX, float percentageShrinkY)
    {

    }

    public float getWidth()
    {
        return (right-left);
    }

    public float getHeight()
    {
        return (bottom-top);
    }

    public void setRect(float l, float r, float t, float b)
    {
        left = l;
        right = r;
        top = t;
        bottom = b;
    }

    /**
     * Each percentage is of the current size and is split evenly between the two opposite sides. A
     * width of 100 with percentageShrinkX 20 moves left in by 10 and right in by 10, leaving 80. A
     * second call shrinks again from the already reduced size.
     */
    public void shrink(float percentageShrinkX, float percentageShrinkY)
    {
        float w = right - left;
        float h = bottom - top;

        left += ((w * percentageShrinkX) / 2f) / 100f;
        right -= ((w * percentageShrinkX) / 2f) / 100f;
        top += ((h * percentageShrinkY) / 2f) / 100f;
        bottom -= ((h * percentageShrinkY) / 2f) / 100f;
    }

    public void calcCollisionRect(GameObject obj, float percentageShrinkX, float percentageShrinkY)
    {
        float w = obj.imageSet.getWidth();
        float h = obj.imageSet.getHeight();

        // Centers the box on the object's position. A 40x20 frame at (100,50) gives left 80, right
        // 120, top 40 and bottom 60.
        setRect(obj.position.x - (w / 2.0f), obj.position.x + (w / 2.0f), obj.position.y - (h / 2.0f), obj.position.y + (h / 2.0f));
        shrink(percentageShrinkX, percentageShrinkY);
    }

    public String toString()
    {
        return "Rect: "+left+","+right+","+top+","+bottom;
    }

    public void drawCollisionRect(PolygonSpriteBatch g, GameObject obj)
    {

    }

    public void drawCollisionRect(PolygonSpriteBatch g, int colorIndex, GameObject obj)
    {

    }

    public void drawCollisionLines(PolygonSpriteBatch g)
    {
        // Draws lines one pixel thick, with the edges truncated to int. The left, right and top
        // edges are drawn in red and the bottom edge in green.
        Bitmap.fillColor(g,(int)left, (int)top, 1, (int)(bottom - top),255, 0, 0);
        Bitmap.fillColor(g,(int)right, (int)top, 1, (int)(bottom - top),  255, 0, 0);
        Bitmap.fillColor(g,(int)left, (int)top, (int)(right - left), 1,  255, 0, 0);
        Bitmap.fillColor(g,(int)left, (int)bottom, (int)(right - left), 1, 0,  255, 0);
    }

    public void drawCollisionRect(PolygonSpriteBatch g)
    {
        Bitmap.fillColor(g,(int)left, (int)top, (int)(right - left), (int)(bottom - top),  255, 0, 0, 255);
    }

}
