/*
 * Builds a feed screen of Topic items in a SuperRecyclerView, with a header holding a four-image
 * pager, a server-driven ConvenientBanner and shortcut buttons that each start another activity.
 * Pull-down goes to refreshListData, which resets page to 0 and replaces the list. Pull-up goes to
 * loadMore, which advances page and appends the result. A single-thread scheduler posts a pager
 * advance to the UI thread every four seconds until onDestroyView shuts it down. EventPinglun
 * events from EventBus update rows that are already shown, keyed by the event's str value.
 */
package com.sysavan.atl.atland.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.GaoJianTaiCiActivity;
import com.sysavan.atl.atland.activity.HelpActivity;
import com.sysavan.atl.atland.activity.HotTopicsActivity;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.OrganizationActivity;
import com.sysavan.atl.atland.activity.SchoolActivity;
import com.sysavan.atl.atland.activity.YiKaoManagerActivity;
import com.sysavan.atl.atland.activity.YiKaoNewsActivity;
import com.sysavan.atl.atland.adapter.HeadPageCarouselFigureAdapter;
import com.sysavan.atl.atland.adapter.HomePageListAdapterNew2;
import com.sysavan.atl.atland.adapter.LocalImageHolderView;
import com.sysavan.atl.atland.model.Banner;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.eventbus.EventPinglun;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class AttentionFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        SuperRecyclerView.LoadingListener,
        OnItemClickListener,
        View.OnClickListener {
    /**
     * Bundle key that newInstance writes the list type under and onCreate reads it back from.
     */
    private static final String LIST_TYPE = "ListType";

    /**
     * Dot indicators, one per header image, built in initData. setSeleceBack gives the selected
     * dot the point drawable and every other dot point_b.
     */
    private ImageView[] tips;
    /**
     * Feed adapter, created in initData with one default Topic. refreshList replaces its contents
     * on pull-down, and loadMore appends to them.
     */
    HomePageListAdapterNew2 homePageListAdapter;
    /**
     * Header pager pages, one per drawable in initData. Its length is the modulus that maps a
     * pager position to a dot index.
     */
    private ImageView[] mImageViews;
    private Animation animation;

    private ConvenientBanner convenientBanner;

    /**
     * Raw pager position last reported by onPageSelected. ViewPagerTask moves to the position
     * after it.
     */
    private int culIndex = 0;

    /**
     * Runs ViewPagerTask. startAutoScroll creates it, and onDestroyView shuts it down and clears
     * it.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private boolean isHide = false;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int listType;

    private LinearLayout ll_btn_school;//院校
    private LinearLayout ll_btn_organization;//机构
    private LinearLayout ll_btn_manager;//管家
    private LinearLayout ll_btn_exercise;

    private ImageView load_img;

    @BindView(R.id.rv_list)
    public SuperRecyclerView rvHomePageList;//主界面

    @BindView(R.id.iv_to_top)
    public ImageView iv_to_top;//返回顶部

    /**
     * Puts list_type into the fragment arguments, which the framework keeps when it recreates the
     * fragment, so onCreate can read the value again.
     */
    public static AttentionFragment newInstance(int list_type) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, list_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private WrapContentHeightViewPager viewPager;
    private HeadPageCarouselFigureAdapter viewPagerAdapter;
    /**
     * Loading overlay in the header; the first successful refreshListData hides it.
     */
    private RelativeLayout img_load;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceStte) {

        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        ((BaseActivity)getActivity()).initImageWatcher();
        // Fills rvHomePageList and iv_to_top from the inflated layout. initData and the
        // scroll-to-top listener below dereference both, so this call must come first.
        ButterKnife.bind(this, view);
        initData(container);
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvHomePageList.scrollToPosition(0);
            }
        });
        // Registered once, on the first view build; paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after initData, because the success callback uses homePageListAdapter and img_load,
        // which initData assigns.
        refreshListData();

        return view;
    }

    /**
     * Configures the list for pull-down and pull-up, then builds the header: banner request,
     * shortcut buttons, pager pages and dots from the four drawables, start of auto-scroll, and
     * the load_img animation.
     */
    private void initData(ViewGroup container) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvHomePageList.setLayoutManager(linearLayoutManager);
        rvHomePageList.setRefreshEnabled(true);
        rvHomePageList.setLoadMoreEnabled(true);
        rvHomePageList.setLoadingListener(this);
        // The adapter begins with a single default Topic until refreshList replaces the contents.
        List<Topic> list = new ArrayList<Topic>();
        list.add(new Topic());
        homePageListAdapter = new HomePageListAdapterNew2(getContext(), activity, list, container,(MainActivity)getActivity(),application);
        //创建ListView头
        View headView =
                LayoutInflater.
                        from(getContext()).
                        inflate(R.layout.item_home_page_head_view,
                                (ViewGroup) rvHomePageList.getParent(),
                                false);

        viewPager = (WrapContentHeightViewPager) headView.findViewById(R.id.banners);
        ViewGroup viewGroup = (ViewGroup) headView.findViewById(R.id.viewGroup);

        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);

        img_load = (RelativeLayout) headView.findViewById(R.id.img_load);
        // The count of these drawables (4) sets how many pages and dots are built below.
        int[] imageViews = new int[]{
                R.drawable.art_wo,
                R.drawable.banner,
                R.drawable.peixun_bj,
                R.drawable.yuanxiao_bj};

        // Only sends the request here; convenientBanner is filled later, in the response callback.
        refreshBanners();

        tips = new ImageView[imageViews.length];

        ll_btn_school = (LinearLayout) headView.findViewById(R.id.ll_btn_school);
        ll_btn_organization = (LinearLayout) headView.findViewById(R.id.ll_btn_organization);
        ll_btn_manager = (LinearLayout) headView.findViewById(R.id.ll_btn_manager);
        ll_btn_exercise = (LinearLayout) headView.findViewById(R.id.ll_btn_exercise);
        ll_btn_school.setOnClickListener(this);
        ll_btn_organization.setOnClickListener(this);
        ll_btn_manager.setOnClickListener(this);
        ll_btn_exercise.setOnClickListener(this);


        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getContext());
            // addView below passes layoutParams, which replaces this 10x10 size: width dip2px(8),
            // height WRAP_CONTENT.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.point);
            } else {
                tips[i].setBackgroundResource(R.drawable.point_b);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(UIUtils.getInstance().dip2px(getContext(), 8), ViewGroup.LayoutParams.WRAP_CONTENT));
            // The margins are raw pixels, unlike the width, which goes through dip2px.
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;

            viewGroup.addView(imageView, layoutParams);
        }


        mImageViews = new ImageView[imageViews.length];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(getContext());
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imageViews[i]);
        }

        viewPagerAdapter = new HeadPageCarouselFigureAdapter(mImageViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With four images this selects position 400, and onPageSelected maps it to dot 400 % 4 =
        // 0, which matches the dot set selected above.
        viewPager.setCurrentItem((mImageViews.length) * 100);
        // Starts only after the adapter and the page listener are set, because ViewPagerTask reads
        // viewPagerAdapter and culIndex.
        startAutoScroll();
        headView.findViewById(R.id.iv_yikao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开资讯界面
                Intent intent = new Intent(getActivity(), YiKaoNewsActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_gaojian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //去帮助界面
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_remen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // 打开热门话题界面
                Intent intent = new Intent(getActivity(), HotTopicsActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_bisai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开GaoJianTaiCi界面
                Intent intent = new Intent(getActivity(), GaoJianTaiCiActivity.class);
                startActivity(intent);
            }
        });

        rvHomePageList.setAdapter(homePageListAdapter);
        load_img = (ImageView) headView.findViewById(R.id.load_img);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
    }

    /**
     * Fetches Banner entries. On success it hands them to convenientBanner with
     * LocalImageHolderView holders, turns pages every 3000 ms, centres the two indicator
     * drawables, and sets this fragment as the item-click listener. No failure override is given
     * here.
     */
    private void refreshBanners() {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.getBanners().enqueue(application.new Callback<List<Banner>>() {
            @Override
            public void onResponseSuccess(Call<List<Banner>> call, Response<List<Banner>> response) {
                List<Banner>bannerList = response.body();
                convenientBanner
                        .setPages(new CBViewHolderCreator() {
                                      @Override
                                      public Object createHolder() {
                                          return new LocalImageHolderView();
                                      }
                                  },bannerList)
                        .setPointViewVisible(true)
                        .startTurning(3000)
                        .setPageIndicator(new int[]{R.drawable.point_w, R.drawable.point_h})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(AttentionFragment.this).setManualPageable(true);
            }
        });
    }
    /**
     * Reloads from the first page. Setting page to 0 before the request means the next loadMore
     * asks for page 1. On success the adapter contents are replaced, the pull-down spinner is
     * closed and img_load is hidden. onCreateView also calls this for the first load.
     */
    private void refreshListData() {
        page = 0;
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        //服务器获取数据
        service.guanzhuistTopics(page).enqueue(application.new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                List<Topic> list = response.body();
                homePageListAdapter.refreshList(list);
                rvHomePageList.completeRefresh();
                img_load.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Requests the next page only when the adapter reports a last update time; a null time closes
     * the pull-up spinner with no request. page is raised before the call. For example, after a
     * refresh at page 0 the first pull-up asks for page 1, and if it fails page goes back to 0.
     */
    private void loadMore() {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        String lastTime = homePageListAdapter.getLastUpDateTime();
        if (lastTime != null) {
            page ++;
            service.guanzhuistTopics(page).enqueue(application.new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    if (response.body().size() == 0) {
                    }
                    // The returned page is appended to the rows already shown, and then the
                    // pull-up spinner is closed.
                    homePageListAdapter.loadMore(response.body());
                    rvHomePageList.completeLoadMore();
                }

                @Override
                public void onResponseFailure(Call<List<Topic>> call) {
                    // The failed page is asked for again by the next pull-up.
                    page --;
                    rvHomePageList.completeLoadMore();
                }
            });
        } else {
            rvHomePageList.completeLoadMore();
        }
    }


    /**
     * On every resume, calls the adapter's three clear methods with application. The null check
     * covers a resume that happens before onCreateView has created the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (homePageListAdapter != null) {
            homePageListAdapter.clearZanList(application);
            homePageListAdapter.clearListGuanZhu(application);
            homePageListAdapter.clearDelete(application);
        }
    }

    /**
     * The first run comes after 3 s, then each run comes 4 s after the previous one ends. Each
     * call creates a new executor and stores it in the field, which onDestroyView shuts down.
     */
    private void startAutoScroll()
    {
        scheduledExecutorService =
                Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(new
                        ViewPagerTask(),
                3,
                4,
                TimeUnit.SECONDS);
    }

    @Override
    public void onRefresh() {
        refreshListData();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the raw position onto a dot with position % mImageViews.length. For example, position
     * 401 with four images selects dot 1. It then stores the raw position for ViewPagerTask.
     */
    @Override
    public void onPageSelected(int position) {
        setSeleceBack(position % mImageViews.length);
        culIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs on the scheduler thread. It posts the page change to the UI thread because a ViewPager
     * must be changed from there. The modulo by the adapter count wraps the last position back to
     * 0.
     */
    private class ViewPagerTask implements Runnable
    {
        @Override
        public void run() {
            // 页面已脱离宿主时跳过本次轮播
            Activity hostActivity = getActivity();
            if (hostActivity == null) {
                return;
            }
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int count = viewPagerAdapter.getCount();
                    viewPager.setCurrentItem((culIndex + 1) % count);
                }
            });
        }
    }

    /**
     * Expects an index from 0 to tips.length - 1; any other value leaves every dot drawn with
     * point_b.
     */
    private void setSeleceBack(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.point);
            } else {
                tips[i].setBackgroundResource(R.drawable.point_b);
            }
        }
    }



    @Override
    public void onItemClick(int position) {
    }
    /**
     * Delivered on the main thread. Events with a null str are ignored. Type "1" calls addNum and
     * type "2" calls setFavorite with the event's favorite value, both keyed by str. Any other
     * type is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventPinglun eventPinglun) {
        if (eventPinglun.getStr() != null) {
            if (eventPinglun.getType() != null && eventPinglun.getType().equals("1")) {
                homePageListAdapter.addNum(eventPinglun.getStr());
            }else if (eventPinglun.getType() != null && eventPinglun.getType().equals("2")) {
                homePageListAdapter.setFavorite(eventPinglun.getStr(),eventPinglun.getFavorite());
            }
        }

    }

    /**
     * shutdownNow stops the scheduled pager task before the view goes away, so no later run
     * touches a destroyed pager. Clearing the field keeps the null check valid if this is called
     * again.
     */
    @Override
    public void onDestroyView() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        super.onDestroyView();
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, matching a registration that outlives
     * view rebuilds; the isRegistered check in onCreateView stops a rebuilt view from registering
     * twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    /**
     * Page counter for guanzhuistTopics. refreshListData resets it to 0, loadMore advances it, and
     * a failed load-more steps it back.
     */
    private int page = 0 ;

    /**
     * Handles the four header shortcut layouts that initData registers. Each one starts a single
     * activity, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击院校按钮，打开院校界面
            case R.id.ll_btn_school:
                startActivity(new Intent(getActivity(), SchoolActivity.class));
                break;
            // 点击机构按钮，打开机构界面
            case R.id.ll_btn_organization:
                startActivity(new Intent(getActivity(), OrganizationActivity.class));
                break;
            // 点击管家按钮，打开管家界面
            case R.id.ll_btn_manager:
                Intent intent = new Intent(getActivity(), YiKaoManagerActivity.class);
                startActivity(intent);
                break;
            // 点击练习按钮，打开GaoJianTaiCi界面
            case R.id.ll_btn_exercise:
                Intent intent2 = new Intent(getActivity(), GaoJianTaiCiActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
