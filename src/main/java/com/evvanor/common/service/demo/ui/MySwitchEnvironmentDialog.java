/*
 * Builds a list dialog from the manifest's environment string and stores the chosen base URL under
 * Constants.SP_API_URL. Constants.getApiUrl reads that stored value ahead of the manifest default.
 */
package com.evvanor.common.service.demo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evvanor.common.api.config.Constants;
import com.evvanor.utils.ManifestUtil;
import com.evvanor.utils.SpUtils;
import com.evvanor.utils.ToastUtil;

/**
 * Picks the common server's environment among the manifest's GOWAN_API_ENVS ("名称|url;名称|url");
 * the pick is kept (SpUtils) and used by ApiClient's next request.
 */
public class MySwitchEnvironmentDialog extends DialogFragment {

    /**
     * Must be set before the dialog is created, because it supplies both the manifest lookup and
     * the dialog's context.
     */
    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] envs = ManifestUtil.getMetaString(mActivity, "GOWAN_API_ENVS").split(";");
        final String[] names = new String[envs.length];
        final String[] urls = new String[envs.length];
        for (int i = 0; i < envs.length; i++) {
            // The '|' is escaped because split takes a regex; "A|B" gives the name A and the URL
            // B.
            String[] env = envs[i].split("\\|");
            names[i] = env[0];
            urls[i] = env[1];
        }
        return new AlertDialog.Builder(mActivity).setTitle("切换环境").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only later requests use the new URL, since ApiClient reads the base URL as each
                // request is sent.
                SpUtils.setStringValue(mActivity, Constants.SP_API_URL, urls[which]);
                ToastUtil.getToastUtil().showToast("已切换到" + names[which]);
            }
        }).create();
    }
}
