/*
 * Shows a news list in a pull-to-refresh view inside a fragment whose layout top bar is hidden.
 * onCreateView inflates the layout, builds the adapter, then starts the news request whose
 * response fills it.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.YiKaoNewsAdapter;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 艺考新闻
 */

public class YiKaoNewsFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {
    /**
     * Refresh calls initData; load-more only ends the loading state. initData fetches the whole
     * news list without a page argument and replaces the adapter content.
     */
    private View view;
    private SuperRecyclerView mSuperRC;
    private ArrayList<NewsBean> mList = new ArrayList<>();
    private YiKaoNewsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_yi_kao_news, null);
        mSuperRC = (SuperRecyclerView) view.findViewById(R.id.super_rc);
        ((TextView) view.findViewById(R.id.title)).setText("艺考新闻");
        // initAdapter must run before initData, because the request's callback writes into
        // mAdapter.
        initAdapter();
        initData();

        // Hides the layout's own top bar after its title has been set.
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        return  view;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        // The adapter starts from the empty mList; content arrives later through refreshList.
        mAdapter = new YiKaoNewsAdapter(getActivity(), mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(view);
    }

    private void initData() {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getNewsBeanList().enqueue(application.new Callback<List<NewsBean>>() {
            @Override
            public void onResponseSuccess(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {

                // The response body replaces the adapter content, and completeRefresh ends the
                // pull indicator whether the load came from onRefresh or from the first call.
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
        // The whole list is already loaded, so there is nothing more to fetch.
        mSuperRC.completeLoadMore();
    }
}
