/*
 * Shows a province list as a full-width drop-down under an anchor view, through one shared
 * instance. showPopWindow inflates the given layout, attaches the caller's ProvinceAdpter to its
 * list and shows a new popup each time; tapping the search_bg view or outside closes it.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.NewCollegesFragment;

/**
 * 新的学校页面省份弹窗
 */

public class ShowNewPopView {
    private PopupWindow popUpWindow;
    /**
     * Set true on each showing and cleared only by setShowPop; other ways of closing leave it
     * true.
     */
    public boolean isShow = false;
    private ListView rv_pop;
    private static ShowNewPopView showPopView;
    public ShowNewPopView.ShowPop showPop;


    public static ShowNewPopView getInstance() {
        if (showPopView == null) {
            showPopView = new ShowNewPopView();
        }
        return showPopView;
    }

    public void showPopWindow(View parent, final Context context, int layout, NewCollegesFragment.ProvinceAdpter provinceAdpter) {
        View inflate = LayoutInflater.from(context).inflate(layout, null);
        rv_pop = inflate.findViewById(R.id.province_list);
        showAdapter(provinceAdpter);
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
     * Dismisses only while isShow is set, then resets the flag either way.
     */
    public void setShowPop() {
        if (isShow) {
            if (popUpWindow != null) {
                popUpWindow.dismiss();
            }
        }
        isShow = false;
    }

    private void showAdapter(NewCollegesFragment.ProvinceAdpter provinceAdpter) {
        rv_pop.setAdapter(provinceAdpter);
    }

    /**
     * Throws NullPointerException if showPopWindow has not run yet.
     */
    public void dismiss() {
        popUpWindow.dismiss();
    }


    public interface ShowPop {
        boolean show();
    }

}
