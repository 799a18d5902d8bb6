/*
 * Shows one forum topic with its reviews and lets the user review, reply, like, follow, favorite,
 * forward or delete it. onCreate reads the intent extras and the stored account, builds the views
 * and adapter, and then starts the Retrofit calls for the topic and the first page of reviews.
 * setData fills the header once topicInfo returns, and getListData fills mList on first load,
 * pull-to-refresh and load-more, paging by the last review's id. Posting goes through a
 * TalkPopWindow whose callback adds the new item to mList before the request is sent. EventBus
 * posts tell other screens about reads, new reviews, favorites and deletions.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.PostBean;
import com.sysavan.atl.atland.model.ReViewPost;
import com.sysavan.atl.atland.model.Reply;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.Review;
import com.sysavan.atl.atland.model.TagClass;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.eventbus.EventPinglun;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ConstantUtils;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MessagePicturesLayout;
import com.sysavan.atl.atland.view.TalkPopWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the avatar and the favorite icon share the switch in
 * onClick.
 */
public class ForumDetailsActivityTwo extends BaseActivity implements View.OnClickListener {

    public static String TOPIC_ID = "topic_id";

    private SpringView spring_view;

    /**
     * Topic returned by topicInfo. It stays null until that call succeeds, and the forward and
     * avatar handlers check for null before using it.
     */
    private Topic topic;

    /**
     * Read from the same "type" extra that onCreate also reads as a String into type_str. Android
     * returns the default for a getter whose type does not match the stored extra, so only one of
     * the two gets a real value. A value of 2 sends favorites to the hot-topic endpoint.
     */
    private int type;

    /**
     * Key handed to application.setDeleteMap after a successful delete. The value -1 skips that
     * call, and goXq always passes -1.
     */
    private int delete;



    /**
     * Reviews backing mAdapter. Locally posted reviews are inserted at index 0, and the last
     * element's id is the cursor for load-more.
     */
    private ArrayList<Review> mList = new ArrayList<>();


    private ListView mSuperRC;


    private ForumDetailsAdapter2 mAdapter;

    private boolean isTranslucentStatus = false;


    private CircleImageView imageView;


    private ImageView iv_btn_right;

    private TextView tv_username;

    private TextView tv_date;

    private TextView tv_content;

    private MessagePicturesLayout mLayout;

    private ImageView like;

    private TextView tv_zhuanfa, tv_pinglun, tv_dianzan;

    private ImageView iv_guanzhu;

    /**
     * Review count taken from the topic when setData runs.
     */
    private int pinglun_num;

    /**
     * ll_ping opens the new-review popup, and its grandparent view is also the offset target when
     * the auto-opened popup resizes.
     */
    private LinearLayout ll_zan, ll_ping;//点赞

    private View ll_zhuanfa;

    private LinearLayout s_ll;

    private TextView s_tv_content;

    private MessagePicturesLayout s_mpl;

    private boolean favorited;

    /**
     * Author id of the loaded topic, 0 until setData runs. The avatar click opens the profile only
     * when this is nonzero.
     */
    private int userId = 0;

    /**
     * Logged-in user's id from the Account preferences, or -1 when none is stored. When it equals
     * the topic author, the follow icon becomes a delete button.
     */
    private int myUserId = -1;

    private ImageWatcher vImageWatcher;

    /**
     * Author id from topicInfo. It is sent as "userid" when the name span built by
     * limitStringTo1402 is clicked.
     */
    private int TopUserID;  //楼主ID

    /**
     * The input popup most recently opened. Each entry point replaces it, and the onRefreshlayout
     * callbacks read this field to reach the current popup.
     */
    private TalkPopWindow talkPopWindow;

    /**
     * Root view inflated in onCreate. Popups are anchored to it.
     */
    private View viewParent;

    /**
     * Ensures the auto-opened comment popup appears at most once per activity instance.
     */
    private boolean isFistShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewParent = LayoutInflater.from(this).inflate(R.layout.activity_forum_details2, null);
        setContentView(viewParent);
        // type_id and MessageId drive the read mark in initData and the MsgBean in setData. "Id"
        // is the topic to load, and -1 means none was passed.
        type_id = getIntent().getIntExtra("type_id", 0);
        topicId = getIntent().getIntExtra("Id", -1);
        MessageId = getIntent().getIntExtra("MessageId", 0);
        type = getIntent().getIntExtra("type", 0);
        delete = getIntent().getIntExtra("delete", -1);
        favorited = getIntent().getBooleanExtra("favorited", false);
        type_str = getIntent().getStringExtra("type");
        data_type = getIntent().getIntExtra("data_type", 0);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));
        // The "Account" preferences hold the user id, avatar, login flag and nickname that this
        // screen reads.
        SharedPreferences sharedPreferences = getSharedPreferences("Account", 0);
        myUserId = sharedPreferences.getInt("userid", -1);
        user_avatar = sharedPreferences.getString("avatar", "");
        // The order matters. initView creates communityService and finds ll_ping and the header
        // views, and initAdapter and initData use both.
        initImageWatcher();
        initView();
        initAdapter();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when the screen was opened with the type string "评论", and only on the first
        // focus gain. isFistShow is cleared right away, so later focus changes skip this block.
        if (hasFocus && type_str != null && type_str.equals("评论") && isFistShow) {
            Handler handler = new Handler();
            // Handler.post moves building and showing the popup to a later message-loop turn
            // instead of doing it inside the focus callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    talkPopWindow = new TalkPopWindow(ForumDetailsActivityTwo.this, new TalkPopWindow.OnSendMessage() {
                        @Override
                        public void onSendMessage(String msg) {
                            // Builds a local Review with the user's nickname, today's date and the
                            // avatar, then puts it at index 0 so it shows at the top before the
                            // server answers. Its id is set from the response later.
                            Review reply = new Review();
                            if (isLogin) {
                                reply.setUser_nickname(nickName);
                                reply.setDate_added(ConstantUtils.getInstance().getyyMMdd());
                                reply.setUser_avatar(user_avatar);
                                reply.setContent(msg);
                                mList.add(0, reply);
                                mAdapter.notifyDataSetChanged();

                                ReViewPost reViewPost = new ReViewPost();
                                reViewPost.content = msg;
                                reViewPost.topic = topicId;
                                EventPinglun eventPinglun = new EventPinglun();
                                eventPinglun.setStr(String.valueOf(topicId));
                                // An EventPinglun of type "1" carrying the topic id announces a
                                // new review to subscribers.
                                eventPinglun.setType("1");
                                EventBus.getDefault().post(eventPinglun);
                                // Increments the displayed count by parsing the label. This relies
                                // on the label holding a plain integer, which setData provides
                                // from getReview_count.
                                tv_pinglun.setText(String.valueOf(Integer.parseInt(tv_pinglun.getText().toString()) + 1));
                                // Uses the application's inner Callback type, whose
                                // onResponseSuccess is overridden here. The local Review object
                                // captured above receives the server id.
                                communityService.postReview(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Review>() {
                                    @Override
                                    public void onResponseSuccess(Call<Review> call, Response<Review> response) {
                                        reply.setId(response.body().getId());
                                        showShortToast("评论成功");
                                    }
                                });
                            } else {
                                // When the user is not logged in, the typed message is dropped and
                                // the login screen opens instead. onResume picks up the new login
                                // state on return.
                                Intent intent = new Intent(ForumDetailsActivityTwo.this, MobileLoginActivity.class);
                                startActivity(intent);
                            }


                        }

                        @Override
                        public void onRefreshlayout(int variation, int containerHeight) {
                            Log.e("--------->", "onRefreshlayout");
                            // Passes the list, the container two levels above the comment button
                            // and the height change to the popup so it can offset the list.
                            talkPopWindow.calculateExternalOffset(mSuperRC, (View) ll_ping.getParent().getParent(), variation, 0);
                        }
                    }, 1);

                    talkPopWindow.pop(viewParent);
                }
            });
            isFistShow = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = sharedPreferences.getBoolean("is_Login", false);
        // Falls back to the literal "<null>" when no nickname is stored. Reviews and replies added
        // locally would carry that text.
        nickName = sharedPreferences.getString("nick_name", "<null>");
    }

    /**
     * Created in initView and used by every request except the delete, which builds its own
     * service instance.
     */
    private Services.CommunityService communityService;

    private SharedPreferences sharedPreferences;

    private boolean isLogin;

    private String nickName;

    private String user_avatar;

    private void initView() {
        // Must be created before initAdapter and initData, since both enqueue calls on it.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        sharedPreferences = getSharedPreferences("Account", 0);
        // Login state and nickname are read here and again in onResume, so a login made through
        // MobileLoginActivity is seen by this instance.
        isLogin = sharedPreferences.getBoolean("is_Login", false);
        nickName = sharedPreferences.getString("nick_name", "<null>");

        mSuperRC = (ListView) findViewById(R.id.super_rc);
        spring_view = findViewById(R.id.spring_view);
        ((TextView) findViewById(R.id.title)).setText("帖子详情");
        // data_type 2 switches the title to the question wording. 0 and 1 keep the post title.
        if (data_type != 0) {
            if (data_type == 1) {
                ((TextView) findViewById(R.id.title)).setText("帖子详情");
            } else if (data_type == 2) {
                ((TextView) findViewById(R.id.title)).setText("问题详情");
            }
        }
        // The right-hand header icon is the favorite toggle, and it is routed to onClick.
        iv_btn_right = findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);
        iv_btn_right.setOnClickListener(this);


        //设置下拉和上拉样式
        spring_view.setHeader(new DefaultHeader(this));
        spring_view.setFooter(new DefaultFooter(this));

        // Inflated into a ListView header so the topic body scrolls together with the reviews. It
        // is added here, before initAdapter calls setAdapter, which older ListView versions
        // require.
        View head_view = LayoutInflater.from(this).inflate(R.layout.head_view_forum, null);

        mSuperRC.addHeaderView(head_view);

        imageView = (CircleImageView) head_view.findViewById(R.id.civ);
        imageView.setOnClickListener(this);
        tv_username = (TextView) head_view.findViewById(R.id.tv_nickName);
        ll_zhuanfa = head_view.findViewById(R.id.ll_zhuanfa);

        ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding is possible only after topicInfo has loaded the topic. The whole
                // Topic object is passed as the "topic_bean" extra.
                if (topic != null) {
                    Intent intent = new Intent(ForumDetailsActivityTwo.this, ForwardTopicActivity.class);
                    intent.putExtra("topic_bean", topic);
                    startActivity(intent);
                }
            }
        });


        tv_date = (TextView) head_view.findViewById(R.id.tv_date);
        tv_content = (TextView) head_view.findViewById(R.id.tv_content);
        mLayout = (MessagePicturesLayout) head_view.findViewById(R.id.l_pictures);
        // The activity itself is registered as the picture grid's callback, the same as for the
        // source grid below.
        mLayout.setCallback(this);
        ll_zan = (LinearLayout) head_view.findViewById(R.id.ll_zan);
        ll_ping = (LinearLayout) head_view.findViewById(R.id.ll_ping);
        like = (ImageView) head_view.findViewById(R.id.iv_zan);
        iv_guanzhu = (ImageView) head_view.findViewById(R.id.iv_guanzhu);
        tv_zhuanfa = (TextView) head_view.findViewById(R.id.tv_zhuanfa);
        tv_pinglun = (TextView) head_view.findViewById(R.id.tv_pinglun);
        tv_dianzan = (TextView) head_view.findViewById(R.id.tv_dianzan);
        s_ll = (LinearLayout) head_view.findViewById(R.id.s_ll_zhuan);
        s_tv_content = (TextView) head_view.findViewById(R.id.s_tv_content);
        s_mpl = (MessagePicturesLayout) head_view.findViewById(R.id.s_mpl);
        s_mpl.setCallback(this);

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spring_view.setListener(new SpringView.OnFreshListener() {


            @Override
            public void onRefresh() {
                // A refresh requests the first page with a null cursor. That null lets getListData
                // clear the list when the page is non-empty.
                getListData(communityService, topicId, null);
            }

            @Override
            public void onLoadmore() {
                // The cursor is the id of the last review held. For example, if that id is 57,
                // then "57" is sent as lastId 300 ms later. With an empty list there is no cursor,
                // so the spinner stops at once.
                if (mList.size() != 0) {
                    final int lastId = mList.get(mList.size() - 1).getId();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getListData(communityService, topicId, lastId + "");
                        }
                    }, 300);
                } else {
                    spring_view.onFinishFreshAndLoad();
                }

            }
        });


    }


    /**
     * Builds a clickable SpannableString from summerize1 followed by summerize2, using position
     * lists from Utils.getConInfo computed over the joined text. The prefix range links to the
     * author's profile. Pairs from keys 5 and 6 become topic links, and each position in key 4
     * marks a four-character image link to the URL in strs at the same index. The result is set on
     * textView with link handling enabled.
     */
    public void limitStringTo1402(String summerize1, String summerize2, TextView textView, List<String> strs, View.OnClickListener onClickListener) {
        String summerize = summerize1 + summerize2;
        final int end0 = summerize1.length();
        // Keys 0 to 8 map to lists of character offsets in summerize. All offsets refer to the
        // joined string, so the spans line up even when summerize1 is non-empty.
        Map<Integer, List<Integer>> stringListMap = (Map<Integer, List<Integer>>) Utils.getConInfo(summerize);
        List<Integer> phoneList = stringListMap.get(0);  //正则后的电话号码
        List<Integer> urlList = stringListMap.get(1);   //正则后的URl地址
        final List<Integer> jingStartList = stringListMap.get(2);   //#号  开始位置
        final List<Integer> jingEndList = stringListMap.get(3);   //#号  结束位置
        List<Integer> tupianList = stringListMap.get(4);   //图片
        List<Integer> jingOne = stringListMap.get(5);   //#号  开始位置
        List<Integer> jingTwo = stringListMap.get(6);   //#号  结束位置
        List<Integer> maoStartList = stringListMap.get(7);   //@号  开始位置
        List<Integer> maoEndList = stringListMap.get(8);    //@号  结束位置
        long l = System.currentTimeMillis();
        if (textView != null) {
            textView.getWidth();
            SpannableString spannableStringBuilder = new SpannableString(summerize);
            // Topic spans are applied only when both lists are non-empty and equal in size, so
            // every start has an end.
            if (jingOne.size() > 0 && jingTwo.size() > 0 && jingOne.size() == jingTwo.size()) {
                for (int i = 0; i < jingOne.size(); i++) {
                    final int finalI = i;
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(ForumDetailsActivityTwo.this, HotTopicsDetailsListActivity.class);
                            // The link text comes from the key 2 and 3 lists at the same index and
                            // skips the character at the start offset. For example, with start 3
                            // and end 8 in "abc#tag1#", the name is "tag1".
                            String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                            intent.putExtra("nick_name", nickName);
                            startActivity(intent);
                        }


                    }, jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Each image span covers four characters from its offset. The offset plus 4 must fall
            // within the text, because setSpan rejects ranges past the end.
            if (tupianList.size() > 0) {
                for (int i = 0; i < tupianList.size(); i++) {
                    final int finalI = i;
                    Log.i("TAG", "aaa" + "文本:" + spannableStringBuilder.toString());
                    Log.i("TAG", "size:" + spannableStringBuilder.length());
                    Log.i("TAG", "sizea:" + String.valueOf(tupianList.get(i)));
                    Log.i("TAG", "sizeb:" + String.valueOf(tupianList.get(i)) + 4);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View widget) {
                            // The i-th marker opens the i-th URL in strs, and only when that entry
                            // exists and is non-null. In setData, strs holds the topic's first
                            // picture for a forward, followed by the pictures of the forwarding
                            // chain.
                            if (strs != null && strs.size() > finalI && strs.get(finalI) != null && strs.size() > 0) {
                                ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(strs.get(finalI), "", "", 0, 0);
                                List<ImagePopwInfoBean> listPop = new ArrayList<>();
                                listPop.add(imagePopwInfoBean);
                                Log.i("TAG", "查看图片:" + strs.get(finalI));
                                // Shows a one-image popup over the root view, starting at index 0.
                                ImagePopView.showImagePopw(ForumDetailsActivityTwo.this, viewParent, listPop, 0);
                            }
                        }


                    }, tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The prefix span covers summerize1. setData passes an empty prefix, which makes end0
            // 0 and the range empty.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#7699BF"));
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(ForumDetailsActivityTwo.this, UserDetailActivity.class);
                    String nickName = summerize.substring(0, end0);
                    intent.putExtra("nick_name", nickName);
                    intent.putExtra("userid", TopUserID);
                    startActivity(intent);
                }
            }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableStringBuilder);
            // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the spans
            // are drawn but cannot be clicked.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - l));
        }
    }


    /**
     * Lays the text out at the given width with the view's paint. It returns -1 when the text fits
     * in maxLine lines. Otherwise it returns the index of the last character on line maxLine,
     * counting lines from 1. Example: with maxLine 2, if the third line starts at offset 40, the
     * result is 39.
     */
    public static int getLastCharIndexForLimitTextView(TextView textView, String originString,
                                                       int availableTextViewWidth, int maxLine) {
        int lastCharIndex = -1;

        Log.i("Alex", "宽度是" + availableTextViewWidth);

        TextPaint textViewPaint = textView.getPaint();

        StaticLayout staticLayout = new StaticLayout(originString, textViewPaint, availableTextViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (staticLayout.getLineCount() > maxLine) {   //check if it requires to maximize and add ellipse
            int subLineStartIndex = staticLayout.getLineStart(maxLine);
            lastCharIndex = subLineStartIndex - 1;
        }


        return lastCharIndex;
    }

    /**
     * Topic id from the "Id" extra, or -1 when it is missing. putTopicFavorited refuses -1.
     */
    private int topicId;

    /**
     * Message id from the intent. It is marked read when type_id is positive, and it is posted in
     * a MsgBean once the topic loads.
     */
    private int MessageId;

    /**
     * Wires three popup entry points: replying to a review, replying to a reply, and writing a new
     * top-level review from ll_ping. Each one adds the item to mList locally, refreshes the
     * adapter and then posts it.
     */
    private void initAdapter() {
        mAdapter = new ForumDetailsAdapter2(this, mList);
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(final View v) {
                Log.e("--------->", "onClick");
                //点击回复
                talkPopWindow = new TalkPopWindow(ForumDetailsActivityTwo.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        if (isLogin) {
                            // The adapter must tag the reply button with the review's index in
                            // mList as an Integer. The cast unboxes that tag.
                            int _position = (int) v.getTag();
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(msg);
                            // Appends the reply to that review's replies list locally, so the list
                            // must be non-null. The request then carries the review's id.
                            mList.get(_position).getReplies().add(reply);
                            mAdapter.notifyDataSetChanged();

                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = msg;
                            reViewPost.review = mList.get(_position).getId();
                            communityService.postReply(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Reply>() {
                                @Override
                                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                                    showShortToast("评论成功");
                                }
                            });
                        } else {
                            Intent intent = new Intent(ForumDetailsActivityTwo.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }


                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        // The grandparent of the tapped button is both the offset target and the
                        // popup anchor.
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) v.getParent().getParent(), variation, 0);
                    }
                }, 1);

                talkPopWindow.pop((View) v.getParent().getParent());
            }
        });


        mAdapter.setOnReClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                Log.e("--------->", "onClick");
                //点击评论
                final TagClass tagClass = (TagClass) v.getTag();
                final View view = tagClass.view;
                talkPopWindow = new TalkPopWindow(ForumDetailsActivityTwo.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        if (isLogin) {
                            int _position = tagClass.position;
                            int listPo = tagClass.listPo;
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(msg);
                            // The new reply is addressed to the nickname of the reply it answers.
                            reply.setTouser_nickname(mList.get(_position).getReplies().get(listPo).getUser_nickname());
                            //避免传空值
                            reply.setTo_reply(-1);
                            mList.get(_position).getReplies().add(reply);
                            mAdapter.notifyDataSetChanged();

                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = msg;
                            reViewPost.review = mList.get(_position).getId();
                            // The server receives the id of the answered reply as
                            // to_reply, while the local copy keeps -1.
                            reViewPost.to_reply = mList.get(_position).getReplies().get(listPo).getId();
                            communityService.postReply(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Reply>() {
                                @Override
                                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                                    showShortToast("评论成功");
                                }
                            });
                        } else {
                            Intent intent = new Intent(ForumDetailsActivityTwo.this, MobileLoginActivity.class);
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


        // Set after the header view was added in initView.
        mSuperRC.setAdapter(mAdapter);

        //点击评论的回调
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(final View v) {
                Log.e("--------->", "onClick");
                // Same flow as the auto-opened popup in onWindowFocusChanged. The popup is
                // anchored to the root view, while the offset uses the button's grandparent.
                talkPopWindow = new TalkPopWindow(ForumDetailsActivityTwo.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        // Created outside the login check and captured by the response callback,
                        // which fills in its id.
                        Review reply = new Review();
                        if (isLogin) {
                            reply.setUser_nickname(nickName);
                            reply.setDate_added(ConstantUtils.getInstance().getyyMMdd());
                            reply.setUser_avatar(user_avatar);
                            reply.setContent(msg);
                            mList.add(0, reply);
                            mAdapter.notifyDataSetChanged();

                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = msg;
                            reViewPost.topic = topicId;
                            EventPinglun eventPinglun = new EventPinglun();
                            eventPinglun.setStr(String.valueOf(topicId));
                            eventPinglun.setType("1");
                            EventBus.getDefault().post(eventPinglun);
                            tv_pinglun.setText(String.valueOf(Integer.parseInt(tv_pinglun.getText().toString()) + 1));
                            communityService.postReview(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Review>() {
                                @Override
                                public void onResponseSuccess(Call<Review> call, Response<Review> response) {
                                    reply.setId(response.body().getId());
                                    showShortToast("评论成功");
                                }
                            });
                        } else {
                            Intent intent = new Intent(ForumDetailsActivityTwo.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) v.getParent().getParent(), variation, 0);
                    }
                }, 1);

                talkPopWindow.pop(viewParent);
            }
        });
    }

    /**
     * Starts up to three independent requests: topic info, an optional read mark and the first
     * review page. Their completion order is not fixed. setData runs only for a non-null topic
     * body, and a failed topic call leaves the header unfilled.
     */
    private void initData() {
        Log.i("TAG", "类型1");
        communityService.topicInfo(topicId).enqueue(new Callback<Topic>() {
            @Override
            public void onResponse(Call<Topic> call, Response<Topic> response) {
                topic = response.body();
                if (topic != null) {
                    TopUserID = response.body().getUser();
                    setData(topic);
                }
            }

            @Override
            public void onFailure(Call<Topic> call, Throwable t) {
            }
        });
        // A positive type_id means the screen was opened from a message. updateRead marks that
        // message read under the given category.
        if (type_id > 0) {
            updateRead(MessageId, type_id);
        }
        getListData(communityService, topicId, null);

    }

    /**
     * Fire-and-forget: both callbacks are empty, so the result is ignored.
     */
    private void updateRead(int id, int category) {
        PostBean postBean = new PostBean();
        postBean.setId(id);
        postBean.setCategory(category);
        communityService.updateRead(postBean).enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {

            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {

            }
        });
    }


    /**
     * Posts a MsgBean of type 0 with MessageId first, then fills every header view from the topic.
     */
    private void setData(final Topic topic) {
        MsgBean msgBean = new MsgBean();
        msgBean.setType(0);
        msgBean.setMessageID(MessageId);
        EventBus.getDefault().post(msgBean);
        if (topic.getContent() != null) {
            if (topic.getContent().length() > 0) {
                // The content is rendered twice. The setText below runs now with
                // Utils.getTopicText. Ten milliseconds later this runnable replaces it with the
                // limitStringTo1402 output, which adds the forwarding chain and clickable spans.
                tv_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        StringBuffer addStr = new StringBuffer();
                        List<String> urlStr = new ArrayList<>();
                        // For a forward, the topic's own first picture becomes the first
                        // image-link target.
                        if (topic.getSource() != null) {
                            if (topic.getPictures() != null && topic.getPictures().size() > 0)
                                urlStr.add(topic.getPictures().get(0).getFile());
                        }
                        // Each forwarding-chain entry is appended as "//@name:content". Two
                        // entries A "hi" and B "yo" give "//@A:hi//@B:yo". Their pictures are
                        // added to urlStr in the same order.
                        if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                            List<Topic.Others> others_bean = topic.getOthers();
                            for (int i = 0; i < others_bean.size(); i++) {
                                addStr.append("//");
                                addStr.append("@" + others_bean.get(i).getNick_name() + ":");
                                addStr.append(others_bean.get(i).getContent());
                                if (others_bean.get(i).getPicture() != null && others_bean.get(i).getPicture().length() > 0)
                                    urlStr.add(others_bean.get(i).getPicture());
                            }
                        }

                        limitStringTo1402("", topic.getContent() + addStr.toString(), tv_content, urlStr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });


                    }
                }, 10);
                tv_content.setText(Utils.getTopicText(this, topic.getContent()));
                tv_content.setVisibility(View.VISIBLE);
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }

        tv_username.setText(topic.getUser_nickname());
        // Keeps only the first 10 characters of a longer value. Shorter values, including null,
        // are shown as they are.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 10) {
            tv_date.setText(topic.getDate_added().substring(0, 10));
        } else {
            tv_date.setText(topic.getDate_added());
        }

        SysUtils.loadImage(imageView, topic.getUser_avatar());


        userId = topic.getUser();

        List<String> pictures = new ArrayList<>();
        List<String> pictures_big = new ArrayList<>();
        if (topic.getPictures() != null) {
            for (int i = 0; i < topic.getPictures().size(); i++) {
                // Each thumbnail URL gets a resize query asking for a 200 by 200 fill. The
                // full-size URL sits at the same index in pictures_big.
                pictures.add(topic.getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                pictures_big.add(topic.getPictures().get(i).getFile());
            }
        }

        // A null liked flag leaves the layout's default icon.
        if (topic.getLiked() != null) {
            if (topic.getLiked()) {
                like.setImageResource(R.drawable.zan);
            } else {
                like.setImageResource(R.drawable.dianzan);
            }
        }
        // The topic's own picture grid is shown only for non-forwards. Forwards show the source's
        // pictures in s_mpl instead.
        if (topic.getSource() == null) {
            mLayout.set(pictures, pictures_big);
        }
        tv_dianzan.setText(topic.getLike_count() + "");
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates the like toggle with the icon, the topic and the count label.
                toggle_likec(like, topic, tv_dianzan);
            }
        });

        boolean followed = topic.getFollowed();
        // The null check comes before the Integer is unboxed for comparison. The author sees a
        // delete icon, and everyone else sees the followed or not-followed icon.
        if (topic.getUser() != null && topic.getUser() == myUserId) {
            iv_guanzhu.setImageResource(R.drawable.delete);
        } else if (followed) {
            iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
        } else {
            iv_guanzhu.setImageResource(R.drawable.guanzhu);
        }
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same author test as the icon: the author gets the delete dialog, and
                // anyone else goes to putFollowedc.
                if (topic.getUser() != null && myUserId == topic.getUser()) {
                    showDialog();
                } else {
                    putFollowedc(iv_guanzhu, topic);
                }

            }

            // Builds a confirm dialog. Confirming sends deleteTieZi with the topic id, and
            // cancelling only dismisses it.
            void showDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForumDetailsActivityTwo.this, R.style.transparentDialog);

                final AlertDialog dialog = builder.create();
                View contentView = LayoutInflater.from(ForumDetailsActivityTwo.this).inflate(R.layout.dialog_delete, null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除
                        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                        TopicPost topicPost = new TopicPost();
                        topicPost.setId(topic.getId());
                        communityService.deleteTieZi(topicPost).enqueue(Objects.requireNonNull(application).new Callback<TopicPost>() {
                            @Override
                            public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {
                                // The delete counts as done only when the response carries visible
                                // explicitly false. Then MsgBean carries the topic id, the delete
                                // map is marked if a key was given, and the activity finishes.
                                if (response.body().isVisible() != null && !response.body().isVisible()) {
                                    MsgBean msgBean = new MsgBean();
                                    msgBean.setTopID(topic.getId());
                                    EventBus.getDefault().post(msgBean);
                                    showShortToast("删除成功");
                                    if (delete != -1) {
                                        application.setDeleteMap(delete, true);
                                    }
                                    finish();
                                } else {
                                    showShortToast("删除失败");
                                }
                                dialog.dismiss();
                            }
                        });

                    }
                });
                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        dialog.dismiss();
                    }
                });
                // Touches outside the dialog do not close it, and the content view is set with
                // zero padding.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });


        tv_zhuanfa.setText(topic.getForward_count() + "");
        pinglun_num = topic.getReview_count();
        tv_pinglun.setText(topic.getReview_count() + "");
        // The favorite icon follows the topic's own flag, not the "favorited" intent extra.
        if (topic.getFavorited()) {
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }
        // A forward shows the source box. Its text and its pictures are filled independently, and
        // taps anywhere in the box open the source topic.
        if (topic.getSource() != null) {
            s_ll.setVisibility(View.VISIBLE);
            if (topic.getSource().getUser_nickname() != null && topic.getSource().getContent() != null) {
                List<CharSequence> list = Utils.getTopicTextList(topic.getSource().getContent());
                final String str_content = topic.getSource().getContent();
                // Content shorter than 105 characters is rendered as HTML, with the nickname and
                // the middle part of getTopicTextList colored. Each part is HTML-encoded, so
                // markup typed by users appears as literal text. The list must have at least three
                // elements.
                if (str_content.length() < 105) {
                    s_tv_content.setText(Html.fromHtml("<font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(topic.getSource().getUser_nickname())) + "</font>" + "</font><font color='#000000'> : " + TextUtils.htmlEncode(String.valueOf(list.get(0))) + "</font><font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(list.get(1))) + "</font><font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(list.get(2))) + "</font>"));

                } else {
                    // Longer content is cut to 100 characters, followed by "..." and the "全文"
                    // marker. A 150-character source therefore shows 105 characters, while a
                    // 104-character source is shown in full above.
                    String new_string2 = str_content.substring(0, 100);

                    SpannableStringBuilder builder = new SpannableStringBuilder(new_string2);
                    SpannableString spannableString2 = new SpannableString("...");
                    SpannableString spannableString = new SpannableString("全文");

                    builder.append(spannableString2);
                    builder.append(spannableString);
                    if (topic.getSource().getUser_nickname() != null) {
                        s_tv_content.setText(Utils.getTopicText2(topic.getSource().getUser_nickname(), this, builder.toString()));
                    } else {
                        s_tv_content.setText(Utils.getTopicText(this, builder.toString()));
                    }
                }
                s_tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goXq(topic.getSource().getId(), false);
                    }
                });
            }
            if (topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
                List<String> picture_small = new ArrayList<>();
                List<String> picture_big = new ArrayList<>();
                for (int i = 0; i < topic.getSource().getPictures().size(); i++) {
                    picture_small.add(topic.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    picture_big.add(topic.getSource().getPictures().get(i).getFile());
                }
                s_mpl.set(picture_small, picture_big);
            }
            s_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goXq(topic.getSource().getId(), false);
                }
            });

        } else if (topic.getSource() == null && topic.isSource_deleted()) {
            s_tv_content.setText("该帖已删除");
        } else if (topic.getSource() == null && !topic.isSource_deleted()) {
            s_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 获取帖子评论列表
     *
     * @param communityService 请求使用的接口
     * @param topicId          帖子id
     * @param lastId           上一页最后一条评论的id，首次加载为null
     */
    private void getListData(final Services.CommunityService communityService, int topicId, String lastId) {
        communityService.topicReivews(topicId, lastId).enqueue(new Callback<List<Review>>() {
            @Override
            public void onResponse(Call<List<Review>> call, Response<List<Review>> response) {
                // Retrofit gives a null body for unsuccessful responses. The spinner still has to
                // stop so that the next pull works.
                if (response.body() == null) {
                    spring_view.onFinishFreshAndLoad();
                    return;
                }
                // A non-empty first page clears the list before adding. A load-more appends its
                // page, and an empty page leaves the current list untouched.
                if (lastId == null && response.body() != null && response.body().size() > 0) {
                    mList.clear();
                }
                mList.addAll(response.body());
                mAdapter.notifyDataSetChanged();
                spring_view.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(Call<List<Review>> call, Throwable t) {
                spring_view.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * From the "type_id" extra. Only positive values trigger updateRead, which uses it as the
     * category.
     */
    private int type_id;

    /**
     * Compared with "评论" to auto-open the comment popup.
     */
    private String type_str;

    /**
     * Selects the title wording in initView.
     */
    private int data_type;

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on every click, and the matching case fills it in.
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.civ:
                // Opens the author's profile only after the topic has loaded with a non-null user
                // and userId has been set.
                if (topic != null && topic.getUser() != null && userId != 0) {
                    intent.setClass(this, UserDetailActivity.class);
                    intent.putExtra("userid", userId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_btn_right:
                putTopicFavorited();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the topic id and lets the response's isFavorited decide the icon and toast. type 2
     * uses the hot-topic endpoint and posts nothing. Other types post an EventPinglun of type "2"
     * carrying the new favorite state, so list screens can update.
     */
    private void putTopicFavorited() {
        if (topicId != -1) {
            Topic topic = new Topic();
            topic.setId(topicId);
            if (type == 2) {
                communityService.putHotTopicFavorited(topic).enqueue(Objects.requireNonNull(application).new Callback<College>() {
                    @Override
                    public void onResponseSuccess(Call<College> call, Response<College> response) {
                        if (response.body() != null) {
                            if (response.body().isFavorited()) {
                                iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
                                showShortToast("收藏成功");
                            } else {
                                iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
                                showShortToast("取消收藏");
                            }
                        }
                    }
                });
            } else {
                communityService.putTopicFavorited(topic).enqueue(Objects.requireNonNull(application).new Callback<College>() {
                    @Override
                    public void onResponseSuccess(Call<College> call, Response<College> response) {
                        if (response.body() != null) {
                            if (response.body().isFavorited()) {
                                iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
                                EventPinglun eventPinglun = new EventPinglun();
                                eventPinglun.setStr(String.valueOf(topicId));
                                eventPinglun.setType("2");
                                eventPinglun.setFavorite(true);
                                EventBus.getDefault().post(eventPinglun);
                                showShortToast("收藏成功");
                            } else {
                                iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
                                EventPinglun eventPinglun = new EventPinglun();
                                eventPinglun.setStr(String.valueOf(topicId));
                                eventPinglun.setType("2");
                                eventPinglun.setFavorite(false);
                                EventBus.getDefault().post(eventPinglun);
                                showShortToast("取消收藏");
                            }
                        }
                    }
                });

            }
        } else {
            showShortToast("暂时无法点赞");
        }

    }

    /**
     * Opens another instance of this same activity for the given topic id. It passes delete -1 so
     * that a delete there does not touch the delete map. Every caller here passes false for
     * isFavorited.
     */
    private void goXq(int id, boolean isFavorited) {
        Intent intent = new Intent(ForumDetailsActivityTwo.this, ForumDetailsActivityTwo.class);
        intent.putExtra("Id", id);
        intent.putExtra("delete", -1);
        intent.putExtra("favorited", isFavorited);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(true);
    }
}
