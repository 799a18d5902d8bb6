package com.sysavan.atl.atland.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list of strings. Picking a row closes the window and hands the row's position to
 * the item listener.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final NormalSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new NormalSpinerAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // Full width unless the caller sets the anchor's width before showing.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background lets a touch outside the list close the window.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
