/*
 * Shared singleton that shows short toasts, using an application context stored by init.
 */
package com.evvanor.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();
    private Context mContext;

    public static ToastUtil getToastUtil() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so init must run before showToast, and no activity is
        // held.
        mContext = context.getApplicationContext();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
