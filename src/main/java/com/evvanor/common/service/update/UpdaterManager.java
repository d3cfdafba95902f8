/*
 * Decides whether to show an update notice and builds it. update compares the server's version
 * with the app's versionName and, only when the level is positive and the version is newer, posts
 * show to the main thread. show builds a non-cancelable dialog whose "now" button opens url in a
 * viewer; in forced mode the "later" button is hidden and the dialog stays open after "now". The
 * dialog is kept in a field so that onDestory can dismiss it.
 */
package com.evvanor.common.service.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvanor.utils.FindResHelper;
import com.evvanor.utils.futils.FLogger;

/**
 * Update notice (layout update_dialog). Level 0: none; 1: "later" offered; 2 and above: forced.
 */
public class UpdaterManager {

    private static UpdaterManager instance;
    private Context mContext;
    private Dialog mDialog;

    public static UpdaterManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdaterManager();
        }
        // Each call replaces the context, so the dialog is built on the one passed most recently.
        instance.mContext = context;
        return instance;
    }

    /** Shows the notice (on the main thread) when version is newer than the app's and level > 0. */
    public void update(final int level, final String version, final String url, final String msg) {
        String appVersion;
        try {
            appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package version counts as "0", so any version with a nonzero part is
            // newer.
            appVersion = "0";
        }
        FLogger.d("update level=" + level + " " + appVersion + " -> " + version);
        if (level <= 0 || !isNewer(version, appVersion)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(level, version, url, msg);
            }
        });
    }

    private void show(int level, String version, final String url, String msg) {
        final boolean forced = level > 1;
        View view = View.inflate(mContext, FindResHelper.RLayout("update_dialog"), null);
        ((TextView) view.findViewById(FindResHelper.RId("update_title"))).setText("发现新版本 " + version);
        ((TextView) view.findViewById(FindResHelper.RId("update_content_lb"))).setText(msg);
        View later = view.findViewById(FindResHelper.RId("btnUpdateLater"));
        later.setVisibility(forced ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(FindResHelper.RId("btnUpdateNow")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the update is forced the dialog is left open, so it is still showing on
                // return from the viewer.
                if (!forced) {
                    mDialog.dismiss();
                }
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // The back button cannot close it; only the buttons can, and in forced mode neither does.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /** Dotted versions compared number by number. */
    static boolean isNewer(String version, String current) {
        // Example: "1.10" against "1.9" compares 1=1, then 10>9, so the result is true; "1.2"
        // against "1.2.0" pads the missing part with 0 and ends equal, so the result is false.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0;
            int y = i < b.length ? num(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int num(String s) {
        // Non-digits are dropped before parsing, so "3b" becomes 3 and "beta" becomes 0.
        s = s.replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    public void onDestory() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
