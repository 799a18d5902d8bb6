package com.sysavan.atl.atland;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysavan.atl.atland.application.TestAtlandApplication;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: Retrofit answers on its own threads and posts the
 * callbacks to the main looper.
 */
public final class Wait {

    private static final long QUIET_MILLIS = 300;

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what the main looper has queued now (a fragment transaction, a posted click).
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets pending requests finish and their callbacks run: returns once the stub server has
     * answered nothing for a while and the main looper has nothing left to run.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idle();
            long now = System.currentTimeMillis();
            if (TestAtlandApplication.server.quietMillis() < QUIET_MILLIS || !looper.isIdle()) {
                quietSince = now;
            } else if (now - quietSince >= QUIET_MILLIS) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("the app kept talking to the server");
    }
}
