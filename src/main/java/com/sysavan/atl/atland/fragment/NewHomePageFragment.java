package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.utils.UITools;
import com.sysavan.atl.atland.view.CustomViewpager;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The earlier home tab (MainActivity's ClassTab): the pages Fragment_HomeOne to Fragment_HomeFour
 * in a CustomViewpager that takes the height of the page showing, inside one scroll view. Pulling
 * the scroll view down or up refreshes or extends the page showing through its setNewDatas and
 * append.
 */
public class NewHomePageFragment extends BaseFragment {

    private static final String[] CHANNELS = new String[]{"首页", "推荐", "关注", "资讯"};
    private List<String> mTitleList = Arrays.asList(CHANNELS);
    private CustomViewpager mViewPager;
    private SpringView spring_view;
    private BaseFragment[] pages;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_home_page, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        spring_view = view.findViewById(R.id.spring_view);
        RelativeLayout root_top = view.findViewById(R.id.root_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root_top.getLayoutParams();
        layoutParams.height = UITools.getTopHeight(getActivity());
        root_top.setLayoutParams(layoutParams);

        // Each page registers its root view with the pager under its own position.
        pages = new BaseFragment[]{
                Fragment_HomeOne.getInstance(mViewPager),
                Fragment_HomeTwo.getInstance(mViewPager),
                Fragment_HomeThree.getInstance(mViewPager),
                Fragment_HomeFour.getInstance(mViewPager)};
        mViewPager.setOffscreenPageLimit(pages.length - 1);
        mViewPager.setAdapter(new PagesAdapter(getChildFragmentManager()));

        spring_view.setHeader(new DefaultHeader(getActivity()));
        spring_view.setFooter(new DefaultFooter(getActivity()));
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pages[mViewPager.getCurrentItem()].setNewDatas(spring_view);
            }

            @Override
            public void onLoadmore() {
                pages[mViewPager.getCurrentItem()].append(spring_view);
            }
        });
        initMagicIndicator();
        return view;
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF8A00"));
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FF8A00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment page = (BaseFragment) super.instantiateItem(container, position);
            pages[position] = page;
            return page;
        }
    }
}
