/*
 * Entry points the Application class calls: one while its base context is attached, one in its
 * onCreate.
 */
package com.evvanor.common.service.distribute;

import android.app.Application;
import android.content.Context;

/**
 * Calls from the Application class.
 */
public interface IApplication {

    void attachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);
}
