package com.sysavan.atl.atland.pullzoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.atl.atland.view.PullScrollView;

/**
 * A PullScrollView with a header that stretches when the page, scrolled to the top, is pulled
 * down, and springs back when released. In the layout the header is the view tagged "header"
 * (android:tag="header"); the picture that grows with it is the view tagged "zoom" (the header
 * itself when none is tagged).
 * <p>
 * isZoomEnable: whether pulling stretches the header. sensitive: finger distance per pixel of
 * stretch. zoomTime: spring-back time in ms. isParallax: whether the zoom view scrolls at half
 * speed while the header scrolls away.
 */
public class PullZoomView extends PullScrollView {

    public interface OnScrollListener {
        /**
         * Every scroll of the page.
         */
        void onScroll(int l, int t, int oldl, int oldt);

        /**
         * A scroll while the header is (partly) shown: currentY of maxY, the header's height.
         */
        void onHeaderScroll(int currentY, int maxY);

        /**
         * A scroll past the header, t and oldt counted from the header's bottom.
         */
        void onContentScroll(int l, int t, int oldl, int oldt);
    }

    public interface OnPullZoomListener {
        /**
         * The header's height changed from originHeight to currentHeight by a pull or its
         * spring-back.
         */
        void onPullZoom(int originHeight, int currentHeight);

        /**
         * The header is back at its own height after a pull.
         */
        void onZoomFinish();
    }

    private boolean mIsParallax = true;
    private boolean mIsZoomEnable = true;
    private float mSensitive = 1.5f;
    private int mZoomTime = 500;

    private View mHeaderView;
    private View mZoomView;
    private OnScrollListener mOnScrollListener;
    private OnPullZoomListener mOnPullZoomListener;

    private float mLastY;
    /**
     * How many pixels the header is stretched by.
     */
    private int mPull;
    private int mHeaderOriginHeight;
    private int mZoomOriginHeight;
    /**
     * The layout heights (possibly WRAP_CONTENT or MATCH_PARENT) restored after a pull.
     */
    private int mHeaderParamsHeight;
    private int mZoomParamsHeight;
    private ValueAnimator mAnimator;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findViewWithTag("header");
        mZoomView = findViewWithTag("zoom");
        if (mZoomView == null) {
            mZoomView = mHeaderView;
        }
    }

    public void setIsParallax(boolean isParallax) {
        mIsParallax = isParallax;
    }

    public void setIsZoomEnable(boolean isZoomEnable) {
        mIsZoomEnable = isZoomEnable;
    }

    public void setSensitive(float sensitive) {
        mSensitive = sensitive;
    }

    public void setZoomTime(int zoomTime) {
        mZoomTime = zoomTime;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        mOnPullZoomListener = onPullZoomListener;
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
        if (!mIsZoomEnable || mHeaderView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mAnimator == null && (mPull > 0 || (getScrollY() == 0 && dy > 0))) {
                    if (mPull == 0) {
                        startPull();
                    }
                    int pull = Math.max(0, mPull + Math.round(dy / mSensitive));
                    setPull(pull);
                    if (pull == 0) {
                        endPull();
                        // The ScrollView missed the moves spent on the pull; its drag starts here.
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

    private void startPull() {
        mHeaderOriginHeight = mHeaderView.getHeight();
        mZoomOriginHeight = mZoomView.getHeight();
        mHeaderParamsHeight = mHeaderView.getLayoutParams().height;
        mZoomParamsHeight = mZoomView.getLayoutParams().height;
    }

    private void setPull(int pull) {
        mPull = pull;
        setHeight(mHeaderView, mHeaderOriginHeight + pull);
        if (mZoomView != mHeaderView) {
            setHeight(mZoomView, mZoomOriginHeight + pull);
        }
        if (mOnPullZoomListener != null) {
            mOnPullZoomListener.onPullZoom(mHeaderOriginHeight, mHeaderOriginHeight + pull);
        }
    }

    /**
     * Gives the header and zoom view back their layout heights.
     */
    private void endPull() {
        setHeight(mHeaderView, mHeaderParamsHeight);
        if (mZoomView != mHeaderView) {
            setHeight(mZoomView, mZoomParamsHeight);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private void springBack() {
        mAnimator = ValueAnimator.ofInt(mPull, 0);
        mAnimator.setDuration(mZoomTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                mPull = 0;
                endPull();
                if (mOnPullZoomListener != null) {
                    mOnPullZoomListener.onZoomFinish();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int headerHeight = mHeaderView != null ? mHeaderView.getHeight() : 0;
        if (mIsParallax && mZoomView != null && t >= 0 && t <= headerHeight) {
            mZoomView.setTranslationY(t / 2f);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
            if (t >= 0 && t <= headerHeight) {
                mOnScrollListener.onHeaderScroll(t, headerHeight);
            } else {
                mOnScrollListener.onContentScroll(l, t - headerHeight, oldl, oldt - headerHeight);
            }
        }
    }
}
