/*
 * Lists the specials of one school and returns the tapped one to the caller. onCreate reads the
 * school name and the "schoolID" extra, sets up a vertical list whose rows show each entry's
 * speciality, and then initData fetches the entries for that school id and gives them to the
 * adapter. A tap builds a result holding the school name, the special's name and id, and the
 * school id. It also saves the id under "special" through SpUtils and finishes with result code 1.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.MultiItemTypeAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.model.SpecialBean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SpUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 专业
 */
public class SpecialActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private String school = "";
    private CommonAdapter<SpecialBean> mAdapter;
    /**
     * Stays null until the fetch returns and is the same list the adapter shows, so click
     * positions index into it directly.
     */
    private List<SpecialBean> mList;
    private Services.SocialService socialService;
    private TextView tv_title;
    private int school_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        school = getIntent().getStringExtra("school");
        // A missing "schoolID" extra gives 0, and that value is still sent in the request.
        school_id = getIntent().getIntExtra("schoolID", 0);
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(school);
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new CommonAdapter<SpecialBean>(this,R.layout.item_specia) {
            @Override
            protected void convert(ViewHolder holder, SpecialBean specialBean, int position) {
                TextView tv_name = holder.getView(R.id.item_specia_name);
                tv_name.setText(specialBean.getSpeciality());
            }
        };
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent i = new Intent();
                i.putExtra("school", school);
                i.putExtra("special", mList.get(position).getSpeciality());
                // special_id is put as a String while school_id stays an int, so the caller must
                // read them with getStringExtra and getIntExtra.
                i.putExtra("special_id", String.valueOf(mList.get(position).getId()));
                SpUtils.setString(SpecialActivity.this,"special", String.valueOf(mList.get(position).getId()));
                Log.i("TAG", "special_id:"+mList.get(position).getId());
                i.putExtra("school_id", school_id);
                setResult(1, i);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initData();
    }

    private void initData() {
        Call<List<SpecialBean>> special = socialService.getSpecial(school_id);
        special.enqueue(new retrofit2.Callback<List<SpecialBean>>() {
            @Override
            public void onResponse(Call<List<SpecialBean>> call, Response<List<SpecialBean>> response) {
                // Each reply replaces the whole list; a failed request leaves the list as it was
                // and shows no message.
                mList = response.body();
                mAdapter.setNewDatas(mList);
            }

            @Override
            public void onFailure(Call<List<SpecialBean>> call, Throwable t) {

            }
        });
    }
}
