/*
 * Opens a news page in a WebView behind a loading cover, with a back button that walks the page
 * history and a favourite button in the title bar. The cover, an animated image in root_view, is
 * hidden once a page finishes loading. A tap on the favourite button sends the news id to
 * CommunityService. The icon changes only when the server's answer arrives, not on the tap itself.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.restful.Services;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the news page of the "WebUrl" extra with a favorite button, like WebViewUrlTaiCiActivity.
 * The icon starts from the "favorited" extra and then follows the state the server returns.
 */
public class WebViewNewsUrl2Activity extends BaseActivity {
    private WebView webView;
    private Services.CommunityService communityService;
    private int newsId;
    private ImageView iv_btn_right;
    private RelativeLayout root_view;
    private ImageView load_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_url);
        webView = (WebView) findViewById(R.id.webView);
        load_img = (ImageView) findViewById(R.id.load_img);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_small);
        load_img.startAnimation(animation);
        root_view = (RelativeLayout) findViewById(R.id.root_view);

        // A missing "Id" reads as 0, and changeCollect then sends nothing.
        newsId = getIntent().getIntExtra("Id", 0);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));
        communityService = application.getService(Services.CommunityService.class);

        iv_btn_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);
        // Sets the starting icon from the caller's flag; no request is made until the user taps.
        showCollect(getIntent().getBooleanExtra("favorited", false));

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through visited pages before leaving the screen, the same as the back
                // key in onKeyDown.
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

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is on, and wide viewport with overview mode fits wide pages to the screen
        // width.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each link in this same view and returns true, so navigation stays on this
                // screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading cover comes off once the page is in.
                root_view.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("WebUrl"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one; otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows one icon for a favourited news item and another otherwise; both the intent flag and
     * the server reply go through here.
     */
    private void showCollect(boolean favorited) {
        if (favorited) {
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }
    }

    /**
     * The request carries only the id; the server toggles the favorite and returns the new state.
     */
    private void changeCollect() {
        if (newsId != 0) {
            NewsBean newsBean = new NewsBean();
            newsBean.setId(newsId);
            // The call is asynchronous and only onResponseSuccess is overridden, so the icon
            // changes only when a successful reply comes back.
            communityService.putNewsFavorited(newsBean).enqueue(application.new Callback<Collect>() {
                @Override
                public void onResponseSuccess(Call<Collect> call, Response<Collect> response) {
                    // An empty body leaves the icon as it was.
                    if (response.body() != null) {
                        showCollect(response.body().isFavorited());
                        // The toast wording follows the new state, saved or removed.
                        showShortToast(response.body().isFavorited() ? "新闻已收藏" : "取消收藏该新闻");
                    }
                }
            });
        }
    }
}
