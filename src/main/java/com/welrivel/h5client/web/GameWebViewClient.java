package com.welrivel.h5client.web;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * 游戏页面的WebViewClient：页面内的跳转留在游戏WebView里打开
 */
public class GameWebViewClient extends WebViewClient {
}
