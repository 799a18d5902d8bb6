package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Follows the "me" screens as a user goes back and forth: the screen below goes to the background
 * when another opens on top and comes back (resumes) when that one closes; views are found by the
 * text they show.
 */
final class ScreenFlow {

    /** Opens the screen `from` started and sends `from` to the background. */
    static <T extends Activity> ActivityController<T> follow(ActivityController<? extends Activity> from, Class<T> expected) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        from.pause().stop();
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        Wait.settle();
        return next;
    }

    /** Back to a screen from the background once the one above it has closed. */
    static void back(ActivityController<? extends Activity> to) {
        to.restart().start().resume();
        Wait.settle();
    }

    /** The item of a list that shows text, or null. */
    static View item(View list, String text) {
        View view = Views.withText(list, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
