/*
 * Lists the user's favorited institutions with pull-to-refresh and an empty-state view. initView
 * wires the recycler view, adapter and institution service, and the fetch then runs from
 * onCreateView, from every onResume and from each pull-to-refresh. Because onResume follows view
 * creation, opening the screen sends two requests, and coming back to it reloads the favorites.
 * Each successful response replaces the adapter's list, and load-more only closes its own
 * indicator.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 机构收藏
 */
public class CollectInstituFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {
    private View view;
    private SuperRecyclerView recyclerView;
    private RelativeLayout rl_no_data;
    private int type;

    // data
    private MyCollectInstitutionAdapter myCollectInstitutionAdapter;

    // retrofit service
    private Services.InstitutionService institutionService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_colleges_collect, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        rl_no_data =  view.findViewById(R.id.rl_no_data);
        TextView title = view.findViewById(R.id.title);
        title.setText("机构收藏");

        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setRefreshEnabled(true);//是否需要下拉刷新
        recyclerView.setLoadMoreEnabled(true);//是否需要加载更多
        recyclerView.setLoadingListener(this);
        // Starts with an empty list; the first successful response fills it through refreshList.
        myCollectInstitutionAdapter = new MyCollectInstitutionAdapter(getActivity(), getActivity(), new ArrayList<>(), application);
        recyclerView.setAdapter(myCollectInstitutionAdapter);
        // The service must exist before initData runs, which is why initView is called first in
        // onCreateView.
        institutionService = Services.getRetrofit(application).create(Services.InstitutionService.class);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        initData();
    }


    private void initData() {
        // No page argument is sent, so each call asks for the same list.
        institutionService.getMyInstitutionFaverite()
                .enqueue(application.new Callback<List<Institution>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Institution>> call, Response<List<Institution>> response) {
                        // A null or empty body shows the empty view and clears the list shown
                        // before.
                        if (response.body() != null && response.body().size() > 0) {
                            myCollectInstitutionAdapter.refreshList(response.body());
                            rl_no_data.setVisibility(View.GONE);
                        } else {
                            myCollectInstitutionAdapter.refreshList(new ArrayList<Institution>());
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                        // Runs on every successful response, ending the refresh spinner even when
                        // the list came back empty.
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
        recyclerView.completeLoadMore();
    }
}
