/*
 * Saves and reads string values in one named libGDX Preferences store kept in a static field.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * initStatics() must run before readData or saveData, which use the static prefs.
 */
public class Storage
{
	public static Preferences prefs;
	
	public static void initStatics()
	{
		prefs = Gdx.app.getPreferences("com.taltavik.runordie");
	}
	
	public static String readData(String key)
	{
		return prefs.getString(key, null);
	}
	
	public static void saveData(String key, String value)
	{
		prefs.putString(key, value);
		// Flushing on every save writes the value out at once.
		prefs.flush();
	}
}
