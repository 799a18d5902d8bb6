/*
 * Shows the user's collected GaoJian items in a refreshable list, fetched whole through
 * authService with no paging. onCreate binds the views, builds the service and adapter, and then
 * loads the list. onResume and pull-to-refresh run the same request again, and each response
 * replaces every row. Load-more only closes its indicator.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyCollectTaiCiAdapter;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 稿件收藏
 */
public class MyCollectTaiCiActivity extends BaseActivity  implements SuperRecyclerView.LoadingListener{
    private SuperRecyclerView mSuperRC;
    /**
     * Handed to the adapter when it is built; rows change only through the adapter's refreshList.
     */
    private ArrayList<GaoJian> mList = new ArrayList<GaoJian>();
    private MyCollectTaiCiAdapter mAdapter;
    private Services.AuthService authService;
    private RelativeLayout rl_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_kao_news);
        mSuperRC=  findViewById(R.id.super_rc);
        ((TextView)findViewById(R.id.title)).setText("稿件收藏");
        rl_no_data=findViewById(R.id.rl_no_data);
        // This screen builds its service from AuthService, unlike the other favorite lists,
        // because getCollectGaoJian is declared there.
        authService = Services.getRetrofit(application).create(Services.AuthService.class);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initAdapter runs before initData so mAdapter exists before the response callback writes
        // rows into it.
        initAdapter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen fetches the whole list again and replaces the rows.
        initData();
    }

    private void initAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(layoutManager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        mAdapter = new MyCollectTaiCiAdapter(this,mList);
        mSuperRC.setAdapter(mAdapter);
    }

    private void initData(){
        authService.getCollectGaoJian().enqueue(application.new Callback<List<GaoJian>>(){
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                // A null or empty body shows the no-data view and clears the current rows.
                if(response.body()!=null && response.body().size()>0){
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                }else{
                    mAdapter.refreshList(new ArrayList<GaoJian>());
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                // Ends the refresh indicator in both branches.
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
        // With no paged request, a pull-up only stops the load-more spinner.
        mSuperRC.completeLoadMore();
    }
}
