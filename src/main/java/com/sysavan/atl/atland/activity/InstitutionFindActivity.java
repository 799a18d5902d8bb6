/*
 * Collects a name, city, speciality, mobile number and a WeChat or QQ handle on one form, posts
 * them to the server as a CompetitionCommit, then shows a short confirmation and closes. City and
 * speciality come from two-column wheel pickers in bottom popups. editCity fills provinces and
 * province_cities from local District rows, and editMajor fills gradeList, majorMap and majorIdMap
 * from JSON kept in the "Account" preferences. Both pickers share pos and pos2, which each picker
 * resets to 0 and its own wheels update, so a confirm button reads the indices of the picker that
 * was opened last. The steps chain forward: Next on the name field opens the city picker,
 * confirming a city opens the speciality picker, and confirming a speciality focuses the mobile
 * field.
 */
package com.sysavan.atl.atland.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.CompetitionCommit;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.InstitutionFindData;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.StringUtils;
import com.sysavan.atl.atland.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class InstitutionFindActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_qq;

    private EditText et_wx;

    private EditText et_mobile;

    private View rl_major;
    private TextView tv_major;

    private View ll_city;
    private AlertDialog dialog;

    private List<String> gradeList;
    private HashMap<String, List<String>> majorMap;
    /**
     * Speciality ids that run parallel to majorMap's name lists; the confirm handler looks them up
     * by the first wheel's index (boxed to Integer) and then by the second wheel's index.
     */
    private HashMap<Integer, List<Integer>> majorIdMap;
    private List<Integer> idList;
    private WheelView wheelView;
    private WheelView wheelView2;
    /**
     * Set to true only by a confirmed speciality choice, together with trueId; submission needs
     * both, so a trueId of 0 counts as no choice.
     */
    private boolean isMajor = false;
    /**
     * Rebuilt by initDistricts each time the city picker opens; province_cities maps each
     * first-wheel entry, including the "直辖市" group, to the city names shown in the second wheel.
     */
    private List<String> provinces = new ArrayList<>();
    HashMap<String, List<String>> province_cities = new HashMap<>();
    /**
     * Wheel indices written by the selection listeners of whichever picker is open; the city and
     * speciality pickers share them.
     */
    private int pos;
    private int pos2;
    private int trueId = 0;
    private String names;

    private View parentView;
    private String majorName;
    private Animation anim;//动画
    private InputMethodManager imm;
    private EditText et_name;
    private TextView et_city;
    private View iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so that both popups can be anchored to it with showAtLocation.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_institution_find, null);
        setContentView(parentView);
        // 获取输入法管理器
        try {
            // If this throws, imm stays null and hidePan throws in turn; editCity and editMajor
            // catch that.
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        // The "Account" preferences supply the prefilled mobile number; the field stays empty when
        // no "mobile" key is stored.
        final SharedPreferences sharedPreferences = getSharedPreferences("Account", Activity.MODE_PRIVATE);
        if (anim == null) {
            // Loaded once and reused to shake the name or city field when it is empty.
            anim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        }
        ((TextView) findViewById(R.id.title)).setText("帮你找机构");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        et_city = (TextView) findViewById(R.id.et_city);
        ll_city = findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);
        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
        rl_major = findViewById(R.id.rl_major);
        rl_major.setOnClickListener(this);
        tv_major = (TextView) findViewById(R.id.tv_major);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        String mobilePh = sharedPreferences.getString("mobile", null);
        if (mobilePh != null) {
            et_mobile.setText(mobilePh);
        }
        et_wx = (EditText) findViewById(R.id.et_wx);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is consumed: the keyboard is hidden and the city picker
                // opens. Returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    editCity();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, focus returns to the name field and the keyboard is forced visible;
        // editCity later switches it to always hidden.
        et_name.setFocusable(true);
        et_name.setFocusableInTouchMode(true);
        et_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv:
                //取到输入的姓名
                String name = et_name.getText().toString();
                if (name == null || name.length() <= 0) {
                    showShortToast("请输入姓名再报名");
                    et_name.startAnimation(anim);
                    return;
                }
                //取到输入的城市
                String city = et_city.getText().toString();
                if (city == null || city.length() <= 0) {
                    showShortToast("请输入所在城市再报名");
                    et_city.startAnimation(anim);
                    return;
                }
                //判断专业是否输入
                if (!isMajor || trueId == 0) {
                    showShortToast("请输入专业");
                    editMajor(tv_major);
                    return;
                }
                //取到输入的手机
                String mobile = et_mobile.getText().toString();
                // The number must be non-empty and pass StringUtils.isMobileNumber.
                if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileNumber(mobile)) {
                    showShortToast("请输入正确的手机号");
                    return;
                }
                //取到微信号
                String wx_num = et_wx.getText().toString();
                //取到QQ号
                String qq_num = et_qq.getText().toString();
                // At least one of the WeChat and QQ fields must be non-empty.
                if ((wx_num == null || wx_num.length() <= 0) && (qq_num == null || qq_num.length() <= 0)) {
                    showShortToast("微信或者QQ号请最少填写一个");
                    return;
                }
                // Submission goes ahead when either handle has an accepted length: WeChat 6–20
                // characters or QQ 5–11. For example, wx "abc" (3) with qq "123456" (6) passes,
                // and postCommit then sends only the QQ number because it applies the same bounds
                // to each handle.
                if ((wx_num != null && wx_num.length() > 5 && wx_num.length() < 21)
                        || (qq_num != null && qq_num.length() > 4 && qq_num.length() < 12)) {
                    postCommit(name, city, trueId, mobile, wx_num, qq_num);
                } else {
                    showShortToast("请输入正确的微信或者QQ号");
                    return;
                }
                break;
            case R.id.ll_city:
                editCity();
                break;
            case R.id.rl_major:
                editMajor(rl_major);
                break;
        }
    }

    /**
     * Hides the keyboard for each of the four text fields' windows; throws if imm is null.
     */
    private void hidePan() {
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0); //强制隐藏键盘
        imm.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0); //强制隐藏键盘
        imm.hideSoftInputFromWindow(et_wx.getWindowToken(), 0); //强制隐藏键盘
        imm.hideSoftInputFromWindow(et_qq.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 编辑城市
     */
    private void editCity() {
        try {
            hidePan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the keyboard hidden while the picker is showing, overriding the always-visible
        // mode set in onResume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Queries the District table again on every open.
        initDistricts();
        final PopupWindow popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_my_info_2, null);
        WheelView wv = (WheelView) popView.findViewById(R.id.wv);
        wv.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wv.setWheelData(provinces);
        WheelView.WheelViewStyle wstyle = new WheelView.WheelViewStyle();
        wstyle.selectedTextSize = 20;
        wstyle.textSize = 16;
        wv.setStyle(wstyle);
        WheelView wheelView2 = (WheelView) popView.findViewById(R.id.wv_2);
        wheelView2.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wheelView2.setStyle(wstyle);
        //添加链接数据
        wheelView2.setWheelData(province_cities.get("山西省"));
        wv.join(wheelView2);
        wv.joinDatas(province_cities);
        wv.setSelection(provinces.indexOf("山西省"));
        wheelView2.setSelection(province_cities.get("山西省").indexOf("太原市"));
        TextView textView = (TextView) popView.findViewById(R.id.tv_title);
        textView.setText("选择城市");
        View tv_true = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        // Reset because the speciality picker shares these fields; they change again only when
        // these wheels report a selection.
        pos = 0;
        pos2 = 0;
        wv.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos = position;
            }
        });
        wheelView2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos2 = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the province and city names with no separator; for example, "山西省" with
                // "太原市" gives "山西省太原市". Confirming then chains straight into the speciality
                // picker.
                et_city.setText(provinces.get(pos) + province_cities.get(provinces.get(pos)).get(pos2));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                editMajor(rl_major);
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Dims the activity window to 60% alpha while the popup shows; the dismiss listener
        // restores it to 1.
        setBackgroundAlpha(0.6f);
        // A background drawable is set so that outside touches and Back can dismiss the focusable
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Builds the first-wheel list. A synthetic "直辖市" entry comes first, holding the level-1
     * districts whose names end in "市"; every other level-1 district follows as a province.
     * provinces is cleared on each call, and province_cities keys are overwritten by put.
     */
    private void initDistricts() {
        // 每次打开选择器都重新加载，避免省份重复
        provinces.clear();
        provinces.add("直辖市");
        List<District> executes = new Select().from(District.class).where("name not like '%市'").where("level = ?", 1).execute();
        for (District district : executes) {
            provinces.add(district.getName());
        }
        List<String> cities = new ArrayList<>();
        List<District> executes2 = new Select().from(District.class).where("name like '%市'").where("level = ?", 1).execute();
        for (District district : executes2) {
            cities.add(district.getName());
        }
        province_cities.put("直辖市", cities);
        // For each real province, its code is looked up by name, and the level-2 districts whose
        // parent is that code become its cities.
        for (String province : provinces) {
            if (province == "直辖市") {
                continue;
            }
            String province_code = ((District) new Select().from(District.class).where("level = ?", 1).where("name = ?", province).executeSingle()).getCode();
            List<String> cities1 = new ArrayList<>();
            // Codes below 710000 get their level-2 children. Any other province gets a one-item
            // list holding its own name, so the second wheel still has an entry.
            if (Integer.valueOf(province_code) < 710000) {
                List<District> executes1 = new Select().from(District.class).where("parent = ?", province_code).where("level = ?", 2).execute();
                for (District district : executes1) {
                    cities1.add(district.getName());
                }
                province_cities.put(province, cities1);
            } else {
                cities1.add(province);
                province_cities.put(province, cities1);
                continue;
            }
        }
    }

    /**
     * Handles outside the accepted lengths are left unset on the request. Only a successful
     * response is handled here, by showing the confirmation dialog; other outcomes go to the
     * application Callback's own handling.
     */
    private void postCommit(String name, String city, int trueID, String mobile, String wx_num, String qq_num) {
        CompetitionCommit competitionCommit = new CompetitionCommit();
        competitionCommit.setRealname(name);
        competitionCommit.setCity(city);
        competitionCommit.setSpeciality(trueID);
        competitionCommit.setMobile(mobile);
        if (wx_num != null && wx_num.length() > 5 && wx_num.length() < 21) {
            competitionCommit.setWx_num(wx_num);
        }
        if (qq_num != null && qq_num.length() > 4 && qq_num.length() < 12) {
            competitionCommit.setQq_num(qq_num);
        }
        Services.CommunityService communityService = Services.getRetrofit(application)
                .create(Services.CommunityService.class);
        communityService.postInstitutionFind(competitionCommit).enqueue(Objects.requireNonNull(application).new Callback<InstitutionFindData>() {
            @Override
            public void onResponseSuccess(Call<InstitutionFindData> call, Response<InstitutionFindData> response) {
                showDialog();
            }
        });
    }

    /**
     * 编辑专业
     */
    public void editMajor(View v) {
        try {
            hidePan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three lists are rebuilt on each open. Absent preference keys leave them as the empty
        // collections created here.
        idList = new ArrayList<>();
        final PopupWindow popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_my_info_2, null);
        wheelView = (WheelView) popView.findViewById(R.id.wv);
        wheelView2 = (WheelView) popView.findViewById(R.id.wv_2);
        final SharedPreferences sharedPreferences = getSharedPreferences("Account", Activity.MODE_PRIVATE);
        gradeList = new ArrayList<>();
        majorMap = new HashMap<>();
        majorIdMap = new HashMap<>();
        // "majorParent" holds the category names for the first wheel. "major" maps each category
        // name to its speciality names. "majorId" maps a category index to the matching speciality
        // ids.
        String majorParent = sharedPreferences.getString("majorParent", null);
        String major = sharedPreferences.getString("major", null);
        String majorId = sharedPreferences.getString("majorId", null);
        Gson gson = new Gson();
        if (majorParent != null) {
            gradeList = gson.fromJson(majorParent,
                    new TypeToken<List<String>>() {
                    }.getType());
        }
        if (major != null) {
            majorMap = gson.fromJson(major,
                    new TypeToken<HashMap<String, List<String>>>() {
                    }.getType());
        }
        if (majorId != null) {
            majorIdMap = gson.fromJson(majorId,
                    new TypeToken<HashMap<Integer, List<Integer>>>() {
                    }.getType());
        }
        TextView textView = (TextView) popView.findViewById(R.id.tv_title);
        textView.setText("选择专业");
        wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源

        wheelView2.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelView2.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        List<String> majors = new ArrayList<>();
        wheelView.setWheelData(gradeList);
        // The second wheel starts with the "音乐" list until the first wheel moves; joinDatas makes
        // later changes follow majorMap.
        wheelView2.setWheelData(majorMap.get("音乐"));
        wheelView.join(wheelView2);
        wheelView.joinDatas(majorMap);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.textSize = 16;
        style.holoBorderColor = Color.GRAY;
        wheelView.setStyle(style);
        wheelView2.setStyle(style);
        // Both wheels show three rows and start with index 1 highlighted. pos and pos2 still start
        // at 0 until a listener fires.
        wheelView.setWheelSize(3);
        wheelView.setSelection(1);
        wheelView2.setWheelSize(3);
        wheelView2.setSelection(1);
        View tvTrue = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        pos = 0;
        pos2 = 0;
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos = position;
            }
        });
        wheelView2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos2 = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A choice is recorded only when both gradeList and majorMap are non-empty. For
                // example, pos 2 and pos2 0 set the text to majorMap.get(gradeList.get(2)).get(0)
                // and trueId to majorIdMap.get(2).get(0). Otherwise the popup just closes and the
                // earlier choice stays.
                if (gradeList != null && gradeList.size() > 0) {
                    if (majorMap != null && majorMap.size() > 0) {
                        tv_major.setText(majorMap.get(gradeList.get(pos)).get(pos2));
                        trueId = (majorIdMap.get(pos).get(pos2));
                        isMajor = true;
                    }
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // After the speciality step, focus moves to the mobile field with the cursor
                // placed at the end of any prefilled number, and the keyboard is shown.
                et_mobile.setFocusable(true);
                et_mobile.setFocusableInTouchMode(true);
                if (et_mobile.getText() != null && et_mobile.getText().length() > 0) {
                    et_mobile.setSelection(et_mobile.getText().length());
                }
                et_mobile.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.6f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows a 120×120 dp confirmation dialog. The size is applied to the window after show().
     * After 1000 ms a Handler cancels the dialog and finishes the activity.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(InstitutionFindActivity.this, R.layout.item_entry_commit, null);
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = UIUtils.getInstance().dip2px(this, 120);
        lp.height = UIUtils.getInstance().dip2px(this, 120);
        dialog.show();
        window.setAttributes(lp);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InstitutionFindActivity.this.dialog != null) {
                    InstitutionFindActivity.this.dialog.cancel();
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND; the popups call
     * this with 0.6 on open and 1 on dismiss.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
