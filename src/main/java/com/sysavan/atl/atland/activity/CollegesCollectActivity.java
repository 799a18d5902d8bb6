/*
 * Lists the colleges the user has marked as favorites. onCreate builds the list and fetches it.
 * onResume fetches it again, so coming back from another screen reloads the favorites, and
 * pull-to-refresh runs the same request. An empty or missing result clears the rows and shows a
 * no-data panel. Load-more is enabled but only stops its indicator, because all favorites arrive
 * in one call.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.CollegesCollectAdapter;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollegesCollectActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private SuperRecyclerView recyclerView;
    private CollegesCollectAdapter collegesCollectAdapter;
    private Services.CollegeService collegeService;
    private RelativeLayout rl_no_data;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleges_collect);
        initView();
        // onResume also runs right after onCreate, so on first launch initData is called twice.
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ((TextView) findViewById(R.id.title)).setText("院校收藏");
        recyclerView = (SuperRecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        collegesCollectAdapter = new CollegesCollectAdapter(this, this, new ArrayList<College>(),  application);
        recyclerView.setAdapter(collegesCollectAdapter);
        collegeService = Services.getRetrofit(application).create(Services.CollegeService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        collegeService.getMyFavoriteCollege().enqueue(application.new Callback<List<College>>() {
            @Override
            public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                // A null or empty body shows the no-data panel and clears the previous rows from the
                // adapter.
                if (response.body() != null && response.body().size() > 0) {
                    // A non-empty result replaces the rows and hides the no-data panel.
                    collegesCollectAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    collegesCollectAdapter.refreshList(new ArrayList<College>());
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh spinner in both branches.
                recyclerView.completeRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so the load-more indicator is ended straight away.
        recyclerView.completeLoadMore();
    }
}
