/*
 * Shows the user's favorited hot topics in a pull-to-refresh list, with an empty-state view.
 * onCreateView builds the view, wires the adapter and listener, creates the community service,
 * then starts the first fetch. Each pull-to-refresh reruns that same fetch. A non-empty response
 * replaces the adapter's contents, and every successful response ends the refresh animation.
 * Load-more only closes its own indicator, so the list never grows past the first response.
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
import com.sysavan.atl.atland.adapter.MyCollectHotTopicAdapter;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollectHuaTiFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private View view;
    private SuperRecyclerView mSuperRC;
    /**
     * Backing list handed to the adapter when it is built; later updates go through the adapter's
     * refreshList and addList.
     */
    private ArrayList<HotTopic> mList =  new ArrayList<>();
    /**
     * Page index sent with each request; nothing shown here changes it, so every fetch asks for
     * page 0.
     */
    private int page = 0;
    /* 适配器 */
    private MyCollectHotTopicAdapter mAdapter;

    private Services.CommunityService communityService;

    private RelativeLayout rl_no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.activity_yi_kao_news, null);
        mSuperRC = (SuperRecyclerView) view.findViewById(R.id.super_rc);
        TextView title = view.findViewById(R.id.title);
        title.setText("话题收藏");
        // initAdapter must run after mSuperRC is looked up, since it configures that view; it does
        // not use the service, so creating the service afterwards is fine.
        initAdapter();
        rl_no_data = view.findViewById(R.id.rl_no_data);
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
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
        mAdapter = new MyCollectHotTopicAdapter(getActivity(), mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(view);
    }

    private void initData() {
        // The request is asynchronous; the callback runs after onCreateView returns, by which time
        // rl_no_data and mAdapter are both set.
        communityService.getMyFavoriteHotTopic(page).enqueue(application.new Callback<List<HotTopic>>() {
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Called on success whether or not data came back, so the refresh spinner stops in
                // both cases.
                mSuperRC.completeRefresh();
            }
        });

    }

    /**
     * Appends the response to the current items instead of replacing them, then ends the load-more
     * indicator; it sends the same page value as initData.
     */
    private void addData() {
        communityService.getMyFavoriteHotTopic(page).enqueue(application.new Callback<List<HotTopic>>() {
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.addList(response.body());
                }
                mSuperRC.completeLoadMore();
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
