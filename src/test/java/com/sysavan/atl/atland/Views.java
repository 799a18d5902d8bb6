package com.sysavan.atl.atland;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Finds what a user sees on a screen: a text in a view tree, a row of a list.
 */
public final class Views {

    /**
     * The first TextView under root that shows exactly the given text, or null.
     */
    public static TextView withText(View root, String text) {
        return find(root, text, true);
    }

    /**
     * The first TextView under root whose text contains the given text, or null.
     */
    public static TextView containing(View root, String text) {
        return find(root, text, false);
    }

    /**
     * The texts shown under root, in view order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View root, List<String> texts) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), texts);
            }
        }
    }

    private static TextView find(View root, String text, boolean exact) {
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /**
     * The row of a list (RecyclerView or ListView) that shows the given text: the list is scrolled
     * row by row, as a user looks for it, until the row is on screen; null when no row shows it.
     */
    public static View rowWithText(ViewGroup list, String text) {
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((AdapterView<?>) list).getCount();
        for (int position = -1; position < count; position++) {
            if (position >= 0) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(position);
                } else {
                    ((ListView) list).setSelection(position);
                }
            }
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * The row at an adapter position, scrolled to; null when there is none.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Scrolls a list to its top, pulls it down and lets go, as a user asks for a refresh.
     */
    public static void pullToRefresh(RecyclerView list) {
        list.scrollToPosition(0);
        frame();
        long now = SystemClock.uptimeMillis();
        float pull = 200 * list.getResources().getDisplayMetrics().density;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 10 + pull, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10 + pull, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(move);
        list.dispatchTouchEvent(up);
        Wait.settle();
    }

    /**
     * Lets the screen draw a frame: layout, and what rows post to themselves while bound.
     */
    public static void frame() {
        Wait.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Types into the comment input (TalkPopWindow) last popped up, and sends it.
     */
    public static void sendComment(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_danmuEdit)).setText(text);
        popup.getContentView().findViewById(R.id.bt_sendDanmu).performClick();
        Wait.idle();
    }

    /**
     * The fragment of the given class the activity shows, at any depth (tabs, pages).
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
