/*
 * Shows a paged list of the user's posts, fetched with communityService.myTieZi(page), in a
 * SuperRecyclerView with pull-down refresh and pull-up load more. Every page received is collected
 * in the topics field, and each response hands a fresh copy of that whole list to the adapter's
 * refreshList, so page 0 and later pages take the same display path. onRefresh, and an
 * EventBoolean with isDelete set that arrives while the fragment is resumed, both restart from
 * page 0 through initData. getInstance returns one shared instance kept in a static field, and the
 * host activity must be a MyFaBuActivity.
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
import com.sysavan.atl.atland.activity.MyFaBuActivity;
import com.sysavan.atl.atland.adapter.MyTieZiAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.eventbus.EventBoolean;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MyTieZiFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView rv;
    private MyTieZiAdapter myTieZiAdapter;
    /**
     * Shared instance returned by getInstance; the userId argument replaces the static value even
     * when this instance already exists.
     */
    private static MyTieZiFragment myFenSiFragment;
    private RelativeLayout root_view;
    private ImageView load_img;
    private static int userId;
    private static int type;
    /**
     * Index of the last page asked for; loadMore raises it itself and lowers it again on failure.
     */
    private int page = 0;
    private Services.CommunityService communityService;
    private RelativeLayout rl_no_data;
    /**
     * Every row currently shown, in page order; initData empties it and each load-more success
     * appends to it.
     */
    private List<Topic> topics = new ArrayList<Topic>();

    public static MyTieZiFragment getInstance(int userId) {
        MyTieZiFragment.userId = userId;
        if (myFenSiFragment == null) {
            myFenSiFragment = new MyTieZiFragment();
        }
        return myFenSiFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_guan_zhu, null);
        load_img = (ImageView) view.findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        rv = (SuperRecyclerView) view.findViewById(R.id.rv);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        // The cast requires the host activity to be a MyFaBuActivity; any other host throws
        // ClassCastException when the view is created.
        myTieZiAdapter = new MyTieZiAdapter(getContext(), getActivity(), application, new ArrayList<Topic>(), (MyFaBuActivity) getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myTieZiAdapter);
        // The service is created before initData, which uses it straight away.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        initData();
        return view;
    }

    /**
     * Fetches page 0 and expects a non-null body. An empty list shows the no-data panel and clears
     * the current rows.
     */
    private void initData() {
        page = 0;
        communityService.myTieZi(0)
                .enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        root_view.setVisibility(View.GONE);
                        // Clearing first makes a refresh replace the collected pages instead of
                        // adding page 0 to them.
                        topics.clear();
                        topics.addAll(response.body());
                        // A copy is passed, so the adapter never holds the topics list that later
                        // pages are added to.
                        myTieZiAdapter.refreshList(new ArrayList<Topic>(topics));
                        if (response.body().size() > 0) {
                            rl_no_data.setVisibility(View.GONE);
                        } else {
                            rl_no_data.setVisibility(View.VISIBLE);
                        }

                        rv.completeRefresh();
                    }
                });
    }

    private void loadMore() {
        // Raising page inside loadMore means that after a refresh the first pull-up asks for page
        // 1; a failure sets it back to 0, so page 1 is asked for again next time.
        page++;
        communityService.myTieZi(page)
                .enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        // The page response is appended to the shown rows, and the whole list goes
                        // through refreshList, the same call initData uses for page 0.
                        topics.addAll(response.body());
                        myTieZiAdapter.refreshList(new ArrayList<Topic>(topics));
                        rv.completeLoadMore();
                    }

                    @Override
                    public void onResponseFailure(Call<List<Topic>> call) {
                        // The failed page is asked for again by the next pull-up.
                        page--;
                        rv.completeLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // page is advanced by loadMore itself, not here.
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause; EventBoolean posts made while the fragment
        // is paused are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread; only an isDelete of true reloads page 0, which also drops every
     * later page already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventBoolean eventBoolean) {
        if (eventBoolean.isDelete) {
            initData();
        }
    }
}
