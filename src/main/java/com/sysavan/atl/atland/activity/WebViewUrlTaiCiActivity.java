/*
 * Shows a web page in a WebView behind a loading cover, with a favorite toggle for the item whose
 * id arrives in the intent. onCreate reads a JSON list of GaoJian cached in the "Account"
 * preferences, finds the entry matching the "Id" extra, sets the title and icon from extras and
 * loads "WebUrl". Tapping the right icon sends the id to the server. The reply's favorited flag
 * sets the icon and, when the item was found in the cached list, is written into that list and
 * saved back under the same key. The back button and back key step through web history before
 * closing.
 */
package com.sysavan.atl.atland.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.restful.Services;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WebViewUrlTaiCiActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private Services.AuthService authService;
    private int taiCiId;
    private ImageView iv_btn_right;
    private boolean faverited;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private List<GaoJian> gaoJianList;
    /**
     * Index in gaoJianList of the entry whose id equals taiCiId. It stays -1 when there is no list
     * or no match, and changeCollect checks this before touching the list.
     */
    private int intSign = -1;
    private Gson gson;
    private RelativeLayout root_view;
    private ImageView load_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_url);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("Account",
                MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Null when nothing is cached; gaoJianList then stays null, so favorite changes show on
        // the icon but are not saved locally.
        String gaoList = sharedPreferences.getString("gaoJian", null);
        gson = new Gson();
        load_img = (ImageView) findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_small);
        load_img.startAnimation(animation);
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        if (gaoList != null) {
            gaoJianList = gson.fromJson(gaoList, new TypeToken<List<GaoJian>>() {
            }.getType());
        }
        // Defaults to 0 when the extra is missing; changeCollect treats 0 as no item and sends no
        // request.
        taiCiId = getIntent().getIntExtra("Id", 0);
        if (gaoJianList != null) {
            // Linear search where the first match wins, so with ids [5, 9, 9] and Id 9, intSign
            // becomes 1 and only that entry is later updated.
            for (int i = 0; i < gaoJianList.size(); i++) {
                if (gaoJianList.get(i).getId() == taiCiId) {
                    intSign = i;
                    break;
                }
            }
        }
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));
        authService = application.getService(Services.AuthService.class);

        iv_btn_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);
        // The starting icon comes only from this extra, not from the cached list entry.
        faverited = getIntent().getBooleanExtra("favorited", false);
        if (faverited) {
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back key in onKeyDown: go back through page history while there
                // is any, otherwise close the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        iv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCollect();
            }
        });
        String url = getIntent().getStringExtra("WebUrl");
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading cover comes off once the page is in.
                root_view.setVisibility(View.GONE);
            }
        });
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history; otherwise default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void changeCollect() {
        if (taiCiId != 0) {
            GaoJian gaoJian = new GaoJian();
            gaoJian.setId(taiCiId);
            // The request carries only the id. The server's reply decides whether the item is now
            // favorited, so the icon follows the response instead of flipping locally.
            authService.putTaiCiCollect(gaoJian).enqueue(application.new Callback<Collect>() {
                @Override
                public void onResponseSuccess(Call<Collect> call, Response<Collect> response) {
                    root_view.setVisibility(View.GONE);
                    if (response.body() != null) {
                        if (response.body().isFavorited()) {
                            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
                            if (gaoJianList != null && intSign != -1) {
                                GaoJian gaoJian1 = gaoJianList.get(intSign);
                                gaoJian1.setFavorited(true);
                                // The whole list is serialized again and replaces the cached
                                // string, so the other entries are rewritten unchanged.
                                String s1 = gson.toJson(gaoJianList);
                                editor.putString("gaoJian", s1);
                                editor.apply();
                            }
                        } else {
                            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
                            if (gaoJianList != null && intSign != -1) {
                                GaoJian gaoJian1 = gaoJianList.get(intSign);
                                gaoJian1.setFavorited(false);
                                String s1 = gson.toJson(gaoJianList);
                                editor.putString("gaoJian", s1);
                                editor.apply();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like back; returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
