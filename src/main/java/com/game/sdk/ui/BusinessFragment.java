/*
 * Tab page created through the inherited tab helper with its tab index.
 */
package com.game.sdk.ui;

/**
 * 交易页
 */
public class BusinessFragment extends WebFragment {

	public static BusinessFragment newInstance(int index) {
		return tab(new BusinessFragment(), index);
	}
}
