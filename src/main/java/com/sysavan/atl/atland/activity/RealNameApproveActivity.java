/*
 * Runs a real-name check in two network rounds, with an outside app in between. Tapping the button
 * sends the entered name and ID number through biz_no. The returned url goes to doVerify, which
 * opens it in the app registered for the alipays scheme and finishes this screen, or offers a
 * download page when no such app is installed. When the activity is started with a data URI,
 * onResume splits params and sign out of it and submits them through biz_no2. A passed result
 * stores is_auth in the "Account" preferences and closes the screen.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ZhiMaBean;
import com.sysavan.atl.atland.restful.Services;

import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实名认证
 */
public class RealNameApproveActivity extends BaseActivity {
    private EditText ed_name;
    private EditText ed_IDcard;
    private TextView tv_bt;
    private SharedPreferences sharedPreferences;
    /**
     * Holds the last address returned by biz_no, and is empty before the first reply.
     */
    private String url = "";
    /**
     * Created once in onCreate and reused by upData2 to record the passed flag.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("实名认证");
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_IDcard = (EditText) findViewById(R.id.ed_IDcard);
        tv_bt = (TextView) findViewById(R.id.tv_bt);
        sharedPreferences = getSharedPreferences("Account", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ed_name.getText().toString();
                String IDcard = ed_IDcard.getText().toString();
                // The inputs are sent as typed, with no check, so empty strings are sent as well.
                upData(name,IDcard);
            }
        });

    }
    private void upData(String name,String IDcard) {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        Call<ZhiMaBean> call = communityService.biz_no(name,IDcard);
        call.enqueue(new retrofit2.Callback<ZhiMaBean>() {
            @Override
            public void onResponse(Call<ZhiMaBean> call, Response<ZhiMaBean> response) {
                // A reply with no body, such as an HTTP error response, is reported like a network
                // failure and stops before doVerify.
                if (response.body() == null) {
                    showLongToast("请求失败,请稍后重试");
                    return;
                }
                url =  response.body().getUrl();
                Log.d("TAG", "url:" + url);
                doVerify(url);
            }
            @Override
            public void onFailure(Call<ZhiMaBean> call, Throwable t) {
                showLongToast("请求失败,请稍后重试");
            }
        });
    }

    private void upData2(String parms,String sign) {
        Log.i("TAG", "params:" + parms);
        Log.i("TAG", "sign:" + sign);
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        Call<ZhiMaBean> call = communityService.biz_no2(parms,sign);
        call.enqueue(new retrofit2.Callback<ZhiMaBean>() {
            @Override
            public void onResponse(Call<ZhiMaBean> call, Response<ZhiMaBean> response) {
                // A null body here ends the callback with no message to the user.
                if(response.body()!=null){
                    if(response.body().isPassed()) {
                        editor.putBoolean("is_auth",true);
                        // apply writes in the background, so finish can follow at once without
                        // waiting on storage.
                        editor.apply();
                        showLongToast("认证成功");
                        finish();
                    }else {
                        showLongToast("认证失败,"+response.body().getDetail());
                    }
                }
            }
            @Override
            public void onFailure(Call<ZhiMaBean> call, Throwable t) {
                showLongToast("请求失败,请稍后重试");
            }
        });
    }

    private void doVerify(String url) {
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            // The returned url is URL-encoded so that its own query characters stay inside the
            // outer URI's url parameter; the one-argument encode uses the platform default
            // charset.
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=" +
                    "20000067" +
                    "&url=" + URLEncoder.encode(url)));
            startActivity(action);
            // Because this instance is finished, the second step depends on the activity being
            // started again with a data URI, which onResume then reads.
            finish();
        } else {
            // With no handler installed, the user can open the download page in a browser or
            // dismiss the dialog, and the check is not retried on its own.
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private boolean hasApplication() {
        PackageManager packageManager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        // Any activity that resolves a bare alipays: VIEW intent counts as installed; a null or
        // empty list means none.
        List<ResolveInfo> list = packageManager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A launch without data does nothing here.
        if(getIntent().getData() !=null){
            String[] data = getIntent().getData().toString().split("&");
            // Data without an "&" gives a single piece and is ignored.
            if (data.length < 2) {
                return;
            }
            String params = data[0].replace("sysavan://?params=", "");
            String sign = data[1].replace("sign=", "");
            //当前界面获得焦点（既是回调给我们的）
            upData2(params,sign);
        }
    }
}
