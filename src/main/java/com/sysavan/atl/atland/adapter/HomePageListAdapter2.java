/*
 * Binds Topic items for a feed list in which every row uses one layout. Each row shows the avatar,
 * nickname, a date cut to ten characters, the content, the counters, and the like and follow
 * state. The lower picture grid (s_mpl) shows either the forwarded source's text and pictures or
 * the topic's own pictures. Row clicks open the details, forward or avatar-popup screens, and
 * likes and follows are handed to the hosting BaseActivity. Only the five-argument constructor
 * sets context, activity, topicList, viewGroup and mCallback, all of which convert and onItemClick
 * use. loadMore and refreshList change topicList in place and then notify.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.activity.ForwardTopicActivity;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePageListAdapter2 extends SuperBaseAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {
    /**
     * The only layout type: getLayoutType returns it for every position, so convert always takes
     * the row branch.
     */
    private final int LIST_TYPE = 1;

    private LayoutInflater mInflate;
    private List<Topic> topicList;
    /**
     * Anchor view for the avatar image popup opened from each row.
     */
    private ViewGroup viewGroup;
    /**
     * Shared by both picture layouts in every row (l_pictures and s_mpl).
     */
    private MessagePicturesLayout.Callback mCallback;
    //header或footer布局
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * context and activity are assigned only in the five-argument constructor. activity must be a
     * BaseActivity, because the like and follow clicks cast it to one.
     */
    private Context context;
    private Activity activity;

    /**
     * Fetches only the header and footer layouts. It leaves context, activity, topicList,
     * viewGroup and mCallback null and registers no click listener.
     */
    public HomePageListAdapter2(Context context, List<Topic> data) {
        super(context, data);
        mHeaderLayout = getHeaderLayout();
        mFooterLayout = getFooterLayout();
    }

    /**
     * Same as the two-argument constructor, but without initial data.
     */
    public HomePageListAdapter2(Context context) {
        super(context);
        mHeaderLayout = getHeaderLayout();
        mFooterLayout = getFooterLayout();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Topic topic, int i) {
        switch (getLayoutType(i)) {
            case LIST_TYPE:
                CircleImageView civ= (CircleImageView) baseViewHolder.getView(R.id.civ);
                SysUtils.loadImage(topic.getUser_avatar(), civ, context);

                TextView tvNickName= (TextView) baseViewHolder.getView(R.id.tv_nickName);
                tvNickName.setText(topic.getUser_nickname());

                TextView tv_date= (TextView) baseViewHolder.getView(R.id.tv_date);
                // A value of 10 or more characters shows only its first 10 (a 19-character value
                // shows characters 0 to 9). Shorter values show unchanged, and null leaves the
                // TextView as it was.
                if (topic.getDate_added()!=null){
                    if(topic.getDate_added().length()>9){
                        tv_date.setText(topic.getDate_added().substring(0,10));
                    }else{
                        tv_date.setText(topic.getDate_added());
                    }

                }

                TextView tv_content= (TextView) baseViewHolder.getView(R.id.tv_content);
                if (topic.getContent()!=null){
                    tv_content.setText(Utils.getTopicText(context,topic.getContent()));
                }

                MessagePicturesLayout mlayout = (MessagePicturesLayout) baseViewHolder.getView(R.id.l_pictures);
                final ImageView iv_guanzhu= (ImageView) baseViewHolder.getView(R.id.iv_guanzhu);
                // The follow icon is hidden in every row, but its background is still set below
                // from getFollowed.
                iv_guanzhu.setVisibility(View.GONE);
                mlayout.setCallback(mCallback);
                List<String> pictureList = new ArrayList<>();
                List<String> pictureThumbList = new ArrayList<>();
                ArrayList<Picture> mPicture;
                // A null picture list is treated as empty, so the loop below adds nothing.
                if (topic.getPictures() == null) {
                    mPicture = new ArrayList<>();
                } else {
                    mPicture = topic.getPictures();
                }
                for (int i1 = 0; i1 < mPicture.size(); i1++) {

                    // The thumbnail URL is the file URL with a resize query (h_200, w_200)
                    // appended. The full URL goes into pictureList at the same index, so the two
                    // lists stay parallel.
                    pictureThumbList.add(mPicture.get(i1).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    pictureList.add(mPicture.get(i1).getFile());
                }

                final TextView tv_dianzan= (TextView) baseViewHolder.getView(R.id.tv_dianzan);
                // Counts are turned into strings with + "" because an int passed to setText would
                // be read as a resource id.
                baseViewHolder.setText(R.id.tv_zhuanfa, topic.getForward_count() + "");
                baseViewHolder.setText(R.id.tv_pinglun,topic.getReview_count() + "");
                baseViewHolder.setText(R.id.tv_dianzan, topic.getLike_count() + "");
                if(topic.getFollowed()){
                    iv_guanzhu.setBackgroundResource(R.drawable.yiguanzhu);
                }else{
                    iv_guanzhu.setBackgroundResource(R.drawable.guanzhu);
                }
                LinearLayout ll_zan= (LinearLayout) baseViewHolder.getView(R.id.ll_zan);
                final ImageView iv_zan= (ImageView) baseViewHolder.getView(R.id.iv_zan);
                // A null liked value shows the not-liked icon.
                if(topic.getLiked()!=null && topic.getLiked()){
                    iv_zan.setImageResource(R.drawable.zan);
                } else {
                    iv_zan.setImageResource(R.drawable.dianzan);
                }


                LinearLayout ll_ping= (LinearLayout) baseViewHolder.getView(R.id.ll_ping);
                // Opens ForumDetailsActivity with this row's topic id and favorited flag.
                ll_ping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        intent.putExtra("Id",  topic.getId());
                        intent.putExtra("favorited", topic.getFavorited());
                        context.startActivity(intent);
                    }
                });

                // toggle_like gets the icon, the topic and the counter view. The counter is then
                // rewritten from whatever like count the topic holds once toggle_like returns.
                ll_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)activity).toggle_like(iv_zan, topic, tv_dianzan);

                        //设置点赞次数
                        tv_dianzan.setText(topic.getLike_count() + "");

                    }
                });
                iv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)activity).putFollowed(iv_guanzhu,topic);
                    }
                });
                // Hands the whole Topic to ForwardTopicActivity as the "topic_bean" extra.
                // putExtra accepts such an object only as Serializable or Parcelable.
                baseViewHolder.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ForwardTopicActivity.class);
                        intent.putExtra("topic_bean",topic);
                        context.startActivity(intent);
                    }
                });
                // Builds a one-entry image list holding only the avatar URL and shows it from
                // index 0, anchored on viewGroup.
                baseViewHolder.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePopwInfoBean imagePopwInfoBean=new ImagePopwInfoBean(topic.getUser_avatar(),"","",0,0);
                        List<ImagePopwInfoBean> list =new ArrayList<>();
                        list.add(imagePopwInfoBean);
                        ImagePopView.showImagePopw(context, viewGroup,list,0);
                    }
                });

                LinearLayout s_ll=(LinearLayout)baseViewHolder.getView(R.id.s_ll_zhuan);
                TextView s_tv_content=(TextView)baseViewHolder.getView(R.id.s_tv_content);
                MessagePicturesLayout s_mpl= (MessagePicturesLayout) baseViewHolder.getView(R.id.s_mpl);
                List<String> picSmalls = new ArrayList<>();
                List<String> picBigs = new ArrayList<>();
                s_mpl.setCallback(mCallback);

                // Forwarded topic: s_mpl shows the source's pictures, and the quoted text area is
                // shown on a grey background.
                if (topic.getSource()!=null){
                    s_tv_content.setVisibility(View.VISIBLE);
                    s_ll.setBackgroundColor(Color.parseColor("#F2F3F4"));
                    // The source text is drawn only when both nickname and content are non-null.
                    // getTopicTextList must return at least three parts: part 0 is black after the
                    // nickname, part 1 uses the link colour and part 2 is black. Each part is
                    // HTML-escaped so characters such as < in user text are not read as markup.
                    if (topic.getSource().getUser_nickname()!=null && topic.getSource().getContent()!=null){
                        List<CharSequence>  charSequenceList=Utils.getTopicTextList(topic.getSource().getContent());
                        s_tv_content.setText(Html.fromHtml(
                                "<font color='#7699BF'>"+ TextUtils.htmlEncode(String.valueOf(topic.getSource().getUser_nickname()))+"</font></font>"+
                                        "<font color='#000000'> : "+ TextUtils.htmlEncode(String.valueOf(charSequenceList.get(0))) +"</font>"+
                                        "<font color='#7699BF'>"+  TextUtils.htmlEncode(String.valueOf(charSequenceList.get(1)))  +"</font>"+
                                        "<font color='#000000'>"+  TextUtils.htmlEncode(String.valueOf(charSequenceList.get(2)))  +"</font>" ));
                    }
                    // With no source pictures, s_mpl is given empty lists in this branch.
                    if (topic.getSource().getPictures()!=null){
                        for (int i2=0;i2<topic.getSource().getPictures().size();i2++){
                            picSmalls.add(topic.getSource().getPictures().get(i2).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            picBigs.add(topic.getSource().getPictures().get(i2).getFile());
                        }
                    }
                    // picSmalls and picBigs are filled in the same order, so index n of one
                    // matches index n of the other.
                    s_mpl.set(picSmalls, picBigs);

                }else{
                    // With no source, the same grid shows the topic's own thumbnails and full
                    // URLs, and the quoted area is hidden on a white background.
                    s_mpl.set(pictureThumbList, pictureList);
                    s_tv_content.setVisibility(View.GONE);
                    s_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int i, Topic user) {
        // Returns 0 for any type other than LIST_TYPE. Since getLayoutType always returns
        // LIST_TYPE, every row gets item_topic_list_9.
        int I = 0;
        switch (getLayoutType(i)) {
            case LIST_TYPE:
                I = R.layout.item_topic_list_9;
                break;
            default:
                break;
        }
        return I;
    }

    public int getLayoutType(int position) {
        return LIST_TYPE;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        // The click position is one past the data index, so position 3 reads topicList.get(2) and
        // position 0 does nothing. A null topic or null id also starts nothing.
        if (position != 0 && topicList.get(position - 1) != null && topicList.get(position - 1).getId() != null) {
            int id = topicList.get(position - 1).getId();
            // An id of 0 is left out of the intent, but the activity is still started with the
            // favorited flag.
            if (id != 0) {
                intent.putExtra("Id", id);
            }
            intent.putExtra("favorited", topicList.get(position - 1).getFavorited());
            context.startActivity(intent);
        }
    }

    /**
     * 使用databinding的Holder
     */
    public class BindingHolder extends BaseViewHolder {

        /**
         * Null until setBinding is called; the holder itself never creates it.
         */
        private ViewDataBinding binding;


        public BindingHolder(View itemView, Context context) {
            super(itemView, context);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

    public HomePageListAdapter2(Context context, Activity activity,List<Topic> topicList, ViewGroup viewGroup, MessagePicturesLayout.Callback mCallback) {
        super(context,topicList);
        mHeaderLayout = getHeaderLayout();
        mFooterLayout = getFooterLayout();
        this.context = context;
        this.activity = activity;
        // A null argument is replaced by a new empty list, so loadMore, refreshList and
        // getLastUpDateTime can use topicList without a null check. The superclass still received
        // the original argument.
        this.topicList = topicList != null ? topicList : new ArrayList<Topic>();

        this.viewGroup = viewGroup;
        mInflate = LayoutInflater.from(context);
        this.mCallback = mCallback;
        // Only this constructor registers the adapter as its own item click listener.
        setOnItemClickListener(this);
    }

    public void loadMore(List<Topic> mTopicList) {
        // Null is ignored. An empty list appends nothing but still triggers a redraw.
        if (mTopicList != null) {
            topicList.addAll(mTopicList);
            notifyDataSetChanged();
        }
    }

    /**
     * 获得最后一条数据的时间
     */
    public String getLastUpDateTime() {
        String lastUpdateTime = null;
        // Returns null for an empty list, and also when the last topic's update time is null.
        if (topicList != null && topicList.size() > 0) {
            lastUpdateTime = topicList.get(topicList.size() - 1).getUpdate_time();
        }
        return lastUpdateTime;
    }

    public void refreshList(List<Topic> mTopicList) {
        // Replaces the contents whenever a non-null list is given. A non-null empty argument
        // clears everything.
        if (mTopicList != null) {
            topicList.clear();
            topicList.addAll(mTopicList);
            notifyDataSetChanged();
        }
    }

}
