/*
 * Lists colleges from a paged remote service, filtered by a province chosen in a popup list, an
 * admission batch and a direction, with a search box and pull-up paging. onCreateView builds the
 * adapters and UIState before loadData, which fills the province list and requests page 0. Each
 * filter change calls loadColleges with page 0, which replaces the list, while a pull-up requests
 * the next page and appends it. The fields selected_provincecode, lot_no, direction and category
 * hold the current filter, and canloadNext decides whether paging may continue. to_college_web
 * either opens a college web page or, when mytype is nonzero, lets the user pick a major and
 * returns it to the host activity.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.sysavan.atl.atland.activity.SpecialActivity;
import com.sysavan.atl.atland.activity.WebViewUrlActivity;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.CollegeChoose;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.SearchView;
import com.sysavan.atl.atland.view.ShowNewPopView;
import com.sysavan.atl.atland.view.ShowPopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewCollegesFragment extends CollegesFragment implements View.OnClickListener {
    /**
     * Static, so the type passed to the most recent newInstance call applies to every instance: 0
     * opens college web pages, and any other value returns a selection through onActivityResult.
     */
    private static int mytype = 0;
    UIState uiState;
    @BindView(R.id.college_list)
    ListView collegeListView;
    @BindView(R.id.province_list)
    ListView provinceListView;
    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;
    private CollegeAdpter collegeAdpter;
    private List<District> provinces;
    private Integer lot_no;
    private Integer direction;
    private String selected_provincecode;
    private String category;
    /**
     * Null until the first successful load or search. After a load it is true only when the last
     * page held a full 30 items, and it is also false while a pull-up request is in flight.
     */
    private Boolean canloadNext;
    private int current_page;
    private int topHeight=0;
    /**
     * Static and reassigned by every onCreateView; onClick hands this adapter to the region popup.
     */
    public static ProvinceAdpter provinceAdpter;
    @BindView(R.id.iv_right)
    View iv_right;
    private ImageView img_back;
    private LinearLayout ll_choose;
    private EditText edit_tv;
    private RelativeLayout data_view, rl_quyu, rl_search, root_top;
    private TextView tv_batch, tv_major,tv_quyu;
    private ImageView iv_batch, iv_major;
    private View rl_batch,rl_major;
    /**
     * Set to 1 when the batch popup opens and to 2 when the direction popup opens; setChoose reads
     * it to decide which label to update.
     */
    private int type = 0;
    /**
     * Counter read by UIState.gState: while it is 0, the next item that does not match still gets
     * true once. onResume resets it to 0 unless an item has matched, and drawing college row 0
     * sets it to 1.
     */
    private int time = 0;


    public static NewCollegesFragment newInstance(int type) {
        NewCollegesFragment fragment = new NewCollegesFragment();
        // Writes the static field rather than a fragment argument, so the value is shared by all
        // instances.
        mytype = type;
        return fragment;


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the SpecialActivity launch in to_college_web. The chosen
        // school and major are passed to the host activity with result code 1, and the host is
        // then finished.
        if (requestCode == 0 && data != null) {
            String school = data.getStringExtra("school");
            String special = data.getStringExtra("special");
            Intent intent = new Intent();
            intent.putExtra("school", school);
            intent.putExtra("special", special);
            getActivity().setResult(1, intent);
            getActivity().finish();
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_colleges, container, false);
        rl_batch = view.findViewById(R.id.rl_batch);
        rl_major = view.findViewById(R.id.rl_major);
        edit_tv = (EditText) view.findViewById(R.id.edit_tv);
        ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
        tv_batch = (TextView) view.findViewById(R.id.tv_batch);
        tv_major = (TextView) view.findViewById(R.id.tv_major);
        iv_batch = (ImageView) view.findViewById(R.id.iv_batch);
        iv_major = (ImageView) view.findViewById(R.id.iv_major);
        root_top = (RelativeLayout) view.findViewById(R.id.root_top);
        data_view = (RelativeLayout) view.findViewById(R.id.data_view);
        rl_quyu = (RelativeLayout) view.findViewById(R.id.rl_quyu);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        tv_quyu = (TextView) view.findViewById(R.id.tv_quyu);
        Log.i("TAG","跳转学校类型："+ mytype);
        rl_batch.setOnClickListener(this);
        rl_major.setOnClickListener(this);

        // Fills collegeListView, provinceListView and ptrLayout, which the adapter setup below
        // uses, so it has to run before that setup.
        ButterKnife.bind(this,view);


        collegeAdpter = new CollegeAdpter(new ArrayList<College>());
        collegeListView.setAdapter(collegeAdpter);

        // Seeds the province list with a nationwide entry whose empty code means no province
        // filter; loadProvinces appends the real provinces after it.
        provinces = new ArrayList();
        District province = new District();
        province.setCode("");
        province.setName("全国");
        provinces.add(province);

        provinceAdpter = new ProvinceAdpter(provinces);
        provinceListView.setAdapter(provinceAdpter);


        // Created before loadData because loadColleges writes the filter into uiState at once;
        // likewise provinceAdpter has to exist before loadProvinces runs.
        uiState = new UIState();
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearch();
            }
        });
        loadData();

        // The footer text changes to "no more data" once the last page is reached. It is set back
        // to its original text when a next page is requested.
        final View floaderView = inflater.inflate(R.layout.view_header, null, false);
        final CharSequence footerText = ((TextView) floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marking canloadNext false before the request stops a second pull from asking for
                // the same page. The response sets it again, and a failure rolls current_page
                // back.
                if (Boolean.TRUE.equals(canloadNext)) {
                    ((TextView) floaderView.findViewById(R.id.textView)).setText(footerText);
                    current_page++;
                    canloadNext = false;
                    loadColleges(selected_provincecode, lot_no, direction, category, current_page);
                } else {
                    TextView tv = (TextView) floaderView.findViewById(R.id.textView);
                    tv.setText("没有更多数据了");
                }
                // The spinner is closed after one second whether or not the page has arrived.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });


        rl_quyu.setOnClickListener(this);

        data_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_view.setVisibility(View.GONE);
            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        edit_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query only shows a toast. The listener returns true for every
                    // action, so the keyboard's default handling never runs.
                    if (edit_tv.getText().toString() == null || edit_tv.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        searchSchool(edit_tv.getText().toString());
                    }
                }
                return true;
            }
        });

        return view;
    }




    private void showSearch() {
        SearchView.getInstance().showPop(getActivity(),getContext(),application);
    }

    @Override
    public void loadData() {
        // Resets the filter to nationwide with category 31 and loads page 0; lot_no and direction
        // keep whatever batch and direction were chosen last.
        loadProvinces();
        selected_provincecode = "";
        category = "31";
        loadColleges(selected_provincecode, lot_no, direction, category, 0);
    }

    /**
     * 点过
     */
    private boolean isDianguo=false;

    @Override
    public void onResume() {
        super.onResume();
        // Once an item has matched in gState, isDianguo stays true and later resumes keep the
        // counter.
        if (!isDianguo) {
            time = 0;
        }

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void loadProvinces() {
        List<District> temp_provices = new Select().from(District.class).where("level = ?", 1).orderBy("code").execute();
        Log.e("--->size", String.valueOf(temp_provices.size()));
        // Uses the local District table only when it holds exactly 34 level-1 rows, ordered by
        // code. Any other count, including zero, fetches level 1 from the service instead. Either
        // way the rows are appended after the nationwide entry.
        if (temp_provices.size() == 34) {
            provinceAdpter.addAll(temp_provices);
            provinceAdpter.notifyDataSetChanged();
        } else {
            Services.LBSService service = Services.getRetrofit(application).create(Services.LBSService.class);
            service.getDistricts(String.valueOf(1)).enqueue(application.new Callback<List<District>>() {
                @Override
                public void onResponseSuccess(Call<List<District>> call, Response<List<District>> response) {
                    provinceAdpter.addAll(response.body());
                    provinceAdpter.notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * 记录按钮状态类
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
         * Returns whether an item with this id and category should show as selected. Example:
         * after loadColleges("", null, null, "31", 0), gState("44", "31") is true because the
         * category matches. gState("44", "12") is true only while time is still 0, and that call
         * raises time to 1, so later items that do not match get false. A province match counts
         * only when no category is set, and a null categary never matches the category branch.
         */
        public boolean gState(String id, String categary) {
            if (categorycode.equals(categary)) {
                time++;
                isDianguo=true;
                return true;
            }else{
                if(id.equals(select_provincecode) && "".equals(categorycode)){
                    isDianguo=true;
                    time++;
                    return true;
                }else{
                    if(time==0){
                        time++;
                        return true;
                    }else{
                        return false;
                    }

                }
            }
        }
    }


    @Override
    public void loadColleges(String province_code, Integer lot_noId, Integer direction, String category, final int page) {
        // The filter is published to uiState and notifyChange is called before the request, so
        // bound items redraw from the new selection even if the request fails. A null category is
        // stored as an empty string.
        uiState.setSelect_provincecode(province_code);
        if(category==null){
            uiState.setCategorycode("");
        }else{
            uiState.setCategorycode(category);
        }
        uiState.notifyChange();

        Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);
        service.getColleges2(province_code, lot_noId, direction, category, page).enqueue(application.new Callback<List<College>>() {
            @Override
            public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                // Page 0 replaces the list and higher pages append to it. The unstable-network
                // toast appears only for an empty first page while canloadNext is still null, that
                // is, before any load or search has succeeded.
                current_page = page;
                if (page == 0) {
                    collegeAdpter.clear();
                    if(response.body().size()==0 && canloadNext==null){
                        Toast.makeText(getContext(),"暂时网络不稳定，请刷新重试",Toast.LENGTH_SHORT).show();
                    }
                }
                Log.e("------->", "xxxx");
                Log.e("------->", String.valueOf(response.body().size()));
                collegeAdpter.addAll(response.body());
                collegeAdpter.notifyDataSetChanged();
                // The service returns pages of 30, so a shorter page is the last one. Example:
                // pages of 30, 30 and 12 allow two pull-ups, after which the footer shows no more
                // data.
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
     * Rows are inflated from college_province_new_listitem, not from the layout given to the
     * superclass. Each row is bound to the fragment as handler and to uiState for its selected
     * state.
     */
    public class ProvinceAdpter extends ArrayAdapter<District> {
        public ProvinceAdpter(List<District> provinces) {
            super(getActivity(), R.layout.college_province_listitem, provinces);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // data binding variable ids: 11 district item, 8 handler, 19 ui state
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.college_province_new_listitem, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(11, getItem(position));
                itembinding.setVariable(8, NewCollegesFragment.this);
                itembinding.setVariable(19, uiState);
                convertView.setTag(itembinding);
            } else {
                // Recycled rows rebind only the district; the handler and uiState set when the row
                // was first inflated stay in place.
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(11, getItem(position));
            }
            return convertView;
        }
    }

    @Override
    public void selectProvince(View view, District province) {
        tv_quyu.setText(province.getName());
        selected_provincecode = province.getCode();
        // The district's own category becomes the filter category, replacing the default that
        // loadData set.
        category = province.getCategory();

        loadColleges(selected_provincecode, lot_no, direction, category, 0);
        if(ShowNewPopView.getInstance().isShow){
            ShowNewPopView.getInstance().dismiss();
        }



    }

    private void searchSchool(String school) {
        Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);
        // Search stays within the current province, batch and direction, and it replaces the whole
        // list. Paging of the unfiltered listing stops once the results arrive.
        service.SearchSchool(selected_provincecode, lot_no, direction, school).enqueue(application.new Callback<List<College>>() {
            @Override
            public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                collegeAdpter.clear();
                canloadNext = false;

                Log.e("------->", "xxxx");
                Log.e("------->", String.valueOf(response.body().size()));
                collegeAdpter.addAll(response.body());
                collegeAdpter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_major:
                showPop2();
                break;
            case R.id.iv_right_collect:
                showCollects();
                break;
            case R.id.rl_batch:
                showPop();
                break;
            case R.id.rl_quyu:
                // Closes the batch or direction popup first so that only one popup is open, then
                // shows the region list backed by provinceAdpter.
                if(ShowPopView.getInstance().isShow){
                    ShowPopView.getInstance().dismiss();
                }
                ShowNewPopView.getInstance().showPopWindow(ll_choose, getContext(), R.layout.pop_up_new_choose,provinceAdpter);
                break;
        }
    }

    private void showCollects() {
        Intent intent = new Intent(getContext(), CollegesCollectActivity.class);
        startActivity(intent);
    }

    private void showPop2() {
        List<CollegeChoose> stringList = new ArrayList<>();
        // A third argument of 1 marks a direction choice, whose number setChoose stores in
        // direction; the 全部 entry carries 0.
        CollegeChoose cc4 = new CollegeChoose(100, "传媒", 1);
        CollegeChoose cc5 = new CollegeChoose(200, "音乐", 1);
        CollegeChoose cc6 = new CollegeChoose(300, "美术", 1);
        CollegeChoose cc7 = new CollegeChoose(0, "全部", 1);
        stringList.add(cc7);
        stringList.add(cc4);
        stringList.add(cc5);
        stringList.add(cc6);
        type = 2;
        ShowPopView.getInstance().showPopWindow(NewCollegesFragment.this,ll_choose, getContext(), R.layout.pop_up_choose,stringList);
    }

    @Override
    public void setChoose(int position, CollegeChoose collegeChoose) {
        if (type == 1) {
            tv_batch.setText(collegeChoose.getBatch());

        } else if (type == 2) {
            tv_major.setText(collegeChoose.getBatch());
        }


        Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);

        // The choice's own type decides which filter changes: 0 sets lot_no and 1 sets direction,
        // so the other filter is kept. Example: picking the entry with number 2 and type 0 sets
        // lot_no to 2 and reloads page 0 with the current province, direction and category.
        if (collegeChoose.getType() == 0) {
            lot_no = collegeChoose.getNum();
            tv_batch.setText(collegeChoose.getBatch());
        } else if (collegeChoose.getType() == 1){
            tv_major.setText(collegeChoose.getBatch());
            direction = collegeChoose.getNum();
        }
        loadColleges(selected_provincecode, lot_no, direction, category, 0);


    }

    private void showPop() {
        iv_major.setImageResource(R.drawable.nav_menu_search_n);

        List<CollegeChoose> stringList = new ArrayList<>();
        // A third argument of 0 marks a batch choice. The list shows the 0 entry first, then 3, 1
        // and 2.
        CollegeChoose cc = new CollegeChoose(1, "第一批", 0);
        CollegeChoose cc2 = new CollegeChoose(2, "第二批", 0);
        CollegeChoose cc3 = new CollegeChoose(3, "提前批", 0);
        CollegeChoose cc7 = new CollegeChoose(0, "全部", 0);
        stringList.add(cc7);
        stringList.add(cc3);
        stringList.add(cc);
        stringList.add(cc2);
        type = 1;

        ShowPopView.getInstance().showPopWindow(this,ll_choose, getContext(), R.layout.pop_up_choose,stringList);

    }


    class CollegeAdpter extends ArrayAdapter<College> {


        public CollegeAdpter(List<College> colleges) {
            super(getActivity(), R.layout.college_listitem, colleges);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Drawing row 0 sets time to 1, which ends gState's one-time fallback for province
            // items that do not match.
            if (position==0) time=1;
            // data binding variable ids: 3 college item, 8 handler
            if (convertView == null) {
                ViewDataBinding itembinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.college_listitem, parent, false);
                convertView = itembinding.getRoot();
                itembinding.setVariable(3,getItem(position));
                itembinding.setVariable(8, NewCollegesFragment.this);
                convertView.setTag(itembinding);
            } else {
                ViewDataBinding itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(3, getItem(position));
            }
            return convertView;
        }
    }

    public void to_college_web(View view, College college) {
        // mytype 0 opens the college's web page. Any other value starts SpecialActivity with
        // request code 0, and onActivityResult forwards its result.
        if (mytype == 0) {
            Intent intent = new Intent(getActivity(), WebViewUrlActivity.class);
            intent.putExtra("Id", college.getId());
            intent.putExtra("Title", college.getName());
            intent.putExtra("favorited", college.isFavorited());

            startActivity(intent);
        } else {
            startActivityForResult(new Intent(getActivity(), SpecialActivity.class).putExtra("school", college.getName()).putExtra("schoolID", college.getId()), 0);
        }
    }

}
