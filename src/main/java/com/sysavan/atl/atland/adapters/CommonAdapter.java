package com.sysavan.atl.atland.adapters;

import android.content.Context;

import com.sysavan.atl.atland.adapters.base.ViewHolder;

/**
 * Adapter whose rows all use one layout. Subclasses only bind an item to its row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    /**
     * Starts with no rows; fill it with setNewDatas or append.
     *
     * @param context
     * @param layoutId 每一行的布局
     */
    public CommonAdapter(Context context, final int layoutId) {
        super(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
