/*
 * Shows the list of competitions in a recycler with refresh and load-more turned off. The list is
 * requested once during onCreate, and a successful reply replaces the adapter's contents; the back
 * button finishes the activity.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.CompetitionEntryAdapter;
import com.sysavan.atl.atland.model.CompetitionList;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 比赛报名列表
 */

public class CompetitionEntryListActivity extends BaseActivity {

    private SuperRecyclerView rvList;
    private CompetitionEntryAdapter competitionEntryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_entry_list);
        initView();
        initData();
    }

    private void initView() {
        TextView title = findViewById(R.id.title);
        title.setText("比赛报名");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitionEntryListActivity.this.finish();
            }
        });

        rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rvList.setLayoutManager(layoutManager);
        // With refresh and load-more off, a new list only appears when the activity is opened
        // again.
        rvList.setRefreshEnabled(false);
        rvList.setLoadMoreEnabled(false);
        // The adapter starts with an empty list, which the reply fills through refreshList.
        List<CompetitionList> mList = new ArrayList<>();
        competitionEntryAdapter = new CompetitionEntryAdapter(this, mList);
        rvList.setAdapter(competitionEntryAdapter);
    }

    private void initData() {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        // Only the success hook is overridden, and there is no retry, so a failed request leaves
        // the list empty.
        communityService.getCompetitionList().enqueue(Objects.requireNonNull(application).new Callback<List<CompetitionList>>() {
            @Override
            public void onResponseSuccess(Call<List<CompetitionList>> call, Response<List<CompetitionList>> response) {
                competitionEntryAdapter.refreshList(response.body());
            }
        });
    }
}
