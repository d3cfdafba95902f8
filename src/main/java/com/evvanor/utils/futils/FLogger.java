package com.evvanor.utils.futils;

import android.util.Log;

/**
 * Log of the common SDK; debug and warning lines only when enabled (manifest QXG_DEBUG_LOG).
 */
public class FLogger {

    private static final String TAG = "commonsdk";
    private static boolean sEnabled;

    public static void init(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String msg) {
        if (sEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sEnabled) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void Ex(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
