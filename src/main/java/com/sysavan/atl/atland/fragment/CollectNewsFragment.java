/*
 * Shows the user's favorited news items in a pull-to-refresh list with an empty-state view.
 * onCreateView looks up the views, creates the community service and adapter, then starts the
 * first fetch, and pull-to-refresh reruns that fetch. A non-empty response replaces the adapter's
 * items and hides the empty view. Every successful response ends the refresh animation. Load-more
 * closes its indicator without fetching.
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

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyCollectNewsAdapter;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollectNewsFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private View view;
    private SuperRecyclerView mSuperRC;
    /**
     * Handed to the adapter when it is built; later changes arrive through refreshList.
     */
    private ArrayList<NewsBean> mList =  new ArrayList<>();

    /* 适配器 */
    private MyCollectNewsAdapter mAdapter;

    private Services.CommunityService communityService;

    private RelativeLayout rl_no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_yi_kao_news, null);
        mSuperRC = (SuperRecyclerView) view.findViewById(R.id.super_rc);
        rl_no_data = view.findViewById(R.id.rl_no_data);
        TextView title = view.findViewById(R.id.title);
        title.setText("艺考新闻收藏");
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        // Created before initData, which uses it right away.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        initAdapter();
        initData();
        return view;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);//是否需要加载更多

        mSuperRC.setLoadingListener(this);
        mAdapter = new MyCollectNewsAdapter(getActivity(), mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(view);
    }

    private void initData() {
        // No paging argument is sent, so each refresh requests the same list.
        communityService.getMyFavoriteNewsBeanList().enqueue(application.new Callback<List<NewsBean>>() {
            @Override
            public void onResponseSuccess(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Stops the spinner on every successful callback, with or without data.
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
        mSuperRC.completeLoadMore();
    }
}
