/*
 * Registration form for the competition whose id arrives in the "Id" extra. Name and city come
 * from text fields, while sex and zone are picked from two drop-down popups: sex options come from
 * a string-array resource, and zones come from the competition info fetched during setup. Tapping
 * the submit view checks name, sex, city and zone in that order, shakes the first field that is
 * missing and stops there. When all are present, it posts a CompetitionCommit built from the
 * fields, the selected area id and the competition id. On success it shows a dialog that closes
 * itself and the activity after one second.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.CompetitionCommit;
import com.sysavan.atl.atland.model.CompetitionList;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.widget.AbstractSpinerAdapter;
import com.sysavan.atl.atland.view.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 报名
 */

public class CompetitionEntryActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {



    private EditText et_name;
    private EditText et_city;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_zone;
    private TextView tv_sex;
    private TextView tv_zone;
    private View iv;
    private SpinerPopWindow spinerPopWindow;
    private SpinerPopWindow zoneSpinerPopWindow;
    private Animation anim;
    /**
     * Becomes true only after a valid sex pick and is never reset; submission requires it.
     */
    private boolean isSex = false;
    /**
     * Set only by the zone popup's listener, which exists only after the competition info has
     * loaded, so without that reply the zone check blocks submission.
     */
    private boolean isZone = false;
    private List<String> sexList;
    private List<String> zoneList;
    private AlertDialog dialog;
    private List<CompetitionList.AreasBean> areasBeanList;
    /**
     * Competition id from the intent; -1 when the extra is missing, in which case no zone request
     * is sent.
     */
    private int id;
    /**
     * Stays -1 until a zone is picked, then holds the id of the chosen area.
     */
    private int areaId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_entry);
        initView();

        initData();
    }

    private void initView() {
        et_name = findViewById(R.id.et_name);
        et_city = findViewById(R.id.et_city);
        rl_sex = findViewById(R.id.rl_sex);
        rl_zone = findViewById(R.id.rl_zone);
        tv_sex = findViewById(R.id.tv_sex);
        tv_zone = findViewById(R.id.tv_zone);
        iv = findViewById(R.id.iv);

        rl_sex.setOnClickListener(this);
        rl_zone.setOnClickListener(this);
        iv.setOnClickListener(this);
    }

    private void initData() {
        id = getIntent().getIntExtra("Id", -1);
        String[] stringArray = getResources().getStringArray(R.array.sex);
        sexList = new ArrayList<>();

        // Copies the resource array into a list so it can be passed to the popup and indexed in
        // onItemClick.
        for (int i = 0; i < stringArray.length; i++) {
            sexList.add(stringArray[i]);
        }

        spinerPopWindow = new SpinerPopWindow(this);
        spinerPopWindow.refreshData(sexList, 0);
        // The activity itself listens to the sex popup; the zone popup gets its own listener
        // below, so onItemClick here handles sex only.
        spinerPopWindow.setItemListener(this);

        zoneSpinerPopWindow = new SpinerPopWindow(this);

        if (id != -1) {
            Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
            // requireNonNull throws a NullPointerException if application is null; only the
            // success hook is overridden here.
            communityService.getCompetitionInfo(id).enqueue(Objects.requireNonNull(application).new Callback<CompetitionList>() {
                @Override
                public void onResponseSuccess(Call<CompetitionList> call, Response<CompetitionList> response) {
                    CompetitionList competitionList = response.body();
                    areasBeanList = competitionList.getAreas();

                    if (areasBeanList != null) {
                        zoneList = new ArrayList<>();
                        // zoneList is filled in the same order as areasBeanList, so a picked
                        // position maps to both the name and the area id; for example, position 1
                        // shows the second area's name and stores the second area's id.
                        for (int i = 0; i < areasBeanList.size(); i++) {
                            zoneList.add(areasBeanList.get(i).getName());
                        }

                        zoneSpinerPopWindow.refreshData(zoneList, 0);
                        zoneSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // Ignores positions outside the list, leaving areaId and isZone
                                // unchanged.
                                if (pos >= 0 && pos < zoneList.size()) {
                                    tv_zone.setText(zoneList.get(pos));
                                    // The text colour changes to black once a real value replaces
                                    // the placeholder.
                                    tv_zone.setTextColor(getResources().getColor(R.color.colorBlack));
                                    areaId = areasBeanList.get(pos).getId();
                                    isZone = true;
                                }
                            }
                        });
                    }

                }
            });
        }

    }

    @Override
    public void onItemClick(int pos) {
        if (pos >= 0 && pos < sexList.size()) {
            tv_sex.setText(sexList.get(pos));
            tv_sex.setTextColor(getResources().getColor(R.color.colorBlack));
            isSex = true;
        }
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id and shadows the competition-id field; postCommit
        // still reads the field.
        int id = v.getId();

        // The shake animation is loaded on the first click and reused for every later validation
        // failure.
        if (anim == null) {
            anim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        }

        switch (id) {

            case R.id.rl_sex:
                // Each popup is sized to its row's current width before it drops down beneath that
                // row.
                spinerPopWindow.setWidth(rl_sex.getWidth());
                spinerPopWindow.showAsDropDown(rl_sex);
                break;

            case R.id.rl_zone:
                zoneSpinerPopWindow.setWidth(rl_zone.getWidth());
                zoneSpinerPopWindow.showAsDropDown(rl_zone);
                break;

            case R.id.iv:
                String name = et_name.getText().toString();
                if (name == null || name.length() <= 0) {
                    showShortToast("请输入姓名再报名");
                    et_name.startAnimation(anim);
                    return;
                }

                // City is read before the sex check but validated after it, so the error order is
                // name, sex, city, zone.
                String city = et_city.getText().toString();
                if (!isSex) {
                    showShortToast("请输入性别");
                    rl_sex.startAnimation(anim);
                    return;
                }
                if (city == null || city.length() <= 0) {
                    showShortToast("请输入所在城市再报名");
                    et_city.startAnimation(anim);
                    return;
                }

                if (!isZone) {
                    showShortToast("请输入赛区再报名");
                    rl_zone.startAnimation(anim);
                    return;
                }

                postCommit(name, city);
                break;

            default:
                break;
        }
    }

    private void postCommit(String name, String city) {
        CompetitionCommit competitionCommit = new CompetitionCommit();
        competitionCommit.setArea(areaId);
        competitionCommit.setCity(city);
        competitionCommit.setRealname(name);
        competitionCommit.setCompetition(id);

        // The sex sent is the text shown in tv_sex, which after a pick equals the chosen list
        // entry.
        String sex = (String) tv_sex.getText();
        competitionCommit.setSex(sex);

        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.postCompetition(competitionCommit).enqueue(Objects.requireNonNull(application).new Callback<CompetitionCommit>() {
            @Override
            public void onResponseSuccess(Call<CompetitionCommit> call, Response<CompetitionCommit> response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CompetitionEntryActivity.this);
                View view = View.inflate(CompetitionEntryActivity.this, R.layout.item_entry_success, null);
                builder.setView(view);
                // Kept in a field so the delayed task below can cancel it.
                dialog = builder.create();
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                // The current window attributes are copied, the size is overridden to wrap
                // content, and the result is applied after show().
                p.copyFrom(dialogWindow.getAttributes());
                p.width = WindowManager.LayoutParams.WRAP_CONTENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.show();
                dialogWindow.setAttributes(p);

                // A Handler created here posts to the current thread's looper; after 1000 ms the
                // dialog is cancelled and the activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.cancel();
                            finish();
                        }

                    }
                }, 1000);
            }
        });
    }
}
