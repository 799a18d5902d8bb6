/*
 * Shows the hot topics list inside a fragment, reusing an activity layout with its top bar hidden
 * and the title set. initView must run before initData because it creates the adapter, its header
 * and the communityService that both fetchers use. Pull-to-refresh resets page to 0 and replaces
 * the list, while pull-up increments page first and then appends what arrives.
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
import com.sysavan.atl.atland.adapter.HotTopicsAdapter;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HotTopicsFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {
    private View view;
    private Services.CommunityService communityService;
    private HotTopicsAdapter hotTopicsAdapter;
    private SuperRecyclerView rvList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied.
        view = View.inflate(getActivity(), R.layout.activity_re_men_hua_ti, null);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        initView();
        initData();
        return view;
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.title)).setText("热门话题");
        rvList = (SuperRecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setRefreshEnabled(true);
        rvList.setLoadMoreEnabled(true);
        hotTopicsAdapter = new HotTopicsAdapter(getActivity(), new ArrayList<HotTopic>());
        rvList.setLoadingListener(this);
        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_hot_topic_top, (ViewGroup) rvList.getParent(), false);
        hotTopicsAdapter.addHeaderView(headView);
        rvList.setAdapter(hotTopicsAdapter);
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
    }

    /**
     * Index of the last page requested; onRefresh sets it to 0, onLoadMore raises it before
     * addData, and a failed addData lowers it again.
     */
    private int page = 0;

    /**
     * Fetches the current page and replaces the adapter contents with it, then stops the refresh
     * spinner; it runs on the first view build and on every refresh.
     */
    private void initData() {
        Call<List<HotTopic>> issuesList = communityService.getIssuesList(page);
        issuesList.enqueue(application.new Callback<List<HotTopic>>() {
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                List<HotTopic> list = response.body();
                hotTopicsAdapter.refreshList(list);
                rvList.completeRefresh();
            }
        });
    }

    /**
     * Fetches the page already advanced by onLoadMore; a null or empty result adds nothing, and
     * the load-more spinner is stopped either way.
     */
    private void addData() {
        Call<List<HotTopic>> issuesList = communityService.getIssuesList(page);
        issuesList.enqueue(application.new Callback<List<HotTopic>>() {
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                List<HotTopic> list = response.body();
                if (list != null && list.size() > 0) {
                    hotTopicsAdapter.addList(list);
                }
                rvList.completeLoadMore();
            }

            @Override
            public void onResponseFailure(Call<List<HotTopic>> call) {
                // The failed page is asked for again by the next pull-up.
                --page;
                rvList.completeLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        ++page;
        addData();
    }
}
