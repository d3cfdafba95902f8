/*
 * Checks whether the current process holds a given permission.
 */
package com.evvanor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    public static boolean checkPermission(Context context, String permission) {
        // Uses this process's pid and uid, so the answer applies to the calling app.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
