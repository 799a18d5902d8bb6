/*
 * Lists help topics in a pull-to-refresh recycler view. initView must run before initData because
 * it creates the service and the adapter that initData's callback uses. Each refresh fetches the
 * topic list again with the same fixed arguments and replaces the adapter's contents, while
 * load-more ends its indicator right away without fetching.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HelpAnswerAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class HelpAnswerActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private SuperRecyclerView recyclerView;
    private HelpAnswerAdapter helpAnswerAdapter;
    private Services.CommunityService communityService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_answer);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("我要解答");
        recyclerView=(SuperRecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        // Starts with an empty list so the view can be attached before any response arrives.
        helpAnswerAdapter=new HelpAnswerAdapter(this,new ArrayList<Topic>());
        communityService=Services.getRetrofit(application).create(Services.CommunityService.class);
        recyclerView.setAdapter(helpAnswerAdapter);
    }

    private void initData(){
        // The same arguments are sent every time, so a refresh replaces the list rather than
        // appending to it.
        communityService.helpTopics(2,4).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                // When the body is null, neither the list nor the refresh indicator is updated.
                if (response.body()!=null){
                    helpAnswerAdapter.refreshList(response.body());
                    recyclerView.completeRefresh();


                }
            }
        });
    }


    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Only closes the load-more indicator; no further data is requested.
        recyclerView.completeLoadMore();
    }
}
