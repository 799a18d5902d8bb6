/*
 * Shows one question topic: a header with the author, date, text, pictures, like and review
 * counts, and under it a pull-to-refresh ListView of reviews, each holding its own replies.
 * onCreate reads the signed-in account from the "Account" preferences. It then builds the views,
 * the adapter and the first requests in that order, because each step uses fields set by the one
 * before. Every network result is written into mList, the list the adapter draws from, and is
 * followed by notifyDataSetChanged. Posting a review, replying and deleting the topic all go
 * through CommunityService, and posting needs isLogin or it opens the login screen.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.ForumDetailsAdapter2;
import com.sysavan.atl.atland.model.ReViewPost;
import com.sysavan.atl.atland.model.Reply;
import com.sysavan.atl.atland.model.Review;
import com.sysavan.atl.atland.model.TagClass;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ConstantUtils;
import com.sysavan.atl.atland.utils.DateUtil;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.view.MessagePicturesLayout;
import com.sysavan.atl.atland.view.TalkPopWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Call;
import retrofit2.Response;

public class HelpAskDetails2Activity extends BaseActivity {

    private LinearLayout s_ll;
    private TextView s_tv_content;
    public static String TOPIC_ID = "topic_id";
    /**
     * Topic id from the "Id" intent extra, -1 when absent; it is sent with every topic, review,
     * reply-list and delete request.
     */
    private int topicId;
    private CircleImageView imageView;
    private MessagePicturesLayout mLayout;
    private ImageWatcher vImageWatcher;
    private MessagePicturesLayout s_mpl;
    private ImageView iv_ping;
    private TextView tv_num;
    private TextView tv_username;
    private TextView tv_date;
    private TextView tv_content;
    private ForumDetailsAdapter2 mAdapter;
    /**
     * Handed to the adapter as its data, so every change made here must be followed by
     * notifyDataSetChanged; newly posted reviews are inserted at index 0.
     */
    private ArrayList<Review> mList = new ArrayList<>();
    private ImageView like;
    private boolean isTranslucentStatus = false;

    private String token;
    /**
     * Read with a fallback of 0 and given to the adapter; myUserId reads the same key with a
     * fallback of -1.
     */
    private int user_id;
    private String nickName;
    private View viewParent;
    private TalkPopWindow talkPopWindow;
    private boolean isLogin;
    private SharedPreferences sharedPreferences;
    private Services.CommunityService communityService;
    private String user_avatar;
    private ImageView iv_right;
    private SharedPreferences shared;
    private TextView tv_ask_num;
    private TextView tv_zan;
    private LinearLayout ll_ping;
    private LinearLayout ll_zan;
    private SpringView spring_view;
    private ListView mSuperRC;
    /**
     * Author id set on locally created replies and reviews.
     */
    private int myUserId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewParent = LayoutInflater.from(this).inflate(R.layout.activity_forum_details, null);
        setContentView(viewParent);
        topicId = getIntent().getIntExtra("Id", -1);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));

        shared = getSharedPreferences("Account", MODE_PRIVATE);
        // Same "userid" key as user_id below, but falling back to -1 instead of 0.
        myUserId = getSharedPreferences("Account", MODE_PRIVATE).getInt("userid", -1);

        user_avatar = this.shared.getString("avatar","");
        user_id = shared.getInt("userid", 0);
        token = shared.getString("Token", "");
        initImageWatcher();
        // initView must run first: it creates communityService and finds the header views that
        // initAdapter and initData use.
        initView();
        initAdapter();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // sharedPreferences is assigned in initView, which onCreate runs before onResume.
        // Re-reading here means a login or name change made while another screen was on top, such
        // as the login screen opened from a reply, is seen by the next send.
        if (sharedPreferences != null) {
            isLogin = sharedPreferences.getBoolean("is_Login", false);
            nickName = sharedPreferences.getString("nick_name", "<null>");
        }
    }

    private void initView() {
        // The one service instance used by the list, reply and review requests; showDialog builds
        // its own.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        sharedPreferences = getSharedPreferences("Account", 0);
        isLogin = sharedPreferences.getBoolean("is_Login", false);
        nickName = sharedPreferences.getString("nick_name", "<null>");
        mSuperRC = findViewById(R.id.super_rc);

        ((TextView) findViewById(R.id.title)).setText("问答详情");

        iv_right = findViewById(R.id.iv_btn_right);
        iv_right.setImageResource(R.mipmap.common_delete_n);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        View head_view = LayoutInflater.from(this).inflate(R.layout.head_ask_details, null);
        // The header scrolls with the reviews and is added before initAdapter calls setAdapter.
        mSuperRC.addHeaderView(head_view);
        imageView = head_view.findViewById(R.id.civ);
        tv_username = head_view.findViewById(R.id.tv_name);
        tv_date = head_view.findViewById(R.id.tv_date);
        tv_content = head_view.findViewById(R.id.tv_ask);
        tv_num = head_view.findViewById(R.id.zan_num);
        s_mpl = head_view.findViewById(R.id.s_mpl);
        s_mpl.setCallback(this);
        iv_ping = head_view.findViewById(R.id.iv_ping);
        like =  head_view.findViewById(R.id.iv_zan);
        tv_ask_num = (TextView) head_view.findViewById(R.id.tv_ask_num);
        tv_zan = (TextView) head_view.findViewById(R.id.tv_zan);

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //设置下拉刷新,上拉加载
        spring_view = findViewById(R.id.spring_view);
        //设置下拉刷新,上拉加载
        spring_view.setHeader(new DefaultHeader(this));
        spring_view.setFooter(new DefaultFooter(this));
        LayoutInflater.from(this).inflate(R.layout.progress_foot_view, null);
        // Pull-down reloads the first page by passing a null lastId; pull-up asks for the page
        // after the last loaded review.
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getListData(communityService,
                        topicId,
                        null);
            }

            @Override
            public void onLoadmore() {
                if (mList.size() != 0) {
                    // The last review's id is the paging cursor; for example, with reviews 41, 37
                    // and 30 loaded, the next request sends "30".
                    final int lastId = mList.get(mList.size() - 1).getId();
                    // The request starts after a 300 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getListData(communityService,
                                    topicId,
                                    lastId + "");
                        }
                    }, 300);
                } else {
                    // With nothing loaded there is no cursor, so the footer is closed at once
                    // without a request.
                    spring_view.onFinishFreshAndLoad();
                }
            }
        });

    }
    /**
     * Writes a relative age into textView: under a minute gives a zero-minutes label, under an
     * hour whole minutes, under a day whole hours, otherwise the first ten characters. Only the
     * first 19 characters are parsed, and a time in the future shows the string unchanged.
     */
    private void showTime(String string, TextView textView) {
        Log.i("TAG", "time:" + string.length());
        if (string != null && string.length() >= 19) {
            Date date = new Date();
            // The parsed value is multiplied by 1000 and subtracted from now in milliseconds.
            // Example: a diff of 5,400,000 ms is 5400 s, not under 60, and 90 min, not under 60,
            // but 1 h, so the text is "1" plus the hours-ago suffix.
            long diff = date.getTime() - Long.parseLong(DateUtil.data(string.substring(0, 19))) * 1000;
            if (diff <= 0) {
                textView.setText(string);

            } else if ((diff / 1000) < 60) {
                textView.setText("0分钟前");

            } else if ((diff / 60 / 1000) < 60) {
                // Integer division floors: 150,000 ms gives 2 minutes, not 2.5.
                long cnt = diff / 60 / 1000;
                textView.setText(cnt + "分钟前");

            } else if ((diff / 60 / 60 / 1000) < 24) {
                long cnt = (diff / 60 / 60 / 1000);
                textView.setText(cnt + "小时前");

            } else {
                textView.setText(string.substring(0, 10));
            }
        } else {
            textView.setText(string.substring(0, 10));
        }

    }

    /**
     * Asks for confirmation before deleting this topic. The confirm button sends a delete request
     * with only the topic id set, and the dialog closes after either response or a failure.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.transparentDialog);
        final AlertDialog dialog= builder.create();
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
                TopicPost topicPost = new TopicPost();
                topicPost.setId(topicId);
                service.deleteTieZi(topicPost).enqueue(new retrofit2.Callback<TopicPost>() {
                    @Override
                    public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                        // Success needs a body whose isVisible() is false; a missing body, a null
                        // flag or true are all reported as failure and the screen stays open.
                        if(response.body() == null || response.body().isVisible() == null || response.body().isVisible()){
                            showShortToast("删除失败");
                        }else {
                            showShortToast("删除成功");
                            // Leaves the screen once the delete is confirmed.
                            finish();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<TopicPost> call, Throwable t) {
                        showShortToast("删除失败");
                        dialog.dismiss();
                    }
                });


            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog can be closed only by its two buttons.
        dialog.setCanceledOnTouchOutside(false);

        // Zero spacing around the custom content, so only dialog_delete's own layout shows against
        // the transparent style.
        dialog.setView(contentView, 0, 0, 0, 0);
        dialog.show();

    }

    private void initAdapter() {
        // The adapter gets mList itself, plus the account id, token and application for its own
        // requests.
        mAdapter = new ForumDetailsAdapter2(this, mList, user_id);
        mAdapter.setToken(token);
        mAdapter.setAPPlication(application);

        // Reply button on a review: opens a text pop-up anchored two parents above the clicked
        // view and sends the text as a reply to that review.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {
                Log.e("--------->", "onClick");
                talkPopWindow = new TalkPopWindow(HelpAskDetails2Activity.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String message) {

                        if (isLogin) {
                            // The clicked view's tag holds the review's index in mList.
                            int _position = (Integer) v.getTag();
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setUser(myUserId);
                            reply.setContent(message);

                            // The reply is shown locally before the request is sent, with only the
                            // nickname, user and content set.
                            mList.get(_position).getReplies().add(reply);

                            mAdapter.notifyDataSetChanged();

                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = message;
                            reViewPost.review = mList.get(_position).getId();
                            // Sends the text with the review's id; the response only triggers a
                            // success toast and does not update the local entry.
                            communityService.postReply(reViewPost).enqueue(application.new Callback<Reply>() {
                                @Override
                                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                                    showShortToast("评论成功");
                                }
                            });

                        } else {
                            Intent intent = new Intent(HelpAskDetails2Activity.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        // When the pop-up reports a layout change, its offset is recomputed
                        // against the list and the same anchor view.
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) v.getParent().getParent(), variation, 0);
                    }
                }, 1);
                talkPopWindow.pop((View) v.getParent().getParent());
            }
        });

        // Click on an existing reply: answers that reply inside the same review and names its
        // author as the recipient.
        mAdapter.setOnReClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {
                Log.e("--------->", "onClick");

                // The tag bundles the clicked row view, the review index (position) and the reply
                // index within that review (listPo).
                final TagClass tagClass = (TagClass) v.getTag();
                final View view = tagClass.view ;
                talkPopWindow = new TalkPopWindow(HelpAskDetails2Activity.this, new TalkPopWindow.OnSendMessage() {

                    @Override
                    public void onSendMessage(String message) {

                        if (isLogin) {
                            int _position = tagClass.position;
                            int listPo = tagClass.listPo;
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(message);
                            reply.setUser(myUserId);
                            // The recipient nickname comes from the reply at listPo in the review
                            // at position.
                            reply.setTouser_nickname(mList.get(_position).getReplies().get(listPo).getUser_nickname());
                            // Only the local copy gets -1. The request takes to_reply from the
                            // target reply's id.
                            reply.setTo_reply(-1);
                            mList.get(_position).getReplies().add(reply);

                            mAdapter.notifyDataSetChanged();

                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = message;
                            reViewPost.review = mList.get(_position).getId();
                            // The request links to the target reply by its id, while review names
                            // the thread.
                            reViewPost.to_reply = mList.get(_position).getReplies().get(listPo).getId();
                            communityService.postReply(reViewPost).enqueue(application.new Callback<Reply>() {
                                @Override
                                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                                    showShortToast("评论成功");

                                }
                            });

                        } else {
                            Intent intent = new Intent(HelpAskDetails2Activity.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) view.getParent().getParent(), variation, 0);
                    }
                }, 1);
                talkPopWindow.pop((View) view.getParent().getParent());
            }
        });
        mSuperRC.setAdapter(mAdapter);
    }

    private void initData() {

        // Loads the topic and fills the header; a null body leaves the header as inflated, and
        // failures are ignored.
        communityService.topicInfo(topicId).enqueue(new retrofit2.Callback<Topic>() {
            @Override
            public void onResponse(Call<Topic> call, final Response<Topic> response) {
                if (response.body() == null) {
                    return;
                }
                tv_content.setText(response.body().getContent());
                tv_username.setText(response.body().getUser_nickname());
                if (response.body().getDate_added() != null) {
                    // Only dates longer than 20 characters get a relative age, from their first 19
                    // characters; shorter ones are shown as received.
                    if(response.body().getDate_added().length()>20){
                        showTime(response.body().getDate_added().substring(0, 19),tv_date);
                    }else {
                        tv_date.setText(response.body().getDate_added());
                    }

                }

                // The delete button appears only when a non-zero stored user id equals the topic's
                // author; this local fallback of 0 differs from the field's -1.
                int myUserId = shared.getInt("userid", 0);
                if(myUserId != 0 && response.body().getUser()!=null
                        && myUserId == response.body().getUser()) {
                    iv_right.setVisibility(View.VISIBLE);
                }else {
                    iv_right.setVisibility(View.GONE);
                }
                SysUtils.loadImage(imageView, response.body().getUser_avatar());
                List<String> pictureList = new ArrayList<>();
                List<String> pictureThumbList = new ArrayList<>();

                if (response.body().getPictures() != null)
                    for (int i = 0; i < response.body().getPictures().size(); i++) {
                        // The first list gets each file URL with a 200 by 200 fill-resize query
                        // appended, the second the plain URL; both keep the server's picture order
                        // and are passed together to the picture layout.
                        pictureList.add(response.body().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        pictureThumbList.add(response.body().getPictures().get(i).getFile());
                    }
                s_mpl.set(pictureList,pictureThumbList);

                if(response.body().getReview_count() != null){
                    tv_ask_num.setText(response.body().getReview_count()+"人帮忙解答");
                }
                if (response.body().getLike_count() != null){
                    tv_zan.setText(response.body().getLike_count()+"人觉得很赞");
                }


                // With no liked flag the icon keeps its layout default.
                if(response.body().getLiked() != null)
                if(response.body().getLiked()){
                    like.setImageResource(R.drawable.zan);
                }else {
                    like.setImageResource(R.drawable.dianzan);
                }
                tv_num.setText(String.valueOf(response.body().getLike_count()));
                // The like handler is set only after the topic arrives, so a tap before that does
                // nothing; it passes the icon, the topic object and the count view to
                // toggle_like2.
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggle_like2(like, response.body(), tv_num);
                    }
                });

                response.body().getFollowed();
                Topic topic =  response.body();
            }

            @Override
            public void onFailure(Call<Topic> call, Throwable t) {

            }
        });


        // The comment icon posts a new top-level review on this topic.
        iv_ping.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {
                Log.e("--------->", "onClick");
                talkPopWindow = new TalkPopWindow(HelpAskDetails2Activity.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(final String message) {
                        if (isLogin) {
                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = message;
                            reViewPost.topic = topicId;
                            communityService.postReview(reViewPost).enqueue(application.new Callback<Review>() {
                                @Override
                                public void onResponseSuccess(Call<Review> call, Response<Review> response) {

                                    // Unlike replies, the review is added only after the server
                                    // answers, because the local entry copies the returned id,
                                    // which onLoadmore uses as a cursor.
                                    Review reply = new Review();
                                    reply.setUser_nickname(nickName);
                                    reply.setUser(myUserId);
                                    reply.setDate_added(ConstantUtils.getInstance().getyyMMdd());
                                    reply.setUser_avatar(user_avatar);
                                    reply.setId(response.body().getId());
                                    reply.setContent(message);
                                    // Index 0 puts the new review first.
                                    mList.add(0, reply);
                                    mAdapter.notifyDataSetChanged();

                                    showShortToast("评论成功");
                                }
                            });
                        } else {
                            Intent intent = new Intent(HelpAskDetails2Activity.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) v.getParent().getParent(), variation, 0);
                    }
                }, 1);
                // This pop-up is anchored to the screen's root view, while layout changes still
                // compute the offset against the icon's grandparent.
                talkPopWindow.pop(viewParent);
            }
        });

        // First page of reviews, loaded as a refresh.
        getListData(communityService,
                topicId,
                null);
    }

    /**
     * Loads one page of reviews; a null lastId marks a refresh, otherwise lastId is the id of the
     * last review already shown.
     */
    private void getListData(Services.CommunityService communityService, int topicId, String lastId) {
        final boolean refresh = lastId == null;
        communityService.topicReivews(topicId, lastId).enqueue(new retrofit2.Callback<List<Review>>() {
            @Override
            public void onResponse(Call<List<Review>> call, Response<List<Review>> response) {

                // A response without a body still ends the refresh or load animation.
                if (response.body() == null) {
                    spring_view.onFinishFreshAndLoad();
                    return;
                }

                if (response.body().size() == 0) {

                }
                // A non-empty first page replaces the whole list; a load-more page is appended.
                // An empty page leaves the list unchanged.
                if (refresh && response.body().size() > 0) {
                    mList.clear();
                }
                mList.addAll(response.body());
                mAdapter.notifyDataSetChanged();

                // Ends the header or footer animation on every completed response.
                spring_view.onFinishFreshAndLoad();


            }

            @Override
            public void onFailure(Call<List<Review>> call, Throwable t) {
                // A network failure leaves mList as it was.
                spring_view.onFinishFreshAndLoad();
                showShortToast("加载失败");
            }
        });
    }


}
