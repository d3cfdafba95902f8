/*
 * Callback that hands back an OAID string through OnResult.
 */
package com.evvanor.utils.callback;

public interface onOaidCallBack {
    void OnResult(String oaid);
}
