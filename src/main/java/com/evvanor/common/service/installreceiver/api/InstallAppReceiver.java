/*
 * Registers one receiver for package-added broadcasts and logs each new package's name.
 */
package com.evvanor.common.service.installreceiver.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvanor.utils.futils.FLogger;

/**
 * Logs each package added to the device; registered once.
 */
public class InstallAppReceiver extends BroadcastReceiver {

    private static InstallAppReceiver receiver;

    public static synchronized void registerInstallAppBroadcastReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new InstallAppReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        // It is registered on the application context, so it is not tied to any activity.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FLogger.d("安装应用 " + intent.getData().getSchemeSpecificPart());
    }
}
