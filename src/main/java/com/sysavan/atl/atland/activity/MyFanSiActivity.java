/*
 * Shows one user's list of other users in a pull-to-refresh list: with type 2 from the launching
 * intent it shows the people that user follows, and with any other type it shows that user's fans.
 * onCreate reads the extras, initView sets the title and builds the list and service, and initData
 * sends the request whose response fills the adapter.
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

public class MyFanSiActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private Services.CommunityService communityService;
    private SuperRecyclerView rv;
    private int type;
    private int userId;
    private MyGuanZhuAdapter myGuanZhuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fan_si);
        // When either extra is missing it defaults to -1. For type, -1 selects the fans title and
        // request.
        type = getIntent().getIntExtra("type", -1);
        userId = getIntent().getIntExtra("userid", -1);

        // initView must run before initData, because initData uses communityService and
        // myGuanZhuAdapter, and both are created in initView.
        initView();
        initData();
    }

    private void initView() {
        //后退
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (type == 2)
            ((TextView) findViewById(R.id.title)).setText("他的关注");
        else ((TextView) findViewById(R.id.title)).setText("我的粉丝");


        rv = (SuperRecyclerView) findViewById(R.id.rv);
        // The adapter starts with an empty list and is filled only when refreshList receives the
        // response body.
        myGuanZhuAdapter = new MyGuanZhuAdapter(this, this, new ArrayList<User>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myGuanZhuAdapter);
        // The service is created once here, and every later refresh reuses it through initData.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
    }

    private void initData() {

        // The whole list arrives in one request and refreshList replaces the adapter's contents,
        // so pull-to-refresh reloads rather than appends.
        // Type 2 lists the followees, as its title says; any other type lists the fans.
        (type == 2 ? communityService.getMyFollows2(userId) : communityService.getMyFans2(userId)).enqueue(Objects.requireNonNull(application).new Callback<List<User>>() {
            @Override
            public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                myGuanZhuAdapter.refreshList(response.body());
                // This stops the refresh indicator, and only the success callback reaches this
                // call.
                rv.completeRefresh();
            }
        });


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resends the same request with the same type and userid.
        initData();
    }

    @Override
    public void onLoadMore() {

    }

}
