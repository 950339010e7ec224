/*
 * Keeps the game's global state in static fields: sound and music flags, fonts, the click sound,
 * the level order list, and progress that is stored in GamePrefs (top name, top score, unlocked
 * levels, diamonds). init sets all of this up once. switchScreen and loadScreen then swap
 * GameManager.currentScreen based on a numeric id. Progress values are read into the static fields
 * when init runs. After that, saveUnlockedLevels and addDiamonds write changes back to the prefs
 * straight away.
 */
package com.taltavik.backgrounds;

import java.io.IOException;
import com.taltavik.bridge.Logger;
import com.taltavik.core.GamePrefs;
import com.taltavik.core.Log;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;
import com.taltavik.core.Sound;
import com.taltavik.world.BitmapFont;
import com.taltavik.world.GameEntity;
import com.taltavik.world.GameManager;

public class GameMain extends com.taltavik.bridge.Logger implements com.taltavik.bridge.Logger.Listener
{
	static boolean sessionActive = false;

	public static boolean musicEnabled = true;

	//unlocked levels etc
	public static int unlockedLevels;
	public static float topScore; 
	public static String topName = "";
	public static boolean scoreSaved = false;

	public static boolean started;

	/**
	 * Clears only the per-session fields. Stored progress, topScore and diamonds are left alone,
	 * and topName becomes an empty string rather than the "Player" default that loadProgress uses.
	 */
	public static void resetSession()
	{
		sessionActive = false;
		topName = "";
		scoreSaved = false;
	}

	public static BitmapFont gameFont;
	public static BitmapFont gameOverFont;

	/**
	 * One-shot flag. loadScreen clears it and calls PlatformService.pauseGame only on the first
	 * screen load after it is set.
	 */
	public static boolean needsReset;
	public static int diamonds;

	public GameMain()
	{
	}

	public static ObjectList levelOrder;

	public static boolean soundEnabled;
	private static Sound clickSound;

	/**
	 * Both fonts are built in one try block. If gameFont throws, gameOverFont is never built, and
	 * both stay null while init carries on. The level order is built last.
	 */
	public static void init()
	{
		Logger.dispatch(new GameMain());
		
		started = true;

		Log.logLevel = 135;

		Logger.logInfo("start");
		
		try
		{
			gameFont = new BitmapFont("images/gameworld/fonts/fonts");
			gameOverFont = new BitmapFont("images/fonts/gameOver");
			
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		loadProgress();

		GameManager.currentScreen = new SplashScreen();
		
		loadClickSound();
		
		initLevelOrder();
	}
	
	/**
	 * Set to the requested id before the new screen is created, even when the request only logs a
	 * warning.
	 */
	private static int lastScreenId = -1;
	
	/**
	 * The old screen is released before its replacement exists, so currentScreen is null in
	 * between, and a null current screen would fail at release. In the branches that only log, no
	 * new screen is loaded, so currentScreen is left null.
	 */
	public static void switchScreen(int nextScreenId)
	{
		GameEntity old = GameManager.currentScreen;
		GameManager.currentScreen = null;
		old.release();
		lastScreenId = nextScreenId;
		
		// Leaving gameplay for 601 (menu) loads the screen only when neither "start" nor "middle"
		// is loggable. A request for 602 loads only when "start" is not loggable.
		if (old instanceof GameplayScreen && (nextScreenId == 601))
		{
			if (Logger.isLoggable("start"))
			{
				Logger.logWarning("start");
			}
			else if (Logger.isLoggable("middle"))
			{
				Logger.logWarning("middle");
			}
			else
			{
				loadScreen(nextScreenId);
			}
		}
		else if (nextScreenId == 602)
		{
			if (Logger.isLoggable("start"))
			{
				Logger.logWarning("start");
				Logger.logInfo("middle");
				Logger.logInfo("end");
			}
			else
			{
				loadScreen(nextScreenId);
			}
		}
		else
		{
			loadScreen(nextScreenId);
		}
	}
	
	/**
	 * Maps ids 601 to 607 to new screen objects. Any other id leaves currentScreen unchanged.
	 */
	public static void loadScreen(int nextScreenId)
	{
		if (GameMain.needsReset)
		{
			GameMain.needsReset = false;
			
			PlatformService.pauseGame();
		}
		
		if (nextScreenId == 601)
		{
			GameManager.currentScreen = new MenuScreen();
		}
		else if (nextScreenId == 602)
		{
			// Menu music is stopped and disposed before the gameplay screen (602) and the cutscene
			// (607). The menu screen is the only other screen that touches it here.
			MenuScreen.stopMenuMusic();
			MenuScreen.disposeMenuMusic();
			
			// The click sound is unloaded only when started is false.
			if (started == false)
			{
				disposeClickSound();
			}
			
			GameManager.currentScreen = new GameplayScreen();
		}
		else if (nextScreenId == 606)
		{
			GameManager.currentScreen = new LevelSelectScreen();
		}
		else if (nextScreenId == 603)
		{
			GameManager.currentScreen = new HighScoresScreen();
		}
		else if (nextScreenId == 604)
		{
			GameManager.currentScreen = new HelpScreen();
		}
		else if (nextScreenId == 605)
		{
			GameManager.currentScreen = new CreditsScreen();
		}
		else if (nextScreenId == 607)
		{
			MenuScreen.stopMenuMusic();
			MenuScreen.disposeMenuMusic();
			
			GameManager.currentScreen = new CutsceneScreen();
		}
	}
	
	/**
	 * A missing key is replaced by its default, which is also written back. A stored value that is
	 * present but not numeric makes parseFloat or parseInt throw NumberFormatException.
	 */
	private static void loadProgress()
	{
		String _topName = GamePrefs.getString("topName");
		if (_topName != null)
		{
			topName = _topName;
		}
		else
		{
			topName = "Player";
			GamePrefs.putString("topName", topName);
		}

		String _topScore = GamePrefs.getString("topScore");
		if (_topScore != null)
		{
			topScore = Float.parseFloat(_topScore);
		}
		else
		{
			topScore = 0; 
			// Float concatenation stores the default as "0.0".
			GamePrefs.putString("topScore", "" + topScore);
		}

		// The key "unLockedLevels" must match the one written by saveUnlockedLevels.
		String levels = GamePrefs.getString("unLockedLevels");
		if (levels != null)
		{
			unlockedLevels = Integer.parseInt(levels);
		}
		else
		{
			unlockedLevels = 1;
			saveUnlockedLevels();
		}

		loadDiamonds();
	}
	
	public static void saveUnlockedLevels()
	{
		GamePrefs.putString("unLockedLevels", "" + unlockedLevels);
	}
	
	public static void loadClickSound()
	{
		clickSound = new Sound(100, "/audio/click.wav", 10);
	}
	
	/**
	 * Does nothing until started is true. If the sound was disposed, it is reloaded first, and the
	 * single recursive call then plays it because clickSound is no longer null.
	 */
	public static void playClick()
	{
		if (started)
		{
			if (clickSound != null)
			{
				clickSound.play();
			}
			else
			{
				loadClickSound();
				playClick();
			}
		}
	}
	
	/**
	 * Calling it twice is harmless, since the second call finds null.
	 */
	public static void disposeClickSound()
	{
		if (clickSound != null)
		{
			clickSound.unload();
			clickSound = null;
		}
	}
	
	/**
	 * A first run stores and uses 30 diamonds.
	 */
	private static void loadDiamonds()
	{
		String diamondCount = GamePrefs.getString("Diamonds");
		if (diamondCount == null)
		{
			GamePrefs.putString("Diamonds","30");
			GameMain.diamonds= 30;
		}
		else
		{
			GameMain.diamonds = Integer.parseInt(diamondCount);
		}
	}
	
	/**
	 * The total is saved after every change. For example, 30 plus 5 writes "35", and a negative n
	 * subtracts.
	 */
	public static void addDiamonds(int n)
	{
		diamonds = diamonds + n;
		GamePrefs.putString("Diamonds", ""+diamonds);
	}
		
	/**
	 * Replaces any earlier list with a new one of 60 ids, kept in insertion order, with repeats.
	 */
	public static void initLevelOrder()
	{
		levelOrder = new ObjectList();
		
		levelOrder.add(708);
		levelOrder.add(703);
		levelOrder.add(703);
		levelOrder.add(703);
		levelOrder.add(703);
		levelOrder.add(701);
		levelOrder.add(701);
		levelOrder.add(701);
		levelOrder.add(705);		
		levelOrder.add(705);
		levelOrder.add(703);
		levelOrder.add(703);
		levelOrder.add(703);
		levelOrder.add(707);
		levelOrder.add(707);
		levelOrder.add(707);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(702);
		levelOrder.add(702);
		levelOrder.add(702);
		levelOrder.add(702);
		levelOrder.add(702);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(707);
		levelOrder.add(707);
		levelOrder.add(705);		
		levelOrder.add(706);
		levelOrder.add(705);
		levelOrder.add(703);
		levelOrder.add(703);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(706);
		levelOrder.add(705);
		levelOrder.add(705);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(704);
		levelOrder.add(705);
		levelOrder.add(705);
		levelOrder.add(702);
		levelOrder.add(702);
		levelOrder.add(703);
		levelOrder.add(703);

	}
}
