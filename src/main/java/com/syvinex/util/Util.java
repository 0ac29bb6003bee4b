/*
 * Thin wrappers that read and write strings and integers in one shared preference file. Each
 * getter turns a missing value into null by way of a sentinel default.
 */
package com.syvinex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {
	public static String SHARED_PREF_KEY = "sharedPrefKey";
	public static String getStringFromPref(Context context, String key){
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_WORLD_READABLE);
		String temp = prefs.getString(key,"unexists");
		// A stored value that equals the sentinel also reads back as null.
		if (temp.equals("unexists")) temp = null;
		return temp;

	}
	public static void saveStringToPref(Context context, String key, String value){
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}
	public static Integer getIntegerFromPref(Context context, String key){
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_WORLD_READABLE);
		Integer temp = prefs.getInt(key, -34217);
		// The boxed value is unboxed for this numeric comparison. As with strings, a stored -34217
		// reads back as null.
		if (temp == -34217) temp = null;
		return temp;

	}
	public static void saveIntegerToPref(Context context, String key, Integer value){
		SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = prefs.edit();
		// value is unboxed here, so it must be non-null.
		edit.putInt(key, value);
		edit.commit();
	}
	
	
}
