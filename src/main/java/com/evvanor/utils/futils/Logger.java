/*
 * Debug logging that writes only while the public DEBUG flag is true, under a fixed default tag
 * unless a tag is given.
 */
package com.evvanor.utils.futils;

import android.util.Log;

/**
 * Debug log, on while DEBUG.
 */
public class Logger {

    public static boolean DEBUG = false;
    private static final String TAG = "gowan";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
