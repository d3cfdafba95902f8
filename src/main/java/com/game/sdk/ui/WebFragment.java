/*
 * Shows one web page under a title, using arguments that create or tab set before the fragment is
 * attached. create puts the title and a resolved URL into the argument bundle, and onCreateView
 * reads both back. It then turns on JavaScript, lets a subclass adjust the WebView through
 * prepare, and loads the URL. The host must pass key presses to handleKeyDown, which steps back
 * through the page history and calls leave only when no page is left.
 */
package com.game.sdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.FloatResultBean;
import com.game.sdk.http.ApiUrls;
import com.game.sdk.util.ResourceUtils;

/**
 * 网页页面（交易、福利、K金任务、其它、支付）共用：标题加 WebView；返回键先在网页里后退
 */
public class WebFragment extends Fragment {
	protected WebView webView;

	/**
	 * Returns the fragment it was given, so a subclass keeps its type. "pay/index" becomes the
	 * base URL plus "/pay/index", while any URL starting with "http", including "https", is used
	 * unchanged.
	 */
	static <F extends WebFragment> F create(F fragment, String title, String url) {
		Bundle args = new Bundle();
		args.putString("title", title);
		// 悬浮数据里的地址相对于渠道接口根地址
		args.putString("url", url.startsWith("http") ? url : ApiUrls.getBaseUrl() + "/" + url);
		fragment.setArguments(args);
		return fragment;
	}

	/** 底部标签页：标题和地址取自悬浮数据的第 index 项 */
	static <F extends WebFragment> F tab(F fragment, int index) {
		// index counts from zero, so the footer list must hold more than index entries.
		FloatResultBean.FloatResultFooterBean footer = HuosdkInnerManager.floatResultBean.getFooter().get(index);
		return create(fragment, footer.getDesignation(), footer.getUrl());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtils.getResource(getActivity(), "R.layout.huo_sdk_fragment_web"), container, false);
		TextView title = (TextView) view.findViewById(ResourceUtils.getResource(getActivity(), "R.id.huo_sdk_tv_titleName"));
		title.setText(getArguments().getString("title"));
		webView = (WebView) view.findViewById(ResourceUtils.getResource(getActivity(), "R.id.huo_sdk_wv_web"));
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接留在本页打开
		webView.setWebViewClient(new WebViewClient());
		// Called before loadUrl so that whatever prepare adds is in place for the first page.
		prepare(webView);
		webView.loadUrl(getArguments().getString("url"));
		return view;
	}

	/** 加载前（支付页在此加上 JS 接口） */
	protected void prepare(WebView webView) {
	}

	public void handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return;
		}
		// After two pages have been visited, the first back press returns to the first page and
		// the second calls leave.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			leave();
		}
	}

	/** 网页已无可后退：离开悬浮页 */
	protected void leave() {
		getActivity().finish();
	}
}
