package com.evvanor.common.service.autotest;

import android.app.Activity;

/**
 * Auto-test runs (Constants.AUTO_TEST); nothing here uses the game activity yet.
 */
public class AutoTestCenter {

    public static void setActivity(Activity activity) {
    }
}
