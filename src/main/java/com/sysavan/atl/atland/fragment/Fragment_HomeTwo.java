/*
 * Shows a card grid of blank UserFriend entries made locally, registered with the shared pager at
 * position 1. onCreateView binds six entries. setNewDatas rebuilds the list with six again and
 * append adds two, and each then ends the SpringView state passed in. getInstance stores the pager
 * in a static field that onCreateView reads, so it must run first.
 */
package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.view.CustomViewpager;
import com.sysavan.atl.atland.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Fragment_HomeTwo extends BaseFragment {
    private RecyclerView mRecyclerView;
    private CommonAdapter<UserFriend> mAdapter;
    private List<UserFriend> list = new ArrayList<>();
    private static CustomViewpager customViewpager;

    public static Fragment_HomeTwo getInstance(CustomViewpager vp) {
        customViewpager = vp;
        Fragment_HomeTwo homeOne = new Fragment_HomeTwo();
        return homeOne;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This page reuses Fragment_HomeOne's layout and registers under position 1.
        View view = inflater.inflate(R.layout.frgament_home_one, container, false);
        // Only recycler_view is taken from that layout, and it gets the bare adapter with no
        // header wrapper, so no banner or buttons appear on this page.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        customViewpager.setObjectForPosition(view, 1);
        // convert leaves the card views unbound, so the number of entries is the only thing that
        // differs between states.
        mAdapter = new CommonAdapter<UserFriend>(getActivity(), R.layout.item_cardview) {
            @Override
            protected void convert(ViewHolder holder, UserFriend userFriend, int position) {

            }
        };
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        mAdapter.setNewDatas(list);
        return view;
    }

    @Override
    public void setNewDatas(SpringView springView) {
        // A refresh gives six entries, the same count as on creation, so the grid looks unchanged.
        list.clear();
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        list.add(new UserFriend());
        mAdapter.setNewDatas(list);
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void append(SpringView springView) {
        // Each call adds two entries: 6, then 8, then 10, until the next refresh.
        List<UserFriend> mlist = new ArrayList<>();
        mlist.add(new UserFriend());
        mlist.add(new UserFriend());
        mAdapter.append(mlist);
        springView.onFinishFreshAndLoad();
    }
}
