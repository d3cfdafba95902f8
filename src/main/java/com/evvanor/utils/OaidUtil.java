package com.evvanor.utils;

import android.app.Application;
import android.content.Context;

import com.evvanor.utils.callback.onOaidCallBack;
import com.evvanor.utils.futils.FLogger;

/**
 * Stand-in: no OAID provider (MSA/MdidSdk) exists here and none is served.
 * It answers an empty OAID through the callback.
 */
public class OaidUtil {

    private static final OaidUtil INSTANCE = new OaidUtil();

    public static OaidUtil getInstance() {
        return INSTANCE;
    }

    public void MdidSdkApplicationInit(Application application) {
        FLogger.d("OAID stand-in: no provider");
    }

    public void MdidSdkInit(Context context, onOaidCallBack callBack) {
        callBack.OnResult("");
    }
}
