package com.sysavan.atl.atland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its OnScrollBottomListener each time the scroll reaches the bottom of
 * the content (used to load the next page of a list inside it).
 */
public class PullScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void srollToBottom();
    }

    private OnScrollBottomListener mOnScrollBottomListener;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener onScrollBottomListener) {
        mOnScrollBottomListener = onScrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollBottomListener != null && getChildCount() > 0) {
            int bottom = getChildAt(0).getHeight() - getHeight();
            // Only the move onto the bottom counts, not every scroll event while there.
            if (t >= bottom && oldt < bottom) {
                mOnScrollBottomListener.srollToBottom();
            }
        }
    }
}
