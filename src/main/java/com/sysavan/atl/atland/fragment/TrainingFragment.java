/*
 * Shows a list of institutions that can be filtered by province. onCreateView finds the views,
 * then initView builds the list adapter, its header and the service clients. initTopData loads the
 * province picker and the major categories, and initData fetches institutions for a province code
 * and page; initView must run before initData because initData uses the adapter and service it
 * creates. Picking a province stores its code in provinceData, which later refreshes and onResume
 * reuse, while the major categories are fetched only to be cached as JSON in the "Account" shared
 * preferences.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.InstitutionFindActivity;
import com.sysavan.atl.atland.activity.MyCollectInstitutionActivity;
import com.sysavan.atl.atland.adapter.TrainingListAdapter;
import com.sysavan.atl.atland.model.Direction;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.widget.AbstractSpinerAdapter;
import com.sysavan.atl.atland.view.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 机构
 */

public class TrainingFragment extends BaseFragment implements SuperRecyclerView.LoadingListener, AbstractSpinerAdapter.IOnItemSelectListener {


    private SuperRecyclerView rv_list;
    private TrainingListAdapter trainingListAdapter;
    private ImageView img_back;
    private Services.CommunityService communityService;
    private Services.InstitutionService institutionService;
    private SpinerPopWindow spinerPopWindow;
    private RelativeLayout rl_sheng;
    private TextView tv_peixun;
    private TextView tv_sheng;
    private View topView;
    private RelativeLayout root_top;
    private View appBarLayout;
    private int topHeight = 0;
    /**
     * Parallel lists: index i of provinceList is the name shown in the drop-down and index i of
     * provinceCode is the code sent to the search, so both are always appended together.
     */
    private List<String> provinceList;
    private List<String> provinceCode;
    private View iv_top;
    private View iv_right_collect;
    /**
     * Keyed by top-level category name, each mapping to its child category names; rebuilt from
     * every getMajor response.
     */
    HashMap<String, List<String>> majorMap = new HashMap<>();
    /**
     * Keyed by a top-level category's position in the response order, not by its id, each mapping
     * to its child category ids.
     */
    HashMap<Integer, List<Integer>> majorIdMap = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_training, container, false);

        rv_list = (SuperRecyclerView) view.findViewById(R.id.rv_list);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        rl_sheng = (RelativeLayout) view.findViewById(R.id.rl_sheng);
        tv_sheng = (TextView) view.findViewById(R.id.tv_sheng);
        tv_peixun = (TextView) view.findViewById(R.id.tv_peixun);
        appBarLayout = view.findViewById(R.id.appbar);
        root_top = (RelativeLayout)view.findViewById(R.id.root_top);
        // initView has to come first because initData's request uses communityService and its
        // callback fills trainingListAdapter, both created there. An empty code at page 0 is the
        // same query the first picker entry sends.
        initView();
        initTopData();
        initData("",0);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
    private void showCollects(){
        Intent intent = new Intent(getContext(),MyCollectInstitutionActivity.class);
        startActivity(intent);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        spinerPopWindow = new SpinerPopWindow(getContext());
        spinerPopWindow.setItemListener(this);
        rv_list.setLayoutManager(linearLayoutManager);
        // With load-more off, scrolling does not drive onLoadMore; only pull-to-refresh reloads
        // the list.
        rv_list.setLoadMoreEnabled(false);
        rv_list.setRefreshEnabled(true);
        List<Institution> institutionInfoList = new ArrayList<>();
        trainingListAdapter = new TrainingListAdapter(getContext(), institutionInfoList);





        topView = LayoutInflater.from(getContext()).inflate(R.layout.item_training_top, null);
        iv_top = topView.findViewById(R.id.iv_top);
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InstitutionFindActivity.class);
                startActivity(intent);

            }
        });
        trainingListAdapter.addHeaderView(topView);
        rv_list.setLoadingListener(this);
        rv_list.setAdapter(trainingListAdapter);





        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        institutionService = Services.getRetrofit(application).create(Services.InstitutionService.class);
    }

    private void initTopData() {
        getMajorInfo();
        provinceList = new ArrayList<>();
        provinceCode = new ArrayList<>();
        Services.LBSService service = Services.getRetrofit(application).create(Services.LBSService.class);
        // Only districts whose level is 1 are kept from this response as picker entries.
        service.getDistricts(String.valueOf(1))
                .enqueue(application.new Callback<List<District>>() {
                    @Override
                    public void onResponseSuccess(Call<List<District>> call, Response<List<District>> response) {
                        List<District> districts = response.body();
                        // The nationwide entry goes first with an empty code, so picker positions
                        // line up with both lists; for example, districts at levels [1, 2, 1] give
                        // names [全国, d0, d2] and codes ["", c0, c2].
                        provinceList.add("全国");
                        provinceCode.add("");
                        for (int i = 0; i < districts.size(); i++) {
                            if (districts.get(i).getLevel() == 1) {
                                provinceList.add(districts.get(i).getName());
                                provinceCode.add(districts.get(i).getCode());
                            }
                        }
                        spinerPopWindow.refreshData(provinceList, 0);
                    }
                });
        rl_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drop-down is anchored below the app bar, not below the tapped row.
                spinerPopWindow.showAsDropDown(appBarLayout);
            }
        });
    }



    private void getMajorInfo() {
        Services.CommunityService service = application.getService(Services.CommunityService.class);
        service.getMajor().enqueue(application.new Callback<List<Direction>>() {
            @Override
            public void onResponseSuccess(Call<List<Direction>> call, Response<List<Direction>> response) {
                // The response can arrive after the fragment has left its activity, when there is
                // no context for shared preferences.
                if (getActivity() == null) {
                    return;
                }
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();

                List<String> strings = new ArrayList<>();
                // 所有的一级分类，和一级分类所对应的id
                List<Integer> pIdList = new ArrayList<>();
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // A null parent marks a top-level category; its name and id go at the
                            // same index in strings and pIdList.
                            if (response.body().get(i).getParent() == null) {
                                strings.add(response.body().get(i).getName());
                                pIdList.add(response.body().get(i).getId());
                            }
                        }
                        String majorParent = gson.toJson(strings);
                        editor.putString("majorParent", majorParent);
                        // Cleared so names and ids from an earlier response do not survive.
                        majorMap.clear();
                        majorIdMap.clear();
                        for (int i = 0; i < pIdList.size(); i++) {
                            List<String> list = new ArrayList<>();
                            List<Integer> integerList = new ArrayList<>();
                            // 找二级
                            for (int j = 0; j < response.body().size(); j++) {
                                // i一级分类的数量,获得二级分类
                                if (response.body().get(j).getParent() != null) {
                                    // Comparing intValue compares the numbers; comparing the boxed
                                    // objects with == would test identity.
                                    if (response.body().get(j).getParent().intValue() == pIdList.get(i).intValue()) {
                                        list.add(response.body().get(j).getName());
                                        integerList.add(response.body().get(j).getId());
                                    }
                                }
                            }
                            // Example: entries {id 1, no parent, "A"}, {id 5, parent 1, "B"}, {id
                            // 2, no parent, "C"} give majorMap {A:[B], C:[]} and majorIdMap
                            // {0:[5], 1:[]}. Two top-level entries with the same name share one
                            // majorMap key, and the later list replaces the earlier, while
                            // majorIdMap keeps both by index.
                            majorMap.put(strings.get(i), list);
                            majorIdMap.put(i, integerList);
                        }
                        String major = gson.toJson(majorMap);
                        String intMajor = gson.toJson(majorIdMap);
                        editor.putString("major", major);
                        editor.putString("majorId", intMajor);
                        // apply writes the three JSON strings asynchronously; with a null or empty
                        // body nothing is written, so earlier cached values remain.
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * institutionPage is not reassigned here, so onResume asks for page 0; provinceData holds the
     * code picked last and stays empty until a pick.
     */
    private int institutionPage = 0;
    private String provinceData = "";
    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current filter each time the fragment resumes, including just after the
        // first load started in onCreateView.
        initData(provinceData, institutionPage);
    }

    private void initData(final String provinceCode , int page){
        communityService.getSearchInstitution(provinceCode,page).enqueue(application.new Callback<List<Institution>>() {
            @Override
            public void onResponseSuccess(Call<List<Institution>> call, Response<List<Institution>> response) {
                // Replaces the list with the returned results, then ends the pull-to-refresh
                // indicator that onRefresh started.
                trainingListAdapter.refreshList(response.body());
                rv_list.completeRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Keeps the chosen province and restarts at page 0.
        initData(provinceData,0);
    }

    @Override
    public void onLoadMore() {
    }



    @Override
    public void onItemClick(int pos) {
        // Until the district response arrives provinceList is empty, so every position is ignored;
        // otherwise the label, the remembered code and the list all switch to the picked province.
        if (pos < provinceList.size()) {
            tv_sheng.setText(provinceList.get(pos));
            provinceData = provinceCode.get(pos);
            initData(provinceCode.get(pos), 0);
        }
    }
}
