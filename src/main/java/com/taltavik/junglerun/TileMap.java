/*
 * Holds a grid of tile IDs loaded from a file and scrolls a view over it in world pixels. The draw
 * methods visit the cells in view and act on each ID. Object IDs are handed once to
 * UniversalFactory, and the static drawn grid records which cells have already spawned. Terrain
 * IDs are drawn from a BitmapCacher tile set, and IDs 19 and 24 use the two bitmaps the
 * constructor picks by mode. The constructor must run first because it sets the static map size
 * and TILE_SIZE and allocates drawn; LoadMap then fills tile, the move methods shift startX and
 * startY, and the restart methods clear drawn so objects spawn again. getTile turns screen or
 * world points into terrain cells, and scanTileMapForAIPath fills viewGamePlay.tribeRoute from
 * tiles 17 to 24.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

import java.io.IOException;

public class TileMap{
	
	/**
	 * Map size in tiles and TILE_SIZE are static, so constructing another TileMap changes them for
	 * every instance; TILE_SIZE stays 0 until a constructor runs.
	 */
	public static int MAX_MAP_X = 0;		//horizontal Tiles
	public static int MAX_MAP_Y = 0;        //vertical Tiles
	public static int TILE_SIZE = 0;		//size of tiles
	static int spawnX;
	static int spawnY;
	private float horizontalScrollSpeedFraction = 0;
	private float verticleScrollSpeedFraction = 0;
	/**
	 * Added to startY on each move; the move methods zero it at the top edge and, at the bottom
	 * edge, overwrite it with the distance actually moved.
	 */
	public float VerticleScrollSpeed = 0;
	/**
	 * Tile IDs indexed [row][column], that is [y][x]; null until LoadMap succeeds.
	 */
	short tile[][];    
	public byte heightMap[][];
	/**
	 * Static and indexed [y][x]; a cell turns true once its object tile has been handed to
	 * UniversalFactory, so that object is created only once until a restart method clears the
	 * grid. Terrain cells never set it.
	 */
	static boolean drawn[][];		//true if tile is already in memory
	int MAX_TILES_Y, MAX_TILES_X;
	/**
	 * World pixel position of the view's top-left corner; the draw and lookup methods truncate it
	 * to int.
	 */
	public float startX, startY;  //starting point of map
	public int levelId;
	
	public int[] gameObjectTileIDs;
	public int[] terraintileIDs;
	public int[] powerUpsTileIds;
	/**
	 * Map size in pixels, recomputed by LoadMap and the restart methods.
	 */
	int maxX ;
	int maxY ;
	public Bitmap bitmapToPlaceInstedOfCrouchTile;
	public Bitmap bitmapToPlaceInstedOfXTile;
	public TileMap(int MAY_X, int MAX_Y)
	{
		MAX_MAP_X = MAY_X;
		MAX_MAP_Y = MAX_Y;
		
		drawn = new boolean[MAX_MAP_Y][MAX_MAP_X];  //tiles in memory


		MAX_TILES_Y = MAX_MAP_Y;        //number of tiles lasting verticaly
		MAX_TILES_X = MAX_MAP_X;       //number of tiles lasting horizontaly

		TILE_SIZE = 48;                //size of tiles
		
		// Membership lists for isGameObjectTile, isTerrainTile and isPowerUpTileId; getTile only
		// reports cells whose ID is in terraintileIDs.
		gameObjectTileIDs = new int[]{	1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,50,51,52,53,54,55,56,57,58,59,60,61,62};
		
		terraintileIDs = new int[]{ 82,83,84,85,86,
									90,91,92,93,94,
									114,115,116,117,118,
									122,123,124,125,126,
									146,147,148,
									154,155,156,
									178,179,180,
									186,187,188,
									210,211,212,213,214,215,
									218,219,220,221,222,223,
									226,227,228,229,230,231};

		powerUpsTileIds= new int[]{25,26,27,28,29};

		
		//select bottom crouch tile
		Bitmap[] refferedBitmapSet = null;
		// Indices into the chosen tile set for the bitmaps that the draw methods show for tile IDs
		// 19 and 24.
		int portalIndexY = 12;
		int sidewardPortalIndexX = 17;
		
		// Each mode picks the tile set and its two indices; 701, 703, 708 and 709 share the jungle
		// set.
		switch(viewGamePlay.modeID){
			case 702:	// cave
				refferedBitmapSet = BitmapCacher.caveTileSet;
				portalIndexY = 27;
				sidewardPortalIndexX = 41;
				break;
			case 701:
			case 703:
			case 708:
			case 709:	// jungle tile set
				refferedBitmapSet = BitmapCacher.jungleTileSet;
				portalIndexY = 12;
				sidewardPortalIndexX = 17;
				break;

			case 706:	// ruins
				refferedBitmapSet= BitmapCacher.ruinsTileSet;
				portalIndexY = 17;
				sidewardPortalIndexX=24;
				break;

			case 704:	// beach
				refferedBitmapSet= BitmapCacher.beachTileSet;
				portalIndexY = 17;
				sidewardPortalIndexX=24;
				break;

			case 707:	// night
				refferedBitmapSet= BitmapCacher.nightTileSet;
				portalIndexY = 12;
				sidewardPortalIndexX=17;
				break;
		}

		// other modes get no replacement bitmaps
		if(refferedBitmapSet != null)
		{
			bitmapToPlaceInstedOfCrouchTile = refferedBitmapSet[portalIndexY];
			bitmapToPlaceInstedOfXTile = refferedBitmapSet[sidewardPortalIndexX];
		}
		
	}


	/**
	 * A load failure is printed and returns false, and tile keeps its previous value.
	 */
	public boolean LoadMap(String szFileName)           //loads the terrain in memory
	{
		try {
			// Reads a MAX_MAP_X by MAX_MAP_Y grid, so the constructor must have set the sizes
			// first.
			tile = LoadResources.load2DArrayFromFile_returnShort(szFileName, MAX_MAP_X, MAX_MAP_Y);


		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}


		// Clearing drawn lets every object tile spawn again when the new map is drawn.
		for(int y = 0; y < MAX_MAP_Y; y++)
			for(int x = 0; x < MAX_MAP_X; x++)
				drawn[y][x] = false;

		startX = 0;
		startY = 0;
		maxX = MAX_MAP_X*TILE_SIZE;
		maxY = MAX_MAP_Y*TILE_SIZE;
		return true;
	}

	public void MoveMap(float HorizontalScrollSpeed)
	{
		// The horizontal speed comes from the caller on each call, while the vertical speed is
		// kept in VerticleScrollSpeed.
		startX+=HorizontalScrollSpeed;
		float prevStartY = startY;
		startY += VerticleScrollSpeed;
		if(startY < 0)
		{
			VerticleScrollSpeed = 0;
			startY = 0;
		}
		// Bottom clamp: with a 320 px screen and a 960 px map, startY is held at 640, and a speed
		// of 15 from 630 is rewritten to 10, the distance actually moved.
		if(startY+GameManager.screenHeight > MAX_MAP_Y * TILE_SIZE)
		{
			startY = MAX_MAP_Y * TILE_SIZE - GameManager.screenHeight ;
			VerticleScrollSpeed = startY  - prevStartY ;
		}

		// Fires 11 tiles (528 px) before the right edge: with a 480 px screen and a 14400 px map,
		// once startX passes 13392.
		if(startX+GameManager.screenWidth + TILE_SIZE*11 > MAX_MAP_X*TILE_SIZE)
		{
			// In game type 902 the view is pinned only on screen 203; on other screens of that
			// type this branch changes nothing.
			if(viewGamePlay.currentGameType == 902)
			{
				if(viewGamePlay.currentScreen == 203)
				{
					startX = MAX_MAP_X*TILE_SIZE - GameManager.screenWidth - TILE_SIZE*11;
					viewGamePlay.instance.set_SCREEN_PLAYER_ESCAPED();
				}


			}
			else {
				// jump back to one of two respawn points
				if(PlatformService.nextInt(2) == 1){
					// The respawn points are tile columns 900 and 1595, that is 43200 and 76560
					// px; survivalModeSpawnPoint records which one nextInt picked.
					startX = TILE_SIZE*900;
					viewGamePlay.instance.survivalModeSpawnPoint = 1;
				}else{
					startX = TILE_SIZE*1595;
					viewGamePlay.instance.survivalModeSpawnPoint = 2;
				}
				Debug.print("startX "+startX);
				viewGamePlay.instance.isSurvivalModeRespawnPointConsidered = true;
				// Clearing drawn lets the objects around the new position be spawned again.
				reCreateTilemap();
			}
		}
	}
	
	/**
	 * Same vertical clamping as MoveMap, but the horizontal limit is one tile, and the view is
	 * always pinned there rather than jumping back.
	 */
	public void MoveTutorialMap(float HorizontalScrollSpeed)
	{
		startX+=HorizontalScrollSpeed;
		float prevStartY = startY;
		startY += VerticleScrollSpeed;
		if(startY < 0)
		{
			VerticleScrollSpeed = 0;
			startY = 0;
		}
		if(startY+GameManager.screenHeight > MAX_MAP_Y * TILE_SIZE)
		{
			startY = MAX_MAP_Y * TILE_SIZE - GameManager.screenHeight ;
			VerticleScrollSpeed = startY  - prevStartY ;
		}
		if(startX+GameManager.screenWidth + TILE_SIZE*1 > MAX_MAP_X*TILE_SIZE)
		{
			// Pins the view at the 1-tile margin. With a 480 px screen and a 14400 px map, passing
			// 13872 sets startX to 13872.
			startX = MAX_MAP_X*TILE_SIZE - GameManager.screenWidth - TILE_SIZE*1;
			if(viewGamePlay.currentScreen == 203)
			 viewGamePlay.instance.set_SCREEN_PLAYER_ESCAPED();
		}
	}
	
	public void DrawMap(PolygonSpriteBatch g, int ScreenWidth, int ScreenHeight) //displays Map on screen
	{
		// Draws a region larger than the screen: 1.5 times its size, starting a quarter of a
		// screen higher. With 480x320 that is offsetY -80, width 720 and height 480.
		DrawMap(g, 0, (-ScreenHeight*25)/100, (ScreenWidth*3)/2, (ScreenHeight*3)/2);
	}
	
	public void DrawMap(PolygonSpriteBatch g, int offsetX, int offsetY, int ScreenWidth, int ScreenHeight)
	{
		int endY;
		int startY;
		int startX1;
		int endX;
		// i is the first column to draw: the view's column plus the offset in whole tiles.
		int i = (int)startX/TILE_SIZE +  offsetX/TILE_SIZE ;
		// startX1 is that column's screen x: minus the part of startX inside its tile, plus the
		// offset rounded to whole tiles. endX adds one tile when the first column is partly off
		// screen. E.g. startX 100, offset 0 and width 720 give i 2, startX1 -4 and endX 764, which
		// is 16 columns.
		startX1 = -1* ( (int)startX% TILE_SIZE)+ (offsetX/TILE_SIZE*TILE_SIZE);
		endX = startX1+ScreenWidth+(startX1==0?0:TILE_SIZE);
		// Same for rows. Division truncates toward zero, so offsetY -80 gives -1 tile, and drawing
		// starts 48 px above plus the partial-tile shift.
		startY = -1* ((int)this.startY%(TILE_SIZE))+ (offsetY/TILE_SIZE*TILE_SIZE);
		endY = startY+ScreenHeight+(startY==0?0:TILE_SIZE);

		int j = (int)this.startY/TILE_SIZE + offsetY/TILE_SIZE ;  //tile number

		// i => column (x), j => row (y)

		for(int y = startY ; y <  endY; y+=TILE_SIZE) {
			// i is reset for each row; every path below increments it, so it stays in step with x.
			i=(int)startX/TILE_SIZE + offsetX/TILE_SIZE;
			for (int x = startX1; x < endX; x+=TILE_SIZE) {
				
				// Cells outside the map are skipped, so the oversized region may reach past the
				// map's edges.
				if (i < 0 ) 
				{
					i++;           //there is no tiles to draw
					continue;
				}
				if (i >= MAX_TILES_X)
				{
					i++;            //there is no tiles to draw
					continue;
				}
				if (j  >=  MAX_TILES_Y)
				{
					i++;
					
					continue;
				}
				if ( j < 0 )
				{
					i++;
					continue;
				}
				// Cells whose object has already spawned are skipped, so the object is not created
				// again.
				if(drawn[j][i])
				{
					i++;
					continue;
				}


				// object tiles (1-16, 25-80) are spawned once, terrain tiles are drawn every frame
				if(((tile[j][i] >= 1 && tile[j][i] <= 16)||(tile[j][i] >= 25 && tile[j][i] <= 80))&& drawn[j][i] == false)
				{
					drawn[j][i] = true;
					// The object gets the cell's screen position, lowered by 17% of a tile (8 px
					// at 48), plus the cell's row and column.
					UniversalFactory.createObject(tile[j][i], x, y + ((TILE_SIZE*17)/100), j, i);
				}
				else if(tile[j][i] >= 81 && tile[j][i] <= 87)  // ruins set
				{
					// Each band of seven ruins IDs is followed by one unused ID, and the offsets
					// 81, 82, 83 and 84 close those gaps so the indices run on: 89 maps to 7, 97
					// to 14 and 111 to 27.
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-81], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 89 && tile[j][i] <= 95)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-82], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 97 && tile[j][i] <= 103)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-83], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 105 && tile[j][i] <= 111)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-84], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 113 && tile[j][i] <= 119)  // beach set
				{
					// Beach bands follow the same scheme: 113 maps to 0, 121 to 7 and 143 to 27.
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-113], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 121 && tile[j][i] <= 127)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-114], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 129 && tile[j][i] <= 135)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-115], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 137 && tile[j][i] <= 143)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-116], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 145 && tile[j][i] <= 149)  // jungle set
				{
					// Jungle and night bands hold five IDs with three skipped between them, so the
					// offsets grow by 3: 153 maps to 5 and 173 to 19.
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-145], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 153 && tile[j][i] <= 157)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-148], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 161 && tile[j][i] <= 165)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-151], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 169 && tile[j][i] <= 173)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-154], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 177 && tile[j][i] <= 181)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-177], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 185 && tile[j][i] <= 189)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-180], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 193 && tile[j][i] <= 197)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-183], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 201 && tile[j][i] <= 205)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-186], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 209 && tile[j][i] <= 216)  // cave terrain set
				{
					// Cave IDs 209 to 256 map straight to indices 0 to 47. ID 249 lies in two
					// ranges and matches the first, with the same index either way.
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 217 && tile[j][i] <= 224)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 225 && tile[j][i] <= 232)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 233 && tile[j][i] <= 240)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 241 && tile[j][i] <= 249)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 249 && tile[j][i] <= 256)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] == 19)  // crouch tile
				{
					// IDs 19 and 24 fall outside the object ranges above, so they reach these
					// branches and use the bitmaps picked in the constructor.
					Bitmap.drawBitmap(g, bitmapToPlaceInstedOfCrouchTile, x, y - ((TILE_SIZE*0)/100));
				}
				
				else if(tile[j][i] == 24)  // X tile
				{
					Bitmap.drawBitmap(g, bitmapToPlaceInstedOfXTile, x, y - ((TILE_SIZE*0)/100));
				}

				i++;
			}

			j++;
		}
	}

	/**
	 * Draws exactly the screen area with no offsets and without DrawMap's bounds checks, so
	 * startX, startY and the given size must keep every index inside the map. Its object range
	 * ends at 78, so IDs 79 and 80 are neither spawned nor drawn here.
	 */
	public void DrawuTorialMap(PolygonSpriteBatch g, int ScreenWidth, int ScreenHeight)
	{
		int endY;
		int startY;
		int startX1;
		int endX;

		startX1 = -1* ((int)startX%(TILE_SIZE));
		endX = startX1+ScreenWidth+(startX1==0?0:TILE_SIZE);
		startY = -1* ((int)this.startY%(TILE_SIZE));
		endY = startY+ScreenHeight+(startY==0?0:TILE_SIZE);

		// The row and column indices start at the view's tile and advance with each step of y and
		// x.
		for(int y=startY, j = (int)this.startY/TILE_SIZE; y <  endY; y+=TILE_SIZE) {
			for (int x = startX1, i = (int) startX / TILE_SIZE; x < endX; x += TILE_SIZE) {
				if (drawn[j][i]) {
					i++;
					continue;
				}
				// object tiles (1-16, 25-78) are spawned once, terrain tiles are drawn every frame
				if(((tile[j][i] >= 1 && tile[j][i] <= 16)||(tile[j][i] >= 25 && tile[j][i] <= 78))&& drawn[j][i] == false)
				{
					drawn[j][i] = true;
					UniversalFactory.createObject(tile[j][i], x, y + ((TILE_SIZE*17)/100), j, i);
				}
				else if(tile[j][i] >= 81 && tile[j][i] <= 87)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-81], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 89 && tile[j][i] <= 95)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-82], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 97 && tile[j][i] <= 103)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-83], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 105 && tile[j][i] <= 111)  // ruins set
				{
					Bitmap.drawBitmap(g, BitmapCacher.ruinsTileSet[tile[j][i]-84], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 113 && tile[j][i] <= 119)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-113], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 121 && tile[j][i] <= 127)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-114], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 129 && tile[j][i] <= 135)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-115], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 137 && tile[j][i] <= 143)  // beach set
				{
					Bitmap.drawBitmap(g, BitmapCacher.beachTileSet[tile[j][i]-116], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 145 && tile[j][i] <= 149)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-145], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 153 && tile[j][i] <= 157)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-148], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 161 && tile[j][i] <= 165)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-151], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 169 && tile[j][i] <= 173)  // jungle set
				{
					Bitmap.drawBitmap(g, BitmapCacher.jungleTileSet[tile[j][i]-154], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 177 && tile[j][i] <= 181)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-177], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 185 && tile[j][i] <= 189)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-180], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 193 && tile[j][i] <= 197)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-183], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 201 && tile[j][i] <= 205)  // night set
				{
					Bitmap.drawBitmap(g, BitmapCacher.nightTileSet[tile[j][i]-186], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 209 && tile[j][i] <= 216)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 217 && tile[j][i] <= 224)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 225 && tile[j][i] <= 232)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 233 && tile[j][i] <= 240)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 241 && tile[j][i] <= 249)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] >= 249 && tile[j][i] <= 256)  // cave terrain set
				{
					Bitmap.drawBitmap(g, BitmapCacher.caveTileSet[tile[j][i]-209], x, y - ((TILE_SIZE*0)/100));
				}
				else if(tile[j][i] == 19)  // crouch tile
				{
					Bitmap.drawBitmap(g, bitmapToPlaceInstedOfCrouchTile, x, y - ((TILE_SIZE*0)/100));
				}

				else if(tile[j][i] == 24)  // X tile
				{
					Bitmap.drawBitmap(g, bitmapToPlaceInstedOfXTile, x, y - ((TILE_SIZE*0)/100));
				}

				i++;
			}
			j++;
		}
	}



	/**
	 * Scans the cells covered by a view whose world top-left is (startX, startY), row by row and
	 * left to right. It returns the first cell whose ID equals ID, as a position relative to that
	 * view's corner, or null if there is none. E.g. startX 100 puts column 2 at x -4. There are no
	 * bounds checks, so the area must lie inside the map.
	 */
	public Point getRequestedTile(int startX, int startY ,int ScreenWidth, int ScreenHeight, int ID)
	{
		int endY;
		int startY1;
		int startX1;
		int endX;

		startX1 = -1* (startX%(TILE_SIZE));
		endX = startX1+ScreenWidth+(startX1==0?0:TILE_SIZE);
		startY1 = -1* (startY%(TILE_SIZE));
		endY = startY1+ScreenHeight+(startY1==0?0:TILE_SIZE);

		for(int y=startY1, j = startY/TILE_SIZE; y <  endY; y+=TILE_SIZE) {
			for (int x = startX1, i = startX / TILE_SIZE; x < endX; x += TILE_SIZE) {
				if(tile[j][i] == ID) {
					return new Point(x,y);
				}
				i++;
			}
			j++;
		}
		return null;								
	}
	/**
	 * Clears the spawn flags and places the view at the given world position, so the objects in
	 * view spawn again on the next draw.
	 */
	public void restart(int startPosX, int startPosY)
	{
		for(int y = 0; y < MAX_MAP_Y; y++)
			for(int x = 0; x < MAX_MAP_X; x++)
				drawn[y][x] = false;
		startX = startPosX;
		startY = startPosY;
		maxX = MAX_MAP_X*TILE_SIZE;
		maxY = MAX_MAP_Y*TILE_SIZE;
	}

	/**
	 * Clears only the spawn flags; the view position is kept.
	 */
	public void reCreateTilemap(){
		for(int y = 0; y < MAX_MAP_Y; y++)
			for(int x = 0; x < MAX_MAP_X; x++)
				drawn[y][x] = false;
	}

	/**
	 * Same reset as a successful LoadMap, without reloading the tiles.
	 */
	public void restart()
	{
		for(int y = 0; y < MAX_MAP_Y; y++)
			for(int x = 0; x < MAX_MAP_X; x++)
				drawn[y][x] = false;

		startX = 0;
		startY = 0;

		maxX = MAX_MAP_X*TILE_SIZE;
		maxY = MAX_MAP_Y*TILE_SIZE;
	}

	/**
	 * drawn is static, so nulling it affects every instance, and only the constructor allocates it
	 * again.
	 */
	public void deallocate()
	{
		drawn = null;
		tile = null;

		bitmapToPlaceInstedOfCrouchTile.dispose();
		bitmapToPlaceInstedOfXTile.dispose();
		bitmapToPlaceInstedOfXTile = null;
		bitmapToPlaceInstedOfCrouchTile = null;
	}

	/**
	 * Like restart(int, int), but maxX and maxY are left unchanged.
	 */
	public void endfOfMap_Restart(int startPosX, int startPosY)
	{
		for(int y = 0; y < MAX_MAP_Y; y++)
			for(int x = 0; x < MAX_MAP_X; x++)
				drawn[y][x] = false;
		startX = startPosX;
		startY = startPosY;
	}

	/**
	 * Builds viewGamePlay.tribeRoute from route tiles (IDs 17 to 24) by scanning columns left to
	 * right and, within a column, rows top to bottom. Positions are world pixels of each cell's
	 * top-left.
	 */
	public void scanTileMapForAIPath()
	{
		try
		{
			int routArrlen = 0;
			com.taltavik.platform.ArrayList tribeTiles = new com.taltavik.platform.ArrayList();
			for(int x = 0; x <  MAX_MAP_X; x++)
			{
				// The list is emptied for each column, so it holds only that column's tiles.
				tribeTiles.removeAllElements();
				for(int y = 0; y <  MAX_MAP_Y; y++)
				{
					if(	tile[y][x] == 17 || tile[y][x] == 24 || tile[y][x] == 18
							|| tile[y][x] == 19 || tile[y][x] == 20  || tile[y][x] == 21
							|| tile[y][x] == 22 || tile[y][x] == 23)
					{
						tribeTiles.addElement(new TribeTileInfo(tile[y][x],new Vector2(TILE_SIZE*x, TILE_SIZE*y)));
					}
				}
				// If the first column with route tiles holds more than one, they are added top to
				// bottom, since there is no previous route point yet.
				if(tribeTiles.size() == 1)
				{
					viewGamePlay.tribeRoute[routArrlen] = (TribeTileInfo) (tribeTiles.elementAt(0));
					routArrlen++;
				}else if(tribeTiles.size() > 1){
					// add the column's tiles starting from the one nearest to the previous route point
					if(routArrlen > 0 && Utility.getShortestDistanceBetweenPoints(viewGamePlay.tribeRoute[routArrlen-1].position, ((TribeTileInfo)tribeTiles.elementAt(0)).position) >
							Utility.getShortestDistanceBetweenPoints(viewGamePlay.tribeRoute[routArrlen-1].position, ((TribeTileInfo)tribeTiles.elementAt(tribeTiles.size()-1)).position))
					{
						for(int j = tribeTiles.size() - 1; j >= 0; j--)
						{
							viewGamePlay.tribeRoute[routArrlen] =(TribeTileInfo) tribeTiles.elementAt(j);
							routArrlen++;
						}
					}else{
						for(int j = 0 ; j < tribeTiles.size(); j++)
						{
							viewGamePlay.tribeRoute[routArrlen] = (TribeTileInfo)tribeTiles.elementAt(j);
							routArrlen++;
						}
					}
				}
			}
			//end point built from the last route point, moved ahead by four screen widths
			TribeTileInfo endPoint = new TribeTileInfo(viewGamePlay.tribeRoute[routArrlen-1].tileID, viewGamePlay.tribeRoute[routArrlen-1].position);
			endPoint.position.x += GameManager.screenWidth *4;

			viewGamePlay.tribeRoute[routArrlen] =  endPoint;
		}
		catch (Exception e) {
			Debug.printException("Exception in scanTileMapForAIPath : ", e);
		}
	}

	/**
	 * Returns the first non-null result in the order of points, or null if none hits a terrain
	 * tile or the array is empty.
	 */
	public TileInfo getTile(Point points[], boolean isWorldCoordinates){

			TileInfo info = null;
			int ptLenght =  points.length;
			for(int i=0; i < ptLenght ; i++){
				info =  getTile((int)points[i].x, (int)points[i].y, isWorldCoordinates);
				if(info != null ){
					break;
				}
			}

		return info;
	}

	public TileInfo getTile(int _x, int _y, boolean isWorldCoordinates)
	{
		TileInfo info = null;
		// Screen coordinates become world coordinates by adding the truncated view origin.
		if(!isWorldCoordinates)
		{
			_x += (int)startX;
			_y += (int)startY;
		}
		
		// Only in-map cells whose ID is in terraintileIDs give a result; any other cell, object
		// tiles included, yields null.
		if(_y >= 0 && _y <  TILE_SIZE * MAX_MAP_Y
			&& _x >= 0 && _x <  TILE_SIZE * MAX_MAP_X  
			&& tile[_y/TILE_SIZE][_x/TILE_SIZE] > 0
			&& isTerrainTile(tile[_y/TILE_SIZE][_x/TILE_SIZE])){

			
			info = new TileInfo();
			info.tileID = tile[_y/TILE_SIZE][_x/TILE_SIZE];
			// The position is the cell's top-left relative to the view, whatever
			// isWorldCoordinates says. With startX 1000, screen x 30 is world 1030, column 21 and
			// cell left 1008, so x is 8. The float startX is used here, so a fractional origin
			// gives a fractional position.
			info.position.x = (_x/TILE_SIZE) * TILE_SIZE - startX;
			info.position.y = (_y/TILE_SIZE) * TILE_SIZE - startY;

		}
		
		return info;
	}


	/**
	 * Same lookup as getTile(int, int, boolean) for a single Point, whose coordinates are
	 * truncated to int.
	 */
	public TileInfo getTile(Point point, boolean isWorldCoordinates) {
		TileInfo info = null;
		int _x  = (int)point.x;
		int _y  = (int)point.y;
		if(!isWorldCoordinates)
		{
			_x += (int)startX;
			_y += (int)startY;
		}

		if(_y >= 0 && _y <  TILE_SIZE * MAX_MAP_Y
				&& _x >= 0 && _x <  TILE_SIZE * MAX_MAP_X
				&& tile[_y/TILE_SIZE][_x/TILE_SIZE] > 0
				&& isTerrainTile(tile[_y/TILE_SIZE][_x/TILE_SIZE])){


			info = new TileInfo();
			info.tileID = tile[_y/TILE_SIZE][_x/TILE_SIZE];
			info.position.x = (_x/TILE_SIZE) * TILE_SIZE - startX;
			info.position.y = (_y/TILE_SIZE) * TILE_SIZE - startY;

		}

		return info;
	}

	/**
	 * Each check is a membership test against the lists filled in the constructor.
	 */
	public boolean isGameObjectTile(int tileID){
		return Utility.isElementInArray(gameObjectTileIDs, tileID);
	}
	public boolean isTerrainTile(int tileID){
		return Utility.isElementInArray(terraintileIDs, tileID);
	}
	
	public boolean isPowerUpTileId(int tileId){
		return Utility.isElementInArray(powerUpsTileIds, tileId);
	}
	
	/**
	 * Counts every cell in the whole map whose ID equals tileId; the map must be loaded.
	 */
	public int getTileCount(int tileId){
		int counter = 0;
		for(int x = 0; x <  MAX_MAP_X; x++)
			for(int y = 0; y <  MAX_MAP_Y; y++)
			{
				if(tile[y][x] == tileId){
					counter++;
				}
			}
		return counter;
	}


}
