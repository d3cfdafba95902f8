/*
 * Real name and ID number, sent as the business JSON of a real-name request.
 */
package com.game.sdk.domain;

/**
 * 实名认证请求
 */
public class RealNameRequestBean extends BaseRequestBean {
	private String realname;
	private String idcard;

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
