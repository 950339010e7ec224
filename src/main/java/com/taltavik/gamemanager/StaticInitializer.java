/*
 * Runs the static initialisers of platform, engine and game classes in one fixed sequence:
 * platform services first, then GameManager and GameObjectManager, then the scene, game, coin and
 * menu classes.
 */
package com.taltavik.gamemanager;

import com.taltavik.admanager.AdManager;
import com.taltavik.junglerun.DiamondCoin;
import com.taltavik.junglerun.Game;
import com.taltavik.junglerun.Scene;
import com.taltavik.junglerun.viewMenu;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Music;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;

public class StaticInitializer {

    public static void init() {
        GameGDX.initStatics();
        AdManager.initStatics();
        Bitmap.initStatics();
        Music.initStatics();
        Sound.initStatics();
        Debug.initStatics();
        Storage.initStatics();
        Box2DHelper.initStatics();
        GameManager.initStatics();
        GameObjectManager.initStatics();
        initGameStatics();
        Scene.initStatics();
        Game.initStatics();
        DiamondCoin.initStatics();
        viewMenu.initStatics();
    }

    /**
     * Runs between GameObjectManager and Scene in init; its body is empty, so it does no work
     * there.
     */
    public static void initGameStatics(){

    }
}
