package com.evvanor.common.model;

import android.content.Context;

import com.evvanor.utils.ManifestUtil;

/**
 * The client type (manifest GOWAN_CLIENTTYPE): "appGame" keeps the process on destroy,
 * "platformApp" is a platform app whose process is not ended.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private String gameType = "";

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getGameTypeStr(Context context) {
        gameType = ManifestUtil.getMetaMsg(context, "GOWAN_CLIENTTYPE");
        return gameType;
    }

    public boolean isPlatformApp() {
        return "platformApp".equals(gameType);
    }
}
