/*
 * Wraps a raw Hashtable that carries key-value data such as reward details. put logs when it
 * overwrites a key, and keys copies the current keys into an array.
 */
package com.taltavik.riextensions.core;

import java.util.Enumeration;
import java.util.Hashtable;

public class KeyValueDictionary
{
    public Hashtable table;

    public KeyValueDictionary()
    {
        table = new Hashtable();
    }

    public Object get(Object key)
    {
        return table.get(key);
    }

    /**
     * Duplicate keys are allowed: the new value replaces the old one after a log line. Hashtable
     * throws NullPointerException for a null key or value.
     */
    public void put(Object key, Object value)
    {
        if(table.containsKey(key))
        {
            Logger.log("DictionaryKeyValue: key ("+key+") exists already, replacing");
        }

        table.put(key, value);
    }

    /**
     * Array order follows the Hashtable enumeration, not insertion order.
     */
    public Object[] keys()
    {
        Enumeration e = table.keys();
        Object[] keys = new Object[table.size()];

        int k = 0;
        while (e.hasMoreElements())
            keys[k++] = e.nextElement();

        return keys;
    }

}
