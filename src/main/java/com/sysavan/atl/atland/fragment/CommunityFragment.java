package com.sysavan.atl.atland.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.atl.atland.R;

/**
 * The community page: two tabs of topics, all topics and the followed ones, each a
 * MyTopicsFragment of that list type.
 */
public class CommunityFragment extends BaseFragment {

    private static final String[] TITLES = new String[]{"全部", "关注"};

    @BindView(R.id.community_container)
    ViewPager mViewPager;
    @BindView(R.id.community_tabs)
    TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, view);
        mViewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MyTopicsFragment.newInstance(position == 0 ? MyTopicsFragment.THREAD_LIST_TYPE_ALL
                    : MyTopicsFragment.THREAD_LIST_TYPE_FOLLOW);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
