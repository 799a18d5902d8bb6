/*
 * Shows an institution's teacher benefits in a two-column grid with pull to refresh, for the int
 * extra "Id". initData requests the list with the id and 0 and, on success, hands the body to the
 * adapter's refreshList. onRefresh reruns initData. Load more is enabled on the view, but
 * onLoadMore only ends the loading state and requests nothing.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.TeacherWealAdapter;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 机构教师福利界面
 */

public class TeacherWealActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private int id;
    private Services.InstitutionService institutionService;
    private SuperRecyclerView recyclerView;
    private TeacherWealAdapter teacherWealAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_weal);
        // Defaults to -1 when no "Id" extra is given, and the value is sent to the service
        // unchanged.
        id = getIntent().getIntExtra("Id", -1);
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
        ((TextView) findViewById(R.id.title)).setText("教师福利");
        recyclerView = (SuperRecyclerView) findViewById(R.id.rv);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        teacherWealAdapter = new TeacherWealAdapter(this, new ArrayList<Institution.TeacherBoonsBean>());
        recyclerView.setAdapter(teacherWealAdapter);
        institutionService = application.getService(Services.InstitutionService.class);
    }

    private void initData() {
        institutionService.getInstitutionTeacherBoon(id,0).enqueue(Objects.requireNonNull(application).new Callback<List<Institution.TeacherBoonsBean>>() {
            @Override
            public void onResponseSuccess(Call<List<Institution.TeacherBoonsBean>> call, Response<List<Institution.TeacherBoonsBean>> response) {
                // Both the adapter update and completeRefresh happen only in onResponseSuccess.
                teacherWealAdapter.refreshList(response.body());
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
        // Ends the load-more indicator at once, with no request, so the grid holds only the items
        // from the last refresh.
        recyclerView.completeLoadMore();
    }
}
