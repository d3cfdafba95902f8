/*
 * Activity that hosts the login and real-name views. onCreate reads the mode from the intent and
 * passes it to LoginViewController; the latest login result is kept here through its getter and
 * setter.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LoginResultBean;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.util.ResourceUtils;
import com.game.sdk.view.LoginViewController;

/**
 * 登录页：登录视图与实名视图，由 LoginViewController 切换
 */
public class HuoLoginActivity extends Activity {
	/**
	 * Extra key; showLogin puts 1 for quick login and 0 otherwise.
	 */
	public static final String EXTRA_MODE = "login_mode";

	private LoginResultBean loginResult; // 最近一次登录结果
	private int loginMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResource(this, "R.layout.huo_sdk_activity_huo_login"));
		// A missing extra falls back to 0, the normal login screen.
		loginMode = getIntent().getIntExtra(EXTRA_MODE, 0);
		LoginViewController.getInstance(this).showLogin(loginMode);
	}

	public LoginResultBean getLoginResult() {
		return loginResult;
	}

	public void setLoginResult(LoginResultBean loginResult) {
		this.loginResult = loginResult;
	}

	public int getLoginMode() {
		return loginMode;
	}

	/** 返回键：取消登录，告诉游戏登录失败 */
	@Override
	public void onBackPressed() {
		// Reports the cancellation before the activity closes; with no listener set, the screen
		// still closes.
		OnLoginListener listener = HuosdkInnerManager.getInstance().getLoginListener();
		if (listener != null) {
			listener.loginError(new LoginErrorMsg(-1, "取消登录"));
		}
		super.onBackPressed();
	}

	/** 关闭登录页 */
	public void dismiss() {
		// Plain finish; unlike the back press, no listener is told.
		finish();
	}
}
