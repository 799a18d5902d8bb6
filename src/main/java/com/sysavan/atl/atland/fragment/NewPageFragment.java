/*
 * Runs the main feed screen: a topic list with pull-to-refresh and load-more, plus a head layout
 * holding a server-fed banner, a local image carousel with dot indicators, and shortcut buttons
 * that open other activities. onCreateView binds views, builds the head layout and carousel in
 * initData, registers for EventBus and then fetches the first page of topics. A single-thread
 * scheduler advances the carousel from culIndex, which onPageSelected keeps current. EventBus
 * messages and pending state held by the application update the adapter in place. The scheduler
 * stops in onDestroyView, and EventBus is unregistered in onDestroy.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.sysavan.atl.atland.adapter.HomePageListAdapterNew1;
import com.sysavan.atl.atland.adapter.LocalImageHolderView;
import com.sysavan.atl.atland.model.Banner;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.eventbus.EventPinglun;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @content 广场
 */
public class NewPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SuperRecyclerView.LoadingListener, OnItemClickListener, View.OnClickListener {

    /**
     * Last page position reported by onPageSelected; ViewPagerTask advances the carousel from this
     * value.
     */
    private int culIndex = 0;
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String LIST_TYPE = "ListType";
    @BindView(R.id.rv_list)
    public SuperRecyclerView rvHomePageList;
    @BindView(R.id.iv_to_top)
    public ImageView iv_to_top;
    HomePageListAdapterNew1 homePageListAdapter;
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int listType;
    private WrapContentHeightViewPager viewPager;
    private HeadPageCarouselFigureAdapter viewPagerAdapter;
    /**
     * One ImageView per local drawable, handed to the carousel adapter; its length is the modulus
     * that maps a page position to a dot.
     */
    private ImageView[] mImageViews;
    /**
     * Dot indicators, one per carousel image, restyled by setSeleceBack.
     */
    private ImageView[] tips;
    private boolean isHide = false;
    private ConvenientBanner convenientBanner;
    private LinearLayout ll_btn_school;
    private LinearLayout ll_btn_organization;
    private LinearLayout ll_btn_manager;
    private LinearLayout ll_btn_exercise;
    private RelativeLayout img_load;
    private Animation animation;
    private ImageView load_img;
    /**
     * Created by startAutoScroll and shut down and cleared in onDestroyView, so each created view
     * gets its own scheduler.
     */
    private ScheduledExecutorService scheduledExecutorService;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param list_type Parameter 1.
     * @return A new instance of fragment NewPageFragment.
     */
    public static NewPageFragment newInstance(int list_type) {
        // The argument goes through the Bundle rather than a field so it is still there when the
        // system recreates the fragment.
        NewPageFragment fragment = new NewPageFragment();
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
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        //照片预览控件初始化
        ((BaseActivity) getActivity()).initImageWatcher();
        // Binding must come before initData, which configures rvHomePageList straight away.
        ButterKnife.bind(this, view);
        initData(container);
        // Tapping the top button jumps the list back to its first position without animation.
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvHomePageList.scrollToPosition(0);
            }
        });
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // onCreateView can run again on the same instance, but unregistering happens only in
            // onDestroy; registering an already registered subscriber makes EventBus throw, hence
            // the check.
            EventBus.getDefault().register(this);
        }
        //刷新最新页面列表
        refreshListData();
        return view;
    }

    /**
     * @content 数据初始化
     */
    private void initData(ViewGroup group) {
        // Passing this as the loading listener routes pull-to-refresh to onRefresh and load-more
        // to onLoadMore.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvHomePageList.setLayoutManager(linearLayoutManager);
        rvHomePageList.setRefreshEnabled(true);
        rvHomePageList.setLoadMoreEnabled(true);
        rvHomePageList.setLoadingListener(this);
        //初始化数据模型
        List<Topic> list = new ArrayList<>();
        // The adapter starts with one blank Topic, so its list is not empty before the first
        // response arrives.
        list.add(new Topic());
        homePageListAdapter = new HomePageListAdapterNew1(getContext(),activity, list, group, (MainActivity) getActivity(), application);

        //添加广告轮播图
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_page_head_view, (ViewGroup) rvHomePageList.getParent(), false);
        viewPager = headView.findViewById(R.id.banners);
        ViewGroup viewGroup = headView.findViewById(R.id.viewGroup);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        img_load = headView.findViewById(R.id.img_load);

        //底部按钮初始化
        ll_btn_school =  headView.findViewById(R.id.ll_btn_school);
        ll_btn_organization = headView.findViewById(R.id.ll_btn_organization);
        ll_btn_manager = headView.findViewById(R.id.ll_btn_manager);
        ll_btn_exercise = headView.findViewById(R.id.ll_btn_exercise);
        // All four shortcut buttons share onClick(View), which tells them apart by view id.
        ll_btn_school.setOnClickListener(this);
        ll_btn_organization.setOnClickListener(this);
        ll_btn_manager.setOnClickListener(this);
        ll_btn_exercise.setOnClickListener(this);
        //显示图片
        int[] imageViews = new int[]{R.drawable.art_wo, R.drawable.banner, R.drawable.peixun_bj, R.drawable.yuanxiao_bj};

        // The request is asynchronous; convenientBanner is filled in only when the response
        // arrives, long after initData has returned.
        refreshBanners();

        //底部的小圆点
        tips = new ImageView[imageViews.length];
        // Each drawable gets one dot. The first dot uses point and the rest use point_b, which is
        // the same state setSeleceBack(0) produces. Four drawables give four dots.
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getContext());
            // These 10x10 params are replaced at addView below by layoutParams: width 8dp
            // converted to pixels, height wrap_content, and side margins of 8 raw pixels.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.point);
            } else {
                tips[i].setBackgroundResource(R.drawable.point_b);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(UIUtils.getInstance().dip2px(getContext(), 8), ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            viewGroup.addView(imageView, layoutParams);
        }
        //将图片装载到数组中
        mImageViews = new ImageView[imageViews.length];

        // Each carousel page is a plain ImageView whose background is the drawable at the same
        // index.
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(getContext());
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imageViews[i]);
        }
        //设置Adapter
        viewPagerAdapter = new HeadPageCarouselFigureAdapter(mImageViews);
        // After this the listener is set and the start position is length×100, i.e. 400 for four
        // images. Since 400 % 4 = 0, the first dot stays the selected one, and there are pages to
        // the left to swipe back to.
        viewPager.setAdapter(viewPagerAdapter);
        //设置监听，主要是设置点点的背景
        viewPager.setOnPageChangeListener(this);
        //设置ViewPager的默认项, 设置为长度的100倍，这样子开始就能往左滑动
        viewPager.setCurrentItem((mImageViews.length) * 100);

        // Starts the scheduled advance of viewPager, which runs separately from the banner's own
        // turning in refreshBanners.
        startAutoScroll();
        // The four image shortcuts each open one activity; iv_bisai opens the same activity as the
        // ll_btn_exercise button.
        headView.findViewById(R.id.iv_yikao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YiKaoNewsActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_gaojian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
            }
        });

        headView.findViewById(R.id.iv_remen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotTopicsActivity.class);
                startActivity(intent);
            }
        });

        headView.findViewById(R.id.iv_bisai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GaoJianTaiCiActivity.class);
                startActivity(intent);
            }
        });

        // The adapter is set only after the head layout is built.
        rvHomePageList.setAdapter(homePageListAdapter);
        load_img = (ImageView) headView.findViewById(R.id.load_img);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_small);
        // The pulsing animation from anim_small starts at once; refreshListData hides img_load
        // when topics arrive.
        load_img.startAnimation(animation);

    }

    /**
     * @content 广告栏
     */
    private void refreshBanners() {
        // A service proxy is built on each call from the application's Retrofit instance.
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        // requireNonNull makes a missing application fail here, before the request is queued. The
        // callback is an inner class of the application's type, so this code only overrides
        // onResponseSuccess.
        service.getBanners().enqueue(Objects.requireNonNull(application).new Callback<List<Banner>>() {
            @Override
            public void onResponseSuccess(Call<List<Banner>> call, Response<List<Banner>> response) {
                final List<Banner> bannerList = response.body();
                // The response list goes straight into the banner, which builds a
                // LocalImageHolderView per page. It turns every 3000 ms with point_w/point_h
                // indicators centred, and sends clicks to onItemClick, which is empty.
                convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerList)
                        //设置指示器（默认小圆点）
                        .setPointViewVisible(true)
                        //设置自动切换（同时设置了切换时间间隔）
                        .startTurning(3000)
                        //设置指示器的样式和方向
                        .setPageIndicator(new int[]{R.drawable.point_w, R.drawable.point_h})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        //设置点击监听事件
                        .setOnItemClickListener(NewPageFragment.this)
                        //设置可手动切换
                        .setManualPageable(true);
            }
        });
    }

    /**
     * @content 刷新数据列表
     */
    private void refreshListData() {
        // Called at startup and on every pull-to-refresh.
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        // Only success is overridden here, so the refresh indicator and loading view change only
        // when a response succeeds.
        service.listTopics().enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                // Passes the whole response body to the adapter's refreshList, then ends the
                // pull-to-refresh state and hides the loading view.
                homePageListAdapter.refreshList(response.body());
                rvHomePageList.completeRefresh();
                img_load.setVisibility(View.GONE);
            }
        });
    }

    private void loadMore() {
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        String lastTime = homePageListAdapter.getLastUpDateTime();
        // Paging is keyed by the adapter's last update time. When that is null, no request is sent
        // and the load-more state is ended right away.
        if (lastTime != null) {
            // The request is keyed by lastTime, the adapter's last update time.
            service.loadMoreTopics(lastTime).enqueue(Objects.requireNonNull(application).new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    if (response.body().size() == 0) {

                    }
                    // New topics go to the adapter's loadMore before the load-more state ends.
                    homePageListAdapter.loadMore(response.body());
                    rvHomePageList.completeLoadMore();

                }

                // Failure also ends the load-more state, so the list can take another load-more
                // gesture.
                @Override
                public void onResponseFailure(Call<List<Topic>> call) {
                    rvHomePageList.completeLoadMore();
                }
            });
        } else {
            rvHomePageList.completeLoadMore();
        }
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns, for example after another screen has posted or
        // changed topics.
        super.onResume();
        //恢复适配器的点赞监听
        if (homePageListAdapter != null) {
            //添加帖子（复用）
            if (application.getTopicList().size() > 0 && application.getTopicList().get(0) != null) {
                // Only index 0 of the application's pending topics is added, then the whole list
                // is cleared. With two pending topics, the first is shown and the second is
                // dropped.
                homePageListAdapter.addTopic(application.getTopicList().get(0));
                application.getTopicList().clear();
            }
            //点赞列表
            homePageListAdapter.clearZanList(application);
            //关注
            homePageListAdapter.clearListGuanZhu(application);
            //删除帖子
            homePageListAdapter.clearDelete(application);
        }
    }

    /**
     * 启动自动播放
     */
    private void startAutoScroll() {
        // Each call creates a new single-thread scheduler; onDestroyView shuts it down.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First advance after 3 s, then 4 s from the end of one run to the start of the next.
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3, 4, TimeUnit.SECONDS);
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh reloads from the first page.
        refreshListData();

    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Banner clicks arrive here and do nothing.
     */
    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Maps the large page position back to a dot. With four images, position 401 gives 401 % 4
        // = 1, the second dot.
        setSeleceBack(position % mImageViews.length);
        // Recorded for ViewPagerTask, which computes the next page from it.
        culIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //设置选中的tip的背景
    private void setSeleceBack(int selectItems) {
        // Exactly the dot at selectItems gets point; every other dot gets point_b.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.point);
            } else {
                tips[i].setBackgroundResource(R.drawable.point_b);
            }
        }
    }

    /**
     * 点赞或评论之后的消息
     *
     * @param eventPinglun
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventPinglun eventPinglun) {
        // Delivered on the main thread. Type "1" calls addNum with the id string, type "2" calls
        // setFavorite with the favourite flag, and a null string or any other type changes
        // nothing.
        if (eventPinglun.getStr() != null) {
            //修改列表
            if (eventPinglun.getType() != null && eventPinglun.getType().equals("1")) {
                homePageListAdapter.addNum(eventPinglun.getStr());
            } else if (eventPinglun.getType() != null && eventPinglun.getType().equals("2")) {
                homePageListAdapter.setFavorite(eventPinglun.getStr(), eventPinglun.getFavorite());
            }
        }
    }

    //接收事件总线消息
    @Subscribe
    public void onEvent(MsgBean msgBean) {
        // With no thread mode given, this runs on the thread that posted the MsgBean.
        Log.i("TAG", "最新页面收到的帖子id消息:" + String.valueOf(msgBean.getTopID()));
        //删除listView对应的帖子
        int topID = msgBean.getTopID();
        // Linear search by id that removes only the first match and then stops; if no topic
        // matches, the list is left unchanged.
        for (int i = 0; i < homePageListAdapter.getData().size(); i++) {
            //找到该listView根据id包含的帖子
            if (homePageListAdapter.getData().get(i).getId() == topID) {
                homePageListAdapter.getData().remove(i);
                homePageListAdapter.notifyDataSetChanged();
                break;
            }
        }


    }

    @Override
    public void onDestroyView() {
        // shutdownNow cancels the pending advance task so it cannot reach viewPager after the view
        // is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; doing it here, not in onDestroyView, keeps
        // events reaching the adapter while the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four head-layout buttons by view id; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_btn_school:
                startActivity(new Intent(getActivity(), SchoolActivity.class));
                break;
                case R.id.ll_btn_organization:
                startActivity(new Intent(getActivity(), OrganizationActivity.class));
                break;
            case R.id.ll_btn_manager:
                Intent intent = new Intent(getActivity(), YiKaoManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_btn_exercise:
                Intent intent2 = new Intent(getActivity(), GaoJianTaiCiActivity.class);
                startActivity(intent2);
                break;

        }
    }


    /**
     * Runs on the scheduler thread, so it posts the page change to the UI thread.
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int count = viewPagerAdapter.getCount();
                    // Moves to (culIndex + 1) modulo the adapter count. With a count of 10 and
                    // culIndex 9, it wraps to page 0.
                    viewPager.setCurrentItem((culIndex + 1) % count);
                }
            });
        }
    }
}
