/*
 * Shows a paged, pull-to-refresh list of topics under a fixed header view. The page field is the
 * only paging state: refresh and onResume reset it to 0 and replace the list, while load-more
 * increments it and appends. A failed load-more steps it back, so the same page is asked for
 * again. A successful refresh or load-more ends the list's indicator through completeRefresh or
 * completeLoadMore.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HotTopicsAdapter;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HotTopicsActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView rvList;

    /**
     * Zero-based index of the last page asked for.
     */
    private int page = 0;
    private HotTopicsAdapter hotTopicsAdapter;
    private Services.CommunityService communityService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_re_men_hua_ti);
        initView();
        initData();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return to the screen. It replaces the list with
        // the first page.
        page = 0;
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("热门话题");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvList = (SuperRecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setRefreshEnabled(true);
        rvList.setLoadMoreEnabled(true);
        // The adapter starts empty and is filled by initData.
        hotTopicsAdapter = new HotTopicsAdapter(this, new ArrayList<>());
        rvList.setLoadingListener(this);

        // Inflated with the list's parent for layout parameters but not attached, because the
        // adapter places it as the header.
        View headView = this.getLayoutInflater().inflate(R.layout.item_hot_topic_top, (ViewGroup) rvList.getParent(), false);

        hotTopicsAdapter.addHeaderView(headView);
        rvList.setAdapter(hotTopicsAdapter);

        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
    }

    /**
     * Replaces the adapter contents with page 0 and ends the refresh indicator.
     */
    private void initData() {

        communityService.getIssuesList(page)
                .enqueue(application.new Callback<List<HotTopic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {

                        List<HotTopic> list = response.body();
                        hotTopicsAdapter.refreshList(list);
                        rvList.completeRefresh();
                    }


                });
    }

    /**
     * Appends the page held in page. A null or empty page adds nothing but still ends the
     * load-more indicator.
     */
    private void addData() {

        communityService.getIssuesList(page)
                .enqueue(application.new Callback<List<HotTopic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {

                        List<HotTopic> list = response.body();
                        if (list != null && list.size() > 0) {
                            hotTopicsAdapter.addList(list);
                        }
                        rvList.completeLoadMore();
                    }

                    @Override
                    public void onResponseFailure(Call<List<HotTopic>> call) {
                        // The failed page is asked for again by the next pull-up.
                        page--;
                        rvList.completeLoadMore();
                    }

                });
    }

    @Override
    public void onRefresh() {
        // Example: after pages 0 and 1 are loaded, a refresh sets page to 0 and shows only page 0
        // again.
        page = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. If the request fails, onResponseFailure undoes the
        // increment. Example: from page 1, a pull-up asks for 2, and on failure page goes back to
        // 1.
        page++;
        addData();
    }


}
