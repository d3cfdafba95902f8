/*
 * Turns on JavaScript and DOM storage in the constructor, so every instance has both before it
 * loads a page.
 */
package com.welrivel.h5client.view;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面用的X5 WebView：开启JS和DOM存储
 */
public class GameWebView extends WebView {

    public GameWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
