/*
 * Reads one advert's on/off switch from manifest meta-data; the name "baidu", for example, looks
 * up GOWAN_ADVERT_BAIDU.
 */
package com.evvanor.common.service.advert.config;

import android.content.Context;

import com.evvanor.utils.ManifestUtil;

import java.util.Locale;

/**
 * Advert switches: manifest meta-data GOWAN_ADVERT_<NAME> (true/false).
 */
public class AdvertConfig {

    public static boolean getAdvertChannel(Context context, String name) {
        // Locale.ROOT keeps the uppercased key the same whatever the device language.
        return ManifestUtil.getMetaBoolean(context, "GOWAN_ADVERT_" + name.toUpperCase(Locale.ROOT));
    }
}
