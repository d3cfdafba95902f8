/*
 * Web page opened from a grid entry, titled and addressed from that entry; leaving restores the
 * previously selected tab.
 */
package com.game.sdk.ui;

import com.game.sdk.domain.FloatResultBean;

/**
 * 账户页宫格入口打开的页面；返回回到原标签
 */
public class OtherFragment extends WebFragment {

	public static OtherFragment newInstance(FloatResultBean.FloatResultGridBean grid) {
		return create(new OtherFragment(), grid.getName(), grid.getUrl());
	}

	@Override
	protected void leave() {
		((HuoPluginActivity) getActivity()).restoreSelectedTab();
	}
}
