/*
 * Shows the majors that belong to one art direction and saves the user's choice. onCreate reads
 * the "direction" extra, builds the list in initView, then fetches every major in initData and
 * keeps only those whose parent equals that direction. The confirm button takes a User built by
 * the adapter, sends it with putMyinfo, and on success stores the returned specialities and their
 * names as JSON in the "Account" preferences before closing. Refresh and load-more are switched
 * off, so both listener methods are empty.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.ArtDirectionChooseAdapter;
import com.sysavan.atl.atland.model.Direction;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 艺考专业选择
 */
public class ArtDirectionChooseActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private ArtDirectionChooseAdapter artDirectionChooseAdapter;
    private SuperRecyclerView rv;
    /**
     * Direction id from the intent, 0 when the extra is missing; with 0, initData adds nothing and
     * the list stays empty.
     */
    private int direction;
    private Services.CommunityService communityService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_direction_choose);
        // Must be read before initData, because the filter in the response callback compares
        // against it.
        direction = getIntent().getIntExtra("direction", 0);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_btn_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("专业");
        ((TextView) findViewById(R.id.tv_btn_right)).setText("确定");
        ((TextView) findViewById(R.id.tv_btn_right)).setTextColor(getResources().getColor(R.color.colorFF8));
        findViewById(R.id.tv_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitExpect();
            }
        });
        rv = (SuperRecyclerView) findViewById(R.id.rv);
        artDirectionChooseAdapter = new ArtDirectionChooseAdapter(this, new ArrayList<Direction>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        // Both gestures are off, which is why onRefresh and onLoadMore do nothing.
        rv.setRefreshEnabled(false);
        rv.setLoadMoreEnabled(false);
        rv.setLoadingListener(this);
        rv.setAdapter(artDirectionChooseAdapter);
        // The service is created here, so initView has to run before initData uses it.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
    }

    private void initData() {
        communityService.getMajor().enqueue(application.new Callback<List<Direction>>() {
            @Override
            public void onResponseSuccess(Call<List<Direction>> call, Response<List<Direction>> response) {
                // A null body or a direction of 0 skips filtering entirely, leaving the adapter's
                // empty starting list.
                if (response.body() != null && direction != 0) {
                    List<Direction> list = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        // Example: with direction 3, a major whose parent is 3 is kept, while one
                        // with parent 5 or a null parent is dropped.
                        if (response.body().get(i).getParent() != null && response.body().get(i).getParent().intValue() == direction) {
                            list.add(response.body().get(i));
                        }
                    }
                    // An empty filter result does not call refreshList, so whatever the adapter
                    // already shows stays on screen.
                    if (list.size() > 0) {
                        artDirectionChooseAdapter.refreshList(list);
                    }
                }
            }
        });
    }

    private void commitExpect() {
        // The adapter assembles the user to upload from the rows the user picked.
        User luser = artDirectionChooseAdapter.getExpectUser();
        Services.AuthService service = Services.getRetrofit(application).create(Services.AuthService.class);
        service.putMyinfo(luser).enqueue(application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                showShortToast("选择成功");
                SharedPreferences sharedPreferences = getSharedPreferences("Account", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                // Each key is written only when its field is non-null; otherwise the value stored
                // earlier under that key is left as it was.
                if (response.body().getSpecialities() != null) {
                    String spe = gson.toJson(response.body().getSpecialities());
                    editor.putString("specialities", spe);
                }
                if (response.body().getSpecialities_name() != null) {
                    String spe_name = gson.toJson(response.body().getSpecialities_name());
                    editor.putString("specialities_name", spe_name);
                }
                // apply() saves in the background, so finish() does not wait for the write.
                editor.apply();
                finish();
            }

            @Override
            public void onResponseFailure(Call<User> call) {
                // The shared failure handling in super runs first; the screen then closes even
                // though nothing was saved.
                super.onResponseFailure(call);
                showShortToast("艺考方向选择失败");
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
