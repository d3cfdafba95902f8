/*
 * Username and password for the login request, serialized as its business JSON.
 */
package com.game.sdk.domain;

/**
 * 账号登录请求
 */
public class LoginRequestBean extends BaseRequestBean {
	private String username;
	private String password;

	public LoginRequestBean(String username, String password) {
		this.username = username;
		this.password = password;
	}
}
