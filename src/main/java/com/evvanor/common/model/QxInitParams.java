package com.evvanor.common.model;

/**
 * What the game passes to init.
 */
public class QxInitParams {

    private boolean landScape;

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
