/*
 * Drives the phone-number login screen: the user requests an SMS code, which starts a 60-second
 * resend countdown, then submits number and code to the auth service, or signs in through QQ,
 * WeChat or Sina Weibo via the UMShareAPI social SDK and posts the returned profile to the server.
 * Text watchers keep isMobile current and restyle the login button, and a background Timer feeds
 * the Handler one message per second. Both successful login paths store the user, connect with any
 * saved im_token and open MainActivity. onDestroy stops the timer and drains the handler so no
 * countdown update runs after the screen is gone.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.model.UserThird;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.StatusBarCompat;
import com.sysavan.atl.atland.utils.StringUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as click listener only for the three social login icons; mlogin and postLoginCode receive
 * the clicked view as their argument and are not routed through onClick.
 */
public class MobileLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mobile)
    EditText mMobileEditText;

    @BindView(R.id.post_verifycode)
    TextView mPostcodeButtion;

    @BindView(R.id.verify_code)
    EditText mCodeEditText;

    @BindView(R.id.iv_weibo)
    ImageView iv_weibo;

    @BindView(R.id.iv_qq)
    ImageView iv_qq;

    @BindView(R.id.mlogin_button)
    Button mlogin_button;

    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;

    private InputMethodManager imm;
    /**
     * Looked up by hand rather than bound, and animated once shortly after creation.
     */
    private ImageView de_img_backgroud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        StatusBarCompat.translucentStatusBar(this,false);
        // Must follow setContentView so the annotated fields resolve against the inflated layout;
        // initView and the listeners below need them non-null.
        ButterKnife.bind(this);

        de_img_backgroud = (ImageView) findViewById(R.id.de_img_backgroud);

        findViewById(R.id.ll_btn_left).setVisibility(View.GONE);
        initView();
        // Starts the background animation 200 ms after creation, on the main thread the Handler is
        // bound to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(MobileLoginActivity.this, R.anim.translate_anim);
                de_img_backgroud.startAnimation(animation);
            }
        }, 200);

        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // isMobile becomes true only when the trimmed text is exactly 11 characters and
                // isMobileNumber accepts it; e.g. typing the 11th digit runs the check, while
                // deleting back to 10 characters resets it to false.
                if (charSequence.toString().trim().length() == 11) {

                    if (StringUtils.isMobileNumber(charSequence.toString())) {
                        isMobile = true;
                    } else {
                        isMobile = false;
                    }
                } else {
                    isMobile = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The button looks active only when the last mobile check passed and the code is
                // exactly 4 numeric characters after trimming. This style is recomputed only when
                // the code text changes, and it is styling only: mlogin validates both fields
                // again itself.
                if (isMobile && charSequence.toString().trim().length() == 4
                        && StringUtils.isNumeric(charSequence.toString())) {
                    mlogin_button.setBackgroundResource(R.drawable.login_bt_bg);
                    mlogin_button.setTextColor(getResources().getColor(R.color.colorffD8));

                } else {
                    mlogin_button.setBackgroundResource(R.drawable.login_bt_bg2);
                    mlogin_button.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Returning false lets the EditText still handle the touch itself (cursor, keyboard); the
        // listener only makes sure the field can take focus.
        mMobileEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mMobileEditText.setFocusable(true);
                mMobileEditText.setFocusableInTouchMode(true);

                return false;
            }
        });

    }

    private void initView() {
        iv_qq.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
    }

    // Counts down the resend delay once per timer tick
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, where this Handler was created along with the activity; the
            // Timer thread only posts messages. With timecount at 60 the first tick shows 59, and
            // the sixtieth reaches 0, restoring the label, re-enabling the button and cancelling
            // the timer about 60 s after the code was sent.
            timecount--;
            if (timecount > 0) {
                mPostcodeButtion.setText(String.valueOf(timecount) + "秒后重发");
            } else {
                mPostcodeButtion.setText("发送验证码");
                mPostcodeButtion.setEnabled(true);
                timer.cancel();
                timer.purge();
                timer = null;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created for each accepted code request; nulled when the countdown ends or the activity is
     * destroyed.
     */
    private Timer timer;
    /**
     * Seconds left before another code may be requested; set to 60 on success and decremented by
     * handler.
     */
    private int timecount;

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new ticks are posted, then ticks already queued are
        // removed so handleMessage cannot touch views after destruction.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Written by the mobile watcher and read by the code watcher; false until a valid 11-character
     * number is entered.
     */
    private boolean isMobile = false;

    /**
     * Checks the number, then the code, stopping at the first failure with an error on that field
     * and focus moved to it; only then is the request sent. The view is cast to Button, so it must
     * be one. It stays disabled during the request and is re-enabled only on failure, so repeated
     * taps cannot queue more logins.
     */
    public void mlogin(View view) {

        final Button button = (Button) view;

        // Reset errors.
        mMobileEditText.setError(null);

        // Store values at the time of the login attempt.
        String mobile = mMobileEditText.getText().toString();

        View focusView = null;

        if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileNumber(mobile)) {
            mMobileEditText.setError(getString(R.string.error_invalid_mobile));
            focusView = mMobileEditText;
            focusView.requestFocus();
            return;
        }

        mCodeEditText.setError(null);
        String verifyCode = mCodeEditText.getText().toString();

        if (TextUtils.isEmpty(verifyCode)|| !StringUtils.isVerifyCode(verifyCode)) {
            mCodeEditText.setError(getString(R.string.error_invalid_verifycode));
            focusView = mCodeEditText;
            focusView.requestFocus();
            return;
        }

        final User user = new User();
        user.setMobile(mobile);
        user.setVerify_code(verifyCode);


        button.setEnabled(false);

        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);

        Call<User> call = service.mlogin(user);

        call.enqueue(application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {

                // The response body is stored first, then the alias is set, then im_token is read
                // from the private Account preferences; a missing or empty token skips the IM
                // connection.
                application.putUserData(response.body());

                application.getAndUtils().setAlias();
                //im登录带上token
                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                String userId1 = sharedPreferences.getString("im_token", "");

                if (userId1 != null && !"".equals(userId1)) {
                    application.connect(userId1);
                }
                showShortToast("登录成功");
                Intent intent = new Intent(MobileLoginActivity.this, MainActivity.class);
                intent.putExtra("isWelCome", "yes");
                // MainActivity receives isWelCome "yes" and the server's is_finished flag.
                intent.putExtra("is_finished", response.body().is_finished());
                startActivity(intent);
            }

            @Override
            public void onResponseFailure(Call<User> call) {
                // Base failure handling runs first, then the toast asks the user to check the code
                // and the button becomes usable again.
                super.onResponseFailure(call);
                showShortToast("请确认验证码是否正确？");
                button.setEnabled(true);
            }

        });

    }

    /**
     * post login code
     */
    public void postLoginCode(View view) {

        // The send button is disabled up front and re-enabled on an invalid number or a failed
        // request; after success it stays disabled until the countdown reaches zero.
        final TextView button = (TextView) view;
        button.setEnabled(false);

        // Reset errors.
        mMobileEditText.setError(null);

        // Store values at the time of the login attempt.
        String mobile = mMobileEditText.getText().toString();

        View focusView = null;

        if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileNumber(mobile)) {
            mMobileEditText.setError(getString(R.string.error_invalid_mobile));
            focusView = mMobileEditText;
            focusView.requestFocus();
            button.setEnabled(true);
            return;
        }

        final User user = new User();
        user.setMobile(mobile);

        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);

        Call<User> call = service.postLoginCode(user);

        call.enqueue(application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                // The countdown starts only once the server accepts the request; the first tick
                // comes after 1000 ms and then one every 1000 ms.
                timecount = 60;
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);

                    }
                }, 1000, 1000);
                Toast.makeText(MobileLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseFailure(Call<User> call) {
                super.onResponseFailure(call);
                button.setEnabled(true);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each icon goes through its public login method; those methods pass only the platform on
        // to authorization.
        switch (view.getId()) {
            case R.id.iv_weixin:
                weiXinLogin(iv_weixin);
                break;
            case R.id.iv_qq:
                qqLogin(iv_qq);
                break;
            case R.id.iv_weibo:
                sinaLogin(iv_weibo);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to UMShareAPI, which needs it to complete the platform
        // authorization started in authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //QQ第三方登录
    public void qqLogin(View view) {

        authorization(SHARE_MEDIA.QQ);

    }

    /**
     * 第三方登录
     *
     * @param view
     */
    public void weiXinLogin(View view) {

        authorization(SHARE_MEDIA.WEIXIN);

    }

    public void sinaLogin(View view) {

        authorization(SHARE_MEDIA.SINA);

    }

    /**
     * Asks the SDK for the user's platform profile; on completion a UserThird is built and posted
     * to postThirdLogin. Error and cancel only write a log entry.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(MobileLoginActivity.this).getPlatformInfo(MobileLoginActivity.this, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete 授权完成");

                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String accessToken = data.get("access_token");
                String refreshToken = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");


                final UserThird userThird = new UserThird();

                // Category codes: SINA "0", WEIXIN "1", QQ "2"; any other platform leaves the
                // category unset.
                if (share_media == SHARE_MEDIA.SINA) {
                    userThird.setCategory("0");
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    userThird.setCategory("1");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    userThird.setCategory("2");
                }


                // Each value is copied only when the platform returned it; otherwise the field
                // stays unset.
                if (uid != null) {
                    userThird.setUid(uid);

                }
                if (iconurl != null) {
                    userThird.setAvatar(iconurl);

                }
                if (name != null) {
                    userThird.setNick_name(name);

                }
                if (gender != null) {
                    userThird.setGender(gender);

                }
                if (expires_in != null) {
                    userThird.setExpires_in(expires_in);
                }


                Services.AuthService authService = application.getService(Services.AuthService.class);

                // A plain Retrofit callback rather than the application's, so this code checks the
                // body itself and toasts on a null body or a transport failure.
                authService.postThirdLogin(userThird).enqueue(new retrofit2.Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.body() == null) {
                            showShortToast("错误");
                            return;
                        }
                        // A non-null is_new decides on its own: true opens MobileBindingActivity
                        // with the platform uid, false does nothing further. The user is stored
                        // and MainActivity opened, as in mlogin, only when is_new is null and a
                        // nick name is present.
                        if (response.body().getIs_new() != null) {
                            if (response.body().getIs_new() == true) {
                                Intent intent = new Intent(MobileLoginActivity.this, MobileBindingActivity.class);
                                intent.putExtra("uid", uid);
                                startActivity(intent);
                            }
                        } else if (response.body().getNick_name() != null) {
                            application.putUserData(response.body());

                            application.getAndUtils().setAlias();
                            //im登录带上token
                            SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                            String userId1 = sharedPreferences.getString("im_token", "");

                            if (userId1 != null && !"".equals(userId1)) {
                                application.connect(userId1);
                            }
                            showShortToast("登录成功");
                            Intent intent = new Intent(MobileLoginActivity.this, MainActivity.class);
                            intent.putExtra("isWelCome", "yes");
                            intent.putExtra("is_finished", response.body().is_finished());
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        showShortToast("错误");
                    }
                });


            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                Log.d(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });
    }

    private long mLastPressBackTime = 0;

    @Override
    public void onBackPressed() {

        // Two presses within 1500 ms close the screen: presses at 10000 and 11200 ms differ by
        // 1200 and finish, while the first press compares against 0, so it only shows the hint and
        // records its time.
        if (System.currentTimeMillis() - mLastPressBackTime < 1500) {
            finish();
        } else {
            showShortToast("再按一次退出");
            mLastPressBackTime = System.currentTimeMillis();
        }

    }

}
