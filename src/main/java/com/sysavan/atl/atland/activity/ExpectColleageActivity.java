/*
 * Lets the user pick target colleges, with a province list on one side and a paged college list on
 * the other. The pseudo-province code "1" shows the colleges already chosen. The chosen ids arrive
 * as intent extras and seed two id-to-flag maps and a local list. loadColleges fills the college
 * adapter either from that local list or from the network, one page at a time through pull-up.
 * Tapping a row's choose area flips the flags in both maps. The save button sends every id flagged
 * true in commitMap, stores the returned lists in preferences and hands them back to the caller.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.google.gson.Gson;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.Test;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ExpectColleageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    public static final int REQUESTCODE = 1;
    @BindView(R.id.college_list)
    ListView collegeListView;
    @BindView(R.id.province_list)
    ListView provinceListView;
    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;
    ProvinceAdpter provinceAdpter;
    List<District> provinces;
    private CollegeAdapter collegeAdapter;
    private BaseActivity activity;
    private UIState uiState;
    private Test test;
    /**
     * Colleges listed under code "1". They are seeded from the intent extras, and the choose
     * toggle adds to or removes from them.
     */
    private List<College> selectCollegeList;
    private List<Integer> targetsList;
    private List<String> target_names;
    private List<String> target_logos;
    /**
     * Checked state per college id, which CollegeAdapter reads to pick the icon. getView unboxes
     * the value, so every id on screen needs an entry; onCreate and loadColleges put those entries
     * in.
     */
    private Map<Integer, Boolean> integerCollegeMap = new HashMap<>();
    /**
     * Ids the user has flagged, starting with the preselected ones. commitExpect sends only keys
     * whose value is true, so a deselected id stays as a false entry and is left out.
     */
    private Map<Integer, Boolean> commitMap = new HashMap<>();
    /**
     * "1" is the code of the "已选择" row that loadProvinces puts first, so the screen opens on the
     * chosen colleges.
     */
    private String selected_provincecode = "1";
    /**
     * type is the tab filter (0, 1 or 2), set in onClick. current_page is the last network page
     * that loaded.
     */
    private int type = 0, current_page;
    /**
     * Null until a network page succeeds. After that it is true only when the last page held 30 or
     * more colleges, which is what lets a pull-up ask for the next page.
     */
    private Boolean canloadNext;
    /**
     * Counts loadColleges calls; a response whose call is no longer the latest is ignored.
     */
    private int loadGeneration;
    private TextView tv_art, tv_zong, tv_all;
    private User user1;//用来接收返回数据判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_expect_colleage2, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        targetsList = getIntent().getIntegerArrayListExtra("targets");
        target_names = getIntent().getStringArrayListExtra("target_names");
        target_logos = getIntent().getStringArrayListExtra("target_logos");
        // Each preselected id starts checked in both maps, so it shows ticked and is sent again on
        // save unless the user deselects it.
        if(targetsList!=null){
            for (int i = 0;i<targetsList.size();i++){
                integerCollegeMap.put(targetsList.get(i),true);
                commitMap.put(targetsList.get(i), true);
            }
        }

        selectCollegeList = new ArrayList<>();
        // Names and logos are matched to ids by index. A shorter or missing list leaves the
        // remaining colleges without a name or logo.
        if(targetsList!=null){
            for (int i = 0; i < targetsList.size() ; i++){
            College college = new College();
                college.setId(targetsList.get(i));
                if(target_names!=null&&target_names.size()> i) college.setName(target_names.get(i));
                if(target_logos!=null&&target_logos.size()>i) college.setLogo(target_logos.get(i));
                selectCollegeList.add(college);
            }
        }
        // initView must run first, because initData uses the adapters and uiState that it creates.
        initView();
        initData();
    }

    private void initView() {
        provinces = new ArrayList<>();
        uiState = new UIState();
        provinceAdpter = new ProvinceAdpter(provinces);
        provinceListView.setAdapter(provinceAdpter);
        collegeAdapter = new CollegeAdapter(new ArrayList<College>());
        collegeListView.setAdapter(collegeAdapter);

        activity = this;

        //返回键
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        findViewById(R.id.tv_btn_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("期望院校");
        ((TextView) findViewById(R.id.tv_btn_right)).setText("保存");

        tv_art = (TextView) findViewById(R.id.tv_art);
        tv_zong = (TextView) findViewById(R.id.tv_zong);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_art.setOnClickListener(this);
        tv_zong.setOnClickListener(this);
        tv_all.setOnClickListener(this);

        //保存按钮
        findViewById(R.id.tv_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitExpect();
            }
        });
        View floaderView = LayoutInflater.from(this).inflate(R.layout.view_header, null, false);
        // The footer's own text is kept so it can be put back after the "没有更多数据了" message has
        // replaced it.
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // canloadNext is cleared before the request, so further pull-ups do nothing until
                // a response sets it again. Example: with current_page 0 and a full first page, a
                // pull-up asks for page 1. If that fails, current_page goes back to 0 and the next
                // pull-up asks for page 1 again.
                if (canloadNext != null && canloadNext) {
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page++;
                    canloadNext = false;
                    loadColleges(selected_provincecode, type, current_page);

                } else {
                    TextView textView = (TextView) floaderView.findViewById(R.id.textView);
                    textView.setText("没有更多数据了");
                }
                // The refresh indicator is closed after one second whether or not a request was
                // sent. The load itself finishes on its own schedule.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }
    private ListView mlv;
    private ArrayList<Test> mList = new ArrayList<Test>();
    private boolean isSingleSelect;

    /**
     * Switches to another province and loads its page 0 with the current type filter.
     */
    public void selectProvince(View view, District province) {
        selected_provincecode = province.getCode();
        loadColleges(selected_provincecode, type, 0);
    }

    /**
     * Shows the colleges of one province code for one type and page. Code "1" is served from
     * selectCollegeList without a request. Any other code goes to getCollegesType, where page 0
     * replaces the list and later pages append to it. The generation number taken here lets a
     * response be dropped if it arrives after a newer call, for example when one province is
     * tapped and then another before the first reply lands.
     */
    public void loadColleges(final String province_code, int type, final int page) {
        uiState.setSelect_provincecode(province_code);
        final int generation = ++loadGeneration;
        // uiState is bound to every province row, so this makes each row re-read the selected
        // code.
        uiState.notifyChange();

        // The generation bump above also discards any network response still pending, so that
        // response cannot overwrite this local list.
        if ("1".equals(province_code)) {
            collegeAdapter.clear();
            collegeAdapter.addAll(selectCollegeList);
            collegeAdapter.notifyDataSetChanged();
        } else {
            Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);
            Call<List<College>> call = service.getCollegesType(province_code, type, page);
            call.enqueue(application.new Callback<List<College>>() {
                @Override
                public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    current_page = page;
                    // The toast fires only for an empty first page before any page has ever
                    // succeeded, because canloadNext is non-null after the first success.
                    if (page == 0) {
                        collegeAdapter.clear();
                        if (response.body().size() == 0 && canloadNext == null) {
                            Toast.makeText(ExpectColleageActivity.this, "暂时网络不稳定，请刷新重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    Log.e("------->" , "xxxx");
                    Log.e("------->" ,String.valueOf(response.body().size()));
                    // Colleges without an entry get false, so getView can unbox the flag. An id
                    // that is already true, such as a preselected one, keeps its tick.
                    for (int i = 0;i<response.body().size();i++){
                        if(integerCollegeMap.get(response.body().get(i).getId())==null || !integerCollegeMap.get(response.body().get(i).getId())){
                            integerCollegeMap.put(response.body().get(i).getId(),false);
                        }
                    }
                    collegeAdapter.addAll(response.body());
                    collegeAdapter.notifyDataSetChanged();
                    // A page is taken to hold 30 colleges, and a shorter page ends paging.
                    // Example: 30 results allow another pull-up, while 12 do not.
                    if (response.body().size() < 30) {
                        canloadNext = false;
                    } else
                        canloadNext = true;
                }

                @Override
                public void onResponseFailure(Call<List<College>> call) {
                    // A failed next page is asked for again by the next pull-up.
                    if (page > 0) {
                        current_page = page - 1;
                        canloadNext = true;
                    }
                }
            });
        }
    }

    /**
     * Saves the chosen ids. Only commitMap entries set to true are sent through putMyinfo, in
     * HashMap order. On success the returned targets, names and logos are written as JSON to the
     * "Account" preferences, and the targets and names go back to the caller before the screen
     * closes.
     */
    private void commitExpect() {
        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
        final User user = new User();
        List<Integer> integerList = new ArrayList<>();
        for (Map.Entry<Integer,Boolean> entry : commitMap.entrySet()) {
            if(entry.getValue()) integerList.add(entry.getKey());
        }
        user.setTargets(integerList);

        Call<User> call = service.putMyinfo(user);
        call.enqueue(application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                user1 = response.body();
                Intent intent = new Intent();
                SharedPreferences sharedPreferences = getSharedPreferences("Account", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                // A null or empty list is not written, so the value stored earlier under that key
                // is kept.
                if (user1.getTarget_names() != null && user1.getTarget_names().size() > 0) {
                    String json = gson.toJson(user1.getTarget_names());
                    editor.putString("target_names", json);
                }
                if (user1.getTarget_logos() != null && user1.getTarget_logos().size() > 0) {
                    String json = gson.toJson(user1.getTarget_logos());
                    editor.putString("target_logos", json);
                }
                if (user1.getTargets() != null && user1.getTargets().size() > 0) {
                    String json = gson.toJson(user1.getTargets());
                    editor.putString("targets", json);
                }
                editor.apply();
                // Logos are stored in preferences but are not put in the result intent.
                if (user1.getTargets() != null) {
                    intent.putIntegerArrayListExtra("targets", (ArrayList<Integer>) user1.getTargets());
                }
                if (user1.getTarget_names() != null) {
                    intent.putStringArrayListExtra("target_names", (ArrayList<String>) user1.getTarget_names());
                }
                setResult(REQUESTCODE, intent);
                finish();
            }
        });
    }

    private void initData() {
        loadProvinces();
        loadColleges("1", 0, 0);
    }

    /**
     * Fills the province list. The "已选择" entry with code "1" always comes first, followed by the
     * level-1 districts from the local ActiveAndroid table, ordered by code. The table is used
     * only when it holds exactly 34 rows. Any other count fetches the districts with
     * getDistricts("1") instead, and that fetched list is only shown, not saved here.
     */
    public void loadProvinces() {
        District district = new District();
        district.setName("已选择");
        district.setCode("1");
        provinceAdpter.add(district);

        List<District> temp_provices = new Select().
                from(District.class).
                where("level = ?", 1).orderBy("code").execute();
        Log.e("--->size", String.valueOf(temp_provices.size()));
        if (temp_provices.size() == 34) {
            provinceAdpter.addAll(temp_provices);
            provinceAdpter.notifyDataSetChanged();
        } else {
            Services.LBSService service = Services.getRetrofit(application).create(Services.LBSService.class);
            Call<List<District>> call = service.getDistricts(String.valueOf(1));
            call.enqueue(application.new Callback<List<District>>() {
                @Override
                public void onResponseSuccess(Call<List<District>> call, Response<List<District>> response) {
                    provinceAdpter.addAll(response.body());
                    provinceAdpter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Each tab sets the type filter and reloads page 0 of the current province. It then restyles
     * the three tabs so that only the tapped one uses colorffD8 text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                type = 0;
                loadColleges(selected_provincecode, type, 0);

                tv_all.setBackgroundResource(R.drawable.circle_15dp_left);
                tv_all.setTextColor(getResources().getColor(R.color.colorffD8));
                tv_zong.setBackgroundColor(getResources().getColor(R.color.colore2));
                tv_zong.setTextColor(getResources().getColor(R.color.colorBlack));

                tv_art.setBackgroundResource(R.drawable.circle_15dp_right);
                tv_art.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case R.id.tv_zong:
                type = 2;
                loadColleges(selected_provincecode, type, 0);

                tv_zong.setBackgroundColor(getResources().getColor(R.color.textColor3D));
                tv_art.setBackgroundResource(R.drawable.circle_15dp_right);
                tv_zong.setTextColor(getResources().getColor(R.color.colorffD8));
                tv_art.setTextColor(getResources().getColor(R.color.colorBlack));

                tv_all.setBackgroundResource(R.drawable.circle_15dp_left2);
                tv_all.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case R.id.tv_art:
                type = 1;
                loadColleges(selected_provincecode, type, 0);

                tv_art.setBackgroundResource(R.drawable.circle_15dp_right2);
                tv_zong.setBackgroundColor(getResources().getColor(R.color.colore2));
                tv_art.setTextColor(getResources().getColor(R.color.colorffD8));
                tv_zong.setTextColor(getResources().getColor(R.color.colorBlack));

                tv_all.setBackgroundResource(R.drawable.circle_15dp_left2);
                tv_all.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
        }
    }

    @Override
    public void to_college_web(View view, College college) {
        Intent intent = new Intent(this, WebViewUrlActivity.class);
        intent.putExtra("Id", college.getId());
        intent.putExtra("Title", college.getName());
        startActivity(intent);
    }


    /**
     * Observable selection state shared by every province row binding. loadColleges sets the
     * province code and calls notifyChange.
     */
    public class UIState extends BaseObservable {
        String select_provincecode = "";
        String categorycode = "";

        public String getCategorycode() {
            return categorycode;
        }

        public void setCategorycode(String categorycode) {
            this.categorycode = categorycode;
        }

        @Bindable
        public String getSelect_provincecode() {
            return select_provincecode;
        }

        public void setSelect_provincecode(String select_provincecode) {
            this.select_provincecode = select_provincecode;
        }

        /**
         * True when the category matches, or when no category is set and the province code
         * matches. Example: with categorycode "" and select_provincecode "11", gState("11", "x")
         * is true and gState("12", "x") is false.
         */
        public boolean gState(String provinceCode, String category) {
            return categorycode.equals(category) || (provinceCode.equals(select_provincecode) && "".equals(categorycode));
        }
    }

    /**
     * Shows colleges with a choose toggle whose state lives in integerCollegeMap, not in the
     * College objects.
     */
    class CollegeAdapter extends ArrayAdapter<College> {

        public CollegeAdapter(List<College> colleges) {
            super(ExpectColleageActivity.this, R.layout.college_listitem2, colleges);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates its binding and keeps it as the tag. A reused row only rebinds
            // the college, since the activity variable does not change.
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.college_listitem2, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(3, getItem(position));
                itembinding.setVariable(8, activity);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(3, getItem(position));
            }
            ImageView iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            // The icon is set from the map on every call, because a reused row may still show
            // another college's state.
            if(integerCollegeMap.get(getItem(position).getId())){
                iv_choose.setImageResource(R.drawable.list_common_checkbox);
            }else {
                iv_choose.setImageResource(R.drawable.yuan_1);
            }
            // The listener is replaced on each call so that it acts on the row's current position.
            View ll_choose = convertView.findViewById(R.id.ll_choose);
            ll_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every getItem(position) call in this branch must run before remove, because
                    // once the row is gone the same position points at the next college. The row
                    // is removed only on the code "1" view, where the list is the chosen colleges
                    // themselves.
                    if(integerCollegeMap.get(getItem(position).getId())){
                        iv_choose.setImageResource(R.drawable.yuan_1);
                        integerCollegeMap.put(getItem(position).getId(), false);
                        commitMap.put(getItem(position).getId(), false);
                        selectCollegeList.remove(getItem(position));
                        if ("1".equals(selected_provincecode)) {
                            remove(getItem(position));
                        }
                        notifyDataSetChanged();
                    }else {
                        // No notifyDataSetChanged is needed here, because the icon is set directly
                        // on this row.
                        iv_choose.setImageResource(R.drawable.list_common_checkbox);
                        integerCollegeMap.put(getItem(position).getId(), true);
                        commitMap.put(getItem(position).getId(), true);
                        selectCollegeList.add(getItem(position));
                    }
                }
            });
            return convertView;
        }
    }



    /**
     * Shows districts. Every row gets the same uiState, so one notifyChange updates all rows.
     */
    class ProvinceAdpter extends ArrayAdapter<District> {

        public ProvinceAdpter(List<District> provinces) {
            super(ExpectColleageActivity.this, R.layout.college_province_listitem2, provinces);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.college_province_listitem2, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(11, getItem(position));
                itembinding.setVariable(8, ExpectColleageActivity.this);
                itembinding.setVariable(19, uiState);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(11, getItem(position));
            }
            return convertView;
        }
    }

    /**
     * Holds the message text and checkbox of an item_expect_colleage row, so they are looked up
     * only once per inflated row.
     */
    class MyViewHolder {
        TextView msg;
        CheckBox cb;
        public MyViewHolder(View pView){
            msg = (TextView) pView.findViewById(R.id.tv_msg);
            cb = (CheckBox) pView.findViewById(R.id.cb);
            //对holder view 进行初始化
        }
    }
    /**
     * Lists mList as checkable rows. With isSingleSelect, a tap clears every item, checks only the
     * tapped one and redraws. Otherwise the tapped item takes the checkbox's new state.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder viewHolder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expect_colleage,null);
                viewHolder = new MyViewHolder(convertView);
                convertView.setTag(viewHolder);

            }else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }
            //赋值
            viewHolder.msg.setText(mList.get(position).msg);
            // Set from the item each time, because a reused row may still hold another item's
            // check.
            viewHolder.cb.setChecked(mList.get(position).isSelect);

            final MyViewHolder holder = viewHolder;
            viewHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择子条中的checkBox，分别处理两种情况，单选复选
                    if(isSingleSelect){
                        for(int i = 0 ; i < mList.size() ; i++){
                            mList.get(i).isSelect = false ;
                        }
                        mList.get(position).isSelect = true ;
                        //刷新
                        notifyDataSetChanged();
                    }else{
                        mList.get(position).isSelect = holder.cb.isChecked();
                    }
                }
            });
            return convertView;
        }
    }
}
