/*
 * Shows a paged list of social notifications, fetched through the social service, with
 * pull-to-refresh and load-more on a SpringView. Every page request goes through initData, which
 * replaces the adapter data for page 1 and appends it for any other page. The page field tracks
 * which page was last asked for. Tapping an item opens a user or post screen and passes the
 * notification id along. The activity is registered on the default EventBus from onCreate to
 * onDestroy, and onEvent marks the matching item read when a MsgBean carrying that id is posted.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.MultiItemTypeAdapter;
import com.sysavan.atl.atland.model.MessageBean;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.DateUtil;
import com.sysavan.atl.atland.utils.ImageUtils;
import com.sysavan.atl.atland.view.widget.CropCircleTransformation;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {
    private SpringView spring_view;
    private RecyclerView recyclerview;
    /**
     * Created in onCreate before the first initData call, and every page request is made through
     * it.
     */
    private Services.SocialService socialService;


    /**
     * Holds the notifications shown. Page 1 replaces its data, later pages append to it, and
     * onEvent flips an item's read flag in place.
     */
    private CommonAdapter<MessageBean> mAdapter;

    /**
     * Page last requested; onRefresh resets it to 1 and onLoadmore increments it, and a failed
     * load-more steps it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        spring_view = findViewById(R.id.spring_view);
        recyclerview = findViewById(R.id.recyclerview);

        // Must exist before initData(1) at the end of onCreate, which issues the first request
        // through it.
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spring_view.setHeader(new DefaultHeader(this));
        spring_view.setFooter(new DefaultFooter(this));

        // Registered before the MsgBean post further down, so this activity also receives that
        // event in its own onEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        mAdapter = new CommonAdapter<MessageBean>(this, R.layout.item_message) {
            @Override
            protected void convert(com.sysavan.atl.atland.adapters.base.ViewHolder holder, MessageBean messageBean, int position) {
                ImageView item_mesaage_avatar = holder.getView(R.id.item_mesaage_avatar);
                TextView item_message_name = holder.getView(R.id.item_message_name);
                TextView item_message_content = holder.getView(R.id.item_message_content);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_red_all = holder.getView(R.id.tv_red_all);

                item_message_name.setText(messageBean.getNick_name());
                ImageUtils.setImageUrl(MessageActivity.this,item_mesaage_avatar,messageBean.getAvatar(),
                        R.mipmap.avatar_img,new CropCircleTransformation(MessageActivity.this));
                // The unread dot shows only while is_read is false. onEvent sets it to true and
                // triggers a rebind.
                tv_red_all.setVisibility(messageBean.isIs_read() ? View.GONE : View.VISIBLE);

                // Category picks the action text: 0 "followed you", 1 "favorited your post", 2
                // "liked your post", 3 "commented on your post". Other values set no text here.
                if (messageBean.getCategory() == 0) {
                    item_message_content.setText("关注了你");
                } else if (messageBean.getCategory() == 1) {
                    item_message_content.setText("收藏了你的帖子");
                } else if (messageBean.getCategory() == 2) {
                    item_message_content.setText("点赞了你的帖子");
                } else if (messageBean.getCategory() == 3) {
                    item_message_content.setText("评论了你的帖子");
                }
                // Relative time: minutes / hours ago, or the date after a day
                if (messageBean.getDate_added()!=null) {
                    Date today = new Date();
                    // The DateUtil.data result is parsed as epoch seconds and scaled to
                    // milliseconds, so between is the message's age in ms. For example, a message
                    // from 90 minutes ago gives 5,400,000.
                    long between = today.getTime() - Long.parseLong(DateUtil.data(messageBean.getDate_added())) * 1000;
                    // A non-positive age, meaning a timestamp now or in the future, shows the raw
                    // date string.
                    if(between <=0){
                        tv_time.setText(messageBean.getDate_added());
                    }else{
                        long seconds = between / 1000;
                        // An age under one minute still reads "0分钟前".
                        if(seconds < 60){
                            tv_time.setText("0分钟前");
                        }else{
                            long minutes = seconds / 60;
                            if(minutes < 60){
                                tv_time.setText(minutes + "分钟前");
                            }else{
                                // Continuing the example: 5,400,000 ms is 5400 s, which is 90
                                // minutes, which is 1 hour, so the label is "1小时前".
                                long hours = minutes / 60;
                                if(hours < 24){
                                    tv_time.setText(hours + "小时前");
                                }else{
                                    // From 24 hours on, the first 10 characters of the date string
                                    // are shown instead of a relative time.
                                    tv_time.setText(messageBean.getDate_added().substring(0,10));
                                }
                            }
                        }
                    }
                }else {
                    // The date is null here, so this clears the label.
                    tv_time.setText(messageBean.getDate_added());
                }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setAdapter(mAdapter);
        // Posts a type-0 MsgBean on the default bus. Because this activity is already registered,
        // its onEvent also receives the bean, and it acts only if the bean carries a message id.
        MsgBean msgBean = new MsgBean();
        msgBean.setType(0);
        EventBus.getDefault().post(msgBean);
        initListener();
        // First load. The page field already starts at 1.
        initData(1);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request asked for, not
     * whatever the field holds when the response arrives.
     */
    private void initData(final int page) {
        socialService.getUnreadNews(page).enqueue(new retrofit2.Callback<List<MessageBean>>() {
            @Override
            public void onResponse(Call<List<MessageBean>> call, Response<List<MessageBean>> response) {
                // Page 1 (first load or refresh) replaces the list, and any other page appends.
                // Both the success and failure paths end by stopping the SpringView header and
                // footer animation.
                if (page == 1) {
                    mAdapter.setNewDatas(response.body());
                } else {
                    mAdapter.append(response.body());
                }
                spring_view.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(Call<List<MessageBean>> call, Throwable t) {
                // Rolls the field back only for a failed load-more that is still the latest
                // request, so the next load-more asks for the same page again. For example, if
                // page 3 fails, page becomes 2. If a refresh has reset page to 1 in the meantime,
                // the check fails and nothing is undone.
                if (page > 1 && MessageActivity.this.page == page) {
                    MessageActivity.this.page = page - 1;
                }
                spring_view.onFinishFreshAndLoad();
            }
        });
    }

    private void initListener() {
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(page);
            }

            @Override
            public void onLoadmore() {
                page++;
                initData(page);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MessageBean messageBean = mAdapter.getDatas().get(position);
                // Category 0 is a follow, so the target id is a user and UserDetailActivity opens
                // with type 1. Other categories point at a post, which ForumDetailsActivity opens
                // with the category passed as type_id. Both screens receive MessageId, the id that
                // onEvent later matches.
                if (messageBean.getCategory() == 0) {
                    Intent intent = new Intent(MessageActivity.this, UserDetailActivity.class);
                    intent.putExtra("userid",messageBean.getTarget_id());
                    intent.putExtra("type",1);
                    intent.putExtra("MessageId",messageBean.getId());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MessageActivity.this, ForumDetailsActivity.class).putExtra("Id",messageBean.getTarget_id()).putExtra("MessageId",messageBean.getId()).putExtra("type_id",messageBean.getCategory()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MsgBean msgBean){
        Log.i("TAG","收到的MessageID:" + String.valueOf(msgBean.getMessageID()));
        Integer messageID = msgBean.getMessageID();
        // A bean without a message id changes nothing.
        if (messageID != null) {
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                MessageBean messageBean = mAdapter.getDatas().get(i);
                // Stops at the first match and refreshes the whole list so that row's unread dot
                // disappears.
                if (messageBean.getId() == messageID) {
                    mAdapter.getDatas().get(i).setIs_read(true);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
