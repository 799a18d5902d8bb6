/*
 * Lists favourited hot topics, each row showing "#name#", the participation count and the first
 * ten characters of the start date. Clicking a row opens HotTopicsDetailsListActivity for the item
 * one before the click position. refreshList replaces listData and addList appends to it, and both
 * ignore null.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.HotTopicsDetailsListActivity;
import com.sysavan.atl.atland.model.HotTopic;

import java.util.List;

/**
 * 收藏的热门话题
 */
public class MyCollectHotTopicAdapter extends BaseSuperAdapter<HotTopic>  implements SuperBaseAdapter.OnItemClickListener{


    private final int HEAD_TYPE = 1;
    private final int LIST_TYPE = 2;

    public Context mContext;

    public MyCollectHotTopicAdapter(Context context, List<HotTopic> data) {
        super(context, data);
        mContext = context;
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return LIST_TYPE;
    }

    @Override
    public void refreshList(List<HotTopic> newsBeen) {
        // Only null is ignored here; a non-null empty list clears all rows.
        if (newsBeen != null ) {
            listData.clear();
            listData.addAll(newsBeen);
            notifyDataSetChanged();
        }
    }

    public void addList(List<HotTopic> topics){
        if(topics!=null){
            listData.addAll(topics);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotTopic topic, int i) {
        switch (getLayoutType(i)) {
            case LIST_TYPE:
                if (topic.getName() != null) {
                    baseViewHolder.setText(R.id.tv_content, "#" + topic.getName() + "#");
                }
                baseViewHolder.setText(R.id.tv_read_number, "已参与：" + topic.getCount());
                if (topic.getDate_added()!=null){
                    // A start date of 10 or more characters shows its first 10 after the label. A
                    // shorter or null date leaves tv_date untouched.
                    if(topic.getDate_added().length()>9){
                        baseViewHolder.setText(R.id.tv_date,"话题发起时间："+topic.getDate_added().substring(0, 10));
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int i, HotTopic t) {
        // Stays 0 when the type matches neither case.
        int I = 0;
        switch (getLayoutType(i)) {
            case HEAD_TYPE:
                I = R.layout.headview_news;
                break;
            case LIST_TYPE:
                I = R.layout.item_collect_hot_topic;
                break;
        }
        return I;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);
        // Position n reads listData.get(n - 1).
        intent.putExtra("Id",  listData.get(position-1).getId());
        // favorited is sent as true for every row without reading the item, and type is always 2.
        intent.putExtra("favorited",true);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }
}
