/*
 * Loads a college's own web site into a WebView. onCreate sets up the title, the loading cover,
 * the favourite button and the WebView, then loadCollege asks CollegeService for the college's
 * info. That reply sets the favourite icon and either loads the college's weburl or, when there is
 * none, drops the cover and shows a toast. The favourite button sends the college id to
 * toggleFavorite and redraws the icon from the reply.
 */
package com.sysavan.atl.atland.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.restful.Services;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the web site of the college in the "Id" extra, titled with the "Title" extra, with a
 * favourite button. The page address is the college's weburl, read from the college's info.
 */
public class WebViewUrlActivity extends BaseActivity {
    private WebView webView;
    private View root_view;
    private ImageView iv_btn_right;
    private Services.CollegeService collegeService;
    private int collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_url);
        collegeService = application.getService(Services.CollegeService.class);
        // This is 0 when the extra is missing, and it is sent to the server as is.
        collegeId = getIntent().getIntExtra("Id", 0);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));

        root_view = findViewById(R.id.root_view);
        // The animated image spins on the cover, root_view, until a page finishes or the college
        // turns out to have no web site.
        findViewById(R.id.load_img).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_small));

        iv_btn_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);
        // A first guess at the icon, replaced when the college info arrives.
        showFavorited(getIntent().getBooleanExtra("favorited", false));
        iv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCollect();
            }
        });

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // On API 21 and up, compatibility mode lets an https page load some http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this view and the method returns true, so browsing stays on this
                // screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                root_view.setVisibility(View.GONE);
            }
        });
        // Called last because its reply loads into webView, which must be assigned by then.
        loadCollege();
    }

    /**
     * The college's own favourite flag replaces the one passed in, as the search results pass none.
     */
    private void loadCollege() {
        collegeService.collegeInfo(collegeId).enqueue(application.new Callback<College>() {
            @Override
            public void onResponseSuccess(Call<College> call, Response<College> response) {
                College college = response.body();
                showFavorited(college.isFavorited());
                if (college.getWeburl() != null && !college.getWeburl().isEmpty()) {
                    webView.loadUrl(college.getWeburl());
                } else {
                    // With a null or empty weburl no page will load, so onPageFinished never fires
                    // and the cover is hidden here instead.
                    root_view.setVisibility(View.GONE);
                    showShortToast("该院校暂无网页");
                }
            }
        });
    }

    /**
     * The server flips the favourite and answers with the new state; the button follows it.
     */
    private void changeCollect() {
        College college = new College();
        college.setId(collegeId);
        // Only the id is filled in; the server decides the new state.
        collegeService.toggleFavorite(college).enqueue(application.new Callback<Collect>() {
            @Override
            public void onResponseSuccess(Call<Collect> call, Response<Collect> response) {
                // With no body, the icon keeps its last state.
                if (response.body() != null) {
                    showFavorited(response.body().isFavorited());
                }
            }
        });
    }

    /**
     * Both the initial flag and each server reply set the icon here, with one image per state.
     */
    private void showFavorited(boolean favorited) {
        if (favorited) {
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through visited pages first, and passes to the default handling
        // only when there are none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
