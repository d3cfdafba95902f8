/*
 * Order fields the game fills before showPay. showPay serializes the whole object to JSON for
 * biz_content and reads back only the price and name, for the pay page title.
 */
package com.game.sdk.domain;

/**
 * 支付参数（showPay）
 */
public class CustomPayParam extends BaseRequestBean {
	private String cp_order_id;
	/**
	 * Also shown in the pay page title as name plus "  ￥" plus price, e.g. 6.0f prints as "6.0".
	 */
	private float product_price;
	private int product_count;
	private String product_id;
	private String product_name;
	private String product_desc;
	private int exchange_rate;
	private String currency_name;
	private String ext;
	/**
	 * Nested role object, serialized inside the same biz_content JSON.
	 */
	private RoleInfo roleinfo;

	public void setCp_order_id(String cp_order_id) {
		this.cp_order_id = cp_order_id;
	}

	public float getProduct_price() {
		return product_price;
	}

	public void setProduct_price(float product_price) {
		this.product_price = product_price;
	}

	public void setProduct_count(int product_count) {
		this.product_count = product_count;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public void setExchange_rate(int exchange_rate) {
		this.exchange_rate = exchange_rate;
	}

	public void setCurrency_name(String currency_name) {
		this.currency_name = currency_name;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setRoleinfo(RoleInfo roleinfo) {
		this.roleinfo = roleinfo;
	}
}
