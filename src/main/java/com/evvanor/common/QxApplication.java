/*
 * Forwards the two process-start hooks to SDKManager. attachBaseContext first lets the framework
 * set the base context, and onCreate first runs the superclass setup.
 */
package com.evvanor.common;

import android.app.Application;
import android.content.Context;

import com.evvanor.common.service.SDKManager;

/**
 * The program's Application: hands its start to SDKManager.
 */
public class QxApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKManager.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKManager.getInstance().applicationOnCreate(this);
    }
}
