/*
 * Fetches every GaoJian from the community service, keeps those of type 2 and shows them in a
 * SuperRecyclerView with one empty header view, floating section headers, a divider and a
 * SuperSideBar index. initView builds the adapter and the decoration over an empty list. initData
 * then sets up the side bar and starts the request, and the response hands the filtered list to
 * the adapter, the side bar and the decoration. newInstance shares one static instance until that
 * instance is destroyed.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superrecycleview.superlibrary.callback.SuspensionDecoration;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.sidebar.widget.SuperSideBar;
import com.superrecycleview.superlibrary.utils.SuperDivider;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.GaoJianAdapter;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the GaoJian entries of type 2 with an alphabetical side bar.
 */
public class GaoZiBeiFragment extends BaseFragment {
    private SuperRecyclerView rv_list;
    private LinearLayoutManager linearLayoutManager;
    private TextView mTvSideBarHint;
    private SuperSideBar superSideBar;
    private GaoJianAdapter gaoJianAdapter;
    private SuspensionDecoration suspensionDecoration;
    /**
     * Shared instance returned by newInstance; onDestroy clears it so a later call builds a new
     * fragment.
     */
    private static GaoZiBeiFragment fragment;

    public static GaoZiBeiFragment newInstance(List<GaoJian> taiCiList) {
        if (fragment == null) {
            fragment = new GaoZiBeiFragment(taiCiList);
        }
        return fragment;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Only the shared instance clears the field, so destroying a fragment made another way,
        // such as by the system through the no-argument constructor, leaves the shared one in
        // place.
        if(fragment == this){
            fragment = null;
        }
    }

    public GaoZiBeiFragment() {
    }

    public GaoZiBeiFragment(List<GaoJian> taiCiList) {
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable
                    ViewGroup container,
            @Nullable
                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gao_tai_ci, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        rv_list = view.findViewById(R.id.rv_list);
        rv_list.setRefreshEnabled(false);//下拉刷新
        rv_list.setLoadMoreEnabled(false);//上拉更多
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(linearLayoutManager);

        superSideBar = view.findViewById(R.id.super_side_bar);
        mTvSideBarHint = view.findViewById(R.id.super_tv_hint);

        // Starts empty, so the adapter and the decoration show nothing until the response arrives.
        List<GaoJian> gaoJianList = new ArrayList<>();
        gaoJianAdapter = new GaoJianAdapter(getContext(), gaoJianList, getActivity());
        // With a null parent, the layout parameters declared on the header's root element are not
        // applied.
        View nullView = LayoutInflater.from(getContext()).inflate(R.layout.null_view, null);
        gaoJianAdapter.addHeaderView(nullView);
        rv_list.setAdapter(gaoJianAdapter);

        suspensionDecoration = new SuspensionDecoration(getActivity(), gaoJianList);
        rv_list.addItemDecoration(suspensionDecoration);
        // The start skip count of 1 matches the one header view added to the adapter above.
        rv_list.addItemDecoration(
                SuperDivider.newBitmapDivider()
                        .setStartSkipCount(1)
                        .setEndSkipCount(0));

    }

    /**
     * Needs initView to have run first, since it uses superSideBar, mTvSideBarHint and
     * linearLayoutManager.
     */
    private void initData() {
        // 设置数据源及索引配置
        superSideBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true) //设置需要真实的索引
                .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

        Services.CommunityService communityService = Services.getRetrofit(application)
                .create(Services.CommunityService.class);
        communityService.getGaojianList()
                .enqueue(Objects.requireNonNull(application).new Callback<List<GaoJian>>() {
                    @Override
                    public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                        List<GaoJian> list = response.body();
                        List<GaoJian> gaoJianList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getType() == 2) {
                                gaoJianList.add(list.get(i));
                            }
                        }
                        // The adapter, the side bar and the decoration each get the filtered list,
                        // because each was built over the empty list from initView; for example
                        // types [1, 2, 2] leave two entries shown and indexed.
                        gaoJianAdapter.refreshList(gaoJianList);
                        superSideBar.setSourceDatas(gaoJianList).invalidate();
                        suspensionDecoration.setDatas(gaoJianList);
                    }
                });

    }

}
