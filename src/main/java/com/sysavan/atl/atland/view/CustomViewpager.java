package com.sysavan.atl.atland.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose height follows the page showing. Pages register their root view with
 * setObjectForPosition; the pager measures the current page's view at its full height. Without
 * a registered view for the current page it measures like a plain ViewPager.
 */
public class CustomViewpager extends ViewPager {

    private final Map<Integer, View> mChildrenViews = new HashMap<>();

    public CustomViewpager(Context context) {
        this(context, null);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page may be of another height.
                requestLayout();
            }
        });
    }

    /**
     * Registers view as the root of the page at position, replacing an earlier one.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = mChildrenViews.get(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
