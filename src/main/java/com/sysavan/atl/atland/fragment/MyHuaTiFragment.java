/*
 * Shows a paged list of topics from getMyIssues in a SuperRecyclerView, using MyHuaTiAdapter with
 * the avatar stored in the Account preferences. Pull-down calls initData, which resets page to 0
 * and replaces the rows; pull-up increments page and appends the result, and a failed pull-up
 * steps page back. While the fragment is resumed it listens on EventBus and reloads from page 0
 * when a deletion event arrives.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.sysavan.atl.atland.adapter.MyHuaTiAdapter;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.model.eventbus.EventHuaTiBoolean;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的话题
 */

public class MyHuaTiFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private static int type;
    /**
     * One instance is shared by every caller of getInstance.
     */
    private static MyHuaTiFragment myFenSiFragment;
    private SuperRecyclerView rv;
    /**
     * Static, so each getInstance call overwrites the value for all callers.
     */
    private static int userId;
    private MyHuaTiAdapter myHuaTiAdapter;
    /**
     * Page most recently requested; initData sets it to 0, and each pull-up moves it on by one
     * before its request.
     */
    private int page = 0;
    private RelativeLayout rl_no_data;
    private String avatar;
    private ImageView load_img;
    private RelativeLayout root_view;
    private Services.SocialService socialService;


    /**
     * The instance is created on the first call and returned by every later call, while the id is
     * stored in the static userId each time.
     */
    public static MyHuaTiFragment getInstance(int id) {
        userId = id;
        if (myFenSiFragment == null) {
            myFenSiFragment = new MyHuaTiFragment();
        }
        return myFenSiFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_guan_zhu, null);
        load_img = (ImageView) view.findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        rv = (SuperRecyclerView) view.findViewById(R.id.rv);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        // The stored avatar is handed to the adapter before any rows arrive.
        avatar = sharedPreferences.getString("avatar", "");
        myHuaTiAdapter = new MyHuaTiAdapter(getContext(), getActivity(), application, new ArrayList<HotTopic>());
        myHuaTiAdapter.setavatar(avatar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myHuaTiAdapter);

        //retrofit服务获得
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Resetting to 0 before the request means the next pull-up asks for page 1, even if
        // earlier pull-ups had gone further.
        page = 0;
        socialService.getMyIssues(page).enqueue(application.new Callback<List<HotTopic>>() {
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                // The first successful response hides root_view; nothing in this class shows it
                // again.
                root_view.setVisibility(View.GONE);
                // A null or empty first page clears the adapter's current rows and shows
                // the no-data view.
                if (response.body() != null && response.body().size() > 0) {
                    myHuaTiAdapter.refreshList(response.body());
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    myHuaTiAdapter.refreshList(new ArrayList<HotTopic>());
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                rv.completeRefresh();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Asks for whatever page onLoadMore has just set.
        socialService.getMyIssues(page).enqueue(application.new Callback<List<HotTopic>>() {
            @Override
            public void onResponseSuccess(Call<List<HotTopic>> call, Response<List<HotTopic>> response) {
                // A null body adds nothing but still ends the load-more indicator. page is not
                // rolled back for it.
                if (response.body() != null) {
                    myHuaTiAdapter.loadMore(response.body());
                }
                rv.completeLoadMore();
            }

            @Override
            public void onResponseFailure(Call<List<HotTopic>> call) {
                // The failed page is asked for again by the next pull-up.
                page--;
                rv.completeLoadMore();
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Incremented before loadMore so that the request asks for the page after the last one.
        page++;
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onResume and onPause so the fragment is registered once and
        // only while resumed; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 话题删除后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventHuaTiBoolean eventBoolean) {
        // Only events with isDelete set reload the list from page 0; any other event is ignored.
        if (eventBoolean.isDelete) {
            initData();
        }
    }
}
