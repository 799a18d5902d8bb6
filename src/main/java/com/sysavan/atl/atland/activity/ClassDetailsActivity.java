package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;

import java.util.ArrayList;

/**
 * 课程详情: one course of an institution page, with its price and introduction. The institution's
 * whole course list (names, ids and prices, parallel lists) comes along, so the enrol form it
 * opens can still switch to another course; the course shown here is preselected there.
 */
public class ClassDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_class_name;
    private TextView tv_price;
    private TextView tv_brief;
    private View v_apply;
    private ArrayList<String> nameList;
    private ArrayList<Integer> idList;
    private ArrayList<String> priceList;
    /**
     * The course row's text on the institution page, "name    price", the same form as the
     * entries of the enrol form's course list.
     */
    private String courceName;
    /**
     * -1 when the intent carried no course id.
     */
    private int courceId;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("课程详情");
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_brief = (TextView) findViewById(R.id.tv_brief);
        v_apply = findViewById(R.id.v_apply);
        v_apply.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        nameList = intent.getStringArrayListExtra("nick_name");
        idList = intent.getIntegerArrayListExtra("Id");
        priceList = intent.getStringArrayListExtra("priceList");
        // Put as the row's CharSequence text.
        courceName = String.valueOf(intent.getCharSequenceExtra("courceName"));
        courceId = intent.getIntExtra("courceId", -1);
        // The course brief travels under "avatar".
        tv_brief.setText(intent.getStringExtra("avatar"));

        // The lists are parallel, so the course's index in idList finds its name and price.
        int index = idList.indexOf(courceId);
        if (index != -1) {
            tv_class_name.setText(nameList.get(index));
            tv_price.setText(priceList.get(index));
        } else {
            tv_class_name.setText(courceName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_apply:
                // Enrolling asks for the real-name check first, as on the institution page.
                if (sharedPreferences.getBoolean("is_auth", false)) {
                    startApply();
                } else {
                    Intent intent = new Intent(this, RealNameApproveActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void startApply() {
        Intent intent = new Intent(this, EnrollClassActivity.class);
        intent.putStringArrayListExtra("nick_name", nameList);
        intent.putIntegerArrayListExtra("Id", idList);
        intent.putStringArrayListExtra("priceList", priceList);
        intent.putExtra("courceName", courceName);
        intent.putExtra("courceId", courceId);
        startActivity(intent);
    }
}
