/*
 * Shows the college filter choices as a drop-down under an anchor view, through one shared
 * instance tied to a CollegesFragment. showPopWindow builds a new popup on every call and raises
 * isShow. showPopWindow2 toggles instead: it closes a showing popup, or else puts new content into
 * the existing window and shows it. Both build a fresh PopChooseAdapter over the CollegeChoose
 * list and hand it the fragment, the current popup and a callback that closes the popup.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.PopChooseAdapter;
import com.sysavan.atl.atland.fragment.CollegesFragment;
import com.sysavan.atl.atland.model.CollegeChoose;

import java.util.List;

/**
 * 学校页面筛选弹窗
 */

public class ShowPopView {
    private PopupWindow popUpWindow;
    public boolean isShow = false;
    private SuperRecyclerView rv_pop;
    private PopChooseAdapter popChooseAdapter;
    private static ShowPopView showPopView;
    public ShowPop showPop;
    /**
     * Owner of the current popups; compared on each showPopWindow to decide whether to watch it,
     * and handed to the adapter.
     */
    private CollegesFragment fragment;


    public static ShowPopView getInstance() {
        if (showPopView == null) {
            showPopView = new ShowPopView();
        }
        return showPopView;
    }

    public void showPopWindow(final CollegesFragment fragment, View parent, final Context context, int layout, List<CollegeChoose> strings) {
        // Once the fragment is destroyed, the shared instance lets go of it and of its views. The
        // watch is set once for each fragment, not on every opening.
        if (this.fragment != fragment) {
            // Registered with false, so only fragments of this manager, not their children, are
            // watched.
            fragment.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    if (f == fragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        setShowPop();
                        // The next getInstance then builds a new object.
                        showPopView = null;
                    }
                }
            }, false);
        }
        this.fragment = fragment;
        View inflate = LayoutInflater.from(context).inflate(layout, null);
        rv_pop = inflate.findViewById(R.id.rv_pop);
        showAdapter(context, strings);
        popUpWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popUpWindow.setOutsideTouchable(true);
        popUpWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popUpWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popUpWindow.setFocusable(true);
        popUpWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inflate.findViewById(R.id.search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpWindow.dismiss();
            }
        });
        popUpWindow.showAsDropDown(parent);
        isShow = true;
    }

    /**
     * Dismisses only while isShow is set, then resets the flag either way; showPopWindow2 never
     * sets it.
     */
    public void setShowPop() {
        if (isShow) {
            if (popUpWindow != null) {
                popUpWindow.dismiss();
            }
        }
        isShow = false;
    }

    /**
     * Example: the first call shows the list, a second call while it shows closes it, and a third
     * inflates new content into the same window and shows it again.
     */
    public void showPopWindow2(CollegesFragment fragment, View parent, final Context context, int layout, List<CollegeChoose> strings) {
        this.fragment = fragment;
        if (popUpWindow != null && popUpWindow.isShowing()) {
            popUpWindow.dismiss();
        } else {
            View inflate = LayoutInflater.from(context).inflate(layout, null);
            rv_pop = inflate.findViewById(R.id.rv_pop);
            showAdapter(context, strings);
            // Created once and reused; later calls only replace its content view.
            if (popUpWindow == null) {
                popUpWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popUpWindow.setOutsideTouchable(true);
            }
            popUpWindow.setContentView(inflate);
            popUpWindow.showAsDropDown(parent);
        }
    }

    private void showAdapter(Context context, List<CollegeChoose> strings) {
        rv_pop.setLayoutManager(new LinearLayoutManager(context));
        // Loading and pull-to-refresh are off since the whole list is passed in.
        rv_pop.setLoadMoreEnabled(false);
        rv_pop.setRefreshEnabled(false);
        popChooseAdapter = new PopChooseAdapter(fragment, popUpWindow, context, strings);
        rv_pop.setAdapter(popChooseAdapter);
        popChooseAdapter.setPopDismiss(new PopChooseAdapter.PopDismiss() {
            @Override
            public void disMiss() {
                // Reads the field when called, so it closes whichever popup is current at that
                // time.
                if (popUpWindow != null)
                    popUpWindow.dismiss();
            }
        });
    }

    public void dismiss() {
        // Throws NullPointerException if no popup has been built yet.
        popUpWindow.dismiss();
    }


    public interface ShowPop {
        boolean show();
    }

}
