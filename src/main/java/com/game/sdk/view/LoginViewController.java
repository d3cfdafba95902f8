/*
 * Switches the login activity between its login view and its real-name view by setting visibility
 * on views looked up by id name. One controller is cached statically and rebuilt whenever a
 * different activity asks for it.
 */
package com.game.sdk.view;

import android.view.View;

import com.game.sdk.ui.HuoLoginActivity;
import com.game.sdk.util.ResourceUtils;

/**
 * 登录页内的视图切换：登录视图、实名视图
 */
public class LoginViewController {
	private static LoginViewController instance;
	private final HuoLoginActivity activity;

	private LoginViewController(HuoLoginActivity activity) {
		this.activity = activity;
	}

	/** 每个登录页一个 */
	public static LoginViewController getInstance(HuoLoginActivity activity) {
		// The activities are compared by reference, so a new login activity never gets a
		// controller that looks up views in an older one.
		if (instance == null || instance.activity != activity) {
			instance = new LoginViewController(activity);
		}
		return instance;
	}

	private View find(String id) {
		return activity.findViewById(ResourceUtils.getResId(activity, "id", id));
	}

	/** 显示登录视图 */
	public void showLogin(int mode) {
		// Hiding one view and showing the other keeps exactly one of the two visible.
		find("huo_sdk_realNameView").setVisibility(View.GONE);
		find("huo_sdk_loginView").setVisibility(View.VISIBLE);
	}

	/** 显示实名视图（账号未实名） */
	public void showRealName() {
		find("huo_sdk_loginView").setVisibility(View.GONE);
		find("huo_sdk_realNameView").setVisibility(View.VISIBLE);
	}

	/** 移走该视图，回到登录视图 */
	public void switchView(View view) {
		view.setVisibility(View.GONE);
		find("huo_sdk_loginView").setVisibility(View.VISIBLE);
	}
}
