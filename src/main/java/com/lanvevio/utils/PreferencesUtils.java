/*
 * Reads and writes boolean settings in one private SharedPreferences file named by
 * PREFERENCE_NAME. Each call looks the file up again from the given context.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用本地配置（SharedPreferences）
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "lanvevio";

    private PreferencesUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously and returns whether the write succeeded, so the value is
        // on disk once this returns.
        return preferences(context).edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
