package com.evvanor.common.service.advert;

import android.content.Context;

import com.evvanor.common.model.QxOrder;
import com.evvanor.common.service.advert.impl.AdvertOrderManager;

/**
 * Called by name from the H5 client before a pay: keeps the order for AdvertOrderManager.
 */
public class AdvertOrderApi {

    public static void saveOrderInfo(Context context, QxOrder order) {
        AdvertOrderManager.getInstance(context).saveOrderInfo(order, "h5");
    }
}
