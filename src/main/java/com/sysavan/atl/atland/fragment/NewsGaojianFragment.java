/*
 * Shows a three-page pager by reusing a layout with its top bar hidden, where three text tabs
 * choose the page and each page change restyles the tabs. initView wires the tabs and the pager
 * listener before initData requests the item list, because the response callback sets the pager's
 * adapter. The response is stored as JSON under "gaoJian" in the "Account" preferences, then
 * filtered to type 3 items and handed to an adapter of child fragments.
 */
package com.sysavan.atl.atland.fragment;

import android.app.Activity;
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

public class NewsGaojianFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ViewPager viewPager;
    private TextView tv_zibei;
    private TextView tv_taici;
    private TextView tv_news;
    private SharedPreferences sharedPreferences;
    private GaoJianTaiCiAdapter gaoJianTaiCiAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout params on the layout's root are not applied.
        view = View.inflate(getActivity(), R.layout.activity_gao_jian_tai_ci, null);
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        // Opened before initData runs, because the response callback writes the item list into
        // these preferences.
        sharedPreferences = getActivity().getSharedPreferences("Account", Activity.MODE_PRIVATE);
        initView();
        initData();

        return view;
    }

    private void initView() {
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText("稿件台词");
        tv_zibei = (TextView) view.findViewById(R.id.tv_zibei);
        tv_taici = (TextView) view.findViewById(R.id.tv_taici);
        tv_news = (TextView) view.findViewById(R.id.tv_news);
        viewPager = (ViewPager) view.findViewById(R.id.vp);

        tv_zibei.setOnClickListener(this);
        tv_taici.setOnClickListener(this);
        tv_news.setOnClickListener(this);
        //预加载页面，类似缓存
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets colorffD8 text and the others black. The middle tab
                // changes its background colour, while the end tabs swap between left/right
                // drawables. Positions above 2 leave the styles unchanged.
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
        // Only success is overridden, so the pager gets an adapter only after a successful
        // response.
        communityService.getGaojianList().enqueue(application.new Callback<List<GaoJian>>() {
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                List<GaoJian> list = response.body();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                // The whole list, before filtering, is written to preferences with apply, which
                // saves in the background.
                String gao = gson.toJson(list);
                editor.putString("gaoJian", gao);
                editor.apply();
                List<GaoJian> gaoJianList = new ArrayList<>();
                // Keeps only items whose type is 3, in order. Types [1, 3, 3] give two items.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 3) {
                        gaoJianList.add(list.get(i));
                    }
                }
                // The pager has no adapter until this response arrives. Child fragment manager is
                // used because the pages are fragments nested inside this one; a fragment already
                // left has none.
                if (getActivity() == null) {
                    return;
                }
                gaoJianTaiCiAdapter = new GaoJianTaiCiAdapter(getActivity(), getChildFragmentManager(), gaoJianList);
                viewPager.setAdapter(gaoJianTaiCiAdapter);
                // Selects the first page once the adapter is set.
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab maps to the page index that onPageSelected styles for it: tv_zibei 0, tv_taici
        // 1, tv_news 2.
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
