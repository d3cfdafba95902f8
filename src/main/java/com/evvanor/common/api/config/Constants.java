package com.evvanor.common.api.config;

import android.content.Context;
import android.text.TextUtils;

import com.evvanor.utils.ManifestUtil;
import com.evvanor.utils.SpUtils;

/**
 * Switches and the common server's address.
 */
public class Constants {

    /** Auto-test mode: a created order is not handed to the channel's pay. */
    public static boolean AUTO_TEST = false;

    /** SpUtils key of the environment picked in MySwitchEnvironmentDialog. */
    public static final String SP_API_URL = "gowan_api_url";

    /** The picked environment, else the manifest's GOWAN_API_URL. */
    public static String getApiUrl(Context context) {
        String url = SpUtils.getStringValue(context, SP_API_URL);
        return TextUtils.isEmpty(url) ? ManifestUtil.getMetaString(context, "GOWAN_API_URL") : url;
    }
}
