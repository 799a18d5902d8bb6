/*
 * Shows the user's favorited institutions in a refreshable list, fetched as one whole list with no
 * paging. initView wires the back button, title, list, adapter and service, and only then does
 * onCreate call initData. onResume and pull-to-refresh fetch the full list again and replace the
 * rows. Load-more has no further data to fetch and only closes its indicator.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyCollectInstitutionAdapter;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectInstitutionActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView recyclerView;
    private int type;
    private RelativeLayout rl_no_data;
    private Services.InstitutionService institutionService;
    private MyCollectInstitutionAdapter myCollectInstitutionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleges_collect);
        // initView has to run first because initData uses institutionService and the adapter, and
        // both are created there.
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
        rl_no_data = findViewById(R.id.rl_no_data);
        ((TextView)findViewById(R.id.title)).setText("机构收藏");
        recyclerView = (SuperRecyclerView) findViewById(R.id.rv);
        // Pull-to-refresh calls onRefresh and pull-up calls onLoadMore on this activity, since it
        // is registered as the loading listener.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        // The adapter starts with an empty list; rows arrive only through refreshList once the
        // request returns.
        myCollectInstitutionAdapter = new MyCollectInstitutionAdapter(this, this, new ArrayList<Institution>(), application);
        recyclerView.setAdapter(myCollectInstitutionAdapter);
        institutionService = Services.getRetrofit(application).create(Services.InstitutionService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen requests the whole list again and replaces the rows with the
        // server's current favorites.
        initData();
    }

    private void initData(){
        institutionService
                .getMyInstitutionFaverite()
                .enqueue(application.new Callback<List<Institution>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Institution>> call, Response<List<Institution>> response) {
                        // A null or empty body shows the no-data view and clears the rows shown before.
                        if(response.body()!=null && response.body().size()>0){
                            myCollectInstitutionAdapter.refreshList(response.body());
                            rl_no_data.setVisibility(View.GONE);
                        }else{
                            myCollectInstitutionAdapter.refreshList(new ArrayList<Institution>());
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                        // Ends the refresh indicator in both branches, including the empty case.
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
        // There is nothing more to load, so the indicator is closed at once and the load-more
        // spinner does not stay open.
        recyclerView.completeLoadMore();
    }

}
