package com.game.sdk.domain;

/**
 * 支付失败信息
 */
public class PaymentErrorMsg {
}
