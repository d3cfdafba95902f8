/*
 * Generic one-method callback that hands a single value of type T back.
 */
package com.evvanor.utils.callback;

public interface Callback1<T> {
    void onCallBack(T value);
}
