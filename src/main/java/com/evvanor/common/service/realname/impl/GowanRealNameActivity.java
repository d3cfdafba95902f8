/*
 * Collects a real name and an ID number, submits them to the common server in mode 1, and on
 * success reports a code-0 JSON to the caller's ExtendCallBack and closes. The callback sits in a
 * static field that RealNameRequest sets before the activity starts, so the most recent request's
 * callback gets the result. Server errors appear as a toast and leave the form open for another
 * try.
 */
package com.evvanor.common.service.realname.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evvanor.common.QxExtend;
import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.ResultInfo;
import com.evvanor.utils.FindResHelper;
import com.evvanor.utils.ToastUtil;
import com.evvanor.utils.futils.FLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Real-name form (layout gowan_commonsdk_realname): name and ID number sent to the common server.
 */
public class GowanRealNameActivity extends Activity {

    /**
     * It is static because the callback cannot travel in the Intent; each RealNameRequest
     * overwrites it.
     */
    private static QxExtend.ExtendCallBack sCallBack;

    public static void RealNameRequest(Activity activity, QxExtend.ExtendCallBack callBack) {
        sCallBack = callBack;
        activity.startActivity(new Intent(activity, GowanRealNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FindResHelper.RLayout("gowan_commonsdk_realname"));
        final EditText etName = (EditText) findViewById(FindResHelper.RId("gowan_realname_name"));
        final EditText etCard = (EditText) findViewById(FindResHelper.RId("gowan_realname_idcard"));
        findViewById(FindResHelper.RId("gowan_realname_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                submit(etName.getText().toString().trim(), etCard.getText().toString().trim());
            }
        });
    }

    private void submit(String name, String idCard) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtil.getToastUtil().showToast("请填写真实姓名和身份证号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("mode", "1");
        map.put("real_name", name);
        map.put("id_card", idCard);
        ApiClient.getInstance(this).realNameApply(map, new HttpsRequest.ResultInfoCallBack() {
            @Override
            public void onFinish(final ResultInfo result) {
                // The toasts, the callback and finish all run on the UI thread, whatever thread
                // delivered the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.code != 0) {
                            ToastUtil.getToastUtil().showToast(result.msg);
                            return;
                        }
                        // The success JSON is built here rather than taken from the server reply.
                        try {
                            JSONObject json = new JSONObject();
                            json.put("code", 0);
                            json.put("msg", "实名认证成功");
                            sCallBack.onSuccess(json);
                        } catch (JSONException e) {
                            FLogger.Ex(e);
                        }
                        // The activity closes even if building the JSON failed, and in that case
                        // the callback is not called.
                        finish();
                    }
                });
            }
        });
    }
}
