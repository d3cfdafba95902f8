/*
 * Keeps the game page's URL and builds the address the game view loads. onModuleMessage saves a
 * received URL in SpUtils and, when the context is a BaseH5Activity, posts message 2 to its event
 * handler. Presenter later reads the saved URL, falling back to the GOWAN_GAME_URL manifest value
 * when none is saved. It appends uid and relogin before passing the result to its View.
 */
package com.welrivel.h5client.web;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evvanor.utils.ManifestUtil;
import com.evvanor.utils.SpUtils;
import com.evvanor.utils.futils.Logger;
import com.welrivel.h5client.BaseH5Activity;

/**
 * 游戏页面：页面地址的拼接和登录数据
 */
public class WebContract {

    /** 服务器下发的游戏地址（SpUtils里保存，下次启动仍用） */
    private static final String KEY_GAME_URL = "h5_game_url";

    public interface View {
        void setGameUrlToView(String url);
    }

    /**
     * Distributor按类名调用：保存服务器下发的游戏地址，通知BaseH5Activity加载（消息2）
     */
    public static void onModuleMessage(Context ctx, String msg) {
        Logger.d("H5模块收到游戏地址:" + msg);
        SpUtils.setStringValue(ctx, KEY_GAME_URL, msg);
        // Other contexts only save the URL, which takes effect on the next loadGameUrl.
        if (ctx instanceof BaseH5Activity) {
            ((Handler) ((BaseH5Activity) ctx).eventHandler).sendEmptyMessage(2);
        }
    }

    public static class Presenter {
        private final Context context;
        private View view;
        /**
         * Starts empty, so a load before setUid sends uid with an empty value.
         */
        private String uid = "";
        private boolean relogin;

        public Presenter(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public void attachView(View view) {
            this.view = view;
        }

        public void setReloginState(boolean relogin) {
            this.relogin = relogin;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * 服务器下发的地址，没有时用清单里的GOWAN_GAME_URL；带上uid和重新登录状态
         */
        public void loadGameUrl() {
            String url = SpUtils.getStringValue(context, KEY_GAME_URL);
            if (TextUtils.isEmpty(url)) {
                url = ManifestUtil.getMetaString(context, "GOWAN_GAME_URL");
            }
            // For example, a base ending in "?a=1" with uid "42" and relogin true becomes
            // "...?a=1&uid=42&relogin=1".
            view.setGameUrlToView(Uri.parse(url).buildUpon()
                    .appendQueryParameter("uid", uid)
                    .appendQueryParameter("relogin", relogin ? "1" : "0")
                    .build().toString());
        }

        /**
         * 给页面的登录数据（JSON字符串，页面原样解析）
         */
        public String convertLoginData(String loginData) {
            return loginData;
        }
    }
}
