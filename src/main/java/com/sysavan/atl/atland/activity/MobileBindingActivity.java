/*
 * Binds a phone number through an SMS code. The user enters a mobile number, requests a code, and
 * then submits the number and code (plus the uid extra when present) through postThirdMobileLogin.
 * Text watchers keep isMobile current and recolor the submit button when the code looks valid. A
 * successful code request starts a 60-second countdown: a Timer thread sends handler one message
 * per second, and handler updates the resend label and cancels the timer at zero. A successful
 * login stores the returned user, connects IM when a saved token exists, and opens MainActivity.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class MobileBindingActivity extends BaseActivity {

    /**
     * True only while the trimmed mobile text is 11 characters long and StringUtils.isMobileNumber
     * accepts it. The code watcher reads it.
     */
    private boolean isMobile = false;

    @BindView(R.id.mobile)
    EditText mMobileEditText;

    @BindView(R.id.verify_code)
    EditText mCodeEditText;

    @BindView(R.id.post_verifycode)
    TextView mPostcodeButtion;

    @BindView(R.id.mlogin_button)
    Button mlogin_button;

    /**
     * Non-null only while a countdown runs. It is created in postLoginCode's success callback and
     * is cancelled and cleared by handler at zero or by onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown. It is set to 60 when a code is sent and decremented by each
     * handler message.
     */
    private int timecount;

    /**
     * Optional uid from the launching intent, added to the login request only when present.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_binding);
        uid = getIntent().getStringExtra("uid");
        // ButterKnife.bind fills the @BindView fields, so initView must run after it.
        ButterKnife.bind(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("绑定手机号");
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length()==11&&StringUtils.isMobileNumber(s.toString())){
                    isMobile = true;
                }else {
                    isMobile = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is recolored only when the code field changes. It turns active when
                // isMobile is already true and the code is exactly 4 characters that
                // StringUtils.isNumeric accepts. Editing the number afterwards leaves the color as
                // it was.
                if (isMobile&&s.toString().trim().length()==4&&StringUtils.isNumeric(s.toString())){
                    mlogin_button.setBackgroundColor(getResources().getColor(R.color.textColor3D));
                    mlogin_button.setTextColor(getResources().getColor(R.color.colorffD8));
                }else {
                    mlogin_button.setBackgroundColor(getResources().getColor(R.color.colorCD));
                    mlogin_button.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void mlogin(View view) {
        final Button button = (Button) view;
        mMobileEditText.setError(null);
        String mobile = mMobileEditText.getText().toString();
        // Checks the mobile number first, then the code. The first failure shows an error, focuses
        // that field, and sends no request.
        if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileNumber(mobile)) {
            mMobileEditText.setError(getString(R.string.error_invalid_mobile));
            mMobileEditText.requestFocus();
        } else {
            mCodeEditText.setError(null);
            String verify_code = mCodeEditText.getText().toString();
            if (TextUtils.isEmpty(verify_code) || !StringUtils.isVerifyCode(verify_code)) {
                mCodeEditText.setError(getString(R.string.error_invalid_verifycode));
                mCodeEditText.requestFocus();
            } else {
                User user = new User();
                user.setMobile(mobile);
                user.setVerify_code(verify_code);
                if(uid!=null){
                    user.setUid(uid);
                }

                // Disabled during the request to block repeat submits. Only the failure callback
                // re-enables it, so after a success it stays disabled.
                button.setEnabled(false);
                Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                service.postThirdMobileLogin(user).enqueue(application.new Callback<User>() {
                    @Override
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        // The returned user is stored before setAlias and the IM connect, which
                        // both follow it.
                        application.putUserData(response.body());
                        application.getAndUtils().setAlias();
                        SharedPreferences account = getSharedPreferences("Account", MODE_PRIVATE);
                        // The IM token is read from the "Account" preferences, and connect is
                        // skipped when the token is empty.
                        String token =  account.getString("im_token","");
                        if(token!=null&&!token.equals("")){
                            application.connect(token);
                        }

                        showShortToast("登录成功");
                        Intent intent = new Intent(MobileBindingActivity.this, MainActivity.class);
                        // MainActivity receives "yes" as isWelCome and the is_finished flag from
                        // the response.
                        intent.putExtra("isWelCome", "yes");
                        intent.putExtra("is_finished", response.body().is_finished());
                        startActivity(intent);
                    }

                    @Override
                    public void onResponseFailure(Call<User> call) {
                        super.onResponseFailure(call);
                        showShortToast("请确认验证码是否正确？");
                        button.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity.
     * That is why handleMessage can touch views even though the Timer fires on its own thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Counts down from 60. The first tick, one second after sending, shows "59秒后重发". The
            // 60th tick reaches 0, restores the send label, re-enables the button and stops the
            // timer.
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

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Drops ticks that are already queued, so handleMessage does not run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //发送验证码
    public void postLoginCode(View view) {
        final TextView button = (TextView) view;
        // Disabled at once so a second tap cannot send another request. It is re-enabled on an
        // invalid number or a failed request; otherwise it stays disabled until the countdown
        // ends.
        button.setEnabled(false);
        mMobileEditText.setError(null);
        String mobile = mMobileEditText.getText().toString();
        if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileNumber(mobile)) {
            mMobileEditText.setError(getString(R.string.error_invalid_mobile));
            mMobileEditText.requestFocus();
            button.setEnabled(true);
        } else {
            User user = new User();
            user.setMobile(mobile);
            Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
            service.postLoginCode(user).enqueue(application.new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    // The 1000 ms delay and 1000 ms period give one tick per second, starting one
                    // second after the code is sent.
                    timecount = 60;
                    timer = new Timer();
                    // 使用定时器 每秒调用一次
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;

                            handler.sendMessage(message);
                        }
                    }, 1000, 1000);
                    Toast.makeText(MobileBindingActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponseFailure(Call<User> call) {
                    super.onResponseFailure(call);
                    button.setEnabled(true);
                }
            });
        }
    }
}
