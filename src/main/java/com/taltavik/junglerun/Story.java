/*
 * Plain holder for a story's ID, first scene ID and scenes.
 */
package com.taltavik.junglerun;

import com.taltavik.platform.ArrayList;

class Story {

    public int storyId;
    public int startSceneID;
    public ArrayList sceneList;

    public Story() {
    }
}
