/*
 * Shows the user's favorited posts in a refreshable list, fetched whole through getMyFavoriteTopic
 * with a fixed type argument. onCreate binds the views, builds the service and adapter, and then
 * loads the list. onResume and pull-to-refresh run the same request again, and each response
 * replaces every row. Load-more only closes its indicator.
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
import com.sysavan.atl.atland.adapter.MyCollectTopicAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 帖子收藏
 */
public class MyCollectTopicActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView mSuperRC;
    /**
     * Handed to the adapter when it is built; rows change only through the adapter's refreshList.
     */
    private ArrayList<Topic> mList = new ArrayList<Topic>();
    private MyCollectTopicAdapter mAdapter;
    private Services.CommunityService communityService;
    private RelativeLayout rl_no_data;
    /**
     * Sent as the argument of every getMyFavoriteTopic call. Nothing in this class changes it, so
     * it is always 0.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_kao_news);
        mSuperRC=  findViewById(R.id.super_rc);
        ((TextView)findViewById(R.id.title)).setText("帖子收藏");
        rl_no_data=findViewById(R.id.rl_no_data);
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is created before initData so the response callback has mAdapter to write
        // rows into.
        initAdapter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen fetches the list again and replaces the rows.
        initData();
    }

    /**
     * Sets a vertical list with refresh and load-more turned on and this activity as their
     * listener.
     */
    private void initAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        mAdapter = new MyCollectTopicAdapter(this,mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void addHeadView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.headview_news, null);
        mAdapter.addHeaderView(headerView);
    }

    private void initData(){
        communityService.getMyFavoriteTopic(type).enqueue(application.new Callback<List<Topic>>(){
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                // A null or empty body shows the no-data view and clears the current rows.
                if(response.body()!=null&&response.body().size()>0){
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                }else{
                    mAdapter.refreshList(new ArrayList<Topic>());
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
        // There is no further page to fetch, so a pull-up only stops the load-more spinner.
        mSuperRC.completeLoadMore();
    }

}
