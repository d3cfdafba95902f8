/*
 * Runs the anti-addiction heartbeat on a single background scheduler. The first call with
 * openHeartbeat set starts it, and later calls do nothing until onDestroy shuts it down and clears
 * it, after which it can start again.
 */
package com.evvanor.common.service.heartbeat;

import android.app.Activity;
import android.content.Context;

import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.ResultInfo;
import com.evvanor.utils.futils.FLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Anti-addiction heartbeat: while openHeartbeat (sdkInit's open_heartbeat 1), one periodic
 * request with the role's server id, the first at once.
 */
public class HeartbeatApi {

    public static boolean openHeartbeat = false;
    /**
     * Read at each tick, so a change here alters the server id that later heartbeats send.
     */
    public static String serverId = "";

    private static final long PERIOD_SECONDS = 60;
    private static ScheduledExecutorService timer;

    public static synchronized void AddictionHeartBeat(Activity activity) {
        if (!openHeartbeat || timer != null) {
            return;
        }
        // The application context is kept, so the periodic task holds no reference to the
        // activity.
        final Context context = activity.getApplicationContext();
        timer = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 followed by PERIOD_SECONDS means the first request goes out at
        // once and the next after 60 seconds.
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance(context).heartbeat(serverId, new HttpsRequest.ResultInfoCallBack() {
                    @Override
                    public void onFinish(ResultInfo result) {
                        FLogger.d("heartbeat " + result);
                    }
                });
            }
        }, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public static synchronized void onDestroy() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }
}
