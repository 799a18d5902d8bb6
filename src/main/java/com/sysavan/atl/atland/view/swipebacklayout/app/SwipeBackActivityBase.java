package com.sysavan.atl.atland.view.swipebacklayout.app;

import com.sysavan.atl.atland.view.swipebacklayout.SwipeBackLayout;

public interface SwipeBackActivityBase {

	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Implementations take false to switch off the swipe-back gesture for this activity and true
	 * to switch it back on.
	 */
	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();

}
