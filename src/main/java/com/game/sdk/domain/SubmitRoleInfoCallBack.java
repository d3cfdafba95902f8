/*
 * Result of setRoleInfo; submitFail receives the server or network message.
 */
package com.game.sdk.domain;

/**
 * 角色上报结果
 */
public interface SubmitRoleInfoCallBack {
	void submitSuccess();

	void submitFail(String msg);
}
