/*
 * Assembles the three POST fields that every SDK request sends, with a new random authkey per
 * instance.
 */
package com.game.sdk.http;

import com.game.sdk.HuosdkInnerManager;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.UUID;

/**
 * 请求参数：biz_content（业务 json）、当前登录的 user_token、本次请求的 authkey
 */
public class HttpParamsBuild {
	private final String authkey;
	private final HttpParams httpParams = new HttpParams();

	public HttpParamsBuild(String biz_content) {
		// 32 hex characters: a random UUID with its four dashes removed.
		authkey = UUID.randomUUID().toString().replace("-", "");
		httpParams.put("biz_content", biz_content);
		// Read at construction, so a request built before login sends a null token.
		httpParams.put("user_token", HuosdkInnerManager.getInstance().getUserToken());
		httpParams.put("authkey", authkey);
	}

	public String getAuthkey() {
		return authkey;
	}

	public HttpParams getHttpParams() {
		return httpParams;
	}
}
