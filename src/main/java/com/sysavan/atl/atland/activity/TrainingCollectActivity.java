/*
 * Shows the institution favorites list in a SuperRecyclerView with pull-to-refresh and load-more
 * enabled, backed by a CollegesCollectAdapter that starts with an empty list. initData is the one
 * reload entry point, reached from onCreate, from every onResume and from each pull-to-refresh,
 * and the CollegeService it can use is built once in initView.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.CollegesCollectAdapter;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;

public class TrainingCollectActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView recyclerView;
    private CollegesCollectAdapter collegesCollectAdapter;
    private Services.CollegeService collegeService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_collect);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("收藏(机构)");

        recyclerView = (SuperRecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // The activity itself receives onRefresh and onLoadMore, so both gestures route back into
        // this class.
        recyclerView.setLoadingListener(this);

        collegesCollectAdapter = new CollegesCollectAdapter(this, this, new ArrayList<>(),application);
        recyclerView.setAdapter(collegesCollectAdapter);

        // Created in initView so the service already exists when initData first runs from
        // onCreate.
        collegeService = Services.getRetrofit(application).create(Services.CollegeService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more state at once so the footer does not stay in loading; no further page
        // is requested.
        recyclerView.completeLoadMore();
    }
}
