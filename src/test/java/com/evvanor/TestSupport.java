package com.evvanor;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in server on the manifest's address, and waiting for work on other threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server once and puts its settings back to the file's. */
    public static void server() {
        try {
            StandInServer.start(StandInServer.DEFAULT_PORT);
            StandInServer.loadConfig();
        } catch (IOException e) {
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
}
