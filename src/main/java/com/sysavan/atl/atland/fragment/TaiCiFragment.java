/*
 * Builds a three-page pager screen whose pages come from a list of GaoJian fetched from the
 * community service. onCreateView inflates the layout and opens the "Account" preferences. It then
 * calls initView before initData, because the network callback puts its adapter into the viewPager
 * that initView looks up. Three tab labels drive the pager through onClick, and the page-change
 * listener restyles the labels to mark the current page. Each successful fetch also stores the
 * list as JSON under "gaoJian" in the preferences.
 */
package com.sysavan.atl.atland.fragment;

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
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class TaiCiFragment extends BaseFragment  implements View.OnClickListener{

    private TextView tv_zibei;
    private TextView tv_taici;
    private TextView tv_news;
    /**
     * Pages 0, 1 and 2 pair with tv_zibei, tv_taici and tv_news, both in onClick and in
     * onPageSelected.
     */
    private ViewPager viewPager;
    private GaoJianTaiCiAdapter gaoJianTaiCiAdapter;
    private SharedPreferences sharedPreferences;
    /**
     * Root of the inflated layout; every findViewById in initView reads from it, so it has to be
     * set before initView runs.
     */
    private View view;

    public TaiCiFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container
        // itself.
        view = View.inflate(getActivity(), R.layout.activity_gao_jian_tai_ci, null);
        // GONE, unlike INVISIBLE, also frees the space the bar would take.
        view.findViewById(R.id.rl_top).setVisibility(View.GONE);
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getActivity().getSharedPreferences("Account", 0);
        initView();
        initData();

        return  view;
    }

    private void initView() {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("稿件台词");
        tv_zibei = (TextView) view.findViewById(R.id.tv_zibei);
        tv_taici = (TextView) view.findViewById(R.id.tv_taici);
        tv_news = (TextView) view.findViewById(R.id.tv_news);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        tv_zibei.setOnClickListener(this);
        tv_taici.setOnClickListener(this);
        tv_news.setOnClickListener(this);
        // With three pages, a limit of 2 keeps both other pages alive from any page; under the
        // default of 1, showing page 2 would destroy page 0's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every case sets text color and background on all three labels, so the result
                // does not depend on the page just left. The selected label gets colorffD8 text
                // and the others black; the outer labels swap between their plain and "2" rounded
                // drawables, the middle one between flat colors. Moving to page 2, for example,
                // gives tv_news circle_15dp_right2 and tv_zibei circle_15dp_left2.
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
        String json = sharedPreferences.getString("gaoJian", null);
        Services.CommunityService service = Services.getRetrofit(application).
                create(Services.CommunityService.class);
        Call<List<GaoJian>> call = service.getGaojianList();
        // enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
        // so views can be touched there.
        call.enqueue(Objects.requireNonNull(application).new Callback<List<GaoJian>>() {
            @Override
            public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {
                List<GaoJian> list = response.body();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Gson gson = new Gson();
                // The list is written back as JSON before the getActivity check, so the cache is
                // refreshed even when the fragment has already left; apply updates memory at once
                // and writes to disk in the background.
                String gao = gson.toJson(list);
                edit.putString("gaoJian",gao);
                edit.apply();
                new ArrayList<>();
                // Page fragments go into the child fragment manager, so they follow this
                // fragment's lifecycle; a fragment already left has none.
                if (getActivity() == null) {
                    return;
                }
                gaoJianTaiCiAdapter = new GaoJianTaiCiAdapter(getActivity(), getChildFragmentManager(), response.body());
                viewPager.setAdapter(gaoJianTaiCiAdapter);
                // Each successful load starts again at the first page.
                viewPager.setCurrentItem(0);
            }
        });

    }


    @Override
    public void onClick(View view) {
        // setCurrentItem to a different page fires onPageSelected, which restyles the labels.
        switch (view.getId()) {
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
