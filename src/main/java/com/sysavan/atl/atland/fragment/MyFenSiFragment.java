/*
 * Loads the follower list of the user whose id arrives in the fragment arguments and shows it in a
 * SuperRecyclerView through MyGuanZhuAdapter. onCreateView reads that id and the signed-in account
 * id, picks the empty-state image by comparing them, then sends one request. Refresh and load-more
 * only end their indicators, so the list stays as first loaded until the view is created again.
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
import com.sysavan.atl.atland.adapter.MyGuanZhuAdapter;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 件我的粉丝和我的关注的fragment
 */

public class MyFenSiFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private static int type;
    /**
     * Holds the fragment most recently built by getInstance.
     */
    private static MyFenSiFragment myFenSiFragment;
    private SuperRecyclerView rv;
    /**
     * Read from the fragment arguments in onCreateView, so each instance keeps its own id.
     */
    private int userId;
    private MyGuanZhuAdapter myGuanZhuAdapter;
    private ImageView nodata_img;
    private RelativeLayout rl_no_data;
    /**
     * Signed-in user's id from the Account preferences, or -1 when none is stored.
     */
    private int myUserId = -1;
    private ImageView load_img;
    private RelativeLayout root_view;
    private Services.CommunityService communityService;

    /**
     * Always builds a new fragment. The id travels through the fragment arguments.
     */
    public static MyFenSiFragment getInstance(int id) {
        myFenSiFragment = new MyFenSiFragment();
        Bundle args = new Bundle();
        args.putInt("userId", id);
        myFenSiFragment.setArguments(args);
        return myFenSiFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without arguments userId stays 0, and the follower request is sent for id 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        // Inflated with no parent, so the layout attributes of the layout's root are not applied
        // against the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_guan_zhu, null);
        rv = (SuperRecyclerView) view.findViewById(R.id.rv);
        nodata_img = (ImageView) view.findViewById(R.id.nodata_img);

        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        // With no stored id this stays -1, so the own-profile branch below is taken only if userId
        // is also -1.
        myUserId = sharedPreferences.getInt("userid", -1);
        load_img = (ImageView) view.findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);

        load_img.startAnimation(animation);
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);

        myGuanZhuAdapter = new MyGuanZhuAdapter(getContext(), getActivity(), new ArrayList<User>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myGuanZhuAdapter);

        //retrofit服务获得
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        // Viewing one's own followers and another user's followers show different empty-state
        // images.
        if (myUserId == userId) {
            nodata_img.setBackgroundResource(R.mipmap.common_img_n);
        }else {
            nodata_img.setBackgroundResource(R.mipmap.info_bg_guanzhuta);
        }
        initData();
        return view;
    }


    /**
     * 我的粉丝
     */
    private void initData() {
        communityService.getMyFans2(userId).enqueue(application.new Callback<List<User>>() {

            @Override
            public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                // The first successful response hides root_view; nothing in this class shows it
                // again.
                root_view.setVisibility(View.GONE);
                // The adapter's rows are replaced with the response list, and the no-data view is
                // then shown only when that list is empty.
                myGuanZhuAdapter.refreshList(response.body());
                rv.completeRefresh();
                if (response.body().size()>0){
                    rl_no_data.setVisibility(View.GONE);
                }else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ends the pull-down indicator without sending a new request.
        rv.completeRefresh();
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more indicator without fetching; only the first request ever fills this
        // list.
        rv.completeLoadMore();


    }
}
