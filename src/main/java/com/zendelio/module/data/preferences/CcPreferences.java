/*
 * Static wrapper over the app's default SharedPreferences. Each getter reads one key and falls
 * back to a fixed value (empty string, 0 or false) unless a default is passed; each put or remove
 * writes one key and commits it at once. All calls share one lazily created SharedPreferences
 * instance, which setPreferences can replace beforehand.
 */
package com.zendelio.module.data.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendelio.module.app.CcApplication;

/**
 * Preferences : Preferences를 사용하여 간단하게 저장/읽기를 쉽게 사용할 수 있는 모듈
 */
public class CcPreferences {
	/**
	 * Shared by every method; it stays null until the first access or until setPreferences assigns
	 * it.
	 */
	private static SharedPreferences mSharedPreferences;

	private static SharedPreferences getPreferences() {
		// Created on first use from the application instance, so CcApplication.getInstance() must
		// already return a context by then.
		if (mSharedPreferences == null) {
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CcApplication.getInstance());
		}

		return mSharedPreferences;
	}

	private static SharedPreferences.Editor getPreferencesEditor() {
		return getPreferences().edit();
	}

	/**
	 * Replaces the cached store for all later calls; passing null makes the next access fall back
	 * to the default preferences again.
	 */
	public static void setPreferences(SharedPreferences sharedPreferences) {
		mSharedPreferences = sharedPreferences;
	}

	public static boolean has(String key) {
		return getPreferences().contains(key);
	}

	public static String getString(String key) {
		// A missing key reads as the empty string, which CcPreferencesList and CcPreferencesMap
		// take to mean nothing was saved.
		return getPreferences().getString(key, "");
	}
	public static String getString(String key, String def) {
		return getPreferences().getString(key, def);
	}
	public static int getInt(String key) {
		return getPreferences().getInt(key, 0);
	}
	public static int getInt(String key, int def) {
		return getPreferences().getInt(key, def);
	}
	public static long getLong(String key) {
		return getPreferences().getLong(key, 0);
	}
	public static long getLong(String key, int def) {
		return getPreferences().getLong(key, def);
	}
	public static float getFloat(String key) {
		return getPreferences().getFloat(key, 0);
	}
	public static float getFloat(String key, int def) {
		return getPreferences().getFloat(key, def);
	}
	public static boolean getBoolean(String key) {
		return getPreferences().getBoolean(key, false);
	}
	public static boolean getBoolean(String key, boolean def) {
		return getPreferences().getBoolean(key, def);
	}


	public static boolean put(String key, String value) {
		// commit writes synchronously and returns false if the write failed; each put uses its own
		// editor, so several puts are written separately.
		return getPreferencesEditor().putString(key, value).commit();
	}
	public static boolean put(String key, int value) {
		return getPreferencesEditor().putInt(key, value).commit();
	}
	public static boolean put(String key, long value) {
		return getPreferencesEditor().putLong(key, value).commit();
	}
	public static boolean put(String key, float value) {
		return getPreferencesEditor().putFloat(key, value).commit();
	}
	public static boolean put(String key, boolean value) {
		return getPreferencesEditor().putBoolean(key, value).commit();
	}
	public static boolean remove(String key) {
		return getPreferencesEditor().remove(key).commit();
	}
}
