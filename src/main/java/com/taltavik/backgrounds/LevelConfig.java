/*
 * Holds a level id, its variant number and a scene object list.
 */
package com.taltavik.backgrounds;

import com.taltavik.core.ObjectList;

class LevelConfig {
    public int levelId;
    public int variant;
    public ObjectList animation;
}
