package com.sysavan.atl.atland;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
     * The row of a list that shows a text containing the given one (the list is laid out first), or null.
     */
    public static View rowWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containing(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The row at an adapter position (the list is laid out first), or null when not shown.
     */
    public static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Lays a list out tall enough to show its rows, as the screen would after a frame.
     */
    public static void layout(RecyclerView list) {
        Wait.idle();
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, width, Math.max(list.getMeasuredHeight(), 1));
        Wait.idle();
    }
}
