// Stand-in for com.liaoinstan.springview (widget.SpringView): a small working replacement written from this app's callers.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Wraps one content view, the child given in the layout, with a header above it and a footer below
 * it. Dragging the content down at its top reveals the header, dragging it up at its bottom reveals
 * the footer. Releasing once the header (footer) is fully shown keeps it shown and calls
 * {@link OnFreshListener#onRefresh()} ({@link OnFreshListener#onLoadmore()});
 * {@link #onFinishFreshAndLoad()} hides it again.
 */
public class SpringView extends ViewGroup {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** The content follows the finger at half its speed while pulled. */
    private static final float DRAG_RATE = 0.5f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private final int mTouchSlop;
    private View mContent;
    private DefaultHeader mHeader;
    private DefaultFooter mFooter;
    private OnFreshListener mListener;
    private float mStartY;
    private int mDragging = DRAG_NONE;
    private boolean mLoading;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    /**
     * This stub accepts only its own DefaultHeader, a TextView added straight as a child, while
     * the library's setHeader takes any BaseHeader and inflates that header's view.
     */
    public void setHeader(DefaultHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header);
    }

    public void setFooter(DefaultFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer);
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    /** Ends a refresh or a load-more: the header or footer slides back out of view. */
    public void onFinishFreshAndLoad() {
        mLoading = false;
        mDragging = DRAG_NONE;
        // The header or footer jumps out of view at once here, while the library's SpringView
        // slides it back with a scroll animation.
        scrollTo(0, 0);
        if (mHeader != null) {
            mHeader.showPulling(false);
        }
        if (mFooter != null) {
            mFooter.showPulling(false);
        }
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
        // pulling scrolls this view so that one of them comes into view.
        if (mHeader != null) {
            mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        }
        if (mFooter != null) {
            mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLoading || mListener == null) {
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
        if (mLoading || mListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch; keep the gesture so it can become a pull.
                mStartY = ev.getY();
                mDragging = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == DRAG_NONE) {
                    startDragIfPulled(ev);
                }
                if (mDragging == DRAG_DOWN) {
                    int offset = (int) Math.max(0f, (ev.getY() - mStartY) * DRAG_RATE);
                    scrollTo(0, -offset);
                    if (mHeader != null) {
                        mHeader.showPulling(offset >= mHeader.getHeight());
                    }
                } else if (mDragging == DRAG_UP) {
                    int offset = (int) Math.max(0f, (mStartY - ev.getY()) * DRAG_RATE);
                    scrollTo(0, offset);
                    if (mFooter != null) {
                        mFooter.showPulling(offset >= mFooter.getHeight());
                    }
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
        if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
            mDragging = DRAG_DOWN;
            mStartY = ev.getY();
        } else if (dy < -mTouchSlop && !mContent.canScrollVertically(1)) {
            mDragging = DRAG_UP;
            mStartY = ev.getY();
        }
    }

    private void release() {
        int dragging = mDragging;
        mDragging = DRAG_NONE;
        if (dragging == DRAG_DOWN) {
            int threshold = mHeader == null ? 0 : mHeader.getHeight();
            if (-getScrollY() >= threshold && getScrollY() != 0) {
                mLoading = true;
                scrollTo(0, -threshold);
                if (mHeader != null) {
                    mHeader.showLoading();
                }
                mListener.onRefresh();
                return;
            }
        } else if (dragging == DRAG_UP) {
            int threshold = mFooter == null ? 0 : mFooter.getHeight();
            if (getScrollY() >= threshold && getScrollY() != 0) {
                mLoading = true;
                scrollTo(0, threshold);
                if (mFooter != null) {
                    mFooter.showLoading();
                }
                mListener.onLoadmore();
                return;
            }
        }
        scrollTo(0, 0);
        if (mHeader != null) {
            mHeader.showPulling(false);
        }
        if (mFooter != null) {
            mFooter.showPulling(false);
        }
    }
}
