/*
 * Places, animates, scrolls and resolves collisions for one map obstacle, with its behaviour
 * chosen by its numeric ID. initializeObject centres the object on its tile, loads animation
 * states for the ID, picks collision shrink percentages and builds the collision rectangle. It
 * then settles the vertical position against the tile's far edge. Each frame, updateObject moves
 * the object by the gameplay scroll speeds and rebuilds the rectangle, and paintObject draws the
 * current frame plus ropes for IDs 33 and 37. onCollision dispatches to a per-ID reaction that
 * changes the player or this object, and only the trap, ID 1, can report true.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.FrameImageSet;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;

public  class Obstracle extends GameObject {
	/**
	 * Image size cached only for IDs 15, 7 and 60, whose collision rectangles are computed by hand
	 * from it rather than from shrink percentages.
	 */
	float obstracleWidth ;
	float obstracleHeight ;
	/**
	 * The two chasing birds spawned for the nest; they are assigned only when ID is 37.
	 */
	ChasingBird bird1 ;
	ChasingBird bird2 ;
	public Obstracle(){
		position = new Point();
	}
	
	public void initialize(){ 		
	}
	
	public  void initializeObject(){
		
	}
	
	/**
	 * The order is required: states must be added before any image size is read, and shrink
	 * percentages must be set before the CollisionRect is built from them. The rect must exist
	 * before positionBasedOnObstracle, which reads its height for IDs 33, 46 and 9. The first two
	 * assignments put the object at the centre of the tile whose origin is posX, posY.
	 */
	public void initializeObject(  int posX, int posY, int ID){
		this.ID = ID;
		position.x = posX + TileMap.TILE_SIZE / 2  ;
		position.y = posY + TileMap.TILE_SIZE / 2 ;
		
		imageSet = new FrameImageSet(this);	
		addStatesBasedOnObstracleType(posX  ,posY);
		shrinkBasedOnObstracleType();
		
		collisionRect =new CollisionRect(this, shrinkPercentX, shrinkPercentY);
		if(ID == 15) {
			obstracleWidth = imageSet.getWidth();
			obstracleHeight = imageSet.getHeight();
			// For the torch, wood fire and mud, y is recomputed from the image height; e.g. with
			// TILE_SIZE 64, posY 128 and image height 100, 45% gives 192 - 45 = 147.
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 45 / 100;			
			// The manual rect is built from the final position, so it must come after the y
			// adjustment.
			defineCollisionRectManuallyForTorch();
		} else if(ID == 7){			
				obstracleWidth = imageSet.getWidth();
				obstracleHeight = imageSet.getHeight();
				position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 48 / 100;			
				defineCollisionRectManuallyForWoodFire();
		} else if(ID == 60){			
			obstracleWidth = imageSet.getWidth();
			obstracleHeight = imageSet.getHeight();
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 30 / 100;			
			defineCollisionRectManuallyForMud();
	} else {
			positionBasedOnObstracle(posY);	
		}
	}
	
	
	/**
	 * Torch hitbox spans the middle 60% of the width and only the half past the centre: for width
	 * 100 and height 80 at (500, 300) it is left 470, right 530, top 300, bottom 340.
	 */
	private void defineCollisionRectManuallyForTorch() {
		collisionRect.left = position.x - obstracleWidth * 30/100;
		collisionRect.right = position.x + obstracleWidth * 30/100; 
		collisionRect.top = position.y - obstracleHeight * 0/100;
		collisionRect.bottom = position.y + obstracleHeight * 50/100; 
	}
	
	/**
	 * Wood-fire hitbox covers the middle half of the width and runs from 2% of the height before
	 * the centre to the image edge; e.g. width 120 and height 100 at (400, 200) give 340..460 by
	 * 198..250.
	 */
	private void defineCollisionRectManuallyForWoodFire() {
		collisionRect.left = position.x - obstracleWidth /4;
		collisionRect.right = position.x + obstracleWidth /4;
		collisionRect.top = position.y - obstracleHeight * 2/100;
		collisionRect.bottom = position.y + obstracleHeight /2;
	}
	
	/**
	 * Mud hitbox is lopsided, reaching 45% of the width to one side of the centre but only 10% to
	 * the other, over the full height; width 200 at x 600 gives left 510, right 620.
	 */
	private void defineCollisionRectManuallyForMud() {
		collisionRect.left = position.x - obstracleWidth * 45/100;
		collisionRect.right = position.x + obstracleWidth * 10/100;
		collisionRect.top = position.y - obstracleHeight * 50/100;
		collisionRect.bottom = position.y + obstracleHeight * 50/100;
	}

	/**
	 * Every branch computes posY + TILE_SIZE minus a share of a height; at 50% of the image height
	 * the edge at position.y + h/2 meets the tile's far edge exactly, and smaller shares push the
	 * object further past it. With TILE_SIZE 64, posY 0 and image height 80, the default gives 64
	 * - 40 = 24, while 40% gives 64 - 32 = 32. IDs 33, 46 and 9 measure against the collision
	 * rectangle's height instead of the image's.
	 */
	private void positionBasedOnObstracle(int posY) {
		if(ID == 33) {
			position.y = posY + TileMap.TILE_SIZE - collisionRect.getHeight() / 2	;
		} else	if(ID == 3) {
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 46) {
			position.y = posY + TileMap.TILE_SIZE - collisionRect.getHeight() * 40/ 100	;
		} else	if(ID == 9){
			position.y = posY + TileMap.TILE_SIZE - collisionRect.getHeight() * 40/ 100	;
		} else	if(ID == 58){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 55 || ID == 57){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 46 / 100	;
		} else	if(ID == 51 || ID == 52 || ID == 53){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 43 / 100	;
		} else	if(ID == 56 || ID == 59){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 63){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 64){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 48 / 100	;
		} else	if(ID == 65){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 60){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 5 / 100	;
		} else	if(ID == 62){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 47){
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight() * 40 / 100	;
		} else	if(ID == 37){
			// The nest sits one extra tile further along y, matching the shifted posy used when
			// placing its birds.
			int y = posY + TileMap.TILE_SIZE;
			position.y = y + TileMap.TILE_SIZE - imageSet.getHeight() * 50 /100	;
		} else {
			position.y = posY + TileMap.TILE_SIZE - imageSet.getHeight()  /2	;
		}
	}
	

	/**
	 * The percentages are passed to CollisionRect and calcCollisionRect to size the hitbox
	 * relative to the image, and unlisted IDs get 0, 0. The torch branch leaves the current values
	 * untouched because its rect is overwritten by hand right after construction.
	 */
	private void shrinkBasedOnObstracleType() {
		if(ID == 11)  {shrinkPercentX = 50; shrinkPercentY = 10;}
		else if(ID == 2 ){shrinkPercentX = 20; shrinkPercentY = 0;}
		else if(ID == 4 ){shrinkPercentX = 20; shrinkPercentY = 0;}
		else if(ID == 5 ){shrinkPercentX = 20; shrinkPercentY = 0;}
		else if( ID == 9){shrinkPercentX = 50; shrinkPercentY = 10;}
		else if(ID == 12) {shrinkPercentX = 30; shrinkPercentY = 10 ;}
		else if(ID == 13){shrinkPercentX = 20; shrinkPercentY = 10;}
		else if(ID == 8){shrinkPercentX = 80; shrinkPercentY = 0;}
		else if(ID == 7){shrinkPercentX = 50; shrinkPercentY = 0;}
		else if(ID == 15){ }
		else if(ID == 37){shrinkPercentX = 10; shrinkPercentY = 30;}
		else if( ID == 3){shrinkPercentX = 30; shrinkPercentY = 30;}
		else if(ID == 10){shrinkPercentX = 10; shrinkPercentY = 5;} 
		else if(ID == 14){shrinkPercentX = 20; shrinkPercentY = 15;}		
		else if(ID == 46){shrinkPercentX = 35; shrinkPercentY = 18;}
		else if(ID == 47){shrinkPercentX = 25; shrinkPercentY = 15;}
		else if(ID == 58){shrinkPercentX = 30; shrinkPercentY = 40;}
		else if(ID == 55){shrinkPercentX = 20; shrinkPercentY = 10;}
		else if(ID == 57){shrinkPercentX = 10; shrinkPercentY = 0;}		
		else if(ID == 51){shrinkPercentX = 40; shrinkPercentY = 30;}
		else if(ID == 52){shrinkPercentX = 40; shrinkPercentY = 30;}
		else if(ID == 53){shrinkPercentX = 40; shrinkPercentY = 30;}
		else if(ID == 56){shrinkPercentX = 40; shrinkPercentY = 30;}
		else if(ID == 59){shrinkPercentX = 25; shrinkPercentY = 20;}
		else if(ID == 63){shrinkPercentX = 10; shrinkPercentY = 0;}
		else if(ID == 64){shrinkPercentX = 20; shrinkPercentY = 8;}
		else if(ID == 65){shrinkPercentX = 20; shrinkPercentY = 0;}
		else if(ID == 65){shrinkPercentX = 20; shrinkPercentY = 30;}
		else if(ID == 62){shrinkPercentX = 20; shrinkPercentY = 20;}
		else {shrinkPercentX = 0; shrinkPercentY = 0;}
	}

	
	
	/**
	 * Builds the animation states whose indices the collision code relies on. For the torch, pot,
	 * tortoise and scarecrow, state 0 is the intact look and state 1 the broken or triggered look,
	 * which is why their handlers test currentState != 1. IDs without a branch get a single state
	 * from getObstracleBitmap with the value 1000.
	 */
	private void addStatesBasedOnObstracleType(int posX, int posY) {
		if(ID == 7) {
			imageSet.addState(BitmapCacher.woodFireSpriteFrames,200);
		} else if(ID == 8) {
			imageSet.addState(BitmapCacher.leavesFireSpriteFrames,200);
		} else if(ID == 15) {
			imageSet.addState(BitmapCacher.torchBurningSpriteFrame,200);
			imageSet.addState(BitmapCacher.torchBrokenSpriteFrame,500);
		} else if(ID == 37) {
			int posy = posY + TileMap.TILE_SIZE;
			imageSet.addState(BitmapCacher.nestBitmap,600);
			 
			 /* Initializing Birds For Nest  */
			 bird1 = (ChasingBird)viewGamePlay.instance.pool.newObject(ChasingBird.class);
			 // Both birds are placed relative to the nest's shifted row, and the last argument is
			 // 10% and 20% of the screen width respectively. They go into
			 // gameObjectListToDrawOnPlayer; this object's paintObject never draws them.
			 bird1.initializeObject(posX + 20 * TileMap.TILE_SIZE / 100 , posy - TileMap.TILE_SIZE , 201, 201, GameManager.screenWidth * 10 / 100);    // Left Eagle according to the Image
			 GameObjectManager.gameObjectListToDrawOnPlayer.addElement(bird1);
			 
			 bird2 = (ChasingBird)viewGamePlay.instance.pool.newObject(ChasingBird.class);
			 bird2.initializeObject(posX  + 78 * TileMap.TILE_SIZE / 100   , posy + TileMap.TILE_SIZE / 2, 203, 202, GameManager.screenWidth * 20 / 100);   // Right Eagle according to the Image
			 GameObjectManager.gameObjectListToDrawOnPlayer.addElement(bird2);
			 Debug.print("TileMap.TILE_SIZE : "+TileMap.TILE_SIZE);
		} else if(ID == 12) {			
			// A single-frame state is built by wrapping one frame's bitmap in its own array: frame
			// 0 for the standing pot and frame 1 for the broken one.
			Bitmap[] potStill = new Bitmap[1];
			potStill[0] = BitmapCacher.potSpriteFrames[0].bitmap;
			imageSet.addState(potStill,500);
			
			Bitmap[] potBroken = new Bitmap[1];
			potBroken[0] = BitmapCacher.potSpriteFrames[1].bitmap;
			imageSet.addState(potBroken,500);
		} else if(ID == 61) {			
			Bitmap[] tortoiseWalk = new Bitmap[1];
			tortoiseWalk[0] = BitmapCacher.tortoiseSpriteFrames[0].bitmap;
			imageSet.addState(tortoiseWalk,500);
			
			Bitmap[] tortoiseClosed = new Bitmap[1];
			tortoiseClosed[0] = BitmapCacher.tortoiseSpriteFrames[1].bitmap;
			imageSet.addState(tortoiseClosed,500);
		} else 	if(ID == 62) {			
			Bitmap[] skareCrowStand = new Bitmap[1];
			skareCrowStand[0] = BitmapCacher.skareCrowSpriteFrames[0].bitmap;
			imageSet.addState(skareCrowStand,500);
			
			Bitmap[] skareCrowDown = new Bitmap[1];
			skareCrowDown[0] = BitmapCacher.skareCrowSpriteFrames[1].bitmap;
			imageSet.addState(skareCrowDown,500);
		}else {
			imageSet.addState(getObstracleBitmap(ID),1000);
		}
	}

	/**
	 * Maps a tile ID to its cached frames; IDs built elsewhere (7, 8, 12, 15, 37, 61, 62) and any
	 * unknown ID yield null.
	 */
	public Bitmap[] getObstracleBitmap( int tileID) {
		Bitmap[] bitmap;
		switch(tileID ){
		case 1:
			bitmap = BitmapCacher.trapBitmap;
			break;
		case 2:
			bitmap = BitmapCacher.stoneForestBitmap;
			break;
		case 3:
			bitmap = BitmapCacher.crateBitmap;
			break;
		case 4:
			bitmap = BitmapCacher.stoneBeachBitmap;
			break;
		case 5:
			bitmap = BitmapCacher.moaiBitmap;
			break;
		case 6:
			bitmap = BitmapCacher.trunkBitmap;
			break;
		case 9:
			bitmap = BitmapCacher.halfTreeTrunkBitmap;
			break;
		case 10:
			bitmap = BitmapCacher.stoneClimbingBitmap;
			break;
		case 11:
			bitmap = BitmapCacher.skullBitmap;
			break;
		case 13:
			bitmap = BitmapCacher.pillerBitmap;
			break;
		case 14:
			bitmap = BitmapCacher.trunkForestBitmap;
			break;
		case 33:
			bitmap = BitmapCacher.bambooBitmap;
			break;
		case 46:
			bitmap = BitmapCacher.helicopterBitmap;
			break;
		case 47:
			bitmap = BitmapCacher.cageBitmap;
			break;			
		case 51:
			bitmap = BitmapCacher.caveStone1Bitmap;
			break;
		case 52:
			bitmap = BitmapCacher.caveStone2Bitmap;
			break;
		case 53:
			bitmap = BitmapCacher.caveStone3Bitmap;
			break;
		case 55:
			bitmap = BitmapCacher.boatBitmap;
			break;
		case 56:
			bitmap = BitmapCacher.shellBitmap;
			break;
		case 57:
			bitmap = BitmapCacher.brokenBoatBeachBitmap;
			break;
		case 58:
			bitmap = BitmapCacher.barelBitmap;
			break;
		case 59:
			bitmap = BitmapCacher.woodenBoxBitmap;
			break;
		case 60:
			bitmap = BitmapCacher.mudBitmap;
			break;
		case 63:
			bitmap = BitmapCacher.caveSkeletonBitmap;
			break;
		case 64:
			bitmap = BitmapCacher.stoneBeach2Bitmap;
			break;
		case 65:
			bitmap = BitmapCacher.stoneBeach3Bitmap;
			break;
			default:
				bitmap = null;
		
		}
		
		return bitmap;
	}
	/**
	 * Moves the obstacle with the world each frame: x by the gameplay speed and y by the map's
	 * vertical scroll speed. The hand-made rects for IDs 15, 7 and 60 hold absolute coordinates
	 * taken from position, so they must be rebuilt here or they would stay where the obstacle
	 * spawned; every other ID recalculates from its shrink percentages.
	 */
	public void updateObject(float deltaTime){
		position.y -= viewGamePlay.map.VerticleScrollSpeed ;
		position.x -= viewGamePlay.instance.speed;
		imageSet.updateFrame();
		
		if(ID == 15) {
				defineCollisionRectManuallyForTorch();	
		}else if(ID == 7){
				defineCollisionRectManuallyForWoodFire();	
		}else if(ID == 60){
			defineCollisionRectManuallyForMud();	
		} else {			
			collisionRect.calcCollisionRect(this, shrinkPercentX, shrinkPercentY);
		}
	}
	
	public void paintObject(PolygonSpriteBatch g) {	
		collisionRect.drawCollisionRect(g, this);		
		// The current frame is drawn centred on position, so position is the image centre
		// throughout this class.
		Bitmap.drawSprite(g, imageSet.spriteFrames[imageSet.currentState][imageSet.currentFrame],
				(int)position.x - (imageSet.getWidth() / 2 ),	(int)position.y - (imageSet.getHeight() / 2) );
		
			// Bamboo (ID 33) hangs from two ropes set 30% of the rect width either side of centre,
			// each with an end piece extended by repeated segments toward coordinate 0.
			if(ID == 33){
				float x = position.x - collisionRect.getWidth() * 30/100 ;
				float y = position.y - BitmapCacher.ropeEndBitmap.getHeight() + imageSet.getHeight() * 28 /100 ;
				Bitmap.drawBitmap(g, BitmapCacher.ropeEndBitmap,
						x - BitmapCacher.ropeEndBitmap.getWidth() /2 , y);	
				
				// Counts the steps from y toward 0 while tmp stays non-negative; e.g. y 250 and
				// segment height 100 give tmp 250, 150 and 50, so counter is 3. The segments drawn
				// at y-100, y-200 and y-300 then run past 0. If y is already negative, counter is
				// 0 and only the end pieces show.
				int counter = 0;
				for(float tmp = y; tmp >= 0 ; tmp -= BitmapCacher.ropeStartBitmap.getHeight() ){
					counter++;
				}
				for(int i = 1 ; i <= counter ; i++){
					Bitmap.drawBitmap(g, BitmapCacher.ropeStartBitmap,
							x - BitmapCacher.ropeStartBitmap.getWidth() /2 , y - BitmapCacher.ropeStartBitmap.getHeight() * i);	
				}
				
				
				// The right rope has the same y as the left one, so the same counter is reused.
				x = position.x + collisionRect.getWidth() * 30/100 ;
				y = position.y - BitmapCacher.ropeEndBitmap.getHeight() + imageSet.getHeight() * 28 /100 ;
				Bitmap.drawBitmap(g, BitmapCacher.ropeEndBitmap,
						x - BitmapCacher.ropeEndBitmap.getWidth() /2 , y);	
				
				for(int i = 1 ; i <= counter ; i++){
					Bitmap.drawBitmap(g, BitmapCacher.ropeStartBitmap,
							x - BitmapCacher.ropeStartBitmap.getWidth() /2 , y - BitmapCacher.ropeStartBitmap.getHeight() * i);	
				}
			}else
				if(ID == 37){
					// The nest's single rope starts 10% of the image width from centre at the
					// image edge position.y - h/2, and uses the same counting as the bamboo ropes.
					float x = position.x +imageSet.getWidth() * 10/100 ;
					float y =position.y - imageSet.getHeight() * 50 /100 ;
					int counter = 0;
					for(float tmp = y; tmp >= 0 ; tmp -= BitmapCacher.nestRopeBitmap.getHeight() ){
						counter++;
					}
					for(int i = 1 ; i <= counter ; i++){
						Bitmap.drawBitmap(g, BitmapCacher.nestRopeBitmap,
								x - BitmapCacher.nestRopeBitmap.getWidth() /2 , y - BitmapCacher.nestRopeBitmap.getHeight() * i);	
					}
				}
	}
	
	/**
	 * Returns false whenever the player is invincible. It returns true only for a trap hit while
	 * not riding the eagle; every other reaction changes state but still reports false. go is cast
	 * to Player in several branches, so it must be the player object.
	 */
	public boolean onCollision(GameObject go) {	
		if(viewGamePlay.player.isInvinciblePowerActivated)
			return false;
		
		if(ID  == 8 || ID  == 7){
			actionCollisionWithLeavesOrWood(go);
		} else if(ID == 15 && imageSet.currentState != 1){
			actionCollisionWithTorch(go);
		} else	if(ID == 12 && imageSet.currentState != 1){
			actionCollisionWithPot();
		} else	if(ID == 37){
			actionCollisionWithNest();
		} else if(ID == 1) {
			if(viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE)
			return false;
			// The trapped state is entered only from running, but playerTrappedCounter is reset
			// and the sound played on every contact.
			if(((Player)go).isRunState())  //Player Will Get Trapped Only In Running State Otherwise Screw That Trap
				((Player)go).setPlayerTrappedState();		
			((Player)go).playerTrappedCounter = 0;
			SoundManager.play(Constants.SOUND_TRAPPED_CLOSED);
			return true;
		} else if(ID ==60){
			actionCollisionWithMud();
		}else 
			if(ID ==61){
				actionCollisionWithTortoise();
		} else if(ID ==62){
				actionCollisionWithScareCrow();
		}
		return false;
	}

	/**
	 * The scarecrow and tortoise drop into state 1 once and keep the collision rect's bottom in
	 * place, as takeOffsetWhileSwitchingState does; only the scarecrow plays a sound.
	 */
	private void actionCollisionWithScareCrow() {
		if(imageSet.currentState != 1) {
			float y = collisionRect.bottom; 
			imageSet.setState(1, false, 1);
			collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY );
			position.y = y - collisionRect.getHeight() / 2;
			SoundManager.play(Constants.SOUND_POT_BROKEN);
		}
		
	}

	private void actionCollisionWithTortoise() {
		if(imageSet.currentState != 1) {
			float y = collisionRect.bottom; 
			imageSet.setState(1, false, 1);
			collisionRect.calcCollisionRect(this,shrinkPercentX,shrinkPercentY );
			position.y = y - collisionRect.getHeight() / 2;
		}
		
	}

	/**
	 * Mud does nothing while the player is already slipping or riding the eagle, so repeated
	 * contact during a slip neither replays the sound nor calls slip again.
	 */
	private void actionCollisionWithMud() {
		if(!viewGamePlay.player.isSlipState() && viewGamePlay.player.imageSet.currentState != Constants.STATE_PLAYER_RIDING_EAGLE){
			SoundManager.play(Constants.SOUND_PLAYER_TRAPPED);
			viewGamePlay.player.slip();
		}
		
	}

	/**
	 * Starts chasing for each bird not in state 1; bird1 and bird2 exist only when this obstacle
	 * was initialised as ID 37.
	 */
	private void actionCollisionWithNest() {
		if(bird1.imageSet.currentState  != 1)
			bird1.isBirdChasingMode = true;
		
		if(bird2.imageSet.currentState  != 1 )
			bird2.isBirdChasingMode = true;
	}

	/**
	 * The pot switches to its broken state with its bottom held in place, then shifts one full
	 * tile along x.
	 */
	private void actionCollisionWithPot() {
		takeOffsetWhileSwitchingState(this,1,false,1);
		position.x += TileMap.TILE_SIZE ;
		SoundManager.play(Constants.SOUND_POT_BROKEN);
	}

	/**
	 * Ignored while riding the eagle. Otherwise the torch breaks and moves half a tile along x. On
	 * the ground the player is set on fire; in the air a negative vertical velocity is made
	 * positive, e.g. -6 becomes 6. playerOnFireCounter is reset in both cases.
	 */
	private void actionCollisionWithTorch(GameObject go) {
		if(viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE)
		return ;
		SoundManager.play(Constants.SOUND_POT_BROKEN);
		takeOffsetWhileSwitchingState(this,1,false,1);
		position.x += TileMap.TILE_SIZE / 2;
		
		if(Player.onGround){
			((Player)go).setPlayerOnFireState();
			
		} else {	
			if(((Player)go).velocity.y < 0)
			((Player)go).velocity.y  = Math.abs(((Player)go).velocity.y) ;	
		}
		((Player)go).playerOnFireCounter = 0;
	}

	/**
	 * Acts only for the object with ID 0 while playerOnFireCounter is nonzero. A handled contact
	 * sets the counter to 0, so later contacts do nothing until it is nonzero again. Contact is
	 * skipped if the player is already on fire or riding the eagle. In the air the vertical
	 * velocity is forced non-negative, and on the ground only a running player catches fire.
	 */
	private static void actionCollisionWithLeavesOrWood(GameObject go) {
		if(go.ID == 0 && ((Player)go).playerOnFireCounter != 0){
			if( ((Player)go).imageSet.currentState != Constants.STATE_PLAYER_ON_FIRE){  // If already on Fire no need to do anything
				if(viewGamePlay.player.imageSet.currentState == Constants.STATE_PLAYER_RIDING_EAGLE){
					return ;
				}
				if(!Player.onGround){
					((Player)go).velocity.y  = Math.abs(((Player)go).velocity.y);
				}else 
					if(viewGamePlay.player.isRunState()){
					((Player)go).setPlayerOnFireState();
				}
				((Player)go).playerOnFireCounter = 0;
				
			}
		}	
	}
	
	/**
	 * Keeps the collision rect's bottom fixed while the frame size changes: the old bottom is
	 * saved, the state switched and the rect recomputed. The centre is then set to the old bottom
	 * minus half the new height; e.g. bottom 300 and new rect height 40 give position.y 280.
	 */
	public void takeOffsetWhileSwitchingState(GameObject go , int stateToSet , boolean force , int numCycles ){
		float y = go.collisionRect.bottom;
		go.imageSet.setState(stateToSet,force,numCycles);
		go.collisionRect.calcCollisionRect(go, go.shrinkPercentX, go.shrinkPercentY);
		go.position.y = y -  go.collisionRect.getHeight() / 2;
	}
	
	public void animationStateComplete(int complectedState){	}

	public void animationEvent(int event, float animationTime, String animationKey) {	}
}
