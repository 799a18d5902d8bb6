// Stand-in for the umeng social SDK (com.umeng.socialize): a plain replacement, written from this app's callers, that lets the app's code run.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: new ShareAction(activity).setPlatform(p).withMedia(web).setCallback(l).share().
 * With no platform app to hand it to, the share is logged and reported to the listener as done.
 */
public class ShareAction {
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Log.i(TAG, "share to " + platform + " from " + activity.getClass().getSimpleName() + ": " + web);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
