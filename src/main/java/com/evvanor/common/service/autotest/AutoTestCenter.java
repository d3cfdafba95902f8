package com.evvanor.common.service.autotest;

import android.app.Activity;

/**
 * Keeps the game activity for auto-test runs (Constants.AUTO_TEST).
 */
public class AutoTestCenter {

    private static Activity sActivity;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
