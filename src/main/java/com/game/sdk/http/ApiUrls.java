/*
 * Builds every endpoint by appending a fixed path to a base URL read once from the manifest.
 */
package com.game.sdk.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道接口地址；根地址取自 manifest meta-data HUO_SDK_URL
 */
public class ApiUrls {
	/**
	 * Stays "" until init runs, so earlier calls yield bare paths such as "/init".
	 */
	private static String base = "";

	/** initSdk 时读取根地址 */
	public static void init(Context context) {
		try {
			// Reads this app's HUO_SDK_URL meta-data; if the package is not found, the previous
			// base stays in place.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			base = info.metaData.getString("HUO_SDK_URL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String getBaseUrl() {
		return base;
	}

	/**
	 * E.g. base "B" gives "B/init"; no slash is added or removed.
	 */
	public static String getInitUrl() {
		return base + "/init";
	}

	public static String getLoginUrl() {
		return base + "/login";
	}

	public static String getRealNameUrl() {
		return base + "/realname";
	}

	public static String getCanLoginUrl() {
		return base + "/canlogin";
	}

	public static String getFloatUrl() {
		return base + "/float";
	}

	public static String getRoleUrl() {
		return base + "/role";
	}

	/** 渠道下单 */
	public static String getPayUrl() {
		return base + "/pay";
	}

	/** 渠道支付页 */
	public static String getPayPageUrl() {
		return base + "/paypage";
	}
}
