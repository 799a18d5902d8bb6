/*
 * Common base for the list adapters: keeps the context and data list passed in, and requires a
 * layout type and a way to replace the list's contents.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public abstract class BaseSuperAdapter<T> extends SuperBaseAdapter<T> {

    protected List<T> listData;
    protected Context context;
    /**
     * This constructor leaves listData and context null, so refreshList in the subclasses needs
     * the two-argument form.
     */
    public BaseSuperAdapter(Context context) {
        super(context);
    }

    public BaseSuperAdapter(Context context,List<T> data) {
        super(context, data);
        this.context=context;
        this.listData=data;
    }

    public abstract int getLayoutType(int position);

    public abstract void refreshList(List<T> data);
}
