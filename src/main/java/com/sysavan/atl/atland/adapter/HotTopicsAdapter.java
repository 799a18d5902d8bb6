package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.HotTopicsDetailsListActivity;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.utils.Utils;

import java.util.List;

/**
 * Shows a ranked list of hot topics. The first three rows show a rank image and later rows show a
 * numeric rank, each with the topic name and participation count. Clicking a row opens
 * HotTopicsDetailsListActivity for the item one before the click position. refreshList replaces
 * listData and addList appends to it; both ignore null, and a non-null empty list given to
 * refreshList clears the rows.
 */
public class HotTopicsAdapter extends BaseSuperAdapter<HotTopic> implements SuperBaseAdapter.OnItemClickListener{
    private final int TOPIC_LIST = 1;
    /**
     * Rank images for positions 0, 1 and 2; convert indexes this array only when i < 3.
     */
    private int[] imgIntArray=new int[]{R.drawable.topic_number_one, R.drawable.topic_number_two, R.drawable.topic_number_three};
    public HotTopicsAdapter(Context context, List<HotTopic> data) {
        super(context, data);
        // Only this constructor registers the click listener, so an adapter built with the
        // one-argument constructor does not react to row clicks.
        setOnItemClickListener(this);

    }

    public HotTopicsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutType(int position) {
        return TOPIC_LIST;
    }

    @Override
    public void refreshList(List<HotTopic> hotTopics) {
        if(hotTopics!=null){
            listData.clear();
            listData.addAll(hotTopics);
            notifyDataSetChanged();
        }
    }
    public void addList(List<HotTopic> hotTopics){
        if(hotTopics!=null){
            listData.addAll(hotTopics);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotTopic hotTopic, int i) {
        TextView tv_num= (TextView) baseViewHolder.getView(R.id.tv_num);
        ImageView iv_num= (ImageView) baseViewHolder.getView(R.id.iv_num);
        // Position 0 shows topic_number_one and hides the text. Position 5 hides the image and
        // shows the text "6".
        if(i<3){
            tv_num.setVisibility(View.GONE);
            iv_num.setVisibility(View.VISIBLE);
            iv_num.setImageResource(imgIntArray[i]);
        }else{
            tv_num.setVisibility(View.VISIBLE);
            iv_num.setVisibility(View.GONE);
        }
        // The rank text is set even when tv_num is hidden, so it is already correct whenever the
        // text view is visible.
        tv_num.setText((i+1)+"");

        TextView tv_title= (TextView) baseViewHolder.getView(R.id.tv_title);
        if(hotTopic.getName()!=null){
            tv_title.setText(Utils.getTopicText(context,hotTopic.getName()));
        }

        TextView tv_participate= (TextView) baseViewHolder.getView(R.id.tv_participate);
        // The participation count follows a fixed label and is shown even when the name is null.
        tv_participate.setText("已参与："+hotTopic.getCount());
    }

    @Override//i:position     t:bean类
    protected int getItemViewLayoutId(int i, HotTopic t) {
        // Stays 0 for any type other than TOPIC_LIST; getLayoutType always returns TOPIC_LIST.
        int I = 0;
        switch (getLayoutType(i)) {
            case TOPIC_LIST:
                I = R.layout.item_hot_topic_list;
                break;
        }
        return I;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is ignored, and position n opens the topic at listData.get(n - 1) with its id
        // and favorited flag.
        if(position>0){
            Intent intent=new Intent(context,HotTopicsDetailsListActivity.class);
            intent.putExtra("Id",listData.get(position-1).getId());
            intent.putExtra("favorited",listData.get(position-1).isFavorited());
            context.startActivity(intent);
        }
    }

}
