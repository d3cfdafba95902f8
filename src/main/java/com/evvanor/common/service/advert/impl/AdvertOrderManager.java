/*
 * Tracks created orders by their server order id until one is seen as paid. saveOrderInfo adds an
 * order, and backToGame sends one orderState request for each tracked id. A reply with code 0 and
 * a true "paid" flag removes its order and reports SDK_PAY_FINISH with it. Orders that are unpaid
 * or whose check fails stay for the next backToGame call.
 */
package com.evvanor.common.service.advert.impl;

import android.content.Context;
import android.text.TextUtils;

import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.ResultInfo;
import com.evvanor.common.service.advert.AdvertSdkObserverImpl;
import com.evvanor.utils.futils.FLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps created orders; back in the game, asks the common server for each one's state and
 * reports a paid one to the adverts once.
 */
public class AdvertOrderManager {

    private static AdvertOrderManager instance;
    private Context mContext;
    /**
     * Keeps insertion order; saving a second order with the same id replaces the earlier one.
     */
    private final Map<String, QxOrder> orders = new LinkedHashMap<>();

    public static AdvertOrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertOrderManager();
        }
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public synchronized void saveOrderInfo(QxOrder order, String platformName) {
        // An order with no server order id cannot be queried, so it is not kept.
        if (TextUtils.isEmpty(order.getOrderId())) {
            return;
        }
        FLogger.d("saveOrderInfo " + platformName + " " + order.getOrderId());
        orders.put(order.getOrderId(), order);
    }

    public synchronized void backToGame() {
        final Context context = mContext;
        // Walks a copy of the keys, so the map itself is not iterated while replies remove
        // entries.
        for (final String orderId : new ArrayList<>(orders.keySet())) {
            ApiClient.getInstance(context).orderState(orderId, new HttpsRequest.ResultInfoCallBack() {
                @Override
                public void onFinish(ResultInfo result) {
                    try {
                        // An empty or non-JSON data string throws JSONException and is treated as
                        // not paid.
                        if (result.code != 0 || !new JSONObject(result.data).optBoolean("paid")) {
                            return;
                        }
                    } catch (JSONException e) {
                        FLogger.Ex(e);
                        return;
                    }
                    QxOrder order;
                    // Replies run on request threads, so removal locks the same monitor as
                    // saveOrderInfo. remove returns null if another reply already took the order,
                    // so each order is reported at most once.
                    synchronized (AdvertOrderManager.this) {
                        order = orders.remove(orderId);
                    }
                    if (order != null) {
                        AdvertSdkObserverImpl.getInstance(context).notifyAdvertReport(context, AdvertStatusEnum.SDK_PAY_FINISH, order);
                    }
                }
            });
        }
    }
}
