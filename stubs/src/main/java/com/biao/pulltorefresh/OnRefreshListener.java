// Stand-in for com.biao.pulltorefresh (OnRefreshListener): a small working replacement written from this app's callers.
package com.biao.pulltorefresh;

/**
 * Called by {@link PtrLayout} when a pull (down or up, depending on where the listener was set) is
 * released past the header's or footer's height.
 */
public interface OnRefreshListener {
    void onRefresh();
}
