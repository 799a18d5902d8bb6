/*
 * Lists the user's collected forum topics, showing the author nickname in tv_content, the topic
 * content in tv_read_number and one picture. convert chooses the picture through a fallback chain,
 * and getItemViewLayoutId picks item_collect_topic. Both are keyed on getLayoutType, which returns
 * LIST_TYPE for each position. A tap opens the forum detail screen with the topic id and a
 * favorited flag of true.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class MyCollectTopicAdapter extends BaseSuperAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {

    private final int HEAD_TYPE = 1;
    private final int LIST_TYPE = 2;
    public Context mContext;

    public MyCollectTopicAdapter(Context context, List<Topic> data) {
        super(context, data);
        mContext = context;
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
     int ITEM_TYPE = LIST_TYPE;

        return ITEM_TYPE;
    }

    @Override
    public void refreshList(List<Topic> newsBeen) {
        // A null list keeps the current rows; a non-null one replaces them and triggers a full
        // redraw.
        if (newsBeen != null) {
            listData.clear();
            listData.addAll(newsBeen);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Topic topic, int position) {
        int layoutType = getLayoutType(position);
        switch (layoutType) {
            case LIST_TYPE:
                baseViewHolder.setText(R.id.tv_content, topic.getUser_nickname());
                baseViewHolder.setText(R.id.tv_read_number,topic.getContent());
               // 优先用帖子图片，其次转发来源的图片，最后用户头像
               if (topic.getPictures()!=null&&topic.getPictures().size()>0) {

                   // Only the first picture is loaded, so a post with three pictures shows
                   // pictures.get(0).
                   final ImageView iv_picture = (ImageView) baseViewHolder.getView(R.id.iv_picture);
                   SysUtils.loadImage(topic.getPictures().get(0).getFile(), iv_picture, mContext);
               } else if (topic.getSource()!=null&&topic.getSource().getPictures()!=null&&topic.getSource().getPictures().size()>0) {
                   // The source is checked for null before its picture list, and that list for
                   // null and emptiness, before index 0 is read.
                   final ImageView iv_picture = (ImageView) baseViewHolder.getView(R.id.iv_picture);
                   SysUtils.loadImage(topic.getSource().getPictures().get(0).getFile(), iv_picture, mContext);
               }else {
                   // With no avatar either, no image is loaded for this row.
                   if (topic.getUser_avatar() != null) {
                       ImageView iv_picture = (ImageView) baseViewHolder.getView(R.id.iv_picture);

                       SysUtils.loadImage(topic.getUser_avatar(), iv_picture, mContext);
                   }
               }
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, Topic topic) {
        int layoutId = 0;
        // Same type lookup as convert, so the binding branch matches the inflated layout.
        int layoutType = getLayoutType(position);
        switch (layoutType) {
            case HEAD_TYPE:
                layoutId = R.layout.headview_news;
                break;
            case LIST_TYPE:
                layoutId = R.layout.item_collect_topic;
                break;
        }
        return layoutId;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        // position - 1 converts the click position to the listData index.
        intent.putExtra("Id", listData.get(position-1).getId());
        intent.putExtra("favorited",true);
        context.startActivity(intent);
    }
}
