package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the TouTiao (Ocean Engine) advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class TouTiaoAdvertApi extends BaseAdvertApi {

    private static TouTiaoAdvertApi instance;

    public static TouTiaoAdvertApi getInstance() {
        if (instance == null) {
            instance = new TouTiaoAdvertApi();
        }
        return instance;
    }
}
