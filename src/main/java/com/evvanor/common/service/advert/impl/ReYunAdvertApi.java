package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the ReYun advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class ReYunAdvertApi extends BaseAdvertApi {

    private static ReYunAdvertApi instance;

    public static ReYunAdvertApi getInstance() {
        if (instance == null) {
            instance = new ReYunAdvertApi();
        }
        return instance;
    }
}
