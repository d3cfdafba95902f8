/*
 * Central SDK state: the context from initSdk, the game's listeners, the user token sent with
 * requests, and the floating ball view. initSdk must run first, because it stores the context and
 * loads the base URL that the other calls use. Requests build their parameters with
 * HttpParamsBuild, post them through RxVolley and get decoded results in HttpCallbackDecode
 * subclasses. The ball shows only once floatResultBean is set and the context is an activity;
 * removeFloatView or recycle take it down.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.game.sdk.domain.BaseRequestBean;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.FloatResultBean;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.http.ApiUrls;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.game.sdk.ui.HuoLoginActivity;
import com.game.sdk.ui.HuoPluginActivity;
import com.game.sdk.util.JsonUtils;
import com.game.sdk.util.ResourceUtils;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;

/**
 * sdk 状态：监听、登录信息、悬浮数据；HuosdkManager 的调用都交到这里
 */
public class HuosdkInnerManager {
	private static HuosdkInnerManager instance;
	/** 登录后的悬浮球数据（HuoRealNameView 写入，HuoPluginActivity 读取） */
	public static FloatResultBean floatResultBean;
	/** 打开中的悬浮页（HuoPluginActivity 自己登记） */
	public Activity pluginActivity;

	/**
	 * Cleared by recycle; showLogin, showPay and setRoleInfo need it set by initSdk.
	 */
	private Context context;
	private OnLoginListener loginListener;
	private OnLogoutListener logoutListener;
	private OnPaymentListener paymentListener;
	/**
	 * Sent as user_token by every HttpParamsBuild; null until setUserToken is called.
	 */
	private String userToken;
	/**
	 * Pixel margins from the decor view's top-left corner, applied only when a new ball view is
	 * created.
	 */
	private int floatX, floatY;
	private View floatView; // 悬浮球

	public static synchronized HuosdkInnerManager getInstance() {
		if (instance == null) {
			instance = new HuosdkInnerManager();
		}
		return instance;
	}

	public void initSdk(Context ctx, final OnInitSdkListener listener) {
		context = ctx;
		// Loads the base URL before getInitUrl and every later request address are built.
		ApiUrls.init(ctx);
		HttpParamsBuild build = new HttpParamsBuild(JsonUtils.getGson().toJson(new BaseRequestBean()));
		HttpCallbackDecode<Object> callback = new HttpCallbackDecode<Object>(ctx, build.getAuthkey()) {
			@Override
			public void onDataSuccess(Object data) {
				listener.initSuccess("200", "初始化成功");
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				listener.initError(errorNo, strMsg);
			}
		};
		RxVolley.post(ApiUrls.getInitUrl(), build.getHttpParams(), callback);
	}

	/** 打开登录页 */
	public void showLogin(boolean isShowQuikLogin) {
		Intent intent = new Intent(context, HuoLoginActivity.class);
		// 1 asks for quick login, 0 for the normal screen; HuoLoginActivity reads it with a
		// default of 0.
		intent.putExtra(HuoLoginActivity.EXTRA_MODE, isShowQuikLogin ? 1 : 0);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 登录（含实名、悬浮数据）完成 */
	public void onLoginComplete() {
		showFloatView();
	}

	/**
	 * 悬浮球：登录成功时游戏调用，悬浮数据到后 onLoginComplete 再调一次。
	 * 悬浮数据有值时在游戏页面的 floatX/floatY 处显示，红点跟着悬浮数据的 redpoint；点击打开悬浮页。
	 */
	public void showFloatView() {
		// The ball is added to the activity's window, so it needs both the float data and an
		// activity context.
		if (floatResultBean == null || !(context instanceof Activity)) {
			return;
		}
		final Activity activity = (Activity) context;
		// 游戏页面重建（再次 initSdk）后放到新页面上
		if (floatView == null || floatView.getContext() != activity) {
			// Inflated from the activity itself, so getContext() tells which page the current ball
			// belongs to.
			floatView = LayoutInflater.from(activity).inflate(ResourceUtils.getResource(activity, "R.layout.huo_sdk_float_layout"), null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = floatX;
			params.topMargin = floatY;
			((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
			// Tapping opens the plugin page with no pay arguments and a price of 0.
			floatView.findViewById(ResourceUtils.getResource(activity, "R.id.huo_sdk_iv_float")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HuoPluginActivity.launch(activity, null, 0f, null, null);
				}
			});
			// 悬浮页关闭、游戏重获焦点时刷新红点
			floatView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
				@Override
				public void onWindowFocusChanged(boolean hasFocus) {
					showRedDot();
				}
			});
		}
		// Runs on both paths, so a reused ball still gets its dot refreshed.
		showRedDot();
	}

	private void showRedDot() {
		// The dot shows when redpoint is above zero: 3 shows it, 0 hides it with GONE.
		if (floatView != null && floatResultBean != null) {
			floatView.findViewById(ResourceUtils.getResource(context, "R.id.huo_sdk_iv_red"))
					.setVisibility(floatResultBean.getRedpoint() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** 收起悬浮球（注销、释放时） */
	public void removeFloatView() {
		// Nulling the field after detaching makes a repeat call do nothing and lets showFloatView
		// inflate a new ball.
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * 支付：在渠道服务器下单，拿到支付页参数 urlParams 后打开悬浮页的支付页；下单失败即 paymentError。
	 */
	public void showPay(CustomPayParam payParam, final OnPaymentListener listener) {
		// PayFragment reads it back through getPaymentListener to report the final result.
		paymentListener = listener;
		// Captured before the request; the success callback passes them to the pay page title.
		final float price = payParam.getProduct_price();
		final String name = payParam.getProduct_name();
		HttpParamsBuild build = new HttpParamsBuild(JsonUtils.getGson().toJson(payParam));
		// This order's authkey is passed to the pay page, which appends it to its URL.
		final String authkey = build.getAuthkey();
		HttpCallbackDecode<JsonObject> callback = new HttpCallbackDecode<JsonObject>(context, authkey) {
			@Override
			public void onDataSuccess(JsonObject data) {
				HuoPluginActivity.launch(context, data.get("urlParams").getAsString(), price, name, authkey);
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// Shows strMsg as a toast, because setShowTs(true) is set below before posting.
				super.onFailure(errorNo, strMsg);
				// The error object is empty, so the reason reaches the user only through the
				// toast.
				listener.paymentError(new PaymentErrorMsg());
			}
		};
		callback.setShowTs(true);
		callback.setShowLoading(true);
		callback.setLoadMsg("正在下单...");
		RxVolley.post(ApiUrls.getPayUrl(), build.getHttpParams(), callback);
	}

	/** 上报角色 */
	public void setRoleInfo(RoleInfo roleInfo, final SubmitRoleInfoCallBack callBack) {
		HttpParamsBuild build = new HttpParamsBuild(JsonUtils.getGson().toJson(roleInfo));
		HttpCallbackDecode<Object> callback = new HttpCallbackDecode<Object>(context, build.getAuthkey()) {
			@Override
			public void onDataSuccess(Object data) {
				callBack.submitSuccess();
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// Passes the failure message on; on success the data is ignored.
				callBack.submitFail(strMsg);
			}
		};
		RxVolley.post(ApiUrls.getRoleUrl(), build.getHttpParams(), callback);
	}

	/** 释放界面与监听 */
	public void recycle() {
		// Closes the plugin page it registered for itself, then forgets it.
		if (pluginActivity != null) {
			pluginActivity.finish();
			pluginActivity = null;
		}
		loginListener = null;
		logoutListener = null;
		paymentListener = null;
		// The ball is removed before the context is dropped; showing it again needs initSdk with
		// an activity.
		removeFloatView();
		context = null;
	}

	public OnLoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public OnLogoutListener getLogoutListener() {
		return logoutListener;
	}

	public void setLogoutListener(OnLogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public OnPaymentListener getPaymentListener() {
		return paymentListener;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setFloatInitXY(int x, int y) {
		floatX = x;
		floatY = y;
	}
}
