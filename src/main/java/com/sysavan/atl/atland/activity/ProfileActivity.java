/*
 * Shows a user's profile screen: a header with avatar, counts, grade, direction and follow/block
 * labels, above a refreshable list of that user's posts. onCreate reads the target user from
 * intent extras, builds the adapter, and lets initView attach the header; then refreshListData
 * starts the Retrofit requests. The callbacks fill the header and store user, userHash,
 * userNickName and relationship. The click handlers read those fields later, so most actions do
 * nothing until the profile response has arrived. Follow and block toggles go through the server,
 * and each reply rewrites its label.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HomePageListAdapter3;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.PostBean;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MessagePicturesLayout;
import com.sysavan.atl.atland.view.PullToZoomListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own list loading listener, picture-layout callback and click listener, so
 * one onClick switch serves the top bar and the header views.
 */
public class ProfileActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, MessagePicturesLayout.Callback, View.OnClickListener {


    private View rl_d;
    public PullToZoomListView mixlist;
    public SuperRecyclerView superRecyclerView;
    private CommonAdapter<Topic> mAdapter;
    private List<Topic> list = new ArrayList<>();
    private View ll_fensi, ll_guanzhu;
    private TextView tv_number1, tv_number2;
    private TextView tv_lahei, tv_name, tv_msg, tv_content;
    private TextView tv_guanzhu, tv_grade, tv_direction_name;
    private View tv_siliao;
    private CircleImageView civ;
    private ImageView iv_xingzuo;
    private HomePageListAdapter3 homePageListAdapter;
    private ImageView img_bg;
    private RelativeLayout nodata_view;
    private View view;
    private RecyclerView recyclerview;
    private User user;
    private Services.CommunityService communityService;
    /**
     * Same key as the "userid" extra that onCreate reads with a literal string.
     */
    public static final String USER_ID = "userid";
    /**
     * Target user's id, or -1 when the intent had none; -1 makes the posts and navigation calls
     * skip their work. The nickname lookup can fill it in later.
     */
    private int user_id;
    /**
     * Taken from the profile response and passed on to the detail screen; it stays 0 until a
     * response carries it.
     */
    private int relationship;
    private String userHash;
    private String userNickName = "";
    /**
     * Id of the signed-in account from the "Account" preferences; compared with user_id to tell
     * the follow and fan screens that another user's lists are being shown.
     */
    private int myUserId = -1;
    private String nickName;
    private int int_guanzhu;
    /**
     * When type is 1, refreshListData marks message MessageId as read; any other type skips that
     * call.
     */
    private int type = 0, MessageId = 0;
    /**
     * Twelve icons indexed by constellation minus one, so constellation 3 selects index 2, the
     * third entry; the callbacks only index it for values 1 to 12.
     */
    private Integer[] xingzuoImg = new Integer[]{R.mipmap.icon_shuiping, R.mipmap.icon_shuangyu,
            R.mipmap.icon_baiyang, R.mipmap.icon_jinniu, R.mipmap.icon_shuangzi, R.mipmap.icon_juxie,
            R.mipmap.icon_shizi, R.mipmap.icon_chunv, R.mipmap.icon_tianping,
            R.mipmap.icon_tianxie, R.mipmap.icon_sheshou, R.mipmap.icon_mijie};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_profile, null);
        setContentView(view);
        myUserId = getSharedPreferences("Account", MODE_PRIVATE).getInt("userid", -1);
        // Seeds one empty Topic so the adapter starts with a single row until the first posts
        // response replaces the list through refreshList.
        list.add(new Topic());
        user_id = getIntent().getIntExtra("userid", -1);
        type = getIntent().getIntExtra("type", 0);
        MessageId = getIntent().getIntExtra("MessageId", 0);
        nickName = getIntent().getStringExtra("nick_name");
        // Called before the adapter is built, which receives this activity and the root view.
        initImageWatcher();
        // Must exist before initView, because initView adds the header through
        // homePageListAdapter.addHeaderView.
        homePageListAdapter = new HomePageListAdapter3(this, this, list, (ViewGroup) view, this);

        // initView also assigns communityService, which updateRead needs, so it has to run before
        // refreshListData below.
        initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        superRecyclerView.setLayoutManager(linearLayoutManager);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadMoreEnabled(true);
        superRecyclerView.setLoadingListener(this);
        superRecyclerView.setAdapter(homePageListAdapter);
        // Starts the first load directly instead of waiting for a pull gesture.
        refreshListData();
        // The Handler is bound to the main looper that runs onCreate, so the adapter is redrawn on
        // the UI thread 500 ms after startup, whether or not the requests have answered.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                homePageListAdapter.notifyDataSetChanged();

            }
        }, 500);

        StatusBarCompat.translucentStatusBar(this, false);
    }

    private void initView() {
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(this);
        tv_lahei = (TextView) findViewById(R.id.tv_lahei);
        tv_lahei.setOnClickListener(this);
        superRecyclerView = (SuperRecyclerView) findViewById(R.id.rv_list);

        // The user info header is a separate layout given to the adapter, so its views are found
        // on headView, not on the activity. tv_guanzhu, tv_lahei and tv_siliao come from the
        // activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_view_user_info, null);
        tv_name = (TextView) headView.findViewById(R.id.tv_nick);
        civ = (CircleImageView) headView.findViewById(R.id.logo);
        tv_msg = (TextView) headView.findViewById(R.id.tv_msg);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);

        iv_xingzuo = (ImageView) headView.findViewById(R.id.iv_xingzuo);
        rl_d = headView.findViewById(R.id.rl_d);
        rl_d.setOnClickListener(this);

        // tv_number1 shows the follow count and tv_number2 the fan count; putFollowedMy later
        // edits tv_number2 in place.
        tv_number1 = (TextView) headView.findViewById(R.id.tv_guanzhu);
        ll_guanzhu = headView.findViewById(R.id.ll_guanzhu);
        ll_fensi = headView.findViewById(R.id.ll_fensi);
        ll_guanzhu.setOnClickListener(this);
        ll_fensi.setOnClickListener(this);
        headView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        nodata_view = (RelativeLayout) headView.findViewById(R.id.nodata_view);
        img_bg = (ImageView) headView.findViewById(R.id.img_bg);
        tv_number2 = (TextView) headView.findViewById(R.id.tv_fensi);
        tv_grade = (TextView) headView.findViewById(R.id.tv_grade);
        tv_direction_name = (TextView) headView.findViewById(R.id.tv_direction_name);
        homePageListAdapter.addHeaderView(headView);

        tv_siliao = findViewById(R.id.tv_siliao);
        tv_siliao.setOnClickListener(this);
        // The avatar opens a one-image popup only once civUrl has been set by a profile response;
        // before that a tap does nothing.
        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (civUrl != null) {
                    ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(civUrl,
                            "", "", 0, 0);
                    List<ImagePopwInfoBean> list = new ArrayList<>();
                    list.add(imagePopwInfoBean);
                    ImagePopView.showImagePopw(ProfileActivity.this, ProfileActivity.this.view, list, 0);
                }
            }
        });

    }

    /**
     * Avatar URL from the last profile response; null until one with an avatar arrives.
     */
    private String civUrl;

    @Override
    public void onRefresh() {
        refreshListData();
    }

    @Override
    public void onLoadMore() {
        superRecyclerView.completeLoadMore();
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {

    }


    // 刷新列表
    private void refreshListData() {
        // Posts load first. If user_id is still -1, refreshList just ends the refresh spinner and
        // the nickname branch below loads them later.
        refreshList();
        Services.AuthService userService = Services.getRetrofit(application).create(Services.AuthService.class);
        if (type == 1) updateRead(MessageId, type);
        // The id wins over the nickname. With neither an id nor a nickname, no profile request is
        // made.
        if (user_id != -1) {
            userService.getUserinfo2(user_id).enqueue(new retrofit2.Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    // A missing body leaves every header view and field unchanged. Each value is
                    // applied only when it is non-null, so earlier content survives partial
                    // responses.
                    if (response.body() != null) {
                        user = response.body();
                        // Stored for the click handlers: relationship for the detail screen,
                        // userHash and userNickName for the private chat.
                        if (response.body().getRelationship() != null) {
                            relationship = response.body().getRelationship();
                        }
                        if (response.body().getFollow_count() != null)
                            int_guanzhu = response.body().getFollow_count();
                        if (response.body().getFollow_count() != null)
                            tv_number1.setText("" + response.body().getFollow_count());
                        if (response.body().getFan_count() != null)
                            tv_number2.setText("" + response.body().getFan_count());
                        if (response.body().getNick_name() != null)
                            tv_name.setText(response.body().getNick_name());
                        // A null signature shows the placeholder "未填写".
                        if (response.body().getSignature() != null)
                            tv_content.setText(response.body().getSignature());
                        else {
                            tv_content.setText("未填写");
                        }
                        if (response.body().getAvatar() != null) {
                            SysUtils.loadImage(civ, response.body().getAvatar());
                            civUrl = response.body().getAvatar();
                        }
                        if (response.body().getUser_hash() != null)
                            userHash = response.body().getUser_hash();
                        if (response.body().getNick_name() != null)
                            userNickName = response.body().getNick_name();
                        if (response.body().getGrade_name() != null)
                            tv_grade.setText(response.body().getGrade_name());
                        // A set direction gets the "专业" suffix, so "X" shows as "X专业". A null
                        // direction, or one already equal to "专业尚未设置", shows that placeholder
                        // without the suffix.
                        if (response.body().getDirection_name() != null && !"专业尚未设置".equals(response.body().getDirection_name())) {
                            tv_direction_name.setText(response.body().getDirection_name() + "专业");
                        } else {
                            tv_direction_name.setText("专业尚未设置");
                        }
                        // A null followed flag counts as not followed and shows the "+ 关注" label
                        // in the darker color.
                        if (response.body().getFollowed() != null && response.body().getFollowed()) {
                            tv_guanzhu.setText("✓ 已关注");
                            tv_guanzhu.setTextColor(Color.parseColor("#F2753F"));
                        } else {
                            tv_guanzhu.setText("+ 关注");
                            tv_guanzhu.setTextColor(Color.parseColor("#3D3D3D"));
                        }
                        // The block label changes only when the response states a blocked value;
                        // otherwise it keeps its layout text.
                        if (response.body().getBlocked() != null) {
                            if (response.body().getBlocked()) {
                                tv_lahei.setText("已拉黑");
                            } else {
                                tv_lahei.setText("拉黑");
                            }
                        }
                        // Values outside 1 to 12 leave the constellation icon unset, which keeps
                        // the index inside xingzuoImg.
                        if (user.getConstellation() != null && user.getConstellation() > 0 && user.getConstellation() < 13) {
                            iv_xingzuo.setImageResource(xingzuoImg[user.getConstellation() - 1]);
                        }
                    }


                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                }
            });
        } else if (nickName != null) {
            // Lookup by nickname when the intent carried no user id.
            userService.getUserInfoName(nickName).enqueue(new retrofit2.Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    if (response.body() != null) {
                        user = response.body();
                        if (response.body().getRelationship() != null) {
                            relationship = response.body().getRelationship();
                        }
                        if (response.body().getFollow_count() != null)
                            int_guanzhu = response.body().getFollow_count();
                        // The first response that carries an id sets user_id and starts the posts
                        // load that was skipped earlier. Once user_id is known, later refreshes
                        // take the id branch above.
                        if (user_id == -1&& user.getUserid()!=null) {
                            user_id=user.getUserid();
                            refreshList();
                        }
                        if (response.body().getFollow_count() != null)
                            tv_number1.setText("" + response.body().getFollow_count());
                        if (response.body().getFan_count() != null)
                            tv_number2.setText("" + response.body().getFan_count());
                        if (response.body().getSignature() != null)
                            tv_content.setText(response.body().getSignature());
                        else {
                            tv_content.setText("未填写");
                        }
                        if (response.body().getNick_name() != null)
                            tv_name.setText(response.body().getNick_name());
                        if (response.body().getAvatar() != null) {
                            SysUtils.loadImage(civ, response.body().getAvatar());
                            civUrl = response.body().getAvatar();
                        }
                        if (response.body().getUser_hash() != null)
                            userHash = response.body().getUser_hash();
                        if (response.body().getNick_name() != null)
                            userNickName = response.body().getNick_name();
                        if (response.body().getGrade_name() != null)
                            tv_grade.setText(response.body().getGrade_name());
                        if (response.body().getDirection_name() != null && !"专业尚未设置".equals(response.body().getDirection_name())) {
                            tv_direction_name.setText(response.body().getDirection_name() + "专业");
                        } else {
                            tv_direction_name.setText("专业尚未设置");
                        }
                        if (response.body().getFollowed() != null && response.body().getFollowed()) {
                            tv_guanzhu.setText("✓ 已关注");
                            tv_guanzhu.setTextColor(Color.parseColor("#F2753F"));
                        } else {
                            tv_guanzhu.setText("+ 关注");
                            tv_guanzhu.setTextColor(Color.parseColor("#3D3D3D"));
                        }

                        if (response.body().getBlocked() != null) {
                            if (response.body().getBlocked()) {
                                tv_lahei.setText("已拉黑");
                            } else {
                                tv_lahei.setText("拉黑");
                            }
                        }
                        if (user.getConstellation() != null && user.getConstellation() > 0 && user.getConstellation() < 13) {
                            iv_xingzuo.setImageResource(xingzuoImg[user.getConstellation() - 1]);
                        }
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Sends the message id and category to the server. On any reply it posts a MsgBean of type 0
     * with MessageId on the default EventBus so subscribers elsewhere can update their state.
     */
    private void updateRead(int id, int category) {
        PostBean info = new PostBean();
        info.setId(id);
        info.setCategory(category);
        communityService.updateRead(info).enqueue(new retrofit2.Callback<ResultBean>() {
            // Retrofit calls onResponse for every HTTP reply, error codes included, so the event
            // is posted whenever the server answered, whatever the status. A network failure posts
            // nothing.
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                MsgBean msgBean = new MsgBean();
                msgBean.setType(0);
                msgBean.setMessageID(MessageId);
                EventBus.getDefault().post(msgBean);
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {


            }
        });
    }

    /**
     * Loads the first page (offset argument 0) of the target user's posts and replaces the adapter
     * contents with it.
     */
    private void refreshList() {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        if (user_id != -1) {
            // The callback is an inner class of the application object; requireNonNull throws
            // right away if application is null.
            service.hisPosts(user_id, 0).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    // An empty list shows the no-data view inside the header; any posts hide it.
                    if (response.body().size() > 0) {
                        nodata_view.setVisibility(View.GONE);
                    } else {
                        nodata_view.setVisibility(View.VISIBLE);
                    }
                    homePageListAdapter.refreshList(response.body());
                    // The spinner is stopped here and in the else branch, so every pull-to-refresh
                    // is closed whichever branch runs.
                    superRecyclerView.completeRefresh();
                }
            });
        } else {
            superRecyclerView.completeRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guanzhu:
                putFollowedMy();
                break;
            case R.id.tv_siliao:
                // Chat opens only after a profile response has supplied the user hash.
                if (userHash != null) startConveration();
                break;
            case R.id.tv_lahei:
                putFollowedLaHei();
                break;

            case R.id.ll_guanzhu:
                toGuanZhu();
                break;
            case R.id.ll_fensi:
                toFenSi();
                break;
            case R.id.rl_d:
                toUserZiLiao();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the follow list. Type 2 is added only when the shown user is not the signed-in one, so
     * viewing one's own profile leaves the type extra unset.
     */
    private void toGuanZhu() {
        if (user_id != -1) {
            Intent intent = new Intent(this, MyGuanZhuAndFenSiActivity.class);
            if (myUserId != user_id) intent.putExtra("type", 2);
            intent.putExtra("userid", user_id);
            startActivity(intent);
        }
    }

    /**
     * Same screen and type rule as toGuanZhu, plus Action 1, which is the only difference between
     * the two launches.
     */
    private void toFenSi() {
        if (user_id != -1) {
            Intent intent = new Intent(this, MyGuanZhuAndFenSiActivity.class);
            if (myUserId != user_id) intent.putExtra("type", 2);
            intent.putExtra("Action", 1);
            intent.putExtra("userid", user_id);
            startActivity(intent);
        }
    }

    /**
     * Opens the detail screen with the relationship value from the last profile response, or 0 if
     * none has arrived.
     */
    private void toUserZiLiao() {
        if (user_id != -1) {
            Intent intent = new Intent(this, ProfileInfoActivity.class);
            intent.putExtra("userid", user_id);
            intent.putExtra("relationship", relationship);
            startActivity(intent);
        }
    }

    // 关注
    public void putFollowedMy() {
        final TopicPost item = new TopicPost();
        // Needs the user loaded by refreshListData; a tap before the profile arrives does nothing.
        if (user == null || user.getUserid() == null) return;
        item.setUserid(user.getUserid());
        application.getService(Services.CommunityService.class).putFollowed(item).
                enqueue(Objects.requireNonNull(application).new Callback<Topic>() {
                    @Override
                    public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                        // The server reply, not the old label, decides the new state. The call
                        // toggles, and the body's followed flag says which way it went.
                        boolean b = response.body().getFollowed();
                        if (b) {
                            tv_guanzhu.setText("✓ 已关注");
                            tv_guanzhu.setTextColor(Color.parseColor("#F2753F"));
                            application.setGuanZhuMapMap(user.getUserid(), true);
                            // The fan count is adjusted from the shown text instead of being
                            // fetched again, so "12" becomes "13" on follow and "11" on unfollow.
                            // The new state is also stored in the application under this user id.
                            tv_number2.setText(String.valueOf(Integer.parseInt(tv_number2.getText().toString()) + 1));

                        } else {
                            tv_guanzhu.setText("+ 关注");
                            tv_guanzhu.setTextColor(Color.parseColor("#3D3D3D"));
                            tv_number2.setText(String.valueOf(Integer.parseInt(tv_number2.getText().toString()) - 1));
                            application.setGuanZhuMapMap(user.getUserid(), false);
                        }
                    }
                });
    }

    // 拉黑
    public void putFollowedLaHei() {
        // Same guard as putFollowedMy: the user and their id must be loaded first.
        final TopicPost item = new TopicPost();
        if (user == null || user.getUserid() == null) return;
        item.setUserid(user.getUserid());
        application.getService(Services.CommunityService.class).putLaHei(item).
                enqueue(Objects.requireNonNull(application).new Callback<User>() {
                    @Override
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        // A reply without a blocked value leaves the label unchanged.
                        if (response.body().getBlocked() != null) {
                            boolean b = response.body().getBlocked();
                            if (b) {
                                tv_lahei.setText("已拉黑");
                            } else {
                                tv_lahei.setText("拉黑");
                            }
                        }
                    }
                });
    }

    /**
     * Starts a private chat with the user hash as the target id and the loaded nickname as title.
     * The nickname is "" until a profile response sets it. The application receives the same name
     * first.
     */
    private void startConveration() {
        if (RongIM.getInstance() != null && userHash != null) {
            application.setConName(userNickName);
            RongIM.getInstance().startPrivateChat(this, userHash, userNickName);
        }
    }
}
