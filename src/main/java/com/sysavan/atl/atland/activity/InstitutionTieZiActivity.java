/*
 * Shows an institution's threads in a paged list with pull-to-refresh and load-more. The
 * institution id comes from the intent extra "Id"; when it is missing (-1), no request is made.
 * page tracks the current page: refresh resets it to 0 and replaces the adapter contents, and
 * load-more increments it and appends. A failed load-more steps page back so that the next pull-up
 * requests the same page again.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.TieZiAdapter;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class InstitutionTieZiActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private SuperRecyclerView recyclerView;
    private Services.InstitutionService institutionService;
    private List<Institution.InstitutionThreadsBean> institutionThreadsBeanList;
    private int id;
    private int page = 0;
    private TieZiAdapter tieZiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tie_zi);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Unchecked cast of the serializable extra; it is null when the extra is absent.
        institutionThreadsBeanList = (List<Institution.InstitutionThreadsBean>) getIntent().getSerializableExtra("List");
        id = getIntent().getIntExtra("Id", -1);
        ((TextView) findViewById(R.id.title)).setText("帖子");
        recyclerView = (SuperRecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        // The adapter starts empty; the first request fills it through refreshList.
        tieZiAdapter = new TieZiAdapter(this, new ArrayList<Institution.InstitutionThreadsBean>());
        recyclerView.setAdapter(tieZiAdapter);
        institutionService = application.getService(Services.InstitutionService.class);
    }

    private void initData() {
        // Without an id, no request is sent and the refresh indicator is not completed here.
        if (id != -1) {
            institutionService.getInstitutionThreadList(id, page).enqueue(Objects.requireNonNull(application).new Callback<List<Institution.InstitutionThreadsBean>>() {
                @Override
                public void onResponseSuccess(Call<List<Institution.InstitutionThreadsBean>> call, Response<List<Institution.InstitutionThreadsBean>> response) {
                    if (response.body() != null) {
                        // refreshList replaces the current list. completeRefresh runs even for a
                        // null body, so the spinner stops either way.
                        tieZiAdapter.refreshList(response.body());
                    }
                    recyclerView.completeRefresh();
                }
            });
        }
    }

    private void addData() {
        if (id != -1) {
            institutionService.getInstitutionThreadList(id, page).enqueue(Objects.requireNonNull(application).new Callback<List<Institution.InstitutionThreadsBean>>() {
                @Override
                public void onResponseSuccess(Call<List<Institution.InstitutionThreadsBean>> call, Response<List<Institution.InstitutionThreadsBean>> response) {
                    if (response.body() != null) {
                        // Appends the new page. completeLoadMore runs whether or not the body is
                        // null.
                        tieZiAdapter.addMoreList(response.body());
                    }
                    recyclerView.completeLoadMore();
                }

                @Override
                public void onResponseFailure(Call<List<Institution.InstitutionThreadsBean>> call) {
                    // The failed page is asked for again by the next pull-up.
                    page--;
                    recyclerView.completeLoadMore();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Page 0 is the first page; onCreate's initial load also uses it.
        page = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after a refresh the first pull-up asks for page 1.
        page++;
        addData();
    }
}
