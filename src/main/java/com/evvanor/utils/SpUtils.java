/*
 * Stores strings in one private SharedPreferences file, using the passed context or the one set
 * earlier.
 */
package com.evvanor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across starts (SharedPreferences).
 */
public class SpUtils {

    private static final String NAME = "gowan_sp";
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(Context context) {
        // A null context falls back to the one from setContext, which must have been called first.
        return (context != null ? context : sContext).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setStringValue(Context context, String key, String value) {
        // commit writes synchronously.
        sp(context).edit().putString(key, value).commit();
    }

    public static String getStringValue(Context context, String key) {
        // Missing keys read as an empty string.
        return sp(context).getString(key, "");
    }
}
