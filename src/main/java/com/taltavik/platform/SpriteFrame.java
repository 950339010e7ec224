/*
 * Cuts a sprite sheet into frames. extractSpriteFrames counts the "<spr" tags in name.sprites,
 * then reads eight quoted attributes from each tag and cuts the x, y, w, h region from name.png.
 * The frame offset (fx, fy) and full size (fw, fh) go into the fields. flipSpriteHorizontally
 * makes mirrored copies of such frames.
 */
package com.taltavik.platform;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.IOException;

public class SpriteFrame 
{
    public Bitmap bitmap;
    public int fx;
    public int fy;
    public int width;
    public int height;

    public SpriteFrame() 
	{ }

    
    public static SpriteFrame[ ] extractSpriteFrames(String filename ) throws IOException
    {
        String desc = LoadResources.loadFileAsString(filename + ".sprites" );
        int spatPos=0;
        int noOfSprites=0;
        // First pass only counts tags, to size the array before any parsing.
        while( true )
        {
            spatPos = desc.indexOf("<spr",spatPos+1);
            if( spatPos != -1 )
            {
                noOfSprites += 1;
            }
            else
                break;
            }
        SpriteFrame[ ] frames = new SpriteFrame[noOfSprites];
        Bitmap source = new Bitmap(filename + ".png" );
        spatPos=0;
        for( int frameId = 0; frameId < noOfSprites; frameId++)
        {
            frames[frameId]= new SpriteFrame();
            // Attributes must follow the order x, y, w, h, fx, fy, fw, fh, because each search
            // starts at the previous value's closing quote. For example: <spr x="0" y="0" w="32"
            // h="32" fx="2" fy="4" fw="36" fh="36"/>. Each value runs from just past the key and
            // its quote to the next quote.
            spatPos = desc.indexOf("<spr",spatPos); // goto start of the next spr tag
            int sx = desc.indexOf("x=\"",spatPos)+3;
            int e=desc.indexOf("\"",sx);
            int x = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("y=\"",e)+3;
            e=desc.indexOf("\"",sx);
            int y = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("w=\"",e)+3;
            e=desc.indexOf("\"",sx);
            int w = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("h=\"",e)+3;
            e=desc.indexOf("\"",sx);
            int h = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fx=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].fx = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fy=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].fy = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fw=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].width = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fh=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].height = Integer.parseInt(desc.substring(sx,e));
            frames[frameId].bitmap = Bitmap.getImageRegion( source ,  x, y, w, h);
            spatPos = desc.indexOf("<spr",e);
        }
        return frames;
    }



    public static SpriteFrame[ ] flipSpriteHorizontally(SpriteFrame[ ] src )
    {
        SpriteFrame[ ] flip=new SpriteFrame[src.length];

        for (int x=0; x< src.length; x++)
        {
            flip[x]= new SpriteFrame();
            flip[x].bitmap = new Bitmap();
            // The image and path are shared with the source. The Sprite is copied so that only the
            // copy's X flip is toggled.
            flip[x].bitmap.image = src[x].bitmap.image;
            flip[x].bitmap.path = src[x].bitmap.path;
            flip[x].bitmap.sprite = new Sprite(src[x].bitmap.sprite);
            flip[x].bitmap.sprite.setFlip(!src[x].bitmap.sprite.isFlipX(),src[x].bitmap.sprite.isFlipY());
            // Mirrors the offset inside the full frame. With width 40, fx 4 and bitmap width 30,
            // the new fx is 40-(4+30) = 6.
            flip[x].fx = src[x].width - (src[x].fx + src[x].bitmap.getWidth());
            flip[x].fy = src[x].fy;
            flip[x].width = src[x].width;
            flip[x].height = src[x].height;
        }
        return flip;
    }


}
