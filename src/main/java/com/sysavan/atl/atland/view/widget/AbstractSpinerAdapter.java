/*
 * Turns a list of items into plain TextView rows, each showing String.valueOf of its item. The row
 * at the selected index gets a light grey background and every other row gets a white one.
 * refreshData replaces both the list and the selection and notifies observers, so rows are rebuilt
 * from the new state.
 */
package com.sysavan.atl.atland.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a SpinerPopWindow: one line of text per item, the selected row shaded.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Told the position of the row the user picked.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 until refreshData runs.
     */
    private List<T> mObjects = new ArrayList<T>();
    private int mSelectItem = 0;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items and marks the one at selIndex as selected.
     */
    public void refreshData(List<T> objects, int selIndex) {
        // The caller's list is kept by reference, not copied. A null list makes getCount throw.
        mObjects = objects;
        // selIndex is not range-checked: a value outside 0..size-1 leaves every row white.
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // New rows get 10 dp padding and 14 sp black text. Recycled rows keep those settings, so
        // only the text and background are reset on each call.
        if (convertView == null) {
            textView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.BLACK);
        } else {
            textView = (TextView) convertView;
        }
        // A null item shows as the text "null".
        textView.setText(String.valueOf(mObjects.get(position)));
        textView.setBackgroundColor(position == mSelectItem ? 0xFFEEEEEE : Color.WHITE);
        return textView;
    }
}
