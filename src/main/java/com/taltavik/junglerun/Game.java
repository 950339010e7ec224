/*
 * Holds the game's shared state in static fields and drives startup and screen changes. startGame
 * loads the fonts and restores the saved name, score, unlocked levels and diamonds from Storage,
 * writing defaults for missing keys. It then installs the splash view, loads the click sound,
 * builds the mode table and requests the start ad. changeView releases the current view before
 * building the next one from an ID. isSoundEnabled and clickSound are shared by changeView and the
 * click-sound methods.
 */
package com.taltavik.junglerun;

import com.taltavik.admanager.AdManager;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Debug;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;

import java.io.IOException;

public class Game {
	private static Sound clickSound;
	/**
	 * Filled by setUpModeAndLvelPairs with 60 integers in a fixed order.
	 */
	public static ArrayList modeLevelPair;
	public static boolean isSoundEnabled;
	public static boolean showAd;
	/**
	 * Makes sure the "end" ad is requested only on the first switch to gameplay; initStatics
	 * clears it again.
	 */
	static boolean isEndAdDownloaded=false;
	public static GameFont smallFont ;
	public static GameFont gameoverFonts ;
	public static float topScore;
	public static int unLockedLevels;
	public static String topName="";
	public static int diamondsInAccount;
	public static boolean showedRiverTutorial;
	
	/**
	 * Resets only the two fields that have initializers, so a restart behaves like a fresh class
	 * load for them; every other static keeps its value.
	 */
	public static void initStatics ()
	{
		isEndAdDownloaded=false;
		topName="";
	}
	
	public static void startGame() {
		isSoundEnabled=true;
		Debug.currentFilter=135;
		
		// A font load failure is only printed, so either font field can stay null after this.
		try {
			smallFont = new GameFont("images/gameworld/fonts/fonts");
			gameoverFonts = new GameFont("images/fonts/gameOver");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs before the splash view is constructed, so that view is built after the saved values
		// are restored.
		checkPersistanceStorage();
		GameManager.currentView = new SplashView();
		loadClickSound();
		setUpModeAndLvelPairs();
		AdManager.downloadAd("start");
		AdManager.showAd("start");
	}
	
	public static void changeView (int viewID) {
		// A current view must exist, or gv.deallocate() throws; it is detached before deallocation
		// so nothing draws a view that is being torn down.
		GameView gv=GameManager.currentView;
		GameManager.currentView=null;
		gv.deallocate();

		// showAd is a one-shot flag: it is cleared here, so the rate dialog and the middle ad
		// appear once each time the flag is set.
		if (showAd==true) {
			showAd=false;
			PlatformService.showRateAppDialog();
			AdManager.showAd("middle");
		}
		
		// An ID not listed below leaves currentView null after the old view is gone.
		if (viewID==601) {
			GameManager.currentView=new viewMenu();
		}
		else if (viewID==602) {
			// The middle ad is requested on every entry to gameplay, but the end ad only on the
			// first entry.
			AdManager.downloadAd("middle");
			if (Game.isEndAdDownloaded==false) {
				Game.isEndAdDownloaded=true;
				AdManager.downloadAd("end");
			}
			viewMenu.stopMenuMusic();
			viewMenu.unloadMenuMusic();
			// With sound off, the click sound is released; playClickSound reloads it if sound is
			// turned back on.
			if (isSoundEnabled==false) unloadClickSound();			
			GameManager.currentView=new viewGamePlay();
		}
		else if (viewID==606) {
			GameManager.currentView=new viewSelectMode();
		}
		else if (viewID==603) {
			GameManager.currentView=new viewScore();

		}		
		else if (viewID==604) {
			GameManager.currentView=new viewHelp();
		}
		else if (viewID==605) {
			GameManager.currentView=new viewAbout();
		}		
		else if (viewID==607) {
			viewMenu.stopMenuMusic();
			viewMenu.unloadMenuMusic();
			GameManager.currentView=new viewStoryView();
		}
	}
	
	private static void checkPersistanceStorage() {
		
		// Each missing key gets a default that is written back, so the next launch finds it.
		String name=Storage.readData ("topName");
		if (name!=null) topName=name;
		else {
			topName="Player";
			Storage.saveData ("topName", Game.topName);
		}
		
		String t=Storage.readData("topScore");
		// A malformed stored value makes parseFloat throw NumberFormatException, and nothing here
		// catches it.
		if (t!=null) topScore=Float.parseFloat(t);
		else {
			topScore=0;
			// Concatenating 0f gives "0.0", which Float.parseFloat reads back as 0.
			String score=""+topScore;
			Storage.saveData("topScore", score);
		}
		String u=Storage.readData ("unLockedLevels");
		if (u!=null) {
			unLockedLevels=Integer.parseInt (u);
		}
		else {
			unLockedLevels=1;	
			saveUnlockedLevelsInStorage();
		}	
				checkDiamondsInAccount();
           	

	}
	
	public static void saveUnlockedLevelsInStorage() {
		Storage.saveData ("unLockedLevels", ""+unLockedLevels);
	}
	
	public static void loadClickSound() {
		clickSound=new Sound(100,"/audio/click.wav",10);
	}
	
	/**
	 * When the sound is not loaded, it loads it and calls itself once; the second call finds
	 * clickSound set and plays it.
	 */
	public static void playClickSound() {
		if (isSoundEnabled) {
			if (clickSound!=null) clickSound.play();
			else {
				loadClickSound();
				playClickSound();
			}			
		}
	}
	
	public static void unloadClickSound() {
		if (clickSound!=null) {
			clickSound.unload();
			clickSound=null;
		}
	}	
	private static void checkDiamondsInAccount(){
		String noOfDiamondsInAccount=Storage.readData("Diamonds");
		if(noOfDiamondsInAccount==null){
			//give player free 30 diamonds in his account
			Storage.saveData("Diamonds", ""+30);
			diamondsInAccount=30;
		}else
		diamondsInAccount=Integer.parseInt(noOfDiamondsInAccount);
	}
	
	/**
	 * A negative argument subtracts; the new total is saved at once, so Storage and the field stay
	 * equal.
	 */
	public static void addDiamondsAndSave(int diamonds){
		diamondsInAccount+=diamonds;
		Storage.saveData("Diamonds", ""+diamondsInAccount);
	}
	
	/**
	 * Creates a new list on each call, so calling it again does not grow the table.
	 */
	public static void setUpModeAndLvelPairs (){
		modeLevelPair=new ArrayList ();
		modeLevelPair.addElement(708);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(701);
		modeLevelPair.addElement(701);
		modeLevelPair.addElement(701);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(707);
		modeLevelPair.addElement(707);
		modeLevelPair.addElement(707);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(707);
		modeLevelPair.addElement(707);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(706);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(704);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(705);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(702);
		modeLevelPair.addElement(703);
		modeLevelPair.addElement(703);
		
	}

}
