/*
 * Maps arbitrary keys to values in a raw Hashtable. Lookups and removals go straight to the table,
 * put logs through Debug before it replaces an existing key, and getAllValues copies the values
 * into a new array.
 */
package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Hashtable wrapper: null keys or values throw NullPointerException. put overwrites an existing
 * key with a warning, and values comes back in no fixed order.
 */
public class DictionaryKeyValue {

    /**
     * Being public, the map can be changed directly, and such changes skip put's warning.
     */
    public Hashtable map;

    public DictionaryKeyValue() {
        this.map = new Hashtable();
    }

    public Object get(final Object key) {
        return this.map.get(key);
    }

    public void put(final Object key, final Object value) {
        if (this.map.containsKey(key)) {
            Debug.print("DictionaryKeyValue: key (" + key + ") exists already, replacing", Debug.WARNING);
        }
        this.map.put(key, value);
    }

    public boolean containsKey(final Object key) {
        return this.map.containsKey(key);
    }

    public Object[] getAllValues() {
        final Enumeration elements = this.map.elements();
        // Sized from the entry count, so an empty map gives a zero-length array, never null.
        final Object[] array = new Object[this.map.size()];
        int index = 0;
        while (elements.hasMoreElements()) {
            array[index] = elements.nextElement();
            ++index;
        }
        return array;
    }

    public Object remove(final Object key) {
        return this.map.remove(key);
    }

    public void clear() {
        this.map.clear();
    }
}
