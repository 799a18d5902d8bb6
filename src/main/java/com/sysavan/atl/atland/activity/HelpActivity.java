/*
 * Builds a two-tab help screen: a pager of question lists, a MagicIndicator title bar above it,
 * and a back button that closes the screen. The tab titles and the adapter come from the
 * overridable channels and pagerAdapter hooks, which onCreate calls once each. A subclass changes
 * both the tabs and the pages by overriding these two hooks. Titles and pages match by position
 * only, so the two hooks must agree in count and order.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HelpPagerAdapter;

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
 * The help questions: the newest and the hot ones (HelpPagerAdapter: 0 new, 1 hot), under a
 * MagicIndicator kept in step with the pager.
 */
public class HelpActivity extends BaseActivity {

    /**
     * Only channels() returns this array; a subclass declaring its own CHANNELS hides it rather
     * than overriding it, so the hook is what switches titles.
     */
    private static final String[] CHANNELS = new String[]{"最新", "热门"};

    /**
     * The tab titles, in the order of pagerAdapter's pages.
     */
    protected String[] channels() {
        return CHANNELS;
    }

    /**
     * Runs inside this class's onCreate, before a subclass's own onCreate body, so an override
     * must not rely on fields that body sets.
     */
    protected FragmentPagerAdapter pagerAdapter() {
        return new HelpPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initPager((ViewPager) findViewById(R.id.view_pager), pagerAdapter());
    }

    private void initPager(final ViewPager viewPager, FragmentPagerAdapter adapter) {
        // Read once into a final local, so the anonymous adapter below uses the same array for
        // both the count and the titles.
        final String[] channels = channels();
        viewPager.setAdapter(adapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode stretches the tabs to split the bar's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Fades between black and orange as its page scrolls in or out.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF8A00"));
                simplePagerTitleView.setText(channels[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each tap jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FF8A00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Relays the pager's scrolling and selection to the indicator; without it, the underline
        // would not follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
