/*
 * Replacement for RxVolley's HttpCallback (com.kymjs.rxvolley is not served): own code, only the
 * members this project calls. RxVolley calls onPreStart on the caller's thread, the rest on the
 * main thread.
 */
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
