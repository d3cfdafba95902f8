package com.evvanor.common.service.advert.impl;

import android.content.Context;

import com.evvanor.utils.futils.FLogger;

/**
 * Stand-in base of the advert services (their SDKs are not rebuilt): logs what it is told.
 */
public abstract class BaseAdvertApi {

    public void notifyAdvert(Context context, AdvertStatusEnum status, Object data) {
        FLogger.d(getClass().getSimpleName() + " <- " + status + (data == null ? "" : " " + data));
    }
}
