// Stand-in for com.liaoinstan.springview (container.DefaultFooter): a small working replacement written from this app's callers.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The load-more footer SpringView shows below its content: one line of text telling whether
 * releasing now loads more, and that loading is running.
 */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        showPulling(false);
    }

    /** While dragging: whether the footer is pulled far enough for a release to load more. */
    public void showPulling(boolean releaseToLoad) {
        setText(releaseToLoad ? "松开加载" : "上拉加载更多");
    }

    public void showLoading() {
        setText("正在加载...");
    }
}
