/*
 * Collectible coins that are set up at a tile cell, scroll with the map and are collected when
 * touched by an object whose stateType is 0. setup or setupWithVariant must run before update,
 * paint or collidesWith, because only init creates the animation and bounds. Each update moves the
 * coin, advances the animation and then refits bounds, so collision tests see the current
 * position. Type 31 coins can home in on the player, and mode 705 changes both scrolling and the
 * collection rule.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.core.Bitmap2;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;

public class Coin extends GameState
{
  public int variant;

  private boolean collected;
  /**
   * Shared by every coin: collect sets it to 0 for types other than 30, and resetLastHit puts it
   * back to -1.
   */
  public static int lastHitType = -1;

  public static void resetLastHit() {
    lastHitType = -1;
  }

  public Coin()
  {
    this.position = new Vector3();
  }

  /**
   * Leaves variant as it was, which is 0 on a new coin.
   */
  public void setup(int x0, int y0, int collectibleType) {
    init(x0, y0, collectibleType);
  }

  private void init(int x0, int y0, int collectibleType) {
    // Centres the coin in its tile: with tileSize 64 and x0 128, x becomes 160.
    this.position.x = (float)(TileMap.tileSize / 2 + x0);
    this.position.y = (float)(TileMap.tileSize / 2 + y0);
    this.stateType = collectibleType;

    this.animation = new Animation(this);

    if (this.stateType == 30) {
      this.animation.setFrameData(ResourceManager.bonusCoinFrames, 1000);
      this.animation.setFrameData(ResourceManager.bonusCoinSparkle, 500);
    } else {
      this.animation.setFrameData(ResourceManager.coinFrames, 1000);
      this.animation.setFrameData(ResourceManager.coinSparkle, 500);
    }
    this.frameIndex = 0; this.nextState = 0;
    this.bounds = new Rect(this, this.frameIndex, this.nextState);

    this.collected = false;
  }

  public void setupWithVariant(int x0, int y0, int collectibleType, int variant)
  {
    this.variant = variant;
    init(x0, y0, collectibleType);
  }

  @Override
  public void update(float dt)
  {
    if (GameplayScreen.modeId != 705) {
      this.position.y -= GameplayScreen.map.scrollVelocityY;
    }
    // Once collected is set it stays true, so a type 31 coin keeps homing after the stun ends, as
    // long as the player isn't falling.
    if (((GameplayScreen.player.stunned) || (this.collected)) && (!GameplayScreen.player.isFalling()) && (this.stateType == 31))
    {
      this.collected = true;
      // The difference is signed, so coins behind the player also pass; with screenWidth 800 the
      // limit is 240.
      if ((int)(this.position.x - GameplayScreen.player.position.x) < GameManager.screenWidth * 30 / 100)
      {
        Vector22 coinPos = new Vector22(GameplayScreen.map.scrollX + this.position.x, GameplayScreen.map.scrollY + this.position.y);
        Vector22 delta = Vector22.subtract(new Vector22(GameplayScreen.map.scrollX + GameplayScreen.player.position.x, GameplayScreen.map.scrollY + GameplayScreen.player.position.y), coinPos);

        // Both points carry the same scroll offset, which cancels in the subtraction; the zero
        // check avoids dividing by zero when the coin sits exactly on the player.
        float speed = delta.length();
        if (speed != 0.0F)
        {
          delta.x /= speed; delta.y /= speed;
        }
        float velocityScale = 2.0F * PlayerConstants.scale; Vector22 velocity = Vector22.scale(velocityScale, delta);
        // Each axis is truncated: direction (0.6, 0.8) at scale 1 gives velocity (1.2, 1.6) and a
        // step of (1, 1).
        this.position.x += (int)velocity.x; this.position.y += (int)velocity.y;
      }
    }
    this.position.x -= GameplayScreen.instance.scorePerFrame;

    this.animation.update();
    this.bounds.setFromObject(this, this.frameIndex, this.nextState);
  }

  @Override
  public void paint(PolygonSpriteBatch g)
  {
    Bitmap2.drawFrameAt(g, this.animation.frames[this.animation.currentAnim][this.animation.currentFrame], (int)this.position.x - this.animation.getWidth() / 2, (int)this.position.y - this.animation.getHeight() / 2);
  }

  @Override
  public boolean collidesWith(GameState other)
  {
    // collect and the mode 705 branches play animation 1, so this check stops one coin being
    // counted twice.
    if ((this.animation.currentAnim != 1) && (other.stateType == 0)) {
      if (GameplayScreen.modeId == 705) {
        if (this.variant == 301)
        {
          // In mode 705 the coin only counts when the player's animState matches the variant (301
          // with 101, 302 with 102), and this path adds no score.
          if (((DuckRunner)GameplayScreen.player).animState == 101) {
            GameplayScreen.instance.coinsCollected += 1;
            if (!SoundEffectManager.isPlaying(PlayerConstants.eventId531)) {
              SoundEffectManager.startSound(PlayerConstants.eventId531);
            }

            this.animation.play(1, false, 1);
          }
        } else if ((this.variant == 302) && 
          (((DuckRunner)GameplayScreen.player).animState == 102)) {
          GameplayScreen.instance.coinsCollected += 1;
          if (!SoundEffectManager.isPlaying(PlayerConstants.eventId531)) {
            SoundEffectManager.startSound(PlayerConstants.eventId531);
          }

          this.animation.play(1, false, 1);
        }
      }
      else {
        collect();
      }

    }

    return false;
  }

  private void collect() {
    // Type 30 adds 1 to score and coinsThisLevel and always starts its sound; other types add 2
    // and a coin, starting their sound only if it isn't already playing.
    if (this.stateType == 30) {
      GameplayScreen.instance.score += 1.0F;
      GameplayScreen.instance.coinsThisLevel += 1;
      SoundEffectManager.startSound(PlayerConstants.eventId530);
    } else {
      GameplayScreen.instance.score += 2.0F;
      GameplayScreen.instance.coinsCollected += 1;
      lastHitType = 0;

      if (!SoundEffectManager.isPlaying(PlayerConstants.eventId531)) {
        SoundEffectManager.startSound(PlayerConstants.eventId531);
      }
    }
    this.animation.play(1, false, 1);
  }

  @Override
  public void onKey(int key)
  {
    if (key == 1)
      ObjectManager.removeFlag = true;
  }

  @Override
  public void onEvent(int eventType, float eventVal, String eventName)
  {
  }
}
