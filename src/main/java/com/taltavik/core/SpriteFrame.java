package com.taltavik.core;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.IOException;

/**
 * A cropped image region plus its offset within, and the size of, the untrimmed frame it came
 * from.
 */
public class SpriteFrame 
{
    public Bitmap2 region;
    public int offsetX;
    public int offsetY;
    public int originalWidth;
    public int originalHeight;

    public SpriteFrame() 
	{ }

    
    /**
     * Reads filename.sprites and filename.png. Each "<spr" tag needs x, y, w, h, fx, fy, fw and fh
     * in that order, because each search starts where the previous value ended. A missing or
     * non-integer value throws.
     */
    public static SpriteFrame[ ] loadFrames(String filename ) throws IOException
    {
        String desc = FileLoader.loadText(filename + ".sprites" );
        int spatPos=0;
        int noOfSprites=0;
        // First pass counts tags to size the array.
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
        // One source image is loaded; every frame crops from it.
        Bitmap2 source = new Bitmap2(filename + ".png" );
        spatPos=0;
        for( int frameId = 0; frameId < noOfSprites; frameId++)
        {
            frames[frameId]= new SpriteFrame();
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
            frames[frameId].offsetX = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fy=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].offsetY = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fw=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].originalWidth = Integer.parseInt(desc.substring(sx,e));
            sx = desc.indexOf("fh=\"",e)+4;
            e=desc.indexOf("\"",sx);
            frames[frameId].originalHeight = Integer.parseInt(desc.substring(sx,e));
            frames[frameId].region = Bitmap2.cropSprite( source ,  x, y, w, h);
            spatPos = desc.indexOf("<spr",e);
        }
        return frames;
    }



    /**
     * Builds new frames with copied, flipped sprites, and textures shared with the source. X
     * offsets are mirrored within the original width: width 64, offset 10 and region 40 give
     * 64-(10+40)=14. Y offsets are kept.
     */
    public static SpriteFrame[ ] flipHorizontal(SpriteFrame[ ] src )
    {
        SpriteFrame[ ] flip=new SpriteFrame[src.length];

        for (int x=0; x< src.length; x++)
        {
            flip[x]= new SpriteFrame();
            flip[x].region = new Bitmap2();
            flip[x].region.texture = src[x].region.texture;
            flip[x].region.fileName = src[x].region.fileName;
            flip[x].region.sprite = new Sprite(src[x].region.sprite);
            flip[x].region.sprite.b(!src[x].region.sprite.v(),!src[x].region.sprite.w());
            flip[x].offsetX = src[x].originalWidth - (src[x].offsetX + src[x].region.getWidth());
            flip[x].offsetY = src[x].offsetY;
            flip[x].originalWidth = src[x].originalWidth;
            flip[x].originalHeight = src[x].originalHeight;
        }
        return flip;
    }


}
