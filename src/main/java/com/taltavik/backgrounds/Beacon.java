/*
 * A background marker that is placed at a point, drifts left each update by the gameplay screen's
 * scorePerFrame, and draws its current animation frame centred on that point. It never collides
 * with anything, and every key press raises ObjectManager.removeFlag.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;
import com.taltavik.world.Animation;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Vector3;

public class Beacon extends GameState
{

  public Beacon()
  {
    this.position = new Vector3();

    this.animation = new Animation(this);
    this.animation.setFrameData(ResourceManager.beaconFrames, 1000);
    this.stateType = 103;
  }

  public void place(int x0, int y0) {
    // Resets to the first frame of animation 0 before starting it, so a reused beacon doesn't
    // resume partway through its frames.
    this.animation.currentAnim = 0;
    this.animation.currentFrame = 0;
    this.position.x = (float)x0; this.position.y = (float)y0;
    this.animation.play(0, true, 1);
  }

  @Override
  public void update(float dt)
  {
    this.position.x -= GameplayScreen.instance.scorePerFrame;
    this.animation.update();
  }

  @Override
  public void paint(PolygonSpriteBatch g)
  {
    // Subtracting half the frame width and height centres the sprite on position.
    Bitmap2.drawFrameAt(g, this.animation.frames[this.animation.currentAnim][this.animation.currentFrame], (int)this.position.x - this.animation.getWidth() / 2, (int)this.position.y - this.animation.getHeight() / 2);
  }

  @Override
  public boolean collidesWith(GameState other)
  {
    return false;
  }

  @Override
  public void onKey(int key)
  {
    Log.logInfo(" ");
    ObjectManager.removeFlag = true;
  }

  @Override
  public void onEvent(int eventType, float eventVal, String eventName)
  {
  }
}
