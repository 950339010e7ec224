/*
 * Sparkle decoration that drifts left at 30% of the game speed, follows vertical scroll and blinks
 * on its own random timing. initializeObject and spawnWithFrames both build a fresh position and
 * animation, pick a colour, and randomise scale and timing. Only initializeObject adds the sparkle
 * to the night mode's object list. paintObject counts render calls to alternate drawn and hidden
 * phases.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.Point;

/**
 * Coloured sparkle with a random scale, visible time and pause. It blinks on and off for as long
 * as it is rendered.
 */
public class Eye extends DecorationGameObject
{
  /**
   * Index rolled by pickColor; the four fields below hold its tint, with alpha 255 for every
   * handled index.
   */
  int colorIndex;
  int colorR;
  int colorG;
  int colorB;
  int alpha;
  public float scaleX;
  public float scaleY;
  /**
   * paintObject divides both by 16 to get counts of render calls; for example, lifetime 1500 gives
   * 93 and fadeDuration 500 gives 31.
   */
  int lifetime;
  int fadeDuration;
  int frameCounter = 0;
  int pauseCounter = 0;

  /**
   * Allocates a new position and animation on every call. It also adds itself to the stage, which
   * must be a modeNight or the cast throws. spawnWithFrames does not add itself.
   */
  public void initializeObject(int x0, int y0) {
    this.position = new Point();

    this.imageSet = new FrameImageSet(null);
    this.imageSet.addState(BitmapCacher.eye, 600);
    this.ID = 42;
    // Half a tile centres the sparkle horizontally on its tile.
    this.position.x = (float)(TileMap.TILE_SIZE / 2 + x0);
    // Puts the frame's bottom edge at the tile's bottom edge.
    this.position.y = (float)(TileMap.TILE_SIZE + y0 - this.imageSet.getHeight() / 2);

    randomizeMotion();
    pickColor();
    ((modeNight)viewGamePlay.instance.currentMode).objects.addElement(this);

    // Restarting both counters makes the first blink start visible; spawnWithFrames leaves them as
    // they were.
    this.frameCounter = 0; this.pauseCounter = 0;
  }

  private void pickColor() {
    this.colorIndex = PlatformService.nextInt(5);
    // Only indices 0 to 4 are handled; any other value leaves the colour fields unchanged.
    switch (this.colorIndex) {
    case 0:
      // Case 0 is yellow-green, 1 yellow, 2 red, 3 cyan and 4 blue, all fully opaque.
      this.colorR = 165; this.colorG = 255; this.colorB = 0;
      this.alpha = 255; break;
    case 1:
      this.colorR = 255; this.colorG = 255; this.colorB = 0;
      this.alpha = 255; break;
    case 2:
      this.colorR = 255; this.colorG = 22; this.colorB = 2;
      this.alpha = 255; break;
    case 3:
      this.colorR = 0; this.colorG = 255; this.colorB = 255;
      this.alpha = 255; break;
    case 4:
      this.colorR = 25; this.colorG = 0; this.colorB = 255;
      this.alpha = 255;
    }
  }

  public void spawnWithFrames(int x0, int y0, Bitmap[] frames)
  {
    this.position = new Point();

    this.imageSet = new FrameImageSet(null);
    this.imageSet.addState(frames, 600);
    this.ID = 42;
    this.position.x = (float)(TileMap.TILE_SIZE / 2 + x0);
    this.position.y = (float)(TileMap.TILE_SIZE + y0 - this.imageSet.getHeight() / 2);

    pickColor();

    randomizeMotion();
  }

  private void randomizeMotion() {
    // Dividing by 10.0F keeps the fraction, so a roll of 4 gives 0.4. Both axes get the same
    // value.
    this.scaleY = (this.scaleX = PlatformService.nextInt(4, 9) / 10.0F);
    // With lifetime 800 to 1500, the visible phase lasts about 49 to 92 render calls. With
    // fadeDuration 100 to 500, the hidden phase lasts about 7 to 32 calls.
    this.lifetime = PlatformService.nextInt(800, 1500);
    this.fadeDuration = PlatformService.nextInt(100, 500);
  }

  @Override
  public void updateObject()
  {
    this.position.y -= viewGamePlay.map.VerticleScrollSpeed;
    // Moves at 30% of the coin speed. A speed of 10 moves it 3 per update.
    this.position.x -= 30.0F * viewGamePlay.instance.speed / 100.0F;
    this.imageSet.updateFrame();
  }

  /**
   * Advances the animation without moving the sparkle.
   */
  public void stop()
  {
    this.imageSet.updateFrame();
  }

  @Override
  public void paintObject(PolygonSpriteBatch g)
  {
    this.frameCounter += 1;
    // Counting happens per render call, not per dt. A lifetime of 800 shows it for 49 calls (800 /
    // 16 = 50, minus one). A fadeDuration of 100 then hides it for 7 calls, because the check is
    // strictly greater than 6. After that both counters reset and the cycle repeats.
    if (this.frameCounter < this.lifetime / 16) {
      // The frame is drawn centred on position, with the randomised scale, tint and alpha.
      Bitmap.drawSprite(g, this.imageSet.spriteFrames[this.imageSet.currentState][this.imageSet.currentFrame], (int)this.position.x - this.imageSet.getWidth() / 2, (int)this.position.y - this.imageSet.getHeight() / 2, 0.0F, 0.0F, 0.0F, this.scaleX, this.scaleY, this.colorR, this.colorG, this.colorB, this.alpha);
    }
    else
    {
      this.pauseCounter += 1;
      if (this.pauseCounter > this.fadeDuration / 16) {
        this.pauseCounter = 0; this.frameCounter = 0;
      }
    }
  }
}
