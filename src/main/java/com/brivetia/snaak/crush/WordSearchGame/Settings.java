package com.brivetia.snaak.crush.WordSearchGame;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the game's settings from the default SharedPreferences.
 */
public class Settings {
    public static String getStringValue(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
