/*
 * Turns a channel's login and pay reports into calls on the game's QxSDKListener. A channel login
 * goes to the common server for checking, and the reply is handled on the UI thread, where its
 * JSON fills the shared QxUser singleton before onLoginSuccess runs. Any error code or malformed
 * reply becomes onLoginFailed, and pay results are mapped directly by their code.
 */
package com.evvanor.common.service.distribute.impl;

import android.app.Activity;

import com.evvanor.common.QxSDK;
import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.model.ResultInfo;
import com.evvanor.common.service.advert.AdvertSdkObserverImpl;
import com.evvanor.common.service.distribute.IChannel;
import com.evvanor.common.service.distribute.IPlatformCallback;
import com.evvanor.utils.futils.FLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's results: a channel login is checked with the common server, which gives the
 * QxUser; pay results go to the game's listener.
 */
public class PlatformCallbackImpl implements IPlatformCallback {

    private final Activity mActivity;
    private final QxSDK.QxSDKListener mListener;
    private final IChannel mChannel;

    public PlatformCallbackImpl(Activity activity, QxSDK.QxSDKListener listener, IChannel channel,
                                AdvertSdkObserverImpl advert) {
        mActivity = activity;
        mListener = listener;
        mChannel = channel;
    }

    @Override
    public void onLoginSuccess(String userId, String userName, JSONObject channelData, String cpExt, String sign) {
        // The check sends userId, userName, channelData and the channel's platform name; cpExt and
        // sign are not passed on.
        ApiClient.getInstance(mActivity).loginCheck(userId, userName, channelData, mChannel.getPlatformName(),
                new HttpsRequest.ResultInfoCallBack() {
                    @Override
                    public void onFinish(final ResultInfo result) {
                        // onFinish is not assumed to run on the main thread, so the listener is
                        // always reached through runOnUiThread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginResult(result);
                            }
                        });
                    }
                });
    }

    private void loginResult(ResultInfo result) {
        // A nonzero server code is passed through as the failure code, with the server's message.
        if (result.code != 0) {
            mListener.onLoginFailed(result.code, result.msg);
            return;
        }
        try {
            JSONObject data = new JSONObject(result.data);
            QxUser user = QxUser.getInstance();
            // userId is required: getString throws when it is missing, which lands in the catch
            // and reports -1, while the other fields default to empty.
            user.userId = data.getString("userId");
            user.userName = data.optString("userName");
            user.guid = data.optString("guid");
            user.new_sign = data.optString("new_sign");
            user.timestamp = data.optString("timestamp");
            user.platformChanleId = data.optString("platformChanleId");
            user.cp_ext = data.optString("cp_ext");
            // isRegister falls back to "0" rather than empty.
            user.isRegister = data.optString("isRegister", "0");
            mListener.onLoginSuccess(user);
        } catch (JSONException e) {
            FLogger.Ex(e);
            mListener.onLoginFailed(-1, "登录校验失败");
        }
    }

    @Override
    public void onPayFinish(int code, QxOrder order) {
        // Only code 0 counts as paid; any other code is forwarded with a fixed message.
        if (code == 0) {
            mListener.onPaySuccess(order);
        } else {
            mListener.onPayFailed(code, "支付失败");
        }
    }
}
