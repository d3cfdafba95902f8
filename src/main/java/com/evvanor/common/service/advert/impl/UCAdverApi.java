package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the UC advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class UCAdverApi extends BaseAdvertApi {

    private static UCAdverApi instance;

    public static UCAdverApi getInstance() {
        if (instance == null) {
            instance = new UCAdverApi();
        }
        return instance;
    }
}
