/*
 * Builds a text notice, not yet shown, whose single button either hands off to the caller's
 * listener or closes the notice and opens its url.
 */
package com.evvanor.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvanor.utils.FindResHelper;

/**
 * Text notice (layout gowan_commonsdk_notice): title, content and one button.
 */
public class NoticeDialog {

    /** The button runs listener when given, else closes the notice and opens url (if any). */
    public static Dialog newNoticeDialog(final Activity activity, final String url, String title, String content,
                                         String align, final View.OnClickListener listener, String urlType) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, FindResHelper.RLayout("gowan_commonsdk_notice"), null);
        ((TextView) view.findViewById(FindResHelper.RId("gowan_notice_title"))).setText(title);
        TextView tvContent = (TextView) view.findViewById(FindResHelper.RId("gowan_notice_content"));
        tvContent.setText(content);
        // Only "center" centres the text; any other value, null included, aligns it to the start.
        tvContent.setGravity("center".equals(align) ? Gravity.CENTER : Gravity.START);
        view.findViewById(FindResHelper.RId("gowan_notice_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog is not dismissed here, and closing it is left to the
                // listener.
                if (listener != null) {
                    listener.onClick(v);
                    return;
                }
                dialog.dismiss();
                openUrl(activity, url);
            }
        });
        dialog.setContentView(view);
        // With a listener the notice cannot be cancelled with back, so the button is the only way
        // out.
        dialog.setCancelable(listener == null);
        return dialog;
    }

    /**
     * Shared with NoticeAdDialog; an empty or null url opens nothing.
     */
    static void openUrl(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
