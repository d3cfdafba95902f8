package com.evvanor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in server on the manifest's address, and waiting for work on other threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once, puts its settings back to the file's and drops the process's
     * singletons, so that each test starts the program anew.
     */
    public static void server() {
        try {
            StandInServer.start(StandInServer.DEFAULT_PORT);
            StandInServer.loadConfig();
            StandInServer.requests.clear();
            for (String name : new String[]{"com.evvanor.common.service.SDKManager", "com.evvanor.common.QxSDK",
                    "com.evvanor.common.model.QxUser", "com.evvanor.common.api.ApiClient",
                    "com.evvanor.common.service.update.UpdaterManager",
                    "com.evvanor.common.service.initactive.impl.InitActiveSdkManager", "com.game.sdk.HuosdkInnerManager",
                    "com.game.sdk.HuosdkManager", "com.game.sdk.view.LoginViewController"}) {
                Field instance = Class.forName(name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Class.forName("com.game.sdk.HuosdkInnerManager").getField("floatResultBean").set(null, null);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Waits, letting the main looper's clock run (delayed messages), until the condition holds. */
    public static void await(BooleanSupplier condition) {
        assertTrue(until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }));
    }

    /** A view of the activity's window (the game's float ball too), by its id's name. */
    public static View view(Activity activity, String id) {
        return activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
