/*
 * Resolves layout and view ids from resource names at run time, against the package of the context
 * given to init.
 */
package com.evvanor.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app package.
 */
public class FindResHelper {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int RLayout(String name) {
        return getId(name, "layout");
    }

    public static int RId(String name) {
        return getId(name, "id");
    }

    private static int getId(String name, String type) {
        // Returns 0 when no resource of that name and type exists; init must have run first.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
