/*
 * Static helpers that read a string from and write a boolean to the app's default
 * SharedPreferences, the same store MainActivity opens through PreferenceManager.
 */
package com.norlarex.wordsearch.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {



    public static String getStringPreference(Context context, String key, String defaultValue){
        SharedPreferences sharedPreferences = getDefaultPreferences(context);

        return sharedPreferences.getString(key, defaultValue);

    }
    /**
     * apply() updates the in-memory value at once and writes it to disk in the background.
     */
    public static void setBooleanPreference(Context context, String key, boolean value){
        SharedPreferences sharedPreferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static SharedPreferences getDefaultPreferences(Context context){
        return  PreferenceManager.getDefaultSharedPreferences(context);
    }
}
