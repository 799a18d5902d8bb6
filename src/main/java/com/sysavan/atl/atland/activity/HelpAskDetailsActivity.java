/*
 * Shows a question-detail screen whose list is the head_ask_details header followed by four empty
 * placeholder strings. Pulling down rebuilds the same four placeholders and ends the refresh
 * indicator. Pulling up only ends the load-more indicator, so no further rows are added.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HelpAskDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelpAskDetailsActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView recyclerView;
    private HelpAskDetailAdapter helpAskDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_ask_details);

        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("问题详情");

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        helpAskDetailAdapter = new HelpAskDetailAdapter(this, new ArrayList<String>());
        // Inflated against the list's parent for layout parameters but not attached, since the
        // adapter places it as a header.
        View view = getLayoutInflater().inflate(R.layout.head_ask_details, (ViewGroup) recyclerView.getParent(), false);
        helpAskDetailAdapter.addHeaderView(view);
        recyclerView.setAdapter(helpAskDetailAdapter);

    }

    /**
     * Rows are four empty strings; onRefresh runs this again.
     */
    private void initData() {
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        helpAskDetailAdapter.refreshList(list);
        recyclerView.completeRefresh();
    }


    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        recyclerView.completeLoadMore();
    }
}
