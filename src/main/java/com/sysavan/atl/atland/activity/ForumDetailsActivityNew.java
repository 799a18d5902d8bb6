/*
 * Shows one forum topic and its reviews. topicInfo loads the topic into a header view placed above
 * a ListView, while topicReivews loads pages of reviews into mList, which ForumDetailsAdapter2
 * renders. Pull-to-refresh reloads the first page, and load-more asks for the page after the last
 * review's id. A review or reply typed into a TalkPopWindow is added to mList and the counters at
 * once, then sent to the server; the login flag read from the "Account" preferences decides
 * between posting and opening MobileLoginActivity. The screen also toggles the favorite, deletes
 * the user's own topic, and reports comment, favorite, message and deletion changes over EventBus.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.sysavan.atl.atland.model.Picture;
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
import retrofit2.Response;

/**
 * Handles clicks on the author avatar and the right toolbar button through onClick below. Both
 * picture layouts in the header also get this activity as their callback.
 */
public class ForumDetailsActivityNew extends BaseActivity implements View.OnClickListener {

    public  static  String TOPIC_ID = "topic_id";

    /**
     * Set in initView from the "Account" preferences and read again in onResume. The login flag
     * and nickname are therefore refreshed when the user comes back, for example from
     * MobileLoginActivity.
     */
    private SharedPreferences sharedPreferences;
    private CircleImageView imageView;
    private ImageView like;
    /**
     * Backs the adapter. A newly posted review goes in at index 0, load-more appends, and the last
     * element's id is the cursor for the next page.
     */
    private ArrayList<Review> mList = new ArrayList<>();
    private ForumDetailsAdapter2 mAdapter;
    private ImageView iv_guanzhu;
    private TextView tv_dianzan, tv_zhuanfa, tv_pinglun, tv_content, s_tv_content, tv_date, tv_username;
    /**
     * The s_ prefixed views belong to the embedded block that shows topic.getSource(), the topic
     * this one forwards.
     */
    private MessagePicturesLayout mLayout, s_mpl;
    private Services.CommunityService communityService;
    private boolean isTranslucentStatus = false;
    //用户id
    private int userId = 0;
    //是否登录
    private boolean isLogin;
    //用户昵称
    private String nickName;
    /**
     * Root of the inflated layout. It serves as the popup anchor for the comment input and the
     * image viewer.
     */
    private View viewParent;
    private View ll_zhuanfa;
    /* 判断页面是否是第一次显示
     *
     * */
    private boolean isFistShow = true;
    //评论的类型
    private String type_str;
    private SpringView spring_view;
    /**
     * Author id from topicInfo. The name span click in limitStringTo1402 passes it to
     * UserDetailActivity.
     */
    private int TopUserID;
    //自己的userid
    private int myUserId = -1;
    private LinearLayout ll_ping, ll_zan, s_ll;
    private TalkPopWindow talkPopWindow;
    private String user_avatar;
    private int pinglun_num;
    /**
     * Intent extra that defaults to -1. When it is not -1, a successful deletion passes it to
     * application.setDeleteMap before the screen finishes.
     */
    private int delete;
    private boolean favorited;
    private ListView mSuperRC;
    /**
     * Defaults to -1 when the "Id" extra is missing, and putTopicFavorited refuses to run with
     * that value.
     */
    private int topicId;
    private int MessageId;
    /**
     * When it is 2, favoriting goes to putHotTopicFavorited instead of putTopicFavorited.
     */
    private int type;
    private ImageView iv_btn_right;
    /**
     * Null until the topicInfo response arrives. The forward and avatar click handlers check it,
     * so clicks made earlier are ignored.
     */
    private Topic topic;
    private ImageWatcher vImageWatcher;
     /*
    //type_id为走消息过来的,分类
     */
    private int type_id = 0;


    //data_type 0 的为 类型为热门话题或者是帖子   1的话为 帖子    2的话为问题
    private int data_type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read before initView, because initView already uses data_type to pick the
        // title.
        super.onCreate(savedInstanceState);
        viewParent = LayoutInflater.from(this).inflate(R.layout.activity_forum_details2, null);
        setContentView(viewParent);
        type_id = getIntent().getIntExtra("type_id", 0);
        topicId = getIntent().getIntExtra("Id", -1);
        //messageId是为了更新消息状态
        MessageId = getIntent().getIntExtra("MessageId", 0);
        type = getIntent().getIntExtra("type", 0);
        delete = getIntent().getIntExtra("delete", -1);
        favorited = getIntent().getBooleanExtra("favorited", false);
        // The same "type" key is also read as an int above. A Bundle returns a value only for the
        // stored type, so one of the two reads falls back to its default of 0 or null.
        type_str = getIntent().getStringExtra("type");
        data_type = getIntent().getIntExtra("data_type", 0);
//默认状态栏的颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));
        // This local shadows the field of the same name. It is used here only for the user id and
        // avatar; initView assigns the field itself.
        SharedPreferences sharedPreferences = getSharedPreferences("Account", Context.MODE_PRIVATE);
        myUserId = sharedPreferences.getInt("userid", -1);
        user_avatar = sharedPreferences.getString("avatar", "");
        //查看多张图片
        initImageWatcher();
        // Order matters: initView creates communityService and the header views, initAdapter then
        // wires ll_ping and mSuperRC, and initData needs both the service and mAdapter.
        initView();
        initAdapter();
        initData();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Opens the comment input automatically when the screen was started with the "评论"
        // (comment) type string. This happens only after the window has focus and only on the
        // first such focus.
        if (hasFocus) {
            if (type_str != null) {
                if (type_str.equals("评论")) {
                    if (isFistShow) {
                        // Posting the runnable shows the popup on a later message-loop turn, not
                        // inside the focus callback itself.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                talkPopWindow = new TalkPopWindow(ForumDetailsActivityNew.this, new TalkPopWindow.OnSendMessage() {
                                    @Override
                                    public void onSendMessage(String msg) {
                                        // Mirrors the header comment button handler in
                                        // initAdapter. It builds a local review, puts it at the
                                        // top of the list, posts the change, then sends the
                                        // request.
                                        final Review reply = new Review();
                                        if (isLogin) {
                                            reply.setUser_nickname(nickName);
                                            reply.setDate_added(ConstantUtils.getInstance().getyyMMdd());
                                            reply.setUser_avatar(user_avatar);
                                            reply.setContent(msg);
                                            // Optimistic insert made before the server answers.
                                            // The review has no id until onResponseSuccess copies
                                            // it from the response.
                                            mList.add(0, reply);
                                            mAdapter.notifyDataSetChanged();
                                            ReViewPost reViewPost = new ReViewPost();
                                            reViewPost.content = msg;
                                            reViewPost.topic = topicId;
                                            //刷新emventbus
                                            EventPinglun eventPinglun = new EventPinglun();
                                            eventPinglun.setStr(String.valueOf(topicId));
                                            eventPinglun.setType("1");
                                            // EventPinglun with type "1" carries the topic id as a
                                            // string, so subscribers can find the topic whose
                                            // comment count changed.
                                            EventBus.getDefault().post(eventPinglun);
                                            // Adds one to the number shown in the label, which
                                            // setData filled from getReview_count. For example,
                                            // "7" becomes "8".
                                            tv_pinglun.setText(String.valueOf(Integer.parseInt(tv_pinglun.getText().toString()) + 1));
                                            // The application's inner Callback class calls
                                            // onResponseSuccess. The toast and the id update
                                            // therefore happen only there.
                                            communityService.postReview(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Review>() {
                                                @Override
                                                public void onResponseSuccess(Call<Review> call, Response<Review> response) {
                                                    reply.setId(response.body().getId());
                                                    showShortToast("评论成功");
                                                }
                                            });
                                        } else {
                                            Intent intent = new Intent(ForumDetailsActivityNew.this, MobileLoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onRefreshlayout(int variation, int containerHeight) {

                                        Log.e("--------->", "onRefreshlayout");
                                        // Passes the list, the header comment row's grandparent
                                        // and the height change to the popup, so it can compute
                                        // its offset against those views.
                                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) ll_ping.getParent().getParent(), variation, 0);
                                    }
                                }, 1);
                                talkPopWindow.pop(viewParent);

                            }

                        });
                        //为了打开软键盘只会第一次进入页面有打开软键盘
                        isFistShow = false;
                    }

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is assigned in initView during onCreate, which runs before the first onResume.
        if (sharedPreferences != null) {
            isLogin = sharedPreferences.getBoolean("is_Login", false);
            nickName = sharedPreferences.getString("nick_name", "<null>");
        }
    }

    private void initView() {
        // The single service instance used for every request on this screen except deletion.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        sharedPreferences = getSharedPreferences("Account", Context.MODE_PRIVATE);
        isLogin = sharedPreferences.getBoolean("is_Login", false);
        nickName = sharedPreferences.getString("nick_name", "<null>");
        mSuperRC = (ListView) findViewById(R.id.super_rc);
        spring_view = (SpringView) findViewById(R.id.spring_view);
        ((TextView) findViewById(R.id.title)).setText("帖子详情");

        // Overrides the default title by data_type: 1 keeps the post title and 2 switches to the
        // question title. Other values leave it unchanged.
        if (data_type != 0) {
            if (data_type == 1) {
                ((TextView) findViewById(R.id.title)).setText("帖子详情");
            } else if (data_type == 2) {
                ((TextView) findViewById(R.id.title)).setText("问题详情");
            }
        }

        iv_btn_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);
        iv_btn_right.setOnClickListener(this);
        spring_view.setHeader(new DefaultHeader(this));
        spring_view.setFooter(new DefaultFooter(this));
        //设置HeaderView
        final View head_view = LayoutInflater.from(this).inflate(R.layout.head_view_forum, null);
        // The header is added before setAdapter is called in initAdapter. On older ListView
        // versions, addHeaderView must come before setAdapter.
        mSuperRC.addHeaderView(head_view);
        imageView = (CircleImageView) head_view.findViewById(R.id.civ);
        imageView.setOnClickListener(this);
        tv_username = (TextView) head_view.findViewById(R.id.tv_nickName);
        //点击转发
        ll_zhuanfa = head_view.findViewById(R.id.ll_zhuanfa);
        ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before topicInfo has answered, topic is null and the forward tap does nothing.
                if (topic != null) {
                    Intent intent = new Intent(ForumDetailsActivityNew.this, ForwardTopicActivity.class);
                    intent.putExtra("topic_bean", topic);
                    startActivity(intent);
                }
            }
        });
        tv_date = (TextView) head_view.findViewById(R.id.tv_date);
        tv_content = (TextView) head_view.findViewById(R.id.tv_content);
        mLayout = (MessagePicturesLayout) head_view.findViewById(R.id.l_pictures);
        // Both picture grids report to this activity: mLayout for the topic's own pictures and
        // s_mpl for the forwarded source's pictures.
        mLayout.setCallback(this);
        //点赞的点击事件
        ll_zan = (LinearLayout) head_view.findViewById(R.id.ll_zan);
        //评论的点击事件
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
        // 左边返回
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉刷新和上拉加载
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A null cursor asks for the first page. getListData replaces mList with it if it
                // is non-empty.
                getListData(communityService, topicId, null);
            }

            @Override
            public void onLoadmore() {
                // Load-more starts only when reviews are already shown, and continues after the
                // last one's id. With an empty list nothing is requested and the footer is
                // released at once.
                if(mList.size()!=0) {
                    // The id is read now, when the load-more gesture fires, and captured for the
                    // request that runs 300 ms later.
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
     * 显示带有超链接的
     *
     * @param summerize1
     * @param summerize2
     * @param textView
     */
    public void limitStringTo1402(final String summerize1, final String summerize2, final TextView textView, final List<String> urlStr, View.OnClickListener listene) {
        // summerize1 is a prefix made clickable as a user name over [0, end0). setData passes "",
        // so end0 is 0 and that range is empty.
        final String summerize = summerize1 + summerize2;
        final int end0 = summerize1.length();
        // getConInfo returns index lists by key. Keys 5 and 6 are the start and end offsets of
        // topic link spans. Keys 2 and 3 bound the topic name that is extracted on click. Key 4
        // holds the start offset of each image link.
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> list = integerListMap.get(0);
        final List<Integer> list1 = integerListMap.get(1);

        final List<Integer> jingStartList = integerListMap.get(2);

        final List<Integer> jingEndList = integerListMap.get(3);
        //tupianList  为图片链接的位置
        final List<Integer> tupianList = integerListMap.get(4);

        //jingOne、jingTwo 为话题链接的起止位置
        final List<Integer> jingOne = integerListMap.get(5);
        final List<Integer> jingTwo = integerListMap.get(6);

        final List<Integer> list2 = integerListMap.get(7);
        final List<Integer> jingList = integerListMap.get(8);
        long startTime = System.currentTimeMillis();
        if (textView != null) {
            int width = textView.getWidth();
            // Every span below is placed on this single SpannableString, which is then set on the
            // TextView in one call.
            SpannableString spannableString = new SpannableString(summerize);
            if (jingOne.size() > 0) {
                if (jingTwo.size() > 0) {
                    // Topic spans are added only when both offset lists have the same non-zero
                    // length. The i-th start is paired with the i-th end.
                    if (jingOne.size() == jingTwo.size()) {
                        for (int i = 0; i < jingOne.size(); i++) {
                            // The loop index is copied into a final local so each ClickableSpan
                            // keeps its own i.
                            final int finalI = i;
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);    //去除下划线
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(ForumDetailsActivityNew.this, HotTopicsDetailsListActivity.class);
                                    // Skips the character at the start offset. For example, with
                                    // start 4 and end 10, the extracted name is characters 5 to 9.
                                    String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                                    intent.putExtra("nick_name", nickName);
                                    startActivity(intent);
                                }
                            }, jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
            }

            if (tupianList.size() > 0) {
                for (int i = 0; i < tupianList.size(); i++) {
                    final int finalI = i;
                    Log.i("TAG", "aaa文本:" + spannableString.toString());
                    Log.i("TAG", "size:" + spannableString.length());
                    Log.i("TAG", "sizea:" + String.valueOf(tupianList.get(i)));
                    Log.i("TAG", "sizeb:" + String.valueOf(tupianList.get(i)) + "4");
                    // Each image link spans exactly 4 characters from its start offset. The i-th
                    // such link opens urlStr[i].
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);    //去除下划线
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View widget) {

                            // If the text holds more image links than urlStr has entries, the
                            // extra links are colored but do nothing on tap.
                            if (urlStr != null && urlStr.size() > finalI) {
                                if (urlStr.get(finalI) != null && urlStr.size() > 0)
                                    {
                                    // Shows a one-item list at index 0, so each link opens just
                                    // its own picture.
                                    ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                    List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                                    infoBeanList.add(infoBean);

                                    Log.i("TAG", "查看图片:" + urlStr.get(finalI));
                                    ImagePopView.showImagePopw(ForumDetailsActivityNew.this, viewParent, infoBeanList, 0);
                                }
                            }
                        }
                    }, tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Colors the name prefix and makes it clickable. The click opens UserDetailActivity
            // with that text and TopUserID.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为
            //设置点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);    //去除下划线
                    ds.setColor(Color.parseColor("#7699BF"));
                }

                @Override
                public void onClick(View widget) {

                    Intent intent = new Intent(ForumDetailsActivityNew.this, UserDetailActivity.class);
                    String nickName = summerize.substring(0, end0);
                    intent.putExtra("nick_name", nickName);
                    intent.putExtra("userid", TopUserID);
                    startActivity(intent);
                }
            }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // ClickableSpans only get taps when the TextView has LinkMovementMethod as its
            // movement method.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
        }
    }


    public static int getLastCharIndexForLimitTextView(TextView textView, String content, int width, int maxLine) {
        //超过maxLine行时返回第maxLine行起点的前一个位置，否则返回-1
        Log.i("Alex","宽度是"+width);
        TextPaint paint = textView.getPaint();
        StaticLayout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        return layout.getLineCount() > maxLine ? layout.getLineStart(maxLine) - 1 : -1;
    }

    private void initAdapter() {
        // The adapter shares mList itself, so every change to mList below is followed by
        // notifyDataSetChanged.
        mAdapter = new ForumDetailsAdapter2(this, mList);
        // Reply to a review. The clicked view's tag holds that review's position in mList.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {

                Log.e("--------->", "onClick");
                talkPopWindow = new TalkPopWindow(ForumDetailsActivityNew.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        if (isLogin) {
                            // The position is read when the message is sent, not when the popup
                            // opens.
                            int _position = (int) v.getTag();
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(msg);
                            // The reply is added locally at the end of that review's replies. The
                            // request then names the review only by its id.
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
                            Intent intent = new Intent(ForumDetailsActivityNew.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {

                        Log.e("--------->", "onRefreshlayout");
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) v.getParent().getParent(), variation, 0);
                    }
                }, 1);
                // The popup is anchored at the clicked view's grandparent, the same view used for
                // the offset calculation.
                talkPopWindow.pop(((View) v.getParent().getParent()));
            }
        });
        //评论的点击事件
        mAdapter.setOnReClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {

                Log.e("--------->", "onClick");
                final TagClass tagClass = (TagClass) v.getTag();
                final View view = tagClass.view;
                talkPopWindow = new TalkPopWindow(ForumDetailsActivityNew.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        if (isLogin) {
                            int _position = (int) tagClass.position;
                            int listPo = tagClass.listPo;
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(msg);
                            // The local reply shows whom it answers using the target reply's
                            // nickname. to_reply is -1 on the local copy, while the request at the
                            // end sends the target reply's real id.
                            reply.setTouser_nickname(mList.get(_position).getReplies().get(listPo).getUser_nickname());
                            reply.setTo_reply(-1);

                            mList.get(_position).getReplies().add(reply);
                            mAdapter.notifyDataSetChanged();
                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = msg;
                            reViewPost.review = mList.get(_position).getId();
                            reViewPost.to_reply = mList.get(_position).getReplies().get(listPo).getId();
                            communityService.postReply(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Reply>() {
                                @Override
                                public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {
                                    showShortToast("评论成功");
                                }
                            });
                        } else {
                            Intent intent = new Intent(ForumDetailsActivityNew.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {

                        Log.e("--------->", "onRefreshlayout");
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) view.getParent().getParent(), variation, 0);
                    }
                }, 1);
                talkPopWindow.pop(((View) view.getParent().getParent()));
            }
        });


        mSuperRC.setAdapter(mAdapter);

        //头部的评论按钮
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {

                Log.e("--------->", "onClick");
                talkPopWindow = new TalkPopWindow(ForumDetailsActivityNew.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        // The review is built before the login check but is only used on the
                        // logged-in branch.
                        final Review reply = new Review();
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
                            //刷新emventbus
                            EventPinglun eventPinglun = new EventPinglun();
                            eventPinglun.setStr(String.valueOf(topicId));
                            eventPinglun.setType("1");
                            EventBus.getDefault().post(eventPinglun);
                            tv_pinglun.setText(String.valueOf(Integer.parseInt(tv_pinglun.getText().toString()) + 1));
                            communityService.postReview(reViewPost).enqueue(Objects.requireNonNull(application).new Callback<Review>() {
                                @Override
                                public void onResponseSuccess(Call<Review> call, Response<Review> response) {
                                    // Copying the server id onto the list item lets later replies
                                    // to this review send the right review id.
                                    reply.setId(response.body().getId());
                                    showShortToast("评论成功");
                                }
                            });
                        } else {
                            Intent intent = new Intent(ForumDetailsActivityNew.this, MobileLoginActivity.class);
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
     * The topic request and the first review page request run at the same time, and neither waits
     * for the other.
     */
    private void initData() {
        Log.i("TAG", "类型1");
        //获取话题详情
        communityService.topicInfo(topicId).enqueue(new retrofit2.Callback<Topic>() {
            @Override
            public void onResponse(Call<Topic> call, Response<Topic> response) {
                topic = response.body();
                if (topic != null) {
                    // The author id is stored before setData, so name span clicks made afterwards
                    // carry it.
                    TopUserID = response.body().getUser();
                    setData(topic);
                }

            }

            @Override
            public void onFailure(Call<Topic> call, Throwable t) {

            }
        });

        // Only screens opened from a message carry a positive type_id. Others skip the read-status
        // update.
        if (type_id > 0) {
            //消息
            updateRead(MessageId, type_id);
        }
        getListData(communityService, topicId, null);

    }

    /*
     * 推送消息进来做更新状态
     *
     * */
    private void updateRead(int id, int category) {
        // The request body carries only the message id and its category.
        PostBean postBean = new PostBean();
        postBean.setId(id);
        postBean.setCategory(category);
        communityService.updateRead(postBean).enqueue(new retrofit2.Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {

            }
        });

    }

    private void setData(final Topic topic) {
        // Tells EventBus subscribers that the topic for MessageId has been shown, using a MsgBean
        // of type 0.
        MsgBean msgBean = new MsgBean();
        msgBean.setType(0);
        msgBean.setMessageID(MessageId);
        EventBus.getDefault().post(msgBean);
        if (topic.getContent() != null) {
            if (topic.getContent().length() > 0) {

                //内容

                tv_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer addStr = new StringBuffer();
                        List<String> urlStr = new ArrayList<>();
                        // For a forwarded topic, the first own picture becomes the first image
                        // link target. Pictures from others follow in order. For example, with two
                        // own pictures and two others that each have one, urlStr holds three URLs.
                        if (topic.getSource() != null) {
                            if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                                urlStr.add(topic.getPictures().get(0).getFile());
                            }
                        }
                        if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                            List<Topic.Others> othersList = topic.getOthers();
                            for (int i = 0; i < othersList.size(); i++) {
                                // Each earlier forwarder adds "//@nick:content" after the topic
                                // text. Their pictures, if any, go into urlStr in the same order.
                                addStr.append("//");
                                addStr.append("@" + othersList.get(i).getNick_name() + ":");
                                addStr.append(othersList.get(i).getContent());
                                if (othersList.get(i).getPicture() != null && othersList.get(i).getPicture().length() > 0) {
                                    urlStr.add(othersList.get(i).getPicture());
                                }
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
        // Keeps only the first 10 characters when the date string is longer. Shorter values, or
        // null, are shown as they are.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 10) {
            tv_date.setText(topic.getDate_added().substring(0, 10));
        } else {
            tv_date.setText(topic.getDate_added());
        }
        //加载图片
        SysUtils.loadImage(imageView, topic.getUser_avatar());
        //用户id
        userId = topic.getUser();
        List<String> pictureList = new ArrayList<>();
        List<String> pictureThumbList = new ArrayList<>();
        if (topic.getPictures() != null) {
            for (int i = 0; i < topic.getPictures().size(); i++) {
                // The first list gets each file URL with a resize query for a 200 by 200 fill. The
                // second list gets the original file URL.
                pictureList.add(topic.getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                pictureThumbList.add(topic.getPictures().get(i).getFile());
            }
        }
        if (topic.getLiked() != null) {
            if (topic.getLiked()) {
                like.setImageResource(R.drawable.zan);
            } else {
                like.setImageResource(R.drawable.dianzan);
            }
        }


        // The topic's own grid is filled only when it is not a forward. A forward shows the
        // source's pictures in s_mpl instead.
        if (topic.getSource() == null) {
            mLayout.set(pictureList, pictureThumbList);
        }


        tv_dianzan.setText(topic.getLike_count() + "");
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_likeb(like, topic, tv_dianzan);
            }
        });
        boolean followed = topic.getFollowed();
        if (topic.getUser() != null) {
            // On the user's own topic the icon becomes delete, and the click below opens the
            // confirmation dialog. Otherwise it shows the follow state.
            if (topic.getUser() == myUserId) {
                iv_guanzhu.setImageResource(R.drawable.delete);
            } else {
                if (followed) {
                    iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
                } else {
                    iv_guanzhu.setImageResource(R.drawable.guanzhu);
                }
            }
        } else {
            if (followed) {
                iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
            } else {
                iv_guanzhu.setImageResource(R.drawable.guanzhu);
            }
        }
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.getUser() != null && myUserId == topic.getUser()) {
                    //弹出一个对话框进行删除
                    showDialog();
                } else {
                    // For someone else's topic, the follow icon and the topic are passed to
                    // putFollowedb.
                    putFollowedb(iv_guanzhu, topic);
                }
            }

            // A helper local to this listener. It builds the delete confirmation inside a
            // transparent-styled AlertDialog.
            void showDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForumDetailsActivityNew.this, R.style.transparentDialog);
                final AlertDialog dialog = builder.create();
                View contentView = LayoutInflater.from(ForumDetailsActivityNew.this).inflate(R.layout.dialog_delete, null);

                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh service instance is created for the delete request, separate
                        // from the field.
                        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                        TopicPost topicPost = new TopicPost();
                        topicPost.setId(topic.getId());
                        communityService.deleteTieZi(topicPost).enqueue(Objects.requireNonNull(application).new Callback<TopicPost>() {
                            @Override
                            public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {
                                // Deletion counts as done only when the response reports visible
                                // as false. A null or true visibility gives the failure toast.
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
                                // Runs on both outcomes. On success it comes after finish, which
                                // is already queued.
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
                // 点击模态背景不退出
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }

        });
        tv_zhuanfa.setText(topic.getForward_count() + "");
        pinglun_num = topic.getReview_count();
        tv_pinglun.setText(topic.getReview_count() + "");
        // The same icon pair is used by putTopicFavorited: nav_icon_collect_n when favorited,
        // list_icon_collect_p when not.
        if (topic.getFavorited()) {
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }
        if (topic.getSource() != null) {

            s_ll.setVisibility(View.VISIBLE);
            if (topic.getSource().getUser_nickname() != null && topic.getSource().getContent() != null) {
                List<CharSequence> charSequenceList = Utils.getTopicTextList(topic.getSource().getContent());
                String str_content = topic.getSource().getContent();
                // Source text shorter than 105 characters is shown whole, as HTML built from the
                // three pieces that getTopicTextList returns, each HTML-encoded. Longer text is
                // cut to its first 100 characters and followed by "...全文"; for example, 150
                // characters become 100 plus that suffix.
                if (str_content.length() < 105) {
                    s_tv_content.setText(Html.fromHtml("<font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(topic.getSource().getUser_nickname())) + "</font></font><font color='#000000'> : " +
                            TextUtils.htmlEncode(String.valueOf(charSequenceList.get(0))) + "</font><font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(1))) + "</font><font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(2))) + "</font>"));
                } else {
                    String new_string2 = str_content.substring(0, 100);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(new_string2);
                    spannableString.append("...");
                    spannableString.append("全文");
                    if (topic.getSource().getUser_nickname() != null) {
                        s_tv_content.setText(Utils.getTopicText2(topic.getSource().getUser_nickname(), this, spannableString.toString()));
                    } else {
                        s_tv_content.setText(Utils.getTopicText(this, spannableString.toString()));
                    }

                }
                s_tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens another instance of this activity for the source topic, with
                        // delete set to -1.
                        goXq(topic.getSource().getId(), false);
                    }
                });
            }
            if (topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
                //控制图片的
                List<String> picSmalls = new ArrayList<>();
                List<String> picBigs = new ArrayList<>();
                for (int i = 0; i < topic.getSource().getPictures().size(); i++) {
                    picSmalls.add(topic.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    picBigs.add(topic.getSource().getPictures().get(i).getFile());
                }
                // Source pictures go in as resized URLs first and original URLs second, the same
                // order used for the topic's own grid.
                s_mpl.set(picSmalls, picBigs);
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
     * Loads one page of reviews after lastId, or the first page when lastId is null. A non-empty
     * first page replaces mList entirely, while a load-more page is appended; an empty or null body
     * keeps the current items. The spring view is released on both success and failure so its header or
     * footer stops spinning.
     */
    private void getListData(Services.CommunityService communityService, int topicId, final String lastId) {
        // lastId is the decimal string of the last loaded review's id, as built in onLoadmore;
        // null means the first page.
        communityService.topicReivews(topicId, lastId).enqueue(new retrofit2.Callback<List<Review>>() {
            @Override
            public void onResponse(Call<List<Review>> call, Response<List<Review>> response) {

                    if (response.body() != null && response.body().size() == 0) {
                        //是否可以上拉加载
                    }
                if (lastId == null && response.body() != null && response.body().size() > 0)
                    mList.clear();
                if (response.body() != null)
                    mList.addAll(response.body());
                mAdapter.notifyDataSetChanged();
                // The refresh header or load-more footer is released after the list is updated.
                spring_view.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(Call<List<Review>> call, Throwable t) {
                spring_view.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is only filled and started for the avatar case.
        Intent intent = new Intent();
        switch (id) {
            case R.id.civ:
                //头像点击
                if (topic != null && topic.getUser() != null) {
                    // userId stays 0 until setData copies the author id, so taps made before that
                    // do nothing.
                    if (userId != 0) {
                        intent.setClass(this, UserDetailActivity.class);
                        intent.putExtra("userid", userId);
                        startActivity(intent);
                    }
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
     * Toggles the favorite on the server and sets the icon from the isFavorited flag in the
     * response, not from the current icon.
     */
    private void putTopicFavorited() {
        if (topicId != -1) {
            // A request body carrying only the id. It shadows the loaded topic field inside this
            // method.
            Topic topic = new Topic();
            topic.setId(topicId);
            if (type == 2) {
                // Hot topics (type 2) use their own endpoint and post no EventBus event.
                communityService.putHotTopicFavorited(topic).enqueue(Objects.requireNonNull(application).new Callback<College>() {
                    @Override
                    public void onResponseSuccess(Call<College> call, Response<College> response) {

                        if (response.body() != null) {
                            if (response.body().isFavorited()) {
                                iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
                                //收藏成功
                                showShortToast("收藏成功");
                            } else {
                                //取消收藏
                                iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
                                //取消收藏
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
                                //刷新emventbus
                                EventPinglun eventPinglun = new EventPinglun();
                                eventPinglun.setStr(String.valueOf(topicId));
                                eventPinglun.setType("2");
                                eventPinglun.setFavorite(true);
                                EventBus.getDefault().post(eventPinglun);
                                //收藏成功
                                showShortToast("收藏成功");
                            } else {
                                //取消收藏
                                iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
                                EventPinglun eventPinglun = new EventPinglun();
                                eventPinglun.setStr(String.valueOf(topicId));
                                eventPinglun.setType("2");
                                eventPinglun.setFavorite(false);
                                EventBus.getDefault().post(eventPinglun);
                                //取消收藏
                                showShortToast("取消收藏");
                            }
                        }
                    }
                });
            }

        } else {
            // Shown when the screen was opened without an "Id" extra.
            showShortToast("暂时无法点赞");
        }
    }

    /**
     * Passes only the id, delete set to -1 and the favorite flag. The nested screen therefore uses
     * default values for type, type_id and data_type.
     */
    private void goXq(int id, boolean isFavorited) {
        Intent intent = new Intent(this, ForumDetailsActivityNew.class);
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
