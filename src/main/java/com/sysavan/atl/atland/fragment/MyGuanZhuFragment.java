/*
 * Loads the list of users followed by the user whose id arrives in the fragment arguments and
 * shows it in a SuperRecyclerView through MyGuanZhuAdapter. onCreate reads that id, and
 * onCreateView then reads the signed-in account id, picks the empty-state image by comparing the
 * two, and sends one request. Refresh and load-more only end their indicators, so the list is
 * filled once each time the view is created.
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
 * 我的关注
 */

public class MyGuanZhuFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    private int type;
    /**
     * Holds the fragment most recently built by getInstance.
     */
    private static MyGuanZhuFragment myGuanZhuFragment;
    private SuperRecyclerView rv;
    //接收关注着userid
    private int userId;
    private MyGuanZhuAdapter myGuanZhuAdapter;
    private ImageView nodata_img;
    /**
     * Signed-in user's id from the Account preferences, or -1 when none is stored.
     */
    private int myUserId = -1;
    private RelativeLayout rl_no_data;
    private ImageView load_img;
    private RelativeLayout root_view;
    private Services.CommunityService communityService;


    /**
     * Always returns a new fragment. The followed user's id is kept in the fragment's arguments,
     * so each instance has its own.
     */
    public static MyGuanZhuFragment getInstance(int id) {
        myGuanZhuFragment = new MyGuanZhuFragment();
        Bundle args = new Bundle();
        args.putInt("userId", id);
        myGuanZhuFragment.setArguments(args);
        return myGuanZhuFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView, so userId is set before the comparison
        // and the request there.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_guan_zhu, null);
        rv = (SuperRecyclerView) view.findViewById(R.id.rv);
        nodata_img = (ImageView) view.findViewById(R.id.nodata_img);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        //获取个人信息
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        load_img = (ImageView) view.findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);

        // With no stored id this stays -1, so the own-profile branch below is taken only if userId
        // is also -1.
        myUserId = sharedPreferences.getInt("userid", -1);

        myGuanZhuAdapter = new MyGuanZhuAdapter(getContext(), getActivity(), new ArrayList<User>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rv.setLayoutManager(linearLayoutManager);
        rv.setRefreshEnabled(true);
        rv.setLoadMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setAdapter(myGuanZhuAdapter);

        //retrofit服务获得
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        // Viewing one's own follows and another user's follows show different empty-state images.
        if (myUserId == userId) {
            nodata_img.setBackgroundResource(R.mipmap.common_img_n);
        }else {
            nodata_img.setBackgroundResource(R.mipmap.info_bg_guanzhu);
        }
        initData();
        return view;
    }


    /**
     * 获取我关注的用户
     */
    private void initData() {
        // Sends the followed-users request for userId; only the success path is handled here.
        communityService.getMyFollows2(userId).enqueue(application.new Callback<List<User>>() {

            @Override
            public void onResponseSuccess(Call<List<User>> call, Response<List<User>> response) {
                // The first successful response hides root_view, replaces the adapter's rows, and
                // shows the no-data view only for an empty list.
                root_view.setVisibility(View.GONE);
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

    //上拉刷新
    @Override
    public void onLoadMore() {
        // Ends the load-more indicator without fetching anything more.
        rv.completeLoadMore();

    }
}
