package com.evvanor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil {

    private static Object getMeta(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean getMetaBoolean(Context context, String key) {
        Object value = getMeta(context, key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /** The value as text (numbers come back as Integer from the Bundle); null when missing. */
    public static String getMetaString(Context context, String key) {
        Object value = getMeta(context, key);
        return value == null ? null : String.valueOf(value);
    }

    /** As ChannelApi.getMetaMsg: a leading "gowan" is stripped; a missing key gives "null". */
    public static String getMetaMsg(Context context, String key) {
        String value = String.valueOf(getMeta(context, key));
        return value.startsWith("gowan") ? value.substring(5) : value;
    }
}
