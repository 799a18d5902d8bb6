/*
 * Shows the user's favorited posts in a pull-to-refresh list with an empty-state view.
 * onCreateView hides the top bar, sets the title, creates the community service and adapter, then
 * starts the first fetch. Pull-to-refresh reruns that fetch with the same type value. A non-empty
 * response replaces the adapter's items, every successful response ends the refresh animation, and
 * load-more closes its indicator without fetching.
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
import com.sysavan.atl.atland.adapter.MyCollectTopicAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollectTopicFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private View view;
    private SuperRecyclerView mSuperRC;
    /**
     * Handed to the adapter when it is built; later changes arrive through refreshList.
     */
    private ArrayList<Topic> mList =  new ArrayList<>();
    /**
     * Passed to getMyFavoriteTopic on each request; it stays 0 in the shown code, so every fetch
     * sends the same value.
     */
    private int type = 0;
    /* 适配器 */
    private MyCollectTopicAdapter mAdapter;

    private Services.CommunityService communityService;

    private RelativeLayout rl_no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.activity_yi_kao_news, null);
        mSuperRC = (SuperRecyclerView) view.findViewById(R.id.super_rc);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.title);
        title.setText("帖子收藏");
        rl_no_data = view.findViewById(R.id.rl_no_data);
        // Created before initData, which needs it immediately.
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
        mAdapter = new MyCollectTopicAdapter(getActivity(), mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(view);
    }

    private void initData() {
        // The callback runs after onCreateView returns, by which time mAdapter and rl_no_data are
        // set.
        communityService.getMyFavoriteTopic(type).enqueue(application.new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    // For a null or empty body only the empty view is shown; items from an earlier
                    // response stay in the adapter.
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Called on every successful response so the refresh spinner stops even when
                // nothing came back.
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
        // Ends the load-more state at once without a request, so the footer spinner does not stay
        // visible.
        mSuperRC.completeLoadMore();
    }
}
