/*
 * Holds one static context, set by init, and edits the default shared preferences through it.
 */
package com.talrivel.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's preferences, reached without a context: the Application class hands it in at start.
 */
public class PreferenceHelper {

	/**
	 * Null until init runs; BaseApplication.onCreate calls init before any screen exists.
	 */
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static void deleteSharedPreferences(String key) {
		// commit writes synchronously, so the key is gone once the call returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
	}
}
