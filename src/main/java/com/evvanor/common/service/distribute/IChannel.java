/*
 * Contract a channel adapter fulfils for the common layer: init receives the game's listener and
 * an IPlatformCallback through which the adapter later reports login and pay results, and
 * afterwards the login, pay, logout, role data and exit calls are forwarded to it.
 */
package com.evvanor.common.service.distribute;

import android.app.Activity;

import com.evvanor.common.QxSDK;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;

/**
 * What a channel adapter (com.evvanor.channel.api.ChannelApi, loaded by name) does.
 */
public interface IChannel {

    void init(Activity context, QxInitParams initParams, QxSDK.QxSDKListener callBack, IPlatformCallback platformCallback);

    void login(Activity context);

    void pay(Activity context, QxOrder order);

    void logout(Activity activity);

    boolean showExitView(Activity context);

    void onDestroy(Activity activity);

    void setDebug(boolean debug);

    void submitGameData(Activity activity, QxRoleData data);

    String getUserId();

    boolean isNeedChargeSign();

    String getPlatformName();

    /**
     * The order id is not returned; it arrives later through callBack.
     */
    void getOrderId(QxOrder order, Activity context, HttpsRequest.ResultInfoCallBack callBack);

    String getPlatformVersion();

    boolean hasExitView();
}
