/*
 * Reads and writes String, Boolean and Long values in the app's default shared preferences,
 * committing each change synchronously.
 */
package com.alrodor.android.taxifarecalculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

	/**
	 * The getter is chosen by the requested class: a missing key gives null, false or 0L, and any
	 * other class returns null. Reading a key stored with a different type makes SharedPreferences
	 * throw ClassCastException.
	 */
	public static <T> T get(Context c, String key, Class<T> type) {
		if (String.class.equals(type)) {
			return type.cast(getDefaultPrefs(c).getString(key, null));
		} else if (Boolean.class.equals(type)) {
			return type.cast(getDefaultPrefs(c).getBoolean(key, false));
		}
		else if (Long.class.equals(type)) {
			return type.cast(getDefaultPrefs(c).getLong(key, 0L));
		}

		return null;
	}
	
	private static SharedPreferences getDefaultPrefs(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}
	
	public static void remove(Context c, String key) {
		// commit() blocks until written, and its success flag is ignored.
		getDefaultPrefs(c).edit().remove(key).commit();
	}

	/**
	 * Note: a null value or a value of an unsupported type is ignored.
	 */
	public static <T> void put(Context c, String key, T value) {
		if (value instanceof String) {
			getDefaultPrefs(c).edit().putString(key, (String)value).commit();
			return;
		} else if (value instanceof Boolean) {
			getDefaultPrefs(c).edit().putBoolean(key, (Boolean)value).commit();
			return;
		}
		else if (value instanceof Long) {
			getDefaultPrefs(c).edit().putLong(key, (Long)value).commit();
			return;
		}
	}
}
