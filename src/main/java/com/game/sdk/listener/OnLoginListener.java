/*
 * Login outcome for the game; a back press on the login screen reports loginError with code -1.
 */
package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

/**
 * 登录结果
 */
public interface OnLoginListener {
	void loginSuccess(LogincallBack logincBack);

	void loginError(LoginErrorMsg loginErrorMsg);
}
