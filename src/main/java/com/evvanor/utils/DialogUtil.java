/*
 * Two AlertDialog helpers that report the user's choice through a Callback1.
 */
package com.evvanor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evvanor.utils.callback.Callback1;

public class DialogUtil {

    /** Asks to confirm leaving the game: true on 确定, false on 取消. */
    public static void showExitView(Activity activity, final Callback1<Boolean> callback) {
        // Cancelable is left at the builder's default, so pressing back closes this dialog without
        // calling callback.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button passes true.
                        callback.onCallBack(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCallBack(false);
                    }
                })
                .show();
    }

    /** Shows msg with one or two buttons; calls back with the pressed button's text. */
    public static void showDialogView(Activity activity, String msg, final String button1, final String button2,
                                      final Callback1<String> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The pressed button's own text is the result, so two identical labels
                        // cannot be told apart.
                        callback.onCallBack(button1);
                    }
                });
        // A null button2 leaves a single positive button.
        if (button2 != null) {
            builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCallBack(button2);
                }
            });
        }
        builder.show();
    }
}
