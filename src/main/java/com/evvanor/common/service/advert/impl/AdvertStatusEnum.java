/*
 * Lists the events sent to every advert receiver through AdvertSdkObserverImpl; AdvertOrderManager
 * sends SDK_PAY_FINISH with the paid order.
 */
package com.evvanor.common.service.advert.impl;

/**
 * What the adverts are told.
 */
public enum AdvertStatusEnum {
    APPLICATION_INIT,
    SDK_INIT,
    ON_REQUEST_PERMISSIONS,
    SDK_REGISTER,
    SDK_LOGIN,
    SDK_USER_ID,
    SDK_CREATE_ORDER,
    SDK_PAY_FINISH,
    GAME_CREATE_ROLE,
    GAME_UPDATE_LEVEL,
    ON_RESUME,
    ON_PAUSE,
    ON_DESTROY
}
