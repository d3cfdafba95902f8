/*
 * Inflates the account form and, on submit, posts the trimmed account and password as JSON to the
 * login URL. A successful answer is stored on the hosting HuoLoginActivity and its token on
 * HuosdkInnerManager. An account without real-name status then switches to the real-name view, and
 * any other account goes straight to that view's getCanLogin. On failure, the login listener, when
 * one is set, receives the error number parsed as an int together with the message.
 */
package com.game.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LoginRequestBean;
import com.game.sdk.domain.LoginResultBean;
import com.game.sdk.http.ApiUrls;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.log.T;
import com.game.sdk.ui.HuoLoginActivity;
import com.game.sdk.util.JsonUtils;
import com.game.sdk.util.ResourceUtils;
import com.kymjs.rxvolley.RxVolley;

/**
 * 账号登录视图：账号、密码、登录
 */
public class HuoLoginView extends FrameLayout implements View.OnClickListener {
	private HuoLoginActivity loginActivity;
	private EditText accountEdit;
	private EditText pwdEdit;

	public HuoLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only a HuoLoginActivity can host this view; any other context fails this cast.
		loginActivity = (HuoLoginActivity) context;
		LayoutInflater.from(context).inflate(ResourceUtils.getResId(context, "layout", "huo_sdk_include_login"), this);
		accountEdit = (EditText) findViewById(ResourceUtils.getResId(context, "R.id.huo_sdk_et_loginAccount"));
		pwdEdit = (EditText) findViewById(ResourceUtils.getResId(context, "R.id.huo_sdk_et_loginPwd"));
		findViewById(ResourceUtils.getResId(context, "R.id.huo_sdk_btn_loginSubmit")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String account = accountEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		// Input is trimmed first, so input of only spaces counts as empty and stops here with a
		// prompt.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			T.s(loginActivity, "请输入账号和密码");
			return;
		}
		HttpParamsBuild build = new HttpParamsBuild(JsonUtils.getGson().toJson(new LoginRequestBean(account, pwd)));
		// The callback is built with the auth key of the same HttpParamsBuild that supplies the
		// posted parameters.
		HttpCallbackDecode<LoginResultBean> callback = new HttpCallbackDecode<LoginResultBean>(loginActivity, build.getAuthkey()) {
			@Override
			public void onDataSuccess(LoginResultBean data) {
				loginActivity.setLoginResult(data);
				HuosdkInnerManager.getInstance().setUserToken(data.getCp_user_token());
				if (!data.isAuthenticated()) {
					// 未实名：先实名
					LoginViewController.getInstance(loginActivity).showRealName();
					return;
				}
				// 已实名：同实名视图一样先做实名检测，通过后才登录成功、进入游戏
				((HuoRealNameView) loginActivity.findViewById(ResourceUtils.getResId(loginActivity,
						"R.id.huo_sdk_realNameView"))).getCanLogin();
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// The base failure handling runs before the listener is told.
				super.onFailure(errorNo, strMsg);
				OnLoginListener listener = HuosdkInnerManager.getInstance().getLoginListener();
				if (listener != null) {
					listener.loginError(new LoginErrorMsg(Integer.parseInt(errorNo), strMsg));
				}
			}
		};
		// These flags are set before post, so they already apply while this request runs.
		callback.setShowTs(true);
		callback.setShowLoading(true);
		callback.setLoadMsg("正在登录...");
		RxVolley.post(ApiUrls.getLoginUrl(), build.getHttpParams(), callback);
	}
}
