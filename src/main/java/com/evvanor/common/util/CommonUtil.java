/*
 * Two static helpers: one tests whether the current time lies inside a window given as date
 * strings, the other finds the current process's name.
 */
package com.evvanor.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.evvanor.utils.futils.FLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtil {

    /** Whether now lies in the window; times as "yyyy-MM-dd HH:mm:ss". */
    public static boolean checkDownTime(String start, String end) {
        // A fresh formatter on each call, parsing in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long now = System.currentTimeMillis();
            // Both ends are inclusive; a bound that cannot be parsed makes the whole check false.
            return now >= format.parse(start).getTime() && now <= format.parse(end).getTime();
        } catch (ParseException e) {
            FLogger.Ex(e);
            return false;
        }
    }

    /** Name of the current process. */
    public static String getProcessName(Context context) {
        // From API 28 the name comes straight from Application; otherwise the running processes
        // are scanned for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // An empty string is returned when no listed process matches.
        return "";
    }
}
