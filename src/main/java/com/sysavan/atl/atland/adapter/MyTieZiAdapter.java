/*
 * Shows the user's own forum topics as rows with avatar, nickname, text, a picture grid, counters
 * and an optional forwarded source, and wires each row's buttons. convert fills one row from a
 * Topic. Its click handlers open the topic details or the author's profile, pass like and follow
 * toggles to the hosting activity, or confirm and send a delete through the community service.
 * refreshList replaces the shared listData and loadMore appends to it, and both redraw the whole
 * list. Every handler casts the stored activity to BaseActivity, so the adapter must be built with
 * one.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.activity.UserDetailActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.eventbus.EventBoolean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.DateUtil;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTieZiAdapter extends BaseSuperAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {
    /**
     * Given to both picture grids, the post's and the forwarded source's, so image taps go to the
     * caller.
     */
    private MessagePicturesLayout.Callback mCallback;
    private Activity activity;
    private AtlandApplication application;

    public MyTieZiAdapter(Context context, Activity activity, AtlandApplication application, List<Topic> Topics, MessagePicturesLayout.Callback callback) {
        super(context, Topics);
        this.mCallback = callback;
        this.activity = activity;
        this.application = application;
        setOnItemClickListener(this);

    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Topic> Topics) {
        // A null list is ignored, but an empty one clears all rows.
        if (Topics != null) {
            listData.clear();
            listData.addAll(Topics);
            notifyDataSetChanged();
        }
    }

    public void loadMore(List<Topic> friendsBeanList) {
        // Null or empty pages add nothing and skip the redraw.
        if (friendsBeanList != null && friendsBeanList.size() > 0) {
            listData.addAll(friendsBeanList);
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, final Topic topic, int position) {
        CircleImageView civ = helper.getView(R.id.civ);
        SysUtils.loadImage(topic.getUser_avatar(), civ, context);
        TextView tvNickName = helper.getView(R.id.tv_nickName);
        tvNickName.setText(topic.getUser_nickname());
        TextView tv_date = helper.getView(R.id.tv_date);

        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(topic.getContent());
        MessagePicturesLayout mlayout = helper.getView(R.id.l_pictures);
        final ImageView iv_guanzhu = helper.getView(R.id.iv_guanzhu);
        mlayout.setCallback(mCallback);
        List<String> pictureList = new ArrayList<>();
        List<String> pictureThumbList = new ArrayList<>();
        ArrayList<Picture> mPicture;
        // A topic without a picture list gets an empty one, so the grid is still set and shows no
        // images.
        if (topic.getPictures() == null) {
            mPicture = new ArrayList<>();
        } else {
            mPicture = topic.getPictures();

        }
        for (int i = 0; i < mPicture.size(); i++) {
            // Each picture yields a thumbnail URL, the file plus a resize query for a 200 by 200
            // filled image, and the full file URL at the same index; the grid takes the thumbnail
            // list first.
            pictureThumbList.add(mPicture.get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
            pictureList.add(mPicture.get(i).getFile());
        }

        mlayout.set(pictureThumbList, pictureList);
        final TextView tv_dianzan = helper.getView(R.id.tv_dianzan);

        helper.setText(R.id.tv_zhuanfa, topic.getForward_count() + "");

        helper.setText(R.id.tv_pinglun, topic.getReview_count() + "");

        helper.setText(R.id.tv_dianzan, topic.getLike_count() + "");

        if (topic.getFollowed()) {
            iv_guanzhu.setBackgroundResource(R.drawable.yiguanzhu);
        } else {
            iv_guanzhu.setBackgroundResource(R.drawable.guanzhu);
        }

        final LinearLayout ll_zan = helper.getView(R.id.ll_zan);
        final ImageView iv_zan = helper.getView(R.id.iv_zan);
        // A null liked state shows the not-liked icon.
        if (topic.getLiked() != null && topic.getLiked()) {
            iv_zan.setImageResource(R.drawable.zan);
        } else {
            iv_zan.setImageResource(R.drawable.dianzan);
        }

        final LinearLayout ll_ping = helper.getView(R.id.ll_ping);
        // Tapping the review area opens the topic's details page with its id under the key "Id".
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ForumDetailsActivity.class);
                intent.putExtra("Id", topic.getId());
                context.startActivity(intent);
            }
        });
        // The like toggle is handled by the activity, which gets the icon, the topic and the count
        // view; afterwards the count is set again from the topic's like count.
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) activity).toggle_like(iv_zan, topic, tv_dianzan);
                tv_dianzan.setText(topic.getLike_count() + "");
            }
        });
        // Follow toggling is also handled by the activity, which gets the icon to update.
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) activity).putFollowed(iv_guanzhu, topic);
            }
        });
        // Deleting first shows a confirmation dialog; nothing is sent until its confirm button is
        // pressed.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }

            void showDialog(){
                // The dialog is created before its content view so the button handlers can close
                // it; the view is attached with zero spacing, and touches outside don't cancel it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
                final AlertDialog dialog = builder.create();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete,null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Services.CommunityService communityService = Services.getRetrofit(application)
                                .create(Services.CommunityService.class);

                        // The request body is a new TopicPost with only the topic id set.
                        TopicPost topicPost = new TopicPost();
                        topicPost.setId(topic.getId());

                        communityService.deleteTieZi(topicPost).enqueue(new Callback<TopicPost>() {
                            @Override
                            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                                // Deletion counts as done only when a body comes back with its
                                // visible flag set to false; a missing body or a null or true flag
                                // is reported as failure. On success an EventBoolean(true) is
                                // posted on the default EventBus for any subscriber.
                                if (response.body() != null && response.body().isVisible() != null && !response.body().isVisible()){
                                    ((BaseActivity) activity).showShortToast("删除成功");
                                    EventBus.getDefault().post(new EventBoolean(true));
                                }else{
                                    ((BaseActivity) activity).showShortToast("删除失败");
                                }
                                // The dialog closes after either reply, and also after a network
                                // failure below.
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<TopicPost> call, Throwable t) {
                                ((BaseActivity) activity).showShortToast("删除失败");
                                dialog.dismiss();
                            }
                        });
                    }
                });

                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });
        // Forwarding is never sent from here; tapping only shows a toast saying the user can't
        // forward their own post.
        helper.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) activity).showShortToast("不能转发自己帖子");
            }
        });
        // Tapping the avatar opens the author's profile with the topic's user value under
        // "userid".
        helper.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userid", topic.getUser());
                context.startActivity(intent);
            }
        });

        LinearLayout s_ll = helper.getView(R.id.s_ll_zhuan);
        TextView s_tv_content = helper.getView(R.id.s_tv_content);
        MessagePicturesLayout s_mpl = helper.getView(R.id.s_mpl);
        // A forwarded source shows in its own block; without one the block is hidden.
        if (topic.getSource() != null) {
            s_ll.setVisibility(View.VISIBLE);
            if (topic.getSource().getUser_nickname() != null && topic.getSource().getContent() != null) {
                // Nickname and content are HTML-escaped before being wrapped in colored font tags,
                // so markup typed by users shows as text. If either is null the text view is left
                // as it was.
                s_tv_content.setText(Html.fromHtml("<font color='#7699BF'>" + TextUtils.htmlEncode(topic.getSource().getUser_nickname()) + "</font>" + "</font><font color='#000000'> : " + TextUtils.htmlEncode(topic.getSource().getContent()) + "</font>"));

            }
            s_mpl.setCallback(mCallback);


            // Source pictures are set only for a non-empty list. Otherwise the layout is set with
            // no images.
            if (topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
                List<String> picSmalls = new ArrayList<>();

                List<String> picBigs = new ArrayList<>();

                for (int i = 0; i < topic.getSource().getPictures().size(); i++) {
                    picSmalls.add(topic.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    picBigs.add(topic.getSource().getPictures().get(i).getFile());
                }
                s_mpl.set(picSmalls, picBigs);
            } else {
                s_mpl.set(new ArrayList<String>(), new ArrayList<String>());
            }
        } else {
            s_ll.setVisibility(View.GONE);
        }

        // Relative time is shown only for dates longer than 20 characters: the first 19 go to
        // DateUtil.data, whose result is parsed as seconds and turned into milliseconds. Null or
        // shorter dates are shown as they are.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 20) {
            Date today = new Date();
            long different = today.getTime() - Long.parseLong(DateUtil.data(topic.getDate_added().substring(0, 19))) * 1000;

            // A date at or after the current time is shown raw.
            if (different <= 0) {
                tv_date.setText(topic.getDate_added());
            } else {
                long second = different / 1000;

                // Example: a difference of 150000 ms gives 150 seconds, which is 2 minutes, and
                // shows 2分钟前; anything under a minute shows 0分钟前.
                if (second < 60) {
                    tv_date.setText(0 + "" + "分钟前");
                } else {
                    long min = second / 60;

                    if (min < 60) {
                        tv_date.setText(min + "分钟前");
                    } else {
                        long hour = min / 60;

                        // Example: 7500 seconds is 125 minutes, which is 2 hours, and shows 2小时前;
                        // from 24 hours on, the first ten characters of the raw date are shown.
                        if (hour < 24) {
                            tv_date.setText(hour + "小时前");
                        } else {
                            tv_date.setText(topic.getDate_added().substring(0, 10));
                        }
                    }
                }
            }
        } else {
            tv_date.setText(topic.getDate_added());
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, Topic item) {
        return R.layout.item_my_tie_zi;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is not a data row: position p reads listData at p - 1, so the first topic is
        // at position 1. The page opens only when that topic and its id are non-null; an id of 0
        // is left out of the intent, and the favorited flag is added only when it is known.
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        if (position != 0 && listData.get(position - 1) != null && listData.get(position - 1).getId() != null) {
            int favorHeadId = listData.get(position - 1).getId();
            if (favorHeadId != 0) {
                intent.putExtra("Id", favorHeadId);
            }
            if(listData.get(position - 1).getFavorited()!=null){
                intent.putExtra("favorited", listData.get(position - 1).getFavorited());
            }

            context.startActivity(intent);

        }
    }



}
