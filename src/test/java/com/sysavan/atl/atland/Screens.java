package com.sysavan.atl.atland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Follows the app from screen to screen: the activity a screen started is built from the intent
 * it started it with, and set up as the system would.
 */
public final class Screens {

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        // As on a device, the screen on top has the window focus (TalkPopWindow pops only then).
        T activity = Robolectric.buildActivity(expected, intent).setup().windowFocusChanged(true).get();
        Wait.settle();
        return activity;
    }
}
