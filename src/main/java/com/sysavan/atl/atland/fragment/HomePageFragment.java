/*
 * Shows the home feed: a header with a local image carousel, a server-fed banner and shortcut
 * buttons, followed by a topic list with pull-to-refresh and pull-up paging. onCreateView builds
 * the header and list in initData, registers for comment and favorite events, then runs
 * refreshListData. Topic pages of 5 are fetched through the Retrofit CommunityService, and page
 * counts which one loadMore asks for next. A single-thread scheduler moves the carousel every few
 * seconds on the UI thread, and onPageSelected keeps the culIndex field and the indicator dots in
 * step with it. The scheduler stops in onDestroyView; EventBus is unregistered in onDestroy.
 */
package com.sysavan.atl.atland.fragment;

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
import com.sysavan.atl.atland.activity.HelpHotActivity;
import com.sysavan.atl.atland.activity.HotTopicsActivity;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.OrganizationActivity;
import com.sysavan.atl.atland.activity.SchoolActivity;
import com.sysavan.atl.atland.activity.WebViewUrl2Activity;
import com.sysavan.atl.atland.activity.YiKaoManagerActivity;
import com.sysavan.atl.atland.activity.YiKaoNewsActivity;
import com.sysavan.atl.atland.adapter.HeadPageCarouselFigureAdapter;
import com.sysavan.atl.atland.adapter.HomePageListAdapter;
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

public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SuperRecyclerView.LoadingListener, OnItemClickListener, View.OnClickListener {
    /**
     * Last selected carousel position, written by onPageSelected and read by ViewPagerTask to
     * choose the next page.
     */
    private int culIndex = 0;
    @BindView(R.id.rv_list)
    public SuperRecyclerView rvHomePageList;
    HomePageListAdapter homePageListAdapter;
    private boolean isHide = false;
    @BindView(R.id.iv_to_top)
    public ImageView iv_to_top;
    private static final String LIST_TYPE = "ListType";
    private int listType;
    private android.widget.RelativeLayout img_load;
    private ImageView load_img;
    private WrapContentHeightViewPager viewPager;
    private HeadPageCarouselFigureAdapter viewPagerAdapter;
    /**
     * Carousel pages, one per drawable in initData; its length is the modulus that maps a pager
     * position to a dot.
     */
    private ImageView[] mImageViews;
    private ConvenientBanner convenientBanner;
    private Animation animation;
    private LinearLayout ll_btn_school;
    private LinearLayout ll_btn_organization;
    private LinearLayout ll_btn_manager;
    private LinearLayout ll_btn_exercise;
    /**
     * Indicator dots under the carousel, one per carousel image; the selected one uses
     * R.drawable.point and the rest use point_b.
     */
    private ImageView[] tips;

    /**
     * Stores the list type in the arguments bundle so it is read back in onCreate and survives the
     * fragment being recreated.
     */
    public static HomePageFragment newInstance(int list_type) {
        HomePageFragment fragment = new HomePageFragment();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceStte) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        ((BaseActivity) getActivity()).initImageWatcher();
        // Binding has to happen before initData, which uses rvHomePageList and iv_to_top's
        // siblings through the bound fields.
        ButterKnife.bind(this, view);
        initData(container);
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvHomePageList.scrollToPosition(0);
            }
        });

        // Registered once, on the first view build; unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // First page of topics; the header banner was already requested inside initData.
        refreshListData();
        return view;
    }

    /**
     * Builds the list and its single header view, wiring the carousel, the banner, the dots and
     * every shortcut button, then attaches the adapter and starts the loading animation.
     */
    private void initData(ViewGroup container) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rvHomePageList.setLayoutManager(linearLayoutManager);
        //set the mode of recycleview,mean pull down refresh and pull up load more;
        rvHomePageList.setRefreshEnabled(true);
        rvHomePageList.setLoadMoreEnabled(true);
        rvHomePageList.setLoadingListener(this);
        // Seeds the adapter with one blank Topic so the list has an entry before the first
        // response reaches refreshList.
        List<Topic> list = new ArrayList<>();
        list.add(new Topic());
        homePageListAdapter = new HomePageListAdapter(getContext(), activity, list, container, (MainActivity) getActivity(), application);

        // The list's parent is passed only to get matching layout params; with attachToRoot false
        // the view is added solely as the adapter header.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_page_head_view, (ViewGroup) rvHomePageList.getParent(), false);

        viewPager = (WrapContentHeightViewPager) headView.findViewById(R.id.banners);
        ViewGroup viewGroup = (ViewGroup) headView.findViewById(R.id.viewGroup);

        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);

        img_load = (RelativeLayout) headView.findViewById(R.id.img_load);


        ll_btn_school = (LinearLayout) headView.findViewById(R.id.ll_btn_school);
        ll_btn_organization = (LinearLayout) headView.findViewById(R.id.ll_btn_organization);
        ll_btn_manager = (LinearLayout) headView.findViewById(R.id.ll_btn_manager);
        ll_btn_exercise = (LinearLayout) headView.findViewById(R.id.ll_btn_exercise);


        ll_btn_school.setOnClickListener(this);
        ll_btn_organization.setOnClickListener(this);
        ll_btn_manager.setOnClickListener(this);
        ll_btn_exercise.setOnClickListener(this);


        // Four local drawables drive both the carousel pages and the dot count.
        int[] imageViews = new int[]{R.drawable.art_wo, R.drawable.banner, R.drawable.peixun_bj, R.drawable.yuanxiao_bj};


        //Banner
        refreshBanners();
        tips = new ImageView[imageViews.length];
        for (int i = 0; i < tips.length; i++) {
            final ImageView imageView = new ImageView(getContext());
            // These 10x10 params are replaced by linearParams when addView is called with its own
            // params.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.point);
            } else {
                tips[i].setBackgroundResource(R.drawable.point_b);
            }
            // Each dot is 8 dp wide, with margins of 8 raw pixels on both sides.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(UIUtils.getInstance().dip2px(getContext(), 8), ViewGroup.LayoutParams.WRAP_CONTENT));
            linearParams.leftMargin = 8;
            linearParams.rightMargin = 8;

            viewGroup.addView(imageView, linearParams);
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
        // Starts at position 4 * 100 = 400; since 400 % 4 = 0, onPageSelected maps it to the first
        // dot, which is already highlighted.
        viewPager.setCurrentItem((mImageViews.length) * 100);

        // Must come after setAdapter, since ViewPagerTask reads viewPagerAdapter.getCount().
        startAutoScroll();

        headView.findViewById(R.id.iv_yikao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), YiKaoNewsActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_gaojian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_remen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HotTopicsActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_bisai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GaoJianTaiCiActivity.class);
                startActivity(intent);
            }
        });
        // The header must be added before the adapter is set on the list.
        homePageListAdapter.addHeaderView(headView);
        rvHomePageList.setAdapter(homePageListAdapter);


        // loading indicator animation
        load_img = (ImageView) headView.findViewById(R.id.load_img);

        // The indicator keeps animating until refreshListData's first success hides its container
        // img_load.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        load_img.startAnimation(animation);
    }

    /**
     * Fetches banners from the server, hands them to the ConvenientBanner, and sets a click
     * handler that opens the tapped banner's target URL in a web view.
     */
    private void refreshBanners() {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        Call<List<Banner>> bannerCall = service.getBanners();
        bannerCall.enqueue(application.new Callback<List<Banner>>() {
            @Override
            public void onResponseSuccess(Call<List<Banner>> call, Response<List<Banner>> response) {
                List<Banner> bannerList = response.body();
                // The list is also kept in mBanners because the click handler gets only a position
                // and reads the title and URL from there.
                mBanners.addAll(bannerList);
                convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerList)
                        .setPointViewVisible(true)
                        .startTurning(3000)
                        .setPageIndicator(new int[]{
                                R.drawable.point_w, R.drawable.point_h
                        })
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setManualPageable(true);

            }
        });

        // Set outside the callback so it is in place at once; it reads mBanners at tap time, so
        // position matches the order the banners arrived in.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getActivity(), WebViewUrl2Activity.class);
                intent.putExtra("WebUrl", mBanners.get(position).getTarget_url());
                intent.putExtra("Title", mBanners.get(position).getTitle());
                startActivity(intent);
            }
        });
    }
    private List<Banner> mBanners = new ArrayList<>();

    private int page = 0;

    /**
     * Resets paging to page 0 and asks for 5 topics; on success the adapter list is replaced, the
     * refresh spinner stops and the loading placeholder is hidden.
     */
    private void refreshListData() {
        page = 0;
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        Call<List<Topic>> topicsCall = service.listTopics(page, 5);
        topicsCall.enqueue(application.new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                homePageListAdapter.refreshList(response.body());
                rvHomePageList.completeRefresh();
                img_load.setVisibility(View.GONE);
            }
        });
    }


    //加载further数据
    private void loadMore() {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        // The adapter's last update time is checked only for null; when null, the pull-up is
        // closed with no request and page is left unchanged.
        String lastTime = homePageListAdapter.getLastUpDateTime();
        if(lastTime == null) {
            rvHomePageList.completeLoadMore();
            return;
        }
        // Advanced before the request, so two pages fetched in a row are 1 and 2 after a refresh
        // at 0.
        page++;
        Call<List<Topic>> topicsCall = service.loadMoreTopics(page, 5);
        topicsCall.enqueue(application.new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                List<Topic> list = response.body();
                if (list.size() == 0) {
                }
                // Results are appended after the existing rows, not replacing them as
                // refreshListData does.
                homePageListAdapter.loadMore(response.body());
                rvHomePageList.completeLoadMore();
            }

            @Override
            public void onResponseFailure(Call<List<Topic>> call) {
                // The failed page is asked for again by the next pull-up.
                page--;
                rvHomePageList.completeLoadMore();
            }
        });
    }

    public void onResume() {
        super.onResume();
        // The null check covers a resume with no adapter built yet.
        if (homePageListAdapter != null) {
            homePageListAdapter.clearZanList(application);
            homePageListAdapter.clearListGuanZhu(application);
            homePageListAdapter.clearDelete(application);
        }
    }

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * A new single-thread scheduler is made each time; it waits 3 seconds, then fires every 4
     * seconds after the previous run ends, and onDestroyView shuts it down.
     */
    private void startAutoScroll() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3, 4, TimeUnit.SECONDS);
    }

    @Override
    public void onRefresh() {
        refreshListData();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Runs on the scheduler thread and posts the page change to the UI thread, since the pager may
     * only be changed there.
     */
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int count = viewPagerAdapter.getCount();
                    // Moves to the position after culIndex, wrapped by the adapter count; for
                    // example culIndex 400 with count 1000 gives 401.
                    viewPager.setCurrentItem((culIndex + 1) % count);

                }
            });
        }
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the absolute pager position onto the dots, for example 401 % 4 = 1 highlights the
        // second dot.
        setSeleceBack(position % mImageViews.length);
        culIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Highlights only the dot at selectItems and resets every other dot, so exactly one dot looks
     * selected when selectItems is within range.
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

    /**
     * Delivered on the main thread because the handlers update adapter rows. Events with a null
     * string are ignored; type "1" passes it to addNum, type "2" passes it with the favorite flag
     * to setFavorite, and any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventPinglun eventPinglun) {
        if (eventPinglun.getStr() != null) {
            if (eventPinglun.getType() != null && eventPinglun.getType().equals("1")) {
                homePageListAdapter.addNum(eventPinglun.getStr());
            } else if (eventPinglun.getType() != null && eventPinglun.getType().equals("2")) {
                homePageListAdapter.setFavorite(eventPinglun.getStr(), eventPinglun.getFavorite());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the scheduler here keeps ViewPagerTask from touching a pager whose view is
        // gone; shutdownNow also interrupts a run in progress.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; it happens here rather than in
        // onDestroyView, so events still reach the adapter while only the view is torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the four header shortcut buttons wired in initData, opening one activity per button;
     * other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_school:
                Intent intent = new Intent(getActivity(), SchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_btn_organization:

                Intent intent2 = new Intent(getActivity(), OrganizationActivity.class);
                startActivity(intent2);

                break;

            case R.id.ll_btn_manager:
                Intent intent3 = new Intent(getActivity(), YiKaoManagerActivity.class);
                startActivity(intent3);


                break;
            case R.id.ll_btn_exercise:
                Intent intent4 = new Intent(getActivity(), HelpHotActivity.class);
                startActivity(intent4);


                break;
        }
    }
}
