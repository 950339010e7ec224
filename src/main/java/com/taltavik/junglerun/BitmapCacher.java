/*
 * Loads, holds and frees the game's images, sprite animations and bird skeleton data as public
 * static fields that other game code reads directly. loadBitmaps moves the loading bar and loads a
 * packed resource set. Then, when viewGamePlay.currentGameType is 902, it runs a chain of private
 * helpers that each pick files by viewGamePlay.modeID; for any other value it runs the survival
 * loader, which fills the fields of several modes at once. Both viewGamePlay values must be set
 * before loading, and any field the chosen branch skips keeps its earlier value. deallocate
 * disposes the packed resources and every field through null-tolerant disposeResource overloads,
 * then sets the fields to null.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SkeletonAnimation;
import com.taltavik.platform.SpriteFrame;

/**
 * Every member is static, so there is one set of assets per process and the class is never
 * instantiated. Loading for another mode replaces references field by field, so deallocate has to
 * run first if the earlier textures are to be released.
 */
public class BitmapCacher {
	/**
	 * Single Bitmap fields are built with new Bitmap from one image path. Many are assigned only
	 * for some modes or game types and stay null otherwise, which is why every disposeResource
	 * overload checks for null before touching its argument.
	 */
	public static Bitmap playerLogoNormal;
	public static Bitmap playerLogoScared;
	public static Bitmap adrenalineLogo ;
	public static Bitmap adrenalineLogoPressed;
	public static Bitmap iconPlayerHeadClear;
	public static Bitmap iconSlide ;
	public static Bitmap iconSlidePressed;
	public static Bitmap iconJump ;
	public static Bitmap iconJumpPressed;
	public static Bitmap textEscaped;
	
	public static Bitmap manavRunBitmap;
	public static Bitmap manavJumpBitmap;
	
	public static Bitmap terrainBitmap;
	public static Bitmap endTriggerBitmap;
	public static Bitmap startTriggerBitmap;
	/**
	 * Array fields come from Bitmap.extractFrames applied to a freshly loaded Bitmap. Every
	 * non-tile call in this class passes 0,0,1,1, while the tile-set fields further down are built
	 * with other argument pairs.
	 */
	public static Bitmap trunkBitmap[];
	public static Bitmap halfTreeTrunkBitmap[];
	public static Bitmap drumBitmap[];
	public static Bitmap boxBitmap[];
	public static Bitmap moaiBitmap[];
	public static Bitmap skullBitmap[];
	public static Bitmap pillerBitmap[];
	public static Bitmap cageBitmap[];
	public static Bitmap stoneBeachBitmap[];
	public static Bitmap stoneRiver1[];
	public static Bitmap stoneRiver2[];
	public static Bitmap stoneRiver3[];
	public static Bitmap trunkRiver1[];
	public static Bitmap brokenBoatBeachBitmap[];
	public static Bitmap helicopterBitmap[];
	public static Bitmap stoneClimbingBitmap[];
	public static Bitmap stoneForestBitmap[];
	public static Bitmap trapBitmap[];
	public static Bitmap trunkForestBitmap[];
	public static Bitmap crateBitmap[];
	public static Bitmap vainBitmap[];
	public static Bitmap vainRootBitmap;
	public static Bitmap bambooBitmap[];
	public static Bitmap ropeStartBitmap;
	public static Bitmap ropeEndBitmap;
	public static Bitmap woodBitmap[];
	public static Bitmap spear[];
	public static Bitmap nestBitmap[];
	public static Bitmap shellBitmap[];
	public static Bitmap spearInGround[];
	public static Bitmap nestRopeBitmap;
	public static Bitmap pendulumBitmap[];
	public static Bitmap stoneFallingStill[];
	public static Bitmap fallingObjecInCaveMode1[];
	public static Bitmap fallingObjecInCaveMode2[];
	public static Bitmap stoneFallingBgUpper;
	public static Bitmap stoneFallingBgLower;
	public static Bitmap fallingOjectCoconutInAir[];
	public static Bitmap fallingOjectCoconutOnGround[];
	/**
	 * SpriteFrame arrays come from SpriteFrame.extractSpriteFrames. It is given a path without a
	 * file extension, unlike the Bitmap paths, which end in .png.
	 */
	public static SpriteFrame yellowFireFlies[];
	
	public static Bitmap quitButtonInPauseBitmap;
	public static Bitmap resumeButtonInPauseBitmap;
	public static Bitmap restartButtonInPauseBitmap;
	public static Bitmap playerTribeLocationIndicatorBg;
	public static Bitmap honeyCombBitmap;
	public static Bitmap honeyCombVainBitmap;
	/**
	 * The 707 branch of loadObstracleBitmaps and the day branch load different honeycomb images,
	 * but both read the same honeyBees frame path into honeyBeesSpriteFrames.
	 */
	public static SpriteFrame honeyBeesSpriteFrames[];
	public static SpriteFrame woodFireSpriteFrames[];
	public static SpriteFrame leavesFireSpriteFrames[];
	public static Bitmap adiTribeLogo;
	public static Bitmap adiTribeMaskLogo;

	public static Bitmap manavTribeLogo;

	public static Bitmap tribeImage;
	public static Bitmap adiRunBitmap;
	public static Bitmap adiJumpBitmap;
	public static Bitmap bird2Bitmap;
	public static Bitmap bird3Bitmap;
	public static Bitmap tribeSpeedDownPowerBitmap;

	public static Bitmap birdSprite;

	public static Bitmap caveFgBitmap;

	public static Bitmap iconDuckBitmap;
	public static Bitmap iconPeddleBitmap;
	public static Bitmap iconDuckPressedBitmap;
	public static Bitmap iconPeddlePressedBitmap;
	public static Bitmap textFailed;
	public static Bitmap tribeMaskBitmap;
	public static Bitmap textScore;
	public static Bitmap textName;

	
	public static Bitmap iconStarClear;
	public static Bitmap iconStarLost;

	public static Bitmap guiBackground;

	public static Bitmap iconDiamond;
	public static Bitmap iconCoin;
	public static Bitmap iconQuit;
	public static Bitmap iconRestart;
	public static Bitmap iconRank;
	public static Bitmap iconNext;
	public static Bitmap iconPostOnFb;
	public static Bitmap iconDiamondForGameplay;
	public static Bitmap iconCoinForGamePlay;
	public static Bitmap adrenalinePower;
	public static Bitmap adrenalineLevelBackground;
	public static Bitmap adrenalineBg;

	
	public static SpriteFrame iconEffectSpriteFrames[];
	public static SpriteFrame powerAdrenaline[];
	public static SpriteFrame powerEagle[];
	public static SpriteFrame powerInvincible[];
	public static SpriteFrame powerLightning[];
	public static SpriteFrame powerMgnet[];
	public static SpriteFrame powerAfterEffect[];
	
	public static Bitmap dragonPower;
	public static SpriteFrame flyingEagleSprite[];
	
	public static Bitmap pauseIconBitmap;
	public static SpriteFrame riverSpriteFrames[];

	public static SpriteFrame coinSpriteFrames[];

	public static SpriteFrame diamondBlowSpriteFrames[];
	public static SpriteFrame diamondSpriteFrames[];
	public static SpriteFrame coinBlowSpriteFrames[];

	
	/**
	 * Filled by loadTribeRelatedBitmaps, which both branches of loadBitmaps call first, so these
	 * frames are loaded whatever the mode or game type.
	 */
	public static SpriteFrame tribeAdiRunSpriteFrames[];
	public static SpriteFrame tribeAdiJumpSpriteFrames[];
	public static SpriteFrame tribeAdiCrouchWalkSpriteFrames[];
	public static SpriteFrame tribeAdiShockSpriteFrames[];
	public static SpriteFrame tribeAdiRopeJumpSpriteFrames[];
	public static SpriteFrame tribeAdiRopeWalkSpriteFrames[];
	public static SpriteFrame tribeAdiClimbTryingSpriteFrames[];
	public static SpriteFrame tribeAdiClimbedSpriteFrames[];
	public static SpriteFrame tribeAdiIdleSpriteFrames[];
	
	public static SpriteFrame tribeManavRunSpriteFrames[];
	public static SpriteFrame tribeManavJumpSpriteFrames[];
	public static SpriteFrame tribeManavCrouchWalkSpriteFrames[];
	public static SpriteFrame tribeManavShockSpriteFrames[];
	public static SpriteFrame tribeManavRopeJumpSpriteFrames[];
	public static SpriteFrame tribeManavRopeWalkSpriteFrames[];
	public static SpriteFrame tribeManavClimbTryingSpriteFrames[];
	public static SpriteFrame tribeManavClimbedSpriteFrames[];
	public static SpriteFrame tribeManavIdleSpriteFrames[];
	
	public static SpriteFrame farAwayBirdSpriteFrames[];
	public static SpriteFrame rainSpriteFrames[];
	public static SpriteFrame sholaSpriteFrames[];
	public static SpriteFrame lightningSpriteFrames[];
	public static SpriteFrame lightningOnTribeSpriteFrames[];
	public static SpriteFrame lightningOnLogoFrames[];
	
	public static Bitmap spiderWebBitmap;
	public static Bitmap eye[];
	public static Bitmap bouncyElementNormal;
	public static Bitmap bouncyElementExpand ;
	public static Bitmap treeTrunkOuter[] ;
	public static Bitmap treeTrunkInner[] ;
	public static Bitmap leafBitmap;

	public static SpriteFrame blueButterFly[];
	public static SpriteFrame redFireFlies[];
	public static SpriteFrame skyBlueFireFlies[];
	public static SpriteFrame cyanButterFly[];
	public static SpriteFrame greenButterFly[];

	public static SpriteFrame greenFireFlies[];

	public static SpriteFrame butterFly[];
	public static SpriteFrame blueFireFlies[];
	public static SpriteFrame waterFall[];
	
	public static SpriteFrame dustSpriteFrames[];
	public static SpriteFrame tortoiseSpriteFrames[];
	public static SpriteFrame skareCrowSpriteFrames[];
	public static SpriteFrame spiderSpriteFrames[];
	public static SpriteFrame batSpriteFrames[];
	/**
	 * The StillAtRight and FlyFlipped arrays are derived from the StillAtLeft and Fly arrays in
	 * loadChasingBirdBitmaps, so they can exist only after those two have been extracted.
	 */
	public static SpriteFrame chasingBirdStillAtLeft[];
	public static SpriteFrame chasingBirdStillAtRight[];
	public static SpriteFrame chasingBirdFly[];
	public static SpriteFrame chasingBirdFlyFlipped[];
	public static SpriteFrame birdFrontFacingFlying[];
	public static SpriteFrame birdFrontFacingSit[];
	public static SpriteFrame birdBackFacingFlying[];
	public static SpriteFrame birdBackFacingSit[];
	public static SpriteFrame potSpriteFrames[];
	public static SpriteFrame torchBurningSpriteFrame[];
	public static SpriteFrame torchBrokenSpriteFrame[];
	public static SpriteFrame stoneFalling[];
	
	public static Bitmap brokenTreeBitmapFront[]; 
	public static Bitmap brokenTreeBitmapBack[];
	public static Bitmap brokenTree[]; 
	public static SkeletonAnimation birdBackSkeletonAnimation ; 
	public static SkeletonAnimation birdFrontSkeletonAnimation ; 
	public static Bitmap speareBitmap;
	
	/**
	 * loadGameplayTiles fills exactly one of the five mode tile sets per load, chosen by modeID,
	 * while loadTilesForSurvivalMode fills all five.
	 */
	public static Bitmap testTileSetBitmap[];
	public static Bitmap caveTileSet[];
	public static Bitmap ruinsTileSet[];
	public static Bitmap beachTileSet[];
	public static Bitmap jungleTileSet[];
	public static Bitmap nightTileSet[];
	
	public static Bitmap boatBitmap[];
	public static Bitmap brokenBoatRiver[];

	public static Bitmap barelBitmap[];
	public static Bitmap caveStone1Bitmap[];
	public static Bitmap caveStone2Bitmap[];
	public static Bitmap caveStone3Bitmap[];
	public static Bitmap woodenBoxBitmap[];
	public static Bitmap caveSkeletonBitmap[];
	public static Bitmap mudBitmap[];
	public static Bitmap stoneBeach2Bitmap[];
	public static Bitmap stoneBeach3Bitmap[];
	public static Bitmap resetControlsButton ;
	/**
	 * Positions of the controls-screen buttons. loadGameplayGuiBitmaps computes them once from
	 * GameManager's screen size and, for two of them, from the button image size. A later change
	 * of screen size is not reflected until that method runs again.
	 */
	public static Point resetControlsButtonPos ;
	public static Bitmap adjustControlsButton ;
	public static Point adjustControlsButtonPos ;
	public static Bitmap backButtonBitmap ;
	public static Point backButtonBitmapPos ;
	/**
	 * Read by loadFlyingBirdSpriteFrames. Each skeleton was resolved against its matching atlas,
	 * so the atlas must stay alive for as long as the data is used; deallocate disposes the
	 * atlases, and the SkeletonData overload has an empty body.
	 */
	public static SkeletonData flyingBirdFrontJsonData;
	public static SkeletonData flyingBirdBackJsonData;
	
	public static TextureAtlas flyingBirdFrontAtlas;
	public static TextureAtlas flyingBirdBackAtlas;
	/**
	 * Handshake flag between the thread that calls loadFlyingBirdSpriteFrames and the libGDX
	 * thread that runs the posted loader. Being volatile makes the write on one thread visible to
	 * the polling loop on the other.
	 */
	static volatile boolean isLoaded = false;





	/**
	 * Entry point for loading. A failing helper stops the rest of the chain, and the exception is
	 * logged and reported here instead of reaching the caller, so the caller cannot tell a partial
	 * load from a full one by how the method returns.
	 */
	public static void loadBitmaps() {
		try {
			// Sets the loading bar to 80 percent of its width before any file is read. With
			// progressBarWidth 600, the progress becomes 480.
			viewGamePlay.instance.loadingBarProgress = viewGamePlay.instance.progressBarWidth * 80.0f / 100.0f;
			// The packed set is loaded before either branch, so both paths have it. deallocate
			// later disposes whatever Bitmap.resourcePackage holds and then clears it.
			Bitmap.loadPackage("images/gameworld/packed/gameworld0");
			// Game type 902 takes the mode-specific path, where each helper reads
			// viewGamePlay.modeID. Any other game type takes the survival loader.
			if ( viewGamePlay.currentGameType == 902)
{
	// The helpers run in this order and share one try block. If loadObstracleBitmaps throws, the
	// power-ups, GUI, decorations and tiles are not loaded, while the tribe assets already
	// assigned keep their values.
	loadTribeRelatedBitmaps();
	loadObstracleBitmaps();
	loadPowerUpsBitmaps(); 
	loadGameplayGuiBitmaps();
	loadDecorationRelatedBitmaps();
	loadGameplayTiles();
}
			else {
				loadBitmapsForSurvivalMode();
			}
			
			return;
		} 
		catch (Exception e) {
			// The catch covers every helper, and both calls get the same tag. After it, fields
			// assigned before the failure hold their new objects, and the remaining fields keep
			// whatever they held before this load.
			Debug.printException("BitmapCatcher ->loadBitmaps", e);
			PlatformService.reportError("BitmapCatcher ->loadBitmaps", e);		
		}
	}
	/**
	 * Survival path. It loads the cave, beach and day obstacle files together, every decoration
	 * group and all five tile sets. The river assets from the 705 branch of loadObstracleBitmaps,
	 * such as riverSpriteFrames and the stoneRiver arrays, are not loaded here.
	 */
	private static void loadBitmapsForSurvivalMode() throws Exception {
		
		// Same tribe, spear, lightning and mask assets as in the mode-specific path.
		loadTribeRelatedBitmaps();
		// These lines and loadChasingBirdBitmaps repeat, with the same files, the part of
		// loadObstracleBitmaps that runs for every mode except 705.
		skullBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/skull.png"),0,0,1,1);
		potSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/pot");
		moaiBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/moai.png"),0,0,1,1);
		torchBurningSpriteFrame = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/torchBurning");
		torchBrokenSpriteFrame = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/torchBroken");
		loadChasingBirdBitmaps();
		//gameplay mode 702
		fallingObjecInCaveMode1 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjecInCaveMode1.png"),0,0,1,1);
		fallingObjecInCaveMode2 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjecInCaveMode2.png"),0,0,1,1);
		caveStone1Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveStone1.png"),0,0,1,1);
		caveStone2Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveStone2.png"),0,0,1,1);
		caveStone3Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveStone3.png"),0,0,1,1);
		bouncyElementNormal = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementNormal.png");
		bouncyElementExpand = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementExpand.png");
		woodFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/woodFire");
		caveSkeletonBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveSkeleton.png"),0,0,1,1);
	
		//gameplay mode 704
		stoneBeachBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneBeach.png"),0,0,1,1);
		brokenBoatBeachBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/brokenBoatBeach.png"),0,0,1,1);
		stoneBeach2Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneBeach2.png"),0,0,1,1);
		stoneBeach3Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneBeach3.png"),0,0,1,1);
		waterFall = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/waterFall");
		
		fallingOjectCoconutInAir = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjectCoconutInAir.png"),0,0,1,1);
		fallingOjectCoconutOnGround = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjectCoconutOnGround.png"),0,0,1,1);
		
		nestBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/nest.png"),0,0,1,1);
		nestRopeBitmap = new Bitmap("images/gameworld/obstracles/nestRope.png");
		pendulumBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/pendulum.png"),0,0,1,1);
		stoneFallingStill = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneFallingStill.png"),0,0,1,1);
		stoneFallingBgLower = new Bitmap("images/gameworld/obstracles/stoneFallingBgLower.png");
		stoneFallingBgUpper = new Bitmap("images/gameworld/obstracles/stoneFallingBgUpper.png");
		stoneFalling = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/stoneFalling");
		barelBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/barel.png"),0,0,1,1);
		mudBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/mud.png"),0,0,1,1);
		shellBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/shell.png"),0,0,1,1);
		woodenBoxBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/woodenBox.png"),0,0,1,1);
		batSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/bat/bat");
		
		tortoiseSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tortoise/tortoise");
		skareCrowSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/skarecrow/scarecrow");
		spiderSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/spider/spider");
		spiderWebBitmap = new Bitmap("images/gameworld/obstracles/spider/spiderWeb.png");
		boatBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/boat.png"),0,0,1,1);
		// The bamboo, rope, vine, trap and forest files below are the day versions. The
		// Night-suffixed files that the mode path uses for modeID 707 are not loaded by this
		// method.
		bambooBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/bamboo/bamboo.png"),0,0,1,1);
		ropeStartBitmap = new Bitmap("images/gameworld/obstracles/bamboo/ropeStart.png");
		ropeEndBitmap = new Bitmap("images/gameworld/obstracles/bamboo/ropeEnd.png");
		vainBitmap =	Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/vain/vain.png"),0,0,1,1);
		vainRootBitmap = new Bitmap("images/gameworld/obstracles/vain/vainRoot.png");
		
		trapBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/trap.png"),0,0,1,1);
			bouncyElementNormal = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementNormal.png");
		bouncyElementExpand = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementExpand.png");
		pillerBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/piller.png"),0,0,1,1);
		cageBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/cage.png"),0,0,1,1);
		stoneClimbingBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneClimbing.png"),0,0,1,1);
		halfTreeTrunkBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/halfTreeTrunk.png"),0,0,1,1);
		helicopterBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/helicopter.png"),0,0,1,1);
		honeyCombBitmap = new Bitmap("images/gameworld/honeyBees/honeyComb.png");
		honeyCombVainBitmap = new Bitmap("images/gameworld/honeyBees/honeyCombVain.png");
		honeyBeesSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/honeyBees/honeyBees");
		woodFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/woodFire");
		leavesFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/leavesFire");
		treeTrunkInner = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/treeTrunkInner.png"),0,0,1,1);
		treeTrunkOuter = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/treeTrunkOuter.png"),0,0,1,1);
		leafBitmap = new Bitmap("images/gameworld/decoration/leaf.png");
		stoneForestBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneForest.png"),0,0,1,1);
		trunkForestBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/trunkForest.png"),0,0,1,1);
		crateBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/crate.png"),0,0,1,1);
		// These two helpers still branch on viewGamePlay.modeID and currentGameType, so the
		// survival result depends on those values too. With modeID 705 they load the iconDuck and
		// iconPeddle images instead of the adrenaline and jump and slide set, and no diamond or
		// power-up frames.
		loadPowerUpsBitmaps(); 
		loadGameplayGuiBitmaps();
		// Unlike loadDecorationRelatedBitmaps, these helpers run without any mode check. Dust, all
		// five firefly colours, eyes, butterflies, the bird skeletons, rain, lightning, far-away
		// birds and shola are all loaded.
		loadDustSpriteFrames();
		loadFireFliesSpriteFrames();
		loadEyesBitmaps();
		loadButterFlyesSpriteFrames();
		loadFlyingBirdSpriteFrames();
		loadRainAndLightningSpriteFrames();

		loadfarAwayBirdSpriteFrames();
		sholaSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/shola");
		// Tiles come last, so a failure in any earlier line leaves every tile set unassigned for
		// this load.
		loadTilesForSurvivalMode() ;
	
	}
	 /**
	  * Disposes a single bitmap when present and prints a debug line. The caller's field is not
	  * changed here, since a static field cannot be reset through a parameter; deallocate assigns
	  * null to its fields itself afterwards.
	  */
	 public static void disposeResource(Bitmap b) {
		if (b != null) {
			b.dispose();
			Debug.print("setting null");
		}
	}

	/**
	 * Passes each element to the single-bitmap overload, so a null array and null elements are
	 * both skipped without error.
	 */
	public static void disposeResource(Bitmap[] b) {
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				disposeResource(b[i]);
			}
		}
	}
	/**
	 * Releases a frame by disposing the Bitmap it points to. Only the frame itself is
	 * null-checked, so a frame whose bitmap field is null would throw NullPointerException here.
	 */
	public static void disposeResource(SpriteFrame b) {
		if (b != null) {
			b.bitmap.dispose();
		}
	}
	/**
	 * Walks the frame array, skipping a null array, and relies on the overload above to skip null
	 * frames.
	 */
	public static void disposeResource(SpriteFrame[] b) {
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				disposeResource(b[i]);
			}
		}
	}
	/**
	 * Empty body: a Point holds no native resource. deallocate's calls with the button positions
	 * therefore have no effect, and those fields are released only by the null assignments further
	 * down.
	 */
	public static void disposeResource(Point b) {
	}
	/**
	 * A skeleton animation is released by disposing its atlas, which owns the textures. The
	 * SkeletonAnimation object is left for the garbage collector once its field is set to null.
	 */
	public static void disposeResource(SkeletonAnimation b) {
		if (b != null) {
		b.atlas.dispose();
		}
	}
	
	/**
	 * In libGDX, disposing an atlas frees the textures of all its pages, so the regions taken from
	 * it must not be drawn afterwards.
	 */
	public static void disposeResource(TextureAtlas b) {
		if (b != null) {
		b.dispose();
		}
	}
	/**
	 * Empty body: Spine SkeletonData does not own textures, which belong to the atlas it was read
	 * with. The TextureAtlas overload does the actual freeing.
	 */
	public static void disposeResource(SkeletonData b) {
	}

	/**
	 * Releases every asset and clears the references. It first disposes the packed resource set,
	 * then each field through the null-tolerant overloads, and only then assigns null to the
	 * fields, so no reference is dropped before its object has been disposed.
	 */
	public static void deallocate() {

		// Every value in the package is cast to Bitmap. Any other type there throws
		// ClassCastException, and the rest of deallocate, including all field disposal, would not
		// run.
		Object[] values = Bitmap.resourcePackage.getAllValues();
		Bitmap b;
		for (int i = 0; i < values.length; i++) {
			b = (Bitmap) values[i];
			b.dispose();
		}
		// Clearing after the loop leaves the package without any of the bitmaps just disposed.
		Bitmap.resourcePackage.clear();
		// From here each field is disposed whether or not the current mode loaded it. Fields the
		// mode skipped are null and fall through the null checks.
		disposeResource(crateBitmap);
		disposeResource(halfTreeTrunkBitmap);
		disposeResource(stoneBeachBitmap);
		disposeResource(stoneClimbingBitmap);
		disposeResource(stoneForestBitmap);
		disposeResource(helicopterBitmap);
		disposeResource(trapBitmap);
		disposeResource (woodBitmap);
	
		disposeResource(bambooBitmap);
		disposeResource (pillerBitmap);
		disposeResource (cageBitmap);
		disposeResource (trunkForestBitmap);
		disposeResource(boxBitmap);
		
		disposeResource (moaiBitmap);
		disposeResource (skullBitmap);
		
		disposeResource (drumBitmap);
		disposeResource (trunkBitmap);
		disposeResource (adiRunBitmap);
		disposeResource (adiJumpBitmap);
		disposeResource (manavRunBitmap);
		disposeResource (manavJumpBitmap);
		disposeResource(nestBitmap);
		disposeResource(nestRopeBitmap);
		disposeResource (tribeAdiRunSpriteFrames);
		disposeResource (tribeAdiJumpSpriteFrames);
		disposeResource (tribeAdiCrouchWalkSpriteFrames);
		disposeResource (tribeAdiShockSpriteFrames);
		disposeResource (tribeAdiRopeJumpSpriteFrames);
		disposeResource (tribeAdiRopeWalkSpriteFrames);
		disposeResource (tribeAdiClimbTryingSpriteFrames);
		disposeResource (tribeAdiClimbedSpriteFrames);
		disposeResource (tribeAdiIdleSpriteFrames);
		disposeResource (tribeManavIdleSpriteFrames);
		
		disposeResource (tribeManavRunSpriteFrames);
		disposeResource (tribeManavJumpSpriteFrames);
		disposeResource (tribeManavCrouchWalkSpriteFrames);
		disposeResource (tribeManavShockSpriteFrames);
		disposeResource (tribeManavRopeJumpSpriteFrames);
		disposeResource (tribeManavRopeWalkSpriteFrames);
		disposeResource (tribeManavClimbTryingSpriteFrames);
		disposeResource (tribeManavClimbedSpriteFrames);
		
		disposeResource(rainSpriteFrames);
		disposeResource(lightningSpriteFrames);
		
		disposeResource(riverSpriteFrames);
			
		disposeResource (lightningOnTribeSpriteFrames);
		disposeResource (lightningOnLogoFrames);
		
		disposeResource (startTriggerBitmap );
		disposeResource (endTriggerBitmap);
		disposeResource (spear);
		disposeResource(spearInGround);
		
		disposeResource(diamondSpriteFrames);
		disposeResource(diamondBlowSpriteFrames);
		disposeResource( coinSpriteFrames );
		disposeResource(coinBlowSpriteFrames);
		disposeResource(bird2Bitmap);
		disposeResource(bird3Bitmap);
		disposeResource(tribeSpeedDownPowerBitmap);
		
		disposeResource(birdSprite); 
		disposeResource(playerLogoNormal);
		disposeResource(playerLogoScared);
		disposeResource(adrenalineLogo);
		disposeResource(iconSlide);
		disposeResource (adiTribeLogo);
		disposeResource (manavTribeLogo);
		disposeResource (adiTribeMaskLogo);
		disposeResource(tribeMaskBitmap);
		disposeResource(pauseIconBitmap);
		disposeResource(guiBackground);
		disposeResource(iconJump);
		disposeResource(iconJumpPressed);
		disposeResource(iconSlidePressed);
		disposeResource(adrenalineLogoPressed);
		disposeResource(iconRank);
		disposeResource(iconNext);
	
		disposeResource(flyingEagleSprite);
		disposeResource(dragonPower);
		disposeResource (adrenalineLevelBackground);
		disposeResource(yellowFireFlies);
		disposeResource(blueFireFlies);
		disposeResource(greenFireFlies);
		disposeResource(skyBlueFireFlies);
		disposeResource(redFireFlies);
		disposeResource(butterFly);
		disposeResource(blueButterFly);
		disposeResource(greenButterFly);
		disposeResource (cyanButterFly);
		disposeResource (waterFall);
		disposeResource (eye);
		disposeResource (terrainBitmap);
		disposeResource (fallingOjectCoconutInAir);
		disposeResource (fallingOjectCoconutOnGround);
		 
		disposeResource (birdFrontFacingFlying);
		disposeResource (birdFrontFacingSit);
		disposeResource (birdBackFacingFlying);
		disposeResource (birdBackFacingSit);
		
		disposeResource (powerAdrenaline);
		disposeResource (powerEagle);
		disposeResource (powerInvincible);
		disposeResource (powerLightning);
		disposeResource (powerMgnet);
		disposeResource (powerAfterEffect);
		disposeResource (woodFireSpriteFrames);
		disposeResource (leavesFireSpriteFrames);
		disposeResource (dustSpriteFrames); 
		disposeResource (potSpriteFrames);
		disposeResource(torchBurningSpriteFrame); 
		disposeResource (torchBrokenSpriteFrame);
		disposeResource (farAwayBirdSpriteFrames) ;
		disposeResource (tortoiseSpriteFrames);
		disposeResource (skareCrowSpriteFrames);
		disposeResource(iconEffectSpriteFrames);
		disposeResource(spiderSpriteFrames);
		disposeResource(spiderWebBitmap) ;
		disposeResource(bouncyElementNormal) ;
		disposeResource(bouncyElementExpand) ;
		disposeResource(treeTrunkInner);
		disposeResource(treeTrunkOuter);
		
		disposeResource(chasingBirdStillAtLeft) ;
		disposeResource(chasingBirdStillAtRight) ;
		disposeResource(chasingBirdFly) ;
		disposeResource(chasingBirdFlyFlipped) ;
		disposeResource (honeyBeesSpriteFrames);
		disposeResource (honeyCombBitmap);
		disposeResource (honeyCombVainBitmap);
		disposeResource (caveFgBitmap);
		disposeResource(pendulumBitmap);
		disposeResource (vainBitmap);	
		disposeResource(vainRootBitmap );
		disposeResource(stoneFallingBgLower);
		disposeResource(stoneFallingStill);
		disposeResource(stoneFalling);
		disposeResource(iconDuckBitmap);
		disposeResource(iconPeddleBitmap);
		disposeResource(speareBitmap);
		disposeResource(brokenTreeBitmapFront); 
		disposeResource(brokenTreeBitmapBack);
		disposeResource(stoneRiver1); 
		disposeResource(stoneRiver2); 
		disposeResource(stoneRiver3);
		disposeResource(brokenBoatRiver);
		disposeResource(leafBitmap);
		disposeResource(brokenTree);
		disposeResource(fallingObjecInCaveMode1);
		disposeResource(fallingObjecInCaveMode2);
		disposeResource(testTileSetBitmap);
		disposeResource(ropeStartBitmap) ;
		disposeResource(ropeEndBitmap);
		disposeResource( resumeButtonInPauseBitmap);
		disposeResource(restartButtonInPauseBitmap);
		disposeResource(quitButtonInPauseBitmap);
		disposeResource(playerTribeLocationIndicatorBg);
		disposeResource(adrenalineBg);
		disposeResource(adrenalinePower); 
		disposeResource(iconPlayerHeadClear);

		disposeResource(iconCoin); 
		disposeResource(iconDiamond);
		disposeResource(iconQuit); 
		disposeResource (iconRestart);
		disposeResource (iconStarClear); 
		disposeResource(iconStarLost);
		disposeResource (textFailed);
		disposeResource (textEscaped);
		disposeResource(iconPostOnFb); 
		disposeResource(textName);
		disposeResource(textScore); 
		disposeResource (iconDiamondForGameplay); 
		disposeResource (iconCoinForGamePlay);
		disposeResource(caveTileSet);
		disposeResource(beachTileSet);
		disposeResource(nightTileSet);
		disposeResource(ruinsTileSet);
		disposeResource(jungleTileSet);
		disposeResource(barelBitmap);
		disposeResource  (brokenBoatBeachBitmap);
		disposeResource  (caveStone1Bitmap);
		disposeResource  (caveStone2Bitmap);
		disposeResource(caveStone3Bitmap);
		disposeResource (shellBitmap);
		disposeResource (woodenBoxBitmap);
		disposeResource (mudBitmap);
		disposeResource (caveSkeletonBitmap);
		disposeResource (stoneBeach2Bitmap);
		disposeResource (stoneBeach3Bitmap);
		disposeResource(batSpriteFrames);
	   disposeResource (resetControlsButton) ; 
	   disposeResource (resetControlsButtonPos) ; 
	   disposeResource (adjustControlsButton);
	   disposeResource(adjustControlsButtonPos) ; 
	   disposeResource (backButtonBitmap);
	   disposeResource(backButtonBitmapPos);
	   disposeResource( tribeImage);
	   disposeResource(batSpriteFrames);   
	   disposeResource(sholaSpriteFrames);
	   // The bird skeleton animations are freed through their atlases by the SkeletonAnimation
	   // overload.
	   disposeResource(birdBackSkeletonAnimation); 
	   disposeResource(birdFrontSkeletonAnimation);
	   disposeResource(adjustControlsButton);
	   disposeResource( backButtonBitmap); 
		disposeResource( resetControlsButton) ; 
		 disposeResource(resetControlsButtonPos) ;  
		 disposeResource(backButtonBitmapPos) ;  
		 disposeResource(adjustControlsButtonPos) ; ; 
	
		 // Disposing the flying-bird atlases frees the textures the skeleton data was resolved
		 // against, while the SkeletonData calls do nothing. The two skeleton data fields must
		 // therefore not be used after this point, even before they are set to null below.
		 disposeResource(flyingBirdBackAtlas); 
		 disposeResource(flyingBirdBackJsonData);
		 disposeResource(flyingBirdFrontAtlas); 
		 disposeResource(flyingBirdFrontJsonData);
		 
		 disposeResource( trunkRiver1);
		 disposeResource(boatBitmap);
		 disposeResource(iconDuckPressedBitmap);
		 disposeResource(iconPeddlePressedBitmap);
		 disposeResource(tribeImage);
		 
	
			
		// The null assignments come after all disposal, so every object is disposed before its
		// reference goes. They let the garbage collector reclaim the wrapper objects, and on a
		// repeated call the nulled fields are skipped by the null checks.
		crateBitmap = null ;
		halfTreeTrunkBitmap = null ; 	
		stoneBeachBitmap = null ;
		stoneClimbingBitmap = null ; 
		stoneForestBitmap = null ; 
		helicopterBitmap = null ; 
		trapBitmap = null ;
		woodBitmap = null;  	
		bambooBitmap = null ;
		pillerBitmap = null ; 
		cageBitmap = null ;
		trunkForestBitmap = null ;
		boxBitmap = null ;
		moaiBitmap = null ;
		skullBitmap = null ;
		drumBitmap = null ;
		trunkBitmap = null ;
		adiRunBitmap = null ;
		adiJumpBitmap = null ;
		manavRunBitmap = null ;
		manavJumpBitmap = null ;
		nestBitmap = null ;
		nestRopeBitmap = null ;
		tribeAdiRunSpriteFrames = null ;
		tribeAdiJumpSpriteFrames = null ;
		tribeAdiCrouchWalkSpriteFrames = null ;
		tribeAdiShockSpriteFrames = null ;
		tribeAdiRopeJumpSpriteFrames = null ;
		tribeAdiRopeWalkSpriteFrames = null ;
		tribeAdiClimbTryingSpriteFrames = null ;
		tribeAdiClimbedSpriteFrames = null ;
		tribeAdiIdleSpriteFrames = null ;
		tribeManavIdleSpriteFrames = null ;
		
		tribeManavRunSpriteFrames = null ;
		tribeManavJumpSpriteFrames = null ;
		tribeManavCrouchWalkSpriteFrames = null ;
		tribeManavShockSpriteFrames = null ;
		tribeManavRopeJumpSpriteFrames = null ;
		tribeManavRopeWalkSpriteFrames = null ;
		tribeManavClimbTryingSpriteFrames = null ;
		tribeManavClimbedSpriteFrames = null ;
		
		rainSpriteFrames = null ;
		lightningSpriteFrames = null ;
		
		riverSpriteFrames = null ;
			
		lightningOnTribeSpriteFrames = null ;
		lightningOnLogoFrames = null ;
		
		startTriggerBitmap = null ;
		endTriggerBitmap = null ;
		spear = null ;
		spearInGround = null ;
		
		diamondSpriteFrames = null ;
		diamondBlowSpriteFrames = null ; 
		coinSpriteFrames = null ;
		coinBlowSpriteFrames = null ;
		bird2Bitmap= null ; 
		bird3Bitmap= null ; 
		tribeSpeedDownPowerBitmap= null;
		birdSprite = null ; 
		playerLogoNormal = null ; 
		playerLogoScared = null ; 
		adrenalineLogo = null ; 
		iconSlide = null ; 
		adiTribeLogo = null ;
		manavTribeLogo = null ;
		adiTribeMaskLogo = null ;
		tribeMaskBitmap = null ;
		pauseIconBitmap = null ;
		guiBackground = null ;
		iconJump = null ;
		iconJumpPressed = null ;
		iconSlidePressed = null ;
		adrenalineLogoPressed = null ;
		iconRank = null ;
		iconNext = null ;
		flyingEagleSprite = null ;
		dragonPower = null ;
		adrenalineLevelBackground = null ;
		yellowFireFlies = null ;
		blueFireFlies = null ;
		greenFireFlies = null ;
		skyBlueFireFlies = null ;
		redFireFlies = null ;
		butterFly = null ;
		blueButterFly = null ;
		greenButterFly = null ;
		cyanButterFly = null ;
		waterFall = null ;
		eye = null ;  
		terrainBitmap = null ;
		fallingOjectCoconutInAir = null ;
		fallingOjectCoconutOnGround = null ;
		 
		birdFrontFacingFlying = null ;
		birdFrontFacingSit = null ;
		birdBackFacingFlying = null ;
		birdBackFacingSit = null ;
		powerAdrenaline = null ;
		powerEagle = null ;
		powerInvincible = null ;
		powerLightning = null ;
		powerMgnet = null ;
		powerAfterEffect = null ;
		woodFireSpriteFrames = null ;
		leavesFireSpriteFrames = null ;
		dustSpriteFrames = null ; 
		potSpriteFrames = null ;
		torchBurningSpriteFrame = null ; 
		torchBrokenSpriteFrame = null ;
		farAwayBirdSpriteFrames = null ;
		tortoiseSpriteFrames = null ;
		skareCrowSpriteFrames = null ;
		iconEffectSpriteFrames = null ;
		spiderSpriteFrames = null ;
		spiderWebBitmap = null ;
		bouncyElementNormal = null ;
		bouncyElementExpand = null ;
		treeTrunkInner = null ;
		treeTrunkOuter = null ;
		
		chasingBirdStillAtLeft = null ;
		chasingBirdStillAtRight = null ;
		chasingBirdFly = null ;
		chasingBirdFlyFlipped = null ;
		honeyBeesSpriteFrames = null ;
		honeyCombBitmap= null ;
		honeyCombVainBitmap = null ;
		caveFgBitmap = null ;
		pendulumBitmap = null ;
		vainBitmap= null ;
		vainRootBitmap = null ;
		stoneFallingBgLower = null ;
		stoneFallingStill = null ;
		stoneFalling = null ;
		iconDuckBitmap = null ;
		iconPeddleBitmap = null ;
		speareBitmap = null ;
		brokenTreeBitmapFront = null ; 
		brokenTreeBitmapBack = null ;
		stoneRiver1= null ; 
		stoneRiver2= null ; 
		stoneRiver3 = null ;
		brokenBoatRiver = null ;
		leafBitmap = null ;
		brokenTree = null ;
		fallingObjecInCaveMode1 = null ;
		fallingObjecInCaveMode2 = null ;
		testTileSetBitmap= null ;
		ropeStartBitmap = null ;
		ropeEndBitmap= null ;
		resumeButtonInPauseBitmap = null ;
		restartButtonInPauseBitmap = null ;
		quitButtonInPauseBitmap = null ;
		playerTribeLocationIndicatorBg= null ;
		adrenalineBg = null ;
		adrenalinePower = null ; 
		iconPlayerHeadClear = null ;
		iconCoin = null ; 
		iconDiamond = null ; 
		iconQuit = null ;
		iconRestart= null ;
		iconStarClear = null ; 
		iconStarLost = null ; 
		textFailed= null ; 
		textEscaped= null ; 
		iconPostOnFb= null ; 
		textName= null ; 
		textScore= null ;
		iconDiamondForGameplay= null ;
		iconCoinForGamePlay = null ;
		caveTileSet = null ;
		beachTileSet = null ;
		nightTileSet = null ;
		ruinsTileSet = null ;
		jungleTileSet = null ;
		barelBitmap= null ; 
		brokenBoatBeachBitmap = null ;
		caveStone1Bitmap= null ; 
		caveStone2Bitmap = null ; 
		caveStone3Bitmap = null ; 
		shellBitmap = null ; 
		woodenBoxBitmap= null ;
		mudBitmap= null ; 
		caveSkeletonBitmap = null ;
		stoneBeach2Bitmap = null ; 
		stoneBeach3Bitmap= null ; 
		batSpriteFrames = null ;
			   resetControlsButton = null ; 
			   resetControlsButtonPos = null;  
			   adjustControlsButton = null ;
			   adjustControlsButtonPos= null ; 
			   backButtonBitmap= null ;  
			   backButtonBitmapPos = null ; 
			   tribeImage= null ; 
			   batSpriteFrames = null ;  
			   sholaSpriteFrames = null ; 
			   birdBackSkeletonAnimation = null ;  
			   birdFrontSkeletonAnimation = null ;
			   adjustControlsButton = null ;
			   backButtonBitmap = null; 
				resetControlsButton = null ; 
				 resetControlsButtonPos = null ;  
				 backButtonBitmapPos = null ;  
				 adjustControlsButtonPos= null ;
			
				 flyingBirdBackAtlas = null; 
				 flyingBirdBackJsonData = null ;
				 flyingBirdFrontAtlas = null ; 
				 flyingBirdFrontJsonData = null ;
				 trunkRiver1 = null ;
				 boatBitmap = null ; 
				 iconDuckPressedBitmap = null ;
				 iconPeddlePressedBitmap = null ; 
				 tribeImage= null ; 

		
		
	}

	/**
	 * Loads the tribe logos, both tribes' animation sets, the spear images, both lightning sets,
	 * the tribe mask and the icon effect. It has no mode or game-type check, and both load paths
	 * call it before anything else.
	 */
	private static void loadTribeRelatedBitmaps()throws Exception {
		//tribe related bitmaps	
		adiTribeLogo = new Bitmap("images/gameworld/adi.png");
		adiTribeMaskLogo = new Bitmap("images/gameworld/adiMask.png");
		manavTribeLogo = new Bitmap("images/gameworld/manav.png");
		// Each tribe has the same nine animations under its own folder: run, jump, crouch_walk,
		// shock, ropeJump, ropeWalk, climbtrying, climbed and idle. Adding an animation therefore
		// means a path for both adi and manav, plus a field pair, and matching lines in
		// deallocate.
		tribeAdiRunSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/run");
		
		tribeAdiJumpSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/jump");
		
		tribeAdiCrouchWalkSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/crouch_walk");
		
		tribeAdiShockSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/shock");
		
		tribeAdiRopeJumpSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/ropeJump");
		
		tribeAdiRopeWalkSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/ropeWalk");
		
		tribeAdiClimbTryingSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/climbtrying");
		
		tribeAdiClimbedSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/climbed");
		
		tribeAdiIdleSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/adi/idle");
		
		
		
		tribeManavRunSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/run");
		
		tribeManavJumpSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/jump");
		
		tribeManavCrouchWalkSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/crouch_walk");
		
		tribeManavShockSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/shock");
		
		tribeManavRopeJumpSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/ropeJump");
		
		tribeManavRopeWalkSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/ropeWalk");
		
		tribeManavClimbTryingSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/climbtrying");
		
		tribeManavClimbedSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/climbed");
		
		tribeManavIdleSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tribe/manav/idle");
		// spear.png and spearInRiver.png go through extractFrames with 0,0,1,1, like the obstacle
		// images, so both spear fields are Bitmap arrays.
		spear = Bitmap.extractFrames(new Bitmap("images/gameworld/sprites/tribe/spear/spear.png"),0,0,1,1);
	
		
		
		spearInGround = Bitmap.extractFrames(new Bitmap("images/gameworld/sprites/tribe/spear/spearInRiver.png"),0,0,1,1);
		// This reads the sprites/lightning folder, which is separate from the decoration/lightning
		// frames that loadRainAndLightningSpriteFrames puts into lightningSpriteFrames.
		lightningOnTribeSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/lightning");
		lightningOnLogoFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/lightningOnLogo");
		tribeMaskBitmap = new Bitmap("images/gameworld/sprites/tribe/tribeMask.png");
		// This path begins with a slash, unlike most paths here; the dust and far-away bird frame
		// paths use the same form.
		iconEffectSpriteFrames = SpriteFrame.extractSpriteFrames("/images/gameworld/decoration/iconEffect");
	}

	/**
	 * Chooses obstacle assets by viewGamePlay.modeID. Mode 705 gets only the river set. Every
	 * other mode gets the moai group and chasing birds, then either the cave set for 702 or the
	 * shared set, with beach stones added for 704 and Night files for 707. For example, 704 loads
	 * skull, pot, moai, torches, chasing birds, four beach stones, the shared set and the day
	 * bamboo, vine and forest files.
	 */
	private static void loadObstracleBitmaps() throws Exception {
		if (viewGamePlay.modeID == 705) {
			// River mode loads these obstacles and the leaf image. The moai group, chasing birds
			// and shared set keep whatever they held before.
			riverSpriteFrames = SpriteFrame.extractSpriteFrames("images/river");
			
			brokenTreeBitmapFront = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/brokenTreeFront.png"),0,0,1,1);
			brokenTreeBitmapBack = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/brokenTreeBack.png"),0,0,1,1);
			stoneRiver1 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneRiver1.png"),0,0,1,1);
			stoneRiver2 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneRiver2.png"),0,0,1,1);
			stoneRiver3 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneRiver3.png"),0,0,1,1);
			trunkRiver1 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/trunkRiver1.png"),0,0,1,1);
			brokenTree = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/brokenTree.png"),0,0,1,1);
			brokenBoatRiver = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/brokenBoatBRiver.png"),0,0,1,1);
			leafBitmap = new Bitmap("images/gameworld/decoration/leaf.png");
		}

		//all others mode s
		else
		{
			
			//moai related bitmaps
			skullBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/skull.png"),0,0,1,1);
			potSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/pot");
			moaiBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/moai.png"),0,0,1,1);
			torchBurningSpriteFrame = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/torchBurning");
			torchBrokenSpriteFrame = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/torchBroken");
			loadChasingBirdBitmaps();
			//gameplay mode 702
			if (viewGamePlay.modeID == 702) {
				// For modeID 702 loading stops after these files, so the waterfall, nest, bamboo,
				// vine, honey and forest assets are not loaded in cave mode.
				fallingObjecInCaveMode1 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjecInCaveMode1.png"),0,0,1,1);
				fallingObjecInCaveMode2 = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjecInCaveMode2.png"),0,0,1,1);
				caveStone1Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveStone1.png"),0,0,1,1);
				caveStone2Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveStone2.png"),0,0,1,1);
				caveStone3Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveStone3.png"),0,0,1,1);
				bouncyElementNormal = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementNormal.png");
				bouncyElementExpand = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementExpand.png");
				woodFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/woodFire");
				caveSkeletonBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/caveSkeleton.png"),0,0,1,1);
			}
			else {
				//gameplay mode 704
				if (viewGamePlay.modeID == 704 ) {
					stoneBeachBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneBeach.png"),0,0,1,1);
					brokenBoatBeachBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/brokenBoatBeach.png"),0,0,1,1);
					stoneBeach2Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneBeach2.png"),0,0,1,1);
					stoneBeach3Bitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneBeach3.png"),0,0,1,1);
				}
				// From here assets load for every mode other than 702 and 705, including 704 once
				// its beach stones are done.
				waterFall = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/waterFall");
				fallingOjectCoconutInAir = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjectCoconutInAir.png"),0,0,1,1);
				fallingOjectCoconutOnGround = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/fallingObjectCoconutOnGround.png"),0,0,1,1);

				nestBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/nest.png"),0,0,1,1);
				nestRopeBitmap = new Bitmap("images/gameworld/obstracles/nestRope.png");
				pendulumBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/pendulum.png"),0,0,1,1);
				stoneFallingStill = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneFallingStill.png"),0,0,1,1);
				stoneFallingBgLower = new Bitmap("images/gameworld/obstracles/stoneFallingBgLower.png");
				stoneFallingBgUpper = new Bitmap("images/gameworld/obstracles/stoneFallingBgUpper.png");
				stoneFalling = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/stoneFalling");
				barelBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/barel.png"),0,0,1,1);
				mudBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/mud.png"),0,0,1,1);
				shellBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/shell.png"),0,0,1,1);
				woodenBoxBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/woodenBox.png"),0,0,1,1);
				batSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/bat/bat");

				tortoiseSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/tortoise/tortoise");
				skareCrowSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/skarecrow/scarecrow");
				spiderSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/spider/spider");
				spiderWebBitmap = new Bitmap("images/gameworld/obstracles/spider/spiderWeb.png");
				boatBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/boat.png"),0,0,1,1);

				// night variants
				if ( viewGamePlay.modeID  == 707) {
					// For 707 each of these fields gets its Night file, except
					// honeyBeesSpriteFrames, which shares the day path. stoneForestBitmap,
					// trunkForestBitmap and crateBitmap are not loaded in this branch.
					bambooBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/bamboo/bambooNight.png"),0,0,1,1);
					ropeStartBitmap = new Bitmap("images/gameworld/obstracles/bamboo/ropeStartNight.png");
					ropeEndBitmap = new Bitmap("images/gameworld/obstracles/bamboo/ropeEndNight.png");
					vainBitmap =	Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/vain/vainNight.png"),0,0,1,1);
					vainRootBitmap = new Bitmap("images/gameworld/obstracles/vain/vainRootNight.png");
					
					trapBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/trapNight.png"),0,0,1,1);
						bouncyElementNormal = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementNormalNight.png");
					bouncyElementExpand = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementExpandNight.png");
					pillerBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/pillerNight.png"),0,0,1,1);
					cageBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/cageNight.png"),0,0,1,1);
					stoneClimbingBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneClimbingNight.png"),0,0,1,1);
					halfTreeTrunkBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/halfTreeTrunkNight.png"),0,0,1,1);
					helicopterBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/helicopterNight.png"),0,0,1,1);
					honeyCombBitmap = new Bitmap("images/gameworld/honeyBees/honeyCombNight.png");
					honeyCombVainBitmap = new Bitmap("images/gameworld/honeyBees/honeyCombVainNight.png");
					honeyBeesSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/honeyBees/honeyBees");
					woodFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/woodFireNight");
					leavesFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/leavesFireNight");
					treeTrunkInner = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/treeTrunkInnerNight.png"),0,0,1,1);
					treeTrunkOuter = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/treeTrunkOuterNight.png"),0,0,1,1);
					leafBitmap = new Bitmap("images/gameworld/decoration/leafNight.png");
				
				}
				else {
					// Day versions for every mode that reaches this point other than 707. This
					// branch also loads stoneForestBitmap, trunkForestBitmap and crateBitmap,
					// which the night branch does not.
					bambooBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/bamboo/bamboo.png"),0,0,1,1);
					ropeStartBitmap = new Bitmap("images/gameworld/obstracles/bamboo/ropeStart.png");
					ropeEndBitmap = new Bitmap("images/gameworld/obstracles/bamboo/ropeEnd.png");
					vainBitmap =	Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/vain/vain.png"),0,0,1,1);
					vainRootBitmap = new Bitmap("images/gameworld/obstracles/vain/vainRoot.png");
					
					trapBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/trap.png"),0,0,1,1);
						bouncyElementNormal = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementNormal.png");
					bouncyElementExpand = new Bitmap("images/gameworld/obstracles/bouncyElement/bouncyElementExpand.png");
					pillerBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/piller.png"),0,0,1,1);
					cageBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/cage.png"),0,0,1,1);
					stoneClimbingBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneClimbing.png"),0,0,1,1);
					halfTreeTrunkBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/halfTreeTrunk.png"),0,0,1,1);
					helicopterBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/helicopter.png"),0,0,1,1);
					honeyCombBitmap = new Bitmap("images/gameworld/honeyBees/honeyComb.png");
					honeyCombVainBitmap = new Bitmap("images/gameworld/honeyBees/honeyCombVain.png");
					honeyBeesSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/honeyBees/honeyBees");
					woodFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/woodFire");
					leavesFireSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/obstracles/leavesFire");
					treeTrunkInner = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/treeTrunkInner.png"),0,0,1,1);
					treeTrunkOuter = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/treeTrunkOuter.png"),0,0,1,1);
					leafBitmap = new Bitmap("images/gameworld/decoration/leaf.png");
				   stoneForestBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/stoneForest.png"),0,0,1,1);
  					trunkForestBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/trunkForest.png"),0,0,1,1);
					crateBitmap = Bitmap.extractFrames(new Bitmap("images/gameworld/obstracles/crate.png"),0,0,1,1);
				}
			}
		}

	}

	/**
	 * Power-up assets by mode. Mode 705 gets the two gameplay icons and the coin frames. Any other
	 * mode also gets diamond frames and five power-up animations; for example, 706 loads diamond,
	 * diamondBlow, coin, coinBlow, adrenaline, eagle, lightning, magnet, afterEffect and both
	 * icons.
	 */
	private static void loadPowerUpsBitmaps() throws Exception {
if (viewGamePlay.modeID == 705) {
loadDiamondCoinIcons();
loadCoinSpriteFrames();
}
else { 
			diamondSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/diamond");	
		diamondBlowSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/diamondBlow");

		loadCoinSpriteFrames(); 
		powerAdrenaline = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/powerups/adrenaline");
		powerEagle = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/powerups/eagle");
		powerLightning = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/powerups/lightning");
		powerMgnet = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/powerups/magnet");
		powerAfterEffect = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/powerups/afterEffect");
loadDiamondCoinIcons();
}
	}
	
	/**
	 * Coin and coin-blow frames, loaded by both branches of loadPowerUpsBitmaps.
	 */
	private static void loadCoinSpriteFrames() throws Exception {
		coinSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/coin");
		coinBlowSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/sprites/coinBlow");
	}
	
	
	/**
	 * Gameplay coin and diamond icons, loaded by both branches of loadPowerUpsBitmaps.
	 */
	private static void loadDiamondCoinIcons() throws Exception  {
		iconDiamondForGameplay = new Bitmap("images/gameworld/iconDiamond.png");
		iconCoinForGamePlay = new Bitmap("images/gameworld/iconCoin.png");
	}

	/**
	 * Loads HUD and result-screen images. Player logos, pause icon, indicator background and tribe
	 * image load for every mode; the control buttons depend on modeID; the result images depend on
	 * currentGameType; the controls-screen buttons and their positions come last.
	 */
	private static void loadGameplayGuiBitmaps() throws Exception {

		playerLogoNormal = new Bitmap("images/gameworld/playerNormal.png");
		playerLogoScared = new Bitmap("images/gameworld/playerScared.png");
		pauseIconBitmap = new Bitmap("images/gameworld/gui/iconPause.png");
		playerTribeLocationIndicatorBg = new Bitmap("images/gameworld/gui/playerTribeLocationIndicatorBg.png");
		tribeImage = new Bitmap("images/gui/tribeImage.png");
		// Mode 705 uses the iconDuck and iconPeddle images and their pressed forms, and loads no
		// adrenaline, jump or slide images.
		if (viewGamePlay.modeID == 705) {
			iconDuckBitmap = new Bitmap("images/gameworld/iconDuck.png");
			iconPeddleBitmap = new Bitmap("images/gameworld/iconPeddle.png");
			iconDuckPressedBitmap = new Bitmap("images/gameworld/iconDuckPressed.png");
			iconPeddlePressedBitmap = new Bitmap("images/gameworld/iconPeddlePressed.png");
		}
		else {
			adrenalinePower = new Bitmap("images/gameworld/gui/adrenalinePower.png");
			adrenalineBg =  new Bitmap("images/gameworld/gui/adrenalineBg.png");
			// For 702 the adrenaline logo and the jump and slide buttons come from the
			// Cave-suffixed files. Other modes except 705 use the plain files, so the same six
			// fields hold different images depending on the mode.
			if (viewGamePlay.modeID == 702) {
				adrenalineLogo = new Bitmap("images/gameworld/gui/adrenalineLogoCave.png");
				adrenalineLogoPressed = new Bitmap("images/gameworld/gui/adrenalineLogoPressedCave.png");
				iconJump = new Bitmap("images/gameworld/gui/iconJumpCave.png");
				iconJumpPressed = new Bitmap("images/gameworld/gui/iconJumpPressedCave.png");
				iconSlide  = new Bitmap("images/gameworld/gui/iconSlideCave.png");
				iconSlidePressed  = new Bitmap("images/gameworld/gui/iconSlidePressedCave.png");
			}
			else {
				adrenalineLogo = new Bitmap("images/gameworld/gui/adrenalineLogo.png");
				adrenalineLogoPressed = new Bitmap("images/gameworld/gui/adrenalineLogoPressed.png");
				iconJump = new Bitmap("images/gameworld/gui/iconJump.png");
				iconJumpPressed = new Bitmap("images/gameworld/gui/iconJumpPressed.png");
				iconSlide  = new Bitmap("images/gameworld/gui/iconSlide.png");
				iconSlidePressed  = new Bitmap("images/gameworld/gui/iconSlidePressed.png");
			}
		}
	
		// Background, quit and restart images are loaded for every mode and game type.
		guiBackground =  new Bitmap( "images/gui/guiBackground.png");

		iconQuit  = new Bitmap( "images/gui/iconQuit.png");
		iconRestart =  new Bitmap( "images/gui/iconRestart.png");

		// Game type 901 loads the rank, post, name and score images. Any other value, including
		// 902 from the mode-specific path, loads the failed, star, next and escaped images
		// instead.
		if ( viewGamePlay.currentGameType ==  901) {
			iconRank =  new Bitmap( "images/gui/iconRank.png");
			iconPostOnFb=  new Bitmap( "images/gui/iconPostOnFb.png");
			textName =  new Bitmap( "images/gui/textName.png");
			textScore =  new Bitmap( "images/gui/textScore.png");
		}
		else {



			textFailed =  new Bitmap( "images/gui/textFailed.png");
			iconStarClear =  new Bitmap( "images/gui/iconStarClear.png");
			iconStarLost =  new Bitmap("images/gui/iconStarLost.png" );
			iconNext =  new Bitmap( "images/gui/iconNext.png");
			textEscaped =  new Bitmap( "images/gui/textEscaped.png");
		} 
		adjustControlsButton = new Bitmap( "images/gui/control_button.png");
		// Scales with the screen: on an 800 by 480 screen this gives (560, 192), that is 70
		// percent of the width and 40 percent of the height.
		adjustControlsButtonPos =  new Point(GameManager.screenWidth*70/100,GameManager.screenHeight*40/100);
		
		backButtonBitmap = new Bitmap( "images/gui/back_button.png");
		
		// Needs backButtonBitmap from the line above, since its height sets the y value. A
		// screenHeight of 480 and a 64-high image give (0, 416), so the image ends exactly at the
		// screenHeight edge.
		backButtonBitmapPos =  new Point(0.0f,GameManager.screenHeight-backButtonBitmap.getHeight());
		
		resetControlsButton = new Bitmap( "images/gui/reset.png");
		// Keeps a 10-unit margin from both far edges: an 800 by 480 screen and a 100 by 50 image
		// give (690, 420). The image must be loaded first for getWidth and getHeight.
		resetControlsButtonPos =  new Point(GameManager.screenWidth-resetControlsButton.getWidth()-10,GameManager.screenHeight-resetControlsButton.getHeight()-10);
	}

	/**
	 * Chooses decoration effects by modeID. Dust loads for every mode but 705; fireflies and eyes
	 * only for 707; butterflies, flying birds, rain and lightning for modes other than 702 and
	 * 705; far-away birds only for 704; shola only for 702. So 707 gets dust, fireflies, eyes,
	 * butterflies, birds, rain and lightning, 702 gets dust and shola, and 705 gets none of them.
	 */
	private static void loadDecorationRelatedBitmaps() throws Exception  {
		if ( viewGamePlay.modeID != 705 ) {
			loadDustSpriteFrames();
		}
		
		//light based effects like fire flies, etc
		if ( viewGamePlay.modeID ==  707) {
			loadFireFliesSpriteFrames();
			loadEyesBitmaps();
		} 
		//Environmental effects
		if (  viewGamePlay.modeID != 702 && viewGamePlay.modeID != 705) {
			loadButterFlyesSpriteFrames();
			// When loadBitmaps runs on a thread other than the UI thread, this call blocks until
			// the libGDX thread has run the bird loader.
			loadFlyingBirdSpriteFrames();
			loadRainAndLightningSpriteFrames();
		}
		if ( viewGamePlay.modeID == 704 ) {
			loadfarAwayBirdSpriteFrames();
		}
		if (viewGamePlay.modeID == 702) {
			sholaSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/shola");
		}
		
	}
	private static void loadfarAwayBirdSpriteFrames() throws Exception  {
		farAwayBirdSpriteFrames = SpriteFrame.extractSpriteFrames("/images/gameworld/decoration/farAwayBird");
	}
	private static void loadDustSpriteFrames() throws Exception  {
		dustSpriteFrames = SpriteFrame.extractSpriteFrames("/images/gameworld/jumpEffect");
	
	}


	/**
	 * Five colours, each from its own folder, all with the same fire_flies prefix.
	 */
	private static void loadFireFliesSpriteFrames() throws Exception  {
		blueFireFlies = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/fireFlies/blue/fire_flies");
		greenFireFlies = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/fireFlies/green/fire_flies");
		redFireFlies = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/fireFlies/red/fire_flies");
		skyBlueFireFlies = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/fireFlies/skyblue/fire_flies");
		yellowFireFlies = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/fireFlies/yellow/fire_flies");
	}
	
	
	private static void loadButterFlyesSpriteFrames() throws Exception  {
		// This helper assigns butterFly alone among the butterfly fields.
		butterFly = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/ButterFly/butterFly");
		

	}
	
	/**
	 * In the mode path the eye images load only when modeID is 707, next to the fireflies.
	 */
	private static void loadEyesBitmaps() {
		eye = Bitmap.extractFrames(new Bitmap("images/gameworld/decoration/Eye/eye.png"),0,0,1,1);

	}

	/**
	 * Loads the back and front bird skeletons with their atlases. On the UI thread itself the work
	 * runs inline: posting it and then spinning in the wait loop there would never end, since the
	 * posted runnable cannot run while that thread is blocked.
	 */
	private static void loadFlyingBirdSpriteFrames() throws Exception {
		// texture loading must happen on the UI thread; other threads post it there and wait
		if (Thread.currentThread().getId() != GameGDX.uiThreadID ){
			// Cleared before posting, so a true left over from an earlier load cannot end the wait
			// before this load has run.
			isLoaded = false;
			// postRunnable queues the loader for the libGDX application thread, which runs posted
			// runnables between frames. An exception thrown inside run surfaces on that thread,
			// not in this caller, which then sees whichever bird fields were assigned.
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					try {
					flyingBirdBackAtlas = new  TextureAtlas("images/gameworld/decoration/bird/back/back.atlas");
		
			// SkeletonJson resolves attachment regions from the atlas just created, so each atlas
			// is built before its reader. setScale(0.08f) multiplies the positions and sizes read
			// from the file; a bone at x 500 ends up at 40.
			SkeletonJson json = new SkeletonJson(flyingBirdBackAtlas);
			json.setScale(0.08f);
			flyingBirdBackJsonData  = json.readSkeletonData(( Gdx.files.internal("images/gameworld/decoration/bird/back/back.json")));
					 // The front bird repeats the same steps with its own atlas, reader and JSON
					 // file, at the same scale.
					 flyingBirdFrontAtlas = new  TextureAtlas("images/gameworld/decoration/bird/front/front.atlas");
			SkeletonJson json2 = new SkeletonJson(flyingBirdFrontAtlas);
			json2.setScale(0.08f);
			flyingBirdFrontJsonData  = json2.readSkeletonData(( Gdx.files.internal("images/gameworld/decoration/bird/front/front.json")));
		
				
					} finally {
					// Set last, after all four fields are assigned or a load has thrown, so the
					// waiting thread neither goes on early nor waits forever.
					isLoaded = true;
					}
				}
			});
			// Waits in steps of PlatformService.sleepThread(5) until the finally block sets the
			// flag. The volatile write comes after the four field assignments, so once this loop
			// reads true, the fields written by the loader are visible to this thread.
			while (!isLoaded) {
				PlatformService.sleepThread(5);
			}
		}
		
		else {
			// Already on the UI thread, so the same loading runs directly, and any exception
			// propagates to the catch in loadBitmaps.
			flyingBirdBackAtlas = new  TextureAtlas("images/gameworld/decoration/bird/back/back.atlas");
			
			SkeletonJson json = new SkeletonJson(flyingBirdBackAtlas);
			json.setScale(0.08f);
			flyingBirdBackJsonData  = json.readSkeletonData(( Gdx.files.internal("images/gameworld/decoration/bird/back/back.json")));
					 flyingBirdFrontAtlas = new  TextureAtlas("images/gameworld/decoration/bird/front/front.atlas");
			SkeletonJson json2 = new SkeletonJson(flyingBirdFrontAtlas);
			json2.setScale(0.08f);
					flyingBirdFrontJsonData  = json2.readSkeletonData(( Gdx.files.internal("images/gameworld/decoration/bird/front/front.json")));
		}
		
	}
	/**
	 * Rain and decoration lightning frames, loaded together in every path that loads either.
	 */
	private static void loadRainAndLightningSpriteFrames() throws Exception {
		rainSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/rain");
		lightningSpriteFrames = SpriteFrame.extractSpriteFrames("images/gameworld/decoration/lightning");
	}


	/**
	 * Loads one tile sheet for the mode and splits it with extractFrames. Mode 707 gives night.png
	 * with 5,4 and 702 gives cave.png with 8,6; any value without its own branch, such as 705,
	 * falls to jungle.png with 5,4.
	 */
	private static void loadGameplayTiles() {
		if (viewGamePlay.modeID == 706 ) {
			ruinsTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/ruins.png"),0,0,7,4);
		} 
		else if (viewGamePlay.modeID == 704) {
			beachTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/beach.png"),0,0,7,4);
		}
		else if (viewGamePlay.modeID == 707) {
			nightTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/night.png"),0,0,5,4);
		}
		
		else if (viewGamePlay.modeID == 702) {
			 caveTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/cave.png"),0,0,8,6);
		}
		else {
			jungleTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/jungle.png"),0,0,5,4);
		}
	}
	
	/**
	 * Loads all five sheets with the same argument pairs as loadGameplayTiles, so a change to one
	 * sheet's pair has to be made in both methods.
	 */
	private static void loadTilesForSurvivalMode() {
		ruinsTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/ruins.png"),0,0,7,4);
		beachTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/beach.png"),0,0,7,4);
		jungleTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/jungle.png"),0,0,5,4);
		nightTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/night.png"),0,0,5,4);
		caveTileSet = Bitmap.extractFrames(new Bitmap("images/gameworld/tiles/cave.png"),0,0,8,6);
	}

	/**
	 * Chasing-bird frames come from two folders; the other two arrays are made from them.
	 */
	private static void loadChasingBirdBitmaps() throws Exception {

		chasingBirdStillAtLeft  = SpriteFrame.extractSpriteFrames("images/gameworld/bird/birdStill");
		// flipSpriteHorizontally reads the array loaded just above, so the right-facing set has no
		// image files of its own and follows whatever frames birdStill contains.
		chasingBirdStillAtRight  = SpriteFrame.flipSpriteHorizontally(chasingBirdStillAtLeft);
		chasingBirdFly  = SpriteFrame.extractSpriteFrames("images/gameworld/bird/birdFly");
		chasingBirdFlyFlipped  = SpriteFrame.flipSpriteHorizontally(chasingBirdFly);
	}

}
