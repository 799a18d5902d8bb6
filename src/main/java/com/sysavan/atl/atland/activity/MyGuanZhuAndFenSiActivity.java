/*
 * Hosts a two-tab pager that switches between the follows list and the fans list of the user id
 * passed in "userid". A tab strip stays in step with the pager, and the title follows the current
 * tab. onCreate reads the "type", "userid" and "Action" extras, and initView builds the tab
 * labels, pager adapter, page listener and indicator, binds them together, and finally selects the
 * starting tab. A type of 2 picks the third-person labels and titles and any other value the
 * first-person ones; an "Action" of 1 opens on the fans tab, and anything else opens on the
 * follows tab.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.MyGuanZhuAndFenSiAdapter;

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

public class MyGuanZhuAndFenSiActivity extends BaseActivity{
    private ViewPager mViewPager;
    private MyGuanZhuAndFenSiAdapter myGuanZhuAndFenSiAdapter;

    private int type;
    private int userId;

    /**
     * The starting tab chosen by the caller through "Action"; it is 0 when the extra is absent.
     */
    private int page;

    /**
     * Tab labels in pager order, with index 0 for follows and index 1 for fans, matching the
     * positions used by the page listener and the initial selection.
     */
    private List<String> mDataList;

    private MagicIndicator magicIndicator;

    private TextView title;

    /**
     * Sets the indicator's selected state directly; it is used only for the initial selection at
     * the end of initView.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guan_zhu_and_fen_si);
        type = getIntent().getIntExtra("type",-1);
        userId = getIntent().getIntExtra("userid",-1);
        page = getIntent().getIntExtra("Action",0);
        initView();

    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
            
        // The title is set here for the starting tab as well as in onPageSelected. Selecting page
        // 0 while the pager already sits at 0 raises no onPageSelected, so on that path the
        // listener never sets the title.
        title = findViewById(R.id.title);
        mDataList = new ArrayList<>();
        if (type == 2)
        {//从访问者进入
            if (page == 1) {//点击了粉丝
                title.setText("他的粉丝");
            }else
            {
                title.setText("他的关注");
            }
            mDataList.add("他的关注");
            mDataList.add("他的粉丝");
        } else {
            if (page == 1) {//点击了粉丝
                title.setText("我的粉丝");
            }else
            {
                title.setText("我的关注");
            }
            mDataList.add("我的关注");
            mDataList.add("我的粉丝");
        }
        magicIndicator = findViewById(R.id.magic_indicator);

        mViewPager = findViewById(R.id.view_pager);
        // Both tabs get the same userId; which fragment sits at each position is decided inside
        // the adapter.
        myGuanZhuAndFenSiAdapter = new MyGuanZhuAndFenSiAdapter(getSupportFragmentManager(),userId);
        mViewPager.setAdapter(myGuanZhuAndFenSiAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change the title; any other position leaves it unchanged.
                if (position == 0)
                {
                    if (type == 2) {
                        title.setText("他的关注");
                    } else {
                        title.setText("我的关注");
                    }
                }else if (position == 1)
                {
                    if (type == 2) {
                        title.setText("他的粉丝");
                    } else {
                        title.setText("我的粉丝");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mDataList, which holds exactly two labels after either
                // branch above.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each coloured title is wrapped in a badge holder so a badge can be attached to
                // the tab without replacing it. The text shifts from the color777 resource to
                // black as its tab becomes selected.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color777));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a tab moves the pager, whose listener then updates the title. The index
                // is captured separately for each tab, which is why it is final.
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
                // MODE_EXACTLY keeps the underline at the fixed 40dp width instead of stretching
                // it to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setColors(Color.parseColor("#FF8A00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // The divider only adds spacing: overriding its intrinsic width makes each gap between
        // titles 15dp, converted to pixels for the screen's density.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MyGuanZhuAndFenSiActivity.this, 15);
            }
        });

        // Binding makes the indicator follow pager swipes and selections; without it the underline
        // would not move when the user swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Attaching this helper as well lets handlePageSelected place the indicator's start
        // position directly, where false means the move is not animated.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        if (page == 1)//点击了粉丝
        {

            // The indicator is set before the pager so both show the fans tab together. Moving to
            // item 1 from 0 also fires onPageSelected, which writes the same title again.
            mFragmentContainerHelper.handlePageSelected(1, false);
            mViewPager.setCurrentItem(1);
        } else//点击了关注
        {
            mFragmentContainerHelper.handlePageSelected(0, false);
            mViewPager.setCurrentItem(0);
        }
    }
}
