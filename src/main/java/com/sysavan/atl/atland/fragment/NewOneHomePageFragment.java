/*
 * Builds the home tab view. onCreateView inflates the layout, sizes the top strip, then calls
 * initMagicIndicator, which reads the view and mViewPager fields just set, so the order matters.
 * initMagicIndicator attaches the feed adapter to the pager and a title navigator to the
 * indicator. Title taps move the pager, and ViewPagerHelper.bind feeds pager movement back to the
 * indicator, so the two stay in step both ways.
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
import com.sysavan.atl.atland.adapter.ExamplePagerAdapter;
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
 * The home tab: the topic feeds of ExamplePagerAdapter (0 home, 1 new, 2 attention) under a
 * MagicIndicator kept in step with the pager.
 */
public class NewOneHomePageFragment extends BaseFragment {

    private CustomViewpager mViewPager;
    private ExamplePagerAdapter mExamplePagerAdapter;
    /**
     * One title per page of ExamplePagerAdapter, in its order.
     */
    private static final String[] CHANNELS = new String[]{"推荐", "最新", "关注"};
    /**
     * Arrays.asList gives a fixed-size list over CHANNELS, so add or remove on it throws; its
     * size, 3, is the number of titles the navigator draws.
     */
    private List<String> mTitleList = Arrays.asList(CHANNELS);
    private View view;
    private RelativeLayout root_top;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_one_home_page, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        root_top = view.findViewById(R.id.root_top);
        // Keeps all three feeds alive, so switching between them does not reload them.
        mViewPager.setOffscreenPageLimit(2);

        // The strip under the translucent status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root_top.getLayoutParams();
        // The cast needs root_top's parent to be a LinearLayout; any other parent makes it throw
        // ClassCastException.
        layoutParams.height = UITools.getTopHeight(getActivity());
        root_top.setLayoutParams(layoutParams);

        initMagicIndicator();
        return view;
    }

    private void initMagicIndicator() {
        // The child fragment manager makes the feed fragments belong to this fragment, so they
        // live and die with it.
        mExamplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), mViewPager);
        mViewPager.setAdapter(mExamplePagerAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view fades between the normal black and the selected orange while the
                // pager scrolls, rather than switching colour at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF8A00"));
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the third title, index 2, jumps
                        // the pager to page 2, the attention feed.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FF8A00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Bound after setNavigator, so the navigator already exists when pager scrolls and page
        // changes start moving the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
