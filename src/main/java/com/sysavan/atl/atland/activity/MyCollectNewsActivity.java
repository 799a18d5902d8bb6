/*
 * Shows the user's favorited news items in a refreshable list, fetched as one whole list with no
 * paging. onCreate binds the views, builds the service and adapter, and then loads the list.
 * onResume and pull-to-refresh run the same request again, and each response replaces every row.
 * Load-more only closes its indicator because the request takes no page argument.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 新闻收藏
 */
public class MyCollectNewsActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private SuperRecyclerView mSuperRC;
    /**
     * Handed to the adapter when it is built; rows change only through the adapter's refreshList.
     */
    private ArrayList<NewsBean> mList = new ArrayList<NewsBean>();
    private MyCollectNewsAdapter mAdapter;
    private Services.CommunityService communityService;
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_kao_news);
        mSuperRC=  findViewById(R.id.super_rc);
        rl_no_data = findViewById(R.id.rl_no_data);
        ((TextView)findViewById(R.id.title)).setText("艺考新闻收藏");
        // The favorite-news request goes through this service, so it is built before initAdapter
        // and initData run.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter must exist before initData's response arrives, because the callback writes
        // rows into mAdapter.
        initAdapter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen fetches the list again, so favorites changed elsewhere show up
        // here.
        initData();
    }

    /**
     * Sets a vertical list with refresh and load-more turned on and this activity as their
     * listener, then attaches an adapter backed by mList.
     */
    private void initAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        mAdapter = new MyCollectNewsAdapter(this,mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(headerView);
    }

    private void initData(){
        communityService.getMyFavoriteNewsBeanList().enqueue(application.new Callback<List<NewsBean>>(){
            @Override
            public void onResponseSuccess(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {
                // A null or empty body shows the no-data view and clears the current rows.
                if(response.body()!=null && response.body().size()>0){
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                }else{
                    mAdapter.refreshList(new ArrayList<NewsBean>());
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Ends the refresh indicator whether rows were found or not.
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
        // The request has no page parameter, so a pull-up fetches nothing and only stops the
        // load-more spinner.
        mSuperRC.completeLoadMore();
    }
}
