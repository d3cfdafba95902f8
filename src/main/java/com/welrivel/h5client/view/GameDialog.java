/*
 * Builds a loading dialog from a layout found by name, starts the animation on its image, sets the
 * message and shows the dialog. The dialog is returned so the caller can dismiss it later.
 */
package com.welrivel.h5client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvanor.utils.FindResHelper;

/**
 * 加载中对话框
 */
public class GameDialog {

    public static Dialog showProgress(Context ctx, String msg, boolean cancelable) {
        View view = View.inflate(ctx, FindResHelper.RLayout("qxyx_h5_loading_layout"), null);
        // The image's drawable must be an AnimationDrawable, or the cast on the next line throws.
        ImageView img = (ImageView) view.findViewById(FindResHelper.RId("gowan_loading_img"));
        ((AnimationDrawable) img.getDrawable()).start();
        ((TextView) view.findViewById(FindResHelper.RId("gowan_loading_message"))).setText(msg);
        Dialog dialog = new Dialog(ctx, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
