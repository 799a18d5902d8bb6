// Stand-in for com.superrecycleview.superlibrary (SuperBaseAdapter): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Rows are, in order: one header row (present once a
 * header view was added; it holds all header views in a vertical LinearLayout), one row per item,
 * and one footer row (likewise, for footer views).
 * <p>
 * A subclass names the layout of each item in {@link #getItemViewLayoutId} and fills a row in
 * {@link #convert}; both receive the item's index in the data list, not the adapter position.
 * <p>
 * Item clicks go to the {@link OnItemClickListener} with the item's data index plus one (header
 * rows are not counted): the first item is reported as 1.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View type of the header row. Item rows use their layout id as view type. */
    private static final int HEADER_VIEW = 16;
    /** View type of the footer row. */
    private static final int FOOTER_VIEW = 17;

    private static final long ANIMATION_DURATION = 300;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    protected List<T> mData;
    private final LayoutInflater mLayoutInflater;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private int mLastAnimatedPosition = -1;

    public SuperBaseAdapter(Context context) {
        this(context, null);
    }

    public SuperBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /** Fills the row of the item at data index {@code position}. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    /** The layout resource of the row for the item at data index {@code position}. */
    protected abstract int getItemViewLayoutId(int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** The layout holding the header views, or null while none was added. */
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /** The layout holding the footer views, or null while none was added. */
    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    /** Number of header rows before the items: 1 once a header view was added, else 0. */
    public int getHeaderViewCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Number of footer rows after the items: 1 once a footer view was added, else 0. */
    private int getFooterViewCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout();
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout();
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    private LinearLayout newRowLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mData.size() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index >= mData.size()) {
            return FOOTER_VIEW;
        }
        return getItemViewLayoutId(index, mData.get(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            return new BaseViewHolder(detached(mHeaderLayout), mContext);
        }
        if (viewType == FOOTER_VIEW) {
            return new BaseViewHolder(detached(mFooterLayout), mContext);
        }
        final BaseViewHolder holder = new BaseViewHolder(mLayoutInflater.inflate(viewType, parent, false), mContext);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position - getHeaderViewCount() + 1);
                }
            }
        });
        return holder;
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        int index = position - getHeaderViewCount();
        convert(holder, getItem(index), index);
        addAnimation(holder);
    }

    /** Fades in an item row the first time its position is shown. */
    protected void addAnimation(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    /** In a grid, the header and footer rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    return viewType == HEADER_VIEW || viewType == FOOTER_VIEW ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
