package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the Baidu feed advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class BaiduAdvertApi extends BaseAdvertApi {

    private static BaiduAdvertApi instance;

    public static BaiduAdvertApi getInstance() {
        if (instance == null) {
            instance = new BaiduAdvertApi();
        }
        return instance;
    }
}
