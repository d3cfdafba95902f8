package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the Tencent GDT advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class GDTAdvertApi extends BaseAdvertApi {

    private static GDTAdvertApi instance;

    public static GDTAdvertApi getInstance() {
        if (instance == null) {
            instance = new GDTAdvertApi();
        }
        return instance;
    }
}
