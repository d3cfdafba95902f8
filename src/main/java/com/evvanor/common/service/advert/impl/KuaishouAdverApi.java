package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the Kuaishou advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class KuaishouAdverApi extends BaseAdvertApi {

    private static KuaishouAdverApi instance;

    public static KuaishouAdverApi getInstance() {
        if (instance == null) {
            instance = new KuaishouAdverApi();
        }
        return instance;
    }
}
