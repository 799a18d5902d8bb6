/*
 * Runs an Android screen for booking a course. It takes a name, a mobile number pre-filled from
 * the "Account" preferences, and a course that is either passed in the intent or picked from a
 * drop-down list. initData builds the list entries from parallel name, price and id lists sent in
 * the intent, and onItemClick maps the picked position back to an id. Tapping the iv view checks
 * the input and calls postCommit, which sends the record through a Retrofit service. On success it
 * shows a small dialog and closes the activity one second later. The isName flag and courseId are
 * the state shared between the preset path, the picker and the submit check.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.CompetitionCommit;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.StringUtils;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.view.widget.AbstractSpinerAdapter;
import com.sysavan.atl.atland.view.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class EnrollClassActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private EditText et_name;

    private SpinerPopWindow spinerPopWindow;
    private RelativeLayout rl_class;
    private TextView tv_class;
    private View iv;
    /**
     * Becomes true once a course has been set, either from the intent extras or by a pick from the
     * list, and the submit check requires it.
     */
    private boolean isName = false;
    /**
     * -1 means no course is set yet, and it matches the default passed to getIntExtra in initData.
     */
    private int courseId = -1;
    private EditText et_mobile;
    private Animation anim;
    private List<String> nameList;
    private List<String> priceList;
    private String courceName;
    private List<Integer> idList;
    private AlertDialog dialog;
    /**
     * Holds the display strings for the drop-down at the same indexes as nameList and idList, so a
     * picked position also indexes idList.
     */
    private List<String> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_class);
        // initView must run first, because initData writes into tv_class, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // The shake animation is loaded once and reused on whichever field fails the check.
        if (anim == null) {
            anim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        }
        ((TextView) findViewById(R.id.title)).setText("预约报名");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        rl_class = (RelativeLayout) findViewById(R.id.rl_class);
        tv_class = (TextView) findViewById(R.id.tv_class);
        iv = (View) findViewById(R.id.iv);
        rl_class.setOnClickListener(this);
        iv.setOnClickListener(this);
        // A number saved under "mobile" pre-fills the field, and the cursor is placed after its
        // last character.
        SharedPreferences preferences = getSharedPreferences("Account", MODE_PRIVATE);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        String mobile = preferences.getString("mobile", null);
        if (mobile != null) {
            et_mobile.setText(mobile);
            et_mobile.setSelection(mobile.length());
        }
    }

    private void initData() {
        allList = new ArrayList<>();
        Intent intent = getIntent();
        nameList = intent.getStringArrayListExtra("nick_name");
        idList = intent.getIntegerArrayListExtra("Id");
        priceList = intent.getStringArrayListExtra("priceList");
        courceName = intent.getStringExtra("courceName");
        courseId = intent.getIntExtra("courceId", -1);
        // Both extras are needed to preset the course, so a course name with no id leaves isName
        // false and the picker must be used.
        if (courceName != null && courseId != -1) {
            tv_class.setText(courceName);
            tv_class.setTextColor(getResources().getColor(R.color.colorBlack));
            isName = true;
        }
        // nameList sets the count and prices are added only where present, so names ["A","B"] with
        // prices ["10"] give "A    10" and "B".
        for (int i = 0; i < nameList.size(); i++) {
            if (priceList.size() > i) {
                allList.add(nameList.get(i) + "    " + priceList.get(i));
            } else {
                allList.add(nameList.get(i));
            }
        }
        spinerPopWindow = new SpinerPopWindow(this);
        spinerPopWindow.refreshData(allList, 0);//初始化数据
        // Picks from the popup are delivered back to onItemClick on this activity.
        spinerPopWindow.setItemListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv:
                String mobileNum = et_mobile.getText().toString();
                // The checks run in order: phone number, then name, then course, and only the
                // first failure shows its message. If isName is set while courseId is still -1, no
                // request is sent.
                if (mobileNum != null && StringUtils.isMobileNumber(mobileNum)) {
                    String name = et_name.getText().toString();
                    if (name != null && name.length() > 0) {
                        if (isName) {
                            if (courseId != -1) {
                                postCommit(mobileNum, name, courseId);
                            }
                        } else {
                            showShortToast("请输入所在城市再报名");
                            rl_class.startAnimation(anim);
                        }
                    } else {
                        showShortToast("请输入姓名再报名");
                        et_name.startAnimation(anim);
                    }
                } else {
                    showShortToast("请输入正确的手机号");
                }
                break;
            case R.id.rl_class:
                // The popup takes the row's current width, so it lines up under the row it drops
                // from.
                spinerPopWindow.setWidth(rl_class.getWidth());
                spinerPopWindow.showAsDropDown(rl_class);
                break;
        }
    }

    /**
     * Builds a CompetitionCommit from the three values and enqueues it asynchronously. Only
     * onResponseSuccess is overridden here, so any other outcome is left to the application's
     * Callback.
     */
    private void postCommit(String mobileNum, String name, int course) {
        Services.CommunityService service = Services.getRetrofit(application)
                .create(Services.CommunityService.class);
        CompetitionCommit commit = new CompetitionCommit();
        commit.setMobile(mobileNum);
        commit.setRealname(name);
        commit.setCourse(course);
        service.postEnrollClass(commit).enqueue(Objects.requireNonNull(application).new Callback<CompetitionCommit>() {
            @Override
            public void onResponseSuccess(Call<CompetitionCommit> call, Response<CompetitionCommit> response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EnrollClassActivity.this);
                View view = View.inflate(EnrollClassActivity.this, R.layout.item_entry_success, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_success);
                iv.setBackgroundResource(R.drawable.pop_img_n);
                builder.setView(view);
                // The dialog is kept in a field so the delayed runnable below can cancel it.
                dialog = builder.create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                // The window's existing attributes are copied first, so only the width and height
                // set next differ.
                attributes.copyFrom(window.getAttributes());
                // 150 dp is converted to pixels for both sides, which gives a square dialog.
                attributes.width = UIUtils.getInstance().dip2px(EnrollClassActivity.this, 150);
                attributes.height = UIUtils.getInstance().dip2px(EnrollClassActivity.this, 150);
                dialog.show();
                window.setAttributes(attributes);
                // close the success dialog and the page after one second
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is finished only when a dialog was created, together with
                        // cancelling it.
                        if (dialog != null) {
                            dialog.cancel();
                            finish();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        // Positions past the end of allList are ignored. For example, picking position 1 shows "B"
        // and sets courseId to idList.get(1).
        if (pos < allList.size()) {
            tv_class.setText(allList.get(pos));
            courseId = idList.get(pos);
            tv_class.setTextColor(getResources().getColor(R.color.colorBlack));
            isName = true;
        }
    }
}
