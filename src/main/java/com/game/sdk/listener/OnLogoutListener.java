/*
 * Logout outcome for the game; UserFragment passes type 1 when the user logs out.
 */
package com.game.sdk.listener;

/**
 * 登出结果
 */
public interface OnLogoutListener {
	void logoutSuccess(int type, String code, String msg);

	void logoutError(int type, String code, String msg);
}
