/*
 * Shows pictures in a three-column grid, taking them either straight from the launching Intent or
 * from a network request. onCreate inflates the layout and keeps its root view, initView reads the
 * Intent extras into fields and attaches an empty adapter, and iniData then fills that adapter.
 * iniData depends on type, id, pictureList and communityService, so it must run after initView.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.PhotosAdapter;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PhotosActivity extends BaseActivity {

    private Services.CommunityService communityService;
    private PhotosAdapter photosAdapter;
    private SuperRecyclerView rv;
    private View view;
    private int type;
    private int id;
    private List<Institution.Picture> pictureList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in a field because PhotosAdapter also receives it.
        view = LayoutInflater.from(PhotosActivity.this).inflate(R.layout.activity_photos, null);
        setContentView(view);

        initView();
        iniData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.title)).setText("相册");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String titleName = intent.getStringExtra("nick_name");
        if (titleName != null) {
            ((TextView)findViewById(R.id.title)).setText(titleName);
        }
        // Missing extras fall back to type 0 and id -1; iniData treats -1 as having no id to
        // request.
        type = intent.getIntExtra("type", 0);
        id = intent.getIntExtra("Id", -1);
        // Null when no PicList extra was sent; iniData checks for that before using it.
        pictureList = (List<Institution.Picture>) intent.getSerializableExtra("PicList");

        rv = (SuperRecyclerView) findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(gridLayoutManager);
        // Paging and pull-to-refresh are both off, so the grid is filled once by iniData.
        rv.setLoadMoreEnabled(false);
        rv.setRefreshEnabled(false);
        // The adapter starts with an empty list so the grid is attached before any data arrives.
        List<Institution.Picture> list = new ArrayList<>();
        photosAdapter = new PhotosAdapter(this, list, view);
        rv.setAdapter(photosAdapter);

        // Created on every launch, but iniData only calls it when type is not 2.
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
    }

    private void iniData() {
        if (type == 2) { // pictures passed in directly, no request needed
            if (pictureList != null)
                photosAdapter.refreshList(pictureList);
        } else {
            // Without an Id extra nothing is requested and the grid stays empty, e.g. type 0 with
            // no Id.
            if (id != -1) {
                communityService.getPictures(id).enqueue(application.new Callback<List<Institution.Picture>>() {

                    @Override
                    public void onResponseSuccess(Call<List<Institution.Picture>> call, Response<List<Institution.Picture>> response) {
                        // Only the success path is overridden here; the response body goes to the
                        // adapter unchanged.
                        photosAdapter.refreshList(response.body());
                    }
                });
            }
        }
    }
}
