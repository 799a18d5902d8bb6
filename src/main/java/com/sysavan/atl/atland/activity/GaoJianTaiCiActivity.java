/*
 * Shows a three-tab pager of GaoJian items, and the tab labels also act as buttons. onCreate opens
 * the "Account" preferences before initView wires the tabs and pager and initData fills the pager,
 * so that order matters. initData builds the adapter from a JSON list cached in preferences. On a
 * cache miss it fetches the list, stores it and calls itself again, so the adapter is always built
 * through the cached path. Tab clicks move the pager, and each page change restyles all three
 * labels so the selected one stands out.
 */
package com.sysavan.atl.atland.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.GaoJianTaiCiAdapter;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class GaoJianTaiCiActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_zibei;
    private TextView tv_taici;
    private TextView tv_news;
    private ViewPager viewPager;
    private GaoJianTaiCiAdapter gaoJianTaiCiAdapter;
    /**
     * Holds the "Account" preferences; initData reads and writes the cached list under the
     * "gaoJian" key here.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gao_jian_tai_ci);
        // Must run before initData, which reads this field on its first line.
        sharedPreferences=getSharedPreferences("Account",MODE_PRIVATE);
        initView();
        initData();
    }

    private void initView(){
        ((TextView)findViewById(R.id.title)).setText("稿件台词");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
         // Each label maps to one page: tv_zibei to 0, tv_taici to 1 and tv_news to 2, in both
         // onClick and onPageSelected.
         tv_zibei= (TextView)findViewById(R.id.tv_zibei);
         tv_taici= ((TextView) findViewById(R.id.tv_taici));
         tv_news= ((TextView) findViewById(R.id.tv_news));
         viewPager= ((ViewPager) findViewById(R.id.vp));
         tv_zibei.setOnClickListener(this);
         tv_taici.setOnClickListener(this);
         tv_news.setOnClickListener(this);




        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every case sets all three labels, so no styling from the previous page is left
                // behind; the selected label gets colorffD8 text and the others get black. The
                // outer labels swap between two rounded drawables, while the middle label uses a
                // plain background color.
                switch (position){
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
                        // The middle label marks selection by background color: textColor3D while
                        // page 1 is shown, colore2 otherwise.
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

    private void initData(){
        // The list is cached in preferences; it is only fetched from the server when no cache exists.
        String gaoJian = sharedPreferences.getString("gaoJian", null);
        if (gaoJian!=null){
            Gson gson=new Gson();
            // The TypeToken keeps the List<GaoJian> element type, so Gson builds GaoJian objects
            // rather than generic maps.
            List<GaoJian> gaoJianList = gson.fromJson(gaoJian, new TypeToken<List<GaoJian>>() {
            }.getType());
            gaoJianTaiCiAdapter=new GaoJianTaiCiAdapter(this,getSupportFragmentManager(),gaoJianList);
            viewPager.setAdapter(gaoJianTaiCiAdapter);
            viewPager.setCurrentItem(0);

        }else {
            Services.CommunityService communityService=Services.getRetrofit(application).create(Services.CommunityService.class);

            // Objects.requireNonNull throws at once if application is null; Callback is an inner
            // class of application's type, hence the qualified new. Only the success path is
            // overridden here.
            communityService.getGaojianList().enqueue(Objects.requireNonNull(application).new Callback<List<GaoJian>>() {
                @Override
                public void onResponseSuccess(Call<List<GaoJian>> call, Response<List<GaoJian>> response) {

                    List<GaoJian> list=response.body();
                    // The fetched list is serialized with Gson and cached, so later launches skip
                    // the network call until the "gaoJian" key is removed.
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    Gson gson=new Gson();
                    String gao = gson.toJson(list);
                    editor.putString("gaoJian",gao);
                    editor.apply();
                    // apply() updates the in-memory preferences at once, so this recursive call
                    // finds the cached string and takes the cache branch to build the adapter
                    // instead of fetching again.
                    initData();
                    List<GaoJian> gaoJianList=new ArrayList<>();
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).getType()==1){
                            gaoJianList.add(list.get(i));
                        }
                    }

                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // When the page actually changes, setCurrentItem triggers onPageSelected, which restyles
        // the labels, so this method only moves the pager.
        int id=view.getId();
        switch (id){
            case R.id.tv_zibei:
                viewPager.setCurrentItem(0);

                break;
            case R.id.tv_taici:
                viewPager.setCurrentItem(1);

                break;
            case R.id.tv_news:
                viewPager.setCurrentItem(2);


                break;
            default:
                break;

        }
    }
}
