/*
 * Shows another user's profile, identified by the "userid" intent extra: initUserInfo fills the
 * header and follow button from AuthService.getUserinfo2, and initMyTop pages that user's posts
 * into a CommonAdapter. The shared field page drives paging: a finished pull-zoom resets it to 0
 * and reloads, and scrolling to the bottom increments it and appends. initUserInfo also stores
 * userHash, userNickName and relationship, which are later read by the chat and profile buttons,
 * so taps made before that response arrive see null or 0. Following toggles through putFollowedMy,
 * which adjusts the shown fan count locally. When opened from a fan message (type 1), the message
 * is marked read and an EventBus event is posted.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.MultiItemTypeAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.PostBean;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.pullzoom.PullZoomView;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ImageUtils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MultiImageView;
import com.sysavan.atl.atland.view.PullScrollView;
import com.sysavan.atl.atland.view.widget.CropCircleTransformation;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener{
    private PullZoomView pullZoomView;
    private ImageView img_avatar;
    private TextView tv_guanzhu,tv_bottom_guanzhu,tv_bottom_siliao;
    private TextView tv_fensi;
    private TextView tv_nick,tv_direction_name,tv_grade,tv_fensi_count;
    private RecyclerView recycler_view;
    private int page=0;
    private CommonAdapter<Topic> mAdapter;
    private RelativeLayout ll_fensi,ll_guanzhu,ll_collection;
    /**
     * Filled only by initUserInfo; null until that response arrives, and startConveration does
     * nothing while it is null.
     */
    private String  userHash,userNickName;//融云用户hash
    private int user_id;
    /**
     * Stays 0 unless the user-info response carries a value; passed on to ProfileInfoActivity.
     */
    private int relationship;
    private Services.CommunityService communityService;
    private int type = 0;
    private int MessageId=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // A missing "userid" extra yields 0, and that id is still used for every request below.
        user_id =getIntent().getIntExtra("userid",0);
        type = getIntent().getIntExtra("type",0);
        MessageId = getIntent().getIntExtra("MessageId",0);
        communityService =application.getService(Services.CommunityService.class);

        tv_fensi_count=findViewById(R.id.tv_fensi_count);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_fensi_count.setText("ta的粉丝");
        // The order matters: initView must run before initUserInfo and initListener, whose code
        // touches those views, and initPullXZoowView and initRecyclerView must run before
        // initListener, which attaches listeners to pullZoomView and mAdapter.
        initView();
        initPullXZoowView();
        initRecyclerView();
        initUserInfo();
        initListener();
        //如果是粉丝消息过来，刷新信息
        if(type==1){
            updateRead(MessageId,0);
        }
        // First page of posts; page is 0 here, so the adapter's data is replaced rather than
        // appended.
        initMyTop(page,user_id);

    }

    private void initView(){
        img_avatar =findViewById(R.id.logo);
        tv_guanzhu =findViewById(R.id.tv_guanzhu);
        tv_fensi =findViewById(R.id.tv_fensi);
        tv_nick =findViewById(R.id.tv_nick);
        tv_grade =findViewById(R.id.tv_grade);
        tv_direction_name = findViewById(R.id.tv_direction_name);
        tv_bottom_guanzhu =findViewById(R.id.tv_bottom_guanzhu);
        tv_bottom_siliao =findViewById(R.id.tv_bottom_siliao);
        ll_guanzhu =findViewById(R.id.ll_guanzhu);
        ll_fensi =findViewById(R.id.ll_fensi);
        ll_collection =findViewById(R.id.ll_collection);
        ll_collection.setVisibility(View.GONE);
    }

    private void initUserInfo() {
        Services.AuthService userService = Services.getRetrofit(application).create(Services.AuthService.class);
        userService.getUserinfo2(user_id).enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {if(response.body() != null){
                if(response.body().getRelationship() != null){
                    relationship =response.body().getRelationship();
                }
                if(response.body().getFollow_count() != null){
                    // The count is written as plain integer text because putFollowedMy later
                    // parses tv_fensi back with Integer.parseInt.
                    tv_guanzhu.setText(""+response.body().getFollow_count());
                }
                if(response.body().getFan_count() != null){
                    tv_fensi.setText(""+response.body().getFan_count());
                }
                if(response.body().getNick_name() != null){
                    tv_nick.setText(response.body().getNick_name());
                }
                // The avatar is set even when getAvatar() is null, cropped to a circle, with
                // avatar_img passed alongside.
                ImageUtils.setImageUrl(UserDetailActivity.this, img_avatar, response.body().getAvatar(), R.mipmap.avatar_img, new Transformation[]{new CropCircleTransformation(UserDetailActivity.this)});
                if(response.body().getUser_hash() != null){
                    userHash =  response.body().getUser_hash();
                }
                if(response.body().getGrade_name() != null){
                    tv_grade.setText(response.body().getGrade_name());
                }
                // A real direction gets the suffix, e.g. "X" shows "X专业"; null, or the literal
                // "专业尚未设置", shows only "专业尚未设置", so that string never gets the suffix.
                if (response.body().getDirection_name()!=null&&!"专业尚未设置".equals(response.body().getDirection_name())) {
                    tv_direction_name.setText(response.body().getDirection_name()+"专业");
                } else {
                    tv_direction_name.setText("专业尚未设置");
                }
                if(response.body().getUser_hash() != null){
                    userHash = response.body().getUser_hash();
                }
                // getFollowed is a Boolean, so a null value is treated as not followed.
                if(response.body().getFollowed() != null && response.body().getFollowed()){
                    tv_bottom_guanzhu.setText("✓ 已关注");
                    tv_bottom_guanzhu.setTextColor(Color.parseColor("#F2753F"));
                }else{
                    tv_bottom_guanzhu.setText("+ 关注");
                    tv_bottom_guanzhu.setTextColor(Color.parseColor("#3D3D3D"));
                }
                if(response.body().getNick_name() != null){
                    userNickName = response.body().getNick_name();
                }



            }}

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.e("TAG", "getUserinfo2 failed", t);
                // Counts were never loaded, so following cannot adjust them.
                tv_bottom_guanzhu.setEnabled(false);
                Toast.makeText(UserDetailActivity.this, "用户信息加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view =  findViewById(R.id.recycler_view);
        // Each Topic is drawn into item_main: its content text, hidden when null or empty, its
        // date, and, when it has pictures, an image grid.
        mAdapter=new CommonAdapter<Topic>(this,R.layout.item_main) {
            @Override
            protected void convert(ViewHolder holder, final Topic mainBean, int position) {
                MultiImageView multiImageView=(MultiImageView) holder.getView(R.id.multi_image);//图片/视频
                TextView tv_count=(TextView)holder.getView(R.id.tv_count);
                TextView tv_data=(TextView)holder.getView(R.id.tv_data);//时间
                tv_count.setText(mainBean.getContent());
                tv_data.setText(mainBean.getDate_added());
                if(mainBean.getContent() != null && !mainBean.getContent().equals("")){
                    tv_count.setVisibility(View.VISIBLE);
                }else{
                    tv_count.setVisibility(View.GONE);
                }
                // Only when pictures exist are the grid's list and its click listener set.
                if(mainBean.getPictures() != null){
                    List<String> imgs = new ArrayList<>();
                    final List<ImagePopwInfoBean>  mlist = new ArrayList<>();
                    for(int i =0;i<mainBean.getPictures().size();i++)
                    {
                        // Each picture becomes a popup entry with only its file set, and imgs and
                        // mlist are filled in the same order, so a tapped image index matches its
                        // popup entry.
                        mlist.add(new ImagePopwInfoBean(mainBean.getPictures().get(i).getFile(), "", "", 0, 0));
                        imgs.add(mainBean.getPictures().get(i).getFile());
                    }
                    multiImageView.setList(imgs);
                    multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // position here is the tapped image's index within the grid, shadowing
                            // the adapter row position.
                            ImagePopView.showImagePopw(UserDetailActivity.this,view,mlist,position);
                        }
                    });
                }
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(mAdapter);
    }

    /**
     * 初始化准备zoom控件
     */
    private void initPullXZoowView() {
        // 这几个参数具体查看PullZoomView类
        boolean isParallax = false;
        boolean isZoomEnable = true;
        float sensitive = 1.5f;
        int zoomTime = 500;

        pullZoomView =(PullZoomView)findViewById(R.id.pzv);
        // Parallax is off and zoom is on; sensitivity and zoom time are passed through unchanged.
        pullZoomView.setIsParallax(isParallax);
        pullZoomView.setIsZoomEnable(isZoomEnable);
        pullZoomView.setSensitive(sensitive);
        pullZoomView.setZoomTime(zoomTime);
    }

    private void initListener() {
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
            }

            @Override
            public void onZoomFinish() {		// 回弹完成回调
                System.out.println("头部回弹完成");
                page=0;
                initMyTop(page,user_id);
            }
        });

        pullZoomView.setOnScrollBottomListener(new PullScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                Log.i("TAG", "底部");
                // The page advances before the request, e.g. after two bottom scrolls page is 2
                // and that page's posts are appended.
                page++;
                initMyTop(page,user_id);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {//跳转帖子
                // Rows whose topic has no id do nothing on tap; otherwise the post opens with
                // "favorited" always true.
                if(mAdapter.getDatas().get(position).getId()!=null)
                {
                    Intent intent = new Intent(UserDetailActivity.this, ForumDetailsActivity.class);
                    intent.putExtra("Id",mAdapter.getDatas().get(position).getId());
                    intent.putExtra("favorited",true);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        ll_guanzhu.setOnClickListener(this);
        ll_fensi.setOnClickListener(this);

        ll_collection.setOnClickListener(this);
        tv_bottom_guanzhu.setOnClickListener(this);
        tv_bottom_siliao.setOnClickListener(this);
        img_avatar.setOnClickListener(this);

    }

    /**
     * The page parameter shadows the field and is final so the callback can tell a first page
     * (replace) from a later one (append).
     */
    private void initMyTop(final int page,int user_id){
            communityService.OtherPosts(page,user_id)
                    .enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    if (page == 0) {
                        mAdapter.setNewDatas(response.body());
                    }else{
                        mAdapter.append(response.body());
                    }
                }
            });
    }
    /**
     * Marks the message read with category 0.
     */
    private void updateRead(int id,int category) {
        PostBean postBean=new PostBean();
        postBean.setId(id);
        postBean.setCategory(category);
        communityService.updateRead(postBean).enqueue(new retrofit2.Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                //刷新消息
                MsgBean msgBean = new MsgBean();
                msgBean.setType(0);
                // The event carries the same MessageId that was marked read, so listeners can
                // match it.
                msgBean.setMessageID(MessageId);
                EventBus.getDefault().post(msgBean);
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
            }
        });
    }

    /**
     * 关注
     */
    public void putFollowedMy() {
        // Only the target user id is sent; the reply's followed flag, not the current button text,
        // decides the new state.
        TopicPost topic=new TopicPost();
        topic.setUserid(user_id);
        application.getService(Services.CommunityService.class).putFollowed(topic).enqueue(Objects.requireNonNull(application).new Callback<Topic>() {
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                boolean followed=response.body().getFollowed();
                if(followed){//已关注
                    tv_bottom_guanzhu.setText("✓ 已关注");
                    tv_bottom_guanzhu.setTextColor(Color.parseColor("#F2753F"));
                    // Records this user id's new follow state in the application.
                    application.setGuanZhuMapMap(user_id,true);//关注id
                    // The fan count is adjusted from the text now shown, e.g. "12" becomes "13" on
                    // follow and "11" on unfollow. This relies on tv_fensi holding integer text
                    // from initUserInfo, which is why the follow button is disabled when that load
                    // fails.
                    tv_fensi.setText(String.valueOf(Integer.parseInt(tv_fensi.getText().toString())+1));
                }else{
                    tv_bottom_guanzhu.setText("+ 关注");
                    tv_bottom_guanzhu.setTextColor(Color.parseColor("#3D3D3D"));
                    tv_fensi.setText(String.valueOf(Integer.parseInt(tv_fensi.getText().toString())-1));
                    application.setGuanZhuMapMap(user_id,false);//未关注id
                }
            }
        });
    }



    @Override
    public void onClick(View view) {
        // One Intent serves every case, but only the two list rows set a target and start it.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.tv_bottom_guanzhu://关注
                putFollowedMy();
                break;
            case R.id.tv_bottom_siliao://聊天
                startConveration();
                break;
            case R.id.ll_guanzhu://
                intent.setClass(this,MyGuanZhuAndFenSiActivity.class);
                intent.putExtra("userid",user_id);
                startActivity(intent);
                break;
            case R.id.ll_fensi://
                intent.setClass(this,MyGuanZhuAndFenSiActivity.class);
                intent.putExtra("userid",user_id);
                // The fans row differs from the follows row only by Action=1; both open the same
                // activity with the same user id.
                intent.putExtra("Action",1);
                startActivity(intent);
                break;
            case R.id.logo://进入资料页面
                toUserZiLiao();
                break;
            default:
                break;
        }
    }
    /**
     * 开始融云
     */
    private void startConveration() {
        // Chat needs the RongIM instance and the userHash from initUserInfo; otherwise the tap is
        // ignored.
        if (RongIM.getInstance() != null&&userHash!=null) {
            application.setConName(userNickName);//存储本地昵称
            RongIM.getInstance().startPrivateChat(this, userHash, userNickName);
        }
    }
    private void toUserZiLiao() {
        // The default id of 0 from a missing extra passes this check.
        if(user_id != -1){
            Intent intent = new Intent(this, ProfileInfoActivity.class);
            intent.putExtra("userid", user_id);
            intent.putExtra("relationship",relationship);
            startActivity(intent);
        }
    }
}
