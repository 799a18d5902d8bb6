package com.sysavan.atl.atland.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.atl.atland.adapters.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of beans where each row type is described by an
 * ItemViewDelegate: the first delegate that accepts an item decides its layout and binds it.
 * Taps and long presses on a row go to the OnItemClickListener with the item's list index.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    //JavaBean数据集List
    protected List<T> mDatas = new ArrayList<>();

    private final List<ItemViewDelegate<T>> mItemViewDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Registers a row type. Its index in the registration order is the row's view type.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mItemViewDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mItemViewDelegates.size(); i++) {
            if (mItemViewDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mItemViewDelegates.get(viewType);
        return ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mItemViewDelegates.get(getItemViewType(position)).convert(holder, mDatas.get(position), position);
        // The listener is looked up at tap time, so one set after the rows were bound still gets
        // the taps. position is the index in mDatas (a HeaderAndFooterWrapper binds this adapter
        // with its header rows already taken off).
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The adapter's own live list: edits made through it show after notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the rows with a copy of the given items; null leaves the list empty.
     */
    public void setNewDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the given items after the current rows; null adds nothing.
     */
    public void append(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * One row type: its layout, which items it shows, and how an item is bound to the row.
     */
    public interface ItemViewDelegate<T> {

        int getItemViewLayoutId();

        boolean isForViewType(T item, int position);

        void convert(ViewHolder holder, T t, int position);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
