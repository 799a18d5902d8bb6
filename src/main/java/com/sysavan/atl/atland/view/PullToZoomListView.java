/*
 * The pull is tracked across moves: the first downward move at the top records the header's
 * height, later moves add half the finger travel to it, and release animates the extra height back
 * to zero. While the header is stretched or springing back, the list does not get the moves. When
 * a pull is undone mid-gesture, the list receives a fresh down so its own scrolling takes over
 * from that point.
 */
package com.sysavan.atl.atland.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose first row (its header) stretches when the list, at its top, is pulled down,
 * and springs back when released.
 */
public class PullToZoomListView extends ListView {

    /**
     * Spring-back duration in milliseconds.
     */
    private static final int ZOOM_TIME = 300;

    /**
     * Set in both onInterceptTouchEvent and onTouchEvent, because when a row takes the down event
     * only the intercept sees it, and the first move's dy must still be measured from the touch
     * point.
     */
    private float mLastY;
    /**
     * The stretched header, and by how many pixels.
     */
    private View mHeaderView;
    private int mPull;
    /**
     * The header's height on screen when the pull began, before any stretch.
     */
    private int mOriginHeight;
    /**
     * The header's own layout height (it may be a rule such as wrap content rather than pixels),
     * restored when the pull reaches zero.
     */
    private int mParamsHeight;
    /**
     * Non-null only while springing back; during that time new pulls are ignored and release is
     * not handled twice.
     */
    private ValueAnimator mAnimator;

    public PullToZoomListView(Context context) {
        super(context);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // A pull starts only on a downward move with the list at its top, and once the
                // header is stretched every move, up or down, goes to the pull.
                if (mAnimator == null && (mPull > 0 || (dy > 0 && isAtTop()))) {
                    if (mPull == 0) {
                        mHeaderView = getChildAt(0);
                        mOriginHeight = mHeaderView.getHeight();
                        mParamsHeight = mHeaderView.getLayoutParams().height;
                    }
                    // Half the finger travel, never below zero: a pull of 40 with the finger
                    // moving up 100 gives 40 - 50, which is held at 0, and a 30 pixel move down
                    // adds 15.
                    mPull = Math.max(0, mPull + Math.round(dy / 2));
                    setHeaderHeight(mPull == 0 ? mParamsHeight : mOriginHeight + mPull);
                    if (mPull == 0) {
                        // The list missed the moves spent on the pull; its drag starts here.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(down);
                        down.recycle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull > 0 && mAnimator == null) {
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At the top means the first row is showing and is not scrolled above the padding.
        return getChildCount() > 0 && getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() >= getPaddingTop();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        params.height = height;
        mHeaderView.setLayoutParams(params);
    }

    private void springBack() {
        // Runs the pull from its current value down to 0, with each step going through the same
        // height rule as a drag.
        mAnimator = ValueAnimator.ofInt(mPull, 0);
        mAnimator.setDuration(ZOOM_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int pull = (Integer) animation.getAnimatedValue();
                setHeaderHeight(pull == 0 ? mParamsHeight : mOriginHeight + pull);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // mPull stays above zero until now, so the next pull records the header's height
                // again from its unstretched size.
                mAnimator = null;
                mPull = 0;
            }
        });
        mAnimator.start();
    }
}
