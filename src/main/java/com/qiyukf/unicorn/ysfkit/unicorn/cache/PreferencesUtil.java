/*
 * Thin helpers that write one value, or clear all values, in a SharedPreferences and finish the
 * edit through commit. Each call opens and finishes its own Editor, so storing several values
 * takes several separate writes.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.cache;

import android.content.SharedPreferences;
import android.os.Build;

public class PreferencesUtil {

    public static void saveLong(final SharedPreferences sp, final String key, final long value) {
        commit(sp.edit().putLong(key, value));
    }

    public static void saveInt(final SharedPreferences sp, final String key, final int value) {
        commit(sp.edit().putInt(key, value));
    }

    public static void saveString(final SharedPreferences sp, final String key, final String value) {
        commit(sp.edit().putString(key, value));
    }

    public static void saveBoolean(final SharedPreferences sp, final String key, final boolean value) {
        commit(sp.edit().putBoolean(key, value));
    }

    public static void clear(final SharedPreferences sp) {
        commit(sp.edit().clear());
    }

    /**
     * apply writes to disk asynchronously and returns nothing; commit writes synchronously and is
     * used only below API 9.
     */
    public static void commit(final SharedPreferences.Editor editor) {
        // apply()是API 9 添加的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
