/*
 * Turns RxVolley's raw callbacks into typed results. onSuccess parses the JSON envelope, sends any
 * code other than 200 to onFailure, and converts data to the subclass's type argument before
 * calling onDataSuccess. Network failures end in the same string onFailure, so a subclass handles
 * a single failure path. An optional progress dialog opens in onPreStart and closes on either
 * outcome.
 */
package com.game.sdk.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.game.sdk.log.LogUtils;
import com.game.sdk.util.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kymjs.rxvolley.client.HttpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析接口返回 {"code":200,"msg":..,"data":{..}}：data 按子类的泛型参数 T 转成对象
 */
public abstract class HttpCallbackDecode<T> extends HttpCallback {
	private final Context context;
	private final String authkey;
	private boolean showTs;
	private boolean showLoading;
	/**
	 * The default of true makes the loading dialog cancelable.
	 */
	private boolean loadingCancel = true;
	private String loadMsg = "加载中...";
	private ProgressDialog loadingDialog;

	public HttpCallbackDecode(Context context, String authkey) {
		this.context = context;
		this.authkey = authkey;
	}

	public abstract void onDataSuccess(T data);

	/** 失败：errorNo 为接口 code 或网络错误号 */
	public void onFailure(String errorNo, String strMsg) {
		// Only shows a toast; a subclass that overrides this must call super to keep the toast.
		if (showTs) {
			com.game.sdk.log.T.s(context, strMsg);
		}
	}

	@Override
	public void onPreStart() {
		if (showLoading) {
			loadingDialog = ProgressDialog.show(context, null, loadMsg, true, loadingCancel);
		}
	}

	@Override
	public void onSuccess(String t) {
		// Closed before parsing, so no return path below leaves the dialog open.
		dismissLoading();
		JsonObject answer;
		try {
			answer = JsonParser.parseString(t).getAsJsonObject();
		} catch (RuntimeException e) {
			// Malformed text or an answer that is not an object becomes error "-1".
			onFailure("-1", "数据解析失败");
			return;
		}
		int code = answer.get("code").getAsInt();
		String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
		// E.g. {"code":500,"msg":"x"} ends in onFailure("500", "x") without reading data.
		if (code != 200) {
			LogUtils.e("HttpCallbackDecode", authkey + " code=" + code + " msg=" + msg);
			onFailure(String.valueOf(code), msg);
			return;
		}
		JsonElement data = answer.get("data");
		// Needs a direct subclass with a concrete type argument, such as the anonymous
		// HttpCallbackDecode<JsonObject> in showPay, which yields JsonObject.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		// Missing data, or data that is JSON null, reaches onDataSuccess as null.
		T bean = data == null || data.isJsonNull() ? null : JsonUtils.getGson().<T>fromJson(data, type);
		onDataSuccess(bean);
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		dismissLoading();
		// Adds a network-error prefix, e.g. errorNo 404 becomes onFailure("404", prefix + strMsg).
		onFailure(String.valueOf(errorNo), "网络错误：" + strMsg);
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void setShowTs(boolean showTs) {
		this.showTs = showTs;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void setLoadingCancel(boolean loadingCancel) {
		this.loadingCancel = loadingCancel;
	}

	public void setLoadMsg(String loadMsg) {
		this.loadMsg = loadMsg;
	}
}
