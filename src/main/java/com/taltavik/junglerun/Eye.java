package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.PlatformService;
import com.taltavik.world.Animation;
import com.taltavik.world.Vector3;

/**
 * Coloured sparkle with a random scale, visible time and pause. It blinks on and off for as long
 * as it is rendered.
 */
public class Sparkle extends AnimatedActor
{
  int colorIndex;
  int colorR;
  int colorG;
  int colorB;
  int alpha;
  public float scaleX;
  public float scaleY;
  int lifetime;
  int fadeDuration;
  int frameCounter = 0;
  int pauseCounter = 0;

  /**
   * Allocates a new position and animation on every call. It also adds itself to the stage, which
   * must be a NightBackground or the cast throws. spawnWithFrames does not add itself.
   */
  public void spawn(int x0, int y0) {
    this.position = new Vector3();

    this.animation = new Animation(null);
    this.animation.setFrameData(ResourceManager.sparkleFrames, 600);
    this.frameRow = 42;
    this.position.x = (float)(TileMap.tileSize / 2 + x0);
    // Puts the frame's bottom edge at the tile's bottom edge.
    this.position.y = (float)(TileMap.tileSize + y0 - this.animation.getHeight() / 2);

    randomizeMotion();
    pickColor();
    ((NightBackground)GameplayScreen.instance.stage).objects.add(this);

    this.frameCounter = 0; this.pauseCounter = 0;
  }

  private void pickColor() {
    this.colorIndex = PlatformService.randomInt(5);
    // Only indices 0 to 4 are handled; any other value leaves the colour fields unchanged.
    switch (this.colorIndex) {
    case 0:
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

  public void spawnWithFrames(int x0, int y0, Bitmap2[] frames)
  {
    this.position = new Vector3();

    this.animation = new Animation(null);
    this.animation.setFrameData(frames, 600);
    this.frameRow = 42;
    this.position.x = (float)(TileMap.tileSize / 2 + x0);
    this.position.y = (float)(TileMap.tileSize + y0 - this.animation.getHeight() / 2);

    pickColor();

    randomizeMotion();
  }

  private void randomizeMotion() {
    // Dividing by 10.0F keeps the fraction, so a roll of 4 gives 0.4. Both axes get the same
    // value.
    this.scaleY = (this.scaleX = PlatformService.randomRange(4, 9) / 10.0F);
    this.lifetime = PlatformService.randomRange(800, 1500);
    this.fadeDuration = PlatformService.randomRange(100, 500);
  }

  @Override
  public void update()
  {
    this.position.y -= GameplayScreen.map.scrollVelocityY;
    // Moves at 30% of the coin speed. A scorePerFrame of 10 moves it 3 per update.
    this.position.x -= 30.0F * GameplayScreen.instance.scorePerFrame / 100.0F;
    this.animation.update();
  }

  /**
   * Advances the animation without moving the sparkle.
   */
  public void stop()
  {
    this.animation.update();
  }

  @Override
  public void render(PolygonSpriteBatch g)
  {
    this.frameCounter += 1;
    // Counting happens per render call, not per dt. A lifetime of 800 shows it for 49 calls (800 /
    // 16 = 50, minus one). A fadeDuration of 100 then hides it for 7 calls, because the check is
    // strictly greater than 6. After that both counters reset and the cycle repeats.
    if (this.frameCounter < this.lifetime / 16) {
      Bitmap2.drawFrameTransformed(g, this.animation.frames[this.animation.currentAnim][this.animation.currentFrame], (int)this.position.x - this.animation.getWidth() / 2, (int)this.position.y - this.animation.getHeight() / 2, 0.0F, 0.0F, 0.0F, this.scaleX, this.scaleY, this.colorR, this.colorG, this.colorB, this.alpha);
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
