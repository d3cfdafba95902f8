/*
 * Sends the activation request until the server accepts it, then skips it while the stored
 * "activate" flag stays "true", with at most one request pending at a time.
 */
package com.evvanor.common.service.initactive.impl;

import android.content.Context;

import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.ResultInfo;
import com.evvanor.utils.SpUtils;

/**
 * Device activation, once per install: SpUtils "activate" is "true" once the server took it.
 */
public class InitActiveSdkManager {

    private static InitActiveSdkManager instance;
    private Context mContext;
    private boolean sending;

    public static InitActiveSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new InitActiveSdkManager();
        }
        // Each call replaces the stored context with the application context, so any context can
        // be passed.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public synchronized void sdkActive() {
        // sending blocks a second request while one is pending, and the stored flag blocks every
        // request after a success.
        if (sending || "true".equals(SpUtils.getStringValue(mContext, "activate"))) {
            return;
        }
        sending = true;
        final Context context = mContext;
        ApiClient.getInstance(context).active(new HttpsRequest.ResultInfoCallBack() {
            @Override
            public void onFinish(ResultInfo result) {
                // On failure the flag stays unset and sending is cleared, so the next call
                // retries.
                if (result.code == 0) {
                    SpUtils.setStringValue(context, "activate", "true");
                }
                synchronized (InitActiveSdkManager.this) {
                    sending = false;
                }
            }
        });
    }
}
