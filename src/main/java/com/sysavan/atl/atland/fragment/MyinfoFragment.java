/*
 * Shows the signed-in user's profile page: a header with nickname, major, grade, constellation
 * icon, follow, fan and favourite counts, unread badges, and a paged list of the user's own posts
 * under a pull-to-zoom header. onCreateView wires the views, registers with EventBus and the
 * application's message callbacks, then starts three network loads: the friend list (cached in the
 * "Account" preferences and pushed into the Rong IM user cache), the profile (loadData) and the
 * first page of posts (initMyTop). The page counter is shared by refresh, scroll-to-bottom and
 * onHiddenChanged, and page 0 always replaces the list while higher pages append. Picking a
 * background image runs a permission check, then a single-image selector, then a 16:9 system crop
 * into CropFile, with results handled in onActivityResult. EventBus events remove a deleted post
 * or insert a newly published one at the top.
 */
package com.sysavan.atl.atland.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.CollectionActivity;
import com.sysavan.atl.atland.activity.CommentSelfActivity;
import com.sysavan.atl.atland.activity.ConversationListActivity;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.MobileLoginActivity;
import com.sysavan.atl.atland.activity.MyCollectActivity;
import com.sysavan.atl.atland.activity.MyFaBuActivity;
import com.sysavan.atl.atland.activity.MyFriendsActivity;
import com.sysavan.atl.atland.activity.MyGuanZhuAndFenSiActivity;
import com.sysavan.atl.atland.activity.MySettingActivity;
import com.sysavan.atl.atland.activity.ProfileEditActivity;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.MultiItemTypeAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.adapters.wrapper.HeaderAndFooterWrapper;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.base.Constant;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.MyMessage;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.pullzoom.PullZoomView;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.GetImagePath;
import com.sysavan.atl.atland.utils.ImageUtils;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.UITools;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MultiImageView;
import com.sysavan.atl.atland.view.PullScrollView;
import com.sysavan.atl.atland.view.dialog.BgDialog;
import com.sysavan.atl.atland.view.widget.CropCircleTransformation;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MyinfoFragment extends BaseFragment implements View.OnClickListener, MyTouXiangDialogFragment.OnAvatarSelectedListener {


    /**
     * Request code for the image selector; onActivityResult treats any successful result whose
     * code is not 4 as a selector result.
     */
    public static final int REQUEST_IMAGE = 0;
    private static final int PIC_REQUEST_ALBUM = 1;
    private static final int PIC_REQUEST_CAREMA = 2;
    /**
     * Request code used only by crop(), which asks for a 1:1 bitmap returned in the result.
     */
    private static final int PIC_REQUEST_CUT = 3;
    /**
     * Binding for the whole fragment layout; loadData pushes the fetched User into it with
     * setVariable and uploadAvatar later refreshes it through notifyChange.
     */
    private ViewDataBinding fragmentDataBinding;
    private ImageView iv_back;

    private ImageView iv_xingzuo,img_setting;

    private TextView tv_nick, tv_top_name, tv_direction_name, tv_guanzhu, tv_fensi, tv_grade, tv_red, tv_red_zan,
            tv_red_ping, tv_red_zhuan, tv_shoucang;

    private ImageView logo;

    /**
     * Holds a placeholder User with the not-logged-in nickname when logged out, or the last
     * profile returned by getMyinfo; while a request is in flight it keeps its previous value.
     */
    private User user;

    /**
     * Refreshed from the "is_Login" preference on every loadData call; onClick uses it to choose
     * between the target screen and MobileLoginActivity.
     */
    private boolean isLogin;

    private RelativeLayout root_top,root_bg,ll_collection;

    private RecyclerView recycler_view;

    /**
     * Adapter actually attached to the RecyclerView; it wraps mAdapter and adds the footer, so
     * list changes must notify this wrapper for the screen to update.
     */
    private HeaderAndFooterWrapper headerAdapter;

    private CommonAdapter<Topic> mAdapter;

    private View view_top_line,view_bg,ll_my_info,to_setting;

    private ImageView porlile_img_n;

    /**
     * Used by loadData for getMyinfo; uploadAvatar builds its own AuthService instead.
     */
    private Services.AuthService service;
    private View ll_fensi, ll_guanzhu;
    /**
     * Popup shown from the background image views; its bg() action starts the image-pick flow.
     */
    private BgDialog bgDialog;
    private PullZoomView pullZoomView;
    private Services.CommunityService communityService;

    public static MyinfoFragment newInstance() {
        MyinfoFragment fragment = new MyinfoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Last MyMessage pushed by the application's SendMes callback.
     */
    private MyMessage myMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through DataBindingUtil rather than a plain inflater so loadData can bind the
        // user variable to the layout.
        fragmentDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_myinfo, container, false);
        View view = fragmentDataBinding.getRoot();
        // Must run before the listener lines below, because it assigns iv_back, view_bg, logo,
        // ll_guanzhu and ll_fensi, and through initAdapter it sets communityService and requests
        // page 0 of the posts.
        initView(view);
        // The fragment stays registered until onDestroy, so a recreated view would otherwise try
        // to register the same subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_red = (TextView) view.findViewById(R.id.tv_red);
        tv_red_zan = (TextView) view.findViewById(R.id.tv_red_zan);
        tv_red_ping = (TextView) view.findViewById(R.id.tv_red_ping);
        tv_red_zhuan = (TextView) view.findViewById(R.id.tv_red_zhuan);
        tv_top_name = (TextView) view.findViewById(R.id.tv_top_name);
        view_top_line = view.findViewById(R.id.view_top_line);
        tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
        iv_back.setOnClickListener(this);
        view_bg.setOnClickListener(this);
        // Has to be assigned before loadData runs further down, since loadData calls getMyinfo on
        // it.
        service = application.getService(Services.AuthService.class);
        view.findViewById(R.id.ll_comment).setOnClickListener(this);
        view.findViewById(R.id.ll_like).setOnClickListener(this);
        view.findViewById(R.id.ll_zhuanfa).setOnClickListener(this);
        view.findViewById(R.id.ll_my_chat).setOnClickListener(this);
        view.findViewById(R.id.ll_my_tiezi).setOnClickListener(this);
        view.findViewById(R.id.ll_my_collect).setOnClickListener(this);
        view.findViewById(R.id.ll_my_friend).setOnClickListener(this);

        // Depends on root_bg and img_setting from initView and on tv_top_name and view_top_line
        // found just above; the scroll listeners touch all four.
        initPullZoo(view);
        ll_guanzhu.setOnClickListener(this);
        ll_fensi.setOnClickListener(this);
        ll_my_info = view.findViewById(R.id.ll_my_info);
        ll_my_info.setOnClickListener(this);
        to_setting = view.findViewById(R.id.to_setting);
        logo.setOnClickListener(this);
        to_setting.setOnClickListener(this);

        // Fixed output file inside Constant.PATH; both crop launchers write here and the
        // request-code-4 branch of onActivityResult reads it back.
        CropFile = new File(Constant.PATH, "CROP_IMAGE_FILE_NAME.png");


        // application.info is shown as the private-message badge; 0 hides it, and any other value
        // is shown as text, so 3 shows "3".
        if (application.info == 0) {
            tv_red.setVisibility(View.GONE);
        } else {
            tv_red.setVisibility(View.VISIBLE);
            tv_red.setText(application.info + "");
        }
        // Seeds the like, forward and review badges from the application's cached counts with the
        // same zero-hides rule; if nothing is cached yet, the badges keep their layout defaults.
        if (application.myMessage != null) {
            if (application.myMessage.getLiked_count() != 0) {
                tv_red_zan.setVisibility(View.VISIBLE);
                tv_red_zan.setText(application.myMessage.getLiked_count() + "");
            } else {
                tv_red_zan.setVisibility(View.GONE);
            }
            if (application.myMessage.getForwarded_count() != 0) {
                tv_red_zhuan.setVisibility(View.VISIBLE);
                tv_red_zhuan.setText(application.myMessage.getForwarded_count() + "");
            } else {
                tv_red_zhuan.setVisibility(View.GONE);
            }
            if (application.myMessage.getReviewed_count() != 0) {
                tv_red_ping.setVisibility(View.VISIBLE);
                tv_red_ping.setText(application.myMessage.getReviewed_count() + "");
            } else {
                tv_red_ping.setVisibility(View.GONE);
            }
        }
        // Both loads also run again in every onResume.
        addFriendData();
        loadData();
        // Pushed counts replace the badge state with the same rules used above; the fan count is
        // overwritten only when followed_count is non-zero, so 0 leaves the text set by loadData.
        application.setSendMes(new AtlandApplication.SendMes() {
            @Override
            public void setMyMessage(MyMessage myMessage) {
                MyinfoFragment.this.myMessage = myMessage;
                if (MyinfoFragment.this.myMessage.getLiked_count() != 0) {

                    tv_red_zan.setVisibility(View.VISIBLE);
                    tv_red_zan.setText(MyinfoFragment.this.myMessage.getLiked_count() + "");
                } else {
                    tv_red_zan.setVisibility(View.GONE);
                }
                if (MyinfoFragment.this.myMessage.getForwarded_count() != 0) {
                    tv_red_zhuan.setVisibility(View.VISIBLE);
                    tv_red_zhuan.setText(MyinfoFragment.this.myMessage.getForwarded_count() + "");
                } else {
                    tv_red_zhuan.setVisibility(View.GONE);
                }
                if (MyinfoFragment.this.myMessage.getReviewed_count() != 0) {
                    tv_red_ping.setVisibility(View.VISIBLE);
                    tv_red_ping.setText(MyinfoFragment.this.myMessage.getReviewed_count() + "");
                } else {

                    tv_red_ping.setVisibility(View.GONE);
                }
                if (MyinfoFragment.this.myMessage.getFollowed_count() != 0) {
                    tv_fensi.setText(MyinfoFragment.this.myMessage.getFollowed_count() + "");
                }
            }
        });
        // Pushed private-message counts update the badge the same way: 0 hides it and any other
        // number is shown.
        application.setSendInfo(new AtlandApplication.SendInfo() {
            @Override
            public void setMySiXin(int data) {

                if (data != 0) {
                    tv_red.setVisibility(View.VISIBLE);
                    tv_red.setText(data + "");
                } else {
                    tv_red.setVisibility(View.GONE);
                }
            }
        });
        bgDialog = new BgDialog(getActivity());
        bgDialog.setListener(new BgDialog.BgDialogListener() {
            @Override
            public void bg() {
                // Passing null is harmless because the view argument is only forwarded and never
                // read on the way to the selector.
                pleaseAccessibility(null);
                bgDialog.dismiss();
            }

            @Override
            public void exit() {
                bgDialog.dismiss();
                lightOn();

            }
        });
        bgDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightOn();
            }
        });
        return view;
    }

    private void initPullZoo(View view) {
        pullZoomView = (PullZoomView) view.findViewById(R.id.pzv);
        // Zoom is on and parallax off; the sensitivity and zoom duration go straight to
        // PullZoomView, which interprets them.
        boolean isZoomEnable = true, isParallax = false;
        float sensitive = 1.5f;
        int zoomTime = 500;
        pullZoomView.setIsParallax(isParallax);
        pullZoomView.setIsZoomEnable(isZoomEnable);
        pullZoomView.setSensitive(sensitive);
        pullZoomView.setZoomTime(zoomTime);
        pullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                System.out.println("onScroll   t:" + t + "  oldt:" + oldt);

                // Once the scroll offset passes 650 the top bar becomes opaque white with the dark
                // settings icon, the title and the divider; at 650 or less it goes back to
                // transparent, so t=700 shows the bar and t=650 hides it.
                if (t > 650) {
                    root_bg.setBackgroundColor(Color.WHITE);
                    img_setting.setImageResource(R.mipmap.porlile_btn_set_b);
                    tv_top_name.setVisibility(View.VISIBLE);
                    view_top_line.setVisibility(View.VISIBLE);
                } else {
                    root_bg.setBackgroundColor(Color.TRANSPARENT);
                    img_setting.setImageResource(R.mipmap.porlile_btn_set_n);
                    tv_top_name.setVisibility(View.GONE);
                    view_top_line.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                System.out.println("onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
            }

            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                System.out.println("onContentScroll   t:" + t + "  oldt:" + oldt);
            }

        });
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                System.out.println("onPullZoom  originHeight:" + originHeight + "  currentHeight:" + currentHeight);

            }

            @Override
            public void onZoomFinish() {
                System.out.println("onZoomFinish");
                // Finishing a pull-to-zoom works as a refresh: page 0 makes initMyTop replace the
                // list, and loadData reloads the profile header.
                page = 0;
                initMyTop(page);
                loadData();
            }
        });
        pullZoomView.setOnScrollBottomListener(new PullScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                Log.i("TAG", "底部");
                // Each bottom event requests the next page and appends it; after a refresh the
                // first bottom event asks for page 1.
                page++;
                initMyTop(page);
            }
        });
    }

    /**
     * Height of the top bar area taken from UITools, applied to root_top in initView.
     */
    private int topHeight = 0;

    private void initView(View view) {
        // iv_back and view_bg come from this separately inflated head_main view, not from the
        // fragment layout.
        View head_view = View.inflate(getActivity(), R.layout.head_main, null);
        iv_back = (ImageView) head_view.findViewById(R.id.iv_back);
        view_bg = head_view.findViewById(R.id.search_bg);
        porlile_img_n = (ImageView) view.findViewById(R.id.porlile_img_n);

        iv_xingzuo = (ImageView) view.findViewById(R.id.iv_xingzuo);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        tv_direction_name = (TextView) view.findViewById(R.id.tv_direction_name);
        ll_guanzhu = view.findViewById(R.id.ll_guanzhu);
        tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
       ll_fensi = view.findViewById(R.id.ll_fensi);
        tv_fensi = (TextView) view.findViewById(R.id.tv_fensi);
        logo = (ImageView) view.findViewById(R.id.logo);
        tv_grade = (TextView) view.findViewById(R.id.tv_grade);

        root_top = (RelativeLayout) view.findViewById(R.id.root_top);
        root_bg = (RelativeLayout) view.findViewById(R.id.root_bg);
        img_setting = (ImageView) view.findViewById(R.id.img_setting);
        //我的收藏
        view.findViewById(R.id.ll_collection).setOnClickListener(this);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        initAdapter(head_view);
        img_setting.setOnClickListener(this);
        porlile_img_n.setOnClickListener(this);
        // root_top is resized to this height so the bar area matches what UITools reports for the
        // device.
        topHeight = UITools.getTopHeight(getActivity());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root_top.getLayoutParams();
        layoutParams.height = topHeight;
        root_top.setLayoutParams(layoutParams);
    }

    /**
     * Twelve constellation icons indexed by constellation - 1, so a server value of 1 maps to
     * index 0 and 12 to index 11; loadData checks the range before indexing.
     */
    private int[] xingzuoImg = new int[]{R.mipmap.icon_shuiping, R.mipmap.icon_shuangyu, R.mipmap.icon_baiyang,
            R.mipmap.icon_jinniu, R.mipmap.icon_shuangzi, R.mipmap.icon_juxie, R.mipmap.icon_shizi,
            R.mipmap.icon_chunv, R.mipmap.icon_tianping, R.mipmap.icon_tianxie, R.mipmap.icon_sheshou,
            R.mipmap.icon_mijie};
    /**
     * Current page of the user's posts; 0 means the next response replaces the list, anything
     * higher means it is appended.
     */
    private int page = 0;

    private void initAdapter(View head_view) {
        // Set here because initMyTop, called at the end of this method, needs it immediately.
        communityService = application.getService(Services.CommunityService.class);
        View foot_view = View.inflate(getActivity(), R.layout.main_foot_view, null);
        mAdapter = new CommonAdapter<Topic>(getActivity(), R.layout.item_main) {
            @Override
            protected void convert(ViewHolder holder, final Topic mainBean, int position) {
                MultiImageView multiImageView = holder.getView(R.id.multi_image);
                TextView tv_count = holder.getView(R.id.tv_count);
                TextView tv_data = holder.getView(R.id.tv_data);
                tv_count.setText(mainBean.getContent());
                tv_data.setText(mainBean.getDate_added());
                // Text is shown only when content is non-null and non-empty; otherwise the row
                // collapses the text view.
                if (mainBean.getContent() != null && !mainBean.getContent().equals("")) {
                    tv_count.setVisibility(View.VISIBLE);
                } else {
                    tv_count.setVisibility(View.GONE);
                }

                // imgs and mlist are built in the same order, so the position from the grid click
                // indexes the matching entry in the popup list.
                if (mainBean.getPictures() != null) {
                    final List<String> imgs = new ArrayList<>();
                    final List<ImagePopwInfoBean> mlist = new ArrayList<>();
                    for (int i = 0; i < mainBean.getPictures().size(); i++) {
                        mlist.add(new ImagePopwInfoBean(mainBean.getPictures().get(i).getFile(),
                                "", "", 0, 0));
                        imgs.add(mainBean.getPictures().get(i).getFile());
                    }
                    multiImageView.setList(imgs);
                    multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            ImagePopView.showImagePopw(getActivity(), view, mlist, position);
                        }
                    });
                }
            }

        };

        // Only a footer is added to the wrapper; position in the item click listener is read
        // straight from mAdapter's data.
        headerAdapter = new HeaderAndFooterWrapper<>(mAdapter);
        headerAdapter.addFootView(foot_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(headerAdapter);
        initMyTop(this.page);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Posts without an id do not open; otherwise ForumDetailsActivity receives the id
                // and favorited set to true.
                if (mAdapter.getDatas().get(position).getId() != null) {
                    Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                    intent.putExtra("Id", mAdapter.getDatas().get(position).getId());
                    intent.putExtra("favorited", true);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    private List<Topic> mList = new ArrayList<>();

    /**
     * Requests one page of the user's posts; for example a 10-item page 0 gives a list of 10, and
     * a 10-item page 1 then gives 20. The response body goes straight to setNewDatas or append.
     */
    private void initMyTop(final int page) {
        communityService.myNewPosts(page).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
            // 数据加载完毕
                if (page == 0) {
                    mAdapter.setNewDatas(response.body());
                } else {
                    mAdapter.append(response.body());
                }
                // The wrapper is notified rather than mAdapter because the wrapper is what the
                // RecyclerView displays.
                headerAdapter.notifyDataSetChanged();

            }

        });
    }

    /**
     * Fetches the user's friends, stores them as JSON under "myFriendList" in the "Account"
     * preferences and refreshes Rong IM's cached name and avatar for each one.
     */
    private void addFriendData() {
        SharedPreferences shared = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = shared.edit();
        Services.SocialService socialService = application.getService(Services.SocialService.class);
        socialService.getMyFriends().enqueue(Objects.requireNonNull(application).new Callback<List<UserFriend>>() {
            @Override
            public void onResponseSuccess(Call<List<UserFriend>> call, Response<List<UserFriend>> response) {
              // A null or empty response leaves the previously stored friend list and the Rong
              // cache as they were.
              if (response.body() != null && response.body().size() > 0) {
                    Gson gson = new Gson();
                    String userStr = gson.toJson(response.body());
                    editor.putString("myFriendList", userStr);
                    editor.apply();
                    for (int i = 0; i < response.body().size(); i++) {
                        // Each friend is keyed in Rong IM by user hash, with nickname and avatar
                        // URL as the displayed info.
                        UserInfo userInfo = new UserInfo(response.body().get(i).getUser_hash(), response.body().get(i).getNick_name(), Uri.parse(response.body().get(i).getAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads the header: when the stored login flag is set it fetches the profile and fills the
     * views, otherwise it shows a logged-out header.
     */
    public void loadData() {
        SharedPreferences shared = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        isLogin = shared.getBoolean("is_Login", false);
        if (isLogin) {
            service.getMyinfo().enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    user = response.body();
                    // The major name gets a suffix unless it is null or already equals the not-set
                    // placeholder, in which case the placeholder is shown as is, so it is never
                    // suffixed.
                    if (user.getDirection_name() != null && !"专业尚未设置".equals(user.getDirection_name())) {
                        tv_direction_name.setText(user.getDirection_name() + "专业");
                    } else {
                        tv_direction_name.setText("专业尚未设置");
                    }
                    tv_nick.setText(user.getNick_name());
                    tv_top_name.setText(user.getNick_name());
                    tv_grade.setText(user.getGrade_name());
                    // Follow and fan counts use the server's preformatted strings; the favourite
                    // count is converted from a number.
                    tv_guanzhu.setText(user.getFollow_count_str());
                    tv_fensi.setText(user.getFan_count_str());
                    tv_shoucang.setText(String.valueOf(user.getAll_fav()));
                    // Only values 1 to 12 pick an icon; null, 0 or 13 and above leave the current
                    // icon unchanged and keep the array index in range.
                    if (user.getConstellation() != null && user.getConstellation() > 0 && user.getConstellation() < 13) {
                        if (iv_xingzuo != null) {
                            iv_xingzuo.setImageResource(xingzuoImg[user.getConstellation() - 1]);
                        }
                    }
                    // 20 is the generated binding id of the "user" variable
                    fragmentDataBinding.setVariable(20, user);
                    // Loads the avatar URL cropped to a circle, with avatar_img shown as the
                    // placeholder.
                    ImageUtils.setImageUrl(getActivity(), logo, response.body().getAvatar(), R.mipmap.avatar_img, new Transformation[]{new CropCircleTransformation(getActivity())});
                    //存储
                    if (user.getTarget_logos() != null) {
                        SharedPreferences shared = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        Gson gson = new Gson();
                        String target_logos = gson.toJson(user.getTarget_logos());
                        editor.putString("target_logos", target_logos);
                        editor.apply();
                    }
                }

            });
        } else {
            // Logged out, only the nickname and both counts are reset to 0; the other header
            // fields keep whatever they last showed.
            user = new User();
            user.setNick_name("未登录");
            tv_nick.setText("未登录");
            tv_guanzhu.setText(0 + "");
            tv_fensi.setText(0 + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // application.type uses the same codes that onClick passes to CommentSelfActivity: 0
        // comments, 1 likes, 2 forwards. The matching badge is hidden, its cached count is zeroed
        // and MainActivity's total badge is set from getAll_count() plus info, or from info alone
        // when nothing is cached.
        if (application.type == 0) {
            tv_red_ping.setVisibility(View.GONE);
            if (application.myMessage != null) {
                application.myMessage.setReviewed_count(0);
                ((MainActivity) getActivity()).setAllRed(application.myMessage.getAll_count() + application.info);
            } else {
                ((MainActivity) getActivity()).setAllRed(application.info);
            }
            // Resetting to -1 means the clearing runs once per visit and later resumes leave the
            // badges alone.
            application.type = -1;
        } else if (application.type == 1) {
            tv_red_zan.setVisibility(View.GONE);
            application.type = -1;
            if (application.myMessage != null) {
                application.myMessage.setLiked_count(0);
                ((MainActivity) getActivity()).setAllRed(application.myMessage.getAll_count() + application.info);
            } else {
                ((MainActivity) getActivity()).setAllRed(application.info);
            }
        } else if (application.type == 2) {
            tv_red_zhuan.setVisibility(View.GONE);
            application.type = -1;
            if (application.myMessage != null) {
                application.myMessage.setForwarded_count(0);
                ((MainActivity) getActivity()).setAllRed(application.myMessage.getAll_count() + application.info);
            } else {
                ((MainActivity) getActivity()).setAllRed(application.info);
            }
        }
        // Profile and friends are reloaded on every resume, so edits made on other screens show up
        // when returning.
        loadData();
        addFriendData();
    }


    @Override
    public void onClick(View v) {

        // Every target except ll_collection requires isLogin; logged out, the same intent is
        // pointed at MobileLoginActivity instead.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                if (isLogin) {
                    // Both iv_back and porlile_img_n open the background popup and dim the screen;
                    // the popup's exit and dismiss handlers call lightOn.
                    bgDialog.showPop(v);
                    lightOff();
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.logo:
                if (isLogin) {
                    intent.setClass(getActivity(), ProfileEditActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_comment:
                if (isLogin) {
                    intent.setClass(getActivity(), CommentSelfActivity.class);
                    // The type extra tells CommentSelfActivity which list to show: 0 comments, 2
                    // forwards, 1 likes below.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_info:
                if (isLogin) {
                    startActivity(new Intent(getContext(), ProfileEditActivity.class));
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_my_friend:
                if (isLogin) {
                    intent.setClass(getContext(), MyFriendsActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_chat:
                if (isLogin) {
                    Intent intent1 = new Intent(getContext(), ConversationListActivity.class);
                    startActivity(intent1);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_tiezi:
                if (isLogin) {
                    intent.setClass(getContext(), MyFaBuActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_zhuanfa:
                if (isLogin) {
                    intent.setClass(getActivity(), CommentSelfActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_like:
                if (isLogin) {
                    intent.setClass(getActivity(), CommentSelfActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_collect:
                if (isLogin) {
                    intent.setClass(getContext(), MyCollectActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.to_setting:
                if (isLogin) {
                    Intent intent2 = new Intent(getContext(), MySettingActivity.class);
                    startActivity(intent2);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_setting:
                if (isLogin) {
                    Intent intent2 = new Intent(getContext(), MySettingActivity.class);
                    startActivity(intent2);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_guanzhu:
                if (isLogin) {
                    intent.setClass(getContext(), MyGuanZhuAndFenSiActivity.class);
                    // The user id is sent only when the profile has loaded one; without it the
                    // activity starts with no extras.
                    if (user != null && user.getUserid() != null) {
                        intent.putExtra("userid", user.getUserid());
                    }
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_fensi:
                if (isLogin) {
                    intent.setClass(getContext(), MyGuanZhuAndFenSiActivity.class);
                    if (user != null && user.getUserid() != null) {
                        intent.putExtra("userid", user.getUserid());
                        // Action 1 goes with the user id only, so the fan list is requested only
                        // when a user id is known.
                        intent.putExtra("Action", 1);
                    }
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_collection:
                //我的收藏
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;

            case R.id.porlile_img_n:
                if (isLogin) {
                    //头像
                    bgDialog.showPop(v);
                    lightOff();
                } else {
                    intent.setClass(getActivity(), MobileLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    private void showPop() {
        // Builds a transparent dialog whose single text view starts the permission and image-pick
        // flow and then dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.transparentDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tv, null);
        TextView tv_dialog = (TextView) view.findViewById(R.id.tv_dialog);
        AlertDialog dialog = alertDialog.create();
        tv_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pleaseAccessibility(v);
                // dialog is effectively final, so this inner listener can capture it even though
                // it is assigned after the builder.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Both external storage write and camera permissions must be granted before the selector
     * opens. When either is missing it only requests both, with request code 0, and returns
     * without opening the selector.
     */
    public void pleaseAccessibility(View view) {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    0);
        } else {
            to_selectMultiPic(view);
        }
    }

    public void to_selectMultiPic(View view) {
        Log.e("----->!!!", ":::");
        // From API 24 on the selector hides its camera option; below that it shows one. Both paths
        // allow a single image and preselect the paths chosen before.
        if (Build.VERSION.SDK_INT >= 24) {
            MultiImageSelector.create(getContext())
                    .showCamera(false)
                    .single()
                    .origin(paths)
                    .start(this, REQUEST_IMAGE);
        } else {
            MultiImageSelector.create(getContext())
                    .single()
                    .showCamera(true)
                    .origin(paths)
                    .start(this, REQUEST_IMAGE);
        }
    }

    /**
     * Opens the avatar dialog for the current avatar with this fragment as listener, so a chosen
     * bitmap arrives in OnAvatarSelected and is uploaded; user must be non-null here.
     */
    private void showMyBigPhoto() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MyTouXiangDialogFragment picSelectDialogFragment = null;
        picSelectDialogFragment = MyTouXiangDialogFragment.newInstance(getContext(), user.getAvatar());
        picSelectDialogFragment.setmListener(this);
        picSelectDialogFragment.show(getFragmentManager(), "avatar_select");

    }

    /**
     * Flipped each time the fragment becomes visible.
     */
    private boolean isHide = false;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the post list is reloaded from page 0, replacing
        // what was there.
        if (!hidden) {
            isHide = !isHide;
            page = 0;
            initMyTop(page);
        }
    }

    private File CropFile;


    /**
     * Throws when either argument is null; from API 24 it builds a content URI through
     * FileProvider with this app's authority, otherwise a plain file URI.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.sysavan.atl.atland.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Collects every path the selector has returned and is passed back to it as the preselection.
     */
    ArrayList<String> paths = new ArrayList<>();
    private String path;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick or crop changes nothing.
        if (requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            // 4 is the request code of the 16:9 crop started by startPhotoZoom/startPhotoZoom2
            if (requestCode == 4) {
                // Clearing first makes ImageView reload, because setting the same URI again is
                // ignored and CropFile keeps the same path after each crop.
                porlile_img_n.setImageURI(null);
                porlile_img_n.setImageURI(Uri.fromFile(CropFile));
            } else {
                // Selector results are handled only when exactly one path is returned and that
                // path is non-null.
                ArrayList<String> new_paths = data.getStringArrayListExtra("select_result");

                if (new_paths.size() == 1) {
                    if (new_paths.get(0) != null) {
                        paths.addAll(new_paths);
                        path = new_paths.get(0);
                        // From API 24 the picked file is wrapped as a content URI for the cropper;
                        // below that a file URI goes to startPhotoZoom2.
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri inputUri = FileProvider.getUriForFile(getActivity(), "com.sysavan.atl.atland.FileProvider", new File(new_paths.get(0)));//通过FileProvider创建一个content类型的Uri
                            startPhotoZoom(inputUri);
                        } else {
                            startPhotoZoom2(Uri.fromFile(new File(new_paths.get(0))));
                        }

                    }
                }
            }
        }
    }

    /**
     * Makes sure Constant.PATH and CropFile exist, then launches the system crop action at a 16:9
     * ratio writing a JPEG into CropFile; return-data is false, so the image comes back only
     * through the file and the result arrives as code 4.
     */
    public void startPhotoZoom(Uri inputUri) {

        if (inputUri == null) {
            Log.i("TAG", "The uri is not exist.");
        } else {
            try {
                File filePath = new File(Constant.PATH);
                if (!filePath.exists()) {
                    //判断目录是否创建，没有则创建
                    filePath.mkdirs();
                }
                if (!CropFile.exists()) {
                    CropFile.createNewFile();
                }
                Uri outPutUri;
                Intent intent = new Intent("com.android.camera.action.CROP");
                // On API 24 and above the cropper gets read and write grants so it can open the
                // content URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    outPutUri = Uri.fromFile(CropFile);
                    intent.setDataAndType(inputUri, "image/*");
                    intent.putExtra("output", outPutUri);
                    intent.putExtra("noFaceDetection", false);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    outPutUri = Uri.fromFile(CropFile);
                    // On API 19 up to 23 the URI is resolved to a file path by GetImagePath and
                    // passed as a file URI; older versions pass the URI unchanged.
                    if (Build.VERSION.SDK_INT >= 19) {//针对Android4.4及以上的处理。
                        String url = GetImagePath.getPath(getActivity(), inputUri);
                        intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
                    } else {
                        intent.setDataAndType(inputUri, "image/*");
                    }
                    intent.putExtra("output", outPutUri);
                }
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 16);
                intent.putExtra("aspectY", 9);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, 4);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Same 16:9 crop into CropFile for file URIs, used below API 24. A failure to create CropFile
     * is printed, but the crop intent is still launched.
     */
    public void startPhotoZoom2(Uri uri) {

        File filePath = new File(Constant.PATH);
        if (!filePath.exists()) {
            //判断目录是否创建，没有则创建
            filePath.mkdirs();
        }
        if (!CropFile.exists()) {
            try {
                CropFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri outPutUri = Uri.fromFile(CropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", outPutUri);
        startActivityForResult(intent, 4);
    }

    /**
     * 剪切图片
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The grants let the cropping activity open a content URI; the cropped bitmap itself comes
        // back in the result data because return-data is true.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);// true:直接返回bitmap;false:返回Uri
        startActivityForResult(intent, PIC_REQUEST_CUT);
    }


    /**
     * Callback from MyTouXiangDialogFragment that forwards the chosen bitmap to the upload.
     */
    @Override
    public void OnAvatarSelected(Bitmap bitmap) {
        uploadAvatar(bitmap);
    }


    /**
     * Writes the bitmap as JPEG to a fixed file in the app's files directory, overwritten on each
     * upload, and sends it as the multipart part "file". An IOException while saving is printed
     * and nothing is uploaded.
     */
    private void uploadAvatar(Bitmap bitmap) {
        try {
            File file = new File(getActivity().getFilesDir(), "myavatar_temp.jpg");
            SysUtils.saveBitmapToJPG(bitmap, file);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part filepart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            // A fresh AuthService is built from Services.getRetrofit for this upload rather than
            // reusing the service field.
            Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
            service.uploadAvatar(filepart).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {

                    // The returned avatar URL replaces the one in user, and notifyChange refreshes
                    // the layout bound through setVariable.
                    user.setAvatar(response.body().getAvatar());
                    user.notifyChange();
                    SharedPreferences shared = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    // The new avatar is also saved in the "Account" preferences, redrawn in the
                    // logo view, and pushed to Rong IM's cache under the returned user hash.
                    editor.putString("avatar", user.getAvatar());
                    editor.apply();
                    ImageUtils.setImageUrl(getActivity(), logo, response.body().getAvatar(), R.mipmap.avatar_img, new Transformation[]{new CropCircleTransformation(getActivity())});
                    UserInfo userInfo = new UserInfo(response.body().getUser_hash(), response.body().getNick_name(), Uri.parse(response.body().getAvatar()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the first post in the list whose id equals the event's topic id; a null id is
     * ignored, and the early return means any later duplicate stays.
     */
    @Subscribe
    public void onEvent(MsgBean msgBean) {
        Log.i("TAG", "收到的帖子id消息:" + String.valueOf(msgBean.getTopID()));
        Integer topID =msgBean.getTopID();
        // 删除发表的帖子成功
        if (topID != null) {
            int i = 0;
            for (i = 0; i < mAdapter.getDatas().size(); i++) {
                if (topID.equals(mAdapter.getDatas().get(i).getId())) {
                    // Both adapters are notified so the wrapper shown by the RecyclerView reflects
                    // the removal.
                    mAdapter.getDatas().remove(i);
                    mAdapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * A Topic posted on EventBus is inserted at the top of the list without a reload, and both
     * adapters are notified.
     */
    @Subscribe
    public void onEvent2(Topic topic) {
        mAdapter.getDatas().add(0, topic);
        mAdapter.notifyDataSetChanged();
        headerAdapter.notifyDataSetChanged();
    }

}
