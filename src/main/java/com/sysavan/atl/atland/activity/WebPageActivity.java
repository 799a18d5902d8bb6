/*
 * Hosts a WebView and takes its title from the "Action" intent extra.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.atl.atland.R;

import java.util.HashMap;
import java.util.Map;

public class WebPageActivity extends BaseActivity {

    public static final int ACTION_TYPE_URL = 0;
    public static final int ACTION_TYPE_STRING = 1;

    @BindView(R.id.webView)
    WebView mWebView;

    private String pageUrl;

    private Map<String, String> actionUrlMap = new HashMap<String, String>();
    private Map<String, String> actionTitleMap = new HashMap<String, String>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_page);
        ButterKnife.bind(this);

        String action = getIntent().getStringExtra("Action");
        // The title is actionTitleMap's value for the extra, so a missing key or an absent extra
        // gives null.
        setTitle(actionTitleMap.get(action));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is paused and destroyed before the field is cleared, so its page stops
        // running with the activity.
        mWebView.onPause();
        mWebView.destroy();
        mWebView = null;
    }
}
