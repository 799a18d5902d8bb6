/*
 * Edits one profile field of the current account, chosen by the "Title" extra, saving it first to
 * the server and then to local preferences. initView sets the title for that code, gives the score
 * field a numeric keypad, and wires the save button to the matching put method. Each put method
 * checks the text and sends a User carrying just that field through putMyinfo. On success it
 * stores the value the server returned in the "Account" preferences and closes; on failure it
 * closes as well.
 */
package com.sysavan.atl.atland.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.StringUtils;

import java.math.BigInteger;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MyInfoEditActivity extends BaseActivity{
    private int type;//1昵称，2签名档，3学校，4分数
    private User user;
    private EditText et_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_edit);
        initView();
    }
    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_edit = findViewById(R.id.item_edit);

        // Read once here and reused by the save button. A missing extra gives -1, and any value
        // outside 1 to 4 leaves the title unchanged and makes save do nothing.
        type = getIntent().getIntExtra("Title",-1);
        switch (type) {
            case 1:
                ((TextView) findViewById(R.id.title)).setText("修改昵称");
                break;
            case 2:
                ((TextView) findViewById(R.id.title)).setText("签名档");
                break;
            case 3:
                ((TextView) findViewById(R.id.title)).setText("所在学校");
                break;
            case 4:
                ((TextView) findViewById(R.id.title)).setText("文化成绩");
                // Only the score field switches to a phone-style keypad for easy digit entry;
                // putChengJi still checks the text.
                et_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
        TextView tv_right = findViewById(R.id.tv_btn_right);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        // The button dispatches on the same type read above, so the field that is saved always
        // matches the title shown.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        putNickName();
                        break;
                    case 2:
                        putQianMing();
                        break;
                    case 3:
                        putSchool();
                        break;
                    case 4:
                        putChengJi();
                        break;
                }
            }
        });
    }

    private void initData() {

    }

    private void putChengJi(){
        String chengji = et_edit.getText().toString();
        // BigInteger only sees text that has passed the digit check. It is used instead of an int
        // so that long digit strings are compared rather than overflowing: "99999999999" parses
        // and then fails the 750 bound, showing the range message.
        if (StringUtils.isNumeric(chengji))
        {
            BigInteger score = new BigInteger(chengji);
            // Accepts 0 through 750 inclusive: "750" compares equal and is sent, while "751"
            // compares greater and shows the range message.
            if (score.signum() >= 0 && score.compareTo(BigInteger.valueOf(750)) <= 0) {
                User luser = new User();
                // The score is sent as the entered string, and it is the only field this code sets
                // on the new User.
                luser.setScore(chengji);
                // A fresh service is created from the Retrofit instance on every save.
                Services.AuthService service = Services.getRetrofit
                        (application).create(Services.AuthService.class);
                service.putMyinfo(luser).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                    @Override
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores the score from the server's reply rather than the typed text, so
                        // local storage mirrors the reply. apply writes asynchronously, so finish
                        // does not wait for the disk.
                        editor.putString("score", response.body().getScore());
                        editor.apply();
                        finish();
                    }

                    @Override
                    public void onResponseFailure(Call<User> call) {
                        super.onResponseFailure(call);
                        // The screen closes on failure too, after the base failure handling has
                        // run, so the user has to reopen it to try again.
                        finish();
                    }
                });
            } else showLongToast("请输入0-750之间的成绩");
        }else showLongToast("输入成绩只能为数字");
    }
    private void putSchool(){
        String nick_name = et_edit.getText().toString();
        // Length is counted in Java chars: a single character such as "A" is rejected, while 2 to
        // 16 chars pass. The same bounds apply to the nickname and the signature.
        if (nick_name.length() >= 2 && nick_name.length() <= 16) {
            User luser = new User();
            luser.setSchool(nick_name);
            Services.AuthService service = Services.getRetrofit
                    (application).create(Services.AuthService.class);
            service.putMyinfo(luser).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Only the "school" key changes; the other cached profile keys keep their
                    // values.
                    editor.putString("school", response.body().getSchool());
                    editor.apply();
                    finish();
                }

                @Override
                public void onResponseFailure(Call<User> call) {
                    super.onResponseFailure(call);
                    finish();
                }
            });
        }else showLongToast("所在学校需要2到16个字符");
    }
    private void putNickName() {
        String nick_name = et_edit.getText().toString();
        if (nick_name.length() >= 2 && nick_name.length() <= 16) {
            User luser = new User();
            // Follows the same flow as putSchool, storing the reply's nickname under "nick_name".
            luser.setNick_name(nick_name);
            Services.AuthService service = Services.getRetrofit
                    (application).create(Services.AuthService.class);
            service.putMyinfo(luser).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("nick_name", response.body().getNick_name());
                    editor.apply();
                    finish();
                }

                @Override
                public void onResponseFailure(Call<User> call) {
                    super.onResponseFailure(call);
                    finish();
                }
            });
        }else showLongToast("昵称需要2到16个字符");
    }
    private void putQianMing(){
        String nick_name = et_edit.getText().toString();
        if (nick_name.length() >= 2 && nick_name.length() <= 16) {
            User luser = new User();
            // Uses the same bounds and flow, storing the reply's signature under "signature".
            luser.setSignature(nick_name);
            Services.AuthService service = Services.getRetrofit
                    (application).create(Services.AuthService.class);
            service.putMyinfo(luser).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("signature", response.body().getSignature());
                    editor.apply();
                    finish();
                }

                @Override
                public void onResponseFailure(Call<User> call) {
                    super.onResponseFailure(call);
                    finish();
                }
            });
        }else showLongToast("签名档需要2到16个字符");
    }
}
