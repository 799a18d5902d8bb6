/*
 * Base for list screens. onCreate inflates a shared layout, then initView sets up a vertical list
 * with pull-to-refresh on and load-more off. After that it asks the subclass for its adapter and
 * first data load. A subclass must assign mAdapter in initAdapter, because onCreate attaches it to
 * the list straight afterwards. A pull-to-refresh calls initData again.
 */
package com.sysavan.atl.atland.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.BaseSuperAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecylerViewActivity<T> extends BaseActivity implements SuperRecyclerView.LoadingListener {
    public SuperRecyclerView mSuperRC;
    /**
     * Shared backing list that subclasses may fill; it starts empty.
     */
    public List<T> mList = new ArrayList<>();
    public BaseSuperAdapter mAdapter;
    public TextView mTitleView;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recyler_view);
        mTitleView = (TextView) findViewById(R.id.title);
        mSuperRC = (SuperRecyclerView) findViewById(R.id.super_rc);
        initView();
        initAdapter();
        // Runs after initAdapter and before initData, so the adapter exists when the first data
        // arrives.
        mSuperRC.setAdapter(mAdapter);
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        // Load-more is off here, so onLoadMore and loadMore only fire if a subclass turns it back
        // on.
        mSuperRC.setLoadMoreEnabled(false);
        mSuperRC.setLoadingListener(this);
    }

    public abstract void initAdapter();

    public abstract void initData();

    @Override
    public void onRefresh() {
        // Refresh reloads through the same initData path as the first load.
        initData();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    public abstract void loadMore();
}
