/*
 * Keeps a set of advert receivers and passes each event to every one of them. Because the set is a
 * LinkedHashSet, a receiver registered twice is told once, and receivers are told in the order
 * they were registered.
 */
package com.evvanor.common.service.advert;

import android.content.Context;

import com.evvanor.common.service.advert.impl.AdvertStatusEnum;
import com.evvanor.common.service.advert.impl.BaseAdvertApi;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells every registered advert what happened.
 */
public class AdvertSdkObserverImpl {

    private static AdvertSdkObserverImpl instance;
    private final Set<BaseAdvertApi> adverts = new LinkedHashSet<>();

    public static AdvertSdkObserverImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertSdkObserverImpl();
        }
        return instance;
    }

    public void registerAdvert(BaseAdvertApi advert) {
        adverts.add(advert);
    }

    /**
     * Runs on the caller's thread; when AdvertOrderManager calls it, that is an HttpsRequest
     * background thread.
     */
    public void notifyAdvertReport(Context context, AdvertStatusEnum status, Object data) {
        for (BaseAdvertApi advert : adverts) {
            advert.notifyAdvert(context, status, data);
        }
    }
}
