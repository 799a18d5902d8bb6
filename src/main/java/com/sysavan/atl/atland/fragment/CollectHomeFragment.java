/*
 * Shows the colleges returned by getMyFavoriteCollege in a refreshable SuperRecyclerView, using
 * the activity_colleges_collect layout with its top bar hidden. initView sets up the list, adapter
 * and collegeService, and initData then requests the colleges and replaces the adapter contents.
 * The request runs from onCreateView, from every onResume and on pull-down, so on first display
 * both onCreateView and onResume send it. Pull-up fetches nothing.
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
import com.sysavan.atl.atland.adapter.CollegesCollectAdapter;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollectHomeFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private Services.CollegeService collegeService;

    private CollegesCollectAdapter collegesCollectAdapter;
    private int type;

    private SuperRecyclerView recyclerView;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's XML layout params are not applied.
        view = View.inflate(getActivity(), R.layout.activity_colleges_collect, null);
        initView();
        initData();
        return view;
    }

    private RelativeLayout rl_no_data;

    /**
     * Must run before initData, which uses recyclerView, collegesCollectAdapter, rl_no_data and
     * collegeService, all set here.
     */
    private void initView() {

        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.title)).setText("院校收藏");

        recyclerView = (SuperRecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        // The adapter starts empty; each successful initData replaces its whole contents.
        collegesCollectAdapter = new CollegesCollectAdapter(getActivity(), getActivity(), new ArrayList<College>(), application);
        recyclerView.setAdapter(collegesCollectAdapter);

        collegeService = Services.getRetrofit(application).create(Services.CollegeService.class);
    }


    /**
     * Reloads on every resume, so the list reflects changes made to favorites on other screens
     * when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        collegeService.getMyFavoriteCollege().enqueue(application.new Callback<List<College>>() {
            @Override
            public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                // A null or empty body shows the no-data view and clears the rows shown before.
                if (response.body() != null && response.body().size() > 0) {
                    collegesCollectAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                }else {
                    collegesCollectAdapter.refreshList(new ArrayList<College>());
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                recyclerView.completeRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * There is no paging here, so pull-up only closes the spinner.
     */
    @Override
    public void onLoadMore() {
        recyclerView.completeLoadMore();
    }
}
