/*
 * Shows a card grid filled with blank UserFriend entries made locally, with no network request.
 * onCreateView registers its view with the shared pager at position 2 and binds six entries. The
 * BaseFragment hooks setNewDatas and append later replace or extend those entries, then end the
 * SpringView state they are given. getInstance must set the static pager before the view is
 * created.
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

public class Fragment_HomeThree extends BaseFragment {

    private RecyclerView mRecyclerView;
    private CommonAdapter<UserFriend> mAdapter;
    /**
     * The same list object is passed to the adapter on creation and on every refresh.
     */
    private List<UserFriend> list = new ArrayList<>();
    private static CustomViewpager customViewpager;

    public static Fragment_HomeThree getInstance(CustomViewpager vp) {
        customViewpager = vp;
        Fragment_HomeThree homeOne = new Fragment_HomeThree();
        return homeOne;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgament_home_three, container, false);
        customViewpager.setObjectForPosition(view, 2);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // convert binds nothing, so each entry shows the item_cardview layout as inflated and only
        // the number of entries changes what is seen.
        mAdapter = new CommonAdapter<UserFriend>(getActivity(), R.layout.item_cardview) {
            @Override
            protected void convert(ViewHolder holder, UserFriend userFriend, int position) {

            }
        };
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
        // A refresh resets the list to five entries, one fewer than the six bound on creation.
        list.clear();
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
        // Each call adds two more entries: 5 after a refresh, then 7, then 9.
        List<UserFriend> mlist = new ArrayList<>();
        mlist.add(new UserFriend());
        mlist.add(new UserFriend());
        mAdapter.append(mlist);
        springView.onFinishFreshAndLoad();
    }
}
