package com.dev.mgaudiofile.joblist;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the chosen sort in the app's default shared preferences.
 */
public class Preferences {
    private static final String PREF_SORT_SELECT = "sortSelect";

    /**
     * Returns null while nothing is stored.
     */
    public static String getStoredSortSelect(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SORT_SELECT, null);
    }

    public static void setStoredSortSelect(Context context, String sortSelect) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_SORT_SELECT, sortSelect)
                .apply();
    }
}
