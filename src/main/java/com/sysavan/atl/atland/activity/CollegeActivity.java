/*
 * Shows one college's details through data binding. onCreate binds the activity itself as the
 * handler variable, then loadData requests the college whose id comes from the "Id" extra,
 * defaulting to 1. When the response arrives, the result is bound as the college variable.
 * to_brief is a click handler for the layout: it opens the college's brief as web content, or
 * shows a toast if the data has not arrived yet.
 */
package com.sysavan.atl.atland.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sysavan.atl.atland.BR;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.restful.Services;

import retrofit2.Call;
import retrofit2.Response;

public class CollegeActivity extends BaseActivity {

    private ViewDataBinding activityBinding;
    private College college;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityBinding = DataBindingUtil.setContentView( this,R.layout.activity_college);
        // The handler is bound before the request starts, so the layout's click bindings work
        // before any college data is loaded.
        activityBinding.setVariable(BR.handler, this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadData();
    }

    void loadData()
    {
        Services.CollegeService service = Services.getRetrofit(application).create(Services.CollegeService.class);
        service.collegeInfo(getIntent().getIntExtra("Id",1)).enqueue(application.new Callback<College>() {
            @Override
            public void onResponseSuccess(Call<College> call, Response<College> response) {
                // If the body is null, college stays null and to_brief keeps showing the
                // not-loaded toast.
                college = response.body();
                activityBinding.setVariable(BR.college,college);
            }
        });
    }

    public void to_brief(View view, College college)
    {
        // Guards against clicks made before the request has finished.
        if(college==null)
            showShortToast("信息加载尚未完成");
        else
            showWebConent(college.getName(), college.getBrief());
    }
}
