/*
 * Shows a paged list of the user's topics, fetched with communityService.myTopics(type, page), in
 * a SuperRecyclerView that supports pull-down refresh and pull-up load more. onCreateView builds
 * the views, the adapter and the service, then calls initData for page 0. onRefresh repeats
 * initData, while onLoadMore advances page and loadMore adds that page through the adapter. While
 * the fragment is resumed it is registered on the default EventBus, and an EventTiWenBoolean with
 * isDelete set reloads page 0. getInstance hands out one shared instance held in a static field.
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
import com.sysavan.atl.atland.adapter.MyTiWenAdapter;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.eventbus.EventTiWenBoolean;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MyTiWenFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView rv;
    private MyTiWenAdapter myTiWenAdapter;
    /**
     * Shared instance returned by getInstance; it is created on the first call and reused after
     * that.
     */
    private static MyTiWenFragment myFenSiFragment;
    /**
     * Full-view loading overlay that holds load_img; the first successful page-0 response hides
     * it, and nothing here shows it again.
     */
    private RelativeLayout root_view;
    private ImageView load_img;
    /**
     * Passed unchanged as the first argument of every myTopics request.
     */
    private int type = 2;
    /**
     * Overwritten by every getInstance call, including calls that return the existing instance.
     */
    private static int userId;
    /**
     * Index of the last page asked for: initData sets it to 0, onLoadMore raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page = 0;
    private Services.CommunityService communityService;
    private RelativeLayout rl_no_data;

    public static MyTiWenFragment getInstance(int userId) {
        MyTiWenFragment.userId = userId;
        if (myFenSiFragment == null) {
            myFenSiFragment = new MyTiWenFragment();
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
        myTiWenAdapter = new MyTiWenAdapter(getContext(), getActivity(), application, new ArrayList<Topic>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myTiWenAdapter);
        // The service has to exist before initData runs, because initData uses it at once.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        initData();
        return view;
    }

    /**
     * Fetches page 0. A null or empty body shows the no-data panel and clears the current rows.
     * completeRefresh ends both the first load and a pull refresh.
     */
    private void initData() {
        page = 0;
        communityService.myTopics(type, 0)
                .enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        root_view.setVisibility(View.GONE);
                        if (response.body() != null && response.body().size() > 0) {
                            myTiWenAdapter.refreshList(response.body());
                            rl_no_data.setVisibility(View.GONE);
                        } else {
                            myTiWenAdapter.refreshList(new ArrayList<Topic>());
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                        rv.completeRefresh();
                    }
                });
    }

    private void loadMore() {
        communityService.myTopics(type, page)
                .enqueue(application.new Callback<List<Topic>>() {
                    @Override
                    public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                        // A load-more success leaves root_view and rl_no_data as they were; the
                        // body goes to the adapter's loadMore as received.
                        myTiWenAdapter.loadMore(response.body());
                        // completeLoadMore is called on both success and failure, so the footer's
                        // loading state ends either way.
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
        // page is raised here, before loadMore reads it, so the first pull-up after a refresh asks
        // for page 1; if that fails, page returns to 0 and the next pull-up asks for 1 again.
        page++;
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so delete events posted while the
        // fragment is paused are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; an event whose isDelete is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventTiWenBoolean eventBoolean) {
        if (eventBoolean.isDelete) {
            initData();
        }
    }
}
