/*
 * Puts the game's static state back to its starting values by calling each subsystem's reset or
 * init in a fixed order, from loading flags and audio counters through to scene, session and menu
 * state.
 */
package com.taltavik.world;

import com.taltavik.backgrounds.Coin;
import com.taltavik.backgrounds.GameMain;
import com.taltavik.backgrounds.MenuScreen;
import com.taltavik.backgrounds.Scene;
import com.taltavik.core.Bitmap2;
import com.taltavik.core.GameApp;
import com.taltavik.core.GamePrefs;
import com.taltavik.core.Log;
import com.taltavik.core.MusicPlayer;
import com.taltavik.core.Sound;

public class GameSetup {
    public static void initAll() {
        GameApp.resetLoadingFlags();
        Bitmap2.initStatics();
        MusicPlayer.resetCount();
        Sound.resetInstanceCount();
        Log.enableAll();
        GamePrefs.init();
        WorldState.initialize();
        GameManager.reset();
        // clear nulls ObjectManager's main list and group, so a new ObjectManager must be built
        // before updates run.
        ObjectManager.clear();
        reserved();
        Scene.resetState();
        GameMain.resetSession();
        Coin.resetLastHit();
        MenuScreen.resetIntro();
    }

    public static void reserved() {
    }
}
