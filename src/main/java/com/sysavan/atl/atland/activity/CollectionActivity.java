/*
 * Builds the favourites screen: a back button, a pager filled by CollectionPagerAdapter, and a
 * scrollable row of six tab titles above it. Titles and pages are matched by position only, so
 * mDataList must hold as many entries as the adapter has pages, in the same order. Tapping a title
 * moves the pager to that page. ViewPagerHelper feeds the pager's scrolling back into the
 * indicator, so the two stay in step whichever one the user moves.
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
import com.sysavan.atl.atland.adapter.CollectionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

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

/**
 * 我的收藏: the favourites of every kind on one screen, one tab each, paged through
 * CollectionPagerAdapter.
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Holds one page per favourite kind; both the tab listeners and the indicator binding move it.
     */
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    /**
     * Tab titles; their count is the navigator's tab count, so there must be one entry per adapter
     * page.
     */
    private List<String> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的收藏");

        // The titles follow the adapter's page order: news, recitation texts, posts, hot topics,
        // colleges, institutions.
        mDataList = new ArrayList<>();
        mDataList.add("新闻");
        mDataList.add("稿件");
        mDataList.add("帖子");
        mDataList.add("话题");
        mDataList.add("院校");
        mDataList.add("机构");

        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));

        // Adjust mode is left off, so titles keep their own widths and the row scrolls sideways
        // when they don't fit.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Blends from black to orange as its page is swiped in, and back as the page
                // leaves.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF8A00"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each title jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width below, whatever the
                // title's length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(Color.parseColor("#FF8A00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Middle dividers put gaps only between titles, so six titles get five gaps.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A plain ColorDrawable has no size of its own, so getIntrinsicWidth is overridden to make
        // each gap 10dp; with no colour set it stays transparent.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(CollectionActivity.this, 10);
            }
        });
        // Relays the pager's scroll and page changes to the indicator, so swiping moves the
        // underline and recolours the titles.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
