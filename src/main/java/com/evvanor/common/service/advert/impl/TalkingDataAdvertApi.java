package com.evvanor.common.service.advert.impl;

/**
 * Stand-in for the TalkingData advert SDK (not rebuilt): it only logs what it is told (BaseAdvertApi).
 */
public class TalkingDataAdvertApi extends BaseAdvertApi {

    private static TalkingDataAdvertApi instance;

    public static TalkingDataAdvertApi getInstance() {
        if (instance == null) {
            instance = new TalkingDataAdvertApi();
        }
        return instance;
    }
}
