/*
 * Places itself between the window's decor view and the decor's first child, then watches touches.
 * A press inside a density-scaled edge strip starts a drag, and rightward moves shift the wrapped
 * content. Letting go past a third of the width finishes the activity; otherwise the content snaps
 * back. attachToActivity must run before any drag ends in a finish, because scrollToFinishActivity
 * calls the activity it stores.
 */
package com.sysavan.atl.atland.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a drag from the left edge past a third of the width slides the
 * content out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_DP = 20;
    private Activity mActivity;
    private boolean mEnable = true;
    private boolean mDragging;
    private float mDownX;
    private final int mEdgeSize;

    public SwipeBackLayout(Context context) {
        super(context);
        // EDGE_DP in pixels: at density 2.0 the strip is 40 px wide.
        mEdgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the activity's content view into this layout.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor's first child moves. It becomes this layout's only child, which the touch
        // methods reach as getChildAt(0).
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void scrollToFinishActivity() {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(getWidth());
        }
        mActivity.finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // The edge test runs once per gesture, on the down event. A down outside the strip
            // clears a drag left over from an earlier gesture.
            mDragging = mDownX < mEdgeSize;
        }
        // Only a rightward move after an edge press is taken over, so taps and other gestures
        // still reach the content.
        return mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > mDownX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        // Leftward motion clamps to 0, so the content never slides left of its place.
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // At a width of 1080 px the threshold is 360: a dx of 400 finishes the activity,
                // and a dx of 200 resets the translation to 0.
                if (dx > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    content.setTranslationX(0);
                }
                break;
        }
        return true;
    }
}
