/*
 * Shows help topics from helpTopics(2, 2) in a SuperRecyclerView with pull-to-refresh, behind a
 * loading overlay whose image animates until the first non-null response hides it. Each refresh
 * repeats the same request and replaces the list, while load-more ends at once without fetching.
 * The view also wires a back button that finishes the activity. It registers the fragment with the
 * default EventBus and unregisters it in onDestroy.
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
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HelpListAdapter;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Description: 热门问题</p>
 */
public class HelpHotFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView recyclerView;
    private HelpListAdapter helpListAdapter;
    private Services.CommunityService communityService;
    /**
     * Holds the fragment made by the latest getInstance call.
     */
    private static HelpHotFragment hotFragment;
    private ImageView load_img;
    private RelativeLayout root_view;

    /**
     * Each call builds a new fragment and overwrites the static field, unlike the reused instance
     * in HelpNewFragment.
     */
    public static HelpHotFragment getInstance() {
        hotFragment = new HelpHotFragment();
        return hotFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        recyclerView = view.findViewById(R.id.rv);
        load_img = view.findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
        root_view = view.findViewById(R.id.root_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingListener(this);

        helpListAdapter = new HelpListAdapter(getContext(), new ArrayList<Topic>());
        recyclerView.setAdapter(helpListAdapter);
        // Must be set before initData below, which sends the request through it.
        communityService =
                Services.getRetrofit(application).create(Services.CommunityService.class);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        initData();

        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText("热门问题");
        // EventBus throws if the same subscriber registers twice, and onCreateView can run more
        // than once for one fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initData() {

        communityService.helpTopics(2, 2).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                // A null body changes nothing: the overlay stays shown and the refresh indicator
                // is not ended.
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
        // Ends the load-more indicator at once; no further page is requested.
        recyclerView.completeLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MsgBean msgBean){
    }
}
