/*
 * Lists the key names stored in a SharedPreferences file of the current Unity activity as a JSON
 * array string. It reads either the default preferences or a named Unity player-prefs file.
 */
package com.solvavex.unity.playerprefshelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONArray;

public class PlayerPrefsHelper {
    static String TAG="Unity";
    static String UnityPlayerPrefsFileSuffix = ".v2.playerprefs";

    public static String GetAllKeys_AsJSON() {
        return GetSharedPreferenceKeysAsJSON(PreferenceManager.getDefaultSharedPreferences(UnityPlayer.currentActivity));
    }

    public static String GetAllKeys_AsJSON(String prefsName) {
        // The suffix is appended to the given name, so Game opens Game.v2.playerprefs.
        SharedPreferences sharedPref = UnityPlayer.currentActivity.getSharedPreferences(
                prefsName+UnityPlayerPrefsFileSuffix, Context.MODE_PRIVATE);
        return GetSharedPreferenceKeysAsJSON(sharedPref);
    }

    private static String GetSharedPreferenceKeysAsJSON(SharedPreferences sharedPref) {
        Map<String, ?> prefsMap = sharedPref.getAll();
        // Only keys are kept; an empty file gives [].
        JSONArray allKeys = new JSONArray( prefsMap.keySet() );

        return allKeys.toString();
    }
}
