/*
 * Lets the signed-in user view and edit their profile: nickname, sex, grade, school, score,
 * signature, birthday, home region, art direction, target schools and avatar. onCreate and
 * onResume both call loadData, which binds the user returned by loadUserData. They also call
 * initData, which rebuilds the province and city lists from the local District table and starts an
 * asynchronous fetch of the grade list. Each edit entry point opens a dialog, a bottom popup with
 * a wheel, a date picker or another activity. On confirmation it sends putMyinfo with a fresh User
 * holding just the edited field. On success it copies the server's returned value into the shared
 * user, calls notifyChange so bound views refresh, and saves the value in the "Account"
 * SharedPreferences.
 */
package com.sysavan.atl.atland.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.fragment.MyTouXiangDialogFragment;
import com.sysavan.atl.atland.model.Direction;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.Grade;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ConstantUtils;
import com.sysavan.atl.atland.utils.StringUtils;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.TimeUtils;
import com.sysavan.atl.atland.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the avatar listener so that MyTouXiangDialogFragment, opened by editAvatar, can hand
 * the chosen bitmap back through OnAvatarSelected for upload.
 */
public class ProfileEditActivity extends BaseActivity implements MyTouXiangDialogFragment.OnAvatarSelectedListener {

    /**
     * Binding for the activity layout; loadData passes the user to it as variable 20, and its root
     * is the anchor for every bottom popup.
     */
    private ViewDataBinding activityBinding;
    /**
     * Assigned in onCreate, but the edit methods below each build their own AuthService from
     * Services.getRetrofit rather than reading this field.
     */
    private Services.AuthService service;
    /**
     * Reassigned every time artDirection2 runs, just before it requests the direction list.
     */
    private Services.CommunityService communityService;
    /**
     * Request code passed with ExpectColleageActivity; onActivityResult only updates the targets
     * when this code comes back.
     */
    public static final int REQUESTCODE = 1;

    /**
     * Handler bound to each grade row in editGrade; onCheckClick receives the Grade of the tapped
     * row and saves it at once.
     */
    public abstract class GradeCheckHandler {
        public abstract void onCheckClick(View view, Grade grade);
    }

    /**
     * Field rather than local so the grade-list callback in editGrade2 can reset the wheel after
     * the server replies; artDirection2 uses its own local wheel.
     */
    private WheelView wheelView;
    private TextView tv_target_name;

    /**
     * Wheel data for the province column in editCity: index 0 is the "直辖市" group, followed by
     * every level-1 district whose name does not end in 市.
     */
    private final List<String> provinces = new ArrayList<>();
    /**
     * Maps each entry of provinces to its city names; editCity joins it to the city wheel so that
     * a province change swaps the city list.
     */
    private final HashMap<String, List<String>> province_cities = new HashMap<>();
    /**
     * Server grade list, filled asynchronously by initGrades and editGrade2; editGrade builds one
     * row per entry, and editGrade2 indexes it with pos.
     */
    private final List<Grade> grades = new ArrayList<>();
    /**
     * Data behind the grade wheel in editGrade2; it starts with five fixed labels and is replaced
     * with server grade names once they arrive.
     */
    private List<String> gradeList;
    /**
     * Kept so display can show the same picker again when the chosen date is rejected.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Year, month and day last picked in the birthday dialog, set by mdateListener and read by
     * display; the month is the DatePicker's zero-based value.
     */
    int mDay;
    int mMonth;
    int mYear;
    private LinearLayout ll_day;
    private TextView tv_day;
    /**
     * Shows the user's speciality names joined by commas; filled in loadData.
     */
    private TextView tv_major;
    private HashMap<String,List<String>> hashMap;
    private List<String> strings;
    /**
     * Direction objects from the server; artDirection2 creates a new empty list on every open, and
     * pos indexes into it on confirm.
     */
    private List<Direction> directionList;
    private List<String> artDirectionList;
    /**
     * Single user object for the screen, replaced by each loadData; every success callback updates
     * this object and calls notifyChange instead of reloading it.
     */
    private User user;
    /**
     * Root view of the activity; showAtLocation needs a view that is attached to the window.
     */
    private View parentView;
    public static final int REQUEST_DEIECTION_CODE = 2;
    /**
     * Wheel position shared by editSex2, editGrade2 and artDirection2; each resets it to 0 before
     * showing its popup, and its selection listener overwrites it.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and tv_target_name must be
        // found before loadData writes to it.
        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_edit);
        parentView = activityBinding.getRoot();
        ll_day = findViewById(R.id.ll_age);
        tv_day = findViewById(R.id.tv_age);
        tv_major = findViewById(R.id.tv_major);
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_target_name = findViewById(R.id.tv_target_name);
        ((TextView) findViewById(R.id.title)).setText("个人信息");
        service = application.getService(Services.AuthService.class);

        // The first launch calls loadData and initData here and again in onResume, so the district
        // queries and grade fetch run twice on creation.
        loadData();

        initData();//加载数据
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initDistricts();//加载市
        initGrades();
    }

    /**
     * Starts an asynchronous fetch that replaces grades. Until it returns, grades may be empty, so
     * editGrade shows no rows and editGrade2 sends nothing on confirm.
     */
    private void initGrades() {
        Services.ArttestService service = application.getService(Services.ArttestService.class);
        service.gradeList().enqueue(application.new Callback<List<Grade>>() {
            @Override
            public void onResponseSuccess(Call<List<Grade>> call, Response<List<Grade>> response) {
                grades.clear();
                // Replaces the contents of the shared list in place, so code that already holds a
                // reference to grades sees the new entries.
                grades.addAll(response.body());
            }
        });
    }

    /**
     * 加载行政区划数据
     */
    private void initDistricts() {
        // Both collections are cleared first because onResume calls this again, and without the
        // clear the entries would be appended a second time.
        provinces.clear();
        province_cities.clear();
        // The group label is added before any real province so it keeps index 0 in the province
        // wheel.
        provinces.add("直辖市");
        List<Model> districts = new Select().from(District.class).where("name not like '%市'").where("level = ?", 1).execute();
        for (Model district : districts) {
            provinces.add(((District) district).getName());
        }

        List<String> cities = new ArrayList<>();
        // Level-1 districts whose names end in 市 do not appear as provinces; they become the city
        // list of the "直辖市" group instead.
        List<Model> municipalities = new Select().from(District.class).where("name like '%市'").where("level = ?", 1).execute();
        for (Model municipality : municipalities) {
            cities.add(((District) municipality).getName());
        }
        province_cities.put("直辖市", cities);

        // For each real province, its code is looked up by name, and that code then selects its
        // level-2 children as the city list.
        for (String province : provinces) {
            if (province != "直辖市") {
                String province_code = ((District)new Select().from(District.class).where("level = ?", 1).where("name = ?", province).executeSingle()).getCode();

                List<String> cities1 = new ArrayList<>();

                // Integer.valueOf throws if the stored code is not numeric. Codes below 710000 get
                // their level-2 children sorted by name_pinyin. A code of 710000 or higher gets a
                // one-element list holding the province's own name, so the city wheel shows just
                // that name.
                if (Integer.valueOf(province_code) < 710000) {
                    List<Model> city_models = new Select().from(District.class).where("parent = ?", province_code).where("level = ?", 2).orderBy("name_pinyin").execute();

                    for (Model city_model : city_models) {
                        cities1.add(((District) city_model).getName());
                    }
                    province_cities.put(province, cities1);
                } else {
                    cities1.add(province);
                    province_cities.put(province, cities1);
                }

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData();
        initData();
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // The user is replaced before binding; success callbacks write to whatever object the
        // field holds when they run.
        user = loadUserData();
        activityBinding.setVariable(20, user);
        // Joins target names with commas and skips null entries. Example: ["A", null, "B"] gives
        // "A," at i=0, nothing at i=1, and then "A,B" at i=2, because the comma is added only when
        // i is below the last index. The label is set on each pass, and the last pass leaves the
        // full string.
        if (user.getTarget_names() !=null && user.getTarget_names().size()>0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < user.getTarget_names().size(); i++) {
                if (user.getTarget_names().get(i)!=null) {
                    stringBuilder.append(user.getTarget_names().get(i));
                    if (i < user.getTarget_names().size()-1) {
                        stringBuilder.append(",");
                    }
                }
                tv_target_name.setText(stringBuilder.toString());
            }
        }

        // Each non-null speciality name gets a trailing comma, and the last character is then
        // removed. Example: ["X", "Y"] builds "X,Y," and shows "X,Y".
        if (user.getSpecialities_name() != null && user.getSpecialities_name().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < user.getSpecialities_name().size(); i++) {
                if (user.getSpecialities_name().get(i)!=null) {
                    stringBuilder.append(user.getSpecialities_name().get(i) + ",");
                }
            }
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
            tv_major.setText(stringBuilder.toString());
        }
    }


    public void editAvatar(View view) {
        // The dialog gets the current avatar and this activity as its listener, so a selected
        // bitmap comes back through OnAvatarSelected.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MyTouXiangDialogFragment picSelectDialogFragment = MyTouXiangDialogFragment.newInstance(Cache.getContext(), user.getAvatar());
        picSelectDialogFragment.setmListener(this);
        picSelectDialogFragment.show(ft, "avatar_select");
    }

    /*
    个人主页修改昵称按钮（矩形按钮）
     */
    public void editNickname2(View v) {
        // Title 1 is what MyInfoEditActivity receives for this entry; a registered PutUser gets
        // the current user before the activity starts.
        Intent intent = new Intent(this, MyInfoEditActivity.class);
        intent.putExtra("Title",1);
        if (putUser != null) {
            putUser.setUser(user);
        }
        startActivity(intent);
    }

    /**
     * Callback that receives the current user just before editNickname2 or editSignature2 starts
     * its edit activity; set through setPutUser.
     */
    public interface PutUser{
        void setUser(User user);
    }

    private PutUser putUser;

    public void setPutUser(PutUser putUser) {
        this.putUser = putUser;
    }


    public void editNickname(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edititem, null, false);
        View view = binding.getRoot();
        final EditText editText = view.findViewById(R.id.item_edit);
        alert.setView(view);

        // Binding variable 5 receives a prompt when there is no nickname, and variable 6 receives
        // the current nickname otherwise.
        if (user.getNick_name() == null) {
            binding.setVariable(5, "编辑昵称");
        } else {
            binding.setVariable(6, user.getNick_name());
        }

        // The 280 by 160 dp size is applied after show(), once the dialog's window exists; dip2px
        // converts it to pixels for this screen.
        final AlertDialog dialog = alert.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int w = UIUtils.getInstance().dip2px(this, 280);
        int h = UIUtils.getInstance().dip2px(this, 160);
        params.width = w;
        params.height = h;
        dialog.getWindow().setAttributes(params);

        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                // The button stays disabled while the request is pending so a second tap cannot
                // send a second update. It is enabled again on a validation error or a failed
                // request, and on success the dialog closes.
                button.setEnabled(false);
                String nick_name = editText.getText().toString();
                // Length is counted in Java chars, inclusive at both ends: a single character is
                // rejected, and 2 or 16 characters are accepted.
                if (nick_name.length() >= 2 && nick_name.length() <= 16) {
                    // The request User carries just the new nickname; the nickname saved locally
                    // comes from the server's response, not from the typed text.
                    User luser = new User();
                    luser.setNick_name(editText.getText().toString());
                    Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                    service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                        public void onResponseSuccess(Call<User> call, Response<User> response) {
                            user.setNick_name(response.body().getNick_name());
                            user.notifyChange();
                            // Saving the value under "nick_name" in the "Account" preferences
                            // keeps the stored copy in line with the in-memory user.
                            SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            //把用户登录信息保存到本地
                            editor.putString("nick_name", user.getNick_name());
                            editor.apply();
                            dialog.dismiss();
                        }

                        public void onResponseFailure(Call<User> call) {
                            super.onResponseFailure(call);
                            button.setEnabled(true);
                        }
                    });
                } else {
                    showLongToast("昵称需要2到16个字符");
                    button.setEnabled(true);
                }
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends true for the first wheel entry (男) and false for the second (女), as editSex2 maps
     * them. Success shows a toast; failure only runs the base callback handling.
     */
    public void setSex(boolean sex){
        User luser = new User();
        luser.setSex(sex);
        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
        service.putMyinfo(luser).enqueue(application.new Callback<User>() {
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                user.setSex(response.body().getSex());
                user.notifyChange();
                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                //把用户登录信息保存到本地
                editor.putBoolean("sex", user.getSex());
                editor.apply();
                showShortToast("设置成功");
            }

            public void onResponseFailure(Call<User> call) {
                super.onResponseFailure(call);
            }
        });
    }

    //滚轮选择性别
    public void editSex2(View v){
        // Bottom popup with a two-entry wheel; confirming calls setSex and closes the popup.
        PopupWindow popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_my_info_sex, null);
        LinearLayout layout = popView.findViewById(R.id.ll_container);
        WheelView wheelView = popView.findViewById(R.id.wv);
        wheelView.setSkin(WheelView.Skin.None);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        wheelView.setWheelData(list);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        wheelView.setStyle(style);
        View tv_true = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        // pos is reset before the listener is attached, so confirming without scrolling sends
        // true, the first entry.
        pos = 0;
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions other than 0 and 1 send nothing and just close the popup.
                if (pos == 0) {
                    setSex(true);
                } else if (pos == 1) {
                    setSex(false);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setWidth(ViewPager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewPager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        // The window is dimmed before the popup shows, and the dismiss listener below sets alpha
        // back to 1.
        setBackgroundAlpha(0.6f);//设置背景透明度
        popupWindow.setAnimationStyle(R.style.Animation);
        // A background drawable is set alongside setOutsideTouchable and setFocusable so that
        // touches outside and the back key can dismiss the popup.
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
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND, so 0.6 fades the screen behind a
     * popup and 1 makes it fully opaque again.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void editSex(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("设置性别");

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_editsex, null, false);
        View view = binding.getRoot();
        final RadioButton maleradio = view.findViewById(R.id.radioMale);
        final RadioGroup sexradiogroup = view.findViewById(R.id.sexRadioGroup);
        alert.setView(view);
        // The branch depends on the nickname, not the sex: with a nickname, binding variable 16
        // receives getSex(); otherwise the male radio button is preselected.
        if (user.getNick_name() != null) {
             binding.setVariable(16, user.getSex());
        } else {
            maleradio.setChecked(true);
        }

        final AlertDialog dialog = alert.show();

        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                button.setEnabled(false);
                User luser = new User();
                // If neither radio button is checked, the request goes out with no sex value set.
                if (sexradiogroup.getCheckedRadioButtonId() == R.id.radioMale) {
                    luser.setSex(true);
                } else if (sexradiogroup.getCheckedRadioButtonId() == R.id.radioFeMale) {
                    luser.setSex(false);
                }
                Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        user.setSex(response.body().getSex());
                        user.notifyChange();
                        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        //把用户登录信息保存到本地
                        if (user.getSex() != null) {
                            editor.putBoolean("sex", user.getSex());
                        }
                        editor.apply();
                        dialog.dismiss();
                    }

                    public void onResponseFailure(Call<User> call) {
                        super.onResponseFailure(call);
                        button.setEnabled(true);
                    }
                });
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /*
    滚轮选择年级
     */
    public void editGrade2(View v) {
        // The wheel first shows five fixed labels at position 2; the request at the end of the
        // method swaps them for server grade names when it succeeds.
        PopupWindow popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_my_info, null);
        wheelView = popView.findViewById(R.id.wv);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        tv_title.setText("选择年级");
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        gradeList = new ArrayList<>();
        gradeList.add("初中");
        gradeList.add("高一");
        gradeList.add("高二");
        gradeList.add("高三");
        gradeList.add("大一");
        wheelView.setWheelData(gradeList);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 25;
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.textSize = 16;
        style.holoBorderColor = Color.GRAY;
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        wheelView.setSelection(2);
        View tv_true = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        // pos indexes grades, not the labels on the wheel, so the entry saved on confirm is the
        // grade at that index in the server list.
        pos = 0;
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check means nothing is sent while grades is still empty or shorter
                // than the chosen position.
                if (pos < grades.size()) {
                    setGrades(grades.get(pos).getId());
                }

                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });


        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setWidth(ViewPager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewPager.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.6f);//设置背景透明度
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

        // Fetches the grade list again and replaces both grades and the wheel labels only if the
        // reply is not empty; an empty reply leaves the fixed labels in place.
        Services.ArttestService service =  application.getService(Services.ArttestService.class);
        service.gradeList().enqueue(application.new Callback<List<Grade>>() {
            @Override
            public void onResponseSuccess(Call<List<Grade>> call, Response<List<Grade>> response) {
                List<String> strings = new ArrayList<>();
                if (response.body().size()>0) {
                    grades.clear();
                    grades.addAll(response.body());
                    for(int i=0;i<grades.size();i++){
                        strings.add(grades.get(i).getName());
                    }
                    gradeList.clear();
                    gradeList.addAll(strings);
                    // resetDataFromTop reloads the wheel with the server names, starting at the
                    // top.
                    wheelView.resetDataFromTop(gradeList);
                }
            }
        });

    }

    /**
     * Saves the grade chosen in editGrade2 and shows a toast on success; failures only run the
     * base callback handling.
     */
    private void setGrades(int id){
        User luser = new User();
        luser.setGrade(id);
        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
        service.putMyinfo(luser).enqueue(application.new Callback<User>() {
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                // The numeric grade and grade_name are copied back and stored here.
                user.setGrade(response.body().getGrade());
                user.setGrade_name(response.body().getGrade_name());
                user.notifyChange();
                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                //把用户登录信息保存到本地
                if (user.getGrade() != null) {
                    editor.putInt("grade", user.getGrade());
                }
                editor.putString("grade_name", user.getGrade_name());
                editor.apply();
                showShortToast("设置成功");
            }

            public void onResponseFailure(Call<User> call) {
                super.onResponseFailure(call);
            }
        });
    }

    /**
     * Builds one row per loaded grade inside the dialog's RadioGroup; tapping a row saves that
     * grade at once.
     */
    public void editGrade(View v) {
        // An empty list only triggers the toast; the dialog below still opens, with no grade rows.
        if (grades.size() == 0){
            showShortToast("年级数据加载未完成");
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("设置年级");
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_editgrade, null, false);
        View view = binding.getRoot();
        final RadioGroup radiogroup = view.findViewById(R.id.radioGroup);
        alert.setView(view);
        final AlertDialog dialog = alert.show();
        for (Grade grade : grades) {
            ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.grade_radio_button, radiogroup,false);
            // Grade objects live in the shared list and are reused on each opening, so every flag
            // is cleared first and only the row matching the user's current grade is checked.
            grade.setIs_checked(false);
            if (grade.getId() == user.getGrade()) {
                grade.setIs_checked(true);
            }
            itembinding.setVariable(7, grade);
            itembinding.setVariable(8, new GradeCheckHandler() {
                public void onCheckClick(View view, Grade grade) {
                    // The dialog closes before the request is sent, so a failed save leaves no
                    // dialog open and shows no toast from this method.
                    dialog.dismiss();
                    User luser = new User();
                    luser.setGrade(grade.getId());
                    Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                    service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                        public void onResponseSuccess(Call<User> call, Response<User> response) {
                            user.setGrade(response.body().getGrade());
                            user.setGrade_name(response.body().getGrade_name());
                            user.notifyChange();
                            SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            //把用户登录信息保存到本地
                            editor.putInt("grade", user.getGrade());
                            editor.putString("grade_name", user.getGrade_name());
                            editor.apply();
                        }

                        public void onResponseFailure(Call<User> call) {
                            super.onResponseFailure(call);
                        }
                    });
                }
            });
            radiogroup.addView(itembinding.getRoot());
        }
        // The submit action is empty because rows save on tap; only the cancel button does
        // anything.
        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 个人中心编辑学校
     * @param v
     */
    public void editSchool2(View v){
        Intent intent = new Intent(this, MyInfoEditActivity.class);
        // Title 3 is what MyInfoEditActivity receives for the school entry.
        intent.putExtra("Title",3);
        startActivity(intent);
    }
    public void editSchool(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edititem, null, false);
        final View view = binding.getRoot();
        final EditText editText = view.findViewById(R.id.item_edit);
        ((TextView)view.findViewById(R.id.tv_title)).setText("所在学校");
        alert.setView(view);

        if (user.getSchool() == null) {
            binding.setVariable(5, "编辑学校名称");
        } else {
            binding.setVariable(6, user.getSchool());
        }
        // Binding variable 17 is set to false for the school, score and signature dialogs, but not
        // for the nickname dialog.
        binding.setVariable(17, false);

        final AlertDialog dialog = alert.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int w = UIUtils.getInstance().dip2px(this, 280);
        int h = UIUtils.getInstance().dip2px(this, 160);
        params.width = w;
        params.height = h;
        dialog.getWindow().setAttributes(params);

        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                button.setEnabled(false);
                String school = editText.getText().toString();
                // Inclusive range of 2 to 30 chars; on failure the button is enabled again so the
                // user can correct the text.
                if (school.length() >= 2 && school.length() <= 30) {
                    User luser = new User();
                    luser.setSchool(editText.getText().toString());
                    Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                    service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                        public void onResponseSuccess(Call<User> call, Response<User> response) {
                            user.setSchool(response.body().getSchool());
                            user.notifyChange();
                            SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            //把用户登录信息保存到本地
                            editor.putString("school", user.getSchool());
                            editor.apply();
                            dialog.dismiss();
                        }

                        public void onResponseFailure(Call<User> call) {
                            super.onResponseFailure(call);
                            button.setEnabled(true);
                        }
                    });
                } else {
                    showLongToast("学校名称需要2到30个字符");
                    button.setEnabled(true);
                }
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /*
    个人中心编辑成绩
     */
    public void editChengji2(View v){
        Intent intent = new Intent(this, MyInfoEditActivity.class);
        // Title 4 is what MyInfoEditActivity receives for the score entry.
        intent.putExtra("Title",4);
        startActivity(intent);
    }
    public void editChengji(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edititem, null, false);
        final View view = binding.getRoot();
        final EditText editText = view.findViewById(R.id.item_edit);
        ((TextView) view.findViewById(R.id.tv_title)).setText("文化成绩");
        alert.setView(view);

        if (user.getScore() == null) {
            binding.setVariable(5, "请输入您的文化成绩");
        } else {
            binding.setVariable(6, user.getScore());
        }
        binding.setVariable(17, false);

        final AlertDialog dialog = alert.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int w = UIUtils.getInstance().dip2px(this, 280);
        int h = UIUtils.getInstance().dip2px(this, 160);
        params.width = w;
        params.height = h;
        dialog.getWindow().setAttributes(params);

        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                button.setEnabled(false);
                String chengji = editText.getText().toString();
                // The text is checked with isNumeric and parsed as a BigInteger, so a very long
                // run of digits is compared without overflow. The range is 0 to 750 inclusive.
                // Example: "751" is rejected, while "0750" parses to 750, passes, and is sent as
                // the typed text "0750".
                if (StringUtils.isNumeric(chengji)) {
                    BigInteger score = new BigInteger(chengji);
                    if (score.signum() >= 0 && score.compareTo(BigInteger.valueOf(750)) <= 0) {
                        User luser = new User();
                        luser.setScore(editText.getText().toString());
                        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                        service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                            public void onResponseSuccess(Call<User> call, Response<User> response) {
                                user.setScore(response.body().getScore());
                                user.notifyChange();
                                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                //把用户登录信息保存到本地
                                editor.putString("score", user.getScore());
                                editor.apply();
                                dialog.dismiss();
                            }

                            public void onResponseFailure(Call<User> call) {
                                super.onResponseFailure(call);
                                button.setEnabled(true);
                            }
                        });
                    } else {
                        showLongToast("请输入0-750之间的成绩");
                        button.setEnabled(true);
                    }
                } else {
                    showLongToast("输入成绩只能为数字");
                    button.setEnabled(true);
                }

            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /*
    设置期望学校
     */
    public void expectSchool(View v){
        Intent intent = new Intent(this, ExpectColleageActivity.class);
        // Each list is passed only when present; the casts require the user's lists to be
        // ArrayList instances, or they throw ClassCastException.
        if (user.getTargets() != null) {
            intent.putIntegerArrayListExtra("targets", (ArrayList<Integer>) user.getTargets());
        }
        if (user.getTarget_names() != null ) {
            intent.putStringArrayListExtra("target_names", (ArrayList<String>) user.getTarget_names());
        }
        if (user.getTarget_logos() != null) {
            intent.putStringArrayListExtra("target_logos", (ArrayList<String>) user.getTarget_logos());
        }
        // Started for a result so the chosen targets come back through onActivityResult with
        // REQUESTCODE.
        startActivityForResult(intent, REQUESTCODE);
    }

    /*
    设置专业
     */
    public void artDirection(View v){
        Intent intent = new Intent(this, ArtDirectionChooseActivity.class);
        // The chooser opens only when the user already has a nonzero direction; otherwise tapping
        // does nothing.
        if (user.getDirection() != null && user.getDirection()!= 0){
            intent.putExtra("direction", user.getDirection());
            startActivity(intent);
        }
    }

    /*
    设置艺考方向
     */
    public void artDirection2(View v){
        PopupWindow popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_my_info, null);

        final WheelView wheelView = popView.findViewById(R.id.wv);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        tv_title.setText("艺考方向");
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        // The two fixed labels show until getDirections succeeds. directionList is new and empty
        // on each open, so confirming before the reply sends nothing.
        artDirectionList = new ArrayList<>();
        artDirectionList.add("传媒");
        artDirectionList.add("音乐");
        wheelView.setWheelData(artDirectionList);
        directionList = new ArrayList<>();
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getDirections().enqueue(application.new Callback<List<Direction>>() {
            @Override
            public void onResponseSuccess(Call<List<Direction>> call, Response<List<Direction>> response) {
                if (response.body() != null) {
                    directionList.clear();
                    directionList.addAll(response.body());
                    strings = new ArrayList<>();
                    for(int i=0;i<directionList.size();i++){
                        strings.add(directionList.get(i).getName());
                    }
                    artDirectionList.clear();
                    artDirectionList.addAll(strings);
                    // After the reply, the wheel labels and directionList line up by index, so pos
                    // picks the matching Direction on confirm.
                    wheelView.resetDataFromTop(artDirectionList);
                }
            }
        });

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.textSize = 16;
        style.holoBorderColor = Color.GRAY;
        wheelView.setStyle(style);
        // Three rows are visible and the wheel starts at position 1, while pos is reset to 0 just
        // below.
        wheelView.setWheelSize(3);
        wheelView.setSelection(1);
        View tv_true = popView.findViewById(R.id.tv_true);
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        pos = 0;
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                pos = position;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (pos < directionList.size()) {
                        setDirection(directionList.get(pos).getId());
                    }
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setWidth(ViewPager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewPager.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.6f);//设置背景透明度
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
     * Saves the chosen direction and its name from the response, then shows a toast; failures only
     * run the base callback handling.
     */
    private void setDirection(int direction){
        User luser = new User();
        luser.setDirection(direction);
        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
        service.putMyinfo(luser).enqueue(application.new Callback<User>() {
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                user.setDirection_name(response.body().getDirection_name());
                user.setDirection(response.body().getDirection());
                user.notifyChange();
                SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                //把用户登录信息保存到本地
                if (user.getDirection()!=null) {
                    editor.putInt("direction", user.getDirection());
                }
                editor.putString("direction_name", user.getDirection_name());
                editor.apply();
                showShortToast("设置成功");
            }

            public void onResponseFailure(Call<User> call) {
                super.onResponseFailure(call);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Integer> integers = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // If data is null, the first lookup throws inside the try, the exception is printed, and
        // both lists stay empty. Those empty lists are then what the REQUESTCODE branch stores.
        try{
            if (data.getIntegerArrayListExtra("targets") != null){
                integers = data.getIntegerArrayListExtra("targets");
            }
            if (data.getStringArrayListExtra("target_names") != null) {
                strings = data.getStringArrayListExtra("target_names");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only REQUESTCODE is handled; other request codes reach this point and change nothing.
        switch (requestCode) {
            case REQUESTCODE:
                 if (integers != null){
                     user.setTargets(integers);
                 }
                if (strings!= null) {
                    user.setTarget_names(strings);
                }
                // Same comma join as in loadData. Only the in-memory user and the label change
                // here; nothing is sent to the server or written to preferences in this method.
                if (user.getTarget_names() !=null && user.getTarget_names().size()>0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < user.getTarget_names().size(); i++) {
                        if (user.getTarget_names().get(i)!=null) {
                            stringBuilder.append(user.getTarget_names().get(i));
                            if (i < user.getTarget_names().size()-1) {
                                stringBuilder.append(",");
                            }
                        }
                        tv_target_name.setText(stringBuilder.toString());
                    }
                }
                break;
        }
    }

    /*
    个性主页编辑签名按钮（矩形按钮）
     */
    public void editSignature2(View v) {
        // Title 2 is what MyInfoEditQianMingActivity receives; a registered PutUser gets the
        // current user before the activity starts.
        Intent intent = new Intent(this, MyInfoEditQianMingActivity.class);
        intent.putExtra("Title",2);
        if (putUser != null) {
            putUser.setUser(user);
        }
        startActivity(intent);
    }

    public void editSignature(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edititem, null, false);
        View view = binding.getRoot();
        final EditText editText = view.findViewById(R.id.item_edit);
        ((TextView) view.findViewById(R.id.tv_title)).setText("编辑签名");
        alert.setView(view);

        if (user.getSignature() == null) {
            binding.setVariable(5, "编辑签名档");
        } else {
            binding.setVariable(6, user.getSignature());
        }
        binding.setVariable(17, false);

        final  AlertDialog dialog = alert.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int w = UIUtils.getInstance().dip2px(this, 280);
        int h = UIUtils.getInstance().dip2px(this, 160);
        params.width = w;
        params.height = h;
        dialog.getWindow().setAttributes(params);

        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                button.setEnabled(false);
                String nick_name = editText.getText().toString();
                // Inclusive range of 2 to 60 chars, checked on the signature text despite the
                // variable name.
                if (nick_name.length() >= 2 && nick_name.length() <= 60) {
                    User luser = new User();
                    luser.setSignature(editText.getText().toString());
                    Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                    service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                        public void onResponseSuccess(Call<User> call, Response<User> response) {
                            user.setSignature(response.body().getSignature());
                            user.notifyChange();
                            SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            //把用户登录信息保存到本地
                            editor.putString("signature", user.getSignature());
                            editor.apply();
                            dialog.dismiss();
                        }

                        public void onResponseFailure(Call<User> call) {
                            super.onResponseFailure(call);
                            button.setEnabled(true);
                        }
                    });
                } else {
                    showLongToast("签名档需要2到60个字符");
                    button.setEnabled(true);
                }
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }


    /*
    个人主页设置生日
     */
    public void editBirthday2(View v){
        // The picker opens on the year, month and day from ConstantUtils, and its result goes to
        // mdateListener, which calls display.
        mYear = ConstantUtils.getInstance().getYear();
        mMonth = ConstantUtils.getInstance().getMonth();
        mDay= ConstantUtils.getInstance().getDay();
        datePickerDialog = new DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, mdateListener, mYear, mMonth, mDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        UIUtils.getInstance().setDatePickerDividerColor(this, datePicker);
        datePickerDialog.show();
    }

    private void display() {
        // Rejects a picked date later than the ConstantUtils date, comparing year, then month,
        // then day. Example: with a reference of year Y, month 5, day 10, picking Y, 5, 11 meets
        // the third clause and the picker reopens, while picking Y, 5, 10 is accepted.
        if (ConstantUtils.getInstance().getYear() < mYear ||
                (ConstantUtils.getInstance().getYear() == mYear && ConstantUtils.getInstance().getMonth() < mMonth)
                || (ConstantUtils.getInstance().getYear() == mYear && ConstantUtils.getInstance().getMonth() == mMonth && ConstantUtils.getInstance().getDay() < mDay)) {
            showShortToast("您选择的不符合规定，请重新选择");
            if (datePickerDialog != null) {
                datePickerDialog.show();
            }
        } else {

            User luser = new User();
            // The old Date constructor takes the year minus 1900 and a zero-based month, which
            // matches the values the DatePicker reports; TimeUtils.Date2Str then formats the date
            // to send.
            luser.setBirthday(TimeUtils.Date2Str(new Date(mYear-1900, mMonth, mDay)));
            Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
            service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                // Unlike the other editors, a successful save here shows no toast.
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    user.setBirthday(response.body().getBirthday());
                    user.notifyChange();
                    SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    //把用户登录信息保存到本地
                    editor.putString("birthday", user.getBirthday());
                    editor.apply();
                }

                public void onResponseFailure(Call<User> call) {
                    super.onResponseFailure(call);
                }
            });
        }
    }


    public void editBirthday(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("设置生日");

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_editdate, null, false);
        View view = binding.getRoot();
        alert.setView(view);
        final DatePicker datepicker = view.findViewById(R.id.datePicker);
        Date date = user.getBirthDate();
        final AlertDialog dialog = alert.show();
        // getYear() counts from 1900, so 1900 is added back for the picker; with no birth date,
        // the picker keeps its own default date.
        if (date != null) {
            datepicker.init(date.getYear() + 1900, date.getMonth(), date.getDate(), null);
        }
        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                button.setEnabled(false);
                User luser = new User();
                // Converts the picker's year back to the Date constructor's offset from 1900; the
                // picker month is already zero-based.
                luser.setBirthday(TimeUtils.Date2Str(new Date(datepicker.getYear() - 1900, datepicker.getMonth(), datepicker.getDayOfMonth())));
                Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        user.setBirthday(response.body().getBirthday());
                        user.notifyChange();
                        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        //把用户登录信息保存到本地
                        editor.putString("birthday", user.getBirthday());
                        editor.apply();
                        dialog.dismiss();
                    }

                    public void onResponseFailure(Call<User> call) {
                        super.onResponseFailure(call);
                        button.setEnabled(true);
                    }
                });
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }


    /*
    选择所在城市（省份与城市两级滚轮）
    */
    public void editCity(View v) {
        // build alert dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // this is set the view from XML inside AlertDialog
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_editcity, null, false);
        View view = binding.getRoot();
        alert.setView(view);
        // These defaults apply only when the user has no live_region or one with no district row,
        // so the dialog opens on the "直辖市" group.
        String province_name = "直辖市";
        String city_name = "北京市";
        // Looks up the user's current region by code; a null region, or a code with no District
        // row, keeps the defaults.
        District city = user.getLive_region() != null ? (District) new Select().from(District.class).where("code = ?", user.getLive_region()).executeSingle() : null;
        if (city != null) {
            String city_code = user.getLive_region();
            city_name = city.getName();
            // Assumes codes of at least six characters, since a shorter one makes substring throw.
            // A code whose characters at indexes 2 to 5 are "0000" is a level-1 region: below
            // 710000 it is found under the "直辖市" group by its own name, and otherwise it is its
            // own province with itself as the only city.
            if ("0000".equals(city_code.substring(2, 6))) { // 省级行政区
                if (Integer.valueOf(city_code) < 710000) {
                    province_name = "直辖市";
                } else {
                    province_name = city_name;
                }
            } else {
                // Any other code is a child region, so the province is the name of the row whose
                // code equals the city's parent.
                province_name = ((District)new Select().from(District.class).where("code = ?", city.getParent()).executeSingle()).getName();
            }
        }
        final WheelView provinceWheel = (WheelView) view.findViewById(R.id.proviceWheelview);
        provinceWheel.setWheelAdapter(new ArrayWheelAdapter(this));
        provinceWheel.setWheelData(provinces);
        WheelView.WheelViewStyle wstyle = new WheelView.WheelViewStyle();
        wstyle.selectedTextSize = 20;
        wstyle.textSize = 16;
        provinceWheel.setStyle(wstyle);
        final WheelView cityWheel = (WheelView) view.findViewById(R.id.cityWheelview);
        cityWheel.setWheelAdapter(new ArrayWheelAdapter(this));
        cityWheel.setStyle(wstyle);
        // The city wheel starts with the list for the resolved province; join and joinDatas then
        // make province scrolling swap the city list from province_cities.
        cityWheel.setWheelData(province_cities.get(province_name));
        provinceWheel.join(cityWheel);
        provinceWheel.joinDatas(province_cities);
        // Both wheels open on the user's current region, found by name in the lists built by
        // initDistricts, so those lists must be filled before this dialog opens.
        provinceWheel.setSelection(provinces.indexOf(province_name));
        cityWheel.setSelection(province_cities.get(province_name).indexOf(city_name));

        final AlertDialog dialog = alert.show();

        binding.setVariable(8, new ItemEditHandler() {
            public void onClickSubmit(View view) {
                final Button button = (Button) view;
                button.setEnabled(false);
                String city_code;
                String province_name = (String) provinceWheel.getSelectionItem();
                String city_name = (String) cityWheel.getSelectionItem();
                // The selected names are turned back into a code, reversing the grouping in
                // initDistricts. For the "直辖市" group, the city is a level-1 row found by name.
                // Otherwise the province's level-1 code is found first: below 710000, the city is
                // its level-2 child with that name, and otherwise the province code itself is
                // saved.
                if (province_name == "直辖市") {
                    city_code = ((District) new Select().from(District.class).where("level = ?", 1).where("name = ?", city_name).executeSingle()).getCode();
                } else {
                    String parent_code = ((District)new Select().from(District.class).where("level = ?", 1).where("name = ?", province_name).executeSingle()).getCode();
                    if (Integer.valueOf(parent_code) < 710000) {
                        city_code = ((District) new Select().from(District.class).where("level = ?", 2).where("parent = ?", parent_code).where("name = ?", city_name).executeSingle()).getCode();
                    } else {
                        city_code = parent_code;

                    }
                }
                User luser = new User();
                // Only the resolved code is sent; the code saved locally comes from the server's
                // response.
                luser.setLive_region(city_code);
                Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
                service.putMyinfo(luser).enqueue(application.new Callback<User>() {
                    public void onResponseSuccess(Call<User> call, Response<User> response) {
                        user.setLive_region(response.body().getLive_region());
                        user.notifyChange();
                        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        //把用户登录信息保存到本地
                        editor.putString("live_region", user.getLive_region());
                        editor.apply();
                        dialog.dismiss();
                    }

                    public void onResponseFailure(Call<User> call) {
                        super.onResponseFailure(call);
                        button.setEnabled(true);
                    }
                });
            }

            public void onClickCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the picked date in the shared fields and then calls display, which checks it and
     * sends it.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    @Override
    public void OnAvatarSelected(Bitmap bitmap) {
        uploadAvatar(bitmap);
    }

    private void uploadAvatar(Bitmap bitmap) {
        try {
            // The bitmap is written to a fixed file in the app's internal files directory,
            // replacing any earlier copy, and that file is then sent as the upload body.
            File file = new File(getFilesDir(), "myavatar_temp.jpg");
            SysUtils.saveBitmapToJPG(bitmap, file);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // Multipart part named "file", using the file's own name and the image/jpeg media
            // type.
            MultipartBody.Part filepart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
            // No failure override is given, so failed uploads get only the base callback handling.
            // On success, the avatar value from the response is stored and saved.
            service.uploadAvatar(filepart).enqueue(application.new Callback<User>() {
                @Override
                public void onResponseSuccess(Call<User> call, Response<User> response) {
                    user.setAvatar(response.body().getAvatar());
                    user.notifyChange();
                    SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    //把用户登录信息保存到本地
                    editor.putString("avatar", user.getAvatar());
                    editor.apply();
                    showShortToast("头像修改成功");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
