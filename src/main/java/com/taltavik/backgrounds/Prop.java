/*
 * A map prop whose numeric stateType picks its sprites, collision insets, vertical placement and
 * reaction to the player. init must run first: it centres the prop in its tile, loads frames
 * through spawnChildren, picks the frameIndex and nextState pair in setSizeForType, builds bounds
 * from that pair, then places the prop against the tile edge. Each frame, update scrolls it with
 * the map and rebuilds the bounds, paint draws the frame plus chains for types 33 and 37, and
 * collidesWith dispatches on the type to handlers that mostly play animation row 1 while keeping
 * the bounds top fixed.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.Animation;
import com.taltavik.world.GameManager;
import com.taltavik.world.GameState;
import com.taltavik.world.ObjectManager;
import com.taltavik.world.Rect;
import com.taltavik.world.Vector3;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.Log;

public class Prop extends GameState
{
	/**
	 * Assigned only for type 37, from the object pool in spawnChildren, and read by openChildren.
	 */
	ChasingBird childLeft;
    ChasingBird childRight;
    /**
     * Despite the names these hold the animation's full width and height; they are set only for
     * types 15, 7 and 60, whose bounds methods take percentages of them.
     */
    float halfWidth;
    float halfHeight;

	public Prop()
	{
		position = new Vector3();
	}

	/**
	 * Adding half a tile to x and y puts the prop at the centre of its tile, for example x = 0
	 * with a 64-pixel tile gives position.x = 32.
	 */
	public void init(int x, int y, int type)
	{
		stateType = type;
		
		position.x = TileMap.TILE_SIZE/2 + x;
		position.y = TileMap.TILE_SIZE/2 + y;
		
		// The Animation must exist before spawnChildren loads its frames and before any getWidth
		// or getHeight call below.
		animation = new Animation(this);
		
		// set sprites for this type and spawn children
		spawnChildren(x,y);
		
		// set sizes for each type
		setSizeForType();
		// Built after setSizeForType so the Rect gets this type's frameIndex and nextState;
		// placeOnGround reads its height for types 33, 46 and 9.
		bounds = new Rect(this, frameIndex, nextState);
		
		// set position of props with tall sprites
		if (stateType == 15) {
			
			halfWidth = animation.getWidth() ;
            halfHeight = animation.getHeight() ;
			// The centre sits 45% of the sprite height back from TILE_SIZE + y; with a 64-pixel
			// tile, y = 128 and a 200-pixel sprite, position.y = 64 + 128 - 90 = 102.
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*45/100;
			setBoundsTall() ;
		}else if (stateType == 7) {
			
			halfWidth = animation.getWidth() ;
            halfHeight = animation.getHeight() ;
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*48/100;
			setBoundsNarrow() ;
		}else if (stateType == 60) {
			
			halfWidth = animation.getWidth() ;
            halfHeight = animation.getHeight() ;
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*30/100;
			setBoundsLeaning() ;
		}else {
			placeOnGround(y);
		}
	}
	


	/**
	 * Type 15 box, rebuilt by update each frame: 30% of the width each side of centre, from
	 * position.y to half the height beyond it.
	 */
	private void setBoundsTall() {
		bounds.left = position.x - halfWidth*30/100;
		bounds.right = position.x + halfWidth*30/100;
		bounds.bottom = position.y - halfHeight*0/100;
		bounds.top = position.y + halfHeight*50/100;
	}
	
	/**
	 * Type 7 box: a quarter of the width each side, from 2% of the height below position.y to half
	 * the height above it.
	 */
	private void setBoundsNarrow() {
		bounds.left = position.x - halfWidth/4;
		bounds.right = position.x + halfWidth/4;
		bounds.bottom = position.y - halfHeight*2/100;
		bounds.top = position.y + halfHeight/2;
	}

	/**
	 * Type 60 box is off-centre: 45% of the width toward smaller x but only 10% toward larger x,
	 * and half the height either way.
	 */
	private void setBoundsLeaning() {
		bounds.left = position.x - halfWidth*45/100;
		bounds.right = position.x + halfWidth*10/100;
		bounds.bottom = position.y - halfHeight*50/100;
		bounds.top = position.y + halfHeight*50/100;
	}

	/**
	 * Each branch sets the centre a fraction of the sprite or bounds height back from TILE_SIZE +
	 * y; types 33, 46 and 9 use the bounds height, which is why init builds the bounds first.
	 */
	private void placeOnGround(int y) {
		if (stateType == 33)
		{
			position.y = TileMap.TILE_SIZE +y - bounds.getHeight()/2;
		}else if (stateType == 3) {
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*40/100;
		}else if (stateType == 46) {
			position.y = TileMap.TILE_SIZE +y - bounds.getHeight()*40/100;
		}
		else if (stateType == 9)
		{
			position.y = TileMap.TILE_SIZE +y - bounds.getHeight()*40/100;
		}
		else if (stateType == 58)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*40/100;
		}
		else if(stateType == 55 || stateType == 57)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*46/100;
		}
		else if(stateType == 51 || stateType == 52 || stateType == 53)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*43/100;
		}
		else if(stateType == 56 || stateType == 59)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*40/100;
		}
		else if(stateType == 63)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*40/100;
		}
		else if(stateType == 64)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*48/100;
		}
		else if(stateType == 65)
		{
			position.y = TileMap.TILE_SIZE + y - animation.getHeight()*40/100;
		}
		else if (stateType == 60) {
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*5/100;
		}
		else if (stateType == 62) {
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*40/100;
		}
		else if (stateType == 47)
		{
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()*40/100;
		}
		else if (stateType == 37)
		{
			// Type 37 sits one extra tile further out, at 2 * TILE_SIZE + y minus half its height.
			position.y = TileMap.TILE_SIZE + TileMap.TILE_SIZE +y - animation.getHeight()*50/100;
		}
		else
		{
			position.y = TileMap.TILE_SIZE +y - animation.getHeight()/2;
		}
	}


	/**
	 * Picks the frameIndex and nextState pair that the Rect constructor and setFromObject take
	 * with this object; a type with no branch gets 0 and 0.
	 */
	private void setSizeForType()
	{
		if (stateType == 11)
		{
			frameIndex = 50;
	    	nextState = 10;
		}
		else if (stateType == 2)
		{
			frameIndex = 20;
	    	nextState = 0;
		}
		else if (stateType == 4)
		{
			frameIndex = 20;
	    	nextState = 0;
		}
		else if (stateType == 5)
		{
			frameIndex = 20;
	    	nextState = 0;
		}
		else if (stateType == 9)
		{
			frameIndex = 50;
	    	nextState = 10;
		}
		else if (stateType == 12)
		{
			frameIndex = 30;
	    	nextState = 10;
		}
		else if (stateType == 13)
		{
			frameIndex = 20;
	    	nextState = 10;
		}
		else if (stateType == 8)
		{
			frameIndex = 80;
	    	nextState = 0;
		}
		else if (stateType == 7)
		{
			frameIndex = 50;
	    	nextState = 0;
		}
		else if (stateType == 15)
		{
			// keeps the current values
		}
		else if (stateType == 37)
		{
			frameIndex = 10;
			nextState = 30;
		}
		else if (stateType == 3)
		{
			frameIndex = 30;
			nextState = 30;
		}
		else if (stateType == 10)
		{
			frameIndex = 10;
			nextState = 5;
		}
		else if (stateType == 14)
		{
			frameIndex = 20;
			nextState = 15;
		}
		else if (stateType == 46)
		{
			frameIndex = 35;
			nextState = 18;
		}
		else if (stateType == 47)
		{
			frameIndex = 25;
			nextState = 15;
		}
		else if (stateType == 58)
		{
			frameIndex = 30;
			nextState = 40;
		}
		else if (stateType == 55)
		{
			frameIndex = 20;
			nextState = 10;
		}
		else if (stateType == 57)
		{
			frameIndex = 10;
			nextState = 0;
		}
		else if (stateType == 51)
		{
			frameIndex = 40;
			nextState = 30;
		}
		else if (stateType == 52)
		{
			frameIndex = 40;
			nextState = 30;
		}
		else if (stateType == 53)
		{
			frameIndex = 40;
			nextState = 30;
		}
		else if (stateType == 56)
		{
			frameIndex = 40;
			nextState = 30;
		}
		else if (stateType == 59)
		{
			frameIndex = 25;
			nextState = 20;
		}
		else if (stateType == 63)
		{
			frameIndex = 10;
			nextState = 0;
		}
		else if (stateType == 64)
		{
			frameIndex = 20;
			nextState = 8;
		}
		else if (stateType == 65)
		{
			frameIndex = 20;
			nextState = 0;
		}
		else if (stateType == 65)
		{
			frameIndex = 20;
			nextState = 30;
		}
		else if (stateType == 62)
		{
			frameIndex = 20;
			nextState = 20;
		}
		else 
		{
			frameIndex = 0;
			nextState = 0;
		}
	}

	/**
	 * Loads the animation frames for the type through setBoneData, and for type 37 also takes two
	 * chasing birds from the pool.
	 */
	private void spawnChildren(int x, int y) {
		if(stateType == 7)
		{
			animation.setBoneData(ResourceManager.spawnAnimP, 200);
		} 
		else if(stateType == 8)
		{
			animation.setBoneData(ResourceManager.spawnAnimQ, 200);
		}
		else if(stateType == 15)
		{
			animation.setBoneData(ResourceManager.spawnAnimT, 200);
			// Type 15 gets two setBoneData calls; collidesWith acts on it only while currentRow is
			// not 1 and then plays row 1.
			animation.setBoneData(ResourceManager.spawnAnimU, 500);
		}
		else if(stateType == 37)
		{
			// top is TILE_SIZE + y, so the left bird starts at y and the right one half a tile
			// past top; with a 100-pixel tile at x = 0, y = 0 they start at (20, 0) and (78, 150).
			int top = TileMap.TILE_SIZE + y;
			animation.setBoneData(ResourceManager.dustSprites, 600);
			// left child
			childLeft = (ChasingBird) GameplayScreen.instance.objectPool.get(ChasingBird.class);
			childLeft.initialize(TileMap.TILE_SIZE*20/100 + x, top - TileMap.TILE_SIZE, 201, 201, GameManager.screenWidth*10/100);
			// Registered in ObjectManager.foregroundObjects; this prop only keeps the references
			// that openChildren uses.
			ObjectManager.foregroundObjects.add(childLeft);
			// right child
			childRight = (ChasingBird) GameplayScreen.instance.objectPool.get(ChasingBird.class);
			childRight.initialize(TileMap.TILE_SIZE*78/100 + x, TileMap.TILE_SIZE/2 + top, 203, 202, GameManager.screenWidth*20/100);
			ObjectManager.foregroundObjects.add(childRight);

			Log.logInfo("TileMap.TILE_SIZE : " + TileMap.TILE_SIZE);
		}
		else if(stateType == 12)
		{
			// Each bitmap of the pair goes in as its own one-element array over two setBoneData
			// calls, the same pattern types 61 and 62 follow.
			Bitmap2[] bmps = new Bitmap2[1];
			bmps[0] = ResourceManager.spawnPairS[0].bitmap;
			animation.setBoneData(bmps, 500);
			
			bmps = new Bitmap2[1];
			bmps[0] = ResourceManager.spawnPairS[1].bitmap;
			animation.setBoneData(bmps, 500);
		}
		else if(stateType == 61)
		{			
			Bitmap2[] bmps = new Bitmap2[1];
			bmps[0] = ResourceManager.spawnPairW[0].bitmap;
			animation.setBoneData(bmps, 500);
			
			bmps = new Bitmap2[1];
			bmps[0] = ResourceManager.spawnPairW[1].bitmap;
			animation.setBoneData(bmps, 500);
		}
		else if(stateType == 62)
		{			
			Bitmap2[] bmps = new Bitmap2[1];
			bmps[0] = ResourceManager.spawnPairX[0].bitmap;
			animation.setBoneData(bmps, 500);
			
			bmps = new Bitmap2[1];
			bmps[0] = ResourceManager.spawnPairX[1].bitmap;
			animation.setBoneData(bmps, 500);
		}
		else
		{
			// Any type not handled above takes its frames from spriteForType, with 1000 as the
			// second argument.
			animation.setBoneData(spriteForType(stateType), 1000);
		}
	}

	/**
	 * Maps a type to its ResourceManager sprite array; any type without a case, such as 8 or 37,
	 * leaves bmAnim null.
	 */
	public Bitmap2[] spriteForType(int type)
	{
		Bitmap2[] bmAnim = null;
		
		switch(type)
		{
			case 1 :
			{
				bmAnim = ResourceManager.type1Sprites;
				break;
			}
			case 2 :
			{
				bmAnim = ResourceManager.type2Sprites;
				break;
			}
			case 3 :
			{
				bmAnim = ResourceManager.type3Sprites;
				break;
			}
			case 4 :
			{
				bmAnim = ResourceManager.type4Sprites;
				break;
			}
			case 5 :
			{
				bmAnim = ResourceManager.type5Sprites;
				break;
			}
			case 6:
			{
				bmAnim = ResourceManager.type6Sprites;
				break;
			}
			case 9 :
			{
				bmAnim = ResourceManager.type9Sprites;
				break;
			}
			case 10:
			{
				bmAnim = ResourceManager.type10Sprites;
				break;
			}
			case 11:
			{
				bmAnim = ResourceManager.type11Sprites;
				break;
			}
			case 13:
			{
				bmAnim = ResourceManager.type13Sprites;
				break;
			}
			case 14:
			{
				bmAnim = ResourceManager.type14Sprites;
				break;
			}
			case 33:
			{
				bmAnim = ResourceManager.type33Sprites;
				break;
			}
			case 46:
			{
				bmAnim = ResourceManager.type46Sprites;
				break;
			}
			case 47:
			{
				bmAnim = ResourceManager.type47Sprites;
				break;
			}
			case 51 :
			{
				bmAnim = ResourceManager.type51Sprites;
				break;
			}
			case 52:
			{
				bmAnim = ResourceManager.type52Sprites;
				break;
			}
			case 53:
			{
				bmAnim = ResourceManager.type53Sprites;
				break;
			}
			case 55:
			{
				bmAnim = ResourceManager.type55Sprites;
				break;
			}
			case 56:
			{
				bmAnim = ResourceManager.type56Sprites;
				break;
			}
			case 57:
			{
				bmAnim = ResourceManager.type57Sprites;
				break;
			}
			case 58:
			{
				bmAnim = ResourceManager.type58Sprites;
				break;
			}
			case 59:
			{
				bmAnim = ResourceManager.type59Sprites;
				break;
			}
			case 60:
			{
				bmAnim = ResourceManager.type60Sprites;
				break;
			}
			case 63:
			{
				bmAnim = ResourceManager.type63Sprites;
				break;
			}
			case 64:
			{
				bmAnim = ResourceManager.type64Sprites;
				break;
			}
			case 65:
			{
				bmAnim = ResourceManager.type65Sprites;
				break;
			}
		}
		
		
		return bmAnim;
	}

	/**
	 * Scrolls as Barrier does, subtracting scorePerFrame from x and scrollVelocityY from y, then
	 * advances the animation before rebuilding the bounds from the new frame.
	 */
	@Override
	public void update (float delta)
	{
		position.y -= GameplayScreen.map.scrollVelocityY;
		position.x -= GameplayScreen.instance.scorePerFrame;
		animation.update();
		// Set bounds
		if (stateType == 15) 
		{
			setBoundsTall() ;
		}else if(stateType == 7) {
			setBoundsNarrow();
		}else if (stateType == 60) {
			setBoundsLeaning() ;
		}
		else
		{
			// Types without a custom box rebuild their bounds from the current frame and the
			// frameIndex and nextState pair.
			bounds.setFromObject(this, frameIndex, nextState);
		}		
	}

	@Override
	public void paint (PolygonSpriteBatch g)
	{
		// j counts chain links and is used by both branches; k is the first link index for type
		// 37.
		int j = 0;
		int k = 1;
		
		bounds.drawDebug(g, this);
		
		Bitmap2.drawFrameAt(g, animation.frames[animation.currentRow][animation.currentFrame], (int)position.x - animation.getWidth()/2, (int)position.y - animation.getHeight()/2); 
		
		// draw the caps and chain links on both sides
		if (stateType == 33) {
		
			// Each cap sits 30% of the bounds width from the centre, one on either side.
			float left = position.x - bounds.getWidth()*30/100;
			float top = position.y - ResourceManager.bridgeCap.getHeight() + animation.getHeight()*28/100;
			Bitmap2.drawAtFloat(g, ResourceManager.bridgeCap, left - ResourceManager.bridgeCap.getWidth()/2, top);
			
			// get the number of chain links to draw
			float yOffset = top;
			// Counts links until one passes y = 0: with top = 100 and a 30-pixel link, yOffset
			// goes 70, 40, 10, -20, so j = 4 and the last link is drawn across 0.
			while (yOffset >= 0) {
				yOffset -= ResourceManager.bridgeLink.getHeight();
				j++;
			}
			
			// draw the links on the left side
			for (int i=1; i<=j; i++) {
				Bitmap2.drawAtFloat(g, ResourceManager.bridgeLink, left - ResourceManager.bridgeLink.getWidth()/2, top-(ResourceManager.bridgeLink.getHeight()*i));
			}
			
			float right = position.x + bounds.getWidth()*30/100;
			top = position.y - ResourceManager.bridgeCap.getHeight() + animation.getHeight()*28/100;
			Bitmap2.drawAtFloat(g, ResourceManager.bridgeCap, right - ResourceManager.bridgeCap.getWidth()/2, top);
			
			// The right cap uses the same top, so the left side's link count j is reused.
			for (int i=1; i<=j; i++) {
				Bitmap2.drawAtFloat(g, ResourceManager.bridgeLink, right - ResourceManager.bridgeLink.getWidth()/2, top-(ResourceManager.bridgeLink.getHeight()*i));
			}
			
		} else if (stateType == 37) {
			// draw a single chain above the prop
			float left = position.x + animation.getWidth()*10/100 ;
			float top = position.y - animation.getHeight()*50/100 ;
			float yOffset = top ;
			while (yOffset>= 0) {
				yOffset -= ResourceManager.chainLink.getHeight() ;
				j++ ;
			}
			
			// Same counting as type 33, but for one chain placed 10% of the width from the centre,
			// starting at the sprite's half-height edge.
			for (int i=k; i<=j; i++) {
				Bitmap2.drawAtFloat(g, ResourceManager.chainLink, left - ResourceManager.chainLink.getWidth()/2, top - (ResourceManager.chainLink.getHeight()*i)) ;
			}
			

		}
		
	}

	/**
	 * Wherever a branch casts otherEntity, it must be a PlayerController. Only type 1 returns
	 * true; every other path, including any contact while the player is flying, returns false.
	 */
	@Override
	public boolean collidesWith(GameState otherEntity)
	{
		if(GameplayScreen.player.flying)
		{
			
		}else if((stateType == 8 || stateType == 7))
		{
			releaseGrab(otherEntity) ;
		}
		else if(stateType == 15 && animation.currentRow != 1)
		{
			onPlayerLanded(otherEntity) ;
		}
		else if(stateType == 12 && animation.currentRow != 1)
		{
			launchUp() ;
		}
		else if(stateType == 37 )
		{
			openChildren() ;
		}
		else if(stateType == 1)
		{
			// Type 1 traps the player unless the player is in the eagleRiddingAnim row: a walking
			// player plays the trapped animation, and trapCounter resets to 0 either way.
			if(GameplayScreen.player.animation.currentRow != PlayerConstants.eagleRiddingAnim)
			{
				if(((PlayerController)otherEntity).isWalking())
				{
					((PlayerController)otherEntity).playTrapped();
				}
				((PlayerController)otherEntity).trapCounter = 0;
				SoundEffectManager.startSound(PlayerConstants.eventId515);
				return true;
			}
		} 
		else if(stateType == 60)
		{
			onTouchPlayer();
		}
		else if(stateType == 61)
		{
			onCollisionPush();
		}
		else if(stateType == 62)
		{
			onCollisionStart();
		}
		return false;
	}
	
	/**
	 * Type 62 on first contact plays row 1 with the bounds top held in place and starts a sound;
	 * the currentRow guard stops it repeating.
	 */
	private void onCollisionStart() 
	{
		if(animation.currentRow != 1)
		{
			// bounds.top is the edge held fixed: once the new frame resizes the bounds, the centre
			// moves to that edge minus half the new height, so top 300 with a new height of 80
			// gives position.y = 260.
			float currentBottom = bounds.top;
			animation.play(1, false, 1);
			bounds.setFromObject(this, frameIndex, nextState);
			position.y = currentBottom - bounds.getHeight()/2 ;
			SoundEffectManager.startSound(PlayerConstants.eventId513);
		}
	}

	/**
	 * Type 61 makes the same anchored switch to row 1 as onCollisionStart, without the sound.
	 */
	private void onCollisionPush() 
	{
		if(animation.currentRow != 1)
		{
			float currentBottom = bounds.top;
			animation.play(1, false, 1);
			bounds.setFromObject(this, frameIndex, nextState);
			position.y = currentBottom - bounds.getHeight()/2 ;
		}
	}

	/**
	 * Type 60 makes the player slip off, with a sound, unless the player is being pulled or is in
	 * the eagleRiddingAnim row.
	 */
	private void onTouchPlayer() {
		if(!GameplayScreen.player.isBeingPulled())
		{
			if(GameplayScreen.player.animation.currentRow != PlayerConstants.eagleRiddingAnim)
			{
				SoundEffectManager.startSound(PlayerConstants.eventId508);
				GameplayScreen.player.slipOff();
			}
		}
		
	}

	/**
	 * Type 37 starts each bird chasing unless that bird's animation is on row 1; both children
	 * must have been set by spawnChildren.
	 */
	private void openChildren() { 
		if(childLeft.animation.currentRow != 1)
		{
			childLeft.chasing = true ;
		}
		if(childRight.animation.currentRow != 1)
		{
			childRight.chasing = true ;
		}
	}

	/**
	 * Type 12 plays row 1 anchored at its bounds top, then shifts one whole tile along x;
	 * collidesWith calls it only while currentRow is not 1.
	 */
	private void launchUp() {
		playAnimation(this, 1, false, 1);
		position.x += TileMap.TILE_SIZE ;
		SoundEffectManager.startSound(PlayerConstants.eventId513);
	}

	/**
	 * Type 15, unless the player is in the eagleRiddingAnim row: plays row 1 anchored, shifts half
	 * a tile along x, kills a player on the ground, otherwise turns a negative hitBox.bottom
	 * positive, and resets grabCounter to 0.
	 */
	private void onPlayerLanded(GameState otherEntity) {
		if(GameplayScreen.player.animation.currentRow != PlayerConstants.eagleRiddingAnim)
		{
			SoundEffectManager.startSound(PlayerConstants.eventId513);
			playAnimation(this, 1, false, 1);
			position.x += TileMap.TILE_SIZE/2 ;
			if(PlayerController.onGround)
				((PlayerController)otherEntity).playDeathAnim() ;
			else if (((PlayerController)otherEntity).hitBox.bottom < 0)
			{
				((PlayerController)otherEntity).hitBox.bottom = Math.abs(((PlayerController)otherEntity).hitBox.bottom) ;
			}
			
			((PlayerController)otherEntity).grabCounter = 0 ;

		}

	}

	/**
	 * Types 7 and 8 act only when otherEntity has stateType 0 and a nonzero grabCounter, is not in
	 * the onFireAnim row, and the player is not in the eagleRiddingAnim row; the stateType test
	 * runs first, so the casts come after it.
	 */
	private static void releaseGrab(GameState otherEntity) {
		if(((otherEntity).stateType == 0 && ((PlayerController)otherEntity).grabCounter != 0) && ((PlayerController)otherEntity).animation.currentRow != PlayerConstants.onFireAnim
				&& GameplayScreen.player.animation.currentRow != PlayerConstants.eagleRiddingAnim)
		{
			// A player off the ground gets a non-negative hitBox.bottom, and a grounded walking
			// player dies; grabCounter resets in every case that passes the test.
			if(!PlayerController.onGround)
				((PlayerController)otherEntity).hitBox.bottom = Math.abs(((PlayerController)otherEntity).hitBox.bottom) ;
			else if(GameplayScreen.player.isWalking())
				((PlayerController)otherEntity).playDeathAnim();
			((PlayerController)otherEntity).grabCounter = 0 ;
		}
	}


	/**
	 * Plays animId on the object while holding its bounds top fixed, as onCollisionStart does; the
	 * object's bounds must already exist, since this reads and rebuilds them.
	 */
	public void playAnimation(GameState object, int animId, boolean loop, int playMode)
	{
		float currentBottom = object.bounds.top;
		object.animation.play(animId, loop, playMode);
		object.bounds.setFromObject(object, object.frameIndex, object.nextState);
		object.position.y = currentBottom - object.bounds.getHeight()/2 ;
	}

	@Override
	public void onEvent(int id, float f, String s) {}

	@Override
	public void onKey (int keyCode)
	{

	}

}
