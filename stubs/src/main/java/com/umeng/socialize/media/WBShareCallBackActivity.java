// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Receives Weibo's share reply. The stand-in's shares complete at once, so it only closes itself. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
