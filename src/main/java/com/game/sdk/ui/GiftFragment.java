/*
 * Tab page created through the inherited tab helper with its tab index.
 */
package com.game.sdk.ui;

/**
 * 福利页
 */
public class GiftFragment extends WebFragment {

	public static GiftFragment newInstance(int index) {
		return tab(new GiftFragment(), index);
	}
}
