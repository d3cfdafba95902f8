/*
 * Payment outcome; PayFragment reports once per pay page, and failed orders also end in
 * paymentError.
 */
package com.game.sdk.listener;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

/**
 * 支付结果
 */
public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo callbackInfo);

	void paymentError(PaymentErrorMsg errorMsg);
}
