// Stand-in for com.liaoinstan.springview (container.DefaultHeader): a small working replacement written from this app's callers.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pull-to-refresh header SpringView shows above its content: one line of text telling whether
 * releasing now refreshes, and that a refresh is running.
 */
public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        showPulling(false);
    }

    /** While dragging: whether the header is pulled far enough for a release to refresh. */
    public void showPulling(boolean releaseToRefresh) {
        setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
    }

    public void showLoading() {
        setText("正在刷新...");
    }
}
