/*
 * Shows the signed-in user's favorited hot topics in a list with pull-to-refresh and pull-up
 * paging. onCreate wires the views and the service, builds the adapter, then loads page 0.
 * onResume and onRefresh set page back to 0 and reload, so the first page replaces every row.
 * onLoadMore raises page and appends that page through addData. The page field is shared by both
 * request paths and is read when each request is built, so it must be set before initData or
 * addData runs.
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
import com.sysavan.atl.atland.adapter.MyCollectHotTopicAdapter;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 话题收藏
 */
public class MyCollectHotTopicActivity extends BaseActivity implements SuperRecyclerView.LoadingListener{

    private SuperRecyclerView mSuperRC;
    /**
     * Handed to the adapter when it is built; this class never adds to it afterwards, and rows
     * change only through the adapter's refreshList and addList.
     */
    private ArrayList<HotTopic> mList = new ArrayList<HotTopic>();
    private MyCollectHotTopicAdapter mAdapter;
    private Services.CommunityService communityService;
    private RelativeLayout rl_no_data;

    /**
     * Page number sent with each request. It starts at 0, onLoadMore raises it, addData's failure
     * path lowers it, and onResume and onRefresh reset it.
     */
    private int page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_kao_news);
        mSuperRC=  findViewById(R.id.super_rc);
        ((TextView)findViewById(R.id.title)).setText("话题收藏");
        rl_no_data=findViewById(R.id.rl_no_data);
        // Every request in this screen goes through this service, so it must exist before initData
        // is first called.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initAdapter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the reset, returning to the screen would request whatever later page was loaded
        // last and replace the whole list with it.
        page=0;
        initData();
    }

    /**
     * Sets a vertical list with both pull-to-refresh and load-more turned on, and makes this
     * activity the listener so pulls reach onRefresh and onLoadMore.
     */
    private void initAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        mAdapter = new MyCollectHotTopicAdapter(this,mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(headerView);
    }

    private void initData(){
        // A non-empty body replaces the adapter rows through refreshList and hides the no-data
        // view. A null or empty body clears the current rows and shows the no-data view.
        communityService.getMyFavoriteHotTopic(page).enqueue(application.new Callback<List<HotTopic>>(){
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                if(response.body()!=null&&response.body().size()>0){
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                }else{
                    mAdapter.refreshList(new ArrayList<HotTopic>());
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Ends the refresh indicator in both branches, so an empty result does not leave
                // the spinner running.
                mSuperRC.completeRefresh();
            }
        });
    }

    /**
     * Appends the page held in page to the current rows. A null or empty body adds nothing and
     * leaves the rows as they are. For example, after pages 0 and 1 are shown, onLoadMore sets
     * page to 2 and this asks for page 2.
     */
    private void addData(){
        communityService.getMyFavoriteHotTopic(page).enqueue(application.new Callback<List<HotTopic>>(){
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                if(response.body()!=null && response.body().size()>0){
                    mAdapter.addList(response.body());
                }
                // The load-more indicator is closed whether or not any rows were added.
                mSuperRC.completeLoadMore();
            }

            @Override
            public void onResponseFailure(Call<List<HotTopic>> call) {
                // The failed page is asked for again by the next pull-up.
                page--;
                mSuperRC.completeLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        page=0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The increment comes before addData reads page, so the request carries the new value.
        // With page 0 shown, a pull-up asks for 1; if that fails, page drops back to 0 and the
        // next pull-up asks for 1 again.
        page += 1;
        addData();
    }
}
