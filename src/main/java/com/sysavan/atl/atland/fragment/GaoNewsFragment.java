/*
 * Shows the GaoJian items of type 3 fetched from the network in a SuperRecyclerView with floating
 * group headers, a bitmap divider and a SuperSideBar index. newInstance returns one shared
 * instance, kept in a static field until that instance is destroyed. onCreateView runs initView,
 * which wires the adapter and the suspension decoration to an empty list, and then initData, which
 * sets up the side bar and starts the request. The response callback hands the filtered list to
 * the adapter, the decoration and the side bar together.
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

import retrofit2.Call;
import retrofit2.Response;

public class GaoNewsFragment extends BaseFragment {
    private SuperRecyclerView rv_list;
    private GaoJianAdapter gaoJianAdapter;
    private SuspensionDecoration suspensionDecoration;
    private SuperSideBar superSideBar;
    private LinearLayoutManager linearLayoutManager;
    private TextView mTvSideBarHint;
    private List<String> zimuList;
    /**
     * The shared instance from newInstance; it is set only there and cleared in onDestroy.
     */
    private static GaoNewsFragment fragment;

    /**
     * While the instance is alive, later calls return it unchanged, so their list argument has no
     * effect.
     */
    public static GaoNewsFragment newInstance(List<GaoJian> gaoJianList){
        if(fragment == null){
            fragment = new GaoNewsFragment(gaoJianList);
        }
        return fragment;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cleared only when the field still points at this object. Destroying an instance the
        // system made through the no-argument constructor therefore leaves the shared one in
        // place.
        if(fragment == this){
            fragment = null;
        }
    }

    /**
     * The list is not stored; the rows come only from initData's request.
     */
    public GaoNewsFragment(List<GaoJian> gaoJianList){
    }

    public GaoNewsFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gao_tai_ci, container, false);
        initView(view);
        // Must follow initView, because initData uses the side bar, layout manager, adapter and
        // decoration that initView assigns. Each new view starts a fresh request.
        initData();
        return view;
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    private void initView(View view){
        rv_list = (SuperRecyclerView)view.findViewById(R.id.rv_list);
        //设置不加载更多，不刷新//
        rv_list.setRefreshEnabled(false);
        rv_list.setLoadMoreEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(linearLayoutManager);

        superSideBar = (SuperSideBar)view.findViewById(R.id.super_side_bar);
        mTvSideBarHint = (TextView) view.findViewById(R.id.super_tv_hint);

        // The adapter and the decoration share this empty list until the response arrives.
        List<GaoJian> gaoJianList = new ArrayList<>();
        gaoJianAdapter = new GaoJianAdapter(getContext(), gaoJianList, getActivity());
        rv_list.setAdapter(gaoJianAdapter);
        zimuList = new ArrayList<>();
        suspensionDecoration = new SuspensionDecoration(getActivity(), gaoJianList);

        rv_list.addItemDecoration(suspensionDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。//
        rv_list.addItemDecoration(SuperDivider.newBitmapDivider().setStartSkipCount(1).setEndSkipCount(0));

    }
    private void initData(){
        superSideBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager);
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getGaojianList().enqueue(application.new Callback<List<GaoJian>>(){
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response){
                // Keeps server order; for example, items with types 3, 1, 3 leave the first and
                // third.
                List<GaoJian> gaoJianList = response.body();
                List<GaoJian> gaoJianList2 = new ArrayList<>();
                for (int i=0; i<gaoJianList.size(); i++){
                    if(gaoJianList.get(i).getType() == 3){
                        gaoJianList2.add(gaoJianList.get(i));
                    }
                }

                // All three get the same filtered list; invalidate redraws the side bar with the
                // new index.
                gaoJianAdapter.refreshList(gaoJianList2);
                suspensionDecoration.setDatas(gaoJianList2);
                superSideBar.setSourceDatas(gaoJianList2)
                        .invalidate();
            }
        });

    }

}
