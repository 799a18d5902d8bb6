package com.sysavan.atl.atland.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.dialog.PublishDialog;
import com.sysavan.atl.atland.dialog.ReleaseDialog;
import com.sysavan.atl.atland.fragment.ChatFragment;
import com.sysavan.atl.atland.fragment.CollegesFragment;
import com.sysavan.atl.atland.fragment.FindPageFragment;
import com.sysavan.atl.atland.fragment.MyTopicsFragment;
import com.sysavan.atl.atland.fragment.MyinfoFragment;
import com.sysavan.atl.atland.fragment.NewHomePageFragment;
import com.sysavan.atl.atland.fragment.NewOneHomePageFragment;
import com.sysavan.atl.atland.fragment.TrainingFragment;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.BlurUtil;
import com.sysavan.atl.atland.utils.StatusBarCompat;
import com.sysavan.atl.atland.utils.runtimepermissions.PermissionsManager;
import com.sysavan.atl.atland.utils.runtimepermissions.PermissionsResultAction;
import com.sysavan.atl.atland.view.TabFragmentHost;
import com.sysavan.atl.atland.view.dialog.WelDialog;
import com.sysavan.atl.atland.view.dialog.WelDialog2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements RongIM.UserInfoProvider, View.OnClickListener {

    private Services.LBSService lbsService;
    private Services.SocialService socialService;
    private User user;
    private String userHash;
    private String userPic;//头像
    private String userName;//昵称
    private String finalS;
    private boolean is_finished=false;
    private String isWelCome;
    public TabFragmentHost mTabHost;
    private String[] TabTag = {"0", "1", "2", "3", "4"};
    private Integer[] ImgTab = {R.layout.tab_main_community,R.layout.tab_main_college, R.layout.tab_main_time, R.layout.tab_main_institute, R.layout.tab_main_myinfo};
    private Integer[] selectedImg = {R.drawable.yisheng1,R.drawable.heixuexiao,R.drawable.fatie, R.drawable.heipeixun, R.drawable.heiwo};
    private Integer[] unselectedImg = {R.drawable.yisheng_w,R.drawable.xuexiao,R.drawable.fatie, R.drawable.peixun, R.drawable.shape_326};
    private Class[] ClassTab = {NewHomePageFragment.class,CollegesFragment.class,MyTopicsFragment.class,TrainingFragment.class, MyinfoFragment.class};
    private Integer [] StyleTab= {R.color.colorWhite,R.color.colorWhite,R.color.colorWhite,R.color.colorWhite, R.color.colorWhite,};
    boolean isTranslucentStatus = false;
    private ImageView img_fabu_bt;//悬浮按钮
    private ImageView main_img;
    private Bitmap newImg;
    private WelDialog welDialog;
    private WelDialog2 welDialog2;
    private boolean isFirst=true;
    private PublishDialog pDialog;
    private RelativeLayout activity_layout;
    private RelativeLayout root_view;
    private boolean siOpen=false;
    private LinkedHashMap<String, UserInfo> userInfoHashMap;
    private ImageWatcher vImageWatcher;
    private long exitTime = 0L;

    public TextView tv_red_all;//小红点

    //切换底栏Fragment
    private Fragment fragment_one;
    private Fragment fragment_two;
    private Fragment fragment_three;
    private Fragment fragment_four;
    private Fragment[] fragments;
    private int index;
    private int currentTabIndex;
    private LinearLayout tab_btn1;
    private LinearLayout tab_btn2;
    private LinearLayout tab_btn3;
    private LinearLayout tab_btn4;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private LinearLayout view_bottom;

    private int chat_count=0;
    private int system_count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarCompat.translucentStatusBar(this, false);
        lbsService = application.getService(Services.LBSService.class);
        activity_layout = (RelativeLayout) findViewById(R.id.activity_layout);
        isWelCome=getIntent().getStringExtra("isWelCome");
        is_finished=getIntent().getBooleanExtra("is_finished",false);
        //底部tab键
        tab_btn1=findViewById(R.id.tab_btn1);
        tab_btn2=findViewById(R.id.tab_btn2);
        tab_btn3=findViewById(R.id.tab_btn3);
        tab_btn4=findViewById(R.id.tab_btn4);
        img_fabu_bt=findViewById(R.id.img_fabu_bt);
        //底部tab图片
        img_1=(ImageView)findViewById(R.id.img_1);
        img_2=(ImageView)findViewById(R.id.img_2);
        img_3=(ImageView)findViewById(R.id.img_3);
        img_4=(ImageView)findViewById(R.id.img_4);
        //底部tab文字
        tv_1=findViewById(R.id.tv_1);
        tv_2=findViewById(R.id.tv_2);
        tv_3=findViewById(R.id.tv_3);
        tv_4=findViewById(R.id.tv_4);
        view_bottom=findViewById(R.id.view_bottom);
        main_img=findViewById(R.id.main_img);
        root_view=findViewById(R.id.root_view);
        dialog_release=new ReleaseDialog(MainActivity.this);
        initValue();
        initNewView();
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        userInfoHashMap = new LinkedHashMap<>();
        connectIM();
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        getGaoJian();
        //缓存用户信息
        user=loadUserData();

        welDialog=new WelDialog(this);
        welDialog2=new WelDialog2(this);
        //欢迎页弹窗点击事件


        welDialog2.setWelListener(new WelDialog2.WelListener() {
            @Override
            public void bt_1() {
                welDialog2.dismiss();
            }

            @Override
            public void bt_2() {
                welDialog2.dismiss();
                Intent intent=new Intent();
                intent.setData(Uri.parse("http://portal.example/"));
                intent.setAction("android.intent.action.VIEW");
                startActivity(intent);
            }
        });

        welDialog.setListener(new WelDialog.WelListener() {
            @Override
            public void upData(boolean sex, boolean trained, int gradeid, int directionID) {
                welDialog.showView4();
                //上传用户信息
                MyupData(sex, trained, gradeid, directionID, true);
            }

            @Override
            public void exit() {
                isWelCome="no";
                welDialog.dismiss();
            }
        });
        pDialog = new PublishDialog(this,this);

        welDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lightOn();
            }
        });
        welDialog2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lightOn();
            }
        });
        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);
        tab_btn3.setOnClickListener(this);
        tab_btn4.setOnClickListener(this);
        //发布按钮
        img_fabu_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newImg=BlurUtil.doBlur(captureScreen(MainActivity.this), 20, 5);
                //创建BitmapDrawable对象
                Drawable drawable=new BitmapDrawable(newImg);
                main_img.setBackground(drawable);
                main_img.setVisibility(View.VISIBLE);
                pDialog.show();
            }
        });

        dialog_release.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Animation rotate = AnimationUtils.loadAnimation(MainActivity.this, R.anim.mainactivity_rotate_left);
                rotate.setFillAfter(true);
                img_fabu_bt.startAnimation(rotate);
                siOpen=false;
            }
        });
        //小弹窗监听关闭事件
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                newImg.recycle();
                newImg=null;
                main_img.setBackground(null);
                main_img.setVisibility(View.GONE);
            }
        });
        //小弹窗迷你博客点击事件
        pDialog.setMiniBlogBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PostTopicActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                pDialog.dismiss();
            }
        });
        pDialog.setPhotoBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PostHuaTiActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                pDialog.dismiss();
            }
        });
        pDialog.setLetterBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HelpPostAsk2Activity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                pDialog.dismiss();
            }
        });
        JPushInterface.setAlias(this, String.valueOf(loadUserData().getUserid()), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        EventBus.getDefault().register(this);
        requestPermissions();
        initUnRead();
        application.setSendAllMsg(new AtlandApplication.SendAllMsg() {
            @Override
            public void setAllMsg(int allData) {

            }

            @Override
            public void AllUnReadMsg(int unData) {
                Log.i("TAG","聊天数量:"+String.valueOf(unData));
                chat_count=unData;
                int all_count=chat_count+system_count;
                if(all_count>0){
                    tv_red_all.setText(String.valueOf(all_count));
                    tv_red_all.setVisibility(View.VISIBLE);
                }else{
                    tv_red_all.setVisibility(View.GONE);
                }
            }
        });
    }

    //显示未读的红点
    @Override
    public void setAllRed(int count){
        if(count!=0){
            tv_red_all.setVisibility(View.VISIBLE);
            tv_red_all.setText(count+"");
        }else{
            tv_red_all.setVisibility(View.GONE);
        }
    }


    /**
     * 获取屏幕并转成Bitmap
     */
    private Bitmap captureScreen(Activity activity) {
        // 获取根视图的截屏
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        cv.destroyDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        if (bmp == null) {
            return null;
        }
        bmp.setHasAlpha(false);
        bmp.prepareToDraw();
        return bmp;
    }


    //初始化fragment
    private void initNewView() {
        //加载tab的Fragment
        fragment_one = new NewOneHomePageFragment();
        fragment_two = new FindPageFragment();
        fragment_three = new ChatFragment();
        fragment_four = new MyinfoFragment();
        fragments = new Fragment[]{fragment_one, fragment_two, fragment_three, fragment_four};
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_fragment_container, fragment_one)
                .add(R.id.main_fragment_container, fragment_two)
                .hide(fragment_two)
                .commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(isFirst){
            long timeStamp = System.currentTimeMillis();
            //首次登录的问题弹窗，退出后isWelCome为"no"
            if("yes".equals(isWelCome) && !is_finished){
                if(!welDialog.isShowing()){
                    welDialog.showPop(activity_layout);
                    lightOff();
                }
            }else if(timeStamp>Long.parseLong("1544565600000")){
                isFirst=false;
                //有操作弹窗
                welDialog2.showPop(activity_layout);
                lightOff();
            }
        }

    }

    //缓存信息
    private void getGaoJian() {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getGaojianList().enqueue(application.new Callback<List<GaoJian>>() {
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                List<GaoJian> list = response.body();
                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                String gao = gson.toJson(list);
                editor.putString("gaoJian", gao);
                editor.apply();
            }
        });
    }

    //连接融云
    private void connectIM() {
        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        boolean isLogin = sharedPreferences.getBoolean("is_Login", false);
        if (isLogin) {
            String isToken = sharedPreferences.getString("im_token", "");
            if (isToken != null && !"".equals(isToken)) {
                application.connect(isToken);
            }
        }

    }

    //沉浸式状态栏
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            isTranslucentStatus = true;
        }
    }

    private void setupView() {

    }

    private void initValue() {
        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        boolean isLogin = sharedPreferences.getBoolean("is_Login", false);
        if (isLogin) {
            userHash = sharedPreferences.getString("user_hash", null);
            userPic = sharedPreferences.getString("avatar", null);
            userName = sharedPreferences.getString("nick_name", "<null>");
        }
        InitTabView();
        tv_red_all=findViewById(R.id.tv_red_all);
    }
    //监听器
    private void setLinstener() {

    }

    private void addFriendData() {
        SharedPreferences shared = getSharedPreferences("Account", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Services.SocialService socialService = application.getService(Services.SocialService.class);
        socialService.getMyFriends().enqueue(application.new Callback<List<UserFriend>>() {

            @Override
            public void onResponseSuccess(Call<List<UserFriend>> call, Response<List<UserFriend>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    Gson gson = new Gson();
                    String userStr = gson.toJson(response.body());
                    editor.putString("myFriendList", userStr);
                    editor.apply();
                    for (int i = 0; i < response.body().size(); i++) {
                        UserInfo userInfo = new UserInfo(response.body().get(i).getUser_hash(), response.body().get(i).getNick_name(), Uri.parse(response.body().get(i).getAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }

        });
    }

    private void InitTabView() {


    }

    private View getIndicatorView(int position) {

        View v = getLayoutInflater().inflate(ImgTab[position], null);
        LinearLayout tv_lay= (LinearLayout) v.findViewById(R.id.layout_main_tab);
        tv_lay.setBackgroundResource(StyleTab[position]);
        return v;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                finishAffinity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public UserInfo getUserInfo(String s) {
        finalS = s;
        UserInfo info = userInfoHashMap.get(s);
        if (info == null) {
            if (lbsService == null) {
                lbsService = Services.getRetrofit(application).create(Services.LBSService.class);
            }
            if (s != null) {
                lbsService.getRongInfo(s).enqueue(application.new Callback<User>() {
                    @Override
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        if (response.body().getAvatar() != null && response.body().getUser_hash() != null && response.body().getNick_name() != null) {
                            UserInfo userInfo = new UserInfo(response.body().getUser_hash(), response.body().getNick_name(), Uri.parse(response.body().getAvatar()));
                            userInfoHashMap.put(s, userInfo);
                            application.putHashMap(s,response.body().getUserid());
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }
                });
            }

        }
        return info;
    }

    private ReleaseDialog dialog_release;


    /**
     * welcome页 上传信息
     */
    public void MyupData(boolean sex, boolean is_trained, int gradeId, int direction, boolean is_finished) {
        User luser = new User();
        luser.setSex(sex);
        luser.setIs_trained(is_trained);
        luser.setGrade(gradeId);

        luser.setDirection(direction);

        luser.setIs_finished(is_finished);
        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
        service.putMyinfo(luser).enqueue(application.new Callback<User>() {

            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                user.setSex(response.body().getSex());
                user.setIs_trained(response.body().is_trained());
                user.setGrade_name(response.body().getGrade_name());
                if (response.body().getDirection()!=null){
                    user.setDirection(response.body().getDirection());
                }
                user.setDirection_name(response.body().getDirection_name());
                user.notifyChange();
                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("sex", user.getSex());
                editor.putBoolean("is_trained", user.is_trained());
                editor.putString("grade_name", user.getGrade_name());
                if ( user.getDirection()!=null){
                    editor.putInt("direction", user.getDirection());
                }
                editor.putString("direction_name", user.getDirection_name());
                editor.apply();
                showShortToast("设置成功");
            }

            @Override
            public void onResponseFailure(Call<User> call) {
                super.onResponseFailure(call);
            }
        });
    }


    /**
     * 加载用户数据
     */
    @Override
    public User loadUserData() {
        User user = new User();
        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        user.setAvatar(sharedPreferences.getString("avatar", ""));
        user.setMobile(sharedPreferences.getString("mobile", ""));
        user.setUserid(sharedPreferences.getInt("userid", 1));
        user.setSex(sharedPreferences.getBoolean("sex", true));
        user.setConstellation(sharedPreferences.getInt("constellation", -1));
        user.setNick_name(sharedPreferences.getString("nick_name", null));
        user.setSignature(sharedPreferences.getString("signature", null));
        user.setBirthday(sharedPreferences.getString("birthday", null));
        user.setSchool(sharedPreferences.getString("school", null));
        user.setScore(sharedPreferences.getString("score", null));
        user.setLive_region(sharedPreferences.getString("live_region", null));
        user.setGrade_name(sharedPreferences.getString("grade_name", null));
        user.setDirection(sharedPreferences.getInt("direction", 0));


        user.setDirection_name(sharedPreferences.getString("direction_name", null));
        user.setGrade(sharedPreferences.getInt("grade", 0));

        String targets = sharedPreferences.getString("targets", null);
        String targetNames = sharedPreferences.getString("target_names", null);
        String targetLogos = sharedPreferences.getString("target_logos", null);

        String specialities = sharedPreferences.getString("specialities", null);
        String specialities_name = sharedPreferences.getString("specialities_name", null);

        Gson gson = new Gson();
        if (targets != null) {
            List<Integer> targetList = gson.fromJson(targets, new TypeToken<List<Integer>>() {
            }.getType());
            user.setTargets(targetList);
        }
        if (specialities != null) {
            List<Integer> specialitieList = gson.fromJson(specialities, new TypeToken<List<Integer>>() {
            }.getType());
            user.setSpecialities(specialitieList);
        }

        if (targetNames != null) {
            List<String> targetList = gson.fromJson(targetNames, new TypeToken<List<String>>() {
            }.getType());
            user.setTarget_names(targetList);
        }
        if (targetLogos != null) {
            List<String> targetLogoList = gson.fromJson(targetLogos, new TypeToken<List<String>>() {
            }.getType());
            user.setTarget_logos(targetLogoList);
        }
        if (specialities_name != null) {
            List<String> specialities_nameList = gson.fromJson(specialities_name, new TypeToken<List<String>>() {
            }.getType());
            user.setSpecialities_name(specialities_nameList);
        }
        return user;
    }
    //底栏点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_btn1:
                index = 0;
                img_1.setBackgroundResource(R.mipmap.tab_yisheng_s);
                img_2.setBackgroundResource(R.mipmap.tab_find_n);
                img_3.setBackgroundResource(R.mipmap.tab_information_n);
                img_4.setBackgroundResource(R.mipmap.tab_mine_n);
                //颜色
                tv_1.setTextColor(Color.parseColor("#000000"));
                tv_2.setTextColor(Color.parseColor("#AAAAAA"));
                tv_3.setTextColor(Color.parseColor("#AAAAAA"));
                tv_4.setTextColor(Color.parseColor("#AAAAAA"));
                break;
            case R.id.tab_btn2:
                index = 1;
                img_1.setBackgroundResource(R.mipmap.tab_yisheng_n);
                img_2.setBackgroundResource(R.mipmap.tab_find_s);
                img_3.setBackgroundResource(R.mipmap.tab_information_n);
                img_4.setBackgroundResource(R.mipmap.tab_mine_n);
                tv_1.setTextColor(Color.parseColor("#AAAAAA"));
                tv_2.setTextColor(Color.parseColor("#000000"));
                tv_3.setTextColor(Color.parseColor("#AAAAAA"));
                tv_4.setTextColor(Color.parseColor("#AAAAAA"));
                break;
            case R.id.tab_btn3:
                index = 2;
                img_1.setBackgroundResource(R.mipmap.tab_yisheng_n);
                img_2.setBackgroundResource(R.mipmap.tab_find_n);
                img_3.setBackgroundResource(R.mipmap.tab_information_s);
                img_4.setBackgroundResource(R.mipmap.tab_mine_n);
                tv_1.setTextColor(Color.parseColor("#AAAAAA"));
                tv_2.setTextColor(Color.parseColor("#AAAAAA"));
                tv_3.setTextColor(Color.parseColor("#000000"));
                tv_4.setTextColor(Color.parseColor("#AAAAAA"));
                break;
            case R.id.tab_btn4:
                index = 3;
                img_1.setBackgroundResource(R.mipmap.tab_yisheng_n);
                img_2.setBackgroundResource(R.mipmap.tab_find_n);
                img_3.setBackgroundResource(R.mipmap.tab_information_n);
                img_4.setBackgroundResource(R.mipmap.tab_mine_s);
                tv_1.setTextColor(Color.parseColor("#AAAAAA"));
                tv_2.setTextColor(Color.parseColor("#AAAAAA"));
                tv_3.setTextColor(Color.parseColor("#AAAAAA"));
                tv_4.setTextColor(Color.parseColor("#000000"));
                addFriendData();
                break;
            default:
                break;
        }
        if (currentTabIndex != index){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.main_fragment_container, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }



    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    //更新未读条数
    private void initUnRead(){
        socialService.getUnread().enqueue(new retrofit2.Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                if(response.body()!=null){
                    Log.i("TAG", "main未读数:"+String.valueOf(response.body().getAll()));
                    system_count=response.body().getAll();
                    int all_count=system_count+chat_count;
                    if(all_count>0){
                        tv_red_all.setText(String.valueOf(all_count));
                        tv_red_all.setVisibility(View.VISIBLE);
                    }else{
                        tv_red_all.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {

            }
        });
    }

    @Subscribe
    public void onEvent(MsgBean msgBean) {
        Log.i("TAG", "main收到的消息:"+String.valueOf(msgBean.getType()));
        if(msgBean.getType()==0){
            initUnRead();
        }
    }
}
