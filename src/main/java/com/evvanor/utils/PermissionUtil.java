package com.evvanor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
