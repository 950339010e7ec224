/*
 * Loads a bitmap font from a .sprites text file and a matching .png image. The constructor counts
 * the "<spr" entries, reads each entry's name, x, y, w, h, fx and fy by string search, and cuts
 * that region of the image into a FontSprite stored under the name. The "B" glyph sets the space
 * width, the line height and the vertical reference that drawString aligns glyphs to. stringWidth
 * and drawString walk a string the same way, advancing by each glyph's fx, or by spaceWidth for
 * characters without a glyph, so measured and drawn widths agree.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;

import java.io.IOException;

public class GameFont {

	public DictionaryKeyValue gameFonts;
	public int spaceWidth;
	public int fontHeight;
	public int referenceCharOffsetY;
	
	public GameFont(String filename) throws IOException
	{
		gameFonts = new DictionaryKeyValue();
		int spCount = 0;
		int i = 0;
		
		String data = LoadResources.loadFileAsString(filename + ".sprites");
		
		while ((i = data.indexOf("<spr", i + 1)) != -1)
		{
			spCount++;
		}
		
		Bitmap sourceBitmap = new Bitmap(filename + ".png");
		
		int j = 0;
		int j2 = 0;
		for (i = 0; i < spCount; i++)
		{
			j = data.indexOf("<spr name=\"", j2) + 11;
			// Ending the name at the last quote before the next "x=" lets a name contain quote
			// characters.
			j2 = data.lastIndexOf('\"', data.indexOf("x=", j));

			String sprName = data.substring(j, j2);
			
			if (sprName.equals(""))
			{
				// Handle '"' character as a graphic image
				sprName = "\"";
			}
			else if (sprName.trim().equals(""))
			{
				// Whitespace-only names are skipped without reading coordinates. j2 still marks
				// the end of that name, so the next search starts with the following entry.
				continue;
			}
				
			// Each attribute search starts from the previous value, so within an entry the
			// attributes must appear in the order x, y, w, h, fx, fy.
			j = data.indexOf("x=\"", j) + 3;
			j2 = data.indexOf("\"", j);

			int xLocation = Integer.parseInt(data.substring(j, j2));

			j = data.indexOf("y=\"", j) + 3;
			j2 = data.indexOf("\"", j);

			int yLocation = Integer.parseInt(data.substring(j, j2));

			j = data.indexOf("w=\"", j) + 3;
			j2 = data.indexOf("\"", j);
			
			int width = Integer.parseInt(data.substring(j, j2));

			j = data.indexOf("h=\"", j) + 3;
			j2 = data.indexOf("\"", j);
			
			int height = Integer.parseInt(data.substring(j, j2));

			j = data.indexOf("fx=\"", j) + 4;
			j2 = data.indexOf("\"", j);
			
			int xOffset = Integer.parseInt(data.substring(j, j2));

			j = data.indexOf("fy=\"", j) + 4;
			j2 = data.indexOf("\"", j);
			
			int yOffset = Integer.parseInt(data.substring(j, j2));

			// Glyphs with zero width or height are not stored, so their characters count as spaces
			// when measuring and drawing.
			if (width != 0 && height != 0)
			{
				FontSprite fs = new FontSprite();
				fs.bitmap = Bitmap.getImageRegion(sourceBitmap,xLocation,yLocation,width,height);
				fs.fx = xOffset;
				fs.fy = yOffset;
				gameFonts.put(sprName,fs);
			}
		}
		
		// The font must contain a "B" glyph; without one these lines throw.
		spaceWidth = ((FontSprite)(gameFonts.get("B"))).bitmap.getWidth();
		fontHeight = ((FontSprite)(gameFonts.get("B"))).bitmap.getHeight();
		referenceCharOffsetY = ((FontSprite)(gameFonts.get("B"))).fy;
	}
	
	public FontSprite[] getFontString(String msg)
	{
		FontSprite[] msgFont = new FontSprite[msg.length()];

		for (int i = 0; i < msg.length(); i++)
		{
			// A character with no glyph leaves a null entry, which drawString treats as a space.
			msgFont[i] = (FontSprite)(gameFonts.get(String.valueOf(msg.charAt(i))));
		}

		return msgFont;
	}
	
	public int stringWidth(String msg)
	{
		int length = 0;
		for (int i = 0; i < msg.length(); i++)
		{
			FontSprite l = (FontSprite)(gameFonts.get(String.valueOf(msg.charAt(i))));
			if (l == null)
			{
				length += spaceWidth;
			}
			else
			{
				// A glyph's fx serves as its advance. For example, "AB" with fx values of 12 and
				// 10 measures 22.
				length += l.fx;
			}
		}
		
		return length;
	}
	
	public int stringHeight()
	{
		return fontHeight;
	}
	
	public int getStringHeight()
	{
		return fontHeight;
	}
	
	public int getStringWidth(String msg)
	{
		return stringWidth(msg);
	}
	
	public void drawString(String msg, PolygonSpriteBatch target, int x, int y, int tintColorR, int tintColorG, int tintColorB, int tintColorA)
	{
		FontSprite[] msgFont = getFontString(msg);
		int space = 0;
		for (int j = 0; j < msgFont.length; j++)
		{
			FontSprite sprite = null;
			if (msgFont[j] == null)
			{
				space += spaceWidth;
			}
			else
			{
				sprite = msgFont[j];

				// Subtracting the "B" glyph's fy aligns every glyph relative to B. A glyph with fy
				// 3, when B has fy 5, is drawn at y minus 2.
				Bitmap.drawBitmap(target, sprite.bitmap, x + space, sprite.fy + y - referenceCharOffsetY, tintColorR, tintColorG, tintColorB, tintColorA);

				space += msgFont[j].fx;
			}
		}
	}
	
	public void drawString(String msg, PolygonSpriteBatch target, float x, float y)
	{
		// Truncates the coordinates to int and draws with all four tint components at 255.
		drawString(msg, target, (int)x, (int)y, 255, 255, 255, 255);
	}

	public void drawString(String msg, PolygonSpriteBatch target, float x, float y, int tintColorR, int tintColorG, int tintColorB)
	{
		drawString(msg, target, (int)x, (int)y, tintColorR, tintColorG, tintColorB, 255);
	}
}
