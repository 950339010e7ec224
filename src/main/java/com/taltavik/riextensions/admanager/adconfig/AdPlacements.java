package com.taltavik.riextensions.admanager.adconfig;

import android.content.Context;

import com.taltavik.riextensions.AdSettings2;

/**
 * Default ad placements.
 */
public class AdPlacements {

    /**
     * All nine entries share identical arguments and differ only in the placement name.
     */
    public static PlacementConfig[] placements={
        new PlacementConfig("menu",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Main Menu
        new PlacementConfig("level_select",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Level select screen
        new PlacementConfig("character_select",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Character Select
        new PlacementConfig("level_loading",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Level Loading
        new PlacementConfig("level_pause",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Level Pause menu
        new PlacementConfig("level_complete",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Level Complete
        new PlacementConfig("level_over",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Level over
        new PlacementConfig("help",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null),//Help menu
        new PlacementConfig("credits",false,null,0,0,0,1,1,null,null, 0, 0, null, 0, 0, 0,null,null,null,0,0, null)//Credits page
    };

    /**
     * Gets the private directory for passed in ad tag
     * @param adTag : Advertisement tag
     * @return Path to the directory.
     */
    public static String getCacheDirPath(String adTag){
        // primaryAd must already hold a Context, or the cast or call throws. getDir creates the
        // directory when it is missing.
        return ((Context)AdSettings2.primaryAd).getDir(adTag, Context.MODE_PRIVATE).getPath();
    }
}
