package com.evvanor.common.service.distribute;

/**
 * Permission results from the game activity.
 */
public interface IPermission {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
