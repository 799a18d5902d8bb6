/*
 * Lists news items in a SuperRecyclerView with pull-to-refresh. Each fetch through
 * CommunityService hands the response body to the adapter's refreshList and ends the refresh
 * spinner. A fetch runs in onCreate, on every onResume and on each pull. Load-more is enabled, but
 * onLoadMore only stops its indicator, so no further pages are requested.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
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

public class YiKaoNewsActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private YiKaoNewsAdapter mAdapter;
    private ArrayList<NewsBean> mList;
    private SuperRecyclerView mSuperRC;

    /**
     * The list exists before initAdapter hands it to the adapter.
     */
    public YiKaoNewsActivity() {
        mList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_kao_news);
        mSuperRC = (SuperRecyclerView) findViewById(R.id.super_rc);
        ((TextView) findViewById(R.id.title)).setText("艺考新闻");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter must be set up before initData, because the response callback calls
        // mAdapter.refreshList.
        initAdapter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        mAdapter = new YiKaoNewsAdapter(this, mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(headView);
    }

    private void initData() {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getNewsBeanList().enqueue(application.new Callback<List<NewsBean>>() {
            @Override
            public void onResponseSuccess(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {
                mAdapter.refreshList(response.body());
                // Called after every successful response, including loads that no pull started.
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
        // Ends the load-more indicator at once without fetching anything.
        mSuperRC.completeLoadMore();
    }
}
