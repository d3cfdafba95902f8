/*
 * Holds one Gson, created with the class and returned to every getGson caller.
 */
package com.game.sdk.util;

import com.google.gson.Gson;

/**
 * Gson 单例
 */
public class JsonUtils {
	private static final Gson GSON = new Gson();

	public static Gson getGson() {
		return GSON;
	}
}
