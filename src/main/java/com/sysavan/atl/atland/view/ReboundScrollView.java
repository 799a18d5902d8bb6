package com.sysavan.atl.atland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows the finger (at half speed) when dragged past the top or the
 * bottom, and springs back when released.
 */
public class ReboundScrollView extends ScrollView {

    private static final int REBOUND_TIME = 300;

    private View mContentView;
    private float mLastY;
    /**
     * How far the content is dragged past its edge; positive past the top.
     */
    private float mOffset;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                if (mOffset != 0 || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    float offset = mOffset + dy / 2;
                    // A drag turning back stops at the edge; from there the view scrolls again.
                    if ((mOffset > 0 && offset < 0) || (mOffset < 0 && offset > 0)) {
                        offset = 0;
                    }
                    mOffset = offset;
                    mContentView.setTranslationY(mOffset);
                    if (mOffset == 0) {
                        restartScroll(ev);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset != 0) {
                    mOffset = 0;
                    mContentView.animate().translationY(0).setDuration(REBOUND_TIME);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts the ScrollView's own drag afresh at the current point, as it missed the moves spent
     * on the rebound.
     */
    private void restartScroll(MotionEvent ev) {
        MotionEvent down = MotionEvent.obtain(ev);
        down.setAction(MotionEvent.ACTION_DOWN);
        super.onTouchEvent(down);
        down.recycle();
    }
}
