/*
 * Scrolls a single background bitmap. update moves the image by a velocity and clamps vertical
 * movement so the image keeps covering the screen height. paint wraps the horizontal offset at the
 * image width and draws one copy or two, so the scrolling repeats seamlessly.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;

public class GameBackground {

	public Bitmap backgroundBitmap;
	public int imgWidth, imgHeight;
	public float xPos, yPos;
	
	public GameBackground(String filename, int x, int y)
	{
		backgroundBitmap = new Bitmap(filename);
		imgWidth = backgroundBitmap.getWidth();
		imgHeight = backgroundBitmap.getHeight();

		xPos = x;
		yPos = y;
	}
	
	public GameBackground(Bitmap bitmap, int x, int y)
	{
		backgroundBitmap = bitmap;
		imgWidth = backgroundBitmap.getWidth();
		imgHeight = backgroundBitmap.getHeight();

		xPos = x;
		yPos = y;
	}
	
	public void update(float velocityX, float velocityY)
	{
		xPos += velocityX;
		
		if (velocityY != 0)
		{
			yPos += velocityY;
			
			// Keeps yPos between screenHeight minus imgHeight and 0. An 800-pixel image on a
			// 600-pixel screen stays within -200 to 0. The clamp runs only on calls where
			// velocityY is nonzero.
			if (yPos >= 0)
			{
				yPos = 0;
			}
			
			if (yPos + imgHeight < GameManager.screenHeight)
			{
				yPos = -(imgHeight - GameManager.screenHeight);
			}
		}
	}
	
	public void paint(PolygonSpriteBatch g)
	{
		if (xPos >= imgWidth)
		{
			xPos = 0;
			
			Bitmap.drawBitmap(g, backgroundBitmap, xPos, yPos);
		}
		else
		{
			// With imgWidth 1000, screenWidth 480 and xPos 700, only 300 pixels of the image
			// remain on screen. A second copy is therefore drawn at x 300 to fill the gap.
			if (imgWidth - xPos < GameManager.screenWidth)
			{
				Bitmap.drawBitmap(g, backgroundBitmap, -xPos, yPos);
				Bitmap.drawBitmap(g, backgroundBitmap, imgWidth - xPos, yPos);
			}
			else
			{
				Bitmap.drawBitmap(g, backgroundBitmap, -xPos, yPos);
			}
		}
	}

    public void deallocate()
    {
        backgroundBitmap.dispose();
        backgroundBitmap = null;
    }
}
