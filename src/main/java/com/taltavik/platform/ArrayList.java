/*
 * Keeps an ordered list of T by forwarding each call to a private Vector; ordering, bounds checks
 * and locking all come from Vector.
 */
package com.taltavik.platform;

import java.util.Vector;

/**
 * Wrapper over Vector, so every call is synchronized. A bad index throws
 * ArrayIndexOutOfBoundsException. remove drops only the first equal element and does nothing if
 * none matches.
 */
public class ArrayList<T> {

    private Vector<T> items = new Vector<>();

    /**
     * Adds a new object to the list
     */
    public void addElement(T obj) {
        items.addElement(obj);
    }

    /**
     * Gets the object at a certain index
     */
    public T elementAt(int index) {
        return items.elementAt(index);
    }

    /**
     * Removes an object from the list
     */
    public void removeElement(Object obj) {
        // Vector's boolean result is dropped, so callers cannot tell whether a match was removed.
        items.removeElement(obj);
    }

    /**
     * Removes the object at the given index
     */
    public void removeElementAt(int index) {
        // Later elements shift down one place, so any index a caller saved past this one now names
        // a different element.
        items.removeElementAt(index);
    }

    /**
     * Removes all objects from the list
     */
    public void removeAllElements() {
        items.removeAllElements();
    }

    /**
     * Gets how many items are in the list
     */
    public int size() {
        return items.size();
    }
}
