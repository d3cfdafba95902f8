/*
 * Login result for the game; the constructor keeps only mem_id and user_token and does not store
 * its other arguments.
 */
package com.game.sdk.domain;

/**
 * 登录成功回调给游戏的信息
 */
public class LogincallBack {
	public String mem_id;
	public String user_token;

	public LogincallBack(String mem_id, String user_token, boolean authenticated,
			String birthday, String pi, String truename, String idcard) {
		this.mem_id = mem_id;
		this.user_token = user_token;
	}
}
