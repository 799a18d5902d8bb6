/*
 * Shows help topics in item_new_help_list rows with content, avatar, answer count and like state,
 * and opens HelpAskDetails2Activity for a tapped topic. getData and getListSize let callers read
 * the backing list the adapter displays.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.HelpAskDetails2Activity;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class HelpListAdapter extends BaseSuperAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {


    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public HelpListAdapter(Context context, List<Topic> listData) {
        super(context, listData);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Topic> listData) {
        // A null or empty list is ignored, so the rows already shown stay.
        if (listData != null && listData.size() > 0) {
            this.listData.clear();
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    public int getListSize(){
        return listData.size();
    }

    /**
     * Returns the adapter's own list object, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<Topic> getData(){
        return listData;
    }

    @Override
    protected void convert(BaseViewHolder holder, Topic item, int position) {
        if (item.getContent() != null) {
            holder.setText(R.id.tv_content, item.getContent());
        }

        ImageView imageView = (ImageView) holder.getView(R.id.civ);
        ImageView img_heart = (ImageView) holder.getView(R.id.img_heart);
        TextView tv_like = (TextView) holder.getView(R.id.tv_like);
        RelativeLayout view = (RelativeLayout) holder.getView(R.id.rl_btn_like);

        // Unlike the content and count, the avatar is loaded even when its URL is null.
        SysUtils.loadImage(item.getUser_avatar(),imageView,context);

        if (item.getReview_count() != null) {

            holder.setText(R.id.tv_read_number, item.getReview_count() + "人帮忙解答");
        }

        // A liked topic shows the zan drawable, and any other topic shows dianzan.
        if (item.getLiked()){
            img_heart.setImageResource(R.drawable.zan);
        }else {
            img_heart.setImageResource(R.drawable.dianzan);
        }

        // Counts above 999 are capped in the text, so 1000 shows "999+" and 999 shows "999".
        if (item.getLike_count() > 999){
            tv_like.setText("999+");
        }else {
            tv_like.setText(String.valueOf(item.getLike_count()));
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, Topic item) {
        return R.layout.item_new_help_list;
    }


    @Override
    public void onItemClick(View view, int position) {


        Intent intent = new Intent(context, HelpAskDetails2Activity.class);
        // Reads listData at position - 1, so click position 1 opens the first topic, passing its
        // id as the "Id" extra.
        intent.putExtra("Id", listData.get(position - 1).getId());
        context.startActivity(intent);
    }
}
