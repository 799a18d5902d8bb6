package com.sysavan.atl.atland.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid that never scrolls by itself: the list lays out all its rows and the page
 * around it (a CustomViewpager page sized to its content) does the scrolling.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
