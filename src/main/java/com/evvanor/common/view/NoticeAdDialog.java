/*
 * Builds an image notice dialog, not yet shown, whose layout follows the activity's current
 * orientation. The image is fetched from its URL on a new thread and set on the UI thread once
 * decoded, so the dialog comes back at once, possibly still without its picture. Tapping the image
 * closes the dialog and opens url through NoticeDialog.openUrl, which does nothing for an empty
 * url.
 */
package com.evvanor.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evvanor.utils.FindResHelper;
import com.evvanor.utils.futils.FLogger;

import java.io.InputStream;
import java.net.URL;

/**
 * Image notice (layout gowan_commonsdk_notice_ad, _land in landscape): a tap on the image opens
 * url, the close button closes it.
 */
public class NoticeAdDialog {

    public static Dialog newNoticeAdDialog(final Activity activity, String image, final String url, String title,
                                           String urlType) {
        // Orientation is read once, at creation; a later rotation does not swap the layout.
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity,
                FindResHelper.RLayout(land ? "gowan_commonsdk_notice_ad_land" : "gowan_commonsdk_notice_ad"), null);
        ImageView img = (ImageView) view.findViewById(FindResHelper.RId("gowan_commonsdk_notice_ad_img"));
        img.setContentDescription(title);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the url opens, so it is closed whether or not a
                // viewer starts.
                dialog.dismiss();
                NoticeDialog.openUrl(activity, url);
            }
        });
        view.findViewById(FindResHelper.RId("gowan_commonsdk_notice_ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        loadImage(img, image);
        return dialog;
    }

    private static void loadImage(final ImageView view, final String image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(image).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The decode happens off the UI thread, so setting the bitmap is posted back
                    // to the view's thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    FLogger.Ex(e);
                }
            }
        }).start();
    }
}
