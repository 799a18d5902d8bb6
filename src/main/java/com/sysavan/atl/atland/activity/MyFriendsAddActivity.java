/*
 * Looks up a user by mobile number and shows the result as a card, from which the user can be
 * followed. The keyboard's search action checks the typed text with StringUtils.isMobileNumber and
 * passes it to findNewFriend. That request fills the card and keeps the found user in userFriend,
 * which the follow button reads. Shortening the input below 11 characters hides the card again.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.StringUtils;
import com.sysavan.atl.atland.utils.SysUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFriendsAddActivity extends BaseActivity {

    private EditText et;
    private View rl;
    private ImageView civ, iv_guanzhu;
    private TextView tv_title, tv_content;
    /**
     * This is null until a search succeeds, and later searches replace it. The follow button does
     * nothing while it is null.
     */
    private UserFriend userFriend;//根据输入的手机号查出来的好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends_add);
        initView();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Deleting any character from an 11-character number hides the stale card. Adding
                // characters leaves it showing.
                if (s.length() < 11) {
                    rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {



            }
        });
    }

    private void initView() {
        //后退
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("添加好友");
        rl =  findViewById(R.id.rl);
        et = (EditText) findViewById(R.id.et);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                    // Text that fails the mobile-number check gets a toast and never reaches the
                    // server.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //根据手机号查找用户
                        String newFriend = v.getText().toString();
                        if (StringUtils.isMobileNumber(newFriend)) {
                            findNewFriend(newFriend);
                        }
                        else {
                            showShortToast("请输入正确的手机号");
                        }

                    }

                // Returning false leaves the action to the default handling, even after a search.
                return false;
            }
        });
        civ = (ImageView) findViewById(R.id.civ);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_guanzhu = (ImageView) findViewById(R.id.iv_guanzhu);
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs both a found user and its userid.
                if (userFriend != null) {

                    if (userFriend.getUserid() != null) {
                        User user = new User();
                        // toggleFollow receives a fresh User that carries only the userid.
                        user.setUserid(userFriend.getUserid()) ;
                        toggleFollow(v, user);
                    }

                }
            }
        });

    }

    private void findNewFriend(String newFriend) {

        Services.SocialService mSocialService = application.getService(Services.SocialService.class);
        // This uses a plain Retrofit callback, so a failed request is handled by onFailure below.
        mSocialService.searchFriend(newFriend).enqueue(new Callback<UserFriend>() {
            @Override
            public void onResponse(Call<UserFriend> call, Response<UserFriend> response) {

                if (response.body() != null) {
                    // A body without a userid counts as "user does not exist".
                    if (response.body().getUserid() != null) {
                        rl.setVisibility(View.VISIBLE);
                        userFriend = response.body();
                        // Empty fields clear the matching card views.
                        if (userFriend.getNick_name() != null && userFriend.getNick_name().length() > 0)
                            tv_title.setText(userFriend.getNick_name());
                        else tv_title.setText("");
                        if (userFriend.getAvatar() != null && userFriend.getAvatar().length() > 0)
                            SysUtils.loadImage(userFriend.getAvatar(), civ,MyFriendsAddActivity.this);
                        else civ.setImageResource(R.mipmap.avatar_img);
                        if (userFriend.getSignature() != null && userFriend.getSignature().length() > 0)
                            tv_content.setText(userFriend.getSignature());
                        else tv_content.setText("");
                        //判断关注状态
                        if (userFriend.getRelationship() != null) {
                            if (userFriend.getRelationship() == 1 || userFriend.getRelationship() == 2) {
                                iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
                            } else iv_guanzhu.setImageResource(R.drawable.guanzhu);
                        } else iv_guanzhu.setImageResource(R.drawable.guanzhu);


                    } else {
                        // The card is hidden so that a previous result is not left on screen.
                        rl.setVisibility(View.GONE);
                        Toast.makeText(MyFriendsAddActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty body hides the card without a toast.
                    Log.i("TAG", "搜索到的用户2:" + response.body());
                    rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<UserFriend> call, Throwable t) {
                // A failed request also hides the card, with no message.
                rl.setVisibility(View.GONE);
            }
        });

    }

}
