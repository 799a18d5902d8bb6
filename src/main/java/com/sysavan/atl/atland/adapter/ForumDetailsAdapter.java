/*
 * Binds a list of ForumDetailsList entries to item_srv_forum rows through the BaseSuperAdapter
 * base, using a single view type. Callers replace the data with refreshList. They also supply,
 * through setOnClickListener, one shared click listener for every row's comment button.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.view.View;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ForumDetailsList;
import com.sysavan.atl.atland.view.TalkPopWindow;

import java.util.List;

public class ForumDetailsAdapter extends BaseSuperAdapter<ForumDetailsList> {

    public Context mContext;
    private TalkPopWindow talkPopWindow;
    private View.OnClickListener mListener;

    /**
     * The listener is attached when a row is bound, so it must be set before rows are bound; rows
     * bound earlier keep whatever listener was set then, possibly null.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public ForumDetailsAdapter(Context context, List<ForumDetailsList> listData) {
        super(context, listData);
        mContext = context;
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<ForumDetailsList> listData) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ForumDetailsList item, int position) {
        holder.setText(R.id.tv_nickName, item.getUser_nickname());
        holder.setText(R.id.tv_date, item.getDate_added());
        holder.setText(R.id.tv_content, item.getContent());

        holder.getView(R.id.tv_comment).setOnClickListener(mListener);

    }


    @Override
    protected int getItemViewLayoutId(int viewType, ForumDetailsList data) {
        return R.layout.item_srv_forum;
    }


}
