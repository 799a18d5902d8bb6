// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Receives WeChat's login and share replies. The stand-in's calls complete at once, so it only closes itself. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
