/*
 * Shows another user's profile, fetched by the user id passed in the launching intent, and lets
 * the viewer set a remark for that user when the relationship extra marks them as a friend.
 * onCreate reads the "userid" and "relationship" extras, initView binds the views and wires the
 * remark editor, and initData then requests the profile without blocking and fills the views in
 * its success callback. Whether the remark row is shown is decided only once the profile arrives.
 * Remark changes go through the community service's changeremark call, with a toast on success.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 这是什么人
 */
public class ProfileInfoActivity extends BaseActivity {
    private TextView tv_nicheng,tv_xingbie,tv_age,tv_qianming,tv_xingzuo,tv_shengyuan,tv_nianji,tv_fangxiang,tv_beizhu;
    /**
     * Both default to -1 when the extra is missing; a relationshipl of 2 is the only value that
     * shows the remark row.
     */
    private int userId,relationshipl;
    private RelativeLayout rl_beizhu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info);
        userId = getIntent().getIntExtra("userid",-1);
        //1.陌生人,2.好友
        relationshipl = getIntent().getIntExtra("relationship",-1);
        // initView must run before initData because the profile callback writes into the views
        // bound there.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("详细资料");
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        rl_beizhu = (RelativeLayout) findViewById(R.id.rl_beizhu);
        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);
        tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_qianming = (TextView) findViewById(R.id.tv_qianming);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_nianji = (TextView) findViewById(R.id.tv_nianji);
        tv_shengyuan = (TextView) findViewById(R.id.tv_shengyuan);
        tv_fangxiang = (TextView) findViewById(R.id.tv_fangxiang);

        // The remark is sent only on the IME done action; returning false leaves the framework's
        // default handling of that action in place.
        tv_beizhu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    String beizhu = v.getText().toString();
                    // An empty remark sends no request and only writes a log line.
                    if(beizhu!=null&&beizhu.length()>0){
                        //进入备注的时候
                        Log.d("TAG", "进入备注");
                        // The request body carries the viewed user's id and the new remark; this
                        // anonymous callback overrides only onResponseSuccess, so only a
                        // successful reply gives the user feedback.
                        TopicPost topicPost = new TopicPost();
                        topicPost.setUserid(userId);
                        topicPost.setRemark(beizhu);
                        application.
                                getService(Services.CommunityService.class).
                                changeremark(topicPost).
                                enqueue(application.new Callback<Topic>() {
                                    @Override
                                    public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                                        Toast.makeText(ProfileInfoActivity.this,"备注成功",Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }else{
                        //离开备注的时候
                        Log.d("TAG", "离开备注");
                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        Services.AuthService userService = Services.getRetrofit(application).create(Services.AuthService.class);
        userService.getUserinfo(userId).enqueue(application.
                new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                User user = response.body();
                // Each field is set only when its value is non-null, so a missing field keeps
                // whatever text the layout gave that view.
                if(user!=null){
                    if(user.getNick_name()!=null){
                        tv_nicheng.setText(user.getNick_name());
                    }
                    if(user.getSex()!=null){
                        // true and false each map to their own label, while a null value leaves
                        // the view untouched.
                        if(user.getSex()){
                            tv_xingbie.setText("男");
                        }else
                            tv_xingbie.setText("女");
                    }
                    if(user.getAge()!=null){
                        tv_age.setText(user.getAge());
                    }
                    if(user.getSignature()!=null){
                        tv_qianming.setText(user.getSignature());
                    }
                    if(user.getGrade_name()!=null){
                        tv_nianji.setText(user.getGrade_name());
                    }
                    if(user.getProvince_name()!=null){
                        tv_shengyuan.setText(user.getProvince_name());
                    }
                    if(user.getDirection_name()!=null){
                        tv_fangxiang.setText(user.getDirection_name());
                    }
                    if(user.getConstellation()!=null){
                        // Constellation is 1-based: 1 picks index 0 of the xingzuo array and 12
                        // picks index 11, while 0, negative values or anything above 12 leave the
                        // view unchanged.
                        if(user.getConstellation()>0&&user.getConstellation()<13){
                            tv_xingzuo.setText(getResources().getStringArray(R.array.xingzuo)[user.getConstellation()-1]);
                        }
                    }
                    // Any other relationship value, including the -1 default, hides the remark
                    // row.
                    if(relationshipl==2){
                        //设置备注显示
                        rl_beizhu.setVisibility(View.VISIBLE);
                    }else {
                        rl_beizhu.setVisibility(View.GONE);
                    }

                }
            }
        });

    }
}
