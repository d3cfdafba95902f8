/*
 * A real-name verification panel shown inside the login activity. Submit checks the typed name and
 * ID number, then posts them to the real-name endpoint. On success it copies the verification
 * fields into the activity's login result and runs a can-login check. When that check succeeds,
 * the SDK login listener is notified and float data is requested, after which login completes and
 * the activity is dismissed. Cancel skips verification: it reports the current login result to the
 * listener and goes straight to the float request.
 */
package com.game.sdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.BaseRequestBean;
import com.game.sdk.domain.FloatResultBean;
import com.game.sdk.domain.LoginResultBean;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.RealNameRequestBean;
import com.game.sdk.domain.RealcallResultBean;
import com.game.sdk.http.ApiUrls;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.log.LogUtils;
import com.game.sdk.log.T;
import com.game.sdk.ui.HuoLoginActivity;
import com.game.sdk.util.IdCardUtils;
import com.game.sdk.util.JsonUtils;
import com.game.sdk.util.ResourceUtils;
import com.kymjs.rxvolley.RxVolley;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuoRealNameView extends FrameLayout implements View.OnClickListener {
	private static final String TAG = "HuoRealNameView"; // 日志tag

	private EditText realNameEdit; // 实名输入框
	private EditText idCardEdit; // 身份证输入框

	public Button cancelButton; // 取消按钮
	private Button submitButton; // 提交按钮
	/**
	 * Set by casting the view's context, so this view can only be created inside a
	 * HuoLoginActivity.
	 */
	private HuoLoginActivity loginActivity; // Activity
	/**
	 * Reassigned from the activity before each use instead of being cached across requests.
	 */
	private LoginResultBean loginResult;// 登录接口返回结果
	private LoginViewController controller; // 视图控制器

	/**
	 * 构造
	 */
	public HuoRealNameView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 构造
	 */
	public HuoRealNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 构造
	 */
	public HuoRealNameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// A ClassCastException is thrown here if the view is inflated with any other context.
		loginActivity = (HuoLoginActivity) getContext();
		controller = LoginViewController.getInstance(loginActivity);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout and all four view ids are looked up by name strings at runtime, so renaming a
		// resource breaks these lookups rather than compilation.
		inflater.inflate(ResourceUtils.getResId(getContext(), "layout",
				"huo_sdk_include_realname"), this);
		realNameEdit = (EditText) this.findViewById(ResourceUtils.getResId(
				getContext(), "R.id.huo_sdk_et_realName"));
		idCardEdit = (EditText) this.findViewById(ResourceUtils.getResId(
				getContext(), "R.id.huo_sdk_et_realCard"));
		cancelButton = (Button) this.findViewById(ResourceUtils.getResId(
				getContext(), "R.id.huo_sdk_btn_realCancel"));
		submitButton = (Button) this.findViewById(ResourceUtils.getResId(
				getContext(), "R.id.huo_sdk_btn_realSumbit"));
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 屏幕旋转处理
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the horizontal margin from the dimension resource to the inflated root after
		// rotation. The pixel value is truncated, so 24.7 becomes 24.
		if (getChildCount() > 0) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildAt(
					0).getLayoutParams();
			float horizontalMargin = this
					.getResources()
					.getDimension(
							ResourceUtils.getResId(loginActivity,
									"R.dimen.huo_sdk_activity_horizontal_margin"));
			params.leftMargin = (int) horizontalMargin;
			params.rightMargin = (int) horizontalMargin;
		}
	}

	/**
	 * 按钮点击
	 */
	@Override
	public void onClick(View v) {
		// Clicks are dispatched by comparing view ids against the two buttons.
		if (v.getId() == submitButton.getId()) {
			submitRealName();
		} else if (v.getId() == cancelButton.getId()) {
			// Cancel reports whatever verification fields the login result already holds. It then
			// calls enterGame whether or not a listener is registered.
			loginResult = loginActivity.getLoginResult();
			OnLoginListener listener = HuosdkInnerManager.getInstance()
					.getLoginListener();
			if (listener != null) {
				listener.loginSuccess(new LogincallBack(loginResult.getMem_id(),
						loginResult.getCp_user_token(), loginResult
								.isAuthenticated(), loginResult.getBirthday(),
						loginResult.getPi(), loginResult.getTruename(),
						loginResult.getIdcard()));
			}
			enterGame();
		}
	}

	/**
	 * 提交实名认证
	 */
	private void submitRealName() {
		String realName = realNameEdit.getText().toString().trim();
		String idCard = idCardEdit.getText().toString().trim();
		// Requires the whole trimmed name to be 1 to 12 characters in the CJK range. For example,
		// "张三" passes, while "Zhang", an empty string or 13 characters fail.
		Pattern p = Pattern.compile("([\\u4E00-\\u9FA5]{1,12})");
		Matcher m = p.matcher(realName);
		if (!m.matches()) {
			T.s(loginActivity, "请填写正确的姓名");
			return;
		}
		if (!IdCardUtils.isValid(idCard)) {
			T.s(loginActivity, "请填写正确的身份证号");
			return;
		}
		// 请求参数
		RealNameRequestBean requestBean = new RealNameRequestBean();
		requestBean.setRealname(realName);
		requestBean.setIdcard(idCard);
		String biz_content = JsonUtils.getGson().toJson(requestBean);

		HttpParamsBuild httpParamsBuild = new HttpParamsBuild(biz_content);

		HttpCallbackDecode<LoginResultBean> httpCallbackDecode = new HttpCallbackDecode<LoginResultBean>(
				loginActivity, httpParamsBuild.getAuthkey()) {

			@Override
			public void onDataSuccess(LoginResultBean data) {
				saveRealInfo(data);
			}

			public void saveRealInfo(LoginResultBean resultBean) {
				// A null result leaves the login result untouched and stops the chain.
				if (resultBean != null) {
					loginResult = loginActivity.getLoginResult();
					loginResult.setAuthenticated(resultBean.isAuthenticated());
					loginResult.setBirthday(resultBean.getBirthday());
					loginResult.setPi(resultBean.getPi());
					loginResult.setTruename(resultBean.getTruename());
					loginResult.setIdcard(resultBean.getIdcard());
					// The can-login check runs only after the verification fields have been
					// stored.
					getCanLogin();

				}
			}

		};

		// Shows a loading message that the user cannot cancel while the submission is in flight.
		httpCallbackDecode.setShowTs(true);
		httpCallbackDecode.setLoadingCancel(false);
		httpCallbackDecode.setShowLoading(true);
		httpCallbackDecode.setLoadMsg("正在提交...");

		RxVolley.post(ApiUrls.getRealNameUrl(), httpParamsBuild.getHttpParams(),
				httpCallbackDecode);
	}

	/**
	 * 实名检测
	 */
	void getCanLogin() {
		loginResult = loginActivity.getLoginResult(); // 也供已实名账号登录时检测（HuoLoginView）
		// The request body is an empty BaseRequestBean. Only the common parameters added by
		// HttpParamsBuild are sent.
		BaseRequestBean requestBean = new BaseRequestBean();

		String biz_content = JsonUtils.getGson().toJson(requestBean);

		HttpParamsBuild httpParamsBuild = new HttpParamsBuild(biz_content);

		HttpCallbackDecode<RealcallResultBean> httpCallbackDecode = new HttpCallbackDecode<RealcallResultBean>(
				loginActivity, httpParamsBuild.getAuthkey()) {

			@Override
			public void onDataSuccess(RealcallResultBean data) {
				onCanLoginSuccess(data);
			}

			public void onCanLoginSuccess(RealcallResultBean resultBean) {

				// The check's returned data is not read. Success alone triggers the listener with
				// the fields currently in loginResult.
				LogUtils.e("setRealinfo", "成功");
				OnLoginListener listener = HuosdkInnerManager.getInstance()
						.getLoginListener();
				if (listener != null) {
					listener.loginSuccess(new LogincallBack(loginResult.getMem_id(),
							loginResult.getCp_user_token(),
							loginResult.isAuthenticated(), loginResult
									.getBirthday(), loginResult.getPi(),
							loginResult.getTruename(), loginResult.getIdcard()));
				}
				enterGame();
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// On failure the server message is shown as a toast. Then showLogin is called with
				// the activity's login mode, followed by switchView with this view.
				super.onFailure(errorNo, strMsg);
				LogUtils.e("setRealinfo", "失败：" + errorNo + "  " + strMsg);
				T.s(loginActivity, strMsg);
				controller.showLogin(loginActivity.getLoginMode());
				controller.switchView(HuoRealNameView.this);
			}

		};

		// Runs silently, with no toast and no loading indicator.
		httpCallbackDecode.setShowTs(false);
		httpCallbackDecode.setLoadingCancel(false);
		httpCallbackDecode.setShowLoading(false);

		RxVolley.post(ApiUrls.getCanLoginUrl(), httpParamsBuild.getHttpParams(),
				httpCallbackDecode);
	}

	/**
	 * 获取浮点
	 */
	private void enterGame() {
		// The login activity is dismissed when float data arrives, or without it (and without the
		// float ball) when the request fails.
		BaseRequestBean requestBean = new BaseRequestBean();

		String biz_content = JsonUtils.getGson().toJson(requestBean);

		HttpParamsBuild httpParamsBuild = new HttpParamsBuild(biz_content);

		HttpCallbackDecode<FloatResultBean> httpCallbackDecode = new HttpCallbackDecode<FloatResultBean>(
				loginActivity, httpParamsBuild.getAuthkey()) {

			@Override
			public void onDataSuccess(FloatResultBean data) {
				saveFloatResult(data);
			}

			public void saveFloatResult(FloatResultBean dataBean) {
				if (dataBean != null) {
					// The float data is stored in a static field before login completion is
					// signalled and the activity is dismissed.
					HuosdkInnerManager.floatResultBean = dataBean;
					HuosdkInnerManager.getInstance().onLoginComplete();
					loginActivity.dismiss();
				}
			}

			@Override
			public void onFailure(String errorNo, String strMsg) {
				// This override does not call super.onFailure, so any default failure handling is
				// skipped and no float data is stored.
				HuosdkInnerManager.getInstance().onLoginComplete();
				loginActivity.dismiss();
			}

		};

		httpCallbackDecode.setShowTs(false);
		httpCallbackDecode.setLoadingCancel(false);
		httpCallbackDecode.setShowLoading(false);

		RxVolley.post(ApiUrls.getFloatUrl(), httpParamsBuild.getHttpParams(),
				httpCallbackDecode);
	}

}
