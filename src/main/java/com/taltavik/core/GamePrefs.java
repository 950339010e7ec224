package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * init() must run before getString or putString, which use the static prefs.
 */
public class GamePrefs
{
	public static Preferences prefs;
	
	public static void init()
	{
		prefs = Gdx.a.a_("com.taltavik.runordie");
	}
	
	public static String getString(String key)
	{
		return prefs.b(key, null);
	}
	
	public static void putString(String key, String value)
	{
		prefs.a(key, value);
		prefs.a();
	}
}
