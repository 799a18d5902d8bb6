/*
 * Builds a tab page with a swipeable pager of three channels and a MagicIndicator strip above it.
 * onCreateView inflates the layout, sizes the top bar and calls initMagicIndicator. That method
 * sets FindPagerAdapter on the pager and a CommonNavigator whose titles come from mTitleList.
 * ViewPagerHelper then links the two, so a swipe moves the indicator and a title tap moves the
 * pager.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.FindPagerAdapter;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class FindPageFragment extends BaseFragment {

    private CustomViewpager mViewPager;
    private FindPagerAdapter mExamplePagerAdapter;
    /**
     * CHANNELS fixes both the tab count (3) and the titles; getCount reads mTitleList, a
     * fixed-size list backed by this array.
     */
    private static final String[] CHANNELS = new String[]{"台词", "新闻", "话题",};
    private List<String> mTitleList = Arrays.asList(CHANNELS);
    /**
     * The view is kept because initMagicIndicator looks up the indicator in it after onCreateView
     * has assigned it.
     */
    private View view;
    private int topHeight = 0;
    private RelativeLayout root_top;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_page, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        root_top = view.findViewById(R.id.root_top);
        // With three pages, a limit of 2 keeps all of them alive from any position: from page 0,
        // pages 1 and 2 are both within two steps.
        mViewPager.setOffscreenPageLimit(2);

        topHeight = UITools.getTopHeight(getActivity());
        // The cast needs root_top's parent to be a LinearLayout; the bar's height is replaced by
        // the value UITools reports.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root_top.getLayoutParams();
        layoutParams.height = topHeight;
        root_top.setLayoutParams(layoutParams);

        initMagicIndicator();
        return view;
    }

    private void initMagicIndicator() {
        mExamplePagerAdapter = new FindPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mExamplePagerAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the three titles across the navigator's width instead of a scrolling
        // row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a BadgePagerTitleView so a badge could sit on it; none
                // is set here.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // ColorTransitionPagerTitleView blends between black and the selected orange as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF8A00"));
                simplePagerTitleView.setText(mTitleList.get(index));
                // index is final, so each listener jumps to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title text, drawn in the same
                // orange as the selected title.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FF8A00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Relays the pager's scroll and selection events to the indicator, so the line and the
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
