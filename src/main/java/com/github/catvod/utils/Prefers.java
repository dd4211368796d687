/*
 * Reads an integer setting from the app's default shared preferences and returns the given default
 * when the key is absent. App.instance must already be set.
 */
package com.github.catvod.utils;

import android.preference.PreferenceManager;

import com.fongmi.android.tv.App;

public class Prefers {

    public static int getInt(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.instance).getInt(key, defaultValue);
    }
}
