/*
 * Public entry point for the game: a lazily created singleton whose methods, apart from
 * setDirectLogin, forward to HuosdkInnerManager, so the rules there (initSdk first) apply here
 * too.
 */
package com.game.sdk;

import android.content.Context;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

/**
 * 渠道 sdk 对外接口；都交给 HuosdkInnerManager
 */
public class HuosdkManager {
	private static HuosdkManager instance;

	public static synchronized HuosdkManager getInstance() {
		if (instance == null) {
			instance = new HuosdkManager();
		}
		return instance;
	}

	/**
	 * Looks up the inner singleton on each call instead of caching it.
	 */
	private HuosdkInnerManager inner() {
		return HuosdkInnerManager.getInstance();
	}

	/** 是否直接登录（跳过登录页）：本 sdk 总是打开登录页 */
	public void setDirectLogin(boolean directLogin) {
	}

	/** 悬浮球初始位置 */
	public void setFloatInitXY(int x, int y) {
		inner().setFloatInitXY(x, y);
	}

	public void initSdk(Context context, OnInitSdkListener listener) {
		inner().initSdk(context, listener);
	}

	public void addLoginListener(OnLoginListener listener) {
		// Replaces any earlier login listener; only one is kept at a time.
		inner().setLoginListener(listener);
	}

	public void addLogoutListener(OnLogoutListener listener) {
		// Same rule: a later logout listener replaces the earlier one.
		inner().setLogoutListener(listener);
	}

	public void showLogin(boolean isShowQuikLogin) {
		inner().showLogin(isShowQuikLogin);
	}

	/** 悬浮球（显示部分见 HuosdkInnerManager.showFloatView） */
	public void showFloatView() {
		inner().showFloatView();
	}

	/** 支付（下单与支付页见 HuosdkInnerManager.showPay） */
	public void showPay(CustomPayParam payParam, OnPaymentListener listener) {
		inner().showPay(payParam, listener);
	}

	public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
		inner().setRoleInfo(roleInfo, callBack);
	}

	public void recycle() {
		// Drops the listeners, the ball, the plugin page and the context; initSdk is needed before
		// further use.
		inner().recycle();
	}
}
