package com.evvanor.common.service.distribute;

import com.evvanor.common.model.QxOrder;

import org.json.JSONObject;

/**
 * What the channel reports back to the common layer.
 */
public interface IPlatformCallback {

    /** channelData carries the channel's mem_id and user_token; cpExt and sign may be null. */
    void onLoginSuccess(String userId, String userName, JSONObject channelData, String cpExt, String sign);

    /** code 0: paid */
    void onPayFinish(int code, QxOrder order);
}
