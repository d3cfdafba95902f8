package com.evvanor.common.model;

/**
 * Client settings; the game id comes from the manifest (set by ApiClient).
 */
public class CommonSdkClientConfigInfo {

    private static CommonSdkClientConfigInfo instance;

    private String gameId = "";

    public static CommonSdkClientConfigInfo getInstance() {
        if (instance == null) {
            instance = new CommonSdkClientConfigInfo();
        }
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
