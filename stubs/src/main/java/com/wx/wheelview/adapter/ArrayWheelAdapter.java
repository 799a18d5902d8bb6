// Stand-in for com.wx.wheelview (ArrayWheelAdapter): a small working replacement written from this app's callers.
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of a WheelView and gives the text shown for each (its String.valueOf).
 */
public class ArrayWheelAdapter<T> {

    private List<T> data = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public String getItemText(int position) {
        return String.valueOf(data.get(position));
    }
}
