/*
 * Holds an ObjectList created empty and an anchor BitmapFont reference.
 */
package com.taltavik.world;

import com.taltavik.core.ObjectList;

public class ObjectGroup {
    public ObjectList objects;
    public BitmapFont anchor;

    public ObjectGroup() {
        objects = new ObjectList();
    }
}
