/*
 * Finds resource ids by name in the app's own package; getIdentifier yields 0 when nothing
 * matches.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class ResourceUtils {

	/** "R.type.name" 形式 */
	public static int getResource(Context context, String name) {
		return getResId(context, name);
	}

	public static int getResId(Context context, String name) {
		// The name needs at least three dot-separated parts: "R.id.huo_sdk_wv_web" gives type "id"
		// and name "huo_sdk_wv_web".
		String[] parts = name.split("\\.");
		return getResId(context, parts[1], parts[2]);
	}

	public static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
