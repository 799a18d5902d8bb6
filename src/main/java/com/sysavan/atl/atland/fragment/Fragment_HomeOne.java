/*
 * Builds the home page: a card grid of topics under a header view that holds a rotating banner and
 * four buttons opening other screens. The topics adapter is wrapped in a HeaderAndFooterWrapper,
 * so every data change is followed by notifying the wrapper rather than the inner adapter. A pull
 * down on the SpringView calls refreshListData, which reloads page 0 with 5 topics. A pull up
 * calls loadMore, which asks for the next page and appends it, and each ends the spring state once
 * a successful response arrives. The banner images are fetched once, when the view is created.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.GaoJianTaiCiActivity;
import com.sysavan.atl.atland.activity.OrganizationActivity;
import com.sysavan.atl.atland.activity.SchoolActivity;
import com.sysavan.atl.atland.activity.YiKaoManagerActivity;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.adapters.wrapper.HeaderAndFooterWrapper;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.BannerLoader;
import com.sysavan.atl.atland.utils.ImageUtils;
import com.sysavan.atl.atland.view.CustomViewpager;
import com.sysavan.atl.atland.view.MyGridLayoutManager;
import com.sysavan.atl.atland.view.widget.CropCircleTransformation;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Fragment_HomeOne extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CommonAdapter<Topic> mAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private List<Topic> list = new ArrayList<>();
    /**
     * Index of the last topic page requested; refreshListData resets it to 0 and each load-more
     * request raises it by one.
     */
    private int page = 0;
    private SpringView spring_view;
    /**
     * Static, so every instance shares it; getInstance must set it before onCreateView reads it.
     */
    private static CustomViewpager customViewpager;
    private LinearLayout ll_btn_manager;
    private LinearLayout ll_btn_exercise;
    private LinearLayout ll_btn_organization;
    private LinearLayout ll_btn_school;

    private Banner banner;
    private List<String> bannerList;

    public static Fragment_HomeOne getInstance(CustomViewpager vp) {
        customViewpager = vp;
        Fragment_HomeOne homeOne = new Fragment_HomeOne();
        return homeOne;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgament_home_one, container, false);
        // The header is inflated on its own, not inside the fragment layout, and later handed to
        // the wrapper, so the banner and the four buttons are looked up in head_view, not in view.
        View head_view = View.inflate(getActivity(), R.layout.home_page_top, null);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        spring_view = view.findViewById(R.id.spring_view);
        spring_view.setHeader(new DefaultHeader(getActivity()));
        spring_view.setFooter(new DefaultFooter(getActivity()));
        banner = head_view.findViewById(R.id.view_banner);
        // The first page of the pager.
        customViewpager.setObjectForPosition(view, 0);

        ll_btn_manager = head_view.findViewById(R.id.ll_btn_manager);
        ll_btn_exercise = head_view.findViewById(R.id.ll_btn_exercise);
        ll_btn_organization = head_view.findViewById(R.id.ll_btn_organization);
        ll_btn_school = head_view.findViewById(R.id.ll_btn_school);

        mAdapter = new CommonAdapter<Topic>(getActivity(), R.layout.item_cardview) {
            @Override
            protected void convert(ViewHolder holder, Topic topic, int position) {
                ImageView img_bg = (ImageView) holder.getView(R.id.imageView6);
                ImageView img_avatar = (ImageView) holder.getView(R.id.img_avatar);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // Only the first picture is shown. With no pictures, the background is cleared.
                if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                    ImageUtils.setImageUrl(getActivity(), img_bg, topic.getPictures().get(0).getLocalPath());
                } else {
                    // Glide.clear cancels any load still pending for this recycled view, so a
                    // picture from a topic bound here earlier cannot land after the drawable is
                    // reset.
                    Glide.clear(img_bg);
                    img_bg.setImageDrawable(null);
                }
                // The avatar is loaded with R.mipmap.avatar_img passed as its default image and
                // with a circle crop.
                ImageUtils.setImageUrl(getActivity(), img_avatar, topic.getUser_avatar(), R.mipmap.avatar_img,
                        new CropCircleTransformation(getActivity()));
                tv_content.setText(topic.getContent());
                tv_name.setText(topic.getUser_nickname());
            }
        };

        // The wrapper places head_view before the topic rows. The RecyclerView gets the wrapper,
        // so later updates call notifyDataSetChanged on it.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        headerAndFooterWrapper.addHeaderView(head_view);

        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        // Binding the still-empty list first lets the header show before any topics arrive.
        mAdapter.setNewDatas(list);
        headerAndFooterWrapper.notifyDataSetChanged();
        spring_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refreshListData();
            }

            @Override
            public void onLoadmore() {
                loadMore();
            }
        });
        ll_btn_manager.setOnClickListener(this);
        ll_btn_exercise.setOnClickListener(this);
        ll_btn_organization.setOnClickListener(this);
        ll_btn_school.setOnClickListener(this);
        initBanner();
        refreshListData();
        return view;
    }

    private void initBanner() {
        // bannerList is rebuilt on each call and filled only in the callback, so the banner is
        // configured and started only after its image list is complete.
        bannerList = new ArrayList<>();
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.getBanners().enqueue(application.new Callback<List<com.sysavan.atl.atland.model.Banner>>() {
            @Override
            public void onResponseSuccess(Call<List<com.sysavan.atl.atland.model.Banner>> call,
                    Response<List<com.sysavan.atl.atland.model.Banner>> response) {
                List<com.sysavan.atl.atland.model.Banner> mList = response.body();
                // Each item's getBanner value becomes one image entry, in response order; three
                // items give three slides that advance every 5000 ms.
                for(int i=0;i<mList.size();i++){
                    bannerList.add(mList.get(i).getBanner());
                }
                banner.setImageLoader(new BannerLoader());
                banner.setImages(bannerList);
                banner.isAutoPlay(true);
                banner.setDelayTime(5000);
                banner.start();
            }
        });
    }

    private void refreshListData() {
        // Resetting page first means a later loadMore counts on from page 1.
        page = 0;
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.listTopics(page, 5).enqueue(application.new Callback<List<Topic>>() {
            @Override
            public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                mAdapter.setNewDatas(response.body());
                // The wrapper is notified, not mAdapter, because the header row shifts every topic
                // position and the wrapper is the adapter that owns them.
                headerAndFooterWrapper.notifyDataSetChanged();
                spring_view.onFinishFreshAndLoad();
            }
        });
    }

    private void loadMore() {
        // The page is raised before the request, and lowered again when the check below sends
        // no request.
        page = page + 1;
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        List<Topic> datas = mAdapter.getDatas();
        // The last topic's date only decides whether a request is sent; the call itself passes
        // page and a size of 5. With an empty list, lastTime is null and page goes from 0 to 1 and
        // back to 0, so only the spring state is ended.
        String lastTime = datas.isEmpty() ? null : datas.get(datas.size() - 1).getDate_added();
        if(lastTime != null){
            service.loadMoreTopics(page, 5).enqueue(application.new Callback<List<Topic>>() {
                @Override
                public void onResponseSuccess(Call<List<Topic>> call, Response<List<Topic>> response) {
                    // After one refresh and two successful load-mores, page is 2 and each request
                    // has asked for 5 topics.
                    mAdapter.append(response.body());
                    headerAndFooterWrapper.notifyDataSetChanged();
                    spring_view.onFinishFreshAndLoad();
                }
            });
        } else {
            page = page - 1;
            spring_view.onFinishFreshAndLoad();
        }
    }


    /**
     * These BaseFragment hooks are left empty here, because refresh and load-more reach this page
     * through the listener set on spring_view.
     */
    @Override
    public void setNewDatas(SpringView springView) {

    }

    @Override
    public void append(SpringView springView) {

    }

    @Override
    public void onClick(View v) {
        // Each of the four header buttons opens its own activity, and any other id does nothing.
        switch (v.getId()) {

            case R.id.ll_btn_school:
                Intent intent = new Intent(getActivity(), SchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_btn_organization:
                intent = new Intent(getActivity(), OrganizationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_btn_manager:
                Intent mintent = new Intent(getActivity(), YiKaoManagerActivity.class);
                startActivity(mintent);
                break;
            case R.id.ll_btn_exercise:
                intent = new Intent(getActivity(), GaoJianTaiCiActivity.class);
                startActivity(intent);
                break;
            default:

                break;
        }
    }
}
