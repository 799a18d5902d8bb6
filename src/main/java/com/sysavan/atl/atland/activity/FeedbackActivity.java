/*
 * Collects one feedback text. After a 500 ms delay the soft keyboard is toggled, and the right
 * title button posts the text through postFeed unless the text is empty. A successful post shows a
 * thank-you toast in the upper part of the screen and closes the activity.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.FeedBack;
import com.sysavan.atl.atland.restful.Services;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        //返回键
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        (findViewById(R.id.tv_btn_right)).setVisibility(View.VISIBLE);
        //获取数据
        editText = (EditText) findViewById(R.id.et);

        //保存按钮
        findViewById(R.id.tv_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only zero-length text is rejected, so text made only of spaces is still sent.
                if (editText.getText().toString() != null && editText.getText().toString().length() == 0) {
                    showShortToast("意见不能为空");
                } else {
                    postFeedBack();
                }

            }
        });

        //输入栏打开键盘
        Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);
    }

    private void postFeedBack() {
        Services.AuthService authService = Services.getRetrofit(application).create(Services.AuthService.class);
        FeedBack feedBack = new FeedBack();
        feedBack.setFeedback(editText.getText().toString());
        Call<FeedBack> call = authService.postFeed(feedBack);
        call.enqueue(application.new Callback<FeedBack>() {
            @Override
            public void onResponseSuccess(Call<FeedBack> call, Response<FeedBack> response) {
                Display display = getWindowManager().getDefaultDisplay();
                int height = display.getHeight();
                Toast toast = Toast.makeText(FeedbackActivity.this, "感谢您的建议！", Toast.LENGTH_SHORT);
                // The offset is height/5 in integer math, times 2.2, then truncated. Example: a
                // 1920-pixel display gives 384 * 2.2 = 844.8, so the toast sits 844 pixels below
                // the top.
                toast.setGravity(Gravity.TOP, 0,(int)(height/5 * 2.2));
                toast.show();
                finish();
            }
        });
    }
}
