package com.sysavan.atl.atland;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

/**
 * Finds what a screen shows by its text, as a user reads it, and the list row that holds it.
 */
public final class ScreenTexts {

    /** The first shown TextView under root whose text equals text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The row of a RecyclerView or a list that shows text; fails when none does. */
    public static View row(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("\"" + text + "\" is not in a list");
            }
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row that shows text, as a finger on it would. */
    public static void tapRow(View root, String text) {
        View row = row(root, text);
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        Wait.idle();
    }
}
