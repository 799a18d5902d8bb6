/*
 * Shows help topics from helpTopics(2, 1) in a SuperRecyclerView with pull-to-refresh, behind a
 * loading overlay whose image animates until the first non-null response hides it. Each refresh
 * repeats the request and replaces the list, while load-more ends at once. getInstance reuses one
 * static instance until that instance is destroyed.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HelpListAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Description: help topics of type 1</p>
 */
public class HelpNewFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView recyclerView;
    private HelpListAdapter helpListAdapter;
    private Services.CommunityService communityService;
    /**
     * Shared instance from getInstance; onDestroy clears it so a later call makes a new one.
     */
    private static HelpNewFragment helpNewFragment;
    private ImageView load_img;
    private RelativeLayout root_view;

    public static HelpNewFragment getInstance() {
        if (helpNewFragment == null) {
            helpNewFragment = new HelpNewFragment();
        }
        return helpNewFragment;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Only the shared instance clears the field, so destroying any other instance leaves it in
        // place.
        if(helpNewFragment == this){
            helpNewFragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable
                    ViewGroup container,
            @Nullable
                    Bundle savedInstanceState) {
        // No parent is passed, so layout parameters set in XML on the layout's root are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_help_hot, null);
        root_view = view.findViewById(R.id.root_view);
        load_img = view.findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        helpListAdapter = new HelpListAdapter(getContext(), new ArrayList<Topic>());
        recyclerView.setAdapter(helpListAdapter);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        // Must be created before initData, which sends the request through it.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);

        initData();

        return view;
    }

    private void initData() {
        communityService.helpTopics( 2,1).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                // When the body is null nothing changes: the overlay stays shown and the refresh
                // indicator is not ended.
                if (response.body() != null) {
                    helpListAdapter.refreshList(response.body());
                    recyclerView.completeRefresh();
                    root_view.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // Load-more is ended immediately; no further page is requested.
        recyclerView.completeLoadMore();
    }
}
