/*
 * Tab page created through the inherited tab helper with its tab index.
 */
package com.game.sdk.ui;

/**
 * K金任务页
 */
public class KcoinFragment extends WebFragment {

	public static KcoinFragment newInstance(int index) {
		return tab(new KcoinFragment(), index);
	}
}
