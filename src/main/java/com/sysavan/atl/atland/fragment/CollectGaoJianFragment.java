/*
 * Shows the user's collected GaoJian items in a refreshable list, using the activity_yi_kao_news
 * layout with its top bar hidden and the title replaced. onCreateView creates authService before
 * initAdapter and initData, because the request needs it. Each load calls getCollectGaoJian and
 * replaces the adapter contents when the result is non-empty.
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
import com.sysavan.atl.atland.adapter.MyCollectTaiCiAdapter;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollectGaoJianFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView mSuperRC;
    private View view;
    private Services.AuthService authService;
    private MyCollectTaiCiAdapter mAdapter;
    private ArrayList<GaoJian> mList = new ArrayList<>();
    private RelativeLayout rl_no_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's XML layout params are not applied.
        view = View.inflate(getActivity(),R.layout.activity_yi_kao_news,null);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        mSuperRC = (SuperRecyclerView) view.findViewById(R.id.super_rc);
        ((TextView)view.findViewById(R.id.title)).setText("稿件收藏");
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        // Must be assigned before initData below, which sends its request through this service.
        authService = Services.getRetrofit(application).create(Services.AuthService.class);
        initAdapter();
        initData();

        return view;
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRC.setLayoutManager(manager);
        mSuperRC.setRefreshEnabled(true);
        mSuperRC.setLoadMoreEnabled(true);
        mSuperRC.setLoadingListener(this);
        mAdapter = new MyCollectTaiCiAdapter(getActivity(), mList);
        mSuperRC.setAdapter(mAdapter);
    }


    private void initData() {
        authService.getCollectGaoJian().enqueue(application.new Callback<List<GaoJian>>() {
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                // A null or empty result leaves in the adapter the rows it already holds and only
                // shows rl_no_data. The refresh spinner is closed in both cases.
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                mSuperRC.completeRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The whole list comes from one request, so pull-up only closes the spinner.
     */
    @Override
    public void onLoadMore() {
        mSuperRC.completeLoadMore();
    }
}
