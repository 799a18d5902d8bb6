/*
 * Shows one forum topic with its review thread: onCreate reads the intent extras and the "Account"
 * preferences, builds the topic header into the ListView, attaches the review adapter, and then
 * initData starts two independent requests: the topic itself, which setData writes into the
 * header, and the first page of reviews into mList. mList belongs to this activity and is what
 * ForumDetailsAdapter2 draws; new reviews and replies are added to it before their network request
 * is sent, so they show at once. The header also handles like, follow or delete, forward,
 * favourite and opening the forwarded source post, which is shown by another instance of this same
 * activity. talkPopWindow is rebuilt for each comment action and shared with its own
 * onRefreshlayout callback. The order initView, initAdapter, initData matters: initAdapter uses
 * ll_ping from the header, and the review callback calls mAdapter.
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

public class ForumDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static String TOPIC_ID = "topic_id";
    private ImageView like;
    private LinearLayout ll_zan;
    private LinearLayout ll_ping;
    /**
     * Reviews shown by mAdapter. Reviews posted here are inserted at index 0, and load-more pages
     * from the id of the last element.
     */
    private ArrayList<Review> mList = new ArrayList<>();
    private View viewParent;
    private boolean isTranslucentStatus = false;
    private ImageWatcher vImageWatcher;
    private String nickName;
    private CircleImageView imageView;
    private TextView tv_username;
    private TextView tv_date;
    private TextView tv_content;
    private TextView tv_zhuanfa;
    private TextView tv_pinglun;
    private TextView tv_dianzan;
    private MessagePicturesLayout mLayout;
    private SharedPreferences sharedPreferences;
    private boolean isLogin;
    private ListView mSuperRC;
    private SpringView spring_view;
    private ForumDetailsAdapter2 mAdapter;
    private Services.CommunityService communityService;
    /**
     * Defaults to -1 when the "Id" extra is absent. putTopicFavorited refuses to act on -1.
     */
    private int topicId;
    private boolean favorited;
    private int MessageId;
    /**
     * Only the value 2 is checked; it makes putTopicFavorited use the hot-topic favourite
     * endpoint.
     */
    private int type;
    private Topic topic;
    private ImageView iv_btn_right;
    /**
     * Set from the loaded topic. The nickname span built in limitStringTo1402 passes it to
     * UserDetailActivity.
     */
    private int TopUserID;
    /**
     * Stays 0 until setData runs, and onClick opens the author page only when it is non-zero.
     */
    private int userId = 0;
    /**
     * -1 when no account is stored. setData compares it with topic.getUser() to choose between the
     * delete and follow actions.
     */
    private int myUserId = -1;
    private int pinglun_num;
    private ImageView iv_guanzhu;
    /**
     * -1 means no entry. Any other value is the key that a successful delete marks in
     * application.setDeleteMap.
     */
    private int delete;
    private LinearLayout s_ll;
    private TextView s_tv_content;
    private MessagePicturesLayout s_mpl;
    private TalkPopWindow talkPopWindow;
    private String user_avatar;
    /**
     * Makes onWindowFocusChanged open the comment box once only, although focus can be gained many
     * times.
     */
    private boolean isFistShow = true;
    /**
     * Read from the same "type" key as the int field type. Android returns the default for a key
     * holding the other type, so at most one of the two reads sees the caller's value.
     */
    private String type_str;
    private View ll_zhuanfa;
    /**
     * 1 and 2 pick the screen title in initView; any other value keeps the default title.
     */
    private int data_type = 0;

    private int type_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewParent = LayoutInflater.from(this).inflate(R.layout.activity_forum_details2, null);
        setContentView(viewParent);
        type_id = getIntent().getIntExtra("type_id", 0);
        // A missing "Id" gives -1, which later blocks favouriting but is still sent to topicInfo
        // and topicReivews.
        topicId = getIntent().getIntExtra("Id", -1);
        MessageId = getIntent().getIntExtra("MessageId", 0);
        type = getIntent().getIntExtra("type", 0);
        delete = getIntent().getIntExtra("delete", -1);
        type_str = getIntent().getStringExtra("type");
        data_type = getIntent().getIntExtra("data_type", 0);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));
        // This local copy shadows the field. The field itself is assigned in initView.
        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        myUserId = sharedPreferences.getInt("userid", -1);
        user_avatar = sharedPreferences.getString("avatar", "");
        // The init calls must stay in this order: initAdapter sets a listener on ll_ping, which
        // only exists once initView has inflated the header. initData's callbacks call mAdapter,
        // which initAdapter creates.
        initImageWatcher();
        initView();
        initAdapter();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the caller passed the string "评论" as "type", the comment box opens as soon as the
        // window first gets focus, without the user tapping the comment button.
        if (hasFocus && type_str != null) {
            if (type_str.equals("评论") && isFistShow) {
                // Posting the work makes it run after this focus callback returns, so the popup is
                // attached to a window that already has focus.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        talkPopWindow = new TalkPopWindow(ForumDetailsActivity.this, new TalkPopWindow.OnSendMessage() {
                            @Override
                            public void onSendMessage(String msg) {
                                Review reply = new Review();
                                // Works like ll_ping's send path in initAdapter. A logged-in
                                // user's review is shown first, the count goes up and an
                                // EventPinglun of type "1" is posted, all before the request
                                // finishes. A guest is sent to MobileLoginActivity instead.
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
                                    // Depends on tv_pinglun holding a plain integer, as setData
                                    // writes it from getReview_count.
                                    tv_pinglun.setText(String.valueOf(Integer.parseInt(tv_pinglun.getText().toString()) + 1));
                                    communityService.postReview(reViewPost)
                                            .enqueue(Objects.requireNonNull(application).new Callback<Review>() {

                                                @Override
                                                public void onResponseSuccess(Call<Review> call, Response<Review> response) {

                                                    // Gives the locally inserted review its server id,
                                                    // so a later reply to it sends that id as
                                                    // reViewPost.review.
                                                    reply.setId(response.body().getId());
                                                    showShortToast("评论成功");
                                                }
                                            });

                                } else {
                                    Intent intent = new Intent(ForumDetailsActivity.this, MobileLoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onRefreshlayout(int variation, int containerHeight) {
                                Log.e("--------->", "onRefreshlayout");
                                // Passes the layout height change to the popup, together with the
                                // list and the row that holds the header's comment button.
                                talkPopWindow.calculateExternalOffset(mSuperRC, (View) ll_ping.getParent().getParent(), variation, 0);
                            }

                        }, 1);
                        talkPopWindow.pop(viewParent);
                    }
                });
                isFistShow = false;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state each time the screen returns, for example after
        // MobileLoginActivity, so the send callbacks see the current state.
        if (sharedPreferences != null) {
            isLogin = sharedPreferences.getBoolean("is_Login", false);
            nickName = sharedPreferences.getString("nick_name", "<null>");
        }
    }

    private void initView() {
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        // isLogin and nickName are read here and again in onResume, so a login finished in
        // MobileLoginActivity is seen by this instance.
        isLogin = sharedPreferences.getBoolean("is_Login", false);
        nickName = sharedPreferences.getString("nick_name", "<null>");
        mSuperRC = (ListView) findViewById(R.id.super_rc);
        spring_view = (SpringView) findViewById(R.id.spring_view);

        ((TextView) findViewById(R.id.title)).setText("帖子详情");
        // The title set just above stays unless data_type is 2. A value of 1 sets the same text
        // again.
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
        // The header is added here, before initAdapter calls setAdapter, because older ListView
        // versions accept header views only before an adapter is set.
        View head_view = LayoutInflater.from(this).inflate(R.layout.head_view_forum, null);
        mSuperRC.addHeaderView(head_view);
        imageView = head_view.findViewById(R.id.civ);
        imageView.setOnClickListener(this);
        tv_username = head_view.findViewById(R.id.tv_nickName);
        ll_zhuanfa = head_view.findViewById(R.id.ll_zhuanfa);
        ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // topic stays null until topicInfo answers, so a tap made before then does
                // nothing.
                if (topic != null) {
                    Intent intent = new Intent(ForumDetailsActivity.this, ForwardTopicActivity.class);
                    intent.putExtra("topic_bean", topic);
                    startActivity(intent);
                }
            }
        });
        tv_date = head_view.findViewById(R.id.tv_date);
        tv_content = head_view.findViewById(R.id.tv_content);
        mLayout = head_view.findViewById(R.id.l_pictures);
        // The picture grids call back into this activity, which is passed as their callback.
        mLayout.setCallback(ForumDetailsActivity.this);
        ll_zan = (LinearLayout) head_view.findViewById(R.id.ll_zan);
        ll_ping = (LinearLayout) head_view.findViewById(R.id.ll_ping);
        like = head_view.findViewById(R.id.iv_zan);
        iv_guanzhu = head_view.findViewById(R.id.iv_guanzhu);
        tv_zhuanfa = head_view.findViewById(R.id.tv_zhuanfa);
        tv_pinglun = head_view.findViewById(R.id.tv_pinglun);
        tv_dianzan = head_view.findViewById(R.id.tv_dianzan);
        s_ll = head_view.findViewById(R.id.s_ll_zhuan);
        s_tv_content = head_view.findViewById(R.id.s_tv_content);
        s_mpl = head_view.findViewById(R.id.s_mpl);
        s_mpl.setCallback(this);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumDetailsActivity.this.finish();
            }
        });

        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A null lastId asks for the first page, which replaces mList when it is not
                // empty.
                getListData(communityService, topicId, null);
            }

            @Override
            public void onLoadmore() {
                // Paging is keyed on the id of the last review held. With no reviews there is
                // nothing to page from, so the indicator is stopped at once.
                if (mList.size() != 0) {
                    // Captured now, so reviews added during the 300 ms delay do not change which
                    // page is requested.
                    final int lastId = mList.get(mList.size() - 1).getId();
                    //延迟0.3秒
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
     * Builds a SpannableString of summerize1 followed by summerize2. Utils.getConInfo reports
     * offset lists into that joined text, and those offsets become link-coloured, tappable ranges.
     * width and l are not used when the spans are built.
     */
    public void limitStringTo1402(String summerize1, String summerize2, TextView textView, List<String> urlStr, View.OnClickListener l) {
        // summerize1 is the prefix that becomes the name link. setData passes "", so end0 is 0 and
        // that span covers nothing.
        String summerize = summerize1 + summerize2;
        int end0 = summerize1.length();
        // Keys 2 and 3 hold the start and end markers of each topic link, keys 5 and 6 hold its
        // span range, and key 4 holds the start of each 4-character picture marker. The other keys
        // are read but not used below.
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        List<Integer> list = integerListMap.get(0);
        List<Integer> list1 = integerListMap.get(1);
        List<Integer> jingStartList = integerListMap.get(2);
        List<Integer> jingEndList = integerListMap.get(3);
        List<Integer> tupianList = integerListMap.get(4);
        List<Integer> jingOne = integerListMap.get(5);
        List<Integer> jingTwo = integerListMap.get(6);
        List<Integer> list2 = integerListMap.get(7);
        List<Integer> list3 = integerListMap.get(8);


        long start = System.currentTimeMillis();

        if (textView != null) {
            int width = textView.getWidth();
            SpannableString spannableString = new SpannableString(summerize);
            // Spans are added only when the range lists pair up one to one. Otherwise no topic
            // link is made.
            if (jingOne.size() > 0 && jingTwo.size() > 0 && (jingOne.size() == jingTwo.size())) {
                for (int i = 0; i < jingOne.size(); i++) {
                    final int finalI = i;
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#7699BF")),
                            jingOne.get(i),
                            jingTwo.get(i),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));  //设置文字颜色
                        }

                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(ForumDetailsActivity.this, HotTopicsDetailsListActivity.class);
                            // Example: a start marker at 5 and an end marker at 10 give
                            // substring(6, 10), the four characters between the markers, which are
                            // sent as "nick_name".
                            String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                            intent.putExtra("nick_name", nickName);
                            startActivity(intent);
                        }
                    }, jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The i-th picture marker opens the i-th URL in urlStr. For example, a marker at
            // offset 12 makes characters 12 to 15 tappable and opens urlStr.get(0). A marker with
            // no matching URL is coloured but does nothing when tapped.
            if (tupianList.size() > 0) {
                for (int i = 0; i < tupianList.size(); i++) {
                    final int finalI = i;
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#7699BF")),
                            tupianList.get(i),
                            (tupianList.get(i) + 4),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));  //设置文字颜色
                        }

                        @Override
                        public void onClick(View widget) {
                            if (urlStr != null && urlStr.size() > finalI && urlStr.get(finalI) != null && urlStr.size() > 0) {
                                // Opens a one-image viewer over viewParent, starting at index 0.
                                ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                                infoBeanList.add(infoBean);
                                ImagePopView.showImagePopw(ForumDetailsActivity.this, viewParent, infoBeanList, 0);
                            }
                        }
                    }, tupianList.get(i), (tupianList.get(i) + 4), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            // From 0 to end0 is the prefix name, linked to UserDetailActivity with TopUserID.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")),
                    0,
                    end0,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#7699BF"));  //设置文字颜色
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(ForumDetailsActivity.this, UserDetailActivity.class);
                    String nickName = summerize.substring(0, end0);
                    intent.putExtra("nick_name", nickName);
                    intent.putExtra("userid", TopUserID);
                    startActivity(intent);
                }
            }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - start));
        }

    }


    /**
     * Lays the text out off screen with the TextView's own paint to find where a maxLine limit
     * would cut it.
     */
    public static int getLastCharIndexForLimitTextView
            (TextView textView, String content, int width, int maxLine) {
        Log.i("Alex", "宽度是" + width);
        TextPaint paint = textView.getPaint();

        //构建一个StaticLayout，传入TextView要展示的文字内容，画笔，以及TextView的内容宽度
        StaticLayout staticLayout = new StaticLayout(content, paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        //只有当内容的行数大于限制的行数时，才需要进行截取
        if (staticLayout.getLineCount() > maxLine) {
            //若超过限制行数，则返回最后一个可显示字符的下标
            int lastCharIndexOutOfLimit = staticLayout.getLineStart(maxLine);
            // getLineStart(maxLine) is the first character of the first hidden line, so the value
            // one less is the last visible one. For example, maxLine 3 with the fourth line
            // starting at 120 returns 119.
            return lastCharIndexOutOfLimit - 1;
        }

        //否则返回-1
        return -1;

    }

    private void initAdapter() {

        // The adapter is given mList itself, so every change to mList must be followed by
        // notifyDataSetChanged.
        mAdapter = new ForumDetailsAdapter2(ForumDetailsActivity.this, mList);
        mAdapter.setOnClickListener(new View.OnClickListener() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(final View v) {
                Log.e("--------->", "onClick");
                talkPopWindow = new TalkPopWindow(ForumDetailsActivity.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        if (isLogin) {
                            // The adapter tags the tapped view with the review's index in mList,
                            // and the new reply is added under that review.
                            int _position = (int) v.getTag();
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(msg);
                            // The local Reply has no id, and its server id is not copied back from
                            // the response.
                            mList.get(_position).getReplies().add(reply);
                            mAdapter.notifyDataSetChanged();
                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = msg;
                            reViewPost.review = mList.get(_position).getId();
                            communityService.postReply(reViewPost)
                                    .enqueue(Objects.requireNonNull(application).new Callback<Reply>() {

                                        @Override
                                        public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {

                                            showShortToast("评论成功");
                                        }
                                    });

                        } else {
                            Intent intent = new Intent(ForumDetailsActivity.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        // The popup is anchored to the grandparent of the tapped view, which is
                        // the review row, so the list can be offset to keep that row visible above
                        // the input.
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
                // For a reply to a reply, the tag carries the row view, the review index
                // (position) and the index of the target reply within that review (listPo).
                final TagClass tagClass = (TagClass) v.getTag();
                final View view = tagClass.view;
                talkPopWindow = new TalkPopWindow(ForumDetailsActivity.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
                        if (isLogin) {
                            int _position = tagClass.position;
                            int listPo = tagClass.listPo;
                            Reply reply = new Reply();
                            reply.setUser_nickname(nickName);
                            reply.setContent(msg);
                            // The local copy shows whom it answers by nickname and gets -1 as
                            // to_reply. The request below sends the target reply's real id.
                            reply.setTouser_nickname(mList.get(_position).getReplies().get(listPo).getUser_nickname());
                            reply.setTo_reply(-1);
                            mList.get(_position).getReplies().add(reply);
                            mAdapter.notifyDataSetChanged();
                            ReViewPost reViewPost = new ReViewPost();
                            reViewPost.content = msg;
                            reViewPost.review = mList.get(_position).getId();
                            reViewPost.to_reply = mList.get(_position).getReplies().get(listPo).getId();
                            communityService.postReply(reViewPost)
                                    .enqueue(Objects.requireNonNull(application).new Callback<Reply>() {

                                        @Override
                                        public void onResponseSuccess(Call<Reply> call, Response<Reply> response) {

                                            showShortToast("评论成功");
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(ForumDetailsActivity.this, MobileLoginActivity.class);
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
        // The header was added in initView, so the ListView now shows the header above the
        // adapter's rows.
        mSuperRC.setAdapter(mAdapter);

        // 发表评论
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                Log.e("--------->", "onClick");
                talkPopWindow = new TalkPopWindow(ForumDetailsActivity.this, new TalkPopWindow.OnSendMessage() {
                    @Override
                    public void onSendMessage(String msg) {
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
                            communityService.postReview(reViewPost)
                                    .enqueue(Objects.requireNonNull(application).new Callback<Review>() {

                                        @Override
                                        public void onResponseSuccess(Call<Review> call, Response<Review> response) {

                                            reply.setId(response.body().getId());
                                            showShortToast("评论成功");
                                        }
                                    });

                        } else {
                            Intent intent = new Intent(ForumDetailsActivity.this, MobileLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRefreshlayout(int variation, int containerHeight) {
                        Log.e("--------->", "onRefreshlayout");
                        talkPopWindow.calculateExternalOffset(mSuperRC, (View) v.getParent().getParent(), variation, 0);
                    }
                }, 1);
                // Anchored to the activity root. The list offset is still calculated from the row
                // that holds the comment button.
                talkPopWindow.pop(viewParent);

            }
        });
    }


    private void initData() {
        // This request and getListData below run at the same time, and their answers may arrive in
        // either order. If topicInfo fails, the header stays empty and topic stays null.
        communityService.topicInfo(topicId).enqueue(new retrofit2.Callback<Topic>() {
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

        // Only when the screen was opened from a message, which carries type_id > 0, is that
        // message marked as read.
        if (type_id > 0) {
            updateRead(MessageId, type_id);
        }
        getListData(communityService, topicId, null);
    }

    //更新消息未读状态
    private void updateRead(int id, int category) {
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
        // A MsgBean of type 0 carrying MessageId is posted before anything is drawn.
        MsgBean msgBean = new MsgBean();
        msgBean.setType(0);
        msgBean.setMessageID(MessageId);
        EventBus.getDefault().post(msgBean);
        if (topic.getContent() != null) {
            if (topic.getContent().length() > 0) {
                // Runs 10 ms after the plain text set below, so the plain version shows first and
                // is then replaced by the span version from limitStringTo1402.
                tv_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer addStr = new StringBuffer();
                        List<String> urlStr = new ArrayList<>();
                        if (topic.getSource() != null) {
                            // For a forward, the source's first picture is urlStr's first entry,
                            // ahead of the pictures of the forward chain.
                            if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                                urlStr.add(topic.getPictures().get(0).getFile());
                            }
                        }
                        if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                            List<Topic.Others> othersList = topic.getOthers();
                            for (int i = 0; i < othersList.size(); i++) {
                                // Each earlier forward in the chain is appended as
                                // "//@nick:content". For example, content "ok" with one other {A,
                                // "hi"} gives "ok//@A:hi".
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
        // A value longer than 10 characters is cut to its first 10, for example keeping only the
        // date part of a timestamp. Shorter values, null included, are shown unchanged.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 10) {
            tv_date.setText(topic.getDate_added().substring(0, 10));
        } else {
            tv_date.setText(topic.getDate_added());
        }

        SysUtils.loadImage(imageView, topic.getUser_avatar());
        userId = topic.getUser();
        List<String> pictureList = new ArrayList<>();
        List<String> pictureThumbList = new ArrayList<>();
        if (topic.getPictures() != null) {
            for (int i = 0; i < topic.getPictures().size(); i++) {
                // The first list gets a query asking the image host for a 200x200 filled
                // thumbnail, and the second keeps the full file URL. The source pictures use the
                // same order.
                pictureList.add(topic.getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                pictureThumbList.add(topic.getPictures().get(i).getFile());
            }
        }
        // A null liked state leaves the icon from the layout.
        if (topic.getLiked() != null) {
            if (topic.getLiked()) {
                like.setImageResource(R.drawable.zan);
            } else {
                like.setImageResource(R.drawable.dianzan);
            }
        }
        // A forwarded topic shows the source's pictures in s_mpl below, not in the main grid.
        if (topic.getSource() == null) {
            mLayout.set(pictureList, pictureThumbList);
        }
        tv_dianzan.setText(topic.getLike_count() + "");
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggle_like(like, topic, tv_dianzan);
            }
        });
        boolean followed = topic.getFollowed();
        // On the user's own topic the follow button becomes a delete button.
        if (topic.getUser() != null && topic.getUser() == myUserId) {
            iv_guanzhu.setImageResource(R.drawable.delete);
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
                    showDialog();
                } else {
                    putFollowed(iv_guanzhu, topic);
                }
            }

            // Shows a confirm dialog. Confirming sends deleteTieZi, and cancelling only closes the
            // dialog.
            void showDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForumDetailsActivity.this, R.style.transparentDialog);
                final AlertDialog dialog = builder.create();
                final View contentView = LayoutInflater.from(ForumDetailsActivity.this).inflate(R.layout.dialog_delete, null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                        TopicPost topicPost = new TopicPost();
                        topicPost.setId(topic.getId());
                        communityService.deleteTieZi(topicPost)
                                .enqueue(Objects.requireNonNull(application).new Callback<TopicPost>() {

                                    @Override
                                    public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {
                                        // The delete counts as done only when the answer says the
                                        // topic is no longer visible. Then a MsgBean with the
                                        // topic id is posted, the delete map entry is set and this
                                        // screen closes.
                                        if (response.body().isVisible() != null) {
                                            if (!response.body().isVisible()) {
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
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });
        tv_zhuanfa.setText(topic.getForward_count() + "");
        // This count is also the base that the send callbacks add one to.
        pinglun_num = topic.getReview_count();
        tv_pinglun.setText(topic.getReview_count() + "");
        // nav_icon_collect_n means favourited here. putTopicFavorited uses the same icon pairing.
        if (topic.getFavorited()) {
            Log.i("TAG", "是否收藏aaaaaaaaaaa:" + topic.getFavorited());
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            Log.i("TAG", "是否收藏bbbbbbbbbb:" + topic.getFavorited());
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }

        if (topic.getSource() != null) {
            s_ll.setVisibility(View.VISIBLE);
            if (topic.getSource().getUser_nickname() != null && topic.getSource().getContent() != null) {
                List<CharSequence> charSequenceList = Utils.getTopicTextList(topic.getSource().getContent());
                String str_content = topic.getSource().getContent();
                //计算长度
                if (str_content.length() < 105) {
                    s_tv_content
                            .setText(Html.fromHtml
                                    (
                                            "<font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(topic.getSource()
                                                    .getUser_nickname())) + "</font>" +
                                                    "</font>" +
                                                    "<font color='#000000'>" + " : " +
                                                    TextUtils.htmlEncode(String.valueOf(charSequenceList.get(0))) + "</font>" +
                                                    "<font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(1))) + "</font>" +
                                                    "<font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(2))) + "</font>"
                                    )
                            );
                } else {
                    // Longer text is cut to 100 characters, followed by "..." and "全文". For
                    // example, 150 characters become 100 + 3 + 2 = 105 shown characters.
                    String new_string2 = str_content
                            .substring(0, 100);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(new_string2);
                    spannableString.append("...");
                    SpannableString spanText = new SpannableString("全文");
                    spannableString.append(spanText);
                    if (topic.getSource().getUser_nickname() != null) {
                        s_tv_content.setText(Utils.getTopicText2(topic.getSource().getUser_nickname(), this, spannableString.toString()));
                    } else {
                        s_tv_content.setText(Utils.getTopicText(this, spannableString.toString()));
                    }
                }
                s_tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the source post in a new instance of this screen.
                        goXq(topic.getSource().getId(), false);
                    }
                });
            }
            if (topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
                List<String> picSmalls = new ArrayList<>();
                List<String> picBigs = new ArrayList<>();

                for (int i = 0; i < topic.getSource().getPictures().size(); i++) {
                    picSmalls.add(topic.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    picBigs.add(topic.getSource().getPictures().get(i).getFile());
                }

                s_mpl.set(picSmalls, picBigs);
            }
            s_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goXq(topic.getSource().getId(), false);
                }
            });
        } else if (topic.getSource() == null && topic.isSource_deleted()) {
            // A deleted source gets a notice text, and s_ll keeps the visibility given in the
            // layout.
            s_tv_content.setText("该帖已删除");
        } else if (topic.getSource() == null && !topic.isSource_deleted()) {
            s_ll.setVisibility(View.GONE);
        }

    }

    /**
     * A null lastId loads the first page; otherwise the page after that review id. A non-empty
     * first page replaces the whole of mList, and a later page is appended. An empty or null body
     * leaves mList as it is, but the
     * refresh or load-more indicator is still stopped.
     */
    private void getListData(Services.CommunityService communityService, int topicId, String lastId) {
        communityService.topicReivews(topicId, lastId)
                .enqueue(new retrofit2.Callback<List<Review>>() {

                    @Override
                    public void onResponse(Call<List<Review>> call, Response<List<Review>> response) {
                        // Retrofit also reaches onResponse for HTTP error codes, where body() is
                        // null, so each use of the body checks for null.
                        if (response.body() != null && response.body().size() == 0) {
                        }
                        if (lastId == null && response.body() != null && response.body().size() > 0) {
                            mList.clear();
                        }
                        if (response.body() != null) {
                            mList.addAll(response.body());
                        }
                        mAdapter.notifyDataSetChanged();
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
        // Handles the clicks for the avatar and the favourite button. Other views set their own
        // listeners.
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.civ:
                if (topic != null && topic.getUser() != null) {
                    // The author page opens only after setData has stored a non-zero author id.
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
        }
    }

    //收藏接口
    private void putTopicFavorited() {
        if (topicId != -1) {
            // The request carries only the topic id. The icon is set from the answer's favourited
            // flag, not from the current icon.
            Topic topic = new Topic();
            topic.setId(topicId);
            if (type == 2) {
                // The hot-topic endpoint updates only the icon and the toast. It posts no
                // EventPinglun.
                communityService.putHotTopicFavorited(topic)
                        .enqueue(Objects.requireNonNull(application).new Callback<College>() {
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
                communityService.putTopicFavorited(topic)
                        .enqueue(Objects.requireNonNull(application).new Callback<College>() {
                            @Override
                            public void onResponseSuccess(Call<College> call, Response<College> response) {
                                if (response.body() != null) {
                                    if (response.body().isFavorited()) {
                                        iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
                                        // Other screens are told about the new favourite state
                                        // through an EventPinglun of type "2".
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
     * Opens the given topic in another instance of this activity. delete is -1, so deleting there
     * does not touch the delete map entry.
     */
    private void goXq(int id, boolean isFavorited) {
        Intent intent = new Intent(this, ForumDetailsActivity.class);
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
