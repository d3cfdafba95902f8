/*
 * Pay page that loads the channel's pay URL and waits for the page to call huoPay.paySuccess or
 * payFail. The first report goes to the payment listener stored by showPay, and the plugin page
 * then closes. If the hosting activity finishes with no report, a cancel is reported instead.
 */
package com.game.sdk.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.http.ApiUrls;
import com.game.sdk.listener.OnPaymentListener;

/**
 * 支付页：渠道的支付网页（订单参数 urlParams）；网页通过 JS 接口 huoPay 报告结果，结果交给 OnPaymentListener 后关闭悬浮页
 */
public class PayFragment extends WebFragment {
	/**
	 * Blocks a second report, e.g. payFail after paySuccess, or the cancel from onDestroy.
	 */
	private boolean finished; // 已报告结果

	/**
	 * E.g. urlParams "a=1" and authkey "k" load paypage?a=1&authkey=k, titled with the name and
	 * price.
	 */
	public static PayFragment newInstance(String urlParams, String authKey, String productName, float productPrice) {
		// authkey 是下单请求的，服务器凭它认出下单的客户端
		return create(new PayFragment(), productName + "  ￥" + productPrice,
				ApiUrls.getPayPageUrl() + "?" + urlParams + "&authkey=" + authKey);
	}

	@Override
	protected void prepare(WebView webView) {
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void paySuccess(final String msg) {
				// JavaScript calls arrive off the UI thread, so the result is moved onto it.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishPay(0);
					}
				});
			}

			@JavascriptInterface
			public void payFail(final int code, final String msg) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishPay(code);
					}
				});
			}
		}, "huoPay");
	}

	/** code 0 成功，其它为失败 */
	private void finishPay(int code) {
		if (finished) {
			return;
		}
		finished = true;
		OnPaymentListener listener = HuosdkInnerManager.getInstance().getPaymentListener();
		if (code == 0) {
			listener.paymentSuccess(new PaymentCallbackInfo());
		} else {
			listener.paymentError(new PaymentErrorMsg());
		}
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/** 未报告结果就离开（返回键、点遮罩）：算取消支付；转屏重建支付页不算 */
	@Override
	public void onDestroy() {
		// A cancel uses code -1, which finishPay sends to paymentError.
		if (getActivity().isFinishing()) {
			finishPay(-1);
		}
		super.onDestroy();
	}
}
