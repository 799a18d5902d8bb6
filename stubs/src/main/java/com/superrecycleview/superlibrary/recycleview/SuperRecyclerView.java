// Stand-in for com.superrecycleview.superlibrary (SuperRecyclerView): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView with pull-to-refresh and load-more switches.
 * <p>
 * Refresh: dragging the list down while it is at its top, by more than {@link #PULL_DISTANCE_DP},
 * and releasing calls {@link LoadingListener#onRefresh()}; no further refresh starts until
 * {@link #completeRefresh()}.
 * <p>
 * Load more: when a scroll comes to rest with the last item visible (LinearLayoutManager, or its
 * subclass GridLayoutManager), {@link LoadingListener#onLoadMore()} is called once; it is not called
 * again until {@link #completeLoadMore()}.
 */
public class SuperRecyclerView extends RecyclerView {

    /** How far (in dp) the list has to be pulled down at its top to start a refresh. */
    private static final int PULL_DISTANCE_DP = 60;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private final int mPullDistance;
    private float mDownY = -1;
    private boolean mDownAtTop;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Ends a refresh started by a pull, so the next pull can start another. */
    public void completeRefresh() {
        mRefreshing = false;
    }

    /** Ends a load-more, so reaching the end again calls onLoadMore again. */
    public void completeLoadMore() {
        mLoadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && mDownAtTop && !canScrollVertically(-1)
                        && ev.getY() - mDownY > mPullDistance) {
                    startRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        if (!mRefreshEnabled || mRefreshing || mLoadingListener == null) {
            return;
        }
        mRefreshing = true;
        mLoadingListener.onRefresh();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !mLoadMoreEnabled || mLoadingMore || mRefreshing
                || mLoadingListener == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (count > 0 && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= count - 1) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }
}
