/*
 * Shows a competition's HTML introduction in a WebView under a title taken from the intent, with a
 * back button and a sign-up button. The sign-up button opens CompetitionEntryActivity with the
 * competition id, which onCreate reads once.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sysavan.atl.atland.R;

/**
 * Introduction of one competition: the "WebContent" HTML under the "Title", and a button that
 * opens the sign-up form (CompetitionEntryActivity) for the competition of the "Id" extra.
 */
public class WebViewCompetitionActivity extends BaseActivity {

    private WebView webView;
    private int competitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_competition);
        // This is -1 when the intent has no id, and it is forwarded to the sign-up form unchanged.
        competitionId = getIntent().getIntExtra("Id", -1);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebViewCompetitionActivity.this, CompetitionEntryActivity.class);
                intent.putExtra("Id", competitionId);
                startActivity(intent);
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load tapped links itself, inside this screen.
                return false;
            }
        });
        // The HTML is loaded as data, read as UTF-8, with an empty base URL.
        webView.loadDataWithBaseURL("", getIntent().getStringExtra("WebContent"), "text/html", "utf-8", "");
    }
}
