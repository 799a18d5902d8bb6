package com.sysavan.atl.atland.suoyinbiao;

import android.content.Context;

/**
 * Divider line between the rows of the index lists: the support library's divider decoration,
 * which draws the theme's android:listDivider between rows (orientation 1 = vertical list).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
