/*
 * Fields of the login response: member id, the token for the game and real-name data. The
 * real-name fields have setters so that later steps can overwrite them.
 */
package com.game.sdk.domain;

/**
 * 登录（及实名提交）接口返回
 */
public class LoginResultBean {
	/**
	 * mem_id and cp_user_token have no setters, so they change only when a new result is decoded.
	 */
	private String mem_id;
	private String cp_user_token;
	private boolean authenticated;
	private String birthday;
	private String pi;
	private String truename;
	private String idcard;

	public String getMem_id() {
		return mem_id;
	}

	public String getCp_user_token() {
		return cp_user_token;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPi() {
		return pi;
	}

	public void setPi(String pi) {
		this.pi = pi;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
