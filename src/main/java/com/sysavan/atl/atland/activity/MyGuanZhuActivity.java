/*
 * Shows a refreshable list of the users followed by the account whose id arrives in the "userid"
 * extra; the "type" extra only switches the title between its third-person and first-person
 * wording. onCreate reads both extras, then initView builds the list and the service, and only
 * then does initData fetch the list. Pull-to-refresh repeats the same fetch through onRefresh.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyGuanZhuAdapter;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MyGuanZhuActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private MyGuanZhuAdapter myGuanZhuAdapter;
    private SuperRecyclerView rv;
    private Services.CommunityService communityService;
    private int type;
    private int userId;//2个用处，传进来id，另一个在访问全部关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_zhu);
        // Missing extras fall back to -1 for both fields, and a type of -1 takes the first-person
        // title.
        type = getIntent().getIntExtra("type",-1);
        userId = getIntent().getIntExtra("userid",-1);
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
        if (type == 2) {
            ((TextView) findViewById(R.id.title)).setText("他的关注");
        } else {
            ((TextView) findViewById(R.id.title)).setText("我的关注");
        }

        rv = findViewById(R.id.rv);
        // The adapter starts with an empty list that refreshList fills later; it receives this
        // activity twice, once as context and once more in a second role the adapter defines.
        myGuanZhuAdapter = new MyGuanZhuAdapter(this,this,new ArrayList<User>());
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myGuanZhuAdapter);
        // initData calls this service, so initView has to run before it, which is the order
        // onCreate uses.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);

    }

    private void initData(){
        // The first load and every refresh send the same request with userId, and the reply
        // replaces the whole list rather than being appended to it.
        communityService.getMyFollows2(userId).enqueue(Objects.requireNonNull(application).new Callback<List<User>>() {
            @Override
            public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                myGuanZhuAdapter.refreshList(response.body());
                // Ends the pull-to-refresh spinner once the new list has been swapped in.
                rv.completeRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {

    }
}
