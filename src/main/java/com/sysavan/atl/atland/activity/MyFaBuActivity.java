/*
 * Builds a three-tab screen. A ViewPager holds the pages from MyFaBuAdapter, and a MagicIndicator
 * tab strip sits above it. The strip's CommonNavigator makes one tappable title for each entry in
 * mDataList, plus a fixed-width underline. ViewPagerHelper.bind then keeps the strip following the
 * pager as it swipes. The view must be inflated before initView, because initView looks up the
 * indicator and pager by id.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyFaBuAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 顶部指针滑动
 */
public class MyFaBuActivity extends BaseActivity {

    private TextView title;

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    /**
     * Tab labels; the navigator's getCount returns this list's size, so it sets the number of
     * titles. The spaces inside the strings pad the label text.
     */
    private List<String> mDataList;
    private MyFaBuAdapter myFaBuAdapter;

    /**
     * Attached to the indicator at the end of initView; its own calls are not used anywhere else
     * in this class.
     */
    private final FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        initImageWatcher();
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);

        // Title i switches the pager to page i, so these labels must follow the order and count of
        // the pages that MyFaBuAdapter supplies.
        mDataList = new ArrayList<String>();
        mDataList.add("  帖子  ");
        mDataList.add(" 话题 ");
        mDataList.add("  提问  ");

        myFaBuAdapter = new MyFaBuAdapter(getSupportFragmentManager(),-1);
        mViewPager.setAdapter(myFaBuAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF8A00"));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setText(mDataList.get(index));
                // index is final and captured per title, so each tap moves the pager to that
                // title's own page.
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
                // MODE_EXACTLY draws the underline at the set 40dp width, whatever the width of
                // the title text.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 40));
                linePagerIndicator.setColors(Color.parseColor("#FF8A00"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE puts dividers only between titles, not before the first or after the
        // last. The ColorDrawable is given no color, so only its 15dp intrinsic width counts,
        // adding a gap between titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MyFaBuActivity.this, 15);
            }
        });
        // Forwards the pager's scroll and page-selection events to the indicator, so the underline
        // and title colors follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }
}
