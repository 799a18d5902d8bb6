/*
 * Shows entries from getGaojianList in a three-page ViewPager with three text tabs above it.
 * onCreateView hides the layout's top bar, opens the "Account" shared preferences, wires the tabs
 * and pager, and then fetches the list. The response is cached whole as JSON under "gaoJian",
 * reduced to entries of type 1, and handed to GaoJianTaiCiAdapter, which builds its pages with the
 * child fragment manager. Tab clicks move the pager, and the page-change listener restyles the
 * tabs so the one for the shown page is highlighted.
 */
package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.GaoJianTaiCiAdapter;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 稿件台词
 */

public class ZibeiiFragment extends  BaseFragment implements View.OnClickListener {
    private View view;
    private SharedPreferences sharedPreferences;
    /**
     * Tabs for pages 0, 1 and 2 in that order; onClick and onPageSelected both rely on this
     * mapping.
     */
    private TextView tv_zibei, tv_taici, tv_news;
    private ViewPager viewPager;
    private GaoJianTaiCiAdapter gaoJianTaiCiAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_gao_jian_tai_ci, null);

        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        // Opened before initData, whose callback writes the full list into these preferences.
        sharedPreferences = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);

        initView();
        initData();
        return view;
    }

    private void initView() {

        ((TextView) view.findViewById(R.id.title)).setText("稿件台词");
        tv_zibei = (TextView) view.findViewById(R.id.tv_zibei);
        tv_taici = (TextView) view.findViewById(R.id.tv_taici);
        tv_news = (TextView) view.findViewById(R.id.tv_news);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        tv_zibei.setOnClickListener(this);
        tv_taici.setOnClickListener(this);
        tv_news.setOnClickListener(this);
        // With three pages, a limit of two keeps every page alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets colorffD8 text and the others get black. tv_zibei shows
                // circle_15dp_left only on page 0 and circle_15dp_left2 otherwise, tv_news shows
                // circle_15dp_right2 only on page 2, and the middle tab has no drawable and swaps
                // plain background colors instead.
                switch (position) {
                    case 0:
                        tv_zibei.setBackgroundResource(R.drawable.circle_15dp_left);
                        tv_news.setBackgroundResource(R.drawable.circle_15dp_right);
                        tv_zibei.setTextColor(getResources().getColor(R.color.colorffD8));
                        tv_news.setTextColor(getResources().getColor(R.color.colorBlack));
                        tv_taici.setBackgroundColor(getResources().getColor(R.color.colore2));
                        tv_taici.setTextColor(getResources().getColor(R.color.colorBlack));
                        break;
                    case 1:
                        tv_zibei.setBackgroundResource(R.drawable.circle_15dp_left2);
                        tv_zibei.setTextColor(getResources().getColor(R.color.colorBlack));
                        tv_news.setBackgroundResource(R.drawable.circle_15dp_right);
                        tv_news.setTextColor(getResources().getColor(R.color.colorBlack));
                        tv_taici.setBackgroundColor(getResources().getColor(R.color.textColor3D));
                        tv_taici.setTextColor(getResources().getColor(R.color.colorffD8));
                        break;
                    case 2:
                        tv_news.setBackgroundResource(R.drawable.circle_15dp_right2);
                        tv_zibei.setBackgroundResource(R.drawable.circle_15dp_left2);
                        tv_news.setTextColor(getResources().getColor(R.color.colorffD8));
                        tv_zibei.setTextColor(getResources().getColor(R.color.colorBlack));
                        tv_taici.setBackgroundColor(getResources().getColor(R.color.colore2));
                        tv_taici.setTextColor(getResources().getColor(R.color.colorBlack));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {

        sharedPreferences.getString("gaoJian", null);

        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        communityService.getGaojianList().enqueue(application.new Callback<List<GaoJian>>() {
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                List<GaoJian> list = response.body();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                // The whole response is cached before the type filter below is applied.
                String gao = gson.toJson(list);
                editor.putString("gaoJian", gao);
                editor.apply();
                List<GaoJian> gaoJianList = new ArrayList<>();
                // Only type 1 entries reach the adapter; for example, types [1, 2, 1] pass the
                // first and third entries.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        gaoJianList.add(list.get(i));
                    }
                }
                // Child fragment manager because the pages are fragments nested in this one; a
                // fragment already left has none. Until this runs the pager has no adapter, and
                // tab clicks have no effect.
                if (getActivity() == null) {
                    return;
                }
                gaoJianTaiCiAdapter = new GaoJianTaiCiAdapter(getActivity(), getChildFragmentManager(), gaoJianList);
                viewPager.setAdapter(gaoJianTaiCiAdapter);
                viewPager.setCurrentItem(0);

            }
        });


    }


    @Override
    public void onClick(View v) {
        // Each tab only moves the pager; the page-change listener then applies the tab styling
        // when the page changes.
        int id = v.getId();
        switch (id) {
            case R.id.tv_zibei:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_taici:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_news:
                viewPager.setCurrentItem(2);
                break;
        }
    }

}
