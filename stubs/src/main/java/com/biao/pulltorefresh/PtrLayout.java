// Stand-in for com.biao.pulltorefresh (PtrLayout): a small working replacement written from this app's callers.
package com.biao.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one content view, the child given in the layout. Dragging the content down while it is at
 * its top reveals the header view above it; dragging it up while it is at its bottom reveals the
 * footer view below it. Releasing once the header (footer) is fully shown keeps it shown and calls
 * the pull-down (pull-up) listener; {@link #onRefreshComplete()} hides it again. A direction
 * without a listener does not pull.
 */
public class PtrLayout extends ViewGroup {

    /** The content follows the finger at half its speed while pulled. */
    private static final float DRAG_RATE = 0.5f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private final int mTouchSlop;
    private View mContent;
    private View mHeaderView;
    private View mFooterView;
    private OnRefreshListener mPullDownListener;
    private OnRefreshListener mPullUpListener;
    private float mStartY;
    private int mDragging = DRAG_NONE;
    private boolean mRefreshing;

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView);
    }

    public void setFooterView(View footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        addView(footerView);
    }

    public void setOnPullDownRefreshListener(OnRefreshListener listener) {
        mPullDownListener = listener;
    }

    public void setOnPullUpRefreshListener(OnRefreshListener listener) {
        mPullUpListener = listener;
    }

    /** Ends a refresh or load: the header or footer slides back out of view. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mDragging = DRAG_NONE;
        scrollTo(0, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int freeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, exactWidth, freeHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(), height - getPaddingBottom());
        }
        // The header sits just above the top edge and the footer just below the bottom edge;
        // pulling scrolls this layout so that one of them comes into view.
        if (mHeaderView != null) {
            mHeaderView.layout(0, -mHeaderView.getMeasuredHeight(), width, 0);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, height, width, height + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = DRAG_NONE;
                break;
        }
        return mDragging != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch; keep the gesture if a pull is possible at all.
                mStartY = ev.getY();
                mDragging = DRAG_NONE;
                return mPullDownListener != null || mPullUpListener != null;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == DRAG_NONE) {
                    startDragIfPulled(ev);
                }
                if (mDragging != DRAG_NONE) {
                    float offset = (ev.getY() - mStartY) * DRAG_RATE;
                    offset = mDragging == DRAG_DOWN ? Math.max(0f, offset) : Math.min(0f, offset);
                    scrollTo(0, -(int) offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return true;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mStartY;
        if (dy > mTouchSlop && mPullDownListener != null && !mContent.canScrollVertically(-1)) {
            mDragging = DRAG_DOWN;
            mStartY = ev.getY();
        } else if (dy < -mTouchSlop && mPullUpListener != null && !mContent.canScrollVertically(1)) {
            mDragging = DRAG_UP;
            mStartY = ev.getY();
        }
    }

    private void release() {
        int dragging = mDragging;
        mDragging = DRAG_NONE;
        if (dragging == DRAG_DOWN) {
            int threshold = mHeaderView == null ? 0 : mHeaderView.getHeight();
            if (-getScrollY() >= threshold && getScrollY() != 0) {
                mRefreshing = true;
                scrollTo(0, -threshold);
                mPullDownListener.onRefresh();
                return;
            }
        } else if (dragging == DRAG_UP) {
            int threshold = mFooterView == null ? 0 : mFooterView.getHeight();
            if (getScrollY() >= threshold && getScrollY() != 0) {
                mRefreshing = true;
                scrollTo(0, threshold);
                mPullUpListener.onRefresh();
                return;
            }
        }
        scrollTo(0, 0);
    }
}
