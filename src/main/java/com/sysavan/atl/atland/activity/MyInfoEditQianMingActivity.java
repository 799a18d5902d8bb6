/*
 * Edits one profile field, chosen by the int extra "Title": 1 is the nickname, 2 the signature, 3
 * the school and 4 the score. initView sets the screen title and the input type from that value,
 * and the Save button dispatches on the same value to one put method. Each put method validates
 * the EditText text and sends a User with only that field set through AuthService.putMyinfo. On
 * success it stores the server's returned value in the "Account" SharedPreferences under a
 * field-specific key, then closes the screen; a failed request also closes it. Any other "Title"
 * value leaves the title unchanged and makes Save do nothing.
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

public class MyInfoEditQianMingActivity extends BaseActivity{


    /**
     * The "Title" extra, read once in initView and read again by the Save handler; -1 when the
     * extra is missing, which matches no case.
     */
    private int type;
    private User user;
    /**
     * The single input box shared by all four field types; each put method reads its text when
     * Save is tapped.
     */
    private EditText et_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_edit_qian);
        initView();
    }

    private void initData() {

    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_edit = (EditText) findViewById(R.id.item_edit);
        // Read before the switch below, so the title, the input type and the Save action all agree
        // on the same field.
        type = getIntent().getIntExtra("Title",-1);
        switch (type){
            case 1:
                ((TextView) findViewById(R.id.title)).setText("编辑昵称");

                break;
            case 2:
                ((TextView) findViewById(R.id.title)).setText("签名档");
                break;
            case 3:
                ((TextView) findViewById(R.id.title)).setText("所在学校");
                break;
            case 4:
                ((TextView) findViewById(R.id.title)).setText("文化成绩");
                // A phone-class keyboard brings up a keypad of digits, but it also offers symbols,
                // so putChengJi still checks the text.
                et_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
        TextView tv_right = (TextView) findViewById(R.id.tv_btn_right);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mapping as the title switch: for example, type 4 reaches putChengJi.
                switch (type){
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

    private void putChengJi() {
        String chengji =  et_edit.getText().toString();
        // Non-numeric text is rejected before any request is built.
        if(StringUtils.isNumeric(chengji)){
            // BigInteger keeps a long digit string from overflowing; the range is inclusive, so
            // "0" and "750" pass while "751" shows the range toast.
            if(new BigInteger(chengji).compareTo(BigInteger.ZERO) >= 0 && new BigInteger(chengji).compareTo(BigInteger.valueOf(750)) <= 0){
                User luser = new User();
                // The score is sent as the typed string, not as a number.
                luser.setScore(chengji);
                Services.AuthService service = Services.getRetrofit(application)
                        .create(Services.AuthService.class);
                service.putMyinfo(luser).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                    @Override
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        // Stores the score from the response body, not the typed text, so the
                        // local copy matches what the server kept.
                        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("score", response.body().getScore());
                        editor.apply();
                        finish();
                    }

                    @Override
                    public void onResponseFailure(Call<User> call) {
                        super.onResponseFailure(call);
                        finish();
                    }
                });
            }else {
                showLongToast("请输入0-750之间的成绩");
            }
        }else {
            showLongToast("输入成绩只能为数字");
        }


    }

    private void putSchool() {
        String nick_name =  et_edit.getText().toString();
        // The length is counted in Java chars, so a two-character Chinese name passes and a
        // 17-character one is rejected.
        if(nick_name.length()>=2 && nick_name.length()<=16){
            User luser = new User();
            luser.setSchool(nick_name);
            Services.AuthService service = Services.getRetrofit(application)
                    .create(Services.AuthService.class);
            service.putMyinfo(luser).enqueue(Objects.requireNonNull(application).new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Cached under the "school" key in the same "Account" prefs that the other
                    // fields use.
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
        }else {
            showLongToast("所在学校需要2到16个字符");
        }


    }

    private void putNickName() {
        String nick_name =  et_edit.getText().toString();
        // Same 2 to 16 char bound as the school; the request is sent only when the text is within
        // it.
        if(nick_name.length()>=2 && nick_name.length()<=16){
            User luser = new User();
            luser.setNick_name(nick_name);
            Services.AuthService service = Services.getRetrofit(application)
                    .create(Services.AuthService.class);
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
        }else {
            showLongToast("昵称需要2到16个字符");
        }
    }

    private void putQianMing() {
        String nick_name =  et_edit.getText().toString();
        if(nick_name==null){
            nick_name ="";
        }
            // The signature has no length check, so an empty string is sent as-is, which lets the
            // user clear it.
            User luser = new User();
            luser.setSignature(nick_name);
            Services.AuthService service = Services.getRetrofit(application)
                    .create(Services.AuthService.class);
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

    }

}
