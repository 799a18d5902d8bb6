/*
 * Shows a vertical news list fetched from the community service's getNewsBeanList call.
 * onCreateView builds the list and its adapter, then requests the data. onResume and a
 * pull-to-refresh request it again, and each successful response hands the list to the adapter and
 * ends the refresh state. Load-more is enabled on the list, but it only ends its own state and
 * fetches nothing. getInstance stores the pager in a static field shared by every instance before
 * it creates the fragment.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.YiKaoNewsAdapter;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Fragment_HomeFour extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView mSuperRC;
    private YiKaoNewsAdapter mAdapter;
    private ArrayList<NewsBean> mList = new ArrayList<>();
    private RelativeLayout rl_top;

    private static CustomViewpager customViewpager;

    public static Fragment_HomeFour getInstance(CustomViewpager vp) {
        customViewpager = vp;
        Fragment_HomeFour homeOne = new Fragment_HomeFour();
        return homeOne;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initAdapter must run before initData because the response callback writes into mAdapter
        // and mSuperRC.
        View view = inflater.inflate(R.layout.activity_yi_kao_news, container, false);
        mSuperRC = view.findViewById(R.id.super_rc);
        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText("艺考新闻");
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        initAdapter();
        initData();
        return view;
    }

    @Override
    public void setNewDatas(SpringView springView) {

    }

    @Override
    public void append(SpringView springView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the first display sends a second request right after
        // the one made while the view was built.
        initData();
    }

    private void initAdapter() {
        // The adapter starts with the empty mList, so no rows appear until a response reaches the
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);

        mAdapter = new YiKaoNewsAdapter(getActivity(), mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View hedView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(hedView);
    }

    private void initData() {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getNewsBeanList().enqueue(application.new Callback<List<NewsBean>>() {
            @Override
            public void onResponseSuccess(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {
                mAdapter.refreshList(response.body());
                mSuperRC.completeRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Ends the loading indicator at once without a request, so the list changes only through a
        // refresh.
        mSuperRC.completeLoadMore();
    }
}
