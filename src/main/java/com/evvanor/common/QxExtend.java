package com.evvanor.common;

import org.json.JSONObject;

/**
 * Callbacks of the SDK's extra functions (real-name).
 */
public class QxExtend {

    public interface ExtendCallBack {
        void onSuccess(JSONObject result);
    }
}
