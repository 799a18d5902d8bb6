package com.sysavan.atl.atland.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearSnapHelper snaps the item nearest the centre to the centre. The first and last items
 * cannot reach the centre, so at either end of the list it would pull the list back to an inner
 * item. Here, once the first (or last) item is fully shown, that item is the snap target, so the
 * list can rest at its ends; elsewhere the usual centre snapping applies.
 */
public class FixLinearSnapHelper extends LinearSnapHelper {

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int itemCount = manager.getItemCount();
            if (itemCount > 0) {
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    return manager.findViewByPosition(0);
                }
                if (manager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                    return manager.findViewByPosition(itemCount - 1);
                }
            }
        }
        return super.findSnapView(layoutManager);
    }
}
