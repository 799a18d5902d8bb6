/*
 * Shows a paged list of colleges next to a side list that holds two fixed category entries
 * followed by provinces. The college list can be filtered by province or category, by batch
 * (lot_no) and by major direction. onCreateView binds the views, fills the side list and calls
 * loadData, which requests page 0. Taps on side-list entries (selectProvince), choices from the
 * two popups (setChoose) and loadData all restart at page 0 through loadColleges, while a pull-up
 * asks for current_page + 1. UIState mirrors the selected province and category for the side-list
 * bindings, and its gState reads and bumps the fragment's time and isDianguo fields, which
 * onResume and CollegeAdpter also change.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.CollegesCollectActivity;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.CollegeChoose;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.UITools;
import com.sysavan.atl.atland.view.SearchView;
import com.sysavan.atl.atland.view.ShowPopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class CollegesFragment extends BaseFragment implements android.view.View.OnClickListener {

    @BindView(R.id.college_list)
    ListView collegeListView;
    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;
    @BindView(R.id.iv_right)
    View iv_right;
    private CollegeAdpter collegeAdpter;
    private ProvinceAdpter provinceAdpter;
    private List<District> provinces;


    /**
     * Both stay null until setChoose assigns them, and null is passed to the service as it is.
     */
    private Integer lot_no;
    private Integer direction;

    /**
     * Page index of the last successful college response; page 0 replaces the list and higher
     * pages append to it.
     */
    private int current_page;
    private String selected_provincecode;
    private String category;

    private View rl_batch;
    private View rl_major;
    private LinearLayout ll_choose;
    private TextView tv_batch;
    private TextView tv_major;
    private ImageView iv_batch;
    private ImageView iv_major;
    private ImageView iv_collect;

    public static CollegesFragment newInstance() {
        CollegesFragment fragment;
        fragment = new CollegesFragment();
        return fragment;
    }


    UIState uiState;

    /**
     * Null until the first college response succeeds, then true only if the last page held 30 or
     * more rows; the pull-up listener loads more only on TRUE.
     */
    private Boolean canloadNext;
    private RelativeLayout root_top;
    @BindView(R.id.province_list)
    ListView provinceListView;

    private int topHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_colleges, container, false);

        // These views are looked up by hand because ButterKnife fills only the four annotated
        // fields.
        rl_batch = view.findViewById(R.id.rl_batch);
        rl_major = view.findViewById(R.id.rl_major);
        ll_choose = view.findViewById(R.id.ll_choose);
        tv_batch = view.findViewById(R.id.tv_batch);
        tv_major = view.findViewById(R.id.tv_major);
        iv_batch = view.findViewById(R.id.iv_batch);
        iv_major = view.findViewById(R.id.iv_major);
        iv_collect = view.findViewById(R.id.iv_right_collect);
        root_top = view.findViewById(R.id.root_top);

        topHeight = UITools.getTopHeight(getActivity());
        // The cast needs root_top's parent to be a LinearLayout; the bar's height is replaced by
        // the value UITools reports.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root_top.getLayoutParams();
        layoutParams.height = topHeight;
        root_top.setLayoutParams(layoutParams);

        iv_collect.setOnClickListener(this);
        rl_batch.setOnClickListener(this);
        rl_major.setOnClickListener(this);

        // This must come before the adapter is set below, since collegeListView, provinceListView,
        // ptrLayout and iv_right stay null until ButterKnife assigns them.
        ButterKnife.bind(this, view);

        collegeAdpter = new CollegeAdpter(new ArrayList<>());
        collegeListView.setAdapter(collegeAdpter);


        //加载省份
        provinces = new ArrayList<>();

        District province = new District();
        province.setCode("");
        province.setName("所有");

        // Side-list entries with an empty code and a category: picking one sends an empty province
        // code plus that category.
        District province2 = new District();
        province2.setCode("");
        province2.setCategory("31");
        province2.setName("31所独立");
        provinces.add(province2);

        District province3 = new District();
        province3.setCode("");
        province3.setCategory("13");
        province3.setName("13所参照");
        provinces.add(province3);

        // The adapter wraps this list, so provinces fetched later by loadProvinces are appended
        // after the two category entries.
        this.provinceAdpter = new ProvinceAdpter(provinces);
        provinceListView.setAdapter(this.provinceAdpter);
        // uiState must exist before loadData, because loadColleges writes to it before sending its
        // request.
        this.uiState = new UIState();


        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        loadData();

        // The footer's layout text is kept in footerText so the pull-up handler can restore it
        // after showing the no-more-data message.
        final View floaderView = inflater.inflate(R.layout.view_header, null, false);

        ptrLayout.setFooterView(floaderView);
        final CharSequence footerText = ((TextView) floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only TRUE allows another page; null (no page loaded yet) and false both fall to
                // the message branch. Setting canloadNext to false before the request stops a
                // second pull from asking for the same page until the response sets it again.
                // Example: page 0 returns 30 rows, so canloadNext is true; a pull asks for page 1;
                // if that returns 12 rows, canloadNext turns false and the next pull only shows
                // the message.
                if (Boolean.TRUE.equals(canloadNext)) {
                    ((TextView) floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page = current_page + 1;
                    canloadNext = false;

                    loadColleges(selected_provincecode, lot_no, direction, category, current_page);

                } else {
                    ((TextView) floaderView.findViewById(R.id.textView)).setText("没有更多数据了");
                }

                // The refresh indicator closes one second after the pull, whichever branch ran,
                // without waiting for the request.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        return view;
    }

    private void showSearch() {
        SearchView.getInstance().showPop(getActivity(), getContext(), application);
    }

    /**
     * Resets to no province and category "31" but keeps lot_no and direction, so batch and major
     * choices survive a reload.
     */
    public void loadData() {
        loadProvinces();
        selected_provincecode = "";
        category = "31";
        loadColleges(selected_provincecode, lot_no, direction, category, 0);
    }

    private int time = 0;
    private boolean isDianguo = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isDianguo) {
            time = 0;
        }
    }

    /**
     * Uses the local District table when it holds exactly 34 level-1 rows, ordered by code; any
     * other count, including zero, falls back to the LBS service for level "1". The server result
     * is only shown, not stored here, and in both cases rows are appended after the category
     * entries.
     */
    public void loadProvinces() {
        List<District> temp_provices = new Select().from(District.class).where("level = ?", 1).orderBy("code").execute();
        Log.e("--->size", String.valueOf(temp_provices.size()));
        if (temp_provices.size() == 34) {
            this.provinceAdpter.addAll(temp_provices);
            this.provinceAdpter.notifyDataSetChanged();
        } else {
            Services.LBSService service = Services.getRetrofit(application).create(Services.LBSService.class);
            service.getDistricts(String.valueOf(1)).enqueue(Objects.requireNonNull(application).new Callback<List<District>>() {
                @Override
                public void onResponseSuccess(Call<List<District>> call, Response<List<District>> response) {
                    provinceAdpter.addAll(response.body());
                    provinceAdpter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Side-list state is updated first, so highlighting follows the new filter before the response
     * arrives. A null category is stored as "" in uiState but is still sent to the service as
     * null.
     */
    public void loadColleges(String province_code, Integer lot_noId, Integer direction, String category, int page) {
        uiState.setSelect_provincecode(province_code);
        if (category == null) {
            uiState.setCategorycode("");
        } else {
            uiState.setCategorycode(category);
        }
        uiState.notifyChange();

        Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);
        service.getColleges2(province_code, lot_noId, direction, category, page).enqueue(Objects.requireNonNull(application).new Callback<List<College>>() {
            @Override
            public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                current_page = page;
                if (page == 0) {
                    collegeAdpter.clear();
                    // canloadNext is null only before any college response has succeeded, so the
                    // toast appears only when that first page-0 answer is empty; a later empty
                    // page 0 clears the list silently, because canloadNext is by then non-null.
                    if (response.body().size() == 0 && canloadNext == null) {
                        Toast.makeText(getContext(), "暂时网络不稳定，请刷新重试", Toast.LENGTH_SHORT).show();
                    }
                }
                Log.e("------->", "xxxx");
                Log.e("------->", String.valueOf(response.body().size()));

                collegeAdpter.addAll(response.body());
                collegeAdpter.notifyDataSetChanged();
                // A page of 30 or more rows allows another pull-up; fewer ends paging until a
                // page-0 load returns 30 or more again.
                if (response.body().size() < 30) {
                    canloadNext = false;
                } else {
                    canloadNext = true;
                }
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

    /**
     * Category entries set an empty code and their category; province rows set their code and
     * whatever category they carry.
     */
    public void selectProvince(View view, District province) {
        selected_provincecode = province.getCode();
        category = province.getCategory();
        loadColleges(selected_provincecode, lot_no, direction, category,0);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in onCreateView reach this switch; iv_right has its own
        // listener that opens the search popup.
        switch (v.getId()) {

            case R.id.iv_right_collect:
                showCollects();
                break;
            case R.id.rl_batch:
                showPop();
                break;
            case R.id.rl_major:
                showPop2();
                break;
        }
    }

    private void showCollects() {
        Intent intent = new Intent(this.getContext(), CollegesCollectActivity.class);
        startActivity(intent);
    }

    /**
     * Highlights the major tab and dims the batch tab, then opens the shared popup under
     * ll_choose, passing this fragment, with four entries and "全部" first. Each entry is built with
     * a trailing 1, against 0 in showPop, and setChoose tells the two lists apart by getType.
     */
    private void showPop2() {
        tv_major.setTextColor(this.getResources().getColor(R.color.colorBlack));
        iv_major.setImageResource(R.drawable.nav_menu_search_s);
        tv_batch.setTextColor(this.getResources().getColor(R.color.color777));
        iv_batch.setImageResource(R.drawable.nav_menu_search_n);

        List<CollegeChoose> stringList = new ArrayList<>();
        CollegeChoose collegeChoose = new CollegeChoose(1, "传媒", 1);
        CollegeChoose collegeChoose2 = new CollegeChoose(2, "音乐", 1);
        CollegeChoose collegeChoose3 = new CollegeChoose(3, "美术", 1);
        CollegeChoose collegeChoose4 = new CollegeChoose(0, "全部", 1);
        stringList.add(collegeChoose4);
        stringList.add(collegeChoose);
        stringList.add(collegeChoose2);
        stringList.add(collegeChoose3);

        ShowPopView.getInstance().showPopWindow(this, this.ll_choose, this.getContext(), R.layout.pop_up_choose, stringList);
    }

    /**
     * A type-0 choice sets lot_no and the batch label, and a type-1 choice sets direction and the
     * major label. Any other type changes nothing but still reloads page 0 with the current
     * filters.
     */
    public void setChoose(int position, CollegeChoose collegeChoose) {
        //设置lot_no battch
        //设置direction major
        Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);
        if (collegeChoose.getType() == 0) {
            lot_no = collegeChoose.getNum();
            this.tv_batch.setText(collegeChoose.getBatch());
        } else if (collegeChoose.getType() == 1) {
            this.tv_major.setText(collegeChoose.getBatch());
            direction = collegeChoose.getNum();
        }

        loadColleges(selected_provincecode, lot_no, direction, category,0);

    }

    /**
     * Unboxing throws NullPointerException while lot_no is null, so callers must wait until
     * setChoose has assigned a batch.
     */
    protected int getlot_no() {
        return (int) lot_no;
    }

    /**
     * Same rule as getlot_no: direction must have been set by a type-1 choice first.
     */
    protected int getdirection() {
        return (int) direction;
    }

    /**
     * Mirrors showPop2 for the batch filter; the list order is "全部", then "提前批", then the first
     * and second batches.
     */
    private void showPop() {
        tv_batch.setTextColor(this.getResources().getColor(R.color.colorBlack));
        iv_batch.setImageResource(R.drawable.nav_menu_search_s);
        tv_major.setTextColor(this.getResources().getColor(R.color.color777));
        iv_major.setImageResource(R.drawable.nav_menu_search_n);

        List<CollegeChoose> stringList = new ArrayList<>();
        CollegeChoose collegeChoose = new CollegeChoose(1, "第一批", 0);
        CollegeChoose collegeChoose2 = new CollegeChoose(2, "第二批", 0);
        CollegeChoose collegeChoose3 = new CollegeChoose(3, "提前批", 0);
        CollegeChoose collegeChoose4 = new CollegeChoose(0, "全部", 0);
        stringList.add(collegeChoose4);
        stringList.add(collegeChoose3);
        stringList.add(collegeChoose);
        stringList.add(collegeChoose2);
        ShowPopView.getInstance().showPopWindow(this, this.ll_choose, this.getContext(), R.layout.pop_up_choose, stringList);
    }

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

        public void setSelect_provincecode(String selected_provincecode) {
            this.select_provincecode = selected_provincecode;
        }

        /**
         * Returns true, bumps time and sets isDianguo when the row's category equals the current
         * one, or when its code equals the current province while no category is set. Otherwise it
         * returns true once if time is 0, setting time to 1, and false after that. Example: with
         * categorycode "31" and province "", a row ("", "13") matches neither test, so it gives
         * true only while time is 0.
         */
        public boolean gState(String provinceCode, String categoryCode) {
            boolean flag = true;
            if (categorycode.equals(categoryCode)) {
                time = time + 1;
                isDianguo = true;
            } else if (provinceCode.equals(select_provincecode) && "".equals(categorycode)) {
                isDianguo = true;
                time = time + 1;
            } else if (time == 0) {
                time = 1;
            } else {
                flag = false;
            }
            return flag;
        }
    }

    /**
     * Rows keep their data binding in the view tag, so a recycled row only rebinds the college
     * item; the second variable is set once per created view because it is the same for every row.
     */
    class CollegeAdpter extends ArrayAdapter<College> {
        public CollegeAdpter(List<College> colleges) {
            super(CollegesFragment.this.getActivity(), R.layout.college_listitem, colleges);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Drawing position 0 sets time to 1, which closes gState's time == 0 branch for later
            // side-list binds.
            if (position == 0) {
                time = 1;
            }
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.college_listitem, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(3, getItem(position));
                itembinding.setVariable(8, activity);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(3, getItem(position));
            }
            return convertView;
        }
    }

    /**
     * Uses the same tag-based reuse: the fragment and uiState are bound once per created view, and
     * only the District item changes on reuse.
     */
    class ProvinceAdpter extends ArrayAdapter<District> {

        public ProvinceAdpter(List<District> provinces) {
            super(CollegesFragment.this.getActivity(), R.layout.college_province_listitem, provinces);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.college_province_listitem, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(11, getItem(position));
                itembinding.setVariable(8, CollegesFragment.this);
                itembinding.setVariable(19, uiState);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(11, getItem(position));
            }
            return convertView;
        }
    }
}
