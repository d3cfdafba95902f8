package com.evvanor.common.service.distribute;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, handed on by SDKManager (which is also the channel's front).
 */
public interface IActivityCycle extends IChannel {

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration configuration);
}
