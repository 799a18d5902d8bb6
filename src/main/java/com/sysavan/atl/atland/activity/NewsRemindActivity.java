/*
 * Notification-settings screen with three toggle images. initView starts all three switches on and
 * shows the kai drawable; each tap in onClick flips the matching flag and swaps between kai and
 * guan. The states live only in fields and are not saved, so they return to on whenever the screen
 * is created again. The title text is the same "设置" used by the settings screen.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;

public class NewsRemindActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_1, iv_2, iv_3;
    /**
     * One flag per toggle image, in the same order as iv_1 to iv_3.
     */
    private boolean switch1On;
    private boolean switch2On;
    private boolean switch3On;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_remind);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("设置");
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        // Fixed starting values, so the three branches below always show kai here.
        switch1On = true;
        switch2On = true;
        switch3On = true;

        if (switch1On) {
            iv_1.setImageResource(R.drawable.kai);
        } else {
            iv_1.setImageResource(R.drawable.guan);
        }

        if (switch2On) {
            iv_2.setImageResource(R.drawable.kai);
        } else {
            iv_2.setImageResource(R.drawable.guan);
        }
        if (switch3On) {
            iv_3.setImageResource(R.drawable.kai);
        } else {
            iv_3.setImageResource(R.drawable.guan);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case changes only its own flag and image; ids that do not match leave everything
        // unchanged.
        switch (v.getId()) {
            case R.id.iv_1:
                switch1On = !switch1On;
                if (switch1On) {
                    iv_1.setImageResource(R.drawable.kai);
                } else {
                    iv_1.setImageResource(R.drawable.guan);
                }
                break;
            case R.id.iv_2:
                switch2On = !switch2On;
                if (switch2On) {
                    iv_2.setImageResource(R.drawable.kai);
                } else {
                    iv_2.setImageResource(R.drawable.guan);
                }
                break;
            case R.id.iv_3:
                switch3On = !switch3On;
                if (switch3On) {
                    iv_3.setImageResource(R.drawable.kai);
                } else {
                    iv_3.setImageResource(R.drawable.guan);
                }
                break;


        }
    }
}
