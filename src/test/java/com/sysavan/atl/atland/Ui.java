package com.sysavan.atl.atland;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user sees and touches: the texts shown under a view, a tap on a shown text, the pop-up
 * window last opened, and a pull up at the end of a list.
 */
public final class Ui {

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The shown TextView under root whose text is text.
     */
    public static TextView withText(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        }
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text under root: the click goes to the text or to the nearest view around it
     * that listens for clicks, as a finger on the text would.
     */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                throw new AssertionError("\"" + text + "\" cannot be tapped");
            }
            view = (View) parent;
        }
        view.performClick();
        Wait.idle();
    }

    /**
     * The pop-up window shown last, laid out.
     */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no pop-up window is showing");
        }
        Wait.idle();
        return popup;
    }

    /**
     * Drags the view up by a screen's third and lets go, as a finger pulling up the end of a list.
     */
    public static void pullUp(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        float end = view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, end, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, end, 0));
        Wait.idle();
    }

    /**
     * Lets the app's clock run on by millis, running what it had posted for that time (a spinner
     * closed after a second).
     */
    public static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
