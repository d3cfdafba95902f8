/*
 * Error logging that always writes, under a fixed default tag unless another is given; a null
 * message becomes "null".
 */
package com.game.sdk.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
	private static final String TAG = "huosdk";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
