/*
 * Shows the user's own topics (我的帖子) in a SuperRecyclerView. initView must run before initData,
 * because the fetch uses the adapter and communityService it creates. initData runs from onCreate,
 * from onResume and on pull-to-refresh, so the first open fetches twice. Each fetch requests
 * myTieZi(0) and replaces the whole adapter list. Load-more only stops the spinner, so no further
 * pages are requested.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyTieZiAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MyTieZiActivity extends BaseActivity implements SuperRecyclerView.LoadingListener{


    private SuperRecyclerView rv_list;
    private RelativeLayout rl_no_data;
    private Services.CommunityService communityService;
    private MyTieZiAdapter myTieZiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tie_zi);
        initImageWatcher();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to this screen, so changes made elsewhere appear without a
        // manual refresh.
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的帖子");
        rv_list = (SuperRecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rv_list.setLayoutManager(manager);

        rv_list.setRefreshEnabled(true);
        rv_list.setLoadMoreEnabled(true);
        rv_list.setLoadingListener(this);
        // The adapter starts with an empty list; initData later fills it through refreshList.
        myTieZiAdapter = new MyTieZiAdapter(this, this, application, new ArrayList<Topic>(), this);

        rv_list.setAdapter(myTieZiAdapter);
        communityService = Services.getRetrofit(application)
                .create(Services.CommunityService.class);

    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Load-more is enabled, but this ends it immediately without a request.
        rv_list.completeLoadMore();
    }

    public void initData() {
        // The same request with the fixed argument 0 serves the first load, resume and refresh.
        communityService.myTieZi(0).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>(){
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                // An empty result clears the adapter's list and shows the no-data view.
                if(response.body().size()>0){
                    myTieZiAdapter.refreshList(response.body());
                    rv_list.completeRefresh();
                    rl_no_data.setVisibility(View.GONE);
                }else {
                    myTieZiAdapter.refreshList(response.body());
                    rv_list.completeRefresh();
                    rl_no_data.setVisibility(View.VISIBLE);
                }

            }
        });
    }

}
