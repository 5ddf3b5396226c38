package com.elraren.entertainment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;

import java.util.function.Supplier;

import backend.BackendServer;

/** Starts the backend stand-in, and waits for answers as the main thread of a device would. */
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Runs the main looper until the value is there (not null, not false). */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static String startedClass(Activity activity) throws InterruptedException {
        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        return next.getComponent().getClassName();
    }
}
